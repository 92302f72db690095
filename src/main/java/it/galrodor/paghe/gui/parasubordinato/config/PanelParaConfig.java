/*
 * Shows the detail editor for the parasubordinato held in the global session as a titled panel
 * wrapping a tabbed pane of eight sub-panels. Each sub-panel is built lazily by its own getter the
 * first time it is needed. Changing tab calls updateFields, which refreshes the title from the
 * session and reloads only the sub-panel of the selected tab. Sub-panels built with this as parent
 * read the current record through getParasubordinato and getProfiloLavoratore, and can show or
 * hide the Tirocinio tab through enableTabTirocinio. The shared worker panels from the lavoratore
 * package are built with the argument 2 instead.
 */
package it.galrodor.paghe.gui.parasubordinato.config;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfigAssicurazione;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfigDatiPrevidenziali;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfigFiscalita;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfigGenerale;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelParaConfig extends MyPanelWithTitle {
	
	private final String DEFAULT_TITLE_TOP = "Dettaglio parasubordinato";
	
	/**
	 * These constants serve both as insertion positions in getTabbedPane and as case labels in
	 * updateFields. They must stay in step with the insertion order, or a tab change would refresh
	 * a different panel from the one shown.
	 */
	public static final int TAB_INDEX_GENERALE = 0;
	public static final int TAB_INDEX_RAPP_ATTUALE = 1;
	public static final int TAB_INDEX_DATI_ASSUNZIONE = 2;
	public static final int TAB_INDEX_DATI_CESSAZIONE = 3;
	public static final int TAB_INDEX_DATI_PREVIDENZIALI = 4;
	public static final int TAB_INDEX_FISCALITA = 5;
	public static final int TAB_INDEX_ASSICURAZIONE = 6;
	public static final int TAB_INDEX_TIROCINIO = 7;
	
	private MyTabbedPane tabbedPane = null;
	private PanelLavConfigGenerale panelGenerale = null;
	private PanelRapportoAttuale panelRappAttuale = null;
	private PanelDatiAssunzione panelDatiAssunzione = null;
	private PanelCessazione panelDatiCessazione = null;
	private PanelLavConfigDatiPrevidenziali panelDatiPrevidenziali = null;
	private PanelLavConfigFiscalita panelFiscalita = null;
	private PanelLavConfigAssicurazione panelAssicurazione = null;
	private PanelTirocinio panelTirocinio = null;

	/**
	 * Create the panel.
	 */
	public PanelParaConfig() {
		// The bare default title is set here; updateFields later rebuilds it with the session
		// suffix.
		this.setTitle(this.DEFAULT_TITLE_TOP);
		addPanel(getTabbedPane());
	}
	
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			// The anonymous subclass routes every tab change to updateFields, so each sub-panel
			// reloads its data only when it becomes visible.
			tabbedPane = new MyTabbedPane() {
				@Override
				public void onTabChanged() {
					PanelParaConfig.this.updateFields();
				}
			};
			// Tabs are inserted in ascending index order, so each insertTab places its panel
			// directly after the previous one.
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_RAPP_ATTUALE, "Rapporto attuale", getPanelRappAttuale());
			tabbedPane.insertTab(TAB_INDEX_DATI_ASSUNZIONE, "Dati assunzione", getPanelDatiAssunzione());
			tabbedPane.insertTab(TAB_INDEX_DATI_CESSAZIONE, "Dati cessazione", getPanelDatiCessazione());
			tabbedPane.insertTab(TAB_INDEX_DATI_PREVIDENZIALI, "Dati previdenziali", getPanelDatiPrevidenziali());
			tabbedPane.insertTab(TAB_INDEX_FISCALITA, "Tassazione", getPanelFiscalita());
			tabbedPane.insertTab(TAB_INDEX_ASSICURAZIONE, "Assicurazione", getPanelAssicurazione());
			tabbedPane.insertTab(TAB_INDEX_TIROCINIO, "Tirocinio", getPanelTirocinio());
		}
		return tabbedPane;
	}
	
	public void updateFields() {
		// The title is rebuilt from the constant each time, so repeated refreshes never stack
		// suffixes. No separator is added here, so any spacing has to come from
		// getTitleForParasubordinato.
		this.setTitle(DEFAULT_TITLE_TOP + Global.session.getTitleForParasubordinato());
		int selectedTabIndex = getTabbedPane().getSelectedTabIndex();
		// An index that matches no case refreshes only the title and leaves every sub-panel as it
		// is.
		switch (selectedTabIndex) {
			case TAB_INDEX_GENERALE:
				getPanelGenerale().updateFields();
				break;
			case TAB_INDEX_RAPP_ATTUALE:
				getPanelRappAttuale().updateFields();
				break;
			case TAB_INDEX_DATI_ASSUNZIONE:
				getPanelDatiAssunzione().updateFields();
				break;
			case TAB_INDEX_DATI_CESSAZIONE:
				getPanelDatiCessazione().updateFields();
				break;
			case TAB_INDEX_DATI_PREVIDENZIALI:
				getPanelDatiPrevidenziali().updateFields();
				break;
			case TAB_INDEX_FISCALITA:
				getPanelFiscalita().updateFields();
				break;
			case TAB_INDEX_ASSICURAZIONE:
				getPanelAssicurazione().updateFields();
				break;
			case TAB_INDEX_TIROCINIO:
				getPanelTirocinio().updateFields();
				break;
		}
	}
	
	private PanelLavConfigGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			// Getters such as this one create the panel at most once; later calls return the same
			// instance, so state a panel holds survives tab switches.
			panelGenerale = new PanelLavConfigGenerale(2);
		}
		return panelGenerale;
	}
	
	private PanelRapportoAttuale getPanelRappAttuale() {
		if (panelRappAttuale == null) {
			// The parent reference lets the sub-panel reach the session record and toggle the
			// Tirocinio tab.
			panelRappAttuale = new PanelRapportoAttuale(this);
		}
		return panelRappAttuale;
	}
	
	private PanelDatiAssunzione getPanelDatiAssunzione() {
		if (panelDatiAssunzione == null) {
			panelDatiAssunzione = new PanelDatiAssunzione(this);
		}
		return panelDatiAssunzione;
	}
	
	private PanelCessazione getPanelDatiCessazione() {
		if (panelDatiCessazione == null) {
			panelDatiCessazione = new PanelCessazione(this);
		}
		return panelDatiCessazione;
	}
	
	private PanelLavConfigDatiPrevidenziali getPanelDatiPrevidenziali() {
		if (panelDatiPrevidenziali == null) {
			panelDatiPrevidenziali = new PanelLavConfigDatiPrevidenziali(2);
		}
		return panelDatiPrevidenziali;
	}
	
	private PanelLavConfigFiscalita getPanelFiscalita() {
		if (panelFiscalita == null) {
			panelFiscalita = new PanelLavConfigFiscalita(2);
		}
		return panelFiscalita;
	}
	
	private PanelLavConfigAssicurazione getPanelAssicurazione() {
		if (panelAssicurazione == null) {
			panelAssicurazione = new PanelLavConfigAssicurazione(2);
		}
		return panelAssicurazione;
	}
	
	private PanelTirocinio getPanelTirocinio() {
		if (panelTirocinio == null) {
			panelTirocinio = new PanelTirocinio(this);
		}
		return panelTirocinio;
	}

	protected Parasubordinato getParasubordinato() {
		// Reads the session on every call rather than caching, so sub-panels always see the record
		// currently selected.
		return Global.session.getParasubordinato();
	}

	/**
	 * Returns null when the session holds no parasubordinato. Otherwise it passes the linked
	 * Lavoratore, unchecked, to Profilolavoratore.getOrCreate.
	 */
	protected Profilolavoratore getProfiloLavoratore() {
		Profilolavoratore profiloLav = null;
		Parasubordinato para = getParasubordinato();
		if (para != null) {
			Lavoratore lav = para.getToLavoratore();
			profiloLav = Profilolavoratore.getOrCreate(lav);
		}
		return profiloLav;
	}
	
	protected void enableTabTirocinio(boolean enabled) {
		// Visibility of the Tirocinio tab is delegated to Global.showTab using its fixed index;
		// callers decide the flag from the relationship type.
		Global.showTab(getTabbedPane(), TAB_INDEX_TIROCINIO, enabled);
	}

	public void setSelectedTab(int i) {
		// The argument is expected to be one of the TAB_INDEX constants above.
		getTabbedPane().setSelectedTab(i);
	}
	
}
