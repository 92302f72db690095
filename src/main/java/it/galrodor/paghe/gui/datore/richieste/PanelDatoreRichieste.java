/*
 * Shows a titled panel that holds a tab pane with three request panels, each built lazily by its
 * own getter. The constructor builds the tab pane, which in turn creates all three sub-panels.
 * Later calls to the getters return those same instances. update() refreshes the title with the
 * session's company suffix, then asks each tab panel, in tab order, to refresh its fields.
 */
package it.galrodor.paghe.gui.datore.richieste;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelDatoreRichieste extends MyPanelWithTitle {

	// TITOLI
	private final String DEFAULT_TITLE_TOP = "Richieste";

	// TABS
	private final int TAB_INDEX_ELENCO_BEN = 0;
	private final int TAB_INDEX_SR41 = 1;
	private final int TAB_INDEX_FIS = 2;

	private MyTabbedPane tabbedPane = null;

	// gestione
	private PanelCigSr41 panelCigSr41 = null;
	private PanelCigElencoBen panelCigElencoBen = null;
	private PanelFisAssegnoOrd panelFisAssegnoOrd = null;

	public PanelDatoreRichieste() {
		super();
		addPanel(getTabbedPane());
	}

	/**
	 * Built only once. Its first call comes from the constructor, so all three tab panels exist
	 * before update() ever runs. Tabs are inserted at 0, 1 and 2 in ascending order, so each one
	 * lands after the previous one.
	 */
	private MyTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			// TABBED PANE
			this.tabbedPane = new MyTabbedPane();
			this.tabbedPane.insertTab(TAB_INDEX_ELENCO_BEN, "Cig - Elenco beneficiari", this.getPanelCigElencoBen());
			this.tabbedPane.insertTab(TAB_INDEX_SR41, "Cig - SR41", this.getPanelCigSr41());
			this.tabbedPane.insertTab(TAB_INDEX_FIS, "Fis - Assegno ordinario", this.getPanelFisAssegnoOrd());
		}
		return this.tabbedPane;
	}

	private PanelCigSr41 getPanelCigSr41() {
		if (this.panelCigSr41 == null) {
			this.panelCigSr41 = new PanelCigSr41();
		}
		return this.panelCigSr41;
	}

	private PanelCigElencoBen getPanelCigElencoBen() {
		if (this.panelCigElencoBen == null) {
			this.panelCigElencoBen = new PanelCigElencoBen();
		}
		return this.panelCigElencoBen;
	}

	private PanelFisAssegnoOrd getPanelFisAssegnoOrd() {
		if (this.panelFisAssegnoOrd == null) {
			this.panelFisAssegnoOrd = new PanelFisAssegnoOrd();
		}
		return panelFisAssegnoOrd;
	}

	/**
	 * The title is "Richieste" followed by the text from Global.session.getTitleForImpresa(). The
	 * getters below only return panels that the constructor already created.
	 */
	public void update() {

		// TITOLI
		this.setTitle(DEFAULT_TITLE_TOP + Global.session.getTitleForImpresa());

		// ASCOLTATORI / AGGIORNAMENTI
		this.getPanelCigElencoBen().updateFields();
		this.getPanelCigSr41().updateFields();
		this.getPanelFisAssegnoOrd().updateFields();
	}

}
