/*
 * Selection dialog over a list of Impresa objects. The title depends on the selection mode, and
 * the selected entities are cast back to Impresa for callers.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogImpresa extends MyDataObjectDialog {

	public DialogImpresa(final List<Impresa> impresaList, int selMode) {
		super(selMode);
		String title = "Selezionare l'impresa";
		// Only MULTIPLE_INTERVAL_SELECTION gets the plural title; every other mode keeps the
		// singular one.
		if (selMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
			title = "Selezionare le imprese";
		}
		setDialogTitle(title);
		setDefaultItems(impresaList);
	}

	/**
	 * Returns an empty list, never null, when nothing is selected; each selected entity is cast to
	 * Impresa.
	 */
	public List<Impresa> getImpreseSelezionate() {
		List<Impresa> selected = new ArrayList<Impresa>();
		List<IDataObject> items = getSelectedEntities();
		if (ListUtils.isNotEmpty(items)) {
			for (Object item : items) {
				selected.add((Impresa) item);
			}
		}
		return selected;
	}

	/**
	 * Takes the first entry of the cast selection list.
	 */
	public Impresa getImpresaSelezionata() {
		return ListUtils.getFirst(getImpreseSelezionate());
	}
}
