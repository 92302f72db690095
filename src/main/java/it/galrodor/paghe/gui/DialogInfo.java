/*
 * Shows an information dialog whose centre is a tabbed pane of seven info panels, each built
 * lazily by its own getter on first use. The constructor builds the tab pane, so every tabbed
 * panel is created at once. After that, each tab switch calls updateFields, which refreshes only
 * the registration panel when its tab is selected. The other panels keep whatever they loaded when
 * they were created.
 */
package it.galrodor.paghe.gui;

import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class DialogInfo extends MyJDialog {
	
	/**
	 * Insert positions for the tabs. updateFields compares the selected index against these, so
	 * each value must stay equal to the position its panel really ends up at.
	 */
	private static final int TAB_INDEX_APPLICAZIONE = 0;
	private static final int TAB_INDEX_ASSISTENZA = 1;
	private static final int TAB_INDEX_DATABASE = 2;
	private static final int TAB_INDEX_JAVA = 3;
	private static final int TAB_INDEX_SISTEMA = 4;
	private static final int TAB_INDEX_RISORSE = 5;
	private static final int TAB_INDEX_REGISTRAZIONE = 6;

	private MyTabbedPane tabbedPane = null;
	private PanelInfoApplicazione panelApplicazione = null;
	private PanelInfoAssistenza panelAssistenza = null;
	private PanelInfoDatabase panelDatabase = null;
	private PanelInfoJava panelJava = null;
	private PanelInfoSistema panelSistema = null;
	private PanelInfoConfigurazione panelConfig = null;
	private PanelInfoRisorse panelRisorse = null;
	private PanelInfoRegistrazione panelRegistrazione = null;

	/**
	 * This is the default constructor
	 */
	public DialogInfo() {
		super();
		// Building the centre here forces all tab panels to be created before the dialog is sized
		// and titled.
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(700, 600);
		this.setDialogTitle(null);
		this.setTitle("Paghe Open");
		this.hideButtonAnnulla();
	}

	/**
	 * Questo metodo inizializza panelCenter
	 * 
	 * @return it.galrodor.swing.components.tabbedpane.MyTabbedPane
	 */
	@Override
	public MyTabbedPane getPanelCenter() {
		if (this.tabbedPane == null) {
			// Anonymous subclass so that a tab change is routed back to this dialog's
			// updateFields.
			this.tabbedPane = new MyTabbedPane() {

				@Override
				public void onTabChanged() {
					DialogInfo.this.updateFields();
				}				
			};
			// Tabs are inserted in ascending index order, 0 to 6, so each insert position is the
			// next free slot. Inserting in another order could leave tabs at positions other than
			// their constants, and updateFields would then refresh on the wrong tab.
			this.tabbedPane.insertTab(TAB_INDEX_APPLICAZIONE, "Applicazione", this.getPanelApplicazione());
			this.tabbedPane.insertTab(TAB_INDEX_ASSISTENZA, "Assistenza", this.getPanelAssistenza());
			this.tabbedPane.insertTab(TAB_INDEX_DATABASE, "Database", this.getPanelDatabase());
			this.tabbedPane.insertTab(TAB_INDEX_JAVA, "Java", this.getPanelJava());
			this.tabbedPane.insertTab(TAB_INDEX_SISTEMA, "Sistema", this.getPanelSistema());
			this.tabbedPane.insertTab(TAB_INDEX_RISORSE, "Risorse", this.getPanelRisorse());
			this.tabbedPane.insertTab(TAB_INDEX_REGISTRAZIONE, "Registrazione", this.getPanelRegistrazione());
		}
		return this.tabbedPane;
	}

	public PanelInfoApplicazione getPanelApplicazione() {
		if (this.panelApplicazione == null) {
			this.panelApplicazione = new PanelInfoApplicazione();
		}
		return this.panelApplicazione;
	}

	public PanelInfoAssistenza getPanelAssistenza() {
		if (this.panelAssistenza == null) {
			this.panelAssistenza = new PanelInfoAssistenza();
		}
		return this.panelAssistenza;
	}

	public PanelInfoDatabase getPanelDatabase() {
		if (this.panelDatabase == null) {
			this.panelDatabase = new PanelInfoDatabase();
		}
		return this.panelDatabase;
	}

	public PanelInfoJava getPanelJava() {
		if (this.panelJava == null) {
			this.panelJava = new PanelInfoJava();
		}
		return this.panelJava;
	}

	public PanelInfoSistema getPanelSistema() {
		if (this.panelSistema == null) {
			this.panelSistema = new PanelInfoSistema();
		}
		return this.panelSistema;
	}

	public PanelInfoConfigurazione getPanelConfig() {
		if (this.panelConfig == null) {
			this.panelConfig = new PanelInfoConfigurazione();
		}
		return this.panelConfig;
	}

	public PanelInfoRisorse getPanelRisorse() {
		if (this.panelRisorse == null) {
			this.panelRisorse = new PanelInfoRisorse();
		}
		return this.panelRisorse;
	}

	public PanelInfoRegistrazione getPanelRegistrazione() {
		if (this.panelRegistrazione == null) {
			this.panelRegistrazione = new PanelInfoRegistrazione();
		}
		return this.panelRegistrazione;
	}

	private void updateFields() {
		// Only the registration tab, index 6, is refreshed on selection; any other index falls
		// through to the empty default.
		int selectedTabIndex = this.getPanelCenter().getSelectedTabIndex();
		switch (selectedTabIndex) {
			case TAB_INDEX_REGISTRAZIONE:
				this.getPanelRegistrazione().updateFields();
				break;
			default:
				break;
		}
	}

}
