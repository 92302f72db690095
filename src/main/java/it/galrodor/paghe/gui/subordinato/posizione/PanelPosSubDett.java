/*
 * Shows the monthly employee position selected in the parent list panel as a nine-tab detail view,
 * refreshing and saving the tabs from that same bean. The parent list panel supplies the bean and
 * owns the toolbar buttons this panel toggles. The year-recalculation button is shown only while
 * the accruals tab is selected, and the payslip button is enabled only for a position that Session
 * does not report as never calculated. The constructor builds the tabbed pane, so updateFields can
 * read this.tabbedPane directly. save writes five tabs into the bean, commits, then asks the
 * parent to reload its table.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.Session;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelPosSubDett extends MyPanelDetail {

	/**
	 * Source of the current bean and of the wizard, payslip and year-recalculation buttons; set
	 * once in the constructor and used without a null check.
	 */
	private PanelPosSubElenco panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio posizione mensile";
	/**
	 * Positions follow the insertion order in getTabbedPane, so each constant equals the index the
	 * pane reports for that tab.
	 */
	public static final int TAB_INDEX_DETT = 0;
	public static final int TAB_INDEX_RIPR_SOSP_LAV = 1;
	public static final int TAB_INDEX_DATI_MENSILI = 2;
	public static final int TAB_INDEX_SIT_RATEI = 3;
	public static final int TAB_INDEX_SIT_SCATTI = 4;
	public static final int TAB_INDEX_PROGR_ANNUI = 5;
	public static final int TAB_INDEX_SIT_FAM = 6;
	public static final int TAB_INDEX_MANUTENZ = 7;
	public static final int TAB_INDEX_ALTRO = 8;
	
	private MyTabbedPane tabbedPane = null;

	private PanelDettaglio panelDett = null;
	private PanelRiprSosp panelRiprSospLav = null;
	private PanelDatiMens panelDatiMens = null;
	private PanelManutenzione panelManutenz = null;
	private PanelSitRatei panelSitRatei = null;
	private PanelSitScatti panelScatti = null;
	private PanelProgressivi panelProgressivi = null;
	private PanelSitFamiliari panelSitFam = null;
	private PanelAltro panelAltro = null;


	public PanelPosSubDett(PanelPosSubElenco panelElenco) {
		super();
		this.panelParent = panelElenco;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_DETT, "Dettaglio", getPanelDett());
			tabbedPane.insertTab(TAB_INDEX_RIPR_SOSP_LAV, "Ripresa o sospensione del lavoro", getPanelRiprSospLav());
			tabbedPane.insertTab(TAB_INDEX_DATI_MENSILI, "Dati mensili", getPanelDatiMensili());
			tabbedPane.insertTab(TAB_INDEX_SIT_RATEI, "Situazione ratei", getPanelSitRatei());
			tabbedPane.insertTab(TAB_INDEX_SIT_SCATTI, "Situazione scatti", getPanelSitScatti());
			tabbedPane.insertTab(TAB_INDEX_PROGR_ANNUI, "Progressivi annui", getPanelProgrAnnui());
			tabbedPane.insertTab(TAB_INDEX_SIT_FAM, "Situazione familiari",	getPanelSitFam());
			tabbedPane.insertTab(TAB_INDEX_MANUTENZ, "Manutenzione dati", getPanelManutenz());
			tabbedPane.insertTab(TAB_INDEX_ALTRO, "Altro", getPanelAltro());
			// Applies the same visibility rule as updateFields, but on tab switches rather than on
			// bean changes.
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					int actualTabIndex = tabbedPane.getSelectedIndex();
					// Se è attivo il tab dei ratei devo rendere visibile il bottone "Ricalcola anno":
					boolean hasButtonVisible = (actualTabIndex == PanelPosSubDett.TAB_INDEX_SIT_RATEI);
					panelParent.getButtonRicalcolaAnno().setVisible(hasButtonVisible);
				}
			});
		}
		return tabbedPane;
	}
	
	private PanelDettaglio getPanelDett() {
		if (this.panelDett == null) {
			panelDett = new PanelDettaglio(this);
		}
		return panelDett;
	}

	private PanelRiprSosp getPanelRiprSospLav() {
		if (panelRiprSospLav == null) {
			panelRiprSospLav = new PanelRiprSosp(this);
		}
		return panelRiprSospLav;
	}
	
	private PanelDatiMens getPanelDatiMensili() {
		if (panelDatiMens == null) {
			panelDatiMens = new PanelDatiMens();
		}
		return panelDatiMens;
	}	

	private PanelManutenzione getPanelManutenz() {
		if (panelManutenz == null) {
			panelManutenz = new PanelManutenzione(this);
		}
		return panelManutenz;
	}

	public PanelSitRatei getPanelSitRatei() {
		if (panelSitRatei == null) {
			panelSitRatei = new PanelSitRatei(this);
		}
		return panelSitRatei;
	}
	
	private PanelSitScatti getPanelSitScatti() {
		if (panelScatti == null) {
			panelScatti = new PanelSitScatti();
		}
		return panelScatti;
	}	
	
	private PanelProgressivi getPanelProgrAnnui() {
		if (panelProgressivi == null) {
			panelProgressivi = new PanelProgressivi();
		}
		return panelProgressivi;
	}	

	private PanelSitFamiliari getPanelSitFam() {
		if (panelSitFam == null) {
			panelSitFam = new PanelSitFamiliari(this);
		}
		return panelSitFam;
	}	

	private PanelAltro getPanelAltro() {
		if (panelAltro == null) {
			panelAltro = new PanelAltro();
		}
		return panelAltro;
	}

	@Override
	public void updateFields() {
		setTitle(DEFAULT_TITLE);
		Posizionesubordinato posSub = panelParent.getPosizionesubordinato(); // ATTENZIONE: il bean può essere null!
		panelParent.enableWizardButtons(posSub != null);
		// Stays false for a null bean, or when Session.isMaiCalcolato returns true for the bean's
		// worker position.
		boolean buttonCedolinoEnabled = false;
		if(posSub != null){
			String str = posSub.toString();
			setTitle(DEFAULT_TITLE + " - " + str);
			Session session = Global.session;
			
			if (!Session.isMaiCalcolato(posSub.getToPosizionelavoratore())) {
				getPanelSitRatei().buttonRicalcolaMese.setEnabled(true);
				buttonCedolinoEnabled = true;
			}
			
			// Se è attivo il tab dei ratei devo rendere visibile il bottone "Ricalcola anno":
			if (this.tabbedPane.getSelectedIndex() == TAB_INDEX_SIT_RATEI) {
				panelParent.getButtonRicalcolaAnno().setVisible(true);	
			} else {
				panelParent.getButtonRicalcolaAnno().setVisible(false);
			} 
		}
		// Every tab is refreshed even when posSub is null, so each panel receives null and must
		// handle it.
		getPanelDett().updateFields(posSub);
		getPanelRiprSospLav().updateFields(posSub);
		getPanelDatiMensili().updateFields(posSub);		
		getPanelManutenz().updateFields(posSub);
		// Unlike the other tabs, the accruals tab is refreshed without being passed the bean.
		getPanelSitRatei().update();
		getPanelSitScatti().updateFields(posSub);
		getPanelProgrAnnui().updateFields(posSub);
		getPanelSitFam().updateFields(posSub);
		getPanelAltro().updateFields(posSub);
		// Set after the tab refreshes, from the flag computed above, so a null or never-calculated
		// position leaves the payslip button disabled.
		panelParent.getButtonCedolino().setEnabled(buttonCedolinoEnabled);

		// The branch above only ever enables month recalculation, so without this a button enabled
		// for a previously shown position would stay active once the selection is cleared.
		if (posSub == null){
			getPanelSitRatei().buttonRicalcolaMese.setEnabled(false);
			Navigation.disableAllButtonsAfterPosSub();
		}
	}	

	@Override
	public void save() {
		Posizionesubordinato posSub = panelParent.getPosizionesubordinato();
		// With no position selected, save does nothing: no tab writes, no commit, no table reload.
		if(posSub!=null){
			// Only five tabs write back; monthly data, accruals, seniority steps and yearly totals
			// are not saved from here.
			getPanelDett().save(posSub);
			getPanelRiprSospLav().save(posSub);
			getPanelManutenz().save(posSub);
			getPanelSitFam().save(posSub);
			getPanelAltro().save(posSub);			
			// Runs after all five tab writes, and the table reload follows it, so the list is
			// refreshed only after the commit call.
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);
	}

	/**
	 * Lets the child tabs, built with this panel as their argument, reach the parent's current
	 * selection.
	 */
	protected Subordinato getSubordinatoSelezionato() {
		return panelParent.getSubordinatoSelezionato();
	}
	
	protected Posizionesubordinato getPosizionesubordinato() {
		return panelParent.getPosizionesubordinato();
	}
}
