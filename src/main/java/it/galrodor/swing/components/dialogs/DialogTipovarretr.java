/*
 * Shows the items returned by Tipovarretr.getAll() in a selection dialog and hands back the chosen
 * ones cast to Tipovarretr, either as a list or as just the first.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.Tipovarretr;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

@SuppressWarnings("serial")
public class DialogTipovarretr extends MyDataObjectDialog {
	
	public DialogTipovarretr() {
		super(ListSelectionModel.SINGLE_SELECTION);
		String title = "Selezionare il tipo di variazione";
		this.setDialogTitle(title);
		this.setDefaultItems(Tipovarretr.getAll());
	}
	
	public List<Tipovarretr> getTipovarretrSelezionate() {
		// The list is created before the selection is read, so callers get an empty list, not
		// null, when nothing is selected.
		List<Tipovarretr> selected = new ArrayList<Tipovarretr>();
		List<IDataObject> items = getSelectedEntities();
		if (ListUtils.isNotEmpty(items)) {
			for (Object item : items) {
				selected.add((Tipovarretr) item);
			}
		}
		return selected;
	}

	public Tipovarretr getTipovarretrSelezionato() {
		return ListUtils.getFirst(getTipovarretrSelezionate());
	}


}
