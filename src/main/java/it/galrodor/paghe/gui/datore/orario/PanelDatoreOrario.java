/*
 * A master-detail panel that lists the work schedules (Orario) of the company currently selected
 * in the global session and edits the selected one in a PanelOrarioDett. The table is reloaded
 * from the company's schedules after each add, delete or update. The detail panel calls back into
 * this class to get the selection, the company and a table refresh.
 */
package it.galrodor.paghe.gui.datore.orario;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelOrario;
import it.galrodor.util.sql.data.IDataObject;

public class PanelDatoreOrario extends MyMasterDetailPanel {

	private PanelOrarioDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco orari";


	public PanelDatoreOrario() {
		super(new ModelOrario());
		super.addPanelDetail(this.getPanelDetail());
		this.getPanelTable().setTitle("Elenco orari");
	}

	/**
	 * Builds the detail panel only once and passes this panel to it. The detail panel uses that
	 * link to read the selected schedule, find the company and reload the table after a save.
	 */
	private PanelOrarioDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelOrarioDett(this);
		}
		return panelDett;
	}


	/**
	 * Returns null when no row is selected. Otherwise it casts the selected data object, which
	 * relies on the table model holding only Orario rows.
	 */
	public Orario getOrario() {
		Orario orario = null;
		IDataObject obj = super.getSelectedDataObject();
		if(obj != null) {
			orario = (Orario) obj;
		}
		return orario;
	}

	public void setOrario(Orario orario) {
		super.setSelectedDataObject(orario);
	}



	@Override
	public void addElement() {
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			Orario orario = Orario.create(impresa);
			CayennePoConnection.myCommit(0);
			this.updateTable();
			this.setOrario(orario);
		}
	}

	@Override
	public void deleteElement() {
		Orario orario = this.getOrario();
		if ((orario != null)) {
			if (Global.showConfirm("Eliminare l'orario selezionato ?") == true) {
				Orario.delete(orario, false);
				this.updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		this.getPanelTable().loadTable(Orario.getAll(this.getImpresaSelezionata()));
	}

	@Override
	public void save() {
		this.getPanelDetail().save();
	}

	public void update() {
		// The title is the default text followed by whatever the session returns for the selected
		// company.
		this.getPanelTable().setTitle(PanelDatoreOrario.DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		this.updateTable();
	}


	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}
	

}
