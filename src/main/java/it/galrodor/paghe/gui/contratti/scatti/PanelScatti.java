/*
 * Master-detail panel that lists the steps of the parent's current contract detail in a table,
 * with a detail panel for the selected step. Adding and deleting change the data and then reload
 * the table from the detail through getScattiArrayNoCache. Adding also commits and reselects the
 * new step. Adding, deleting and saving are all gated on a detail existing and passing
 * checkEditable.
 */
package it.galrodor.paghe.gui.contratti.scatti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelContrattoscatto;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class PanelScatti extends MyMasterDetailPanel {
	private PanelContrattoScatti panelParent = null;
	private PanelScattiDett panelDett = null;

	private final static String DEFAULT_BOTTOM_TITLE = "Elenco scatti";

	public PanelScatti(PanelContrattoScatti panelParent) {
		super(new ModelContrattoscatto());
		this.panelParent = panelParent;
		addPanelDetail(getPanelDetail());
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}

	private PanelScattiDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelScattiDett(this);
		}
		return panelDett;
	}

	public Contrattoscatto getContrattoscatto() {
		Contrattoscatto scatto = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			scatto = (Contrattoscatto) obj;
		}
		return scatto;
	}

	public void setContrattoscatto(Contrattoscatto scatto) {
		setSelectedDataObject(scatto);
	}

	@Override
	public void addElement() {
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && dettaglio.checkEditable()) {
			Contrattoscatto scatto = Contrattoscatto.create(dettaglio);
			// Commit before reloading so the new step is stored before the table is refilled, then
			// select it so its fields show in the detail panel.
			CayennePoConnection.myCommit(0);
			updateTable();
			setContrattoscatto(scatto);
		}
	}

	@Override
	public void deleteElement() {
		Contrattoscatto scatto = getContrattoscatto();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if ((scatto != null) && (dettaglio != null) && dettaglio.checkEditable()) {
			// Deletion needs a selected step, an editable detail and the user's confirmation;
			// declining leaves the table untouched.
			if (Global.showConfirm("Eliminare lo scatto selezionato ?")) {
				Contrattoscatto.delete(scatto);
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		List<Contrattoscatto> scattoList = null;
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if (dettaglio != null) {
			// With no detail, null is passed to loadTable instead of a list.
			scattoList = dettaglio.getScattiArrayNoCache();
		}
		getPanelTable().loadTable(scattoList);
	}

	@Override
	public void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if ((dett != null) && dett.checkEditable()) {
			// Only the detail panel writes the fields; this method adds the editable check before
			// delegating to it.
			getPanelDetail().save();
		}

	}

	public void update() {
		this.updateTable();		
	}

	protected Contrattodettaglio getContrattoDettaglio() {
		return panelParent.getContrattoDettaglio();
	}
}
