/*
 * Selection dialog over a caller-supplied list of pay elements, shown through
 * ModelElementoretributivo. The title switches to plural for multiple-interval selection. The
 * selected rows are cast back to Elementoretributivo.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelElementoretributivo;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogElementoretributivo extends MyDataObjectDialog {

	public DialogElementoretributivo(List<Elementoretributivo> elemRetribList, int selMode) {
		super((MyDataViewTableModel) new ModelElementoretributivo(), selMode);
		String title = "Selezionare l'elemento";
		// Only MULTIPLE_INTERVAL_SELECTION gives the plural title; every other mode keeps the
		// singular one.
		if (selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
			title = "Selezionare gli elementi";
		}
		this.setDialogTitle(title);

		super.setDefaultItems(elemRetribList);
		// The size is set after the items are loaded, giving this dialog a fixed 900 by 800
		// window.
		super.setSize(900, 800);
	}
	
	public List<Elementoretributivo> getElementiSelezionati() {
		List<Elementoretributivo> selected = new ArrayList<Elementoretributivo>();
		List<IDataObject> items = super.getSelectedEntities();
		// If there is no selection, the result is an empty list, not null.
		if (ListUtils.isNotEmpty(items)) {
			for (IDataObject item : items) {
				selected.add((Elementoretributivo) item);
			}
		}
		return selected;
	}

	public Elementoretributivo getElementoSelezionato() {
		// In multiple selection, this is the first selected element taken from the full selection
		// list.
		return ListUtils.getFirst(this.getElementiSelezionati());
	}
}
