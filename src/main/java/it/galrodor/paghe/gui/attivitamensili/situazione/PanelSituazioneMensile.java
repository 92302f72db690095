/*
 * Groups five monthly-status panels as tabs of one titled panel and forwards refreshes to them.
 * The tabbed pane and every child panel are created lazily by their getters, though the
 * constructor reaches all of them at once through getTabbedPane. update calls each child's update
 * in tab order; for the companies tab this resets its filters and empties its table instead of
 * reloading it.
 */
package it.galrodor.paghe.gui.attivitamensili.situazione;

import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelSituazioneMensile extends MyPanelWithTitle {

	/**
	 * Tab positions; getTabbedPane inserts in ascending order 0 to 4, so each index equals the
	 * current tab count at the moment of insertion and the tabs appear in this order.
	 */
	private static final int TAB_INDEX_LAVORATORI = 0;
	private static final int TAB_INDEX_UNIEMENS = 1;
	private static final int TAB_INDEX_IMPRESE = 2;
	private static final int TAB_INDEX_ASSEGNIANF = 3;
	private static final int TAB_INDEX_DETRAZ_FAMILIARI = 4;

	private MyTabbedPane tabbedPane = null;
	private PanelLavoratori panelLavoratori = null;
	private PanelUniemens panelUniemens = null;
	private PanelImprese panelImprese = null;
	private PanelAssegniAnf panelAssegniAnf = null;
	private PanelDetrazioniFamiliari paneldetrazFamiliari = null;

	/**
	 * Create the panel.
	 */
	public PanelSituazioneMensile() {
		setTitle("Situazione");
		addPanel(getTabbedPane());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_LAVORATORI, "Lavoratori", getPanelLavoratori());
			tabbedPane.insertTab(TAB_INDEX_UNIEMENS, "Uniemens", getPanelUniemens());
			tabbedPane.insertTab(TAB_INDEX_IMPRESE, "Imprese", getPanelImprese());
			tabbedPane.insertTab(TAB_INDEX_ASSEGNIANF, "Assegni nucleo familiare", getPanelAssegniAnf());
			tabbedPane.insertTab(TAB_INDEX_DETRAZ_FAMILIARI, "Detrazioni familiari", getPaneldetrazFamiliari());
		}
		return tabbedPane;
	}

	private PanelLavoratori getPanelLavoratori() {
		if (panelLavoratori == null) {
			panelLavoratori = new PanelLavoratori("Lavoratori (situazione elaborazioni)");
			panelLavoratori.hidePeriodo();
		}
		return panelLavoratori;
	}

	private PanelUniemens getPanelUniemens() {
		if (panelUniemens == null) {
			panelUniemens = new PanelUniemens();
		}
		return panelUniemens;
	}

	private PanelImprese getPanelImprese() {
		if (panelImprese == null) {
			panelImprese = new PanelImprese();
		}
		return panelImprese;
	}

	private PanelAssegniAnf getPanelAssegniAnf() {
		if (panelAssegniAnf == null) {
			panelAssegniAnf = new PanelAssegniAnf();
		}
		return panelAssegniAnf;
	}

	private PanelDetrazioniFamiliari getPaneldetrazFamiliari() {
		if (paneldetrazFamiliari == null) {
			paneldetrazFamiliari = new PanelDetrazioniFamiliari();
		}
		return paneldetrazFamiliari;
	}

	/**
	 * The children hold independent state, so each is refreshed separately and the order of these
	 * calls does not pass data between them.
	 */
	public void update() {
		getPanelLavoratori().update();
		getPanelUniemens().update();
		getPanelImprese().update();
		getPanelAssegniAnf().update();
		getPaneldetrazFamiliari().update();
	}

}
