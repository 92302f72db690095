/*
 * Single-selection dialog over a caller-supplied list of contract allowances. The base dialog's
 * selected rows are cast back to Contrattoindennita, and the singular getter takes the first of
 * them.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogContrattoindennita extends MyDataObjectDialog {

	public DialogContrattoindennita(List<Contrattoindennita> contrattoIndList) {
		// SINGLE_SELECTION lets the user choose only one row, so getIndennitaSelezionata returns
		// the whole selection.
		super(ListSelectionModel.SINGLE_SELECTION);
 		this.setDialogTitle("Selezionare la voce");
		super.setDefaultItems(contrattoIndList);
	}
	
	public List<Contrattoindennita> getIndennitaSelezionate() {
		List<Contrattoindennita> selected = new ArrayList<Contrattoindennita>();
		List<IDataObject> items = super.getSelectedEntities();
		// If there is no selection, the result is an empty list, not null.
		if (ListUtils.isNotEmpty(items)) {
			for (IDataObject item : items) {
				// The cast holds because only the constructor's list is loaded into the dialog.
				selected.add((Contrattoindennita) item);
			}
		}
		return selected;
	}

	public Contrattoindennita getIndennitaSelezionata() {
		return ListUtils.getFirst(this.getIndennitaSelezionate());
	}

}
