/*
 * Titled panel holding a tabbed pane with one tab, the workers panel at index 0; update() passes
 * the refresh on to that panel.
 */
package it.galrodor.paghe.gui.dichiarazannuali.situazione;

import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelSituazioneAnnuale extends MyPanelWithTitle {

	private static final int TAB_INDEX_LAVORATORI = 0;
	
	private MyTabbedPane tabbedPane = null;
	private PanelLavoratori panelLavoratori = null;
	

	public PanelSituazioneAnnuale() {
		setTitle("Situazione");
		addPanel(getTabbedPane());
	}

	/**
	 * Called once from the constructor, this creates the tab pane and, through getPanelLavoratori,
	 * the single workers panel.
	 */
	private MyTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			this.tabbedPane = new MyTabbedPane();
			this.tabbedPane.insertTab(TAB_INDEX_LAVORATORI, "Lavoratori", getPanelLavoratori());
		}
		return this.tabbedPane;
	}

	private PanelLavoratori getPanelLavoratori() {
		if (this.panelLavoratori == null) {
			this.panelLavoratori = new PanelLavoratori();
		}
		return this.panelLavoratori;
	}

	public void update() {
	 	getPanelLavoratori().update();
	}

}
