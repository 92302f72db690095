/*
 * Shows a caller-supplied list of Subordinato for single or multiple selection according to
 * selMode, and uses the plural title only for MULTIPLE_INTERVAL_SELECTION.
 * getSubordinatiSelezionati casts each selected entity back to Subordinato, so the items passed in
 * must be of that type. It returns an empty list when nothing is selected, and
 * getSubordinatoSelezionato takes the first entry of that list.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogSubordinato extends MyDataObjectDialog {

	public DialogSubordinato(List<Subordinato> subList, int selMode) {
		super(selMode);
		String title = "Selezionare il subordinato";
		if (selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
			title = "Selezionare i subordinati";
		}
		this.setDialogTitle(title);
		setDefaultItems(subList);
	}

	public List<Subordinato> getSubordinatiSelezionati() {
		List<Subordinato> selected = new ArrayList<Subordinato>();
		List<IDataObject> items = getSelectedEntities();
		if (ListUtils.isNotEmpty(items)) {
			for (Object item : items) {
				selected.add((Subordinato) item);
			}
		}
		return selected;
	}

	public Subordinato getSubordinatoSelezionato() {
		return ListUtils.getFirst(getSubordinatiSelezionati());
	}

}
