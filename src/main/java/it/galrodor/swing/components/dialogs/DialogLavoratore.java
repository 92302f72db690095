/*
 * Picker for Lavoratore records supplied by the caller, in whatever selection mode is passed to
 * the generic data-object dialog. The title becomes plural only for multiple-interval selection.
 * The typed accessors cast the base class's selected entities back to Lavoratore.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogLavoratore extends MyDataObjectDialog
{

	public DialogLavoratore(List<Lavoratore> lavList, int selMode) {
		super(selMode);
		String title = "Selezionare il lavoratore";
		if(selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
			title = "Selezionare i lavoratori";	
		}
		this.setDialogTitle(title);
		this.setDefaultItems(lavList);		
	}
	
	/**
	 * Returns an empty list, not null, when nothing is selected. The order follows what
	 * getSelectedEntities returns.
	 */
	public List<Lavoratore> getLavoratoriSelezionati() {
		List<Lavoratore> selected = new ArrayList<Lavoratore> ();
		List<IDataObject> items = this.getSelectedEntities();
		if(ListUtils.isNotEmpty(items)){
			for (Object item : items) {
				selected.add((Lavoratore)item);
			}	
		}
		return selected;
	}

	/**
	 * Returns the first element of the typed selection through ListUtils.getFirst. In
	 * multi-selection mode any further choices are ignored here.
	 */
	public Lavoratore getLavoratoreSelezionato() {
		return ListUtils.getFirst(this.getLavoratoriSelezionati());
	}

}
