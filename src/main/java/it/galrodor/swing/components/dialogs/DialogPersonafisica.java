/*
 * Lets the user pick natural persons from a supplied list through the base data-object dialog. In
 * multiple-interval mode the title is plural, and the getters cast the selected entities back to
 * Personafisica.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Selection dialog over natural persons; selMode is a ListSelectionModel mode.
 */
public class DialogPersonafisica extends MyDataObjectDialog {
	
	public DialogPersonafisica(List<Personafisica> pfList, int selMode) {
		super(selMode);	
		String title = "Selezionare la persona";
		if(selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){ // selezione multipla
			title = "Selezionare le persone";
		}
		this.setDialogTitle(title);
		// The list given here is the only source of items, which is what makes the cast in
		// getPersoneFisicheSelezionate hold.
		this.setDefaultItems(pfList);
	}
	
	public List<Personafisica> getPersoneFisicheSelezionate() {
		List<Personafisica> selected = new ArrayList<Personafisica>();
		List<IDataObject> items = this.getSelectedEntities();
		// No selection yields an empty list, never null.
		if(ListUtils.isNotEmpty(items)){
			for (Object item : items) {
				selected.add((Personafisica)item);		
			}
		}
		return selected;
	}

	public Personafisica getPersonaFisicaSelezionata() {
		// Returns only the first entry of the selection, even in multiple-selection mode.
		return ListUtils.getFirst(this.getPersoneFisicheSelezionate());
	}

}
