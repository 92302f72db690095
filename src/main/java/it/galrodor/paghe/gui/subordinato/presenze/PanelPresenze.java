/*
 * Shows the attendance screen as a titled panel with two tabs, management and summary, built on
 * first access and then reused. update sets the title from the session's current position and then
 * refreshes both tabs. The position and the subordinate are read from Global.session on every call
 * instead of being stored here.
 */
package it.galrodor.paghe.gui.subordinato.presenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelPresenze extends MyPanelWithTitle {

	private static final String TOP_TITLE = "Presenze";

	/**
	 * Indices passed to insertTab; inserting 0 before 1 keeps management first and the summary
	 * second.
	 */
	private static final int TAB_INDEX_GEST_PRES = 0;
	private static final int TAB_INDEX_RIEP = 1;

	private MyTabbedPane tabbedPane = null;
	private PanelGestione panelGestione = null;
	private PanelRiepilogo panelRiepilogo = null;

	/**
	 * Create the panel.
	 */
	public PanelPresenze() {
		super();
		setTitle(TOP_TITLE);
		addPanel(getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GEST_PRES, "Gestione presenze", getPanelGestione());
			tabbedPane.insertTab(TAB_INDEX_RIEP, "Riepilogo", getPanelRiepilogo());
		}
		return tabbedPane;
	}

	public void update() {
		// The session supplies the suffix, so the title follows whichever position is current when
		// update runs.
		setTitle(TOP_TITLE + Global.session.getTitleForPosizioneSubordinato());
		getPanelGestione().update();
		getPanelRiepilogo().update();
	}

	public PanelGestione getPanelGestione() {
		if (panelGestione == null) {
			panelGestione = new PanelGestione();
		}
		return panelGestione;
	}

	public PanelRiepilogo getPanelRiepilogo() {
		if (panelRiepilogo == null) {
			panelRiepilogo = new PanelRiepilogo();
		}
		return panelRiepilogo;
	}

	public Posizionesubordinato getPosizione() {
		return Global.session.getPosizioneSub();
	}

	public Subordinato getSubordinato() {
		return Global.session.getSubordinato();
	}

}
