/*
 * Shows the sites of the company held in the session as a master list, with the tabbed
 * PanelCantieriDett as the detail area. addElement creates and commits a new site straight away,
 * with no dialog, and then selects it. deleteElement removes the site's address, each of its
 * worker assignments and then the site itself. save hands off to the detail pane.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CantiereCncelav;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class PanelCantieri extends MyMasterDetailPanel {

	private PanelCantieriDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco cantieri";

	public PanelCantieri() {
		// DefaultModel is passed to the superclass as the table model.
		super((MyDataViewTableModel) new DefaultModel());
		addPanelDetail(getPanelDetail());
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PanelCantieriDett getPanelDetail() {
		if(panelDett == null) {
			panelDett = new PanelCantieriDett(this);
		}
		return panelDett;
	}

	/**
	 * Returns null when no row is selected. The cast relies on updateTable filling the table with
	 * the results of Cantiere.getAll.
	 */
	public Cantiere getCantiere() {
		Cantiere cc = null;
		IDataObject obj = getSelectedDataObject();
		if(obj != null) {
			cc = (Cantiere) obj;
		}
		return cc;
	}

	public void setCantiere(Cantiere cantiere) {
		setSelectedDataObject(cantiere);
	}

	@Override
	public void addElement() {
		// Does nothing when no company is selected. The new site is committed and the table
		// reloaded before setCantiere, so its row is present when it is selected.
		Impresa impresa = getImpresaSelezionata();
		if(impresa != null) {
			Cantiere cantiere = Cantiere.create(impresa);
			CayennePoConnection.myCommit(0);
			updateTable();
			setCantiere(cantiere);
		}
	}

	@Override
	public void deleteElement() {
		// The address goes first, then every worker assignment returned by CantiereCncelav.getAll
		// for this site, and only then the site itself.
		Cantiere cantiere = getCantiere();
		if(cantiere != null) {
			if(Global.showConfirm("Eliminare il cantiere selezionato ?")) {
				Indirizzo.delete(cantiere.getToIndirizzo());
				List<CantiereCncelav> list = CantiereCncelav.getAll(cantiere);
				for (CantiereCncelav cantiereLav : list) {
					CantiereCncelav.delete(cantiereLav);
				}
				Cantiere.delete(cantiere);
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		// Reloads the list from the company currently held in the session.
		getPanelTable().loadTable(Cantiere.getAll(getImpresaSelezionata()));
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	public void update() {
		// Besides refreshing the title and the rows, this switches the detail area back to its
		// first tab, "Generale".
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		updateTable();
		getPanelDetail().setSelectedTab(0);
	}

	private Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}
}
