/*
 * Shows the details of the natural person selected in the parent PanelPf as seven tabs, each
 * backed by its own sub-panel created lazily on first use. Only the selected tab is ever filled or
 * saved. Switching tab reruns updateFields, which reads the person from the parent again, retitles
 * the panel and refreshes the parent's wizard buttons. save writes the selected tab back into that
 * same person object, commits through CayennePoConnection and asks the parent to reload its table.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelPfDett extends MyPanelDetail {

	private MyTabbedPane tabbedPane = null;

	private PanelPfGenerale panelAnagGenerale = null;
	private PanelPfRecapiti panelRecapiti = null;
	private PanelPfImpresa panelImpresa = null;
	private PanelPfBanca panelBanca = null;
	private PanelPfFamiliari panelFamiliari = null;
	private PanelPfAltriDati panelAltriDati = null;
	private PanelPfExtraCe panelExtraCe = null;

	private PanelPf panelParent = null;

	private Personafisica pfCache = null;

	public final static String DEFAULT_TITLE_TOP = "Dettaglio persona fisica";

	/**
	 * Positions passed to insertTab in getTabbedPane and matched in the switches of updateFields
	 * and save; all three must stay in step, so a new tab needs a constant, an insertTab call and
	 * a case in each switch.
	 */
	public final static int TAB_INDEX_ANAGRAFICA = 0;
	public final static int TAB_INDEX_RECAPITI = 1;
	public final static int TAB_INDEX_IMPRESA_INDIVIDUALE = 2;
	public final static int TAB_INDEX_POSIZIONE_BANCARIA = 3;
	public final static int TAB_INDEX_FAMILIARI = 4;
	public final static int TAB_INDEX_ALTRI_DATI = 5;
	public final static int TAB_INDEX_EXTRA_CE = 6;

	/**
	 * The parent must be stored before getTabbedPane runs, since getPanelFamiliari hands it to the
	 * Familiari sub-panel it builds.
	 */
	public PanelPfDett(final PanelPf panelParent) {
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE_TOP);
		addPanel(getTabbedPane());
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane() {
				@Override
				public void onTabChanged() {
					super.onTabChanged();
					updateFields();
				}
			};
			tabbedPane.insertTab(TAB_INDEX_ANAGRAFICA, "Anagrafica",
					getPanelAnagrafica());
			tabbedPane.insertTab(TAB_INDEX_RECAPITI, "Recapiti",
					getPanelRecapiti());
			tabbedPane.insertTab(TAB_INDEX_IMPRESA_INDIVIDUALE,
					"Impresa individuale e lavoro domestico", getPanelImpresa());
			tabbedPane.insertTab(TAB_INDEX_POSIZIONE_BANCARIA,
					"Coordinate bancarie", getPanelBanca());
			tabbedPane.insertTab(TAB_INDEX_FAMILIARI, "Familiari",
					getPanelFamiliari());
			tabbedPane.insertTab(TAB_INDEX_ALTRI_DATI, "Altri dati",
					getPanelAltriDati());
			tabbedPane.insertTab(TAB_INDEX_EXTRA_CE, "Extra CE",
					getPanelExtraCe());

		}
		return tabbedPane;
	}

	@Override
	public void updateFields() {
		// The person is read fresh from the parent on each call rather than kept here. Null means
		// nothing is selected, and it is still passed to the wizard buttons and to the selected
		// tab; PanelPfExtraCe, for one, then clears and disables its fields.
		Personafisica pf = panelParent.getPersonafisica();
		if (pf != null) {
			setTitle(DEFAULT_TITLE_TOP + " - " + pf.getCognomeNome());
		} else {
			setTitle("Nessuna persona fisica selezionata");
		}
		panelParent.enableWizardButtons(pf);

		int tabIndex = getTabbedPane().getSelectedTabIndex();
		switch (tabIndex) {
		case TAB_INDEX_ANAGRAFICA:
			getPanelAnagrafica().updateFields(pf);
			break;
		case TAB_INDEX_RECAPITI:
			getPanelRecapiti().updateFields(pf);
			break;
		case TAB_INDEX_IMPRESA_INDIVIDUALE:
			getPanelImpresa().updateFields(pf);
			break;
		case TAB_INDEX_POSIZIONE_BANCARIA:
			getPanelBanca().updateFields(pf);
			break;
		case TAB_INDEX_FAMILIARI:
			getPanelFamiliari().updateFields(pf);
			break;
		case TAB_INDEX_ALTRI_DATI:
			getPanelAltriDati().updateFields(pf);
			break;
		case TAB_INDEX_EXTRA_CE:
			getPanelExtraCe().updateFields(pf);
			break;
		default:
			// Non deve mai entrare qui
			break;
		}

	}

	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);
	}

	public void showTabExtraCe(boolean b) {
		Global.showTab(getTabbedPane(), TAB_INDEX_EXTRA_CE, b);
	}

	@Override
	public void save() {
		// Nothing is saved or committed when no person is selected. Otherwise only the visible
		// tab's inputs reach the person object.
		Personafisica pf = panelParent.getPersonafisica();
		if (pf != null) {
			int tabIndex = getTabbedPane().getSelectedTabIndex();
			switch (tabIndex) {
			case TAB_INDEX_ANAGRAFICA:
				getPanelAnagrafica().save(pf);
				break;
			case TAB_INDEX_RECAPITI:
				getPanelRecapiti().save(pf);
				break;
			case TAB_INDEX_IMPRESA_INDIVIDUALE:
				getPanelImpresa().save(pf);
				break;
			case TAB_INDEX_POSIZIONE_BANCARIA:
				getPanelBanca().save(pf);
				break;
			// The Familiari tab has no save call here, so saving while it is selected runs only
			// the commit and table refresh below.
			case TAB_INDEX_FAMILIARI: // TODO: la tab familiari funziona diversamente
				break;
			case TAB_INDEX_ALTRI_DATI:
				getPanelAltriDati().save(pf);
				break;
			case TAB_INDEX_EXTRA_CE:
				getPanelExtraCe().save(pf);
				break;
			default:
				// Non deve mai entrare qui
				break;
			}

			// The commit follows the sub-panel's writes into the person, and the table reload
			// comes last so it shows the committed values.
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}

	}

	private PanelPfGenerale getPanelAnagrafica() {
		if (panelAnagGenerale == null) {
			panelAnagGenerale = new PanelPfGenerale(this);
		}
		return panelAnagGenerale;
	}

	private PanelPfRecapiti getPanelRecapiti() {
		if (panelRecapiti == null) {
			panelRecapiti = new PanelPfRecapiti();
		}
		return panelRecapiti;
	}

	private PanelPfImpresa getPanelImpresa() {
		if (panelImpresa == null) {
			panelImpresa = new PanelPfImpresa();
		}
		return panelImpresa;
	}

	private PanelPfBanca getPanelBanca() {
		if (panelBanca == null) {
			panelBanca = new PanelPfBanca();
		}
		return panelBanca;
	}

	private PanelPfFamiliari getPanelFamiliari() {
		if (panelFamiliari == null) {
			panelFamiliari = new PanelPfFamiliari(panelParent);
		}
		return panelFamiliari;
	}

	private PanelPfAltriDati getPanelAltriDati() {
		if (panelAltriDati == null) {
			panelAltriDati = new PanelPfAltriDati();
		}
		return panelAltriDati;
	}

	private PanelPfExtraCe getPanelExtraCe() {
		if (panelExtraCe == null) {
			panelExtraCe = new PanelPfExtraCe();
		}
		return panelExtraCe;
	}

}
