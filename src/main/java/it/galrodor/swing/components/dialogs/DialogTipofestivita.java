/*
 * Shows the items returned by Tipofestivita.getAll() for single selection only.
 * getTipofestivitaSelezionate casts each selected entity back to Tipofestivita and returns an
 * empty list when nothing is selected. getTipofestivitaSelezionata takes the first entry, which
 * single selection makes the only one.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogTipofestivita extends MyDataObjectDialog {

	public DialogTipofestivita() {
		super(ListSelectionModel.SINGLE_SELECTION);
		String title = "Selezionare il tipo di festività";
		this.setDialogTitle(title);
		setDefaultItems(Tipofestivita.getAll());
	}

	public List<Tipofestivita> getTipofestivitaSelezionate() {
		List<Tipofestivita> selected = new ArrayList<Tipofestivita>();
		List<IDataObject> items = getSelectedEntities();
		if (ListUtils.isNotEmpty(items)) {
			for (Object item : items) {
				selected.add((Tipofestivita) item);
			}
		}
		return selected;
	}

	public Tipofestivita getTipofestivitaSelezionata() {
		return ListUtils.getFirst(getTipofestivitaSelezionate());
	}

}
