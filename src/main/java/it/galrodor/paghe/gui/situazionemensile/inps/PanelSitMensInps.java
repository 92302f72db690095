/*
 * A titled container that shows a denuncia aziendale's INPS data in three tabs: Generale, Altre
 * partite a debito and Altre partite a credito. updateFields stores the denuncia in this object
 * and then refreshes each tab. Each tab gets this object in its constructor and reads the denuncia
 * back through getDenuncia, so the denuncia has to be assigned before the tabs refresh.
 */
package it.galrodor.paghe.gui.situazionemensile.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

/**
 * Pannello "situazione mensile" della sezione "inps".
 * 
 */
public class PanelSitMensInps extends MyPanelWithTitle {

	/**
	 * Fixed start of the title. updateFields appends the session's denuncia title to it.
	 */
	static final private String DEFAULT_TITLE = "Inps";

	/**
	 * These indices give both the insertion position of each tab and the tab that updateFields
	 * selects.
	 */
	static final private int TAB_INDEX_GENERALE = 0;
	static final private int TAB_INDEX_ALTRE_PART_DEB = 1;
	static final private int TAB_INDEX_ALTRE_PART_CRED = 2;

	private MyTabbedPane tabbedPane = null;
	private PanelGenerale panelGenerale = null;
	private PanelAltrePartDebito panelAltrePartDeb = null;
	private PanelAltrePartCredito panelAltrePartCred = null;

	/**
	 * Stays null until the first updateFields. PanelGenerale checks for null before using it.
	 */
	private Denunciaaziendale denuncia = null;

	/**
	 * Costruttore.
	 * 
	 */
	public PanelSitMensInps() {
		setTitle(DEFAULT_TITLE);
		addPanel(getTabbedPane());
	}

	/**
	 * Ritorna il tabbed pane.
	 * 
	 * @return
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_ALTRE_PART_DEB, "Altre partite a debito", getPanelAltrePartDeb());
			tabbedPane.insertTab(TAB_INDEX_ALTRE_PART_CRED, "Altre partite a credito", getPanelAltrePartCred());
		}
		return tabbedPane;
	}

	/**
	 * Ritorna il panel "generale".
	 * 
	 * @return
	 */
	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelGenerale(this);
		}
		return panelGenerale;
	}

	/**
	 * Ritorna il panel "altre partite a debito".
	 * 
	 * @return
	 */
	private PanelAltrePartDebito getPanelAltrePartDeb() {
		if (panelAltrePartDeb == null) {
			panelAltrePartDeb = new PanelAltrePartDebito(this);
		}
		return panelAltrePartDeb;
	}

	/**
	 * Ritorna il panel "altre partite a credito".
	 * 
	 * @return
	 */
	private PanelAltrePartCredito getPanelAltrePartCred() {
		if (panelAltrePartCred == null) {
			panelAltrePartCred = new PanelAltrePartCredito(this);
		}
		return panelAltrePartCred;
	}

	/**
	 * Aggiorna i campi del pannello.
	 * 
	 * @param denuncia
	 */
	public void updateFields(Denunciaaziendale denuncia) {
		// This assignment has to come first, because the three tab updates below read the denuncia
		// through getDenuncia.
		this.denuncia = denuncia;
		setTitle(DEFAULT_TITLE + Global.session.getTitleForDenunciaAziendale());
		// Each reload returns the user to the Generale tab.
		getTabbedPane().setSelectedTab(TAB_INDEX_GENERALE);
		getPanelGenerale().updateFields();
		getPanelAltrePartDeb().update();
		getPanelAltrePartCred().update();
	}

	/**
	 * Ritorna la denuncia aziendale corrente.
	 * 
	 * @return
	 */
	protected Denunciaaziendale getDenuncia() {
		return this.denuncia;
	}
}
