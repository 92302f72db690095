/*
 * Offers a given list of Posizioneparasubordinato for selection, with a plural title when
 * multiple-interval selection is allowed. The selected entities are returned cast back to that
 * type, either all of them or only the first.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Selection dialog over collaborator positions; selMode is a ListSelectionModel mode.
 */
public class DialogPosizioneparasubordinato extends MyDataObjectDialog {
	
	public DialogPosizioneparasubordinato(List<Posizioneparasubordinato> posParaList, int selMode) {
		super(selMode);	
		String title = "Selezionare la posizione";
		if(selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){ // selezione multipla
			title = "Selezionare le posizioni";
		}
		this.setDialogTitle(title);
		// The items shown come only from this list, so every selected entity can be cast back.
		this.setDefaultItems(posParaList);
	}
	
	public List<Posizioneparasubordinato> getPosizioniSelezionate() {
		List<Posizioneparasubordinato> selected = new ArrayList<Posizioneparasubordinato>();
		List<IDataObject> items = this.getSelectedEntities();
		// An empty selection gives an empty list rather than null.
		if(ListUtils.isNotEmpty(items)){
			for (Object item : items) {
				selected.add((Posizioneparasubordinato)item);		
			}
		}
		return selected;
	}

	public Posizioneparasubordinato getPosizioneSelezionata() {
		// Reads only the first element of the selection list; any further selected positions are
		// ignored.
		return ListUtils.getFirst(this.getPosizioniSelezionate());
	}
	
}
