/*
 * Master-detail panel listing the workers (Culavoratore rows) of the company declaration currently
 * selected in the parent PanelCu, with a detail panel for the selected row. Adding opens a picker
 * with the company's workers in force or with income in the declaration year, minus those already
 * listed. Deleting removes one, several or all rows, then commits. Each add or delete reloads the
 * table through updateTable, which also re-enables buttons from the parent's current selection.
 * The wizard buttons move the parent to steps 0 and 2.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonIndietro;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.dialogs.DialogLavoratore;
import it.galrodor.swing.model.ModelCulavoratore;
import it.galrodor.util.benchmark.Ubench3;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PanelLavoratore extends MyMasterDetailPanelLav {

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco lavoratori";

	private PanelLavoratoreDett panelDett = null;
	private PanelCu panelParent = null;

	private MyButtonIndietro buttonIndietro = null;
	private MyButtonAvanti buttonAvanti = null;
	private MyButtonRowDelete buttonEliminaAll = null;

	/**
	 * panelParent is stored before the detail panel is built, because later calls such as
	 * getCuImpresa go through it; the save button is hidden, and save goes to the detail panel.
	 */
	public PanelLavoratore(PanelCu panelParent) {
		super(new ModelCulavoratore());
		this.panelParent = panelParent;
		this.addPanelDetail(getPanelDetail());
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		this.getPanelTable().getButtonAggiungi().setText("Aggiungi percipiente");
		this.getPanelTable().getButtonAggiungi().setStandardIcon("businessman_add");
		this.getPanelTable().getButtonElimina().setText("Rimuovi percipiente");
		this.getPanelTable().getButtonElimina().setStandardIcon("businessman_delete");
		this.getPanelTable().getToolBarWizard().addButton(getButtonIndietro());
		this.getPanelTable().getToolBarWizard().addButton(getButtonAvanti());
		this.getPanelTable().getToolBar().addButton(getButtonEliminaAll());
		this.getPanelTable().getToolBar().addButton(getButtonFamiliari());
		this.getPanelTable().getButtonSalva().setVisible(false);
	}

	/**
	 * Built once and reused, so the constructor and save work on the same detail instance.
	 */
	private PanelLavoratoreDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelLavoratoreDett(this);
		}
		return panelDett;
	}

	/**
	 * Returns null when no row is selected; the cast relies on the ModelCulavoratore table holding
	 * only Culavoratore rows.
	 */
	public Culavoratore getCulavoratore() {
		Culavoratore cuLav = null;
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			cuLav = (Culavoratore) obj;
		}
		return cuLav;
	}

	/**
	 * Keeps only selected objects that are Culavoratore, so other row types are skipped rather
	 * than cast.
	 */
	public List<Culavoratore> getCulavoratori() {
		List<Culavoratore> list = new ArrayList<Culavoratore>();
		List<IDataObject> objList = this.getSelectedDataObjects();
		for (IDataObject dataObject : objList) {
			if (dataObject instanceof Culavoratore) {
				list.add((Culavoratore) dataObject);
			}
		}
		return list;
	}

	public void setCulavoratore(Culavoratore cuLav) {
		this.setSelectedDataObject(cuLav);
	}

	@Override
	public void addElement() {
		// With no declaration selected in the parent, nothing happens.
		Cuimpresa cuImpresa = getCuImpresa();
		if (cuImpresa != null) {
			Impresa impresa = cuImpresa.getImpresa();
			int annoDenuncia = cuImpresa.getAnno();
			Set<Lavoratore> lavoratoriSet = impresa.getLavoratoriInForzaPerAnnoOConReddito(annoDenuncia, false);
			List<Lavoratore> listForDialog = ListUtils.setToList(lavoratoriSet);


			/* Costruisce una lista di lavoratori già presenti in tabella */
			List<Culavoratore> listCuJustSelected = null;
			// The current table rows are read and cast unchecked; a null or empty result leaves
			// the exclusion list empty.
			List<? extends IDataObject> tableItems = this.getPanelTable().getDefaultItems();
			if (ListUtils.isNotEmpty(tableItems)) {
				listCuJustSelected = (List<Culavoratore>) tableItems;
			}
			List<Lavoratore> listLavJustSelectedL = new ArrayList<Lavoratore>();
			if (ListUtils.isNotEmpty(listCuJustSelected)) {
				for (Culavoratore cuLavSel : listCuJustSelected) {
					Lavoratore lav = cuLavSel.getLavoratore();
					listLavJustSelectedL.add(lav);
				}
			}
			/* Sottrae alla lista iniziale (lavoratori in forza nell'anno o con reddito)
			 * l'elenco dei lavoratori già presenti, per impedire di aggiungerli
			 * più di una volta */
			listForDialog = ListUtils.subtract(listForDialog, listLavJustSelectedL);

			final int option = 2;
			DialogLavoratore dialog = new DialogLavoratore(listForDialog, option);
			dialog.showDialog();

			/* Qui il dialog è stato chiuso */
			List<Lavoratore> lavoratoriSel = null;
			// On cancel the selection stays null, so no row is created, but the table is still
			// reloaded below and the selection set to null.
			if (dialog.isConfirmed()) {
				lavoratoriSel = dialog.getLavoratoriSelezionati();
				dialog.dispose();
			}

			Culavoratore cuLav = null;
			if (ListUtils.isNotEmpty(lavoratoriSel)) {
				// getOrCreate runs for each chosen worker, but only the last one stays in cuLav;
				// picking three workers leaves the third selected after the reload.
				for (Lavoratore lav : lavoratoriSel) {
					cuLav = Culavoratore.getOrCreate(cuImpresa, lav);
				}
			}

			// The reload must come first so that the new row is in the table when it is selected.
			this.updateTable();
			setCulavoratore(cuLav);
		}
	}

	@Override
	public void deleteElement() {
		// No selected rows means no action; one row uses getCulavoratore, several use
		// getCulavoratori, and each path commits before reloading so the table reflects the
		// deletion.
		int n = this.getPanelTable().getSelectedRowCount();
		if (n == 1) {
			if (Global.showConfirm("Eliminare il lavoratore selezionato ?")) {
				Culavoratore.delete(getCulavoratore());
				CayennePoConnection.myCommit(0);
				this.updateTable();
			}
		} else if (n > 1) {
			if (Global.showConfirm("Vuoi eliminare tutti lavoratori selezionati (" + n + ") ?")) {
				Culavoratore.deleteAll(getCulavoratori());
				CayennePoConnection.myCommit(0);
				this.updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		// The table load is timed between start and end; the buttons are refreshed afterwards,
		// once the new rows and selection are in place.
		Ubench3 ub = Ubench3.start();
		this.getPanelTable().loadTable(Culavoratore.getOrderedList(getCuImpresa()));
		ub.end();
		updateButtons();
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	private MyButtonIndietro getButtonIndietro() {
		if (buttonIndietro == null) {
			buttonIndietro = new MyButtonIndietro();

			buttonIndietro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goBack();
				}
			});
		}

		return buttonIndietro;
	}

	private MyButtonAvanti getButtonAvanti() {
		if (buttonAvanti == null) {
			buttonAvanti = new MyButtonAvanti();

			buttonAvanti.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}

		return buttonAvanti;
	}

	public MyButtonRowDelete getButtonEliminaAll() {
		if (buttonEliminaAll == null) {
			buttonEliminaAll = new MyButtonRowDelete();

			buttonEliminaAll.setText("Rimuovi tutti i lavoratori");

			// Created hidden; updateButtons only changes whether it is enabled.
			buttonEliminaAll.setVisible(false);

			buttonEliminaAll.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					deleteElementAll();
				}
			});
		}
		return buttonEliminaAll;
	}

	/**
	 * Appends the declaration's string form to the title when one is selected, then reloads the
	 * rows.
	 */
	public void update() {
		String title = DEFAULT_BOTTOM_TITLE;
		Cuimpresa cuImpresa = getCuImpresa();
		if (cuImpresa != null) {
			title += " " + cuImpresa;
		}
		this.getPanelTable().setTitle(title);
		this.updateTable();
	}

	/**
	 * Adding needs a selected declaration, remove-all needs at least one stored row for it, and
	 * single remove needs a selected row; with no declaration, all three stay disabled.
	 */
	private void updateButtons() {

		Cuimpresa cuImpresa = getCuImpresa();
		boolean b1 = (cuImpresa != null);
		boolean b2 = false;
		boolean b3 = false;

		this.getPanelTable().getButtonAggiungi().setEnabled(b1);
		if (b1) {
			// The row list is fetched again from storage rather than read from the table.
			List<Culavoratore> cuLavList = Culavoratore.getOrderedList(cuImpresa);
			b2 = ListUtils.isNotEmpty(cuLavList);
			b3 = getCulavoratore() != null;
		}
		getButtonEliminaAll().setEnabled(b2);
		this.getPanelTable().getButtonElimina().setEnabled(b3);
	}

	/**
	 * Delegates to the parent, so every reload and button check follows the parent's current
	 * selection.
	 */
	public Cuimpresa getCuImpresa() {
		return panelParent.getCuImpresaSel();
	}

	private void goBack() {
		panelParent.goTo(0);
	}

	private void goNext() {
		panelParent.goTo(2);
	}

	/**
	 * Deletes every stored row of the current declaration, not just the selected ones, then
	 * commits and reloads.
	 */
	private void deleteElementAll() {
		if (Global.showConfirm("Eliminare tutti i lavoratori ?")) {
			List<Culavoratore> cuLavList = Culavoratore.getOrderedList(getCuImpresa());
			Culavoratore.deleteAll(cuLavList);
			CayennePoConnection.myCommit(0);
			updateTable();
		}
	}

}
