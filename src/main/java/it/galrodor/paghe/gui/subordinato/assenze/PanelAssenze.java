/*
 * Hosts the absences section as a titled panel with five tabs, each a sub-panel that is built once
 * and kept in its field. The constructor builds the tab pane, and that creates every sub-panel, so
 * each getter after that just returns the cached instance. update resets the dependent tabs,
 * rebuilds the title from the current session position, refreshes every tab and goes back to the
 * first one. The narrower refresh methods re-run only the tabs that a change touches.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelAssenze extends MyPanelWithTitle {

	private static final String TOP_TITLE = "Assenze";

	/**
	 * Tab positions. Tabs are inserted in this ascending order, so each index equals the tab count
	 * at insertion time and every insert appends at the end.
	 */
	private static final int TAB_INDEX_GEST_ASSENZE = 0;
	private static final int TAB_INDEX_COPERT_SETT = 1;
	private static final int TAB_INDEX_DIFF_ACC = 2;
	private static final int TAB_INDEX_RIEP_EVENTI = 3;
	private static final int TAB_INDEX_DATI_STAT = 4;

	private MyTabbedPane tabbedPane = null;
	private PanelGestione panelGestione = null;
	private PanelCopertSett panelCopertSett = null;
	private PanelDiffAcc panelDiffAcc = null;
	private PanelRiepEventi panelRiepEventi = null;
	private PanelDatiStat panelDatiStat = null;

	public PanelAssenze() {
		super();
		setTitle(TOP_TITLE);
		addPanel(getTabbedPane());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GEST_ASSENZE, "Gestione assenze", getPanelGestione());
			tabbedPane.insertTab(TAB_INDEX_COPERT_SETT, "Copertura settimane Inps", getPanelCopertSett());
			tabbedPane.insertTab(TAB_INDEX_DIFF_ACC, "Diff. accreditabili figurativamente", getPanelDiffAcc());
			tabbedPane.insertTab(TAB_INDEX_RIEP_EVENTI, "Riepilogo eventi con copertura Inps", getPanelRiepEventi());
			tabbedPane.insertTab(TAB_INDEX_DATI_STAT, "Dati statistici", getPanelDatiStat());
		}
		return tabbedPane;
	}

	private PanelGestione getPanelGestione() {
		if (panelGestione == null) {
			panelGestione = new PanelGestione();
		}
		return panelGestione;
	}

	private PanelCopertSett getPanelCopertSett() {
		if (panelCopertSett == null) {
			panelCopertSett = new PanelCopertSett();
		}
		return panelCopertSett;
	}

	private PanelDiffAcc getPanelDiffAcc() {
		if (panelDiffAcc == null) {
			panelDiffAcc = new PanelDiffAcc();
		}
		return panelDiffAcc;
	}

	protected PanelRiepEventi getPanelRiepEventi() {
		if (this.panelRiepEventi == null) {
			this.panelRiepEventi = new PanelRiepEventi();
		}
		return this.panelRiepEventi;
	}

	protected PanelDatiStat getPanelDatiStat() {
		if (this.panelDatiStat == null) {
			this.panelDatiStat = new PanelDatiStat();
		}
		return this.panelDatiStat;
	}

	protected void goNext() {
		Navigation.goToSubPresenze();
	}

	public void update() {
		clearAll();
		// The session supplies a suffix for the current subordinate position, so the title is
		// rebuilt from TOP_TITLE on each call and is not appended to the previous title.
		setTitle(TOP_TITLE + Global.session.getTitleForPosizioneSubordinato());
		// Gestione is refreshed before DatiStat, because DatiStat looks up the selected absence
		// through the global panels manager and getAssenzaSelezionata.
		getPanelGestione().update();
		getPanelDiffAcc().update();
		getPanelDatiStat().update();
		getPanelCopertSett().update();
		getPanelRiepEventi().update();
		// Index 0 is TAB_INDEX_GEST_ASSENZE, so each full update returns the user to the Gestione
		// tab.
		getTabbedPane().setSelectedTab(0);
	}

	/**
	 * Empties only the four dependent tabs. The Gestione tab is left to its own update.
	 */
	private void clearAll() {
		getPanelCopertSett().clearFields();
		getPanelDiffAcc().clearFields();
		getPanelDatiStat().clearFields();
		getPanelRiepEventi().clearFields();
		getPanelRiepEventi().clearFields2();
	}

	public void updateOnDatoRetribchanged() {
		// Chiamato dopo aver aggiunto, cancellato o modificato un dato retributivo
		getPanelCopertSett().update();
		getPanelRiepEventi().update();
	}
	
	/**
	 * Refreshes every tab except Gestione, and does not clear any of them first.
	 */
	public void updateAfterChanges() {
		getPanelDiffAcc().update();
		getPanelDatiStat().update();
		updateOnDatoRetribchanged();
	}

	/**
	 * Delegates to the Gestione tab. PanelDatiStat treats a null result as no selection.
	 */
	public Assenza getAssenzaSelezionata() {
		return getPanelGestione().getAssenza();
	}
}
