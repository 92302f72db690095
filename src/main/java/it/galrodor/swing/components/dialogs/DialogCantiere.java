/*
 * Selection dialog over a caller-supplied list of construction sites; the title is singular or
 * plural depending on the selection mode. The selected rows come from the base dialog and are cast
 * back to Cantiere.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogCantiere extends MyDataObjectDialog {

	public DialogCantiere(List<Cantiere> cantiereList, int selMode) {
		super(selMode);
		String title = "Selezionare il cantiere";
		// Only MULTIPLE_INTERVAL_SELECTION switches to the plural title; every other mode keeps
		// the singular one.
		if (selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
			title = "Selezionare i cantieri";
		}
		this.setDialogTitle(title);

		super.setDefaultItems(cantiereList);
	}
	
	public List<Cantiere> getCantieriSelezionati() {
		List<Cantiere> selected = new ArrayList<Cantiere>();
		List<IDataObject> items = super.getSelectedEntities();
		// If nothing is selected, the result is an empty list rather than null.
		if (ListUtils.isNotEmpty(items)) {
			for (IDataObject item : items) {
				// The cast holds because the only items given to the base dialog are the Cantiere
				// list passed to the constructor.
				selected.add((Cantiere) item);
			}
		}
		return selected;
	}

	public Cantiere getCantiereSelezionato() {
		// Returns the first selected site taken from the full selection list.
		return ListUtils.getFirst(this.getCantieriSelezionati());
	}
}
