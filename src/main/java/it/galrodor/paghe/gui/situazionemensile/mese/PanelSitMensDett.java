/*
 * Shows the detail area under PanelSitMens as three tabs, filling only the visible one from the
 * parent's current selection each time the tab changes or the fields are refreshed. The Generale
 * tab gets the session impresa; the other two tabs get the selected Denunciaaziendale, which may
 * be null. Each refresh also sets the title and enables the parent's wizard button only while a
 * row is selected. save() copies the visible tab into the selected row, commits, and reloads the
 * parent table.
 */
package it.galrodor.paghe.gui.situazionemensile.mese;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelSitMensDett extends MyPanelDetail {

	/**
	 * Owning master panel; it supplies the selected row and impresa and must not be null, since
	 * updateFields and save call it directly.
	 */
	private PanelSitMens panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio posizione aziendale";

	// --------------------------------------------------------------------------

	private final int TAB_INDEX_GENERALE = 0;
	/**
	 * The index constants must match the insertion order in getTabbedPane, because updateFields
	 * and save compare them with getSelectedTabIndex.
	 */
	private final int TAB_INDEX_FONDI_PARITETICI_INTERPROF = 1;
	private final int TAB_INDEX_CONTRIB_ASSIST_CONTRATT = 2;

	private MyTabbedPane tabbedPane = null;
	private PanelGenerale panelGenerale = null;
	private PanelFondiPar panelFondiPar = null;
	private PanelContribAssistContr panelContribAssContr = null;

	// --------------------------------------------------------------------------

	public PanelSitMensDett(PanelSitMens panelParent) {
		this.panelParent = panelParent;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getTabbedPane());
	}

	// --------------------------------------------------------------------------

	public MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			// Switching tabs refreshes the fields, so a tab is only filled when it becomes
			// visible.
			tabbedPane = new MyTabbedPane() {
				@Override
				public void onTabChanged() {
					updateFields();
				}
			};

			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_FONDI_PARITETICI_INTERPROF, "Fondi paritetici interprofessionali", getPanelFondiPar());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_ASSIST_CONTRATT, "Contrib assist contrattuale", getPanelContribAssContr());
		}

		return tabbedPane;
	}

	// --------------------------------------------------------------------------

	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelGenerale();
		}

		return panelGenerale;
	}

	// --------------------------------------------------------------------------

	private PanelFondiPar getPanelFondiPar() {
		if (panelFondiPar == null) {
			panelFondiPar = new PanelFondiPar();
		}

		return panelFondiPar;
	}

	// --------------------------------------------------------------------------

	private PanelContribAssistContr getPanelContribAssContr() {
		if (panelContribAssContr == null) {
			panelContribAssContr = new PanelContribAssistContr();
		}

		return panelContribAssContr;
	}

	// --------------------------------------------------------------------------

	@Override
	public void updateFields() {

		// The title is reset first so that the name of a previous row does not remain after the
		// selection is cleared.
		this.setTitle(DEFAULT_TITLE);

		Impresa impresa = panelParent.getImpresaSelezionata();
		Denunciaaziendale da = panelParent.getDenunciaaziendale();
		if (da != null) {
			this.setTitle(DEFAULT_TITLE + " - " + da.toString());
		}

		// Keeps the wizard button off without a selection, so navigation is not started with a
		// null row.
		panelParent.enableWizardButtons(da != null);

		int selectedTabIndex = getTabbedPane().getSelectedTabIndex();

		switch (selectedTabIndex) {
		case TAB_INDEX_GENERALE:
			// This tab depends only on the impresa, so it is filled even when no row is selected.
			getPanelGenerale().updateFields(impresa);
			break;

		case TAB_INDEX_FONDI_PARITETICI_INTERPROF:
			// The sub-panel is passed null when nothing is selected.
			getPanelFondiPar().updateFields(da);
			break;

		case TAB_INDEX_CONTRIB_ASSIST_CONTRATT:
			getPanelContribAssContr().updateFields(da);
			break;

		default:
			break;
		}
	}

	// --------------------------------------------------------------------------

	@Override
	public void save() {
		Denunciaaziendale da = panelParent.getDenunciaaziendale();
		// With no selected row nothing is written or committed and the table is not reloaded.
		if (da != null) {
			int selectedTabIndex = getTabbedPane().getSelectedTabIndex();
			switch (selectedTabIndex) {
			// Only the two tabs below write into the row; on the Generale tab the default branch
			// copies nothing, but the commit and reload still run.
			case TAB_INDEX_FONDI_PARITETICI_INTERPROF:
				getPanelFondiPar().save(da);
				break;

			case TAB_INDEX_CONTRIB_ASSIST_CONTRATT:
				getPanelContribAssContr().save(da);
				break;

			default:
				break;
			}

			// The commit follows the copy into the row, and the reload after it lets the table
			// show the saved values.
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

	/**
	 * The parent calls this with 0 from update() to return to the Generale tab.
	 */
	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);
	}

}
