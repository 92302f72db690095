/*
 * Lists the soci of the impresa selected in the global session and lets the user add, delete and
 * edit them. The table's selected row is what getSocio returns, and the detail panel reads it on
 * each call. New soci are picked from a person dialog, created and committed. The detail panel's
 * save commits and then calls updateTable here. update refreshes the title and rows after the
 * selected impresa changes.
 */
package it.galrodor.paghe.gui.datore.soci;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Socio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.dialogs.DialogPersonafisica;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelSocio;
import it.galrodor.util.sql.data.IDataObject;

import javax.swing.ListSelectionModel;

public class PanelDatoreSoci extends MyMasterDetailPanel {

	
	
	
	
	/**
	 * Created lazily by getPanelDetail with a back-reference to this panel, which it uses to read
	 * the selection and to reload the table.
	 */
	private PanelSociDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco soci";

	public PanelDatoreSoci() {
		super((MyDataViewTableModel) new ModelSocio());
		this.addPanelDetail(this.getPanelDetail());
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
	}
	
	private PanelSociDett getPanelDetail() {
		if (this.panelDett == null) {
			this.panelDett = new PanelSociDett(this);
		}
		return this.panelDett;
	}
	
	public Socio getSocio() {
		Socio socio = null;
		IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			socio = (Socio) obj; // XXX Unsafe cast
		}
		return socio;
	}

	public void setSocio(Socio socio) {
		this.setSelectedDataObject(socio);
	}
	
	@Override
	public void addElement() { 
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			// Offers only the persons returned by Personafisica.getElencoProbabiliSoci, and only
			// one can be chosen.
			MyDataObjectDialog diag = new DialogPersonafisica(Personafisica.getElencoProbabiliSoci(), ListSelectionModel.SINGLE_SELECTION);
			diag.setDialogTitle("Selezionare il socio");
			diag.showDialog();
			if (diag.isConfirmed()) {
				IDataObject objPf = diag.getSelectedEntity();
				if (objPf != null) {
					Personafisica pf = (Personafisica) objPf;
					// A person already linked to this impresa is skipped, so no duplicate Socio is
					// created and the table is left unchanged.
					if (!Socio.exist(impresa, pf)) {
						diag.dispose();
						Socio socio = Socio.create(impresa, pf);
						CayennePoConnection.myCommit(0);
						// The table is reloaded before selecting, so the new Socio is among the
						// rows setSocio can select.
						this.updateTable();
						this.setSocio(socio);
					}
				}
			}
		}
	}

	@Override
	public void deleteElement() { 
		Socio socio = this.getSocio();
		if (socio != null) {
			if (Global.showConfirm("Eliminare il socio selezionato ?")) {
				Socio.delete(socio);
				this.updateTable();
			}
		}
	}

	@Override
	public void updateTable() { 
		// With no impresa selected, null is passed on to Socio.getAll unchanged.
		this.getPanelTable().loadTable(Socio.getAll(this.getImpresaSelezionata()));
	}

	@Override
	public void save() {
		this.getPanelDetail().save();
	}

	public void update() {
		this.getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		this.updateTable();
	}
	
	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}
	
}
