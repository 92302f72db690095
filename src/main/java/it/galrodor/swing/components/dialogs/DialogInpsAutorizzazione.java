/*
 * Lets the user pick InpsAutorizzazione records from a list supplied by the caller, with the
 * selection mode passed straight to the generic data-object dialog. The title switches to the
 * plural form only for multiple-interval selection. Results come back through typed accessors that
 * cast the base class's selected entities.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.InpsAutorizzazione;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogInpsAutorizzazione extends MyDataObjectDialog
{

	/**
	 * selMode is expected to be a ListSelectionModel constant. SINGLE_INTERVAL_SELECTION keeps the
	 * singular title even though it lets the user pick several rows.
	 */
	public DialogInpsAutorizzazione(List<InpsAutorizzazione> autList, int selMode) {
		super(selMode);
		String title = "Selezionare il codice autorizzazione";
		if(selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
			title = "Selezionare i codici autorizzazione";	
		}
		this.setDialogTitle(title);
		this.setDefaultItems(autList);		
	}
	
	/**
	 * Returns an empty list when nothing is selected. A cast throws ClassCastException at runtime
	 * if the base class hands back an entity of another type.
	 */
	public List<InpsAutorizzazione> getInpsAutorizzazioneSelezionati() {
		List<InpsAutorizzazione> selected = new ArrayList<InpsAutorizzazione> ();
		List<IDataObject> items = this.getSelectedEntities();
		if(ListUtils.isNotEmpty(items)){
			for (Object item : items) {
				selected.add((InpsAutorizzazione)item);
			}	
		}
		return selected;
	}

	public InpsAutorizzazione getInpsAutorizzazioneSelezionato() {
		return ListUtils.getFirst(this.getInpsAutorizzazioneSelezionati());
	}

}
