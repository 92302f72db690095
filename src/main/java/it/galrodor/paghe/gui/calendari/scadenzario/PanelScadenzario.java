/*
 * Shows the list of deadlines as a master-detail panel. The table is backed by ModelScadenza, and
 * a single detail panel is attached in the constructor. Adding opens a DialogNuovaScadenza.
 * Deleting asks for confirmation, then removes the selected Scadenza and reloads the table from
 * Scadenza.getScadenze(). Saving is delegated to the detail panel.
 */
package it.galrodor.paghe.gui.calendari.scadenzario;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.model.ModelScadenza;
import it.galrodor.util.sql.data.IDataObject;

public class PanelScadenzario extends MyMasterDetailPanel {

	private PanelScadenzaDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco scadenze";

	/**
	 * Create the panel.
	 */
	public PanelScadenzario() {
		super(new ModelScadenza());
		this.addPanelDetail(this.getPanelDetail());
		this.getPanelTable().setTitle(PanelScadenzario.DEFAULT_BOTTOM_TITLE);
	}

	private PanelScadenzaDett getPanelDetail() {
		// Lazy creation keeps a single detail instance, shared by the constructor and save.
		if (this.panelDett == null) {
			this.panelDett = new PanelScadenzaDett(this);
		}
		return this.panelDett;
	}

	public Scadenza getScadenza() {
		Scadenza scad = null;
		IDataObject obj = this.getSelectedDataObject();
		if( obj != null) {
			// The cast relies on the table rows coming from ModelScadenza; any other row type
			// would throw ClassCastException.
			scad = (Scadenza)obj;
		}
		return scad;
	}

	public void setScadenza(Scadenza scad) {
		this.setSelectedDataObject(scad);
	}

	@Override
	public void addElement() {
		DialogNuovaScadenza dialog = new DialogNuovaScadenza();
		dialog.showDialog();
	}

	@Override
	public void deleteElement() {
		Scadenza scad = this.getScadenza();
		if (scad != null) {
			if (Global.showConfirm("Eliminare la scadenza selezionata ?")) {
				Scadenza.delete(scad);
				this.updateTable();
			}
		}
	}

	public void updateTable() {
		this.getPanelTable().loadTable(Scadenza.getScadenze());
	}

	@Override
	public void save() {
		// Nothing is saved when no row is selected.
		PanelScadenzario.this.getPanelDetail().save();
	}

	public void update() {
		this.updateTable();
	}

}
