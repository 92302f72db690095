/*
 * Groups the pay-data sub-panels of one subordinate position into twelve tabs under a single
 * titled panel. The TAB_INDEX constants fix each tab's position, and every sub-panel is created
 * once by its getter and reused. updateOnNavigated resets the title and the dato retributivo tab
 * when the user arrives. updateFields then pushes a chosen Datoretributivo to the tabs: some take
 * the record, others refresh from their own sources. back refreshes the denunce individuali panel
 * before showing it again.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelParticContrib extends MyPanelWithTitle {
	
	/**
	 * Tab positions for insertTab. getTabbedPane inserts them in ascending order 0 to 11, so each
	 * constant ends up equal to the tab's final index. Inserting them out of order would shift
	 * tabs that were already placed.
	 */
	private static final int TAB_INDEX_DETT = 0;
	private static final int TAB_INDEX_CONTRIB = 1;
	private static final int TAB_INDEX_CONTRIB_INTEGRAT = 2;
	private static final int TAB_INDEX_CONTRIB_AGGIUNT = 3;
	private static final int TAB_INDEX_CONTRIB_MAL = 4;
	private static final int TAB_INDEX_CONTRIB_MAT = 5;
	private static final int TAB_INDEX_CONTRIB_ALTRI_DEBITO = 6;
	private static final int TAB_INDEX_CONTRIB_ALTRI_CREDITO = 7;
	private static final int TAB_INDEX_INCENTIVI = 8;
	private static final int TAB_INDEX_PENSIONE = 9;
	private static final int TAB_INDEX_PRESTAZ_ANTICIP = 10;
	private static final int TAB_INDEX_INT_SAL = 11;
	
	/**
	 * Created lazily by getTabbedPane. Each sub-panel below is likewise built once by its getter,
	 * so the tab and updateFields refer to the same instance.
	 */
	private MyTabbedPane tabbedPane = null;	
	private PanelDatoRetrib panelDatoRetrib = null;
	private PanelContribuzione panelContrib = null; 
	private PanelContribIntegrat panelContribIntegrat = null;
	private PanelContribAggiuntiva panelContribAggiunt = null;
	private PanelContribMal panelContribMal = null;	
	private PanelContribMat panelContribMat = null;	
	private PanelAltreADebito panelContribAltriDebito = null;
	private PanelAltreACredito panelContribAltriCredito = null;
	private PanelIncentivi panelIncentivi = null;
	private PanelPensione panelPensione = null;
	private PanelPrestazAnticipCong panelPrestazAnticip = null;
	private PanelIntegrazSalariale panelIntSal = null;

	public PanelParticContrib() {
		super();
		// The tabbed pane, and with it every sub-panel, is built here in the constructor, so none
		// of the sub-panel getters ever returns a fresh panel afterwards.
		addPanel(getTabbedPane());
		setTitle("Dati retributivi");
	}

	/**
	 * Builds the twelve tabs once. Each insertTab call forces creation of its sub-panel, so the
	 * first call constructs the whole tab set.
	 */
	private MyTabbedPane getTabbedPane() {  
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();		
			tabbedPane.insertTab(TAB_INDEX_DETT, "Dato retributivo", getPanelDatoRetrib());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB, "Contribuzione", getPanelContrib());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_INTEGRAT, "Contribuzione integrativa", getPanelContribIntegrat());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_AGGIUNT, "Contribuzione aggiuntiva", getPanelContribAggiunt());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_MAL, "Contribuzione malattia", getPanelContribMal());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_MAT, "Contribuzione maternità", getPanelContribMat());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_ALTRI_DEBITO, "Altri contributi a debito", getPanelContribAltriDebito());
			tabbedPane.insertTab(TAB_INDEX_CONTRIB_ALTRI_CREDITO, "Altri contributi a credito", getPanelContribAltriCredito());
			tabbedPane.insertTab(TAB_INDEX_INCENTIVI, "Incentivi", getPanelIncentivi());
			tabbedPane.insertTab(TAB_INDEX_PENSIONE, "Pensione", getPanelPensione());
			tabbedPane.insertTab(TAB_INDEX_PRESTAZ_ANTICIP, "Prestazioni anticipate e poste a conguaglio", getPanelPrestazAnticip());						
			tabbedPane.insertTab(TAB_INDEX_INT_SAL, "Integrazione salariale", getPanelIntSal());						
		}
		return tabbedPane;
	}


	/**
	 * Refreshes the denunce individuali panel before navigating to it, so the list shown reflects
	 * any changes made here.
	 */
	protected void back() {
		Global.panelsManager.getJPanelDenunceIndividuali().update();
		Navigation.showPanel("jPanelDenunceIndividuali");
	}
	
	public void clearInfoPos() {
		getPanelDatoRetrib().clearInfo();		
	}


	/**
	 * Runs on arrival. The title joins a fixed prefix with the session's position title, then the
	 * dato retributivo tab is cleared and reloaded for the position.
	 */
	public void updateOnNavigated() {
		setTitle("Particolarità contributive"+Global.session.getTitleForPosizioneSubordinato());						
		clearInfoPos();
		getPanelDatoRetrib().updateFieldsPosizione(null, true);
	}

	/**
	 * Switches to the first tab, so the user lands on the dato retributivo view, and then feeds
	 * the record to each tab in turn.
	 */
	public void updateFields(Datoretributivo dato) { 
		getTabbedPane().setSelectedIndex(TAB_INDEX_DETT);
		getPanelDatoRetrib().updateFields(dato);
		getPanelContrib().updateFields(dato);
		// get the selected datoRetributivo and send it to panelContribMat and panelContribMal
		getPanelContribAggiunt().updateFields(dato);
		getPanelContribMal().updateFields(dato);
		getPanelContribMat().updateFields(dato);
		getPanelContribAltriDebito().updateFields(dato);
		// These calls pass no record; PanelIntegrazSalariale, for one, reads its position from
		// Global.session instead.
		getPanelContribAltriCredito().updateFields();
		getPanelIncentivi().updateFields();
		getPanelPensione().updateFields(dato);
		getPanelPrestazAnticip().update();
		getPanelIntSal().updateFields();
	}	
	

	private PanelDatoRetrib getPanelDatoRetrib() { 
		if (panelDatoRetrib == null) {
			panelDatoRetrib = new PanelDatoRetrib();
		}
		return panelDatoRetrib;
	}
	private PanelContribuzione getPanelContrib() { 
		if (panelContrib == null) {
			panelContrib = new PanelContribuzione();
		}
		return panelContrib;
	}
	private PanelContribIntegrat getPanelContribIntegrat() { 
		if (panelContribIntegrat == null) {
			panelContribIntegrat = new PanelContribIntegrat();
		}
		return panelContribIntegrat;
	}
	private PanelContribAggiuntiva getPanelContribAggiunt() { 
		if (panelContribAggiunt == null) {
			panelContribAggiunt = new PanelContribAggiuntiva();
		}
		return panelContribAggiunt;
	}
	private PanelContribMal getPanelContribMal() { 
		if (panelContribMal == null) {
			panelContribMal = new PanelContribMal();
		}
		return panelContribMal;
	}
	private PanelContribMat getPanelContribMat() { 
		if (panelContribMat == null) {
			panelContribMat = new PanelContribMat();
		}
		return panelContribMat;
	}
	private PanelAltreADebito getPanelContribAltriDebito() { 
		if (panelContribAltriDebito == null) {
			panelContribAltriDebito = new PanelAltreADebito();
		}
		return panelContribAltriDebito;
	}
	private PanelAltreACredito getPanelContribAltriCredito() { 
		if (panelContribAltriCredito == null) {
			panelContribAltriCredito = new PanelAltreACredito();
		}
		return panelContribAltriCredito;
	}
	private PanelIncentivi getPanelIncentivi() { 
		if (panelIncentivi == null) {
			panelIncentivi = new PanelIncentivi();
		}
		return panelIncentivi;
	}
	private PanelPensione getPanelPensione() {
		if (panelPensione == null) {
			panelPensione = new PanelPensione();
		}
		return panelPensione;
	}
	private PanelIntegrazSalariale getPanelIntSal() {
		if (panelIntSal == null) {
			panelIntSal = new PanelIntegrazSalariale();
		}
		return panelIntSal;
	}
	private PanelPrestazAnticipCong getPanelPrestazAnticip() {
		if (panelPrestazAnticip == null) {
			panelPrestazAnticip = new PanelPrestazAnticipCong();
		}
		return panelPrestazAnticip;
	}	
	
	/**
	 * Delegates to the dato retributivo tab, which holds the current selection.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		return getPanelDatoRetrib().getDatoRetributivoSelezionato();
	}	

}
