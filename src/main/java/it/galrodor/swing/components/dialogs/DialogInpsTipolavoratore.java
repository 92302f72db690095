/*
 * Single-selection picker over all InpsTipolavoratore records from getAll, reusing the generic
 * data-object dialog. The typed accessors cast the base class's selected entities back to
 * InpsTipolavoratore after the dialog closes.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogInpsTipolavoratore extends MyDataObjectDialog{

	public DialogInpsTipolavoratore() {
		super(ListSelectionModel.SINGLE_SELECTION);
		String title = "Selezionare l'aliquota";
		this.setDialogTitle(title);
		this.setDefaultItems(InpsTipolavoratore.getAll());		
	}
	
	/**
	 * Builds a fresh list on each call, so callers may modify it. The list is empty rather than
	 * null when nothing was chosen.
	 */
	public List<InpsTipolavoratore> getInpsTipolavoratoreSelezionati() {
		List<InpsTipolavoratore> selected = new ArrayList<InpsTipolavoratore> ();
		List<IDataObject> items = this.getSelectedEntities();
		if(ListUtils.isNotEmpty(items)){
			for (Object item : items) {
				selected.add((InpsTipolavoratore)item);
			}	
		}
		return selected;
	}

	/**
	 * Delegates to ListUtils.getFirst over the typed selection from the method above.
	 */
	public InpsTipolavoratore getInpsTipolavoratoreSelezionato() {
		return ListUtils.getFirst(this.getInpsTipolavoratoreSelezionati());
	}

}
