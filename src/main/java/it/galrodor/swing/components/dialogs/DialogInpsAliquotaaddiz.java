/*
 * Offers a single-selection picker over every InpsAliquotaaddiz returned by getAll, built on the
 * generic data-object dialog. After the dialog closes, callers read the choice through typed
 * accessors that cast the selected entities from the base class.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogInpsAliquotaaddiz extends MyDataObjectDialog
{

	public DialogInpsAliquotaaddiz() {
		super(ListSelectionModel.SINGLE_SELECTION);
		String title = "Selezionare l'aliquota";
		this.setDialogTitle(title);
		this.setDefaultItems(InpsAliquotaaddiz.getAll());		
	}
	
	/**
	 * Copies the base class's selected entities into a new typed list, casting each one. It
	 * returns an empty list, not null, when nothing is selected.
	 */
	public List<InpsAliquotaaddiz> getInpsAliquotaaddizSelezionate() {
		List<InpsAliquotaaddiz> selected = new ArrayList<InpsAliquotaaddiz> ();
		List<IDataObject> items = this.getSelectedEntities();
		if(ListUtils.isNotEmpty(items)){
			for (Object item : items) {
				selected.add((InpsAliquotaaddiz)item);
			}	
		}
		return selected;
	}

	/**
	 * Returns the first element of the typed selection through ListUtils.getFirst. With single
	 * selection this is the only choice.
	 */
	public InpsAliquotaaddiz getInpsAliquotaaddizSelezionata() {
		return ListUtils.getFirst(this.getInpsAliquotaaddizSelezionate());
	}

}
