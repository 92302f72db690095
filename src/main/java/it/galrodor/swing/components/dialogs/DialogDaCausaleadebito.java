/*
 * Single-selection dialog listing every debit causale, loaded by the dialog itself through
 * DaCausaleadebito.getAll. The base dialog's selected rows are cast back to that type, and the
 * singular getter takes the first.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.DaCausaleadebito;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogDaCausaleadebito extends MyDataObjectDialog {

	public DialogDaCausaleadebito() {
		super(ListSelectionModel.SINGLE_SELECTION);
		String title = "Selezionare la causale";
		this.setDialogTitle(title);

		// The item list is fetched once, when the dialog is built; later changes are not picked up
		// by an open dialog.
		List<DaCausaleadebito> items = DaCausaleadebito.getAll();
		super.setDefaultItems(items);
	}
	
	public List<DaCausaleadebito> getDaCausaleadebitoSelezionate() {
		List<DaCausaleadebito> selected = new ArrayList<DaCausaleadebito>();
		List<IDataObject> items = super.getSelectedEntities();
		// If there is no selection, the result is an empty list, not null.
		if (ListUtils.isNotEmpty(items)) {
			for (IDataObject item : items) {
				selected.add((DaCausaleadebito) item);
			}
		}
		return selected;
	}

	public DaCausaleadebito getDaCausaleadebitoSelezionata() {
		// Returns the first selected causale taken from the full selection list.
		return ListUtils.getFirst(this.getDaCausaleadebitoSelezionate());
	}

}
