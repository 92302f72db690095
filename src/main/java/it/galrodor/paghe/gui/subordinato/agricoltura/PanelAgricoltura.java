/*
 * Groups a subordinate's agriculture pages into two tabs, the retribution data list and the TFR
 * accrual form, and refreshes both from the session's current position. update obtains one
 * DmagLavoratore for that position and hands the same instance to both tabs, so they show and edit
 * the same record.
 */
package it.galrodor.paghe.gui.subordinato.agricoltura;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelAgricoltura extends MyPanelWithTitle{

	/**
	 * The tab indices also serve as insertion positions, so tab 0 must be inserted before tab 1,
	 * as getTabbedPane does.
	 */
	private static final int TAB_INDEX_SITUAZ_AGRICOLTURA = 0;
	private static final int TAB_INDEX_ACCANTONAMENTO = 1;

	private MyTabbedPane tabbedPane = null;
	private PanelSituazione panelSituazAgricoltura = null;
	private PanelAccantonamento panelAccantonamento = null;

	public PanelAgricoltura() {
		setTitle("Agricoltura"); //$NON-NLS-1$
		addPanel(getTabbedPane());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_SITUAZ_AGRICOLTURA, "Situazione agricoltura", getPanelSituazAgricoltura()); //$NON-NLS-1$
			tabbedPane.insertTab(TAB_INDEX_ACCANTONAMENTO, "Accantonamento", getPanelAccantonamento()); //$NON-NLS-1$
		}
		return tabbedPane;
	}

	private PanelAccantonamento getPanelAccantonamento() {
		if (panelAccantonamento == null) {
			panelAccantonamento = new PanelAccantonamento();
		}
		return panelAccantonamento;
	}

	private PanelSituazione getPanelSituazAgricoltura() {
		if (panelSituazAgricoltura == null) {
			panelSituazAgricoltura = new PanelSituazione();
		}
		return panelSituazAgricoltura;
	}

	public void update() {

		final Posizionesubordinato posSub = Global.session.getPosizioneSub();

		final String title = "Agricoltura"+ Global.session.getTitleForPosizioneSubordinato();
		setTitle(title);

		// posSub is passed on exactly as read from the session, with no null check here.
		final DmagLavoratore dmagLav = DmagLavoratore.getOrCreateDaPrecedente(posSub);
		getPanelSituazAgricoltura().update(dmagLav);
		getPanelAccantonamento().updateFields(dmagLav);
	}

}
