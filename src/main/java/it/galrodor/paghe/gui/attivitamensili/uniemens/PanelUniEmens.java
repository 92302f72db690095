/*
 * Holds the five tabs of the Uniemens screen: Elenco, Composizione, Riepilogo, Diagnostica and
 * Archivio. Each child panel is created on first access and inserted at the index held by its
 * constant. update hides the three creation tabs, refreshes the list and archive panels and
 * selects the list tab. setCreazioneUniemensTabsEnabled shows or hides the composition, summary
 * and diagnostics tabs together. The goTo methods select tabs by the same indices.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.swing.Global;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelUniEmens extends MyPanelWithTitle {

	private MyTabbedPane tabbedPane = null;
	/**
	 * These indices must match the insertion order in getTabbedPane, because the goTo methods and
	 * showTab address tabs by position.
	 */
	private static final int TAB_INDEX_ELENCO = 0;
	private static final int TAB_INDEX_COMPOSIZIONE = 1;
	private static final int TAB_INDEX_RIEPILOGO = 2;
	private static final int TAB_INDEX_DIAG = 3;
	private static final int TAB_INDEX_ARCHIVIO = 4;
	private PanelElenco panelElenco = null;
	private PanelComposizione panelComp = null;
	private PanelRiepilogo panelRiepilogo = null;
	private PanelDiagnostica panelDiag = null;
	private PanelArchivioUniemens panelArchivio = null;

	public PanelUniEmens() {
		super();
		setTitle("Uniemens");
		addPanel(getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_ELENCO, "Elenco", getPanelElenco());
			tabbedPane.insertTab(TAB_INDEX_COMPOSIZIONE, "Composizione", getPanelComposizione());
			tabbedPane.insertTab(TAB_INDEX_RIEPILOGO, "Riepilogo", getPanelRiepilogo());
			tabbedPane.insertTab(TAB_INDEX_DIAG, "Diagnostica", getPanelDiag());
			tabbedPane.insertTab(TAB_INDEX_ARCHIVIO, "Archivio", getPanelArchivio());
		}
		return tabbedPane;
	}

	public PanelElenco getPanelElenco() {
		if (panelElenco == null) {
			// The list panel receives this screen as its owner.
			panelElenco = new PanelElenco(this);
		}
		return panelElenco;
	}

	public PanelComposizione getPanelComposizione() {
		if (panelComp == null) {
			panelComp = new PanelComposizione();
		}
		return panelComp;
	}

	public PanelRiepilogo getPanelRiepilogo() {
		if (panelRiepilogo == null) {
			panelRiepilogo = new PanelRiepilogo();
		}
		return panelRiepilogo;
	}

	public PanelDiagnostica getPanelDiag() {
		if (panelDiag == null) {
			panelDiag = new PanelDiagnostica();
			// The diagnostics toolbar is made visible when the panel is created.
			panelDiag.getToolbar().setVisible(true);
		}
		return panelDiag;
	}

    public PanelArchivioUniemens getPanelArchivio() {
		if (panelArchivio== null) {
			panelArchivio = new PanelArchivioUniemens();
		}
		return panelArchivio;
    }

    /**
     * Nasconde i tab di creazione, aggiorna Elenco e Archivio e torna al primo tab
     */
    public void update() {
    	// Hiding comes first, so after an update only Elenco and Archivio remain visible until
    	// creation is enabled again.
    	setCreazioneUniemensTabsEnabled(false);
    	getPanelElenco().update();
    	getPanelArchivio().update();
    	goToDenMensile();
    }

	public void goToDenMensile() {
		getTabbedPane().setSelectedIndex(TAB_INDEX_ELENCO);
	}

	public void goToComposizione() {
		getTabbedPane().setSelectedIndex(TAB_INDEX_COMPOSIZIONE);
	}

	public void goToRiepilogo() {
		getTabbedPane().setSelectedIndex(TAB_INDEX_RIEPILOGO);
	}

	public void goToDiag() {
		getTabbedPane().setSelectedIndex(TAB_INDEX_DIAG);	
	}
	
	public void goToArchivio() {
		getTabbedPane().setSelectedIndex(TAB_INDEX_ARCHIVIO);
	}

	/**
	 * Composition, summary and diagnostics are toggled as a group; Elenco and Archivio are not
	 * affected.
	 */
	public void setCreazioneUniemensTabsEnabled(boolean tabsEnabled) {
		Global.showTab(getTabbedPane(), TAB_INDEX_COMPOSIZIONE, tabsEnabled);
		Global.showTab(getTabbedPane(), TAB_INDEX_RIEPILOGO, tabsEnabled);
		Global.showTab(getTabbedPane(), TAB_INDEX_DIAG, tabsEnabled);
	}

}
