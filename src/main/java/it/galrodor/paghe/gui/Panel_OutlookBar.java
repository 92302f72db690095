/*
 * Builds a tabbed side bar of buttons and keeps their visibility and enabled state in step with
 * the session. The protected hooks fill what the Panel_OutlookBarRoot superclass exposes:
 * initScrollPanes adds one scroll-wrapped panel per tab to outlookBar, addButtons puts each button
 * on its panel with a label and icon, setPanelsLayout passes the panel list up, initButtonsArray
 * fills alist, and initEvents binds each button to one static Navigation call. After construction,
 * updateMenuAfterLogin trims tabs and buttons according to the session's privilege checks. The
 * public enable and update methods take the current employer, worker, position or contract, or a
 * plain flag, and switch the buttons that depend on it on or off. Config.isDebug gates the Debug
 * tab, its panel and its two buttons in four separate places, and all four must see the same
 * value.
 */
package it.galrodor.paghe.gui;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.aaa.Panel_OutlookBarRoot;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.MyButtonHtml;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.lang.ListUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class Panel_OutlookBar extends Panel_OutlookBarRoot {

	/**
	 * Each panel holds one tab's content. initScrollPanes wraps it in a scroll pane for
	 * outlookBar, and addButtons fills it with buttons. panelDebug is only wrapped, listed and
	 * filled when Config.isDebug() is true; otherwise it stays an empty, unattached panel.
	 */
	private MyPanelBase panelAnagrafica = new MyPanelBase();
	private MyPanelBase panelDatoriLavoro = new MyPanelBase();
	private MyPanelBase panelSituazioneMensile = new MyPanelBase();
	private MyPanelBase panelSubordinati = new MyPanelBase();
	private MyPanelBase panelParasubordinati = new MyPanelBase();
	private MyPanelBase panelRiepiloghiEModelli = new MyPanelBase();
	private MyPanelBase panelAttivitaMensili = new MyPanelBase();
	private MyPanelBase panelDichiarazioniAnnuali = new MyPanelBase();
	private MyPanelBase panelOperazioniMassive = new MyPanelBase();
	private MyPanelBase panelContratti = new MyPanelBase();
	private MyPanelBase panelCalendari = new MyPanelBase();
	private MyPanelBase panelAltro = new MyPanelBase();
	private MyPanelBase panelConfigurazione = new MyPanelBase();
	private MyPanelBase panelDebug = new MyPanelBase();

	/**
	 * The buttons are public fields, so other classes can reach them directly. Each one gets
	 * exactly one action listener in initEvents and is placed on exactly one panel by addButtons;
	 * the two debug buttons are placed only in debug mode. After that, the enable and update
	 * methods below drive their enabled state, and updateMenuAfterLogin and setDebug drive the
	 * visibility of a few of them.
	 */
	public MyButtonHtml btnAnagraficaPersoneGiuridiche = new MyButtonHtml();
	public MyButtonHtml btnAnagraficaPersoneFisiche = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroSelezione = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroDettaglio = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroGestioneSedi = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroAppalti = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroCentriCosto = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroPosizioniBancarie = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroOrarioLavoro = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroInps = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroAgricoltura = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroCassaEdile = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroExEnpals = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroPosizioneInail = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroAutoliquidazione = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroTassazione = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroSoci = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroSituazioneTfr = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroSitDichiarazioni = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroRichieste = new MyButtonHtml();
	public MyButtonHtml jBtbDatoriLavoroOpzioni = new MyButtonHtml();
	public MyButtonHtml btnDatoriLavoroEliminaImpresa = new MyButtonHtml();
	public MyButtonHtml btnSituazioneMensileMeseRiferimento = new MyButtonHtml();
	public MyButtonHtml btnSituazioneMensileInps = new MyButtonHtml();
	public MyButtonHtml btnSituazioneMensileCig = new MyButtonHtml();
	public MyButtonHtml btnSituazioneMensileAgricoltura = new MyButtonHtml();
	public MyButtonHtml btnSituazioneMensileExEnpals = new MyButtonHtml();
	public MyButtonHtml btnSituazioneMensileBanca = new MyButtonHtml();
	public MyButtonHtml btnSituazioneMensileOperazioniMassive = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiSelezione = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiConfigurazione = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiPosizioneMensile = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiParticolaritaContributive = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiAssenzaMalattia = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiPresenze = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiVariabiliRetributive = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiDatiParticolari = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiAssegnoNucleoFamiliare = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiCompetenzeTrattenute = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiAgricoltura = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiExInpdap = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiExEnpals = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiContributiInps = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiAltriEntiPrevidenziali = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiCig = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiFondi = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiPremioAssicurativo = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiTfr = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiDetrazioniFiscali = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiTassazione = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiCedolino = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiSimulazione = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiSituazioneAnno = new MyButtonHtml();
	public MyButtonHtml btnSubordinatiFineRapporto = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiSelezione = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiConfigurazione = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiPosizioneRetributiva = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiCompetenzeTrattenute = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiContributiPrevidenziali = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiPremioAssicurativo = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiDetrazioni = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiTassazione = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiCedolino = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiSituazioneAnno = new MyButtonHtml();
	public MyButtonHtml btnParasubordinatiFineRapporto = new MyButtonHtml();
	public MyButtonHtml btnAttivitaMensiliF24 = new MyButtonHtml();
	public MyButtonHtml btnAttivitaMensiliUniEmens = new MyButtonHtml();
	public MyButtonHtml btnAttivitaMensiliAltriFlussi = new MyButtonHtml();
	public MyButtonHtml btnAttivitaMensiliNumerazione = new MyButtonHtml();
	public MyButtonHtml btnAttivitaMensiliSituazione = new MyButtonHtml();
	public MyButtonHtml btnAttivitaMensiliArchivioStorico = new MyButtonHtml();
	public MyButtonHtml btnDichiarazioniAnnualiCu = new MyButtonHtml();
	public MyButtonHtml btnDichiarazioniAnnualiCuDichSost = new MyButtonHtml();
	public MyButtonHtml btnDichiarazioniAnnualiM770 = new MyButtonHtml();
	public MyButtonHtml btnDichiarazioniAnnualiSituazione = new MyButtonHtml();
	public MyButtonHtml btnOperazioniMassiveCedolini = new MyButtonHtml();
	public MyButtonHtml btnOperazioniMassiveCo = new MyButtonHtml();
	public MyButtonHtml btnOperazioniMassiveLettereAssunzione = new MyButtonHtml();
	public MyButtonHtml btnContrattiSelezione = new MyButtonHtml();
	public MyButtonHtml btnContrattiRiepilogo = new MyButtonHtml();
	public MyButtonHtml btnContrattiGestioneVoci = new MyButtonHtml();
	public MyButtonHtml btnContrattiLivelli = new MyButtonHtml();
	public MyButtonHtml btnContrattiImporti = new MyButtonHtml();
	public MyButtonHtml btnContrattiScattiAnzianita = new MyButtonHtml();
	public MyButtonHtml btnContrattiMaggiorazioni = new MyButtonHtml();
	public MyButtonHtml btnContrattiRatei = new MyButtonHtml();
	public MyButtonHtml btnContrattiFestivita = new MyButtonHtml();
	public MyButtonHtml btnContrattiRicerca = new MyButtonHtml();
	public MyButtonHtml btnContrattiCassaEdile = new MyButtonHtml();
	public MyButtonHtml btnRiepiloghiEModelliRiepiloghi = new MyButtonHtml();
	public MyButtonHtml btnRiepiloghiEModelliCreazioneDocumenti = new MyButtonHtml();
	public MyButtonHtml btnRiepiloghiEModelliVisualizzaModelli = new MyButtonHtml();
	public MyButtonHtml btnCalendariFestivita = new MyButtonHtml();
	public MyButtonHtml btnCalendariScadenzarioPersonale = new MyButtonHtml();
	public MyButtonHtml btnAltroImportaDati = new MyButtonHtml();
	public MyButtonHtml btnConfigurazioneGenerale = new MyButtonHtml();
	public MyButtonHtml btnConfigurazioneTitolareTrattamentoDati = new MyButtonHtml();
	public MyButtonHtml btnConfigurazioneGalrodorHr = new MyButtonHtml();
	public MyButtonHtml btnConfigurazioneUtenti = new MyButtonHtml();
	public MyButtonHtml btnDebugContratto = new MyButtonHtml();
	public MyButtonHtml btnDebugSandbox = new MyButtonHtml();

	/**
	 * Tab indices follow the order of these add calls: Anagrafica 0, Datori di lavoro 1,
	 * Situazione mensile 2, Subordinati 3, Parasubordinati 4, Riepiloghi e modelli 5, Attività
	 * mensili 6, Dichiarazioni annuali 7, Operazioni massive 8, Contratti 9, Calendari 10, Altro
	 * 11, Configurazione 12. updateMenuAfterLogin removes tabs by these numeric positions.
	 * Inserting, removing or reordering any add here therefore changes which tabs a user without
	 * admin privileges loses.
	 */
	protected void initScrollPanes() {
		outlookBar.add("Anagrafica", makeScrollPane(this.panelAnagrafica));
		outlookBar.add("Datori di lavoro", makeScrollPane(this.panelDatoriLavoro));
		outlookBar.add("Situazione mensile", makeScrollPane(this.panelSituazioneMensile));
		outlookBar.add("Subordinati", makeScrollPane(this.panelSubordinati));
		outlookBar.add("Parasubordinati", makeScrollPane(this.panelParasubordinati));
		outlookBar.add("Riepiloghi e modelli", makeScrollPane(this.panelRiepiloghiEModelli));
		outlookBar.add("Attività mensili", makeScrollPane(this.panelAttivitaMensili));
		outlookBar.add("Dichiarazioni annuali", makeScrollPane(this.panelDichiarazioniAnnuali));
		outlookBar.add("Operazioni massive", makeScrollPane(this.panelOperazioniMassive));
		outlookBar.add("Contratti", makeScrollPane(this.panelContratti));
		outlookBar.add("Calendari", makeScrollPane(this.panelCalendari));
		outlookBar.add("Altro", makeScrollPane(this.panelAltro));
		outlookBar.add("Configurazione", makeScrollPane(this.panelConfigurazione));
		// The Debug tab is added last, so its presence never shifts indices 0 to 12. After a
		// non-admin login removes six tabs, Debug moves down from index 13 to index 7.
		if (Config.isDebug()) {
			outlookBar.add("Debug", makeScrollPane(this.panelDebug));
		}

	}

	/**
	 * Expects the full tab set from initScrollPanes to be in place, and reads both privilege
	 * checks from Global.session at call time. A second call for a user without admin privileges
	 * would remove whatever tabs then sit at positions 12 down to 7. It should therefore run once
	 * per built bar.
	 */
	public void updateMenuAfterLogin() {
		if (!Global.session.isUtenteConPrivilegiDiAdmin()) {
			// Removal runs from the highest index down. Removing 7 first would shift
			// Configurazione from 12 to 11, and every later index would then point at the wrong
			// tab. Tabs 0 to 6, Anagrafica through Attività mensili, remain, plus Debug when
			// present.
			outlookBar.remove(12); // Configurazione
			outlookBar.remove(11); // Altro
			outlookBar.remove(10); // Calendari
			outlookBar.remove(9); // Contratti
			outlookBar.remove(8); // Operazioni massive
			outlookBar.remove(7); // Dichiarazioni annuali

			// Hiding, rather than removing, keeps the surviving tabs and their other buttons in
			// place. On the two surviving tabs Riepiloghi e modelli and Attività mensili, this
			// leaves only Riepiloghi and F24 visible to such a user.
			this.btnOperazioniMassiveCo.setVisible(false);
			this.btnRiepiloghiEModelliCreazioneDocumenti.setVisible(false);
			this.btnRiepiloghiEModelliVisualizzaModelli.setVisible(false);
			this.btnAttivitaMensiliArchivioStorico.setVisible(false);
			this.btnAttivitaMensiliNumerazione.setVisible(false);
			this.btnAttivitaMensiliSituazione.setVisible(false);
			this.btnAttivitaMensiliUniEmens.setVisible(false);
			this.btnAttivitaMensiliAltriFlussi.setVisible(false);
		}
		// This is a separate check from isUtenteConPrivilegiDiAdmin: a user with admin privileges
		// who fails isAdmin keeps the Configurazione tab but without the Galrodor HR and Utenti
		// buttons.
		if (!Global.session.isAdmin()) {
			this.btnConfigurazioneGalrodorHr.setVisible(false);
			this.btnConfigurazioneUtenti.setVisible(false);
		}

	}

	/**
	 * Enables the four buttons that act on one chosen employer (Gestione sedi, Appalti, Dettaglio,
	 * Elimina datore) exactly when impresa is non-null, and disables them for null. None of the
	 * employer's data is inspected.
	 */
	public void enableButtonsImpresa33(Impresa impresa) {
		boolean enabled = false;
		if (impresa != null) {
			enabled = true;
		}
		this.btnDatoriLavoroGestioneSedi.setEnabled(enabled);
		this.btnDatoriLavoroAppalti.setEnabled(enabled);
		this.btnDatoriLavoroDettaglio.setEnabled(enabled);
		this.btnDatoriLavoroEliminaImpresa.setEnabled(enabled);
	}

	/**
	 * Inps, Banca, Operazioni massive and Cig follow enabled directly. The type-specific buttons
	 * use the pattern (enabled && match) || !enabled: enabled=false always disables them, while
	 * enabled=true switches one on only for the matching management type and otherwise leaves its
	 * previous state alone. Example: enabled=true with an AGRICOLTURA employer enables Agricoltura
	 * and leaves both Ex Enpals buttons as they were. enabled=false disables all three whatever
	 * impresa is.
	 */
	public void enableButtonsImpresa4b(Impresa impresa, boolean enabled) {
		this.btnSituazioneMensileInps.setEnabled(enabled);
		this.btnSituazioneMensileBanca.setEnabled(enabled);
		this.btnSituazioneMensileOperazioniMassive.setEnabled(enabled);

		// Both flags stay false when impresa is null. So enabled=true with no employer touches
		// none of the type-specific buttons, and enabled=false still disables them.
		boolean bAg = false;
		boolean bSp = false;
		if (impresa != null) {
			Impresa.TipoGestione tipogest = Impresa.TipoGestione.create(impresa.getIdtipogestione());
			bAg = tipogest.equals(Impresa.TipoGestione.AGRICOLTURA);
			bSp = tipogest.equals(Impresa.TipoGestione.ENPALS);
		}
		if ((enabled && bAg) || !enabled) {
			this.btnSituazioneMensileAgricoltura.setEnabled(enabled);
		}
		this.btnSituazioneMensileCig.setEnabled(enabled);
		if ((enabled && bSp) || !enabled) {
			// This button belongs to the Datori di lavoro tab and is also set by
			// enableButtonsImpresa98 from the sedi check. Whichever of the two methods runs last
			// decides its state.
			this.btnDatoriLavoroExEnpals.setEnabled(enabled);
		}
		if ((enabled && bSp) || !enabled) {
			this.btnSituazioneMensileExEnpals.setEnabled(enabled);
		}
	}

	/**
	 * Single-button setter. enableButtonsAfterPosizionePara sets this button and
	 * btnParasubordinatiPremioAssicurativo together with four others, so whichever call is made
	 * last wins.
	 */
	public void enableButtonContributiPrevidenziali(boolean enabled) {
		this.btnParasubordinatiContributiPrevidenziali.setEnabled(enabled);
	}

	public void enableButtonPremioAssicurativo(boolean enabled) {
		this.btnParasubordinatiPremioAssicurativo.setEnabled(enabled);
	}

	/**
	 * Refreshes the employer-dependent buttons for a new selection in three steps. First come Mese
	 * riferimento and the two worker selection buttons, then the four single-employer buttons,
	 * then the sedi- and type-dependent employer buttons. The other Situazione mensile buttons
	 * handled by enableButtonsImpresa4b are set separately. Because step three runs last,
	 * btnDatoriLavoroExEnpals ends with the value from enableButtonsImpresa98.
	 */
	public void enableButtonsImpresa99(Impresa impresa) {
		enableThreeButtons(impresa);
		enableButtonsImpresa33(impresa);
		enableButtonsImpresa98(impresa);
	}

	/**
	 * Disables Mese riferimento first and re-enables it only for a non-null impresa, so a null
	 * selection always leaves it off. It then delegates the two selection buttons to
	 * enableSubAndParaSel.
	 */
	public void enableThreeButtons(Impresa impresa) {
		this.btnSituazioneMensileMeseRiferimento.setEnabled(false);
		if (impresa != null) {
			this.btnSituazioneMensileMeseRiferimento.setEnabled(true);
		}
		enableSubAndParaSel(impresa);
	}

	/**
	 * Both selection buttons start disabled. Each is enabled only when the employer has at least
	 * one worker of that kind, so an employer with only subordinate workers leaves Parasubordinati
	 * disabled. Both getAll lookups run on every call, and neither runs for a null impresa.
	 */
	public void enableSubAndParaSel(Impresa impresa) {
		this.btnParasubordinatiSelezione.setEnabled(false);
		this.btnSubordinatiSelezione.setEnabled(false);
		if (impresa != null) {
			List<Parasubordinato> parasubordinati = Parasubordinato.getAll(impresa);
			if (ListUtils.getSize(parasubordinati) > 0) {
				this.btnParasubordinatiSelezione.setEnabled(true);
			}

			List<Subordinato> subordinati = Subordinato.getAll(impresa);
			if (ListUtils.getSize(subordinati) > 0) {
				this.btnSubordinatiSelezione.setEnabled(true);
			}

		}
	}

	/**
	 * Every button here requires the employer to have at least one Sedeimpresa, and the three
	 * type-specific buttons also require the matching management type. Example: an EDILIZIA
	 * employer with sedi gets Cassa edile enabled and Agricoltura and Ex Enpals disabled. The same
	 * employer with no sedi gets every button here disabled. Unlike enableButtonsImpresa4b, each
	 * button is set explicitly on every call, so no earlier state survives.
	 */
	public void enableButtonsImpresa98(Impresa impresa) {
		boolean hasSedi = false;
		List<Sedeimpresa> filiali = Sedeimpresa.getAll(impresa);
		if (!ListUtils.isEmpty(filiali)) {
			hasSedi = true;
		}

		boolean bPa = false;
		boolean bAg = false;
		boolean bEd = false;
		boolean bSp = false;
		// With a null impresa all four type flags stay false. hasSedi alone then decides the
		// generic buttons, and the three type-specific ones end disabled.
		if (impresa != null) {
			Impresa.TipoGestione tipogest = Impresa.TipoGestione.create(impresa.getIdtipogestione());
			bPa = tipogest.equals(Impresa.TipoGestione.PA);
			bAg = tipogest.equals(Impresa.TipoGestione.AGRICOLTURA);
			bEd = tipogest.equals(Impresa.TipoGestione.EDILIZIA);
			bSp = tipogest.equals(Impresa.TipoGestione.ENPALS);
		}

		this.btnDatoriLavoroCentriCosto.setEnabled(hasSedi);
		// Scadenzario personale lives on the Calendari tab but is gated on sedi here, like the
		// employer buttons.
		this.btnCalendariScadenzarioPersonale.setEnabled(hasSedi);
		this.btnDatoriLavoroPosizioniBancarie.setEnabled(hasSedi);
		this.btnDatoriLavoroOrarioLavoro.setEnabled(hasSedi);
		this.btnDatoriLavoroInps.setEnabled(hasSedi);
		this.btnDatoriLavoroAgricoltura.setEnabled(hasSedi && bAg);
		this.btnDatoriLavoroCassaEdile.setEnabled(hasSedi && bEd);
		this.btnDatoriLavoroExEnpals.setEnabled(hasSedi && bSp);
		// Posizione Inail and Autoliquidazione are also set by setDebug, so a later setDebug call
		// overrides the enabled state given here. Autoliquidazione's visibility is changed only by
		// setDebug, so enabling it here does not make it appear when debug is off.
		this.btnDatoriLavoroPosizioneInail.setEnabled(hasSedi);
		this.btnDatoriLavoroAutoliquidazione.setEnabled(hasSedi);
		this.btnDatoriLavoroTassazione.setEnabled(hasSedi);
		this.btnDatoriLavoroRichieste.setEnabled(hasSedi);
		this.jBtbDatoriLavoroOpzioni.setEnabled(hasSedi);
		this.btnDatoriLavoroSoci.setEnabled(hasSedi);
		this.btnDatoriLavoroSituazioneTfr.setEnabled(hasSedi);
		this.btnDatoriLavoroSitDichiarazioni.setEnabled(hasSedi);

	}

	/**
	 * Switches the five Subordinati buttons that need a chosen worker but not a monthly position.
	 * The position-dependent buttons are driven by enableButtonsAfterPosSub instead.
	 */
	public void updateButtonsPerSubordinato(boolean enabled) {
		this.btnSubordinatiConfigurazione.setEnabled(enabled);
		this.btnSubordinatiPosizioneMensile.setEnabled(enabled);
		this.btnSubordinatiSimulazione.setEnabled(enabled);
		this.btnSubordinatiSituazioneAnno.setEnabled(enabled);
		this.btnSubordinatiFineRapporto.setEnabled(enabled);
	}

	/**
	 * super() runs first, then the field initialisers create every panel and button, and only then
	 * is the inherited initialize called. The overridden hooks therefore see non-null fields. Code
	 * running inside the superclass constructor would still see them all as null.
	 */
	public Panel_OutlookBar() {
		super();
		this.initialize();
	}

	/**
	 * Replaces alist with a fresh list on each call, so repeated calls do not build up duplicates.
	 * The list holds a subset of the buttons. It covers Anagrafica, the Datori di lavoro
	 * selection, Attività mensili, Dichiarazioni annuali, Operazioni massive, three Contratti
	 * buttons, Riepiloghi e modelli, Calendari, Altro, Configurazione, and the debug buttons only
	 * in debug mode. No worker or Situazione mensile button is in it.
	 */
	protected void initButtonsArray() {

		alist = new ArrayList<>();
		alist.add(this.btnAnagraficaPersoneGiuridiche);
		alist.add(this.btnAnagraficaPersoneFisiche);
		alist.add(this.btnDatoriLavoroSelezione);
		alist.add(this.btnAttivitaMensiliF24);
		alist.add(this.btnAttivitaMensiliUniEmens);
		alist.add(this.btnAttivitaMensiliAltriFlussi);
		alist.add(this.btnAttivitaMensiliNumerazione);
		alist.add(this.btnAttivitaMensiliSituazione);
		alist.add(this.btnAttivitaMensiliArchivioStorico);
		alist.add(this.btnDichiarazioniAnnualiCu);
		alist.add(this.btnDichiarazioniAnnualiCuDichSost);
		alist.add(this.btnDichiarazioniAnnualiM770);
		alist.add(this.btnDichiarazioniAnnualiSituazione);
		alist.add(this.btnOperazioniMassiveCedolini);
		alist.add(this.btnOperazioniMassiveCo);
		alist.add(this.btnOperazioniMassiveLettereAssunzione);
		alist.add(this.btnContrattiSelezione);
		alist.add(this.btnContrattiRicerca);
		alist.add(this.btnContrattiCassaEdile);
		alist.add(this.btnRiepiloghiEModelliRiepiloghi);
		alist.add(this.btnRiepiloghiEModelliCreazioneDocumenti);
		alist.add(this.btnRiepiloghiEModelliVisualizzaModelli);
		alist.add(this.btnCalendariFestivita);
		alist.add(this.btnCalendariScadenzarioPersonale);
		alist.add(this.btnAltroImportaDati);
		alist.add(this.btnConfigurazioneGenerale);
		alist.add(this.btnConfigurazioneTitolareTrattamentoDati);
		alist.add(this.btnConfigurazioneGalrodorHr);
		alist.add(this.btnConfigurazioneUtenti);
		// Uses the same debug condition as addButtons, so the list does not gain buttons that were
		// never placed on a panel.
		if (Config.isDebug()) {
			alist.add(this.btnDebugContratto);
			alist.add(this.btnDebugSandbox);
		}

	}

	/**
	 * The order here is not the tab order of initScrollPanes. Riepiloghi e modelli comes after
	 * Contratti here but right after Parasubordinati there, so positions in this list must not be
	 * used as tab indices.
	 */
	protected void setPanelsLayout() {

		ArrayList<MyPanelBase> array = new ArrayList<MyPanelBase>();
		array.add(this.panelAnagrafica);
		array.add(this.panelDatoriLavoro);
		array.add(this.panelSituazioneMensile);
		array.add(this.panelSubordinati);
		array.add(this.panelParasubordinati);
		array.add(this.panelAttivitaMensili);
		array.add(this.panelDichiarazioniAnnuali);
		array.add(this.panelOperazioniMassive);
		array.add(this.panelContratti);
		array.add(this.panelRiepiloghiEModelli);
		array.add(this.panelCalendari);
		array.add(this.panelAltro);
		array.add(this.panelConfigurazione);
		// panelDebug joins the list only when its tab exists, so the list and the added tabs have
		// the same size.
		if (Config.isDebug()) {
			array.add(this.panelDebug);
		}
		super.setPanelsLayout(array);
	}

	/**
	 * Binds each button to a single static Navigation call, and the listeners keep no state of
	 * their own. Where a listener passes session data, it reads Global.session when clicked, not
	 * when registered. The debug buttons get listeners even when debug is off; those buttons are
	 * then never placed on a panel.
	 */
	protected void initEvents() {

		this.btnDichiarazioniAnnualiM770.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToM770s();
			}
		});
		this.btnSubordinatiCompetenzeTrattenute.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubCompetenze();
			}
		});
		this.btnSubordinatiCig.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubCig();
			}
		});
		this.btnSubordinatiTfr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubTfr();
			}
		});
		this.btnSubordinatiConfigurazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes a fixed false. Parasubordinati Configurazione passes false to its own
				// target the same way.
				Navigation._goToSubDettaglio(false);
			}
		});
		this.btnParasubordinatiPosizioneRetributiva.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Global.session.getParasubordinato() is evaluated on each click, so it follows
				// whichever worker the session holds at that moment.
				// updateButtonsPerParasubordinato is what enables this button.
				Navigation.goToParaPosizione(Global.session.getParasubordinato());
			}
		});
		this.btnParasubordinatiPremioAssicurativo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaInail();
			}
		});
		this.btnParasubordinatiCompetenzeTrattenute.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaRetribuzione();
			}
		});

		this.btnParasubordinatiCedolino.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaCedolino();
			}
		});

		this.btnContrattiFestivita.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToContrattoFestivita();
			}
		});
		this.btnContrattiRatei.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToContrattoRateo();
			}
		});

		this.btnSubordinatiSimulazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Enabled only through updateButtonsPerSubordinato, together with Configurazione,
				// Posizioni mensili, Situazione anno and Fine rapporto.
				Navigation.goToSubSimulazione();
			}
		});

		this.btnAttivitaMensiliArchivioStorico.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hidden by updateMenuAfterLogin for users without admin privileges, although this
				// listener stays attached.
				Navigation.goToImpresaArchivioStorico();
			}
		});

		this.btnParasubordinatiConfigurazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaDettaglio(false);
			}
		});

		this.btnParasubordinatiContributiPrevidenziali.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaInps();
			}
		});

		this.btnParasubordinatiDetrazioni.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaIrpef1();
			}
		});

		this.btnParasubordinatiTassazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaIrpef2();
			}
		});

		this.btnSubordinatiDetrazioniFiscali.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubIrpef1();
			}
		});

		this.btnSubordinatiTassazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubIrpef2a();
			}
		});

		this.btnAttivitaMensiliNumerazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToNumerazione();
			}
		});

		this.btnDichiarazioniAnnualiSituazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDichiarazioniAnnualiSituazione();
			}
		});

		this.btnRiepiloghiEModelliVisualizzaModelli.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToRiepiloghiModelliDoc();
			}
		});

		this.btnDatoriLavoroSelezione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreSelezione();
			}
		});

		this.btnDatoriLavoroDettaglio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes null rather than an employer, unlike Elimina datore below, which fetches
				// the chosen employer itself before navigating.
				Navigation.goToDatoreDettaglio(null);
			}
		});

		this.btnDatoriLavoroEliminaImpresa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The employer is read from the session at click time. enableButtonsImpresa33
				// enables this button only when it was given a non-null impresa, but the value
				// that reaches Navigation is the session's.
				Impresa impresa = Global.session.getImpresaSelezionata();
				Navigation._goToImpresaDel(impresa);
			}
		});

		this.btnDatoriLavoroGestioneSedi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreSedi();
			}
		});

		this.btnDatoriLavoroAppalti.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreAppalti();
			}
		});

		this.btnDatoriLavoroCentriCosto.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreCentriDiCosto();
			}
		});

		this.btnCalendariScadenzarioPersonale.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Although it sits on the Calendari tab, this button is enabled and disabled by
				// enableButtonsImpresa98 from the sedi check.
				Navigation.goToScadenzario();
			}
		});

		this.btnDatoriLavoroPosizioniBancarie.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreBanche();
			}
		});

		this.btnDatoriLavoroOrarioLavoro.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreOrarioLavoro();
			}
		});

		this.btnDatoriLavoroInps.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreInps();
			}
		});

		this.btnSituazioneMensileMeseRiferimento.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSituazMensileSel(null, false);
			}
		});

		this.btnSituazioneMensileInps.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToImpresaPosizioneInps();
			}
		});

		this.btnSituazioneMensileBanca.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSituazMensileBanca();
			}
		});

		this.btnSituazioneMensileOperazioniMassive.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSituazMensileOperazMassive();
			}
		});

		this.btnDatoriLavoroAgricoltura.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreAgricoltura();
			}
		});

		this.btnSituazioneMensileExEnpals.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSituazMensileExEnpals();
			}
		});

		this.btnSituazioneMensileCig.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSituazMensileCig();
			}
		});

		this.btnSituazioneMensileAgricoltura.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSituazMensileAgricoltura();
			}
		});

		this.btnDatoriLavoroCassaEdile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreEdilizia();
			}
		});

		this.btnDatoriLavoroExEnpals.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreExEnpals();
			}
		});

		this.btnSubordinatiAgricoltura.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubAgri();
			}
		});

		this.btnSubordinatiExInpdap.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubExInpdap();
			}
		});

		this.btnSubordinatiExEnpals.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubExEnpals();
			}
		});
		
		this.btnDatoriLavoroPosizioneInail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreInail();
			}
		});

		this.btnDatoriLavoroAutoliquidazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This button is visible only when setDebug was last called with true.
				Navigation.goToDatoreInailAutoliquidazione();
			}
		});
		
		this.btnDatoriLavoroTassazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreIrpef();
			}
		});

		this.btnDatoriLavoroRichieste.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreRichieste();
			}
		});

		this.jBtbDatoriLavoroOpzioni.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreOpzioni();
			}
		});

		this.btnDatoriLavoroSituazioneTfr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreTfr();
			}
		});

		this.btnDatoriLavoroSitDichiarazioni.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreSitDichiarazioni();
			}
		});

		this.btnDatoriLavoroSoci.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoreSoci();
			}
		});

		this.btnContrattiMaggiorazioni.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToContrattoStraordinario();
			}
		});

		this.btnContrattiScattiAnzianita.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToContrattoScatto();
			}
		});

		this.btnContrattiCassaEdile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEditorCassaEdile();
			}
		});

		
		this.btnSubordinatiPresenze.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubPresenze();
			}
		});

		this.btnContrattiLivelli.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEditorContrattoLivelli();
			}
		});

		this.btnContrattiImporti.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEditorContrattiImporti();
			}
		});

		this.btnConfigurazioneGenerale.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToConfiguration();
			}
		});

		this.btnConfigurazioneTitolareTrattamentoDati.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToTitolare();
			}
		});

		this.btnAnagraficaPersoneFisiche.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToAnagraficaPersoneFisiche(0);
			}
		});

		this.btnAnagraficaPersoneGiuridiche.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToAnagraficaPersoneGiuridiche();
			}
		});

		this.btnSubordinatiAssegnoNucleoFamiliare.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubAnf();
			}
		});

		this.btnOperazioniMassiveCedolini.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToOperazioniMassiveCedolini();
			}
		});

		this.btnOperazioniMassiveCo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hidden for users without admin privileges, and its tab is removed for them as
				// well.
				Navigation.goToOperazioniMassiveCo();
			}
		});

		this.btnOperazioniMassiveLettereAssunzione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToOperazioniMassiveLettereAssunzione();
			}
		});
		
		this.btnAttivitaMensiliSituazione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToAttivitaMensiliSituazione();
			}
		});

		this.btnAltroImportaDati.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToImportData();
			}
		});

		this.btnConfigurazioneGalrodorHr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToConfigurazioneGalrodorHr();
			}
		});
		
		this.btnConfigurazioneUtenti.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToConfigurazioneUtenti();
			}
		});

		this.btnContrattiRicerca.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToContrattiSearch();
			}
		});

		this.btnContrattiSelezione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEditorContrattiSelection();
			}
		});

		this.btnContrattiRiepilogo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEditorContratti();
			}
		});

		this.btnContrattiGestioneVoci.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEditorContrattiVoci();
			}
		});

		this.btnAttivitaMensiliF24.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToGestioneF24();
			}
		});

		this.btnAttivitaMensiliUniEmens.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToEmens();
			}
		});

		this.btnAttivitaMensiliAltriFlussi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToAltriFlussi();
			}
		});

		this.btnDichiarazioniAnnualiCu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToCu();
			}
		});

		this.btnDichiarazioniAnnualiCuDichSost.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToCuDichiarazSost();
			}
		});

		this.btnSubordinatiAssenzaMalattia.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubAssenzaMalattia();
			}
		});

		this.btnSubordinatiSelezione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes null. The button is enabled only when enableSubAndParaSel found at least
				// one subordinate for the employer.
				Navigation.goToSelSubordinato(null);
			}
		});

		this.btnSubordinatiSituazioneAnno.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubSituazioneAnno();
			}
		});
		
		this.btnParasubordinatiSituazioneAnno.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaSituazioneAnno();
			}
		});
				
		this.btnSubordinatiFineRapporto.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubFineRapporto();
			}
		});

		this.btnParasubordinatiFineRapporto.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToParaFineRapporto();
			}
		});
		
		this.btnSubordinatiPosizioneMensile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the chosen subordinate from the session at click time and passes false as
				// the second argument. updateButtonsPerSubordinato is what enables this button.
				Navigation.goToSubPosizioneMensile(Global.session.getSubordinato(), false);
			}
		});

		this.btnSubordinatiVariabiliRetributive.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubVariabileRetributiva();
			}
		});

		this.btnSubordinatiDatiParticolari.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubDatoParticolare();
			}
		});

		this.btnSubordinatiParticolaritaContributive.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDatoRetributivo();
			}
		});

		this.btnSubordinatiCedolino.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubCedolino();
			}
		});

		this.btnSubordinatiContributiInps.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubInps1();
			}
		});

		this.btnSubordinatiAltriEntiPrevidenziali.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToPrevidenzaAltro();
			}
		});

		this.btnSubordinatiPremioAssicurativo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubInail();
			}
		});

		this.btnSubordinatiFondi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToSubInps2();
			}
		});

		this.btnCalendariFestivita.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToCalendarioFeste();
			}
		});

		this.btnRiepiloghiEModelliRiepiloghi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToReportRiepiloghi();
			}
		});

		this.btnRiepiloghiEModelliCreazioneDocumenti.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToOpenOfficeReports();
			}
		});

		this.btnParasubordinatiSelezione.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Mirrors Subordinati selection: it passes null, and it is enabled only when
				// enableSubAndParaSel found at least one parasubordinate.
				Navigation.goToSelParasubordinato(null);
			}
		});

		this.btnDebugContratto.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reachable only in debug mode, since the button is placed on panelDebug only when
				// Config.isDebug() is true.
				Navigation.goToDebugContratto();
			}
		});
		
		this.btnDebugSandbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Navigation.goToDebugSandbox();
			}
		});


	}

	/**
	 * Applies the one-time defaults: F24 is enabled, and setDebug applies the current debug flag
	 * to the two Inail buttons. Any later enableButtonsImpresa98 call overwrites those two enabled
	 * states from the sedi check.
	 */
	protected void initButtonVisibility() {
		btnAttivitaMensiliF24.setEnabled(true);
		setDebug(Config.isDebug());
	}

	/**
	 * Places each button on its tab's panel with a label and an icon resolved by name through
	 * getImage. Several icon names are shared, such as apple, masks, cashier, calendar and
	 * document_out, so an icon alone does not identify a button. Use the button field when tracing
	 * a menu entry.
	 */
	protected void addButtons() {

		addOutlookButton(this.btnAnagraficaPersoneGiuridiche, this.panelAnagrafica, "Persone giuridiche", getImage("office-building"));
		addOutlookButton(this.btnAnagraficaPersoneFisiche, this.panelAnagrafica, "Persone fisiche", getImage("users2"));
		addOutlookButton(this.btnDatoriLavoroSelezione, this.panelDatoriLavoro, "Datori di lavoro", getImage("office-buildings"));
		addOutlookButton(this.btnDatoriLavoroDettaglio, this.panelDatoriLavoro, "Dettaglio", getImage("office-building_info"));

		addOutlookButton(this.btnDatoriLavoroGestioneSedi, this.panelDatoriLavoro, "Gestione sedi", getImage("factories"));
		addOutlookButton(this.btnDatoriLavoroAppalti, this.panelDatoriLavoro, "Appalti", getImage("cubes"));
		addOutlookButton(this.btnDatoriLavoroCentriCosto, this.panelDatoriLavoro, "Centri di costo", getImage("dot-chart"));
		addOutlookButton(this.btnDatoriLavoroPosizioniBancarie, this.panelDatoriLavoro, "Posizioni bancarie", getImage("creditcards"));
		addOutlookButton(this.btnDatoriLavoroOrarioLavoro, this.panelDatoriLavoro, "Orario lavoro", getImage("clock"));
		addOutlookButton(this.btnDatoriLavoroInps, this.panelDatoriLavoro, "Inps", getImage("lifebelt"));
		addOutlookButton(this.btnDatoriLavoroAgricoltura, this.panelDatoriLavoro, "Agricoltura", getImage("apple"));
		addOutlookButton(this.btnDatoriLavoroCassaEdile, this.panelDatoriLavoro, "Cassa edile", getImage("worker2"));
		addOutlookButton(this.btnDatoriLavoroExEnpals, this.panelDatoriLavoro, "Ex Enpals", getImage("masks"));
		addOutlookButton(this.btnDatoriLavoroPosizioneInail, this.panelDatoriLavoro, "Posizione Inail", getImage("first_aid_box"));
		// Always added, but setDebug hides it unless debug is on. It also shares its icon with
		// Posizione Inail just above.
		addOutlookButton(this.btnDatoriLavoroAutoliquidazione, this.panelDatoriLavoro, "Autoliquidazione", getImage("first_aid_box"));
		addOutlookButton(this.btnDatoriLavoroTassazione, this.panelDatoriLavoro, "Tassazione", getImage("goldbar_delete"));
		addOutlookButton(this.btnDatoriLavoroSoci, this.panelDatoriLavoro, "Soci", getImage("businessmen"));
		addOutlookButton(this.btnDatoriLavoroSituazioneTfr, this.panelDatoriLavoro, "Situazione TFR", getImage("safe"));
		addOutlookButton(this.btnDatoriLavoroSitDichiarazioni, this.panelDatoriLavoro, "Situazione dichiarazioni", getImage("document_out"));
		addOutlookButton(this.btnDatoriLavoroRichieste, this.panelDatoriLavoro, "Richieste", getImage("document"));
		addOutlookButton(this.jBtbDatoriLavoroOpzioni, this.panelDatoriLavoro, "Opzioni", getImage("preferences"));
		addOutlookButton(this.btnDatoriLavoroEliminaImpresa, this.panelDatoriLavoro, "Elimina datore", getImage("office-building_delete"));

		addOutlookButton(this.btnSituazioneMensileMeseRiferimento, this.panelSituazioneMensile, "Mese riferimento", getImage("calendar"));
		addOutlookButton(this.btnSituazioneMensileInps, this.panelSituazioneMensile, "Inps", getImage("target3"));
		addOutlookButton(this.btnSituazioneMensileCig, this.panelSituazioneMensile, "Cig", getImage("cashier"));
		addOutlookButton(this.btnSituazioneMensileAgricoltura, this.panelSituazioneMensile, "Agricoltura", getImage("apple"));
		addOutlookButton(this.btnSituazioneMensileExEnpals, this.panelSituazioneMensile, "Ex Enpals", getImage("masks"));
		addOutlookButton(this.btnSituazioneMensileBanca, this.panelSituazioneMensile, "Banca", getImage("creditcards"));
		addOutlookButton(this.btnSituazioneMensileOperazioniMassive, this.panelSituazioneMensile, "Operazioni massive", getImage("gear_ok"));

		addOutlookButton(this.btnSubordinatiSelezione, this.panelSubordinati, "Subordinati", getImage("businessmen"));
		addOutlookButton(this.btnSubordinatiConfigurazione, this.panelSubordinati, "Configurazione", getImage("businessman"));
		addOutlookButton(this.btnSubordinatiPosizioneMensile, this.panelSubordinati, "Posizioni mensili", getImage("target"));
		addOutlookButton(this.btnSubordinatiParticolaritaContributive, this.panelSubordinati, "Particolarità contributive", getImage("percent"));
		addOutlookButton(this.btnSubordinatiAssenzaMalattia, this.panelSubordinati, "Assenza e malattia", getImage("calendar_down"));
		addOutlookButton(this.btnSubordinatiPresenze, this.panelSubordinati, "Presenze", getImage("calendar_up"));
		addOutlookButton(this.btnSubordinatiVariabiliRetributive, this.panelSubordinati, "Variabili retributive", getImage("line-chart"));
		addOutlookButton(this.btnSubordinatiDatiParticolari, this.panelSubordinati, "Dati particolari", getImage("shoppingcart"));
		addOutlookButton(this.btnSubordinatiAssegnoNucleoFamiliare, this.panelSubordinati, "Assegno nucleo familiare", getImage("users_family"));
		addOutlookButton(this.btnSubordinatiCompetenzeTrattenute, this.panelSubordinati, "Competenze e trattenute", getImage("money2"));
		addOutlookButton(this.btnSubordinatiAgricoltura, this.panelSubordinati, "Agricoltura", getImage("apple"));
		addOutlookButton(this.btnSubordinatiExEnpals, this.panelSubordinati, "Ex Enpals", getImage("masks"));
		addOutlookButton(this.btnSubordinatiExInpdap, this.panelSubordinati, "Ex Inpdap", getImage("senior_citizen1"));
		addOutlookButton(this.btnSubordinatiContributiInps, this.panelSubordinati, "Inps", getImage("percent"));
		addOutlookButton(this.btnSubordinatiAltriEntiPrevidenziali, this.panelSubordinati, "Altri enti previdenziali", getImage("first_aid"));
		addOutlookButton(this.btnSubordinatiCig, this.panelSubordinati, "Cig", getImage("cashier"));
		addOutlookButton(this.btnSubordinatiFondi, this.panelSubordinati, "Fondi", getImage("cabinet"));
		addOutlookButton(this.btnSubordinatiPremioAssicurativo, this.panelSubordinati, "Premio assicurativo", getImage("certificate"));
		addOutlookButton(this.btnSubordinatiTfr, this.panelSubordinati, "Tfr", getImage("document"));
		addOutlookButton(this.btnSubordinatiDetrazioniFiscali, this.panelSubordinati, "Detrazioni fiscali", getImage("shield_green"));
		addOutlookButton(this.btnSubordinatiTassazione, this.panelSubordinati, "Tassazione", getImage("cashier"));
		addOutlookButton(this.btnSubordinatiCedolino, this.panelSubordinati, "Cedolino", getImage("form_green"));
		addOutlookButton(this.btnSubordinatiSimulazione, this.panelSubordinati, "Simulazione", getImage("document_edit"));
		addOutlookButton(this.btnSubordinatiSituazioneAnno, this.panelSubordinati, "Situazione anno", getImage("calendar"));
		addOutlookButton(this.btnSubordinatiFineRapporto, this.panelSubordinati, "Fine rapporto", getImage("businessman_delete"));

		addOutlookButton(this.btnParasubordinatiSelezione, this.panelParasubordinati, "Parasubordinati", getImage("users3"));
		addOutlookButton(this.btnParasubordinatiConfigurazione, this.panelParasubordinati, "Configurazione", getImage("user3"));
		addOutlookButton(this.btnParasubordinatiPosizioneRetributiva, this.panelParasubordinati, "Posizioni mensili", getImage("target"));
		addOutlookButton(this.btnParasubordinatiCompetenzeTrattenute, this.panelParasubordinati, "Competenze e trattenute", getImage("money2"));
		addOutlookButton(this.btnParasubordinatiContributiPrevidenziali, this.panelParasubordinati, "Contributi previdenziali", getImage("lifebelt"));
		addOutlookButton(this.btnParasubordinatiPremioAssicurativo, this.panelParasubordinati, "Premio assicurativo", getImage("certificate"));
		addOutlookButton(this.btnParasubordinatiDetrazioni, this.panelParasubordinati, "Detrazioni fiscali", getImage("shield_green"));
		addOutlookButton(this.btnParasubordinatiTassazione, this.panelParasubordinati, "Tassazione", getImage("cashier"));
		addOutlookButton(this.btnParasubordinatiCedolino, this.panelParasubordinati, "Cedolino", getImage("form_green"));
		addOutlookButton(this.btnParasubordinatiSituazioneAnno, this.panelParasubordinati, "Situazione anno", getImage("calendar"));
		addOutlookButton(this.btnParasubordinatiFineRapporto, this.panelParasubordinati, "Fine rapporto", getImage("businessman_delete"));

		addOutlookButton(this.btnRiepiloghiEModelliRiepiloghi, this.panelRiepiloghiEModelli, "Riepiloghi", getImage("form_green"));
		addOutlookButton(this.btnRiepiloghiEModelliCreazioneDocumenti, this.panelRiepiloghiEModelli, "Creazione documenti", getImage("document"));
		addOutlookButton(this.btnRiepiloghiEModelliVisualizzaModelli, this.panelRiepiloghiEModelli, "Visualizza modelli", getImage("document"));

		addOutlookButton(this.btnAttivitaMensiliF24, this.panelAttivitaMensili, "F24", getImage("document_out"));
		addOutlookButton(this.btnAttivitaMensiliUniEmens, this.panelAttivitaMensili, "UniEmens", getImage("document_out"));
		addOutlookButton(this.btnAttivitaMensiliAltriFlussi, this.panelAttivitaMensili, "Altri flussi", getImage("document_out"));
		addOutlookButton(this.btnAttivitaMensiliNumerazione, this.panelAttivitaMensili, "Numerazione fogli", getImage("cabinet"));
		addOutlookButton(this.btnAttivitaMensiliArchivioStorico, this.panelAttivitaMensili, "Archivio storico", getImage("cabinet"));
		addOutlookButton(this.btnAttivitaMensiliSituazione, this.panelAttivitaMensili, "Situazione", getImage("document_view"));

		addOutlookButton(this.btnDichiarazioniAnnualiCu, this.panelDichiarazioniAnnuali, "CU", getImage("document_out"));
		addOutlookButton(this.btnDichiarazioniAnnualiCuDichSost, this.panelDichiarazioniAnnuali, "Dichiarazione sostitutiva CU", getImage("form_green"));
		addOutlookButton(this.btnDichiarazioniAnnualiM770, this.panelDichiarazioniAnnuali, "M770", getImage("document_out"));
		addOutlookButton(this.btnDichiarazioniAnnualiSituazione, this.panelDichiarazioniAnnuali, "Situazione", getImage("document_view"));

		addOutlookButton(this.btnOperazioniMassiveCedolini, this.panelOperazioniMassive, "Cedolini", getImage("form_green"));
		addOutlookButton(this.btnOperazioniMassiveCo, this.panelOperazioniMassive, "Comunicazioni obbligatorie", getImage("document_out"));
		addOutlookButton(this.btnOperazioniMassiveLettereAssunzione, this.panelOperazioniMassive, "Lettere di assunzione", getImage("document"));

		addOutlookButton(this.btnContrattiSelezione, this.panelContratti, "Contratti", getImage("note_factory"));
		addOutlookButton(this.btnContrattiRiepilogo, this.panelContratti, "Riepilogo", getImage("note_info"));
		addOutlookButton(this.btnContrattiGestioneVoci, this.panelContratti, "Gestione voci", getImage("note_pen2"));
		addOutlookButton(this.btnContrattiLivelli, this.panelContratti, "Livelli", getImage("note_thermometer"));
		addOutlookButton(this.btnContrattiImporti, this.panelContratti, "Importi", getImage("note_moneybag"));
		addOutlookButton(this.btnContrattiScattiAnzianita, this.panelContratti, "Scatti anzianità", getImage("note_redo"));
		addOutlookButton(this.btnContrattiMaggiorazioni, this.panelContratti, "Maggiorazioni", getImage("note_clock2"));
		addOutlookButton(this.btnContrattiRatei, this.panelContratti, "Ratei", getImage("note_percent"));
		addOutlookButton(this.btnContrattiFestivita, this.panelContratti, "Festivita", getImage("note_calendar"));
		addOutlookButton(this.btnContrattiRicerca, this.panelContratti, "Ricerca", getImage("note_view"));
		addOutlookButton(this.btnContrattiCassaEdile, this.panelContratti, "Cassa edile", getImage("worker2"));

		addOutlookButton(this.btnCalendariFestivita, this.panelCalendari, "Festività", getImage("calendar"));
		addOutlookButton(this.btnCalendariScadenzarioPersonale, this.panelCalendari, "Scadenzario personale", getImage("calendar"));

		addOutlookButton(this.btnAltroImportaDati, this.panelAltro, "Importa dati", getImage("data_down"));

		addOutlookButton(this.btnConfigurazioneGenerale, this.panelConfigurazione, "Generale", getImage("wrench"));
		addOutlookButton(this.btnConfigurazioneTitolareTrattamentoDati, this.panelConfigurazione, "Titolare trattamento dati", getImage("businessman"));
		addOutlookButton(this.btnConfigurazioneGalrodorHr, this.panelConfigurazione, "Galrodor HR", getImage("cloud-from"));
		addOutlookButton(this.btnConfigurazioneUtenti, this.panelConfigurazione, "Utenti", getImage("users_family"));

		// Same debug gate as initScrollPanes. Without the tab, panelDebug is never shown, so these
		// buttons would have nowhere visible to go.
		if (Config.isDebug()) {
			addOutlookButton(this.btnDebugContratto, this.panelDebug, "Contratti", getImage("wrench"));
			addOutlookButton(this.btnDebugSandbox, this.panelDebug, "Sandbox", getImage("wrench"));
		}

	}

	/**
	 * Supplies the superclass with the top toolbar's home button, fetched from
	 * Global.panelsManager on each call. The toolbar must therefore exist whenever this is used.
	 */
	@Override
	protected UFlatButton getBtnHome() {
		return Global.panelsManager.getTopToolbar().getButtonHome();
	}

	/**
	 * Riepilogo is only ever enabled here, never disabled, because changeRiepilogo is true exactly
	 * when enabled is. Example: a non-null dettaglio enables all eight buttons. A following call
	 * with null disables the other seven while Riepilogo stays enabled.
	 */
	public void updateButtonsPerContrattoDettaglio(Contrattodettaglio dettaglio) {
		boolean enabled = false;
		boolean changeRiepilogo = false;
		if (dettaglio != null) {
			enabled = true;
			changeRiepilogo = true;
		}
		if (changeRiepilogo) {
			this.btnContrattiRiepilogo.setEnabled(enabled);
		}
		this.btnContrattiGestioneVoci.setEnabled(enabled);
		this.btnContrattiLivelli.setEnabled(enabled);
		this.btnContrattiImporti.setEnabled(enabled);
		this.btnContrattiScattiAnzianita.setEnabled(enabled);
		this.btnContrattiMaggiorazioni.setEnabled(enabled);
		this.btnContrattiRatei.setEnabled(enabled);
		this.btnContrattiFestivita.setEnabled(enabled);
	}

	/**
	 * Overload for a contract without detail. Riepilogo follows whether contratto is non-null,
	 * while enabled is never set to true, so the seven editing buttons always end disabled. Both
	 * overloads take a reference type, so a call with a bare null literal is ambiguous in Java and
	 * needs a cast to pick one.
	 */
	public void updateButtonsPerContrattoDettaglio(InpsContratto contratto) {
		boolean enabled = false;
		boolean hasContratto = (contratto != null);
		this.btnContrattiRiepilogo.setEnabled(hasContratto);
		this.btnContrattiGestioneVoci.setEnabled(enabled);
		this.btnContrattiLivelli.setEnabled(enabled);
		this.btnContrattiImporti.setEnabled(enabled);
		this.btnContrattiScattiAnzianita.setEnabled(enabled);
		this.btnContrattiMaggiorazioni.setEnabled(enabled);
		this.btnContrattiRatei.setEnabled(enabled);
		this.btnContrattiFestivita.setEnabled(enabled);
	}

	/**
	 * Switches the four Parasubordinati buttons that need a chosen worker. The position-dependent
	 * ones follow enableButtonsAfterPosizionePara instead.
	 */
	public void updateButtonsPerParasubordinato(boolean enabled) {
		this.btnParasubordinatiConfigurazione.setEnabled(enabled);
		this.btnParasubordinatiFineRapporto.setEnabled(enabled);
		this.btnParasubordinatiPosizioneRetributiva.setEnabled(enabled);
		this.btnParasubordinatiSituazioneAnno.setEnabled(enabled);
	}

	/**
	 * Abilita i pulsanti Inail del datore e mostra quello di autoliquidazione solo in modalità debug.
	 * 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		// With debug=false, Autoliquidazione is hidden and disabled and Posizione Inail is
		// disabled. A later enableButtonsImpresa98 call with sedi re-enables both.
		// Autoliquidazione still stays hidden, because only this method changes its visibility.
		btnDatoriLavoroAutoliquidazione.setVisible(debug);
		btnDatoriLavoroAutoliquidazione.setEnabled(debug);
		btnDatoriLavoroPosizioneInail.setEnabled(debug);
	}

	/**
	 * Switches the six Parasubordinati buttons that need a monthly position, with no per-worker
	 * conditions. The two that also have single-button setters take whichever value was set last.
	 */
	public void enableButtonsAfterPosizionePara(boolean enabled) {
		this.btnParasubordinatiCompetenzeTrattenute.setEnabled(enabled);
		this.btnParasubordinatiContributiPrevidenziali.setEnabled(enabled);
		this.btnParasubordinatiPremioAssicurativo.setEnabled(enabled);
		this.btnParasubordinatiDetrazioni.setEnabled(enabled);
		this.btnParasubordinatiTassazione.setEnabled(enabled);
		this.btnParasubordinatiCedolino.setEnabled(enabled);		
	}

	/**
	 * Drives the Subordinati buttons that need a chosen monthly position. The first fifteen simply
	 * follow enabled. Agricoltura, Ex Inpdap and Ex Enpals also consult the session's current
	 * position and its worker.
	 */
	public void enableButtonsAfterPosSub(boolean enabled) {
		this.btnSubordinatiVariabiliRetributive.setEnabled(enabled);
		this.btnSubordinatiDatiParticolari.setEnabled(enabled);
		this.btnSubordinatiPresenze.setEnabled(enabled);
		this.btnSubordinatiAssenzaMalattia.setEnabled(enabled);
		this.btnSubordinatiCompetenzeTrattenute.setEnabled(enabled);
		this.btnSubordinatiCedolino.setEnabled(enabled);
		this.btnSubordinatiAssegnoNucleoFamiliare.setEnabled(enabled);
		this.btnSubordinatiTfr.setEnabled(enabled);
		this.btnSubordinatiContributiInps.setEnabled(enabled);
		this.btnSubordinatiAltriEntiPrevidenziali.setEnabled(enabled);
		this.btnSubordinatiFondi.setEnabled(enabled);
		this.btnSubordinatiDetrazioniFiscali.setEnabled(enabled);
		this.btnSubordinatiTassazione.setEnabled(enabled);
		this.btnSubordinatiCig.setEnabled(enabled);
		this.btnSubordinatiPremioAssicurativo.setEnabled(enabled);
		// The position is read from Global.session, not passed in. A caller must therefore store
		// the position in the session before calling with enabled=true for the checks below to see
		// it.
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		// The && chain short-circuits, so isOtd runs only when enabled is true and a position
		// exists. With enabled=false the else branch disables the button without touching posSub.
		if (enabled && posSub != null && posSub.isOtd()) {
			this.btnSubordinatiAgricoltura.setEnabled(true);						
		} else {
			this.btnSubordinatiAgricoltura.setEnabled(enabled);			
		}
		// sub stays null when the session holds no position. Both checks below then take their
		// else branch, which sets the button to enabled.
		Subordinato sub = null;
		if (posSub!=null) {
			sub = posSub.getToSubordinato();
		}
		// Example: enabled=true with a worker whose isPa() is true takes the first branch and
		// enables the button. enabled=false always takes the else branch and disables it, and isPa
		// is never called.
		if (enabled && sub != null && sub.isPa()) {
			this.btnSubordinatiExInpdap.setEnabled(true);						
		} else {
			this.btnSubordinatiExInpdap.setEnabled(enabled);			
		}
		if (enabled && sub != null && sub.isExEnpalsOrTroupe()) {
			this.btnSubordinatiExEnpals.setEnabled(true);						
		} else {
			this.btnSubordinatiExEnpals.setEnabled(enabled);			
		}
	}

}
