/*
 * Hosts the detail of the persona giuridica selected in the parent PanelPg as three tabs (general,
 * forma giuridica and ente pubblico) and keeps them in step with that selection. updateFields
 * pushes the selected row, or null, into every tab, and shows the ente pubblico tab only for an
 * impresa under ex-Inpdap management. save makes each tab write into that same row, then commits
 * and reloads the parent table.
 */
package it.galrodor.paghe.gui.anagrafica.pg;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelPgDett extends MyPanelDetail {

	private PanelPg panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio persona giuridica";
	/**
	 * Positions used when inserting the tabs and by callers of setSelectedTab. getTabbedPane
	 * inserts the tabs in this 0, 1, 2 order.
	 */
	public static final int TAB_INDEX_GENERALE = 0;
	public static final int TAB_INDEX_FORMA_GIURIDICA = 1;
	public static final int TAB_INDEX_ENTE_PUBBLICO = 2;
	private MyTabbedPane tabbedPane = null;
	private PanelPgGenerale panelGenerale = null;
	private PanelPgFormaGiuridica panelFormaGiuridica = null;
	private PanelPgEntePa panelEntePubblico = null;

	/**
	 * Create the panel.
	 */
	public PanelPgDett(PanelPg panelParent) {
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_FORMA_GIURIDICA, "Forma giuridica", getPanelFormaGiuridica());
			tabbedPane.insertTab(TAB_INDEX_ENTE_PUBBLICO, "Ente pubblico", getPanelEntePubblico());
		}
		return tabbedPane;
	}

	private PanelPgGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelPgGenerale();
		}
		return panelGenerale;
	}

	protected PanelPgFormaGiuridica getPanelFormaGiuridica() {
		if (panelFormaGiuridica == null) {
			panelFormaGiuridica = new PanelPgFormaGiuridica();
		}
		return panelFormaGiuridica;
	}

	private PanelPgEntePa getPanelEntePubblico() {
		if (panelEntePubblico == null) {
			panelEntePubblico = new PanelPgEntePa();
		}
		return panelEntePubblico;
	}

	@Override
	public void updateFields() {
		// The title is reset first so that with no selection it falls back to the plain default.
		// With a selection it becomes "Dettaglio persona giuridica - " followed by the ragione
		// sociale.
		setTitle(DEFAULT_TITLE);
		boolean bEnteEnabled = false;
		Personagiuridica pg = panelParent.getPersonagiuridica();
		if (pg != null) {
			setTitle(DEFAULT_TITLE + " - " + pg.getRagionesociale());
			Impresa impresa = Impresa.get(pg);
			if (impresa != null) {
				if (impresa.isGestioneExInpdap()) {
					bEnteEnabled = true;
				}
			}
		}
		// The ente tab is hidden with no selection, with no impresa, or when the impresa is not
		// ex-Inpdap. PanelPgEntePa.save applies the same ex-Inpdap test before writing.
		Global.showTab(getTabbedPane(), TAB_INDEX_ENTE_PUBBLICO, bEnteEnabled);

		// Aggiorna tutti i pannelli con i dati della PG
		getPanelGenerale().updateFields(pg);
		getPanelFormaGiuridica().updateFields(pg);
		getPanelEntePubblico().updateFields(pg);
		// Keeps the impresa button usable only while a row is selected.
		panelParent.enableWizardButtons(pg != null ? true : false);
	}

	@Override
	public void save() {
		Personagiuridica pg = panelParent.getPersonagiuridica();
		if (pg != null) {
			getPanelGenerale().save(pg);
			getPanelFormaGiuridica().save(pg);
			getPanelEntePubblico().save(pg);
			// Commits after all three tabs have written into pg. The ente tab may already have
			// committed its own part during its save.
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);
	}
}
