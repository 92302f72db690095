/*
 * Shows a supplied list of Posizionesubordinato for selection, using a plural title in
 * multiple-interval mode. The getters return the chosen positions cast back from the base dialog's
 * data objects, either the whole list or its first element.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Selection dialog over employee positions; selMode is a ListSelectionModel mode.
 */
public class DialogPosizionesubordinato extends MyDataObjectDialog {
	
	public DialogPosizionesubordinato(List<Posizionesubordinato> posSubList, int selMode) { 
		super(selMode);	
		String title = "Selezionare la posizione";
		if(selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){ // selezione multipla
			title = "Selezionare le posizioni";
		}
		this.setDialogTitle(title);
		// Items come only from this list, which keeps the cast in getPosizioniSelezionate valid.
		this.setDefaultItems(posSubList);
	}
	
	public List<Posizionesubordinato> getPosizioniSelezionate() {
		List<Posizionesubordinato> selected = new ArrayList<Posizionesubordinato>();
		List<IDataObject> items = this.getSelectedEntities();
		// Returns an empty list, not null, when nothing is selected.
		if(ListUtils.isNotEmpty(items)){
			for (Object item : items) {
				selected.add((Posizionesubordinato)item);		
			}
		}
		return selected;
	}

	public Posizionesubordinato getPosizioneSelezionata() {
		// Returns the first selected position only, even when several are selected.
		return ListUtils.getFirst(this.getPosizioniSelezionate());
	}

}
