/*
 * Options screen for the employer currently selected in the global session, with a general tab and
 * a printouts tab. update sets the title and loads the selected Impresa into both tabs. save
 * writes both tabs back for that same session selection, so the selection should not change
 * between the two calls.
 */
package it.galrodor.paghe.gui.datore.opzioni;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelDatoreOpzioni extends MyPanelWizard {

	/**
	 * Prefix of the panel title; update appends the session's company title to it.
	 */
	private final String DEFAULT_TITLE_TOP = "Opzioni";
	private final int TAB_INDEX_GENERALE = 0;
	private final int TAB_INDEX_STAMPE = 1;

	private MyTabbedPane tabbedPane = null;
	private PanelGenerale panelGenerale = null;
	private PanelStampe panelStampe = null;

	public PanelDatoreOpzioni() {
		this.addPanel(getTabbedPane());
		this.addToolbar(getToolBar());
	}

	public void save() {
		Impresa impresa = getImpresaSelezionata();
		getPanelGenerale().save(impresa);
		getPanelStampe().save(impresa);
	}

	protected void clearFields() {
	}

	public void update() {
		this.setTitle(DEFAULT_TITLE_TOP + Global.session.getTitleForImpresa());
		Impresa impresa = getImpresaSelezionata();
		getPanelGenerale().updateFields(impresa);
		getPanelStampe().updateFields(impresa);
	}

	private Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}

	/**
	 * Tabs are inserted at fixed indexes. The lazy getters make the tabs hold the same panel
	 * instances that update and save use.
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_STAMPE, "Stampe", getPanelStampe());
		}
		return tabbedPane;
	}

	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelGenerale();
		}
		return panelGenerale;
	}

	private PanelStampe getPanelStampe() {
		if (panelStampe == null) {
			panelStampe = new PanelStampe();
		}
		return panelStampe;
	}

}
