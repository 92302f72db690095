/*
 * Builds the titled editor for the subordinate worker held in the shared session, as a tab pane of
 * 24 panels. The constructor asks for the tab pane, and building it calls every panel getter, so
 * all tab panels exist from the start. Each tab change calls updateFields. That call refreshes the
 * title, shows or hides the domestic-work tab, and reloads only the selected panel. Most panels
 * receive this object in their constructor. The protected accessors read the subordinate, contract
 * detail, worker and profile from the session on each call and cache nothing.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfigAssicurazione;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfigDatiPrevidenziali;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfigFiscalita;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfigFiscalita2;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfigGenerale;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelSubConfig extends MyPanelWithTitle {

	/**
	 * Base title; updateFields appends the session's subordinate title directly after it, with no
	 * separator added here.
	 */
	private final String DEFAULT_TITLE_TOP = "Dettaglio subordinato";
	
	/**
	 * These constants are both the positions passed to insertTab and the keys of the switch in
	 * updateFields, so each must equal the real position of its tab. Adding a tab needs a
	 * constant, an insert and a case.
	 */
	public static final int TAB_INDEX_GENERALE = 0; 
	public static final int TAB_INDEX_RAPPORTO_ATTUALE = 1; 
	public static final int TAB_INDEX_DATI_ASSUNZIONE = 2; 
	public static final int TAB_INDEX_DATI_CESSAZIONE = 3; 
	public static final int TAB_INDEX_CONTRATTO = 4; 
	public static final int TAB_INDEX_CONTRATTO_2 = 5; 
	public static final int TAB_INDEX_DATI_PREVIDENZIALI = 6; 
	public static final int TAB_INDEX_DATI_PREVIDENZIALI_2 = 7; 
	public static final int TAB_INDEX_ALTRI_CONTRIB = 8; 
	public static final int TAB_INDEX_ORARIO = 9;
	public static final int TAB_INDEX_ASSICURAZIONE = 10;
	public static final int TAB_INDEX_FISCALITA = 11;
	public static final int TAB_INDEX_FISCALITA2 = 12; 
	public static final int TAB_INDEX_SCATTI = 13; 
	public static final int TAB_INDEX_ANF = 14; 
	public static final int TAB_INDEX_TFR = 15; 
	public static final int TAB_INDEX_SITUAZIONE_FERIE_E_PERMESSI = 16;
	public static final int TAB_INDEX_ALTRO = 17; 
	public static final int TAB_INDEX_EX_ENPALS = 18; 
	public static final int TAB_INDEX_PENSIONE = 19; 
	public static final int TAB_INDEX_CONTRA_LEGEM = 20; 
	public static final int TAB_INDEX_INT_SAL = 21; 
	public static final int TAB_INDEX_FONDO_PREV = 22; 

	/**
	 * The last tab, whose visibility updateFields switches on or off from the subordinate's
	 * isLavDomestico flag.
	 */
	public static final int TAB_INDEX_LAVORO_DOMESTICO = 23; 
	
	/**
	 * Created once by getTabbedPane; the anonymous subclass there routes every tab change to
	 * updateFields.
	 */
	private MyTabbedPane tabbedPane = null;

	private PanelLavConfigGenerale panelGenerale = null;
	private PanelRapporto panelRapportoAttuale = null;
	private PanelAssunzione panelDatiAssunzione = null;
	private PanelCessazione panelDatiCessazione = null;
	private PanelContratto panelContratto = null;	
	private PanelContratto2 panelContratto2 = null;
	private PanelDatiPrevidenziali panelDatiPrevidenziali = null;
	private PanelLavConfigDatiPrevidenziali panelDatiPrevidenziali2 = null;
	private PanelAltriContributi panelAltriContrib = null;	
	private PanelOrario panelOrario = null;	
	private PanelLavConfigAssicurazione panelAssicurazione = null;
	private PanelLavConfigFiscalita panelFiscalita = null;
	private PanelLavConfigFiscalita2 panelFiscalita2 = null;
	private PanelScatti panelScatti = null;
	private PanelAnf panelAnf = null;
	private PanelTfr panelTfr = null;
	private PanelSituazFeriePermessi panelSituazioneFeriePermessi = null;
	private PanelAltro panelAltro = null;
	private PanelExEnpals panelExEnpals = null;
	private PanelPensione panelPensione = null;
	private PanelContraLegem panelContraLegem = null;
	private PanelIntegrazSalariale panelIntSal = null;
	private PanelFondoPrev panelFondoPrev = null;

	private PanelLavDomestico panelLavDomestico = null;
	
	/**
	 * Calling getTabbedPane here builds every tab panel at once, so the null checks in the getters
	 * only prevent a second instance.
	 */
	public PanelSubConfig() {
		this.setTitle(DEFAULT_TITLE_TOP);
		this.addPanel(this.getTabbedPane());
	}

	private MyTabbedPane getTabbedPane(){
		if (this.tabbedPane == null) {
			// Overriding onTabChanged makes each switch of tab reload the newly selected panel
			// from the current session state.
			this.tabbedPane  = new MyTabbedPane(){
				public void onTabChanged(){
					PanelSubConfig.this.updateFields();
				}			
			};
			// Tabs are inserted in ascending index order, matching the constants, so the selected
			// index read in updateFields maps to the intended case.
			this.tabbedPane.insertTab(TAB_INDEX_GENERALE , "Generale", this.getPanelGenerale());
			this.tabbedPane.insertTab(TAB_INDEX_RAPPORTO_ATTUALE , "Rapporto attuale", this.getPanelRapportoAttuale());
			this.tabbedPane.insertTab(TAB_INDEX_DATI_ASSUNZIONE , "Dati assunzione", this.getPanelDatiAssunzione());
			this.tabbedPane.insertTab(TAB_INDEX_DATI_CESSAZIONE , "Dati cessazione", this.getPanelDatiCessazione());
			this.tabbedPane.insertTab(TAB_INDEX_CONTRATTO , "Contratto", this.getPanelContratto());
			this.tabbedPane.insertTab(TAB_INDEX_CONTRATTO_2 , "Contratto 2", this.getPanelContratto2());
			this.tabbedPane.insertTab(TAB_INDEX_DATI_PREVIDENZIALI , "Dati previdenziali", this.getPanelDatiPrevidenziali());
			this.tabbedPane.insertTab(TAB_INDEX_DATI_PREVIDENZIALI_2 , "Dati previdenziali 2", this.getPanelDatiPrevidenziali2());
			this.tabbedPane.insertTab(TAB_INDEX_ALTRI_CONTRIB , "Altri contributi", this.getPanelAltriContrib());
			this.tabbedPane.insertTab(TAB_INDEX_ORARIO , "Orario", this.getPanelOrario());
			this.tabbedPane.insertTab(TAB_INDEX_ASSICURAZIONE , "Assicurazione", this.getPanelAssicurazione());
			this.tabbedPane.insertTab(TAB_INDEX_FISCALITA , "Tassazione", this.getPanelFiscalita());
			this.tabbedPane.insertTab(TAB_INDEX_FISCALITA2 , "Tassazione 2", this.getPanelFiscalita2());
			this.tabbedPane.insertTab(TAB_INDEX_SCATTI , "Scatti", this.getPanelScatti());
			this.tabbedPane.insertTab(TAB_INDEX_ANF , "Anf", this.getPanelAnf());
			this.tabbedPane.insertTab(TAB_INDEX_TFR , "Tfr", this.getPanelTfr());
			this.tabbedPane.insertTab(TAB_INDEX_SITUAZIONE_FERIE_E_PERMESSI , "Situazione ferie e permessi", this.getPanelSituazioneFeriePermessi());
			this.tabbedPane.insertTab(TAB_INDEX_ALTRO , "Altro", this.getPanelAltro());

			this.tabbedPane.insertTab(TAB_INDEX_EX_ENPALS  , "Spettacolo", this.getPanelExEnpals());

			this.tabbedPane.insertTab(TAB_INDEX_PENSIONE , "Pensione", this.getPanelPensione());
			this.tabbedPane.insertTab(TAB_INDEX_CONTRA_LEGEM , "Contra legem", this.getPanelContraLegem());
			this.tabbedPane.insertTab(TAB_INDEX_INT_SAL , "Integrazione salariale", this.getPanelIntSal());
			this.tabbedPane.insertTab(TAB_INDEX_FONDO_PREV, "Fondo previdenziale", this.getPanelFondoPrev());
			this.tabbedPane.insertTab(TAB_INDEX_LAVORO_DOMESTICO, "Lavoro domestico", this.getPanelLavDomestico());
			
		}
		return tabbedPane;
	}

	/**
	 * Panels from the lavoratore package take an int argument instead of a reference to this
	 * panel, so they cannot reach the protected accessors through it.
	 */
	private PanelLavConfigGenerale getPanelGenerale() {
		if (this.panelGenerale == null) {
			this.panelGenerale = new PanelLavConfigGenerale(1);

		}
		return this.panelGenerale;
	}

	private PanelRapporto getPanelRapportoAttuale() {
		if (this.panelRapportoAttuale == null) {
			this.panelRapportoAttuale = new PanelRapporto(this);

		}
		return this.panelRapportoAttuale;
	}

	private PanelAssunzione getPanelDatiAssunzione() {
		if (this.panelDatiAssunzione == null) {
			this.panelDatiAssunzione = new PanelAssunzione(this);

		}
		return this.panelDatiAssunzione;
	}

	private PanelCessazione getPanelDatiCessazione() {
		if (this.panelDatiCessazione == null) {
			this.panelDatiCessazione = new PanelCessazione(this);

		}
		return this.panelDatiCessazione;
	}

	/**
	 * This is the only public panel getter, which lets outside code reach the contract tab
	 * directly; every other getter is private.
	 */
	public PanelContratto getPanelContratto() {
		if (this.panelContratto == null) {
			this.panelContratto = new PanelContratto(this);

		}
		return this.panelContratto;
	}

	private PanelContratto2 getPanelContratto2() {
		if (this.panelContratto2 == null) {
			this.panelContratto2 = new PanelContratto2(this);

		}
		return this.panelContratto2;
	}

	private PanelDatiPrevidenziali getPanelDatiPrevidenziali() {
		if (this.panelDatiPrevidenziali == null) {
			this.panelDatiPrevidenziali = new PanelDatiPrevidenziali(this);

		}
		return this.panelDatiPrevidenziali ;
	}

	private PanelLavConfigDatiPrevidenziali getPanelDatiPrevidenziali2() {
		if (this.panelDatiPrevidenziali2 == null) {
			this.panelDatiPrevidenziali2 = new PanelLavConfigDatiPrevidenziali(1);
			// Overrides the panel's own title so it matches the tab label, since the same class
			// also backs another worker screen.
			this.panelDatiPrevidenziali2.setTitle("Dati previdenziali 2");
		}
		return this.panelDatiPrevidenziali2 ;
	}

	private PanelAltriContributi getPanelAltriContrib() {
		if (this.panelAltriContrib == null) {
			this.panelAltriContrib = new PanelAltriContributi(this);

		}
		return this.panelAltriContrib;
	}

	private PanelOrario getPanelOrario() {
		if (this.panelOrario == null) {
			this.panelOrario = new PanelOrario(this);

		}
		return this.panelOrario ;
	}

	private PanelLavConfigAssicurazione getPanelAssicurazione() {
		if (this.panelAssicurazione == null) {
			this.panelAssicurazione = new PanelLavConfigAssicurazione(1);

		}
		return this.panelAssicurazione;
	}

	private PanelLavConfigFiscalita getPanelFiscalita() {
		if (this.panelFiscalita == null) {
			this.panelFiscalita = new PanelLavConfigFiscalita(1);

		}
		return this.panelFiscalita;
	}

	private PanelLavConfigFiscalita2 getPanelFiscalita2() {
		if (this.panelFiscalita2 == null) {
			this.panelFiscalita2 = new PanelLavConfigFiscalita2(1);

		}
		return this.panelFiscalita2;
	}

	private PanelScatti getPanelScatti() {
		if (this.panelScatti == null) {
			this.panelScatti = new PanelScatti(this);
		}
		return this.panelScatti ;
	}

	private PanelAnf getPanelAnf() {
		if (this.panelAnf == null) {
			this.panelAnf = new PanelAnf(this);

		}
		return this.panelAnf ;
	}

	private PanelTfr getPanelTfr() {
		if (this.panelTfr == null) {
			this.panelTfr = new PanelTfr(this);
		}
		return this.panelTfr ;
	}

	private PanelSituazFeriePermessi getPanelSituazioneFeriePermessi() {
		if (this.panelSituazioneFeriePermessi == null) {
			this.panelSituazioneFeriePermessi = new PanelSituazFeriePermessi(this);

		}
		return this.panelSituazioneFeriePermessi ;
	}

	private PanelAltro getPanelAltro() {
		if (this.panelAltro == null) {
			this.panelAltro = new PanelAltro(this);

		}
		return this.panelAltro ;
	}

	private PanelExEnpals getPanelExEnpals() {
		if (this.panelExEnpals == null) {
			this.panelExEnpals = new PanelExEnpals(this);
		}
		return this.panelExEnpals;
	}

	private PanelPensione getPanelPensione() {
		if (this.panelPensione == null) {
			this.panelPensione = new PanelPensione(this);
		}
		return this.panelPensione;
	}

	private PanelIntegrazSalariale getPanelIntSal(){
		if(this.panelIntSal == null){
			this.panelIntSal = new PanelIntegrazSalariale(this);
		}
		return this.panelIntSal;
	}
	private PanelFondoPrev getPanelFondoPrev(){
		if(this.panelFondoPrev == null){
			this.panelFondoPrev = new PanelFondoPrev(this);
		}
		return this.panelFondoPrev;
	}

	private PanelContraLegem getPanelContraLegem() {
		if (this.panelContraLegem == null) {
			this.panelContraLegem = new PanelContraLegem(this);
		}
		return this.panelContraLegem;
	}

	private PanelLavDomestico getPanelLavDomestico() {
		if (this.panelLavDomestico == null) {
			this.panelLavDomestico = new PanelLavDomestico(this);
		}
		return this.panelLavDomestico;
	}

	/**
	 * Runs on every tab change and may be called from outside after the session's subordinate
	 * changes; it refreshes the title first, then visibility, then the selected panel.
	 */
	public void updateFields() {
		this.setTitle(DEFAULT_TITLE_TOP + Global.session.getTitleForSubordinato());

		Subordinato sub = this.getSubordinato();
		// With no subordinate in the session, the domestic-work tab keeps whatever visibility it
		// had before.
		if (sub != null) {
			// La scheda "Lavoro domestico" è visibile solo per i rapporti di lavoro domestico
			boolean lavDom = sub.isLavDomestico();
			it.galrodor.swing.Global.showTab(this.getTabbedPane(), PanelSubConfig.TAB_INDEX_LAVORO_DOMESTICO , lavDom); 						
		}

		
		// Only the visible panel is reloaded; the others keep old values until they are selected,
		// which fires onTabChanged and comes back here.
		final int selectedTabIndex = this.getTabbedPane().getSelectedTabIndex();
		switch (selectedTabIndex) {
		case TAB_INDEX_GENERALE:
			this.getPanelGenerale().updateFields();
			break;
		case TAB_INDEX_RAPPORTO_ATTUALE:
			this.getPanelRapportoAttuale().updateFields();
			break;
		case TAB_INDEX_DATI_ASSUNZIONE:
			this.getPanelDatiAssunzione().updateFields();
			break;
		case TAB_INDEX_DATI_CESSAZIONE:
			this.getPanelDatiCessazione().updateFields();
			break;
		case TAB_INDEX_CONTRATTO:
			this.getPanelContratto().updateFields();
			break;
		case TAB_INDEX_CONTRATTO_2:
			this.getPanelContratto2().updateFields();
			break;
		case TAB_INDEX_DATI_PREVIDENZIALI:
			this.getPanelDatiPrevidenziali().updateFields();
			break;
		case TAB_INDEX_DATI_PREVIDENZIALI_2:
			this.getPanelDatiPrevidenziali2().updateFields();
			break;
		case TAB_INDEX_ALTRI_CONTRIB:
			// This panel is refreshed through update() rather than updateFields(), unlike every
			// other case.
			this.getPanelAltriContrib().update();
			break;
		case TAB_INDEX_ORARIO:
			this.getPanelOrario().updateFields();
			break;
		case TAB_INDEX_ASSICURAZIONE:
			this.getPanelAssicurazione().updateFields();
			break;
		case TAB_INDEX_FISCALITA:
			this.getPanelFiscalita().updateFields();
			break;
		case TAB_INDEX_FISCALITA2:
			this.getPanelFiscalita2().updateFields();
			break;
		case TAB_INDEX_SCATTI:
			this.getPanelScatti().updateFields();
			break;
		case TAB_INDEX_ANF:
			this.getPanelAnf().updateFields();
			break;
		case TAB_INDEX_TFR:
			this.getPanelTfr().updateFields();
			break;
		case TAB_INDEX_SITUAZIONE_FERIE_E_PERMESSI:
			this.getPanelSituazioneFeriePermessi().updateFields();
			break;
		case TAB_INDEX_ALTRO:
			this.getPanelAltro().updateFields();
			break;
		case TAB_INDEX_EX_ENPALS:
			this.getPanelExEnpals().updateFields();
			break;
		case TAB_INDEX_PENSIONE:
			this.getPanelPensione().updateFields();
			break;
		case TAB_INDEX_CONTRA_LEGEM:
			this.getPanelContraLegem().updateFields();
			break;
		case TAB_INDEX_INT_SAL:
			this.getPanelIntSal().updateFields();
			break;
		case TAB_INDEX_FONDO_PREV:
			this.getPanelFondoPrev().updateFields();
			break;
		case TAB_INDEX_LAVORO_DOMESTICO:
			this.getPanelLavDomestico().updateFields();
			break;
		// Any index without a matching constant refreshes no panel, although the title and tab
		// visibility above have already been updated.
		default:
			break;
		}
	}

	/**
	 * Read fresh from the session on each call and may be null; every accessor below handles that
	 * by returning null.
	 */
	protected Subordinato getSubordinato() {
		return Global.session.getSubordinato();
	}

	/**
	 * Returns null when the session holds no subordinate; otherwise it returns whatever contract
	 * detail the subordinate links to.
	 */
	protected Contrattodettaglio getContrattodettaglio() {
		Contrattodettaglio cd = null;
		Subordinato sub = this.getSubordinato();
		if (sub != null) {
			cd = sub.getToContrattodettaglio();
		}
		return cd;
	}

	/**
	 * Unlike the other accessors, this one goes through getOrCreate, so asking for the profile of
	 * a worker without one can create it.
	 */
	protected Profilolavoratore getProfiloLavoratore() {
		Profilolavoratore profiloLav = null;
		Subordinato sub = this.getSubordinato();
		if (sub != null) {
			Lavoratore lav = sub.getToLavoratore();
			profiloLav = Profilolavoratore.getOrCreate(lav);
		}
		return profiloLav;
	}

	/**
	 * Same null rule as getContrattodettaglio: null exactly when the session has no subordinate.
	 */
	protected Lavoratore getLavoratore() {
		Lavoratore lav = null;
		Subordinato sub = this.getSubordinato();
		if (sub != null) {
			lav = sub.getToLavoratore();
		}
		return lav;
	}

	/**
	 * Callers are expected to pass one of the TAB_INDEX constants; the call only forwards the
	 * index to the tab pane.
	 */
	public void setSelectedTab(int i) {
		this.getTabbedPane().setSelectedTab(i);
	}


}
