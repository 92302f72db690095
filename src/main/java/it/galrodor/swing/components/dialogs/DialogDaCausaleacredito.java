/*
 * Single-selection dialog listing every credit causale. Unlike the dialogs that take a list, it
 * loads its own items through DaCausaleacredito.getAll. The base dialog's selected rows are cast
 * back to that type.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.DaCausaleacredito;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogDaCausaleacredito extends MyDataObjectDialog {

	public DialogDaCausaleacredito() {
		super(ListSelectionModel.SINGLE_SELECTION);
		String title = "Selezionare la causale";
		this.setDialogTitle(title);

		// The item list is fetched once, when the dialog is built; later changes are not picked up
		// by an open dialog.
		List<DaCausaleacredito> items = DaCausaleacredito.getAll();
		super.setDefaultItems(items);
	}
	
	public List<DaCausaleacredito> getDaCausaleacreditoSelezionate() {
		List<DaCausaleacredito> selected = new ArrayList<DaCausaleacredito>();
		List<IDataObject> items = super.getSelectedEntities();
		// If there is no selection, the result is an empty list, not null.
		if (ListUtils.isNotEmpty(items)) {
			for (IDataObject item : items) {
				selected.add((DaCausaleacredito) item);
			}
		}
		return selected;
	}

	public DaCausaleacredito getDaCausaleacreditoSelezionata() {
		// Returns the first selected causale taken from the full selection list.
		return ListUtils.getFirst(this.getDaCausaleacreditoSelezionate());
	}

}
