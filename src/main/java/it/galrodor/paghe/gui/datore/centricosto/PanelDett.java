/*
 * Detail area for the selected cost centre, with a "Generale" tab and an "Assegnamenti" tab.
 * updateFields reads the parent's selected centre and passes it to both tabs, null included. save
 * writes the general fields, commits and reloads the parent's table.
 */
package it.galrodor.paghe.gui.datore.centricosto;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelDett extends MyPanelDetail {

	private PanelDatoreCentriCosto panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio centro di costo";
	/**
	 * Both constants are used for insertTab and setSelectedTab, so they must match the order in
	 * which the tabs are inserted.
	 */
	public static final int TAB_INDEX_GENERALE = 0;
	public static final int TAB_INDEX_ASSEGNAMENTI = 1;
	private MyTabbedPane tabbedPane = null;
	private PanelGenerale panelGenerale = null;
	private PanelAssegnamenti panelAssegnamenti = null;
	
	public PanelDett(PanelDatoreCentriCosto panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			// Tabs are inserted in ascending index order, so each index is the next free position.
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_ASSEGNAMENTI, "Assegnamenti", getPanelAssegnamenti());
		}
		return tabbedPane;
	}

	private PanelGenerale getPanelGenerale() {
		if(panelGenerale == null){
			panelGenerale = new PanelGenerale();
		}
		return panelGenerale;
	}

	private PanelAssegnamenti getPanelAssegnamenti() {
		if(panelAssegnamenti == null){
			panelAssegnamenti = new PanelAssegnamenti();
		}
		return panelAssegnamenti;
	}
	
	@Override
	public void updateFields() {
		// The title is reset first, so a null centre leaves the plain title instead of the
		// previous centre's.
		this.setTitle(DEFAULT_TITLE);
		Centrodicosto cc = panelParent.getCentrodicosto();
		if (cc != null) {
			this.setTitle(DEFAULT_TITLE+" - "+cc.toString());
		}
		// Both tabs receive the centre even when it is null, which clears and disables their
		// fields.
		getPanelGenerale().updateFields(cc);
		getPanelAssegnamenti().updateFields(cc);
	}

	@Override
	public void save() {
		Centrodicosto cc = panelParent.getCentrodicosto();
		if (cc != null) {
			getPanelGenerale().save(cc);
			CayennePoConnection.myCommit(0);
			// The parent table is reloaded after the commit so the list shows the saved values.
			panelParent.updateTable();
		}
	}
	
	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);
	}

}
