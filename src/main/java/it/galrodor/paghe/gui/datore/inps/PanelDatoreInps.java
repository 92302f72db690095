/*
 * Shows a titled company INPS panel whose body is a tabbed pane with a configuration tab and a
 * wage-integration tab. The tabbed pane and each tab are built lazily on first access, and the
 * constructor triggers that build. Both tabs receive this panel as parent and read the selected
 * company back through getImpresa, which reads the global session. update() puts the session's
 * company suffix into the title and reloads both tabs' fields.
 */
package it.galrodor.paghe.gui.datore.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelDatoreInps extends MyPanelWithTitle {

	private static final String DEFAULT_TITLE_TOP = "Posizione Inps";
	/**
	 * Positions passed to insertTab when the tabbed pane is built.
	 */
	public static final int INDEX_CONFIG = 0;
	public static final int INDEX_INTEGRAZ_SALARIALE = 1;

	private MyTabbedPane tabbedPane = null;
	private PanelConfig panelConfig = null;
	private PanelIntegrazSalariale panelIntegrazSalariale = null;

	public PanelDatoreInps() {
		setTitle(DEFAULT_TITLE_TOP);
		addPanel(getTabbedPane());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(INDEX_CONFIG, "Configurazione", getPanelConfig());
			tabbedPane.insertTab(INDEX_INTEGRAZ_SALARIALE, "Integrazione salariale", getPanelIntegrazSalariale());
		}
		return tabbedPane;
	}

	private PanelConfig getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new PanelConfig(this);
		}
		return panelConfig;
	}

	private PanelIntegrazSalariale getPanelIntegrazSalariale() {
		if (panelIntegrazSalariale == null) {
			panelIntegrazSalariale = new PanelIntegrazSalariale(this);
		}
		return panelIntegrazSalariale;
	}

	public void update() {
		setTitle(DEFAULT_TITLE_TOP + Global.session.getTitleForImpresa());
		getPanelConfig().updateFields();
		getPanelIntegrazSalariale().updateFields();
	}

	public Sedeimpresa getSedeImpresaSel() {
		return getPanelConfig().getSedeimpresa();
	}

	protected Impresa getImpresa() {
		return Global.session.getImpresaSelezionata();
	}
}
