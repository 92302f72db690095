/*
 * Keeps the screens of the payroll main window as one lazily built instance each, so a screen is
 * constructed only when first asked for and is reused after that. Each getter checks its public
 * field and builds the panel only when the field is null, then caches it there. Later calls hand
 * back that same object, so state a user leaves on a screen survives until something sets the
 * field back to null. Two year-summary screens share one panel type and differ only in which
 * worker the session supplies. Concrete subclasses supply the main panel, home button, toolbar and
 * menu scroll pane.
 */
package it.galrodor.paghe.gui;

import it.galrodor.paghe.gui.altro.PanelImportaDati;
import it.galrodor.paghe.gui.anagrafica.Panel_Assunzione;
import it.galrodor.paghe.gui.anagrafica.Panel_AssunzioneParasubordinato;
import it.galrodor.paghe.gui.anagrafica.Panel_AssunzioneSubordinato;
import it.galrodor.paghe.gui.anagrafica.pf.PanelPf;
import it.galrodor.paghe.gui.anagrafica.pg.PanelPg;
import it.galrodor.paghe.gui.anagrafica.sindacati.PanelSind;
import it.galrodor.paghe.gui.attivitamensili.archiviostorico.PanelArchivioStorico;
import it.galrodor.paghe.gui.attivitamensili.f24.PanelF24;
import it.galrodor.paghe.gui.attivitamensili.numerazione.PanelNumerazione;
import it.galrodor.paghe.gui.attivitamensili.situazione.PanelSituazioneMensile;
import it.galrodor.paghe.gui.attivitamensili.uniemens.PanelAltriFlussi;
import it.galrodor.paghe.gui.attivitamensili.uniemens.PanelUniEmens;
import it.galrodor.paghe.gui.calendari.festivita.PanelFestivitaElenco;
import it.galrodor.paghe.gui.calendari.scadenzario.PanelScadenzario;
import it.galrodor.paghe.gui.config.generale.PanelConfigGenerale;
import it.galrodor.paghe.gui.config.iubarhr.PanelConfigGalrodorHr;
import it.galrodor.paghe.gui.config.titolare.PanelConfigTitolare;
import it.galrodor.paghe.gui.config.utenti.PanelConfigUtenti;
import it.galrodor.paghe.gui.contratti.edilizia.PanelContrattoEdilizia;
import it.galrodor.paghe.gui.contratti.festivita.PanelContrattoFestivita;
import it.galrodor.paghe.gui.contratti.gestionevoci.PanelGestioneVoci;
import it.galrodor.paghe.gui.contratti.importi.PanelContrattoImporti;
import it.galrodor.paghe.gui.contratti.livelli.PanelContrattoLivelli;
import it.galrodor.paghe.gui.contratti.maggiorazioni.PanelContrattoMaggiorazioni;
import it.galrodor.paghe.gui.contratti.ratei.PanelContrattoRatei;
import it.galrodor.paghe.gui.contratti.ricerca.PanelContrattoRicerca;
import it.galrodor.paghe.gui.contratti.riepilogo.PanelContrattoRiepilogo;
import it.galrodor.paghe.gui.contratti.scatti.PanelContrattoScatti;
import it.galrodor.paghe.gui.contratti.seleziona.PanelContrattoSelezione;
import it.galrodor.paghe.gui.datore.PanelDatoreElenco;
import it.galrodor.paghe.gui.datore.agricoltura.PanelDatoreAgricoltura;
import it.galrodor.paghe.gui.datore.appalti.PanelDatoreAppalti;
import it.galrodor.paghe.gui.datore.cassaedile.PanelDatoreEdilizia;
import it.galrodor.paghe.gui.datore.centricosto.PanelDatoreCentriCosto;
import it.galrodor.paghe.gui.datore.dettaglio.PanelDatoreDettaglio;
import it.galrodor.paghe.gui.datore.dichiarazioni.PanelDatoreDichiarazioni;
import it.galrodor.paghe.gui.datore.exenpals.PanelDatoreExEnpals;
import it.galrodor.paghe.gui.datore.inps.PanelDatoreInps;
import it.galrodor.paghe.gui.datore.opzioni.PanelDatoreOpzioni;
import it.galrodor.paghe.gui.datore.orario.PanelDatoreOrario;
import it.galrodor.paghe.gui.datore.posbanc.PanelDatoreBanca;
import it.galrodor.paghe.gui.datore.posizioneinail.PanelDatoreInail;
import it.galrodor.paghe.gui.datore.richieste.PanelDatoreRichieste;
import it.galrodor.paghe.gui.datore.sedi.PanelDatoreSedi;
import it.galrodor.paghe.gui.datore.soci.PanelDatoreSoci;
import it.galrodor.paghe.gui.datore.tassazione.PanelDatoreTassazione;
import it.galrodor.paghe.gui.datore.tfr.PanelDatoreTfr;
import it.galrodor.paghe.gui.debug.contratti.PanelDebugContratto;
import it.galrodor.paghe.gui.debug.sandbox.PanelDebugSandbox;
import it.galrodor.paghe.gui.dichiarazannuali.cu.PanelCu;
import it.galrodor.paghe.gui.dichiarazannuali.dichsostcu.PanelDichiarazSostCu;
import it.galrodor.paghe.gui.dichiarazannuali.m770.PanelM770;
import it.galrodor.paghe.gui.dichiarazannuali.situazione.PanelSituazioneAnnuale;
import it.galrodor.paghe.gui.impresa.Panel_InailAutoliquidazione;
import it.galrodor.paghe.gui.impresa.Panel_OpzioniF24;
import it.galrodor.paghe.gui.impresa.situazione.Panel_SelSituazioneImpresa;
import it.galrodor.paghe.gui.lavoratore.situazanno.PanelSituazAnno;
import it.galrodor.paghe.gui.operazionimassive.cedolini.PanelOperazioniMassiveCedolini;
import it.galrodor.paghe.gui.operazionimassive.co.PanelOperazioniMassiveCo;
import it.galrodor.paghe.gui.operazionimassive.lettereassunzione.PanelOperazioniMassiveLettereAssunzione;
import it.galrodor.paghe.gui.parasubordinato.PanelParaElenco;
import it.galrodor.paghe.gui.parasubordinato.cedolino.PanelCedolinoPara;
import it.galrodor.paghe.gui.parasubordinato.compettratt.PanelParaCompetenzeTrattenute;
import it.galrodor.paghe.gui.parasubordinato.config.PanelParaConfig;
import it.galrodor.paghe.gui.parasubordinato.contribprev.PanelParaContributiPrev;
import it.galrodor.paghe.gui.parasubordinato.detrazfisc.PanelParaDetrazFiscali;
import it.galrodor.paghe.gui.parasubordinato.finerapp.PanelParaFineRapporto;
import it.galrodor.paghe.gui.parasubordinato.posizione.PanelPosParaElenco;
import it.galrodor.paghe.gui.parasubordinato.premioassic.PanelParaPremioAssic;
import it.galrodor.paghe.gui.parasubordinato.tassaz.PanelTassazionePara;
import it.galrodor.paghe.gui.riepiloghi.PanelRiepiloghi;
import it.galrodor.paghe.gui.riepiloghi.documenti.Panel_JOOReports;
import it.galrodor.paghe.gui.riepiloghi.documenti.Panel_OOModelsView;
import it.galrodor.paghe.gui.situazionemensile.agricoltura.PanelSitMensAgri;
import it.galrodor.paghe.gui.situazionemensile.banca.PanelSitMensBanca;
import it.galrodor.paghe.gui.situazionemensile.cig.PanelSitMensCig;
import it.galrodor.paghe.gui.situazionemensile.exenpals.PanelSitMensExEnpals;
import it.galrodor.paghe.gui.situazionemensile.inps.PanelSitMensInps;
import it.galrodor.paghe.gui.situazionemensile.mese.PanelSitMens;
import it.galrodor.paghe.gui.situazionemensile.operazionimassive.PanelSitMensOperazioniMassive;
import it.galrodor.paghe.gui.subordinato.PanelSubElenco;
import it.galrodor.paghe.gui.subordinato.agricoltura.PanelAgricoltura;
import it.galrodor.paghe.gui.subordinato.altrienti.PanelAltriEnti;
import it.galrodor.paghe.gui.subordinato.anf.PanelAnf;
import it.galrodor.paghe.gui.subordinato.assenze.PanelAssenze;
import it.galrodor.paghe.gui.subordinato.cedolino.PanelCedolinoSub;
import it.galrodor.paghe.gui.subordinato.cig.PanelSubCig;
import it.galrodor.paghe.gui.subordinato.compettratt.PanelSubCompetenzeTrattenute;
import it.galrodor.paghe.gui.subordinato.configurazione.PanelSubConfig;
import it.galrodor.paghe.gui.subordinato.datipart.PanelDatoPart;
import it.galrodor.paghe.gui.subordinato.detrazfisc.PanelSubDetrazFiscali;
import it.galrodor.paghe.gui.subordinato.exenpals.PanelSubExEnpals;
import it.galrodor.paghe.gui.subordinato.exinpdap.PanelSubExInpdap;
import it.galrodor.paghe.gui.subordinato.finerapp.PanelSubFineRapporto;
import it.galrodor.paghe.gui.subordinato.fondi.PanelFondi;
import it.galrodor.paghe.gui.subordinato.inps.PanelSubInps;
import it.galrodor.paghe.gui.subordinato.particcontrib.PanelParticContrib;
import it.galrodor.paghe.gui.subordinato.posizione.PanelPosSubElenco;
import it.galrodor.paghe.gui.subordinato.premioassic.PanelSubPremioAssic;
import it.galrodor.paghe.gui.subordinato.presenze.PanelPresenze;
import it.galrodor.paghe.gui.subordinato.simulazione.PanelSimulazione;
import it.galrodor.paghe.gui.subordinato.tassaz.PanelTassazioneSub;
import it.galrodor.paghe.gui.subordinato.tfr.PanelSubTfr;
import it.galrodor.paghe.gui.subordinato.varretrib.PanelVarRetrib;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.swing.beans.old.StatusBar;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyScrollPane;

import java.awt.CardLayout;
import java.awt.Dimension;

/**
 * Abstract because the four layout pieces at the bottom are left to subclasses. Everything else
 * here is a cache of panel instances plus the layout and bar objects. Any code that reads a panel
 * field directly may see null if the matching getter has not yet run. Going through the getter
 * guarantees a non-null instance.
 */
public abstract class MainPanelList {
	
	/**
	 * Built eagerly when the object is constructed, unlike the panels below, so it is never null.
	 * This class never adds cards to it or switches between them; that is done by code that uses
	 * this object.
	 */
	public CardLayout cardLayout1 = new CardLayout();
	/**
	 * Every panel field starts null and is filled only by its getter on first use. Because the
	 * fields are public, assigning null from outside makes the next getter call build a fresh
	 * panel. Assigning a different instance makes the getter return that one instead.
	 */
	public PanelContrattoEdilizia jPanelContrattoEdilizia2 = null;
	public PanelAltriEnti jPanelPrevidenzaAltro = null;
	/**
	 * Cached by getJPanelSelezioneImpresa, whose name does not match this field. A search for uses
	 * of the panel should cover both the field name and that getter name.
	 */
	public PanelDatoreElenco jPanelSelezioneAnag = null;
	public PanelDatoreCentriCosto jPanelCentriDiCosto = null;	
	public PanelContrattoFestivita jPanelContrattiFestivita = null;
	public PanelDatoreOrario jPanelOrarioLavoro = null;
	public PanelAssenze jPanelAssenze = null;
	public PanelPresenze jPanelPresenze = null;
	public PanelOperazioniMassiveCedolini jPanelOperazMassiveCedolini = null;
	public PanelOperazioniMassiveCo jPanelOperazMassiveCo = null;
	public PanelOperazioniMassiveLettereAssunzione jPanelOperazioniMassiveLettereAssunzione = null;
	public PanelSituazioneMensile jPanelAttivitaMensiliSituazione = null;
	public PanelSituazioneAnnuale jPanelDichiarazioniAnnualiSituazione = null;
	public PanelM770 jPanelM770s = null;
	public PanelCu jPanelCu = null;
	public PanelDichiarazSostCu jPanelCuDichiarazSost = null;
	public PanelContrattoMaggiorazioni jPanelContrattiStraordinari = null;
	public PanelContrattoScatti jPanelContrattiScatti = null;
	/**
	 * Filled by getJPanelContrattiImporti, not by a getter carrying this full field name. Keep
	 * that in mind when renaming either one.
	 */
	public PanelContrattoImporti jPanelContrattiImportiEApprendistato = null;
	public PanelContrattoLivelli jPanelContrattiLivelli = null;
	public PanelGestioneVoci jPanelContrattiVoci = null;
	/**
	 * Riepilogo panel stored under the name jPanelContratti2, while jPanelContratti just below
	 * holds the Selezione panel. The numbered names do not match the panel types, so go by the
	 * declared type.
	 */
	public PanelContrattoRiepilogo jPanelContratti2 = null;
	public PanelContrattoSelezione jPanelContratti = null;
	
	/**
	 * Holds a PanelParticContrib even though the field and getter speak of a retributive datum.
	 * The declared type, not the name, decides what gets built.
	 */
	public PanelParticContrib jPanelDatoRetributivo = null;  
	public PanelPosParaElenco jPanelDenunceCollaboratore = null;
	public PanelDatoPart jPanelDatoParticolare = null; 
	public PanelPosSubElenco jPanelDenunceIndividuali = null;
	/**
	 * Filled by getJPanelElencoAziendeDipendentiSub. The field and getter names differ here too.
	 */
	public PanelSubElenco jPanelElencoAziendeSub = null;
	/**
	 * Filled by getJPanelElencoAziendeDipendentiPara, the parasubordinate counterpart of the field
	 * above.
	 */
	public PanelParaElenco jPanelElencoAziendePara = null;
	public PanelConfigTitolare jPanelTitolare = null;
	public PanelConfigGenerale jPanelConfigurazione = null;
	
	/**
	 * The two debug panels are built only when their getters are called, so they cost nothing
	 * until some caller asks for them.
	 */
	public PanelDebugContratto jPanelDebugContratto = null;
	public PanelDebugSandbox jPanelDebugSandbox = null;
	
	public PanelDatoreInail jPanelInail = null;
	public Panel_InailAutoliquidazione jPanelInailAutoliquidazione = null;
	
	public PanelPg jPanelAnagAziende = null;
	public PanelDatoreSedi jPanelFiliali = null;
	public PanelDatoreAppalti jPanelAppalti = null;
	
	public PanelScadenzario jPanelScadenze = null;
	public PanelImportaDati jPanelImportData = null;
	public PanelConfigGalrodorHr jPanelConfigurazioneGalrodorHr = null;
	public PanelConfigUtenti jPanelConfigurazioneUtenti = null;
	public PanelCedolinoSub jPanelSubCedolino = null;
	public PanelDatoreBanca jPanelImpresaBanche = null;
	public PanelDatoreDettaglio jPanelImpresaDettaglio = null;
	public PanelSind jPanelSindacati = null;
	/**
	 * One of the few fields without the j prefix, along with panelSituazMensInps. Its getter is
	 * getPanelDatoreInps rather than a getJPanel form.
	 */
	public PanelDatoreInps panelDatoreInps = null;
	public PanelDatoreTassazione jPanelIrpef = null;
	public Panel_OpzioniF24 jPanelOpzioniF24 = null;
	public PanelDatoreSoci jPanelSoci = null;
	public PanelDatoreOpzioni jPanelOpzioniCedolino = null;
	public PanelDatoreRichieste jPanelImpresaRichieste = null;
	public PanelRiepiloghi jPanelRiepiloghi = null;	
	public PanelDatoreAgricoltura jPanelImpresaAgri = null;
	public PanelDatoreEdilizia jPanelImpresaEdilizia = null;
	/**
	 * Despite the Impresa/Agri naming, this field holds the monthly agriculture situation panel.
	 * The employer agriculture panel is jPanelImpresaAgri above.
	 */
	public PanelSitMensAgri jPanelImpresaAgri2= null;
	public Panel_SelSituazioneImpresa jPanelSelSituazioneImpresa = null;
	public PanelSitMensExEnpals jPanelSituazioneMensileExEnpals = null;
	public PanelSitMensBanca jPanelSituazioneMensileBanca = null;
	public PanelSitMensOperazioniMassive jPanelSituazioneMensileOperazMassive = null;
	public PanelSitMensCig jPanelImpresaCig = null;
	public PanelDatoreExEnpals jPanelImpresaExEnpals = null;
	
	public PanelAgricoltura jPanelSubAgri = null;
	/**
	 * Private with no initializer, so it starts at the default null. Unlike its neighbours, it can
	 * be reached from outside only through getJPanelSubExInpdap.
	 */
	private PanelSubExInpdap jPanelSubExInpdap;
	/**
	 * Also private and default-null. Only getJPanelSubExEnpals fills and exposes it.
	 */
	private PanelSubExEnpals jPanelSubExEnpals;
	public PanelSubTfr jPanelSubTfr = null;
	public PanelSubFineRapporto jPanelSubFineRapporto = null; 
	public PanelParaFineRapporto jPanelParaFineRapporto = null;
	public PanelDatoreTfr jPanelImpresaTfr = null;
	public PanelDatoreDichiarazioni jPanelImpresaSitDichiarazioni = null;
	public PanelVarRetrib jPanelVariabileRetributiva = null;
	/**
	 * Cached by getJOOModelsView. It is one of the few getters whose name starts getJ without
	 * Panel.
	 */
	public Panel_OOModelsView jOOModelsView = null;
	public PanelContrattoRicerca jPanelRicercaContratti = null; 

	public PanelAnf jPanelSubAnf = null;
	public PanelPf jPanelPersoneFisiche = null;	
	public PanelSubConfig jPanelDipendente = null;
	public PanelParaConfig jPanelCollaboratore = null;	
	public Panel_Assunzione  jPanelAssunzione = null;

	/**
	 * Named jAssunzione… without the Panel part. Its getter, getJAssunzioneCollaboratore, follows
	 * the same spelling.
	 */
	public Panel_AssunzioneParasubordinato jAssunzioneCollaboratore = null;
	public Panel_JOOReports jPanelOOReports = null;  
	public Panel_AssunzioneSubordinato jPanelAssunzioneDipendente = null;
	public PanelFestivitaElenco jPanelCalendarioFeste = null;
	
	// COLLABORATORI
	public PanelCedolinoPara jPanelParaCedolino = null;
	/**
	 * Listed among the collaborator fields but holds the general F24 panel. Its getter,
	 * getJPanelGuiF24, sits near the end of the class.
	 */
	public PanelF24 jPanelGuiF24 = null;  
	public PanelParaPremioAssic jPanelParaAssicurazione = null;  
	public PanelParaContributiPrev jPanelParaInps = null;
	public PanelParaDetrazFiscali jPanelParaIrpef1 = null;
	public PanelTassazionePara jPanelParaIrpef2 = null;
	// DIPENDENTI
	public PanelSubPremioAssic jPanelSubAssicurazione = null;
	public PanelSubInps jPanelSubInps = null;
	public PanelFondi jPanelSubInpsAltro = null;
	public PanelSubDetrazFiscali jPanelSubIrpef1 = null;
	public PanelTassazioneSub jPanelSubIrpef2a = null;
	/**
	 * This field and the next share the type PanelSituazAnno but always hold two distinct
	 * instances. Each is an anonymous subclass built by its own getter that looks up a different
	 * worker.
	 */
	public PanelSituazAnno jPanelSubSituazioneAnno = null;
	public PanelSituazAnno jPanelParaSituazioneAnno = null;
	
	public PanelSubCig jPanelSubCig = null;
	public PanelNumerazione jPanelNumerazione = null;
	public PanelArchivioStorico jPanelArchivioDocumenti = null;
	
	public PanelParaCompetenzeTrattenute jPanelParaRetribuzione = null;
	public PanelSubCompetenzeTrattenute jPanelSubRetribuzione = null;

	public PanelUniEmens jPanelImpresaEmens = null;  
	public PanelAltriFlussi jPanelImpresaAltriFlussi = null;  
	public PanelSitMens jPanelImpresaPosizione = null;
	public PanelSitMensInps panelSituazMensInps = null;
	public PanelContrattoRatei jPanelContrattiRateo = null;
	public PanelSimulazione jPanelSubSimulazione = null;

	/**
	 * Left-hand navigation bar. It is the one cached component whose getter also configures it
	 * after construction.
	 */
	public Panel_OutlookBar outlookBar = null;
	/**
	 * No getter in this class creates this bar, so it stays null unless code outside these getters
	 * assigns it.
	 */
	public StatusBar statusBar = null;

	/**
	 * Pattern shared by every getter below: test the field, construct on null, store, return. The
	 * constructor runs on the first call only. If it throws, the field stays null and the next
	 * call tries again.
	 */
	public PanelDatoreElenco getJPanelSelezioneImpresa() {
		if (jPanelSelezioneAnag == null) {
			jPanelSelezioneAnag = new PanelDatoreElenco();
		}
		return jPanelSelezioneAnag;
	}


	/**
	 * The first call builds the contract holiday panel, and every later call returns that same
	 * object.
	 */
	public PanelContrattoFestivita getJPanelContrattiFestivita() {
		if (jPanelContrattiFestivita == null) {
			jPanelContrattiFestivita = new PanelContrattoFestivita();
		}
		return jPanelContrattiFestivita;
	}
	
	/**
	 * Lazily builds the contract accrual panel. Callers get the cached instance until the public
	 * field is reset.
	 */
	public PanelContrattoRatei getJPanelContrattiRateo() {
		if (jPanelContrattiRateo == null) {
			jPanelContrattiRateo = new PanelContrattoRatei();
		}
		return jPanelContrattiRateo;
	}


	/**
	 * The 2 in the name is only part of the identifier. This getter manages a single
	 * PanelContrattoEdilizia like any other.
	 */
	public PanelContrattoEdilizia getJPanelContrattoEdilizia2() {
		if (jPanelContrattoEdilizia2 == null) {
			jPanelContrattoEdilizia2 = new PanelContrattoEdilizia();
		}
		return jPanelContrattoEdilizia2;
	}

	/**
	 * Subordinate earnings and deductions panel. It is separate from the parasubordinate one
	 * below, so each type keeps its own state.
	 */
	public PanelSubCompetenzeTrattenute getJPanelSubRetribuzione() {
		if (jPanelSubRetribuzione == null) {
			jPanelSubRetribuzione = new PanelSubCompetenzeTrattenute();
		}
		return jPanelSubRetribuzione;
	}

	/**
	 * Parasubordinate counterpart of the panel above, with its own cached instance.
	 */
	public PanelParaCompetenzeTrattenute getJPanelParaRetribuzione() {
		if (jPanelParaRetribuzione == null) {
			jPanelParaRetribuzione = new PanelParaCompetenzeTrattenute();
		}
		return jPanelParaRetribuzione;
	}


	/**
	 * Built on first request and stored in jPanelParaCedolino, which is declared under the
	 * collaborators heading.
	 */
	public PanelCedolinoPara getJPanelParaCedolino() {
		if (jPanelParaCedolino == null) {
			jPanelParaCedolino = new PanelCedolinoPara();
		}
		return jPanelParaCedolino;
	}
	
	/**
	 * Lazily creates the UniEmens panel for the employer.
	 */
	public PanelUniEmens getJPanelImpresaEmens() {
		if (jPanelImpresaEmens == null) {
			jPanelImpresaEmens = new PanelUniEmens();
		}
		return jPanelImpresaEmens;
	}
	
	/**
	 * Shares a package with the UniEmens panel but is cached in its own field and built
	 * separately.
	 */
	public PanelAltriFlussi getJPanelImpresaAltriFlussi() {
		if (jPanelImpresaAltriFlussi == null) {
			jPanelImpresaAltriFlussi = new PanelAltriFlussi();
		}
		return jPanelImpresaAltriFlussi;
	}
	
	/**
	 * Caches a PanelSitMens under a field named Posizione; the returned type is what matters to
	 * callers.
	 */
	public PanelSitMens getJPanelImpresaPosizione() {
		if (jPanelImpresaPosizione == null) {
			jPanelImpresaPosizione= new PanelSitMens();
		}
		return jPanelImpresaPosizione;
	}
	
	/**
	 * Same lazy pattern, with the field named without the j prefix.
	 */
	public PanelSitMensInps getPanelSituazMensInps() {
		if (panelSituazMensInps == null) {
			panelSituazMensInps = new PanelSitMensInps();
		}
		return panelSituazMensInps;
	}

	public PanelParaPremioAssic getJPanelParaAssicurazione() {
		if (jPanelParaAssicurazione == null) {
			jPanelParaAssicurazione= new PanelParaPremioAssic();
		}
		return jPanelParaAssicurazione;
	}
	
	public PanelArchivioStorico getJPanelArchivioDocumenti() {
		if (jPanelArchivioDocumenti == null) {
			jPanelArchivioDocumenti = new PanelArchivioStorico();
		}
		return jPanelArchivioDocumenti;
	}

	/**
	 * The simulation panel is created only when first requested, then reused.
	 */
	public PanelSimulazione getJPanelSubSimulazione() {
		if (jPanelSubSimulazione == null) {
			jPanelSubSimulazione = new PanelSimulazione();
		}
		return jPanelSubSimulazione;
	}
	
	public PanelNumerazione getJPanelNumerazione() {
		if (jPanelNumerazione == null) {
			jPanelNumerazione = new PanelNumerazione();
		}
		return jPanelNumerazione;
	}
	

	/* PARAINPS */
	public PanelParaContributiPrev getJPanelParaInps() {
		if (jPanelParaInps == null) {
			jPanelParaInps = new PanelParaContributiPrev();
		}
		return jPanelParaInps;
	}

	/**
	 * The 1 and 2 suffixes separate two different panels. Irpef1 builds the fiscal deductions
	 * panel and Irpef2 the taxation panel.
	 */
	public PanelParaDetrazFiscali getJPanelParaIrpef1() {
		if (jPanelParaIrpef1 == null) {
			jPanelParaIrpef1 = new PanelParaDetrazFiscali();
		}
		return jPanelParaIrpef1;
	}

	public PanelTassazionePara getJPanelParaIrpef2() {
		if (jPanelParaIrpef2 == null) {
			jPanelParaIrpef2 = new PanelTassazionePara();
		}
		return jPanelParaIrpef2;
	}
	
	public PanelSubInps getJPanelSubInps() {
		if (jPanelSubInps == null) {
			jPanelSubInps = new PanelSubInps();
		}
		return jPanelSubInps;
	}

	public PanelAltriEnti getJPanelPrevidenzaAltro() {
		if (jPanelPrevidenzaAltro == null) {
			jPanelPrevidenzaAltro = new PanelAltriEnti();
		}
		return jPanelPrevidenzaAltro;
	}

	public PanelSubDetrazFiscali getJPanelSubIrpef1() {
		if (jPanelSubIrpef1 == null) {
			jPanelSubIrpef1 = new PanelSubDetrazFiscali();
		}
		return jPanelSubIrpef1;
	}
	
	/**
	 * The trailing 2a is only part of the name. It returns the subordinate taxation panel, cached
	 * in jPanelSubIrpef2a.
	 */
	public PanelTassazioneSub getJPanelSubIrpef2a() {
		if (jPanelSubIrpef2a == null) {
			jPanelSubIrpef2a = new PanelTassazioneSub();
		}
		return jPanelSubIrpef2a;
	}
	
	/**
	 * Builds an anonymous PanelSituazAnno whose worker comes from the subordinate held in
	 * Global.session. The override is looked up on every call, not captured at construction, so
	 * the panel follows whichever subordinate is selected when it asks.
	 */
	public PanelSituazAnno getJPanelSubSituazioneAnno() {
		if (jPanelSubSituazioneAnno == null) {
			jPanelSubSituazioneAnno = new PanelSituazAnno(){
				@Override
				protected Lavoratore getLavoratoreSel() {
					// Reads the session through the static Global.session each time. The worker
					// shown therefore depends on session state at call time, not on when this
					// panel was created.
					return Global.session.getSubordinato().getToLavoratore();
				}				
			};
		}
		return jPanelSubSituazioneAnno;
	}

	/**
	 * Same construction as the subordinate version, except the worker is taken from the session's
	 * parasubordinate. Keeping two separate instances stops one screen from showing the other's
	 * worker.
	 */
	public PanelSituazAnno getJPanelParaSituazioneAnno() {
		if (jPanelParaSituazioneAnno == null) {
			jPanelParaSituazioneAnno = new PanelSituazAnno(){
				@Override
				protected Lavoratore getLavoratoreSel() {
					// Chains through getParasubordinato on the same static session object each
					// time the panel needs its worker.
					return Global.session.getParasubordinato().getToLavoratore();
				}				
			};
		}
		return jPanelParaSituazioneAnno;
	}
	
	public PanelSubPremioAssic getJPanelSubAssicurazione() {
		if (jPanelSubAssicurazione == null) {
			jPanelSubAssicurazione = new PanelSubPremioAssic();
		}
		return jPanelSubAssicurazione;
	}
	
	/**
	 * The field is named InpsAltro, but the panel it builds is PanelFondi.
	 */
	public PanelFondi getJPanelSubInpsAltro() {
		if (jPanelSubInpsAltro == null) {
			jPanelSubInpsAltro = new PanelFondi();
		}
		return jPanelSubInpsAltro;
	}
	
	public PanelSubCig getJPanelSubCig() {
		if (jPanelSubCig == null) {
			jPanelSubCig = new PanelSubCig();
		}
		return jPanelSubCig;
	}
	
	/**
	 * Cached working-hours panel, built on first access.
	 */
	public PanelDatoreOrario getJPanelOrarioLavoro() {
		if (jPanelOrarioLavoro == null) {
			jPanelOrarioLavoro = new PanelDatoreOrario();
		}
		return jPanelOrarioLavoro;
	}

	public PanelAssenze getJPanelAssenze() {
		if (jPanelAssenze == null) {
			jPanelAssenze = new PanelAssenze();
		}
		return jPanelAssenze;
	}

	public PanelPresenze getJPanelPresenze() {
		if (jPanelPresenze == null) {
			jPanelPresenze = new PanelPresenze();
		}
		return jPanelPresenze;
	}

	/**
	 * Each annual-declaration panel (CU, substitute declaration, 770) has its own field and
	 * getter, all following the same create-once rule.
	 */
	public PanelCu getJPanelCu() {
		if (jPanelCu == null) {
			jPanelCu = new PanelCu();
		}
		return jPanelCu;
	}

	public PanelDichiarazSostCu getJPanelCuDichiarazSost() {
		if (jPanelCuDichiarazSost == null) {
			jPanelCuDichiarazSost = new PanelDichiarazSostCu();
		}
		return jPanelCuDichiarazSost;
	}

	public PanelM770 getJPanelM770s() {
		if (jPanelM770s == null) {
			jPanelM770s = new PanelM770();
		}
		return jPanelM770s;
	}

	/**
	 * Field and getter say Straordinari, while the constructed type is
	 * PanelContrattoMaggiorazioni.
	 */
	public PanelContrattoMaggiorazioni getJPanelContrattiStraordinari() {
		if (jPanelContrattiStraordinari == null) {
			jPanelContrattiStraordinari = new PanelContrattoMaggiorazioni();
		}
		return jPanelContrattiStraordinari;
	}

	public PanelContrattoScatti getJPanelContrattiScatti() {
		if (jPanelContrattiScatti == null) {
			jPanelContrattiScatti = new PanelContrattoScatti();
		}
		return jPanelContrattiScatti;
	}

	/**
	 * The getter name drops the EApprendistato suffix that the backing field carries.
	 */
	public PanelContrattoImporti getJPanelContrattiImporti() {
		if (jPanelContrattiImportiEApprendistato == null) {
			jPanelContrattiImportiEApprendistato = new PanelContrattoImporti();
		}
		return jPanelContrattiImportiEApprendistato;
	}

	public PanelContrattoLivelli getJPanelContrattiLivelli() {
		if (jPanelContrattiLivelli == null) {
			jPanelContrattiLivelli = new PanelContrattoLivelli();
		}
		return jPanelContrattiLivelli;
	}

	public PanelGestioneVoci getJPanelContrattiVoci() {
		if (jPanelContrattiVoci == null) {
			jPanelContrattiVoci = new PanelGestioneVoci();
		}
		return jPanelContrattiVoci;
	}

	public PanelContrattoRiepilogo getJPanelContratti2() {
		if (jPanelContratti2 == null) {
			jPanelContratti2 = new PanelContrattoRiepilogo();
		}
		return jPanelContratti2;
	}

	/**
	 * Returns the contract selection panel, cached in jPanelContratti.
	 */
	public PanelContrattoSelezione getJPanelContratti() {
		if (jPanelContratti == null) {
			jPanelContratti = new PanelContrattoSelezione();
		}
		return jPanelContratti;
	}

	public PanelParticContrib getJPanelDatoRetributivo() {
		if (jPanelDatoRetributivo == null) {
			jPanelDatoRetributivo= new PanelParticContrib();
		}
		return jPanelDatoRetributivo;
	}

	/**
	 * The field is named Denunce, but this builds the parasubordinate position list.
	 */
	public PanelPosParaElenco getJPanelDenunceCollaboratore() {
		if (jPanelDenunceCollaboratore == null) {
			jPanelDenunceCollaboratore = new PanelPosParaElenco();
		}
		return jPanelDenunceCollaboratore;
	}
	
	public PanelDatoPart getJPanelDatoParticolare() {
		if (jPanelDatoParticolare == null) {
			jPanelDatoParticolare= new PanelDatoPart();
		}
		return jPanelDatoParticolare;
	}
	
	/**
	 * Subordinate counterpart of the position list above, with separate caching.
	 */
	public PanelPosSubElenco getJPanelDenunceIndividuali() {
		if (jPanelDenunceIndividuali == null) {
			jPanelDenunceIndividuali = new PanelPosSubElenco();
		}
		return jPanelDenunceIndividuali;
	}


	public PanelSubElenco getJPanelElencoAziendeDipendentiSub() {
		if (jPanelElencoAziendeSub == null) {
			jPanelElencoAziendeSub = new PanelSubElenco();
		}
		return jPanelElencoAziendeSub;
	}
	

	public PanelParaElenco getJPanelElencoAziendeDipendentiPara() {
		if (jPanelElencoAziendePara == null) {
			jPanelElencoAziendePara = new PanelParaElenco();
		}
		return jPanelElencoAziendePara;
	}


	public PanelConfigTitolare getJPanelTitolare() {
		if (jPanelTitolare == null) {
			jPanelTitolare = new PanelConfigTitolare();
		}
		return jPanelTitolare;
	}

	public PanelConfigGenerale getJPanelConfigurazione() {
		if (jPanelConfigurazione == null) {
			jPanelConfigurazione = new PanelConfigGenerale();
		}
		return jPanelConfigurazione;
	}
	
	/**
	 * The extra spaces before the method name and after new do not change the lazy behaviour.
	 */
	public PanelDebugContratto  getJPanelDebugContratto() {
		if (jPanelDebugContratto == null) {
			jPanelDebugContratto = new  PanelDebugContratto();
		}
		return jPanelDebugContratto;
	}
	
	public PanelDebugSandbox  getJPanelDebugSandbox() {
		if (jPanelDebugSandbox == null) {
			jPanelDebugSandbox = new  PanelDebugSandbox();
		}
		return jPanelDebugSandbox;
	}
	
	/**
	 * Builds the INAIL self-assessment panel from the impresa package on first use.
	 */
	public Panel_InailAutoliquidazione getJPanelInailAutoliquidazione() {
		if (jPanelInailAutoliquidazione == null) {
			jPanelInailAutoliquidazione = new Panel_InailAutoliquidazione();
		}
		return jPanelInailAutoliquidazione;
	}
	
	/**
	 * Caches the PanelPg instance under the field name jPanelAnagAziende.
	 */
	public PanelPg getJPanelAnagAziende() {
		if (jPanelAnagAziende == null) {
			jPanelAnagAziende = new PanelPg();
		}
		return jPanelAnagAziende;
	}


	/**
	 * The field name says Filiali, while the panel type is PanelDatoreSedi.
	 */
	public PanelDatoreSedi getJPanelFiliali() {
		if (jPanelFiliali == null) {
			jPanelFiliali = new PanelDatoreSedi();
		}
		return jPanelFiliali;
	}

	public PanelDatoreAppalti getJPanelAppalti() {
		if (jPanelAppalti == null) {
			jPanelAppalti = new PanelDatoreAppalti();
		}
		return jPanelAppalti;
	}

	public PanelScadenzario getJPanelScadenze() {
		if (jPanelScadenze == null) {
			jPanelScadenze = new PanelScadenzario();
		}
		return jPanelScadenze;
	}

	public PanelImportaDati getJPanelImportData() {
		if (jPanelImportData == null) {
			jPanelImportData = new PanelImportaDati();
		}
		return jPanelImportData;
	}


	/**
	 * Configuration panel built once on first access, like the user configuration panel that
	 * follows.
	 */
	public PanelConfigGalrodorHr getJPanelConfigurazioneGalrodorHr() {
		if (jPanelConfigurazioneGalrodorHr == null) {
			jPanelConfigurazioneGalrodorHr = new PanelConfigGalrodorHr();
		}
		return jPanelConfigurazioneGalrodorHr;
	}

	public PanelConfigUtenti getJPanelConfigurazioneUtenti() {
		if (jPanelConfigurazioneUtenti == null) {
			jPanelConfigurazioneUtenti = new PanelConfigUtenti();
		}
		return jPanelConfigurazioneUtenti;
	}

	/**
	 * The subordinate payslip panel is built once and shared by every caller.
	 */
	public PanelCedolinoSub getJPanelSubCedolino() {
		if (jPanelSubCedolino == null) {
			jPanelSubCedolino = new PanelCedolinoSub();
		}
		return jPanelSubCedolino;
	}

	public PanelDatoreBanca getJPanelImpresaBanche() {
		if (jPanelImpresaBanche== null) {
			jPanelImpresaBanche= new PanelDatoreBanca();
		}
		return jPanelImpresaBanche;
	}

	public PanelDatoreDettaglio getJPanelImpresaDettaglio() {
		if (jPanelImpresaDettaglio== null) {
			jPanelImpresaDettaglio= new PanelDatoreDettaglio();
		}
		return jPanelImpresaDettaglio;
	}

	/**
	 * The getter name spells OperazioniMassive while the field uses the shorter OperazMassive. The
	 * same difference applies to the next getter.
	 */
	public PanelOperazioniMassiveCedolini getJPanelOperazioniMassiveCedolini() {
		if (jPanelOperazMassiveCedolini == null) {
			jPanelOperazMassiveCedolini = new PanelOperazioniMassiveCedolini();
		}
		return jPanelOperazMassiveCedolini;
	}

	public PanelOperazioniMassiveCo getJPanelOperazioniMassiveCo() {
		if (jPanelOperazMassiveCo == null) {
			jPanelOperazMassiveCo= new PanelOperazioniMassiveCo();
		}
		return jPanelOperazMassiveCo;
	}
	
	public PanelOperazioniMassiveLettereAssunzione getJPanelOperazioniMassiveLettereAssunzione() {
		if (jPanelOperazioniMassiveLettereAssunzione == null) {
			jPanelOperazioniMassiveLettereAssunzione = new PanelOperazioniMassiveLettereAssunzione();
		}
		return jPanelOperazioniMassiveLettereAssunzione;
	}
	
	public PanelSituazioneMensile getJPanelAttivitaMensiliSituazione() {
		if (jPanelAttivitaMensiliSituazione == null) {
			jPanelAttivitaMensiliSituazione = new PanelSituazioneMensile();
		}
		return jPanelAttivitaMensiliSituazione;
	}

	public PanelSituazioneAnnuale getJPanelDichiarazioniAnnualiSituazione() {
		if (jPanelDichiarazioniAnnualiSituazione == null) {
			jPanelDichiarazioniAnnualiSituazione = new PanelSituazioneAnnuale();
		}
		return jPanelDichiarazioniAnnualiSituazione;
	}

	public PanelSind getJPanelSindacati() {
		if (jPanelSindacati == null) {
			jPanelSindacati = new PanelSind();
		}
		return jPanelSindacati;
	}

	/**
	 * Accessor named without the J, matching its field panelDatoreInps.
	 */
	public PanelDatoreInps getPanelDatoreInps() {
		if (panelDatoreInps == null) {
			panelDatoreInps = new PanelDatoreInps();
		}
		return panelDatoreInps;
	}

	/**
	 * Named Irpef but builds the employer taxation panel.
	 */
	public PanelDatoreTassazione getJPanelIrpef() {
		if (jPanelIrpef == null) {
			jPanelIrpef = new PanelDatoreTassazione();
		}
		return jPanelIrpef;
	}

	public Panel_OpzioniF24 getJPanelOpzioniF24() {
		if (jPanelOpzioniF24 == null) {
			jPanelOpzioniF24 = new Panel_OpzioniF24();
		}
		return jPanelOpzioniF24;
	}

	public PanelDatoreSoci getJPanelSoci() {
		if (jPanelSoci == null) {
			jPanelSoci = new PanelDatoreSoci();
		}
		return jPanelSoci;
	}

	public PanelDatoreRichieste getJPanelImpresaRichieste() {
		if (jPanelImpresaRichieste == null) {
			jPanelImpresaRichieste = new PanelDatoreRichieste();
		}
		return jPanelImpresaRichieste;
	}

	/**
	 * Summaries panel created on first call and then reused.
	 */
	public PanelRiepiloghi getJPanelRiepiloghi() {
		if (jPanelRiepiloghi==null) {
			jPanelRiepiloghi = new PanelRiepiloghi();
		}
		return jPanelRiepiloghi;
	}

	public PanelDatoreAgricoltura getJPanelImpresaAgri() {
		if (jPanelImpresaAgri == null) {
			jPanelImpresaAgri= new PanelDatoreAgricoltura();
		}
		return jPanelImpresaAgri;
	}

	
	/**
	 * Same null-check-and-create step, written without spaces around the braces.
	 */
	public PanelDatoreEdilizia getJPanelImpresaEdilizia(){
		if (jPanelImpresaEdilizia ==null){
			jPanelImpresaEdilizia = new PanelDatoreEdilizia();
		}
		return jPanelImpresaEdilizia;
	}
	
	public Panel_SelSituazioneImpresa getJPanelSelSituazioneImpresa() {
		if (jPanelSelSituazioneImpresa == null) {
			jPanelSelSituazioneImpresa = new Panel_SelSituazioneImpresa();
		}
		return jPanelSelSituazioneImpresa;
	}

	/**
	 * Returns the monthly agriculture situation panel held in jPanelImpresaAgri2.
	 */
	public PanelSitMensAgri getJPanelImpresaAgri2() {
		if (jPanelImpresaAgri2== null) {
			jPanelImpresaAgri2 = new PanelSitMensAgri();
		}
		return jPanelImpresaAgri2;
	}

	public PanelSitMensExEnpals getJPanelSituazioneMensileExEnpals() {
		if (jPanelSituazioneMensileExEnpals == null) {
			jPanelSituazioneMensileExEnpals = new PanelSitMensExEnpals();
		}
		return jPanelSituazioneMensileExEnpals;
	}

	public PanelSitMensBanca getJPanelSituazioneMensileBanca() {
		if (jPanelSituazioneMensileBanca == null) {
			jPanelSituazioneMensileBanca = new PanelSitMensBanca();
		}
		return jPanelSituazioneMensileBanca;
	}
	
	public PanelSitMensOperazioniMassive getJPanelSituazioneMensileOperazMassive() {
		if (jPanelSituazioneMensileOperazMassive == null) {
			jPanelSituazioneMensileOperazMassive = new PanelSitMensOperazioniMassive();
		}
		return jPanelSituazioneMensileOperazMassive;
	}


	/**
	 * Named ImpresaCig, but it builds the monthly CIG situation panel.
	 */
	public PanelSitMensCig getJPanelImpresaCig() {
		if (jPanelImpresaCig == null) {
			jPanelImpresaCig= new PanelSitMensCig();
		}
		return jPanelImpresaCig;
	}

	public PanelDatoreExEnpals getJPanelImpresaExEnpals() {
		if (jPanelImpresaExEnpals == null) {
			jPanelImpresaExEnpals = new PanelDatoreExEnpals();
		}
		return jPanelImpresaExEnpals;
	}

	public PanelAgricoltura getJPanelSubAgri() {
		if (jPanelSubAgri == null) {
			jPanelSubAgri = new PanelAgricoltura();
		}
		return jPanelSubAgri;
	}

	/**
	 * The only way to get this private field from outside the class. It creates the panel on first
	 * call.
	 */
	public PanelSubExInpdap getJPanelSubExInpdap() {
		if (jPanelSubExInpdap == null) {
			jPanelSubExInpdap = new PanelSubExInpdap();
		}
		return jPanelSubExInpdap;
	}

	/**
	 * Fills and exposes the private ex-Enpals subordinate field.
	 */
	public PanelSubExEnpals getJPanelSubExEnpals() {
		if (jPanelSubExEnpals == null) {
			jPanelSubExEnpals = new PanelSubExEnpals();
		}
		return jPanelSubExEnpals;
	}

	/**
	 * Field and getter say OpzioniCedolino, while the type is PanelDatoreOpzioni.
	 */
	public PanelDatoreOpzioni getJPanelOpzioniCedolino() {
		if (jPanelOpzioniCedolino == null) {
			jPanelOpzioniCedolino= new PanelDatoreOpzioni();
		}
		return jPanelOpzioniCedolino;
	}

	public PanelSubTfr getJPanelSubTfr() {
		if (jPanelSubTfr == null ) {
			jPanelSubTfr = new PanelSubTfr();
		}
		return jPanelSubTfr;
	}

	public PanelSubFineRapporto getJPanelSubFineRapporto() {
		if (jPanelSubFineRapporto == null) {
			jPanelSubFineRapporto= new PanelSubFineRapporto();
		}
		return jPanelSubFineRapporto;
	}

	/**
	 * Parasubordinate end-of-employment panel, kept apart from the subordinate one above.
	 */
	public PanelParaFineRapporto getJPanelParaFineRapporto() {
		if (jPanelParaFineRapporto == null) {
			jPanelParaFineRapporto= new PanelParaFineRapporto();
		}
		return jPanelParaFineRapporto;
	}

	public PanelDatoreTfr getJPanelImpresaTfr() {
		if (jPanelImpresaTfr == null) {
			jPanelImpresaTfr= new PanelDatoreTfr();
		}
		return jPanelImpresaTfr;
	}

	public PanelDatoreDichiarazioni getJPanelImpresaSitDichiarazioni() {
		if (jPanelImpresaSitDichiarazioni == null) {
			jPanelImpresaSitDichiarazioni = new PanelDatoreDichiarazioni();
		}
		return jPanelImpresaSitDichiarazioni;
	}

	public PanelVarRetrib getJPanelVariabileRetributiva() {
		if (jPanelVariabileRetributiva== null) {
			jPanelVariabileRetributiva = new PanelVarRetrib();
		}
		return jPanelVariabileRetributiva;
	}

	/**
	 * Lazily builds the document model view.
	 */
	public Panel_OOModelsView getJOOModelsView() {
		if (jOOModelsView == null){
			jOOModelsView = new Panel_OOModelsView();
		}
		return jOOModelsView;
	}

	public PanelContrattoRicerca getJPanelRicercaContratti(){
		if(jPanelRicercaContratti==null){
			jPanelRicercaContratti = new PanelContrattoRicerca();
		}
		return jPanelRicercaContratti;
	}

	public PanelAnf getJPanelSubAnf() {
		if (jPanelSubAnf == null) {
			jPanelSubAnf = new PanelAnf();
		}
		return jPanelSubAnf;
	}

	public PanelPf getJPanelPersoneFisiche(){
		if (jPanelPersoneFisiche==null){
			jPanelPersoneFisiche = new PanelPf();
		}
		return jPanelPersoneFisiche;
	}
	
	/**
	 * Named Dipendente, but it returns the subordinate configuration panel.
	 */
	public PanelSubConfig getJPanelDipendente() {
		if (jPanelDipendente== null) {
			jPanelDipendente = new PanelSubConfig();
		}
		return jPanelDipendente;
	}
	
	/**
	 * Named Collaboratore, but it returns the parasubordinate configuration panel.
	 */
	public PanelParaConfig getJPanelCollaboratore() {
		if (jPanelCollaboratore == null) {
			jPanelCollaboratore = new PanelParaConfig();
		}
		return jPanelCollaboratore;
	}
		
	/**
	 * The generic hiring panel is cached apart from the parasubordinate and subordinate hiring
	 * panels that follow.
	 */
	public Panel_Assunzione getJPanelAssunzione() {
		if (jPanelAssunzione== null) {
			jPanelAssunzione = new Panel_Assunzione();
		}
		return jPanelAssunzione;
	}
	
	public Panel_AssunzioneParasubordinato getJAssunzioneCollaboratore() {
		if (jAssunzioneCollaboratore == null) {
			jAssunzioneCollaboratore = new Panel_AssunzioneParasubordinato();
		}
		return jAssunzioneCollaboratore;
	}

	/**
	 * Report panel built once on demand.
	 */
	public Panel_JOOReports getJPanelOOReports(){
		if (jPanelOOReports == null){
			jPanelOOReports = new Panel_JOOReports();  
		}
		return jPanelOOReports;
	}

	public Panel_AssunzioneSubordinato getJPanelAssunzioneDipendente(){
		if (jPanelAssunzioneDipendente == null){
			jPanelAssunzioneDipendente = new Panel_AssunzioneSubordinato();
		}
		return jPanelAssunzioneDipendente;
	}
	
	public PanelFestivitaElenco getJPanelCalendarioFeste(){
		if (jPanelCalendarioFeste== null){
			jPanelCalendarioFeste= new PanelFestivitaElenco();
		}
		return jPanelCalendarioFeste;
	}
	
	public PanelDatoreInail getJPanelInail() {
		if (jPanelInail == null) {
			jPanelInail= new PanelDatoreInail();
		}
		return jPanelInail;
	}

	/**
	 * Stores the F24 panel in jPanelGuiF24, which is declared among the collaborator fields.
	 */
	public PanelF24 getJPanelGuiF24(){
		if (jPanelGuiF24==null){
			jPanelGuiF24= new PanelF24();
		}
		return jPanelGuiF24;
	}
	
	/**
	 * Cost-centre panel, created on first use.
	 */
	public PanelDatoreCentriCosto getJPanelCentriDiCosto(){
		if (jPanelCentriDiCosto==null){
			jPanelCentriDiCosto= new PanelDatoreCentriCosto();
		}
		return jPanelCentriDiCosto;
	}

	/**
	 * Unlike the other getters, this one also configures the component. The minimum size is set
	 * only in the creation branch, so a bar assigned to the public field from outside keeps
	 * whatever size it already has.
	 */
	public Panel_OutlookBar getOutlookBar() {
		if (outlookBar == null) {
			outlookBar = new Panel_OutlookBar();
			// A floor of 50 by 50 pixels, so the layout cannot shrink the bar below that size.
			outlookBar.setMinimumSize(new Dimension(50,50));			
		}
		return outlookBar;
	}
	
	/**
	 * Supplied by subclasses; the panel returned here acts as the root content of the main window.
	 */
	abstract public MyPanelBase getPanelMain();

	/**
	 * Each subclass provides its own home button.
	 */
	abstract public UFlatButton getJButtonHome();

	/**
	 * TopToolbar is resolved from this package, so no import is needed.
	 */
	abstract public TopToolbar getTopToolbar();

	/**
	 * The scroll pane for the menu, provided by the concrete subclass.
	 */
	abstract public MyScrollPane getMyScrollPaneMenu();
}
