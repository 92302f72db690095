/*
 * Master-detail panel for the cost centres of the company selected in the session, listed through
 * Centrodicosto.getAll. The detail area is a PanelDett that holds this panel and reads its
 * selected centre. Adding creates a centre on the company's first site, commits, reloads and
 * selects it. Deleting asks for confirmation first. update refreshes the title and the rows and
 * returns the detail to its general tab.
 */
package it.galrodor.paghe.gui.datore.centricosto;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.sql.data.IDataObject;

public class PanelDatoreCentriCosto extends MyMasterDetailPanel {

	/**
	 * Created lazily by getPanelDetail, which passes this panel as the detail's parent.
	 */
	private PanelDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco centri di costo";

	public PanelDatoreCentriCosto() {
		super( (MyDataViewTableModel) new DefaultModel() );
		this.addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PanelDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelDett(this);
		}
		return panelDett;
	}

	public Centrodicosto getCentrodicosto() {
		Centrodicosto cc = null;
		// Null when no centre row is selected.
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			cc = (Centrodicosto) obj;
		}
		return cc;
	}

	public void setCentrodicosto(Centrodicosto cc) {
		this.setSelectedDataObject(cc);
	}

	@Override
	public void addElement() {
		Impresa impresa = this.getImpresaSelezionata();
		// When the company has no site, getFirst gives null and no centre is created.
		Sedeimpresa filiale = Sedeimpresa.getFirst(impresa);
		if (filiale != null) {
			Centrodicosto cc = Centrodicosto.create(filiale);
			CayennePoConnection.myCommit(0);
			// The table is reloaded before the selection, so the new centre is among the loaded
			// rows when it is selected.
			updateTable();
			setCentrodicosto(cc);
		}
	}

	@Override
	public void deleteElement() {
		Centrodicosto cc = getCentrodicosto();
		// Because of short-circuit evaluation, the confirmation is asked only when a centre is
		// selected.
		if ((cc != null) && Global.showConfirm("Eliminare il centro di costo selezionato ?")) {
			Centrodicosto.delete(cc);
			updateTable();
		}
	}

	@Override
	public void updateTable() {
		this.getPanelTable().loadTable(Centrodicosto.getAll(this.getImpresaSelezionata()));
	}

	@Override
	public void save() {
		// The detail saves the centre currently selected in this panel.
		getPanelDetail().save();
	}

	public void update() {
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE+Global.session.getTitleForImpresa());
		updateTable();
		getPanelDetail().setSelectedTab(PanelDett.TAB_INDEX_GENERALE);
	}

	private Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}

}
