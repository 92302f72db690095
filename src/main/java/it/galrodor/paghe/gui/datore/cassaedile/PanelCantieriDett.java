/*
 * Holds the detail view of the site selected in PanelCantieri as two tabs, "Generale" and
 * "Lavoratori". updateFields passes the parent's current site, which may be null, to both tabs.
 * save lets only the Generale tab write into the site, then commits and reloads the parent table.
 * The tab index constants are used both to insert the tabs and to select them.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelCantieriDett extends MyPanelDetail {

	private PanelCantieri panelParent = null;

	private static final String DEFAULT_TITLE = "Dettaglio cantiere";

	/**
	 * These values are the positions passed to insertTab. Index 1 is inserted after index 0
	 * exists, so the two constants must keep this order.
	 */
	public static final int TAB_INDEX_GENERALE = 0;
	public static final int TAB_INDEX_LAVORATORI = 1;
	private MyTabbedPane tabbedPane = null;
	private PanelCantieriGenerale panelGenerale = null;
	private PanelCantieriLavoratori panelLavoratori = null;

	public PanelCantieriDett(PanelCantieri panelParent) {
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		this.addPanel(getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		// The tabbed pane and both sub-panels are created once, on first access; the constructor
		// triggers this through addPanel.
		if(tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_LAVORATORI, "Lavoratori", getPanelLavoratori());
		}
		return tabbedPane;
	}

	private PanelCantieriGenerale getPanelGenerale() {
		if(panelGenerale == null) {
			panelGenerale = new PanelCantieriGenerale();
		}
		return panelGenerale;
	}
	
	private PanelCantieriLavoratori getPanelLavoratori() {
		if(panelLavoratori == null) {
			panelLavoratori = new PanelCantieriLavoratori();
		}
		return panelLavoratori;
	}

	@Override
	public void updateFields() {
		// The title is reset first, so when nothing is selected it shows only the default text.
		setTitle(DEFAULT_TITLE);
		Cantiere cantiere = panelParent.getCantiere();
		if(cantiere != null) {
			setTitle(DEFAULT_TITLE + " - " + cantiere.toString());
		}
		// Both tabs are updated even when cantiere is null.
		getPanelGenerale().updateFields(cantiere);
		getPanelLavoratori().updateFields(cantiere);
	}

	@Override
	public void save() {
		// Only the Generale tab's data is saved here, and nothing happens when no site is
		// selected.
		Cantiere cantiere = panelParent.getCantiere();
		if(cantiere != null) {
			getPanelGenerale().save(cantiere);
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

	/**
	 * Expects one of the TAB_INDEX constants.
	 */
	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);
	}
	
}
