/*
 * Shows the selected company's details as seven tabs inside a wizard panel, with each tab's panel
 * built lazily on first access. The constructor builds the tabbed pane, and its tab-change hook
 * calls update. update resets the title, adds the session company's title when one is selected,
 * and reloads only the panel on the visible tab. Every panel reads the company from
 * Global.session, so the session's selection must be set before update runs. save writes only the
 * general panel.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelDatoreDettaglio extends MyPanelWizard
{
	/**
	 * Built once by getTabbedPane; the tabs must follow the TAB_INDEX order, because update maps
	 * the selected index back to a panel through those constants.
	 */
	private MyTabbedPane tabbedPane = null;
	private static final String defaultTitleTop = "Dettaglio";
	private PanelGenerale panelGenerale = null;
	private PanelContratto panelContratto = null;
	private PanelForzaLavoro panelForzaLavoro = null;
	private PanelProfiloFiscale panelProfiloFiscale = null;
	private PanelProfiloContributivo panelProfiloContributivo = null;
	private PanelAltro panelAltro = null;
	private PanelTrattamentoDati panelTrattamentoDati = null;

	/**
	 * These positions are used both to insert the tabs and to choose which panel update reloads.
	 * Keep them contiguous from 0 and in insertion order.
	 */
	public static final int TAB_INDEX_GENERALE = 0;
	public static final int TAB_INDEX_CONTRATTO = 1;
	public static final int TAB_INDEX_FORZA_LAVORO = 2;
	public static final int TAB_INDEX_PROFILO_FISCALE = 3;
	public static final int TAB_INDEX_PROFILO_CONTRIBUTIVO = 4;
	public static final int TAB_INDEX_ALTRO = 5;
	public static final int TAB_INDEX_TRATTAMENTO_DATI = 6;

	/**
	 * This is the default constructor
	 */
	public PanelDatoreDettaglio() {
		// getTabbedPane creates all seven sub-panels now, so every panel exists before the first
		// update.
		addPanel(this.getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			// The anonymous subclass calls update on every tab switch, so the newly shown panel
			// reloads against the current session company.
			tabbedPane = new MyTabbedPane() {
				@Override
				public void onTabChanged() {
					PanelDatoreDettaglio.this.update();
				}
			};
			// The tabs are inserted in index order 0 to 6, so each insert lands at the end and the
			// visible order matches the constants.
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_CONTRATTO, "Contratto", getPanelContratto());
			tabbedPane.insertTab(TAB_INDEX_FORZA_LAVORO, "Forza lavoro", getPanelForzaLavoro());
			tabbedPane.insertTab(TAB_INDEX_PROFILO_FISCALE, "Profilo fiscale", getPanelProfiloFiscale());
			tabbedPane.insertTab(TAB_INDEX_PROFILO_CONTRIBUTIVO, "Profilo contributivo", getPanelProfiloContributivo());
			tabbedPane.insertTab(TAB_INDEX_ALTRO, "Altro", getPanelAtro());
			tabbedPane.insertTab(TAB_INDEX_TRATTAMENTO_DATI, "Trattamento dati", getPanelTrattamentoDati());
		}
		return tabbedPane;
	}

	/**
	 * This method initializes panelGenerale
	 */
	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelGenerale();

		}
		return panelGenerale;
	}

	/**
	 * This method initializes panelContratto
	 */
	private PanelContratto getPanelContratto() {
		if (panelContratto == null) {
			panelContratto = new PanelContratto();
		}
		return panelContratto;
	}

	/**
	 * This method initializes panelForzaLavoro
	 */
	private PanelForzaLavoro getPanelForzaLavoro() {
		if (panelForzaLavoro == null) {
			panelForzaLavoro = new PanelForzaLavoro();
		}
		return panelForzaLavoro;
	}

	/**
	 * This method initializes panelProfiloFiscale
	 */
	private PanelProfiloFiscale getPanelProfiloFiscale() {
		if (panelProfiloFiscale == null) {
			panelProfiloFiscale = new PanelProfiloFiscale();
		}
		return panelProfiloFiscale;
	}

	/**
	 * This method initializes panelProfiloContributivo
	 */
	private PanelProfiloContributivo getPanelProfiloContributivo() {
		if (panelProfiloContributivo == null) {
			panelProfiloContributivo = new PanelProfiloContributivo();
		}
		return panelProfiloContributivo;
	}

	/**
	 * This method initializes panelAltro
	 */
	private PanelAltro getPanelAtro() {
		if (panelAltro == null) {
			panelAltro = new PanelAltro();
		}
		return panelAltro;
	}

	/**
	 * This method initializes panelTrattamentoDati
	 */
	private PanelTrattamentoDati getPanelTrattamentoDati() {
		if (panelTrattamentoDati == null) {
			panelTrattamentoDati = new PanelTrattamentoDati();
		}
		return panelTrattamentoDati;
	}

	/**
	 * Loads lazily: only the visible tab's panel is reloaded here. Each other panel reloads when
	 * onTabChanged fires for its tab.
	 */
	public void update() {
		clearFields();
		final Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			// The title becomes "Dettaglio" followed by the session's company title. With no
			// selected company it stays the plain "Dettaglio" set by clearFields.
			setTitle(defaultTitleTop + Global.session.getTitleForImpresa());
		}
		final int selectedTabIndex = getTabbedPane().getSelectedTabIndex();
		// Any index outside the seven constants matches no case and reloads nothing.
		switch (selectedTabIndex) {
		case TAB_INDEX_GENERALE:
			getPanelGenerale().update();
			break;
		case TAB_INDEX_CONTRATTO:
			getPanelContratto().update();
			break;
		case TAB_INDEX_FORZA_LAVORO:
			// The Forza lavoro and Trattamento dati panels are refreshed through updateFields
			// rather than update.
			getPanelForzaLavoro().updateFields();
			break;
		case TAB_INDEX_PROFILO_FISCALE:
			getPanelProfiloFiscale().update();
			break;
		case TAB_INDEX_PROFILO_CONTRIBUTIVO:
			getPanelProfiloContributivo().update();
			break;
		case TAB_INDEX_ALTRO:
			this.getPanelAtro().update();
			break;
		case TAB_INDEX_TRATTAMENTO_DATI:
			getPanelTrattamentoDati().updateFields();
			break;
		}
	}

	/**
	 * Only the general tab's panel is saved; this method writes nothing from the other six panels.
	 */
	protected void save() {
		getPanelGenerale().save();
	}

	protected void clearFields() {
		setTitle(defaultTitleTop);
	}

	/**
	 * Despite its name, this reloads the contract panel (index 1), not the panel at index 0. It
	 * does not change which tab is selected.
	 */
	public void selectFirst() {
		getPanelContratto().update();
	}

}
