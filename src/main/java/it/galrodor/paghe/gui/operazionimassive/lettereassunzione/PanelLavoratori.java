/*
 * Table panel holding a chosen set of one impresa's workers. setImpresa stores the impresa,
 * empties the table and enables adding. addElement opens DialogLavoratore on that impresa's
 * workers and appends the confirmed picks; deleteElement removes the selected rows. getLavoratori
 * hands the rows back as Lavoratore objects, and saving is not used.
 */
package it.galrodor.paghe.gui.operazionimassive.lettereassunzione;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.swing.components.dialogs.DialogLavoratore;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelLavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class PanelLavoratori extends MyPanelTable {

	private Impresa impresa = null;

	/**
	 * This is the default constructor
	 */
	public PanelLavoratori() {
		// Multi-interval selection lets several workers be added or removed in one action. Salva
		// is hidden because save() does nothing.
		super((MyDataViewTableModel) new ModelLavoratore(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.hideSearch();
		this.getButtonAggiungi().setText("Aggiungi");
		this.getButtonElimina().setText("Rimuovi");
		this.getButtonSalva().setVisible(false);
	}

	@Override
	public void addElement() {

		// With no impresa the dialog gets a null list, though setImpresa keeps Aggiungi disabled
		// in that case.
		List<Lavoratore> list = null;
		if (this.impresa != null) {
			list = this.impresa.getLavoratoreArray();
		}

		final DialogLavoratore diag = new DialogLavoratore(list, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		diag.showDialog();

		if (diag.isConfirmed()) {

			final List<IDataObject> dataObjSelList = diag.getSelectedEntities();
			if (ListUtils.isNotEmpty(dataObjSelList)) {

				// New picks are appended after the rows already shown, and the whole list is
				// reloaded into the table; an empty table starts a fresh list.
				List<IDataObject> prevDataObjList = this.getTable().getList();
				if (ListUtils.isEmpty(prevDataObjList)) {
					prevDataObjList = new ArrayList<IDataObject>();
				}

				for (final IDataObject dataObjSel : dataObjSelList) {
					prevDataObjList.add(dataObjSel);
				}

				this.getTable().load(prevDataObjList);
			}

			diag.dispose();

		}

	}

	@Override
	public void save() {
		// Impossibile utilizzare, ignorare
	}

	@Override
	public void deleteElement() {
		// Each selected row is removed from the table's current list, which is then reloaded so
		// the view matches.
		final List<IDataObject> dataObjSelList = this.getSelectedDataObjects();
		if (ListUtils.isNotEmpty(dataObjSelList)) {

			final List<IDataObject> prevDataObjList = this.getTable().getList();

			for (final IDataObject dataObjSel : dataObjSelList) {
				if (prevDataObjList.contains(dataObjSel)) {
					prevDataObjList.remove(dataObjSel);
				}
			}

			this.getTable().load(prevDataObjList);

		}

	}

	/**
	 * Changing impresa drops all rows, since they belonged to the previous impresa. Rimuovi is
	 * disabled because nothing is left to remove.
	 */
	public void setImpresa(final Impresa impresa) {
		this.impresa = impresa;
		this.getTable().clear();
		this.getButtonAggiungi().setEnabled(this.impresa != null);
		this.getButtonElimina().setEnabled(false);
	}

	/**
	 * Each row is cast to Lavoratore, relying on rows entering the table through addElement from
	 * DialogLavoratore. An empty table yields an empty list, never null.
	 */
	protected List<Lavoratore> getLavoratori() {
		final List<Lavoratore> lavList = new ArrayList<Lavoratore>();
		final List<IDataObject> dataObjList = this.getTable().getList();
		if (ListUtils.isNotEmpty(dataObjList)) {
			for (final IDataObject dataObj : dataObjList) {
				lavList.add((Lavoratore) dataObj);
			}
		}
		return lavList;
	}

}
