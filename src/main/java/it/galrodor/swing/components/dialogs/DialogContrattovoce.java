/*
 * Single-selection dialog over a caller-supplied list of contract items. The base dialog's
 * selected rows are cast back to Contrattovoce, and the singular getter takes the first of them.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogContrattovoce extends MyDataObjectDialog {

	public DialogContrattovoce(List<Contrattovoce> contrattoVoceList) {
		super(ListSelectionModel.SINGLE_SELECTION);
 		this.setDialogTitle("Selezionare la voce");
		super.setDefaultItems(contrattoVoceList);
	}
	
	public List<Contrattovoce> getVociSelezionate() {
		List<Contrattovoce> selected = new ArrayList<Contrattovoce>();
		List<IDataObject> items = super.getSelectedEntities();
		// If there is no selection, the result is an empty list, not null.
		if (ListUtils.isNotEmpty(items)) {
			for (IDataObject item : items) {
				// The cast holds because only the constructor's list is loaded into the dialog.
				selected.add((Contrattovoce) item);
			}
		}
		return selected;
	}

	public Contrattovoce getVoceSelezionata() {
		// With single selection, the first element is the only possible one.
		return ListUtils.getFirst(this.getVociSelezionate());
	}

}
