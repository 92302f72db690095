/*
 * Switches the application's main card panel between screens and keeps the outlook bar and the
 * session selection consistent with the screen shown. Most navigation methods refresh the target
 * panel, mark its bar button with the menu group constant, and then call showPanel with the card
 * name. A few do these steps in a different order, or add an extra step such as selecting a tab.
 * Shared state lives in Global.session, which holds the selected impresa, worker, position and
 * denuncia, and in Global.panelsManager, which owns every panel and the bar. goOn is the common
 * reset that selects an impresa and clears the worker state. Deleting an impresa runs as a Swing
 * Application Framework task that hands its dialog flow back to the event thread.
 */
package it.galrodor.paghe.gui;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.legacy.CheckFromGui;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.ImpresaUtils;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Dmag;
import it.galrodor.paghe.logic.paghe.DmagImpresa;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.dialogs.Dialog_InsertTitolare;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.Container;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class Navigation {

	/**
	 * Menu group indexes, passed with a button to setActiveButton. Each navigation method pairs a
	 * button with the constant of the group that owns it, for example btnDatoriLavoroInps with
	 * MENU_DATORE_DI_LAVORO. The values run from 0 to 13 without gaps.
	 */
	public final static int MENU_ANAGRAFICA = 0;
	public final static int MENU_DATORE_DI_LAVORO = 1;
	public final static int MENU_SITUAZIONE_MENSILE = 2;
	public final static int MENU_SUBORDINATI = 3;
	public final static int MENU_PARASUBORDINATI = 4;
	public final static int MENU_RIEPILOGHI_E_MODELLI = 5;
	public final static int MENU_ATTIVITA_MENSILI = 6;
	public final static int MENU_DICHIARAZIONI_ANNUALI = 7;
	public final static int MENU_OPERAZIONI_MASSIVE = 8;
	public final static int MENU_CONTRATTI = 9;
	public final static int MENU_CALENDARI = 10;
	public final static int MENU_ALTRO = 11;
	public final static int MENU_CONFIGURAZIONE = 12;
	public final static int MENU_DEBUG = 13;

	/**
	 * Both constants hold 1, but they belong to different registry panels, persone fisiche and
	 * persone giuridiche. The goToAnagrafica methods take an int of this kind as the tab to
	 * select.
	 */
	public final static int INDEX_ANAG_PF_RECAPITI = 1;
	public final static int INDEX_ANAG_PG_FORMA = 1;

	/**
	 * Tab indexes for the tabbed pane of the denunce individuali panel. goToDmagLavoratore uses
	 * POS_SUB_LIST (0). _checkPosizioniSub uses POS_SUB_TIPOCALCOLO (3), so the user arrives on
	 * the tab that its warning asks them to change.
	 */
	public final static int POS_SUB_LIST = 0;
	public final static int POS_SUB_TIPOCALCOLO = 3;

	/**
	 * update runs before setSelectedTab, so the tab is chosen on the refreshed panel. index is
	 * passed through unchanged, and the card is brought forward only at the end.
	 */
	public static void goToAnagraficaPersoneFisiche(int index) {
		Global.panelsManager.getJPanelPersoneFisiche().update();
		Global.panelsManager.getJPanelPersoneFisiche().setSelectedTab(index);
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAnagraficaPersoneFisiche, MENU_ANAGRAFICA);
		showPanel("jPanelPersoneFisiche");
	}

	/**
	 * Opens the company registry on its first tab (0).
	 */
	public static void goToAnagraficaPersoneGiuridiche() {
		goToAnagraficaPersoneGiuridiche(0);
	}

	/**
	 * Same steps as goToAnagraficaPersoneFisiche, applied to the "jPanelAnagAziende" card.
	 */
	public static void goToAnagraficaPersoneGiuridiche(int index) {
		Global.panelsManager.getJPanelAnagAziende().update();
		Global.panelsManager.getJPanelAnagAziende().setSelectedTab(index);
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAnagraficaPersoneGiuridiche, MENU_ANAGRAFICA);
		showPanel("jPanelAnagAziende");
	}

	/**
	 * The record is set only after the panel has been refreshed and shown. With null, the registry
	 * opens on the given tab and its current selection is left as it is.
	 */
	public static void goToPersonaGiuridica(Personagiuridica personaGiuridica, int index) {
		goToAnagraficaPersoneGiuridiche(index);
		if (personaGiuridica != null) {
			Global.panelsManager.getJPanelAnagAziende().setPersonagiuridica(personaGiuridica);
		}
	}

	/**
	 * The datore methods below mostly share this shape: refresh, activate the button under
	 * MENU_DATORE_DI_LAVORO, show the card. They work on the impresa held in the session. Only the
	 * Inail, Agricoltura and Edilizia pages pass that impresa explicitly to update.
	 */
	public static void goToDatoreIrpef() {
		Global.panelsManager.getJPanelIrpef().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroTassazione, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelIrpef");
	}

	public static void goToDatoreTfr() {
		Global.panelsManager.getJPanelImpresaTfr().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroSituazioneTfr, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelImpresaTfr");
	}

	/**
	 * Here the button is activated before the refresh. The card key
	 * "jPanelSituazioneMensileDichiarazioni" does not match the getter's name, so the string given
	 * to showPanel alone decides which card appears.
	 */
	public static void goToDatoreSitDichiarazioni() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroSitDichiarazioni, MENU_DATORE_DI_LAVORO);
		Global.panelsManager.getJPanelImpresaSitDichiarazioni().update();
		showPanel("jPanelSituazioneMensileDichiarazioni");
	}

	public static void goToDatoreSedi() {
		Global.panelsManager.getJPanelFiliali().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroGestioneSedi, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelFiliali");
	}

	public static void goToDatoreAppalti() {
		Global.panelsManager.getJPanelAppalti().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroAppalti, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelAppalti");
	}

	public static void goToDatoreInps() {
		Global.panelsManager.getPanelDatoreInps().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroInps, MENU_DATORE_DI_LAVORO);
		showPanel("panelDatoreInps");
	}

	public static void goToDatoreInailAutoliquidazione() {
		Global.panelsManager.getJPanelInailAutoliquidazione().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroAutoliquidazione, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelInailAutoliquidazione");
	}

	/**
	 * Passes the session's selected impresa to update. When nothing is selected, the panel
	 * receives null.
	 */
	public static void goToDatoreInail() {
		Global.panelsManager.getJPanelInail().update(Global.session.getImpresaSelezionata());
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroPosizioneInail, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelInail");
	}

	public static void goToDatoreAgricoltura() {
		Global.panelsManager.getJPanelImpresaAgri().update(Global.session.getImpresaSelezionata());
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroAgricoltura, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelImpresaAgri");
	}

	public static void goToDatoreOrarioLavoro() {
		Global.panelsManager.getJPanelOrarioLavoro().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroOrarioLavoro, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelOrarioLavoro");
	}

	public static void goToDatoreSelezione() {
		Global.panelsManager.getJPanelSelezioneImpresa().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroSelezione, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelSelezioneAnag");
	}

	public static void goToDatoreSoci() {
		Global.panelsManager.getJPanelSoci().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroSoci, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelSoci");
	}

	public static void goToDatoreCentriDiCosto() {
		Global.panelsManager.getJPanelCentriDiCosto().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroCentriCosto, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelCentriDiCosto");
	}

	public static void goToDatoreRichieste() {
		Global.panelsManager.getJPanelImpresaRichieste().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroRichieste, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelImpresaRichieste");
	}

	public static void goToDatoreBanche() {
		Global.panelsManager.getJPanelImpresaBanche().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroPosizioniBancarie, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelImpresaBanche");
	}

	/**
	 * goOn first selects the impresa and clears any worker selection. The panel is then refreshed,
	 * reset to tab 0 and asked to select its first row before the card is shown.
	 */
	public static void goToDatoreDettaglio(Impresa impresa) {
		goOn(impresa);
		Global.panelsManager.getJPanelImpresaDettaglio().update();
		Global.panelsManager.getJPanelImpresaDettaglio().getTabbedPane().setSelectedIndex(0);
		Global.panelsManager.getJPanelImpresaDettaglio().selectFirst();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroDettaglio, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelImpresaDettaglio");
	}

	public static void goToDatoreOpzioni() {
		Global.panelsManager.getJPanelOpzioniCedolino().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().jBtbDatoriLavoroOpzioni, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelOpzioniCedolino");
	}

	public static void goToDatoreExEnpals() {
		Global.panelsManager.getJPanelImpresaExEnpals().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroExEnpals, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelImpresaExEnpals");
	}

	/**
	 * The nested cantieri panel is refreshed in a separate call, after the outer panel has
	 * received the selected impresa.
	 */
	public static void goToDatoreEdilizia() {
		Global.panelsManager.getJPanelImpresaEdilizia().update(Global.session.getImpresaSelezionata());
		Global.panelsManager.getJPanelImpresaEdilizia().getPanelCantieri().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDatoriLavoroCassaEdile, MENU_DATORE_DI_LAVORO);
		showPanel("jPanelImpresaEdilizia");
	}

	/**
	 * The situazione mensile pages read the session's current denuncia aziendale or impresa
	 * instead of taking a parameter. goToSituazMensileInps, for example, stores that denuncia with
	 * setDenunciaAz.
	 */
	public static void goToSituazMensileAgricoltura() {
		Global.panelsManager.getJPanelImpresaAgri2().update(Global.session.getDenunciaAz());
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSituazioneMensileAgricoltura, MENU_SITUAZIONE_MENSILE);
		showPanel("jPanelImpresaAgri2");
	}

	public static void goToSituazMensileExEnpals() {
		Global.panelsManager.getJPanelSituazioneMensileExEnpals().update(Global.session.getImpresaSelezionata());
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSituazioneMensileExEnpals, MENU_SITUAZIONE_MENSILE);
		showPanel("jPanelSituazioneMensileExEnpals");
	}

	public static void goToSituazMensileBanca() {
		Global.panelsManager.getJPanelSituazioneMensileBanca().update(Global.session.getDenunciaAz());
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSituazioneMensileBanca, MENU_SITUAZIONE_MENSILE);
		showPanel("jPanelSituazioneMensileBanca");
	}

	/**
	 * No session data is read here. Only the panel's own update fills it.
	 */
	public static void goToSituazMensileOperazMassive() {
		Global.panelsManager.getJPanelSituazioneMensileOperazMassive().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSituazioneMensileOperazioniMassive,
				MENU_SITUAZIONE_MENSILE);
		showPanel("jPanelSituazioneMensileOperazMassive");
	}

	public static void goToSituazMensileCig() {
		Global.panelsManager.getJPanelImpresaCig().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSituazioneMensileCig, MENU_SITUAZIONE_MENSILE);
		showPanel("jPanelImpresaCig");
	}

	/**
	 * goOn selects the impresa, or keeps the current one when impresa is null, and clears the
	 * worker state. With bReset true, the impresa position buttons are then turned off through
	 * enableButtonsImpresa4b(impresa, false) before the panel is refreshed.
	 * goToImpresaPosizioneLast calls this with true when the impresa has no denunce.
	 */
	public static void goToSituazMensileSel(Impresa impresa, boolean bReset) {
		goOn(impresa);
		if (bReset) {
			disableAllButtonsImpresaPosizione(impresa);
		}
		Global.panelsManager.getJPanelImpresaPosizione().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSituazioneMensileMeseRiferimento, MENU_SITUAZIONE_MENSILE);
		showPanel("jPanelImpresaPosizione");
	}

	/**
	 * A null denuncia leaves the GUI unchanged and shows no message. Otherwise the denuncia's own
	 * impresa becomes the selected one and its position buttons are enabled. The denuncia is
	 * stored in the session before the panel reads it through updateFields.
	 */
	public static void goToSituazMensileInps(Denunciaaziendale da) {
		if (da != null) {
			Impresa impresa = da.getToImpresa();
			goOn(impresa);
			getOutlookBar().enableButtonsImpresa4b(impresa, true);
			Global.session.setDenunciaAz(da);
			Global.panelsManager.getPanelSituazMensInps().updateFields(da);
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSituazioneMensileInps, MENU_SITUAZIONE_MENSILE);
			showPanel("panelSituazMensInps");
		}
	}

	/**
	 * The profile check gates everything: when CheckFromGui.isConfigProfiloOk returns false,
	 * nothing is shown and this method reports nothing. The worker is installed in the session
	 * only when none is selected yet, so a worker that is already selected stays in place.
	 */
	public static void goToSubPosizioneMensile(Subordinato sub, boolean simulazioni) {
		if (sub != null) {
			try {
				boolean checked = CheckFromGui.isConfigProfiloOk(sub);
				if (checked) {
					if (Global.session.getSubordinato() == null) {
						initGoToSubDettaglio(sub, false);
					}
					Global.panelsManager.getJPanelDenunceIndividuali().update();
					Global.panelsManager.getOutlookBar().setActiveButton(getOutlookBar().btnSubordinatiPosizioneMensile, MENU_SUBORDINATI);
					showPanel("jPanelDenunceIndividuali");

					// The table integrity check runs after the card is already on screen.
					CheckFromGui.checkTableIntegritySub(sub);
				}
			} catch (Exception e) {
				// Any exception from the checks or from navigation is printed and swallowed.
				// Callers such as goToSubPosizioneMensile(Posizionesubordinato, int) go on to set
				// the position whatever happened here.
				e.printStackTrace();
			}
		}
	}

	public static void goToSubSimulazione() {
		Global.panelsManager.getJPanelSubSimulazione().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiSimulazione, MENU_SUBORDINATI);
		showPanel("jPanelSubSimulazione");
	}

	/**
	 * The presenze button is enabled before any check, so it stays enabled even when a check below
	 * fails and the card is not shown.
	 */
	public static void goToSubPresenze() {
		getOutlookBar().btnSubordinatiPresenze.setEnabled(true);

		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			boolean checkDatiRetrib = false;
			boolean checkPosizioni = false;

			// The two gates run in order. The multiple-position check runs only when the
			// retributive data check passes, and it uses the position's own month and year. When
			// _checkPosizioniSub fails, it has already moved the user to the position tab, so the
			// presenze card does not cover that tab.
			checkDatiRetrib = CheckFromGui.checkDatiRetribPerSub(pos_sub);
			if (checkDatiRetrib) {
				checkPosizioni = _checkPosizioniSub(pos_sub.getToSubordinato(), pos_sub.getMeseriferimento().shortValue(),
						pos_sub.getAnnoriferimento());
			}

			if (checkDatiRetrib && checkPosizioni) {
				Global.panelsManager.getJPanelPresenze().update();
				Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiPresenze, MENU_SUBORDINATI);
				showPanel("jPanelPresenze");
			}

		} else {
			// Reached when the session has no current subordinate position.
			Global.showError("Errore nel metodo goToSubPresenze()");
		}
	}

	public static void goToSubDatoRetributivo() {
		@SuppressWarnings("unused")
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();

		// updateOnNavigated is the only refresh on this path. The particolarità button is enabled
		// explicitly because enableButtonsAfterPosizioneSub(false) turns it off.
		Global.panelsManager.getJPanelDatoRetributivo().updateOnNavigated();

		getOutlookBar().btnSubordinatiParticolaritaContributive.setEnabled(true);
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiParticolaritaContributive, MENU_SUBORDINATI);
		showPanel("jPanelDatoRetributivo");
	}

	/**
	 * Entry point for a subordinate's configuration. initGoToSubDettaglio stores the worker and
	 * switches the bar into subordinate mode. Tab 0 is then selected before updateFields, so the
	 * panel opens on its first tab with fresh fields.
	 */
	public static void _goToSubDettaglio(Subordinato sub, boolean bReset) {
		initGoToSubDettaglio(sub, bReset);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(0);
		Global.panelsManager.getJPanelDipendente().updateFields();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiConfigurazione, MENU_SUBORDINATI);
		showPanel("jPanelDipendente");
	}

	/**
	 * Opens the detail with a full button reset and then moves to tab 13. The tab must be chosen
	 * after _goToSubDettaglio, because that method always selects tab 0 first.
	 */
	public static void goToProfiloScatti(Subordinato sub) {
		final int index = 13;
		_goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	/**
	 * Same pattern as goToProfiloScatti, moving to tab 2 after the reset that selects tab 0.
	 */
	public static void goToSubDatiAssunzione(Subordinato sub) {
		final int index = 2;
		_goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	/**
	 * Same pattern, moving to tab 1.
	 */
	public static void goToSubRapportoAttuale(Subordinato sub) {
		final int index = 1;
		_goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	/**
	 * With a null impresa, goOn keeps the session's selected one.
	 * goToAnagraficaSubordinatiAndResetGui relies on this to list the current employer's workers.
	 */
	public static void goToSelSubordinato(Impresa impresa) {
		// TODO: sarebbe meglio passare il lavoratore ?
		goOn(impresa);
		Global.panelsManager.getJPanelElencoAziendeDipendentiSub().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiSelezione, MENU_SUBORDINATI);
		showPanel("jPanelElencoAziendeDipendentiSub");
	}

	public static void goToSubAnf() {
		Global.panelsManager.getJPanelSubAnf().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiAssegnoNucleoFamiliare, MENU_SUBORDINATI);
		showPanel("jPanelSubAnf");
	}

	/**
	 * The session position is handed to the panel before update, so the refresh works on that
	 * position. A null position is passed on without any check.
	 */
	public static void goToSubDatoParticolare() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		Global.panelsManager.getJPanelDatoParticolare().setPosizione(pos_sub);
		Global.panelsManager.getJPanelDatoParticolare().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiDatiParticolari, MENU_SUBORDINATI);
		showPanel("jPanelDatoParticolare");
	}

	public static void goToSubAssenzaMalattia() {
		Global.panelsManager.getJPanelAssenze().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiAssenzaMalattia, MENU_SUBORDINATI);
		showPanel("jPanelAssenze");
	}

	/**
	 * The position-dependent subordinate pages refuse to open when the session has no current
	 * position. They show an error carrying a method name instead.
	 */
	public static void goToSubVariabileRetributiva() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getJPanelVariabileRetributiva().update();
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiVariabiliRetributive, MENU_SUBORDINATI);
			showPanel("jPanelVariabileRetributiva");
		} else {
			Global.showError("Errore nel metodo goToSubVariabileRetributiva()");
		}
	}

	/**
	 * The button is activated before the refresh on this page, the reverse of
	 * goToSubVariabileRetributiva. Either order leaves the same card showing.
	 */
	public static void goToSubIrpef1() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiDetrazioniFiscali, MENU_SUBORDINATI);
			Global.panelsManager.getJPanelSubIrpef1().update();
			showPanel("jPanelSubIrpef1");
		} else {
			Global.showError("Errore nel metodo goToSubIrpef1()");
		}
	}

	public static void goToSubInail() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getJPanelSubAssicurazione().update();
			Global.panelsManager.getOutlookBar()
					.setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiPremioAssicurativo, MENU_SUBORDINATI);
			showPanel("jPanelSubAssicurazione");
		} else {
			Global.showError("Errore nel metodo goToSubInail()");
		}
	}

	/**
	 * Unlike its siblings, this page shows no error when the position is missing. The cedolino
	 * panel is cleared and the current card stays on screen.
	 */
	public static void goToSubCedolino() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getJPanelSubCedolino().update();
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiCedolino, MENU_SUBORDINATI);
			showPanel("jPanelSubCedolino");
		} else {
			Global.panelsManager.getJPanelSubCedolino().clearAll();
		}
	}

	public static void goToSubInps1() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getJPanelSubInps().update();
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiContributiInps, MENU_SUBORDINATI);
			showPanel("jPanelSubInps1");
		} else {
			Global.showError("Errore nel metodo goToSubInps1()");
		}
	}

	/**
	 * Opens without checking the session position, unlike goToSubInps1.
	 */
	public static void goToSubInps2() {
		Global.panelsManager.getJPanelSubInpsAltro().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiFondi, MENU_SUBORDINATI);
		showPanel("jPanelSubInps2");
	}

	public static void goToSubCompetenze() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiCompetenzeTrattenute, MENU_SUBORDINATI);
			Global.panelsManager.getJPanelSubRetribuzione().update();
			showPanel("jPanelSubRetribuzione");
		} else {
			Global.showError("Errore nel metodo goToSubCompetenze()");
		}
	}

	/**
	 * This page refreshes with updateFields, after the button has been activated.
	 */
	public static void goToSubCig() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiCig, MENU_SUBORDINATI);
		Global.panelsManager.getJPanelSubCig().updateFields();
		showPanel("jPanelSubCig");
	}

	public static void goToSubTfr() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiTfr, MENU_SUBORDINATI);
		Global.panelsManager.getJPanelSubTfr().update();
		showPanel("jPanelSubTfr");
	}

	/**
	 * Depends on the selected worker rather than on a position. Without a worker, the call does
	 * nothing and shows no message.
	 */
	public static void goToSubFineRapporto() {
		Subordinato sub = Global.session.getSubordinato();
		if (sub != null) {
			Global.panelsManager.getJPanelSubFineRapporto().update();
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiFineRapporto, MENU_SUBORDINATI);
			showPanel("jPanelSubFineRapporto");
		}
	}

	/**
	 * Uses the same guard as the other position-dependent pages: no position means an error
	 * message and no change of card.
	 */
	public static void goToPrevidenzaAltro() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getJPanelPrevidenzaAltro().update();
			Global.panelsManager.getOutlookBar()
					.setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiAltriEntiPrevidenziali,
					MENU_SUBORDINATI);
			showPanel("jPanelPrevidenzaAltro");
		} else {
			Global.showError("Errore nel metodo goToSubInps1()");
		}
	}

	public static void goToSubAgri() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiAgricoltura, MENU_SUBORDINATI);
		Global.panelsManager.getJPanelSubAgri().update();
		showPanel("jPanelSubAgri");
	}

	/**
	 * Shows the annual summary without any session check, refreshing with updateFields.
	 */
	public static void goToSubSituazioneAnno() {
		Global.panelsManager.getJPanelSubSituazioneAnno().updateFields();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiSituazioneAnno, MENU_SUBORDINATI);
		showPanel("jPanelSubSituazioneAnno");
	}

	public static void goToSubIrpef2a() {
		Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
		if (pos_sub != null) {
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiTassazione, MENU_SUBORDINATI);
			Global.panelsManager.getJPanelSubIrpef2a().update();
			showPanel("jPanelSubIrpef2a");
		} else {
			Global.showError("Errore nel metodo goToSubIrpef1()");
		}
	}

	public static void goToSubExInpdap() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiExInpdap, MENU_SUBORDINATI);
		Global.panelsManager.getJPanelSubExInpdap().update();
		showPanel("jPanelSubExInpdap");
	}

	public static void goToSubExEnpals() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnSubordinatiExEnpals, MENU_SUBORDINATI);
		Global.panelsManager.getJPanelSubExEnpals().update();
		showPanel("jPanelSubExEnpals");
	}

	/**
	 * Forwards the session's current parasubordinate position.
	 */
	public static void goToParaRetribuzione() {
		goToParaRetribuzione(Global.session.getPosizionePara());
	}

	public static void goToParaRetribuzione(Posizioneparasubordinato posPara) {
		// The button is enabled before it is activated, as goToSubDatoRetributivo does for its own
		// button, because the disabling helpers may have turned it off.
		getOutlookBar().btnParasubordinatiCompetenzeTrattenute.setEnabled(true);
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiCompetenzeTrattenute, MENU_PARASUBORDINATI);
		Global.panelsManager.getJPanelParaRetribuzione().update();
		showPanel("jPanelParaRetribuzione");
	}

	public static void goToParaCedolino() {
		Posizioneparasubordinato pos_para = Global.session.getPosizionePara();
		if (pos_para != null) {
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiCedolino, MENU_PARASUBORDINATI);
			Global.panelsManager.getJPanelParaCedolino().update();
			showPanel("jPanelParaCedolino");
		} else {
			Global.showError("Errore nel metodo goToParaCedolino()");
		}
	}

	/**
	 * posPara must be non-null, since its parasubordinate is read before any check. The position
	 * and tab 0 are set after the parasubordinate overload has refreshed and shown the panel.
	 */
	public static void goToParaPosizione(Posizioneparasubordinato posPara) {
		goToParaPosizione(posPara.getToParasubordinato());
		Global.panelsManager.getJPanelDenunceCollaboratore().setPosizioneparasubordinato(posPara);
		Global.panelsManager.getJPanelDenunceCollaboratore().getTabbedPane().setSelectedIndex(0);
	}

	/**
	 * Mirrors goToSubPosizioneMensile(Subordinato, boolean) but reports failures. A bad profile
	 * shows one error and a null worker shows another. A worker already in the session is kept.
	 * Tab 0 is selected after showPanel.
	 */
	public static void goToParaPosizione(Parasubordinato para) {
		if (para != null) {
			boolean checked = CheckFromGui.isConfigProfiloOk(para);
			if (checked) {
				if (Global.session.getParasubordinato() == null) {
					initGoToParaDettaglio(para, false);
				}
				Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiPosizioneRetributiva,
						MENU_PARASUBORDINATI);
				Global.panelsManager.getJPanelDenunceCollaboratore().update();
				showPanel("jPanelDenunceCollaboratore");
				Global.panelsManager.getJPanelDenunceCollaboratore().getTabbedPane().setSelectedIndex(0);
			} else {
				Global.showError("Errata configurazione del profilo lavoratore." + Consts.NEW_LINE + "Correzione automatica non possibile.");
			}
		} else {
			Global.showError("Errore nel metodo goToParaPosizione()");
		}
	}

	/**
	 * The parasubordinate pages from here on share the guard: each needs a current position in the
	 * session and otherwise shows an error naming its method.
	 */
	public static void goToParaInps() {
		Posizioneparasubordinato pos_para = Global.session.getPosizionePara();
		if (pos_para != null) {
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiContributiPrevidenziali,
					MENU_PARASUBORDINATI);
			Global.panelsManager.getJPanelParaInps().update();
			showPanel("jPanelParaInps");
		} else {
			Global.showError("Errore nel metodo goToParaInps()");
		}
	}

	public static void goToParaIrpef1() {
		Posizioneparasubordinato pos_para = Global.session.getPosizionePara();
		if (pos_para != null) {
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiDetrazioni, MENU_PARASUBORDINATI);
			Global.panelsManager.getJPanelParaIrpef1().update();
			showPanel("jPanelParaIrpef1");
		} else {
			Global.showError("Errore nel metodo goToParaIrpef1()");
		}
	}

	public static void goToParaIrpef2() {
		Posizioneparasubordinato pos_para = Global.session.getPosizionePara();
		if (pos_para != null) {
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiTassazione, MENU_PARASUBORDINATI);
			Global.panelsManager.getJPanelParaIrpef2().update();
			showPanel("jPanelParaIrpef2");
		} else {
			Global.showError("Errore nel metodo goToParaIrpef2()");
		}
	}

	public static void goToParaInail() {
		Posizioneparasubordinato pos_para = Global.session.getPosizionePara();
		if (pos_para != null) {
			Global.panelsManager.getOutlookBar()
					.setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiPremioAssicurativo, MENU_PARASUBORDINATI);
			Global.panelsManager.getJPanelParaAssicurazione().update();
			showPanel("jPanelParaAssicurazione");
		} else {
			Global.showError("Errore nel metodo goToParaInail()");
		}
	}

	/**
	 * The panel's buttons are disabled right after the refresh, so every visit starts with them
	 * off.
	 */
	public static void goToOperazioniMassiveCedolini() {
		Global.panelsManager.getJPanelOperazioniMassiveCedolini().update();
		Global.panelsManager.getJPanelOperazioniMassiveCedolini().enableButtons(false);
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnOperazioniMassiveCedolini, MENU_OPERAZIONI_MASSIVE);
		showPanel("jPanelOperazioniMassiveCedolini");
	}

	public static void goToOperazioniMassiveCo() {
		Global.panelsManager.getJPanelOperazioniMassiveCo().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnOperazioniMassiveCo, MENU_OPERAZIONI_MASSIVE);
		showPanel("jPanelOperazioniMassiveCo");
	}

	public static void goToOperazioniMassiveLettereAssunzione() {
		Global.panelsManager.getJPanelOperazioniMassiveLettereAssunzione().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnOperazioniMassiveLettereAssunzione,
				MENU_OPERAZIONI_MASSIVE);
		showPanel("jPanelOperazioniMassiveLettereAssunzione");
	}

	public static void goToAttivitaMensiliSituazione() {
		Global.panelsManager.getJPanelAttivitaMensiliSituazione().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAttivitaMensiliSituazione, MENU_ATTIVITA_MENSILI);
		showPanel("jPanelAttivitaMensiliSituazione");
	}

	public static void goToDichiarazioniAnnualiSituazione() {
		Global.panelsManager.getJPanelDichiarazioniAnnualiSituazione().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDichiarazioniAnnualiSituazione,
				MENU_DICHIARAZIONI_ANNUALI);
		showPanel("jPanelDichiarazioniAnnualiSituazione");
	}

	/**
	 * setGui(0) is called on the models view before it is shown. The view gets no other refresh on
	 * this path.
	 */
	public static void goToRiepiloghiModelliDoc() { // Visualizza modelli
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnRiepiloghiEModelliVisualizzaModelli,
				MENU_RIEPILOGHI_E_MODELLI);
		Global.panelsManager.getJOOModelsView().setGui(0);
		showPanel("jOOModelsView");
	}

	/**
	 * Enables, with true, the bar buttons that follow a parasubordinate position.
	 */
	public static void updateNextButtonsAfterPosizionePara(Cedolino cedolino) {
		if (cedolino != null && cedolino.getUltimaelaborazione() != null) {
		}
		enableButtonsAfterPosizionePara(true);
	}

	public static void disableAllButtonsAfterPosPara() {
		boolean enabled = false;
		enableButtonsAfterPosizionePara(enabled);
	}

	/**
	 * Enables the buttons after a subordinate position, then adjusts the management-specific ones
	 * for the session's worker. setSomeButtonsInvisible runs second, so its enabled state for the
	 * agricoltura, ex Inpdap and ex Enpals buttons is the one that lasts.
	 */
	public static void updateNextButtonsAfterPosSub() {
		enableButtonsAfterPosizioneSub(true);
		setSomeButtonsInvisible(Global.session.getSubordinato());
	}

	private static boolean isGestioneCassaEdile(Subordinato sub) {
		boolean gestioneCassaEdile = sub.isSoggettoCassaEdile();
		return gestioneCassaEdile;
	}

	/**
	 * Each of the three buttons is visible and enabled when either the worker's own flag or the
	 * employer's management type matches. For example, a worker whose isAgricoltura is false still
	 * gets the agricoltura button when the impresa's TipoGestione is AGRICOLTURA. With a null
	 * worker and debug off, all flags stay false and the three buttons are hidden and disabled.
	 */
	private static void setSomeButtonsInvisible(Subordinato sub) {

		boolean agricoltura = false;
		boolean cassaEdile = false;
		boolean exInpdap = false;
		boolean exEnpals = false;

		if (sub != null) {
			agricoltura = sub.isAgricoltura();
			cassaEdile = isGestioneCassaEdile(sub);
			exInpdap = sub.isExInpdap();
			exEnpals = sub.isExEnpals();
		}

		// In debug configuration the worker flags are forced true, so all three buttons show
		// whatever the worker or impresa.
		if (Config.isDebug()) { // forza la visibilità
			agricoltura = true;
			cassaEdile = true;
			exInpdap = true;
			exEnpals = true;
		}

		boolean tipoAgricoltura = false;
		boolean tipoEdilizia = false;
		boolean tipoPa = false;
		boolean tipoEnpals = false;

		if (sub != null) {
			// The worker's impresa is dereferenced without a null check. TipoGestione.create maps
			// its idtipogestione, and each flag is then an equals comparison against one constant.
			Impresa impresa = sub.getToImpresa_2();
			Impresa.TipoGestione tipogest = Impresa.TipoGestione.create(impresa.getIdtipogestione());
			tipoAgricoltura = tipogest.equals(Impresa.TipoGestione.AGRICOLTURA);
			tipoEdilizia = tipogest.equals(Impresa.TipoGestione.EDILIZIA);
			tipoPa = tipogest.equals(Impresa.TipoGestione.PA);
			tipoEnpals = tipogest.equals(Impresa.TipoGestione.ENPALS);
		}

		getOutlookBar().btnSubordinatiAgricoltura.setVisible(agricoltura || tipoAgricoltura);
		getOutlookBar().btnSubordinatiExInpdap.setVisible(exInpdap || tipoPa);
		getOutlookBar().btnSubordinatiExEnpals.setVisible(exEnpals || tipoEnpals);

		getOutlookBar().btnSubordinatiAgricoltura.setEnabled(agricoltura || tipoAgricoltura);
		getOutlookBar().btnSubordinatiExInpdap.setEnabled(exInpdap || tipoPa);
		getOutlookBar().btnSubordinatiExEnpals.setEnabled(exEnpals || tipoEnpals);
	}

	/**
	 * With true, the particolarità button is enabled, and the remaining buttons are enabled only
	 * when the position's lavoratore reports isDatiRetribOk. If that is false, the remaining
	 * buttons keep whatever state they had. With false, every button is disabled. The enabling
	 * path needs a session position, because pos_sub is dereferenced directly.
	 */
	public static void enableButtonsAfterPosizioneSub(boolean enabled) {
		getOutlookBar().btnSubordinatiParticolaritaContributive.setEnabled(enabled);
		if (enabled) {
			Posizionesubordinato pos_sub = Global.session.getPosizioneSub();
			boolean datiRetribOk = pos_sub.getToPosizionelavoratore().isDatiRetribOk();
			if (datiRetribOk) {
				enableButtonsAfterPosizioneSub2(enabled);
			}
		} else {
			enableButtonsAfterPosizioneSub2(enabled);
		}
	}

	/**
	 * The outlook bar owns the actual set of buttons. These wrappers only forward the flag or the
	 * contract.
	 */
	public static void enableButtonsAfterPosizioneSub2(boolean enabled) {
		getOutlookBar().enableButtonsAfterPosSub(enabled);
	}

	public static void enableButtonsAfterPosizionePara(boolean enabled) {
		getOutlookBar().enableButtonsAfterPosizionePara(enabled);
	}

	public static void updateButtonsPerContrattoDettaglio(InpsContratto contratto) {
		getOutlookBar().updateButtonsPerContrattoDettaglio(contratto);
	}

	/**
	 * Disabling path. It passes false, so no session position is needed.
	 */
	public static void disableAllButtonsAfterPosSub() {
		boolean enabled = false;
		enableButtonsAfterPosizioneSub(enabled);
	}

	/**
	 * Returns false only when the worker has multiple positions for the month and a list of more
	 * than one contains a position that is not effective. For example, two positions for mese 3,
	 * one effective and one not, set bError and return false. A single position, or positions that
	 * are all effective, return true.
	 */
	public static boolean _checkPosizioniSub(Subordinato sub, int mese, int anno) {
		boolean ok = true;
		boolean bError = false;

		boolean bPosizioniMultiple = Check.isPosizioniMultiple(sub, mese, anno);
		Check.isMeseAssunzOCessaz(sub, mese, anno);

		if (bPosizioniMultiple) {
			// Size is checked again on the list itself, so a null list or a single position never
			// raises the warning, even if isPosizioniMultiple said otherwise.
			List<Posizionesubordinato> list = Posizionesubordinato.getList(sub, mese, anno);
			if (list != null && list.size() > 1) {
				for (Posizionesubordinato pos_sub : list) {
					if (!pos_sub.isEffettivo()) {
						bError = true;
						break;
					}
				}
			}
		}
		// The warning names the month through DateUtils.monthToString and the year. The user is
		// then moved to the tipo calcolo tab of that month's position before false is returned.
		if (bError) {
			Global.showWarning("Attenzione: impostare la modalità di calcolo effettiva " + Consts.NEW_LINE
					+ "per la posizione esistente di " + DateUtils.monthToString(mese) + " " + anno);
			goToSubPosizioneMensile(sub, mese, anno, POS_SUB_TIPOCALCOLO);
			ok = false;
		}
		return ok;
	}

	/**
	 * Navigates through the worker overload, which may stop on a bad profile, and then sets the
	 * position and the tab whatever that overload did.
	 */
	public static void goToSubPosizioneMensile(Posizionesubordinato pos_sub, int index) {
		if (pos_sub != null) {
			goToSubPosizioneMensile(pos_sub.getToSubordinato(), false);
			Global.panelsManager.getJPanelDenunceIndividuali().setPosizionesubordinato(pos_sub);
			Global.panelsManager.getJPanelDenunceIndividuali().getTabbedPane().setSelectedIndex(index);
		}
	}

	/**
	 * Same as the public overload, but the panel finds the position from the worker, month and
	 * year.
	 */
	private static void goToSubPosizioneMensile(Subordinato sub, int mese, int anno, int index) {
		goToSubPosizioneMensile(sub, false);
		Global.panelsManager.getJPanelDenunceIndividuali().setPosizionesubordinato(sub, mese, anno);
		Global.panelsManager.getJPanelDenunceIndividuali().getTabbedPane().setSelectedIndex(index);
	}

	/**
	 * Takes the last position of the worker for the month and year from
	 * Posizionesubordinato.getLast, puts it on the denunce panel, and opens the dato retributivo
	 * page.
	 */
	private static void goToDatoEuristico(Subordinato sub, int mese, int anno) {
		Posizionesubordinato pos_sub = Posizionesubordinato.getLast(sub, mese, anno);
		Global.panelsManager.getJPanelDenunceIndividuali().setPosizionesubordinato(pos_sub);
		goToDatoRetributivo();
	}

	/**
	 * Shows the collaboratore card first and then tab 1. Unlike goToParaDettaglio, it neither
	 * refreshes the fields nor changes the bar.
	 */
	public static void goToParaRapportoAttuale() {
		showPanel("jPanelCollaboratore");
		Global.panelsManager.getJPanelCollaboratore().setSelectedTab(1);
	}

	/**
	 * The configuration button is activated here and again inside the two-argument overload.
	 */
	public static void goToParaDettaglio(boolean bReset) {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiConfigurazione, MENU_PARASUBORDINATI);
		Parasubordinato para = Global.session.getParasubordinato();
		goToParaDettaglio(para, bReset);
	}

	/**
	 * Parasubordinate counterpart of _goToSubDettaglio: initialize the bar and session, select tab
	 * 0, refresh the fields, activate the button, show the card.
	 */
	public static void goToParaDettaglio(Parasubordinato para, boolean bReset) {
		initGoToParaDettaglio(para, bReset);
		Global.panelsManager.getJPanelCollaboratore().setSelectedTab(0);
		Global.panelsManager.getJPanelCollaboratore().updateFields();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiConfigurazione, MENU_PARASUBORDINATI);
		showPanel("jPanelCollaboratore");
	}

	/**
	 * Reopens the detail of the worker already held in the session.
	 */
	public static void _goToSubDettaglio(boolean bReset) {
		Subordinato sub = Global.session.getSubordinato();
		_goToSubDettaglio(sub, bReset);
	}

	/**
	 * Subordinate buttons are always disabled here, and parasubordinate ones only on reset. A null
	 * para leaves the session as it is and only changes the local variable; otherwise the session
	 * takes the new worker. The bar then switches from subordinate to parasubordinate mode.
	 */
	private static void initGoToParaDettaglio(Parasubordinato para, boolean bReset) {
		disableAllButtonsSubordinato();
		if (bReset) {
			disableAllButtonsParasubordinato();
		}
		if (para == null) {
			para = Global.session.getParasubordinato();
		} else {
			Global.session.setParasubordinato(para, false);
		}
		getOutlookBar().updateButtonsPerSubordinato(false);
		getOutlookBar().updateButtonsPerParasubordinato(true);
	}

	/**
	 * Unlike the parasubordinate variant, sub is stored even when null, which clears the session's
	 * worker before the bar switches to subordinate mode.
	 */
	private static void initGoToSubDettaglio(Subordinato sub, boolean bReset) {
		disableAllButtonsParasubordinato();
		if (bReset) {
			disableAllButtonsSubordinato();
		}
		Global.session.setSubordinato(sub, false);
		getOutlookBar().updateButtonsPerParasubordinato(false);
		getOutlookBar().updateButtonsPerSubordinato(true);
	}

	/**
	 * With a null impresa, goOn keeps the session's current employer.
	 */
	public static void goToSelParasubordinato(Impresa impresa) {
		// TODO: sarebbe meglio passare il lavoratore ?
		goOn(impresa);
		Global.panelsManager.getJPanelElencoAziendeDipendentiPara().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiSelezione, MENU_PARASUBORDINATI);
		showPanel("jPanelElencoAziendeDipendentiPara");
	}

	/**
	 * The configuration and debug pages below follow the plain pattern: refresh, activate the
	 * button, show the card.
	 */
	public static void goToConfiguration() {
		Global.panelsManager.getJPanelConfigurazione().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnConfigurazioneGenerale, MENU_CONFIGURAZIONE);
		showPanel("jPanelConfigurazione");
	}
	
	public static void goToDebugContratto() {
		Global.panelsManager.getJPanelDebugContratto().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDebugContratto, MENU_DEBUG);
		showPanel("jPanelDebugContratto");
	}
	
	public static void goToDebugSandbox() {
		Global.panelsManager.getJPanelDebugSandbox().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnDebugSandbox, MENU_DEBUG);
		showPanel("jPanelDebugSandbox");
	}
	
	

	public static void goToTitolare() {
		Global.panelsManager.getJPanelTitolare().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnConfigurazioneTitolareTrattamentoDati, MENU_CONFIGURAZIONE);
		showPanel("jPanelTitolare");
	}

	public static void goToContrattiSearch() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiRicerca, MENU_CONTRATTI);
		Global.panelsManager.getJPanelRicercaContratti().update();
		showPanel("jPanelRicercaContratti");
	}

	public static void goToCalendarioFeste() {
		Global.panelsManager.getJPanelCalendarioFeste().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnCalendariFestivita, MENU_CALENDARI);
		showPanel("jPanelCalendarioFeste");
	}

	public static void goToEditorContrattiVoci() {
		Global.panelsManager.getJPanelContrattiVoci().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiGestioneVoci, MENU_CONTRATTI);
		showPanel("jPanelContrattiVoci");
	}

	public static void goToEditorContrattoLivelli() {
		Global.panelsManager.getJPanelContrattiLivelli().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiLivelli, MENU_CONTRATTI);
		showPanel("jPanelContrattiLivelli");
	}

	public static void goToEditorContrattiSelection() {
		Global.panelsManager.getJPanelContratti().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiSelezione, MENU_CONTRATTI);
		showPanel("jPanelContratti");
	}

	public static void goToImpresaDettaglioContratti(Impresa impresa) {
		goToDatoreDettaglio(impresa);
		Global.panelsManager.getJPanelImpresaDettaglio().getTabbedPane().setSelectedIndex(1); // TODO:
																								// posso
																								// portarli
																								// in
																								// qualche
																								// menu?
	}

	public static void goToOpenOfficeReports() { // Generazione modelli
		Global.panelsManager.getJPanelOOReports().update(); // TODO: mostrare la
															// situazione dei
															// lavoro, impresa,
															// ecc?
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnRiepiloghiEModelliCreazioneDocumenti, MENU_RIEPILOGHI_E_MODELLI);
		showPanel("jPanelOOReports");
	}

	public static void goToParaFineRapporto() {
		Parasubordinato para = Global.session.getParasubordinato();
		if (para != null) {
			Global.panelsManager.getJPanelParaFineRapporto().update();
			Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiFineRapporto, MENU_PARASUBORDINATI);
			showPanel("jPanelParaFineRapporto");
		}
	}

	/**
	 * Turns off the configuration, posizione mensile and fine rapporto buttons, then every button
	 * after the position through enableButtonsAfterPosizioneSub(false).
	 */
	public static void disableAllButtonsSubordinato() {
		boolean enabled = false;
		getOutlookBar().btnSubordinatiConfigurazione.setEnabled(enabled);
		getOutlookBar().btnSubordinatiPosizioneMensile.setEnabled(enabled);
		getOutlookBar().btnSubordinatiFineRapporto.setEnabled(enabled);
		enableButtonsAfterPosizioneSub(enabled);
	}

	/**
	 * Parasubordinate counterpart: turns off configuration and posizione retributiva, then the
	 * buttons after the position.
	 */
	public static void disableAllButtonsParasubordinato() {
		boolean enabled = false;
		getOutlookBar().btnParasubordinatiConfigurazione.setEnabled(enabled);
		getOutlookBar().btnParasubordinatiPosizioneRetributiva.setEnabled(enabled);
		enableButtonsAfterPosizionePara(enabled);
	}

	/**
	 * Package-private, unlike the other navigation methods. The button is activated before the
	 * refresh.
	 */
	static void goToNumerazione() { // TODO: da spostare insieme con le
									// altre voci di menu
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAttivitaMensiliNumerazione, MENU_ATTIVITA_MENSILI);
		Global.panelsManager.getJPanelNumerazione().update();
		showPanel("jPanelNumerazione");
	}

	public static void goToImpresaArchivioStorico() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAttivitaMensiliArchivioStorico, MENU_ATTIVITA_MENSILI);
		Global.panelsManager.getJPanelArchivioDocumenti().update();
		showPanel("jPanelArchivioDocumenti");
	}

	/**
	 * Tab 0 is selected before the refresh, the reverse of the order used by goToDatoreDettaglio.
	 */
	public static void goToEmens() {
		Global.panelsManager.getJPanelImpresaEmens().getTabbedPane().setSelectedIndex(0);
		Global.panelsManager.getJPanelImpresaEmens().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAttivitaMensiliUniEmens, MENU_ATTIVITA_MENSILI);
		showPanel("jPanelImpresaEmens");
	}

	public static void goToAltriFlussi() {
		Global.panelsManager.getJPanelImpresaAltriFlussi().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAttivitaMensiliAltriFlussi, MENU_ATTIVITA_MENSILI);
		showPanel("jPanelImpresaAltriFlussi");
	}

	public static void goToScadenzario() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnCalendariScadenzarioPersonale, MENU_CALENDARI);
		Global.panelsManager.getJPanelScadenze().update();
		showPanel("jPanelScadenze");
	}

	/**
	 * The record is applied after the registry has been refreshed and shown. A null pf only opens
	 * the given tab.
	 */
	public static void goToPersonaFisica(Personafisica pf, int index) {
		goToAnagraficaPersoneFisiche(index);
		if (pf != null) {
			Global.panelsManager.getJPanelPersoneFisiche().setPersonafisica(pf);
		}
	}

	public static void goToPersonaFisica() {
		goToAnagraficaPersoneFisiche(0);
	}

	/**
	 * Adapts the bar to the impresa through enableButtonsImpresa99. goOn calls this whenever it
	 * receives a non-null impresa.
	 */
	public static void updateOutlookbarPerImpresa(Impresa impresa) {
		getOutlookBar().enableButtonsImpresa99(impresa);
	}

	/**
	 * The coefficient is selected after goToCoefficiente has refreshed and shown the editor.
	 */
	public static void goToCoefficiente(Contrattodettaglio dettaglio, Contrattocoefficiente coeff, boolean bInit) {
		goToCoefficiente(dettaglio, bInit);
		Global.panelsManager.getJPanelContratti2().setSelectedCoefficiente(coeff);

	}

	/**
	 * With bInit false, the editor keeps the contract it already holds. Tab 2 is chosen before
	 * goToEditorContratti refreshes the panel.
	 */
	public static void goToCoefficiente(Contrattodettaglio dettaglio, boolean bInit) {
		if (bInit) {
			initEditorContrattiFromDettaglio(dettaglio);
		}
		Global.panelsManager.getJPanelContratti2().setSelectedTab(2);
		goToEditorContratti();
	}

	/**
	 * Always reloads from the dettaglio. A null dettaglio leaves the current contract, because
	 * initEditorContrattiFromDettaglio skips null.
	 */
	public static void goToContrattoRetributivi(Contrattodettaglio dettaglio, Contrattocoefficiente coeff) {
		initEditorContrattiFromDettaglio(dettaglio);
		Global.panelsManager.getJPanelContratti2().setSelectedTab(2);
		Global.panelsManager.getJPanelContratti2().setSelectedCoefficiente(coeff);
		goToEditorContratti();
	}

	/**
	 * No bar button is activated, so the previous highlight stays while the hiring form is shown.
	 */
	public static void goToAssunzioneSub(Personafisica pfSelezionata, Impresa impresa) {
		Global.panelsManager.getJPanelAssunzioneDipendente().updateFields(pfSelezionata, impresa);
		Navigation.showPanel("jPanelAssunzioneDipendente");
	}

	/**
	 * Same as goToAssunzioneSub, for the collaborator hiring form, filled through updateGui.
	 */
	public static void goToAssunzionePara(Personafisica pfSelezionata, Impresa impresa) {
		Global.panelsManager.getJAssunzioneCollaboratore().updateGui(pfSelezionata, impresa);
		Navigation.showPanel("jAssunzioneCollaboratore");

	}

	public static void goToContrattoStraordinario() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiMaggiorazioni, MENU_CONTRATTI);
		Global.panelsManager.getJPanelContrattiStraordinari().update();
		showPanel("jPanelContrattiStraordinari");
	}

	public static void goToEditorContrattiImporti() {
		Global.panelsManager.getJPanelContrattiImporti().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiImporti, MENU_CONTRATTI);
		showPanel("jPanelContrattiImporti");
	}

	public static void goToGestioneF24() {
		Global.panelsManager.getJPanelGuiF24().update();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAttivitaMensiliF24, MENU_ATTIVITA_MENSILI);
		showPanel("jPanelGuiF24");
	}

	/**
	 * Reads the current enabled state of the presenze button. goToSubPresenze sets that state to
	 * true on every call.
	 */
	public static boolean isButtonPresenzeEnabled() {
		boolean enabled = getOutlookBar().btnSubordinatiPresenze.isEnabled();
		return enabled;
	}

	/**
	 * The diagnostica accessors return the diagnostic panel nested in the import, models, or
	 * cedolino panels. None of them changes the card shown.
	 */
	public static PanelDiagnostica getJPanelDiagnosticaImport() {
		PanelDiagnostica panel = Global.panelsManager.getJPanelImportData().getPanelDiag();
		return panel;
	}

	public static PanelDiagnostica getJPanelDiagnosticaModelli() {
		PanelDiagnostica panel = Global.panelsManager.getJPanelOOReports().getPanelDiagnostica();
		return panel;
	}

	public static PanelDiagnostica getJPanelDiagnosticaCedolinoSub() {
		// TODO: controllare
		PanelDiagnostica panel = Global.panelsManager.getJPanelSubCedolino().getPanelDiagnostica();
		return panel;
	}

	public static PanelDiagnostica getJPanelDiagnosticaCedolinoPara() {
		PanelDiagnostica panel = Global.panelsManager.getJPanelParaCedolino().getPanelDiagnostica();
		return panel;
	}

	/**
	 * Looked up through panelsManager on every call, never cached, so all methods here act on the
	 * same bar that panelsManager holds.
	 */
	public static Panel_OutlookBar getOutlookBar() {
		return Global.panelsManager.getOutlookBar();
	}

	/**
	 * Clears the uniemens subpanel instead of refreshing the import panel, then shows it under
	 * MENU_ALTRO.
	 */
	public static void goToImportData() {
		Global.panelsManager.getJPanelImportData().getPanelUniemens().clear();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnAltroImportaDati, MENU_ALTRO);
		showPanel("jPanelImportData");
	}

	/**
	 * Dispatches on the worker kind. Null, or a lavoratore that is neither subordinate nor
	 * parasubordinate, leaves the GUI unchanged. goOn selects the worker's impresa first, then the
	 * detail opens with a button reset.
	 */
	public static void goToLavDettaglio(Lavoratore lavoratore) {
		if (lavoratore != null) {
			if (lavoratore.isSubordinato()) {
				Subordinato sub = lavoratore.getToSubordinato();
				goOn(sub.getToImpresa_2());
				_goToSubDettaglio(sub, true);
			} else if (lavoratore.isParasubordinato()) {
				Parasubordinato para = lavoratore.getToParasubordinato();
				goOn(para.getToImpresa_2());
				goToParaDettaglio(para, true);
			}
		}
	}

	/**
	 * Same dispatch for a monthly position. A subordinate position opens on tab 0 and a
	 * parasubordinate one through goToParaPosizione.
	 */
	public static void goToDettaglioLavoratore(Posizionelavoratore pos_lav) {
		if (pos_lav != null) {
			if (pos_lav.isSub()) {
				Posizionesubordinato pos_sub = pos_lav.getToPosizionesubordinato();
				goOn(pos_sub.getToImpresa_2());
				goToSubPosizioneMensile(pos_sub, 0);
			} else if (pos_lav.isPara()) {
				Posizioneparasubordinato pos_para = pos_lav.getToPosizioneparasubordinato();
				goOn(pos_para.getToImpresa_2());
				goToParaPosizione(pos_para);
			}
		}
	}

	public static void goToContrattoScatto() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiScattiAnzianita, MENU_CONTRATTI);
		Global.panelsManager.getJPanelContrattiScatti().update();
		showPanel("jPanelContrattiScatti");
	}

	/**
	 * Only activates the button and shows the card, with no refresh.
	 */
	public static void goToEditorCassaEdile() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiCassaEdile, MENU_CONTRATTI);
		showPanel("jPanelContrattoEdilizia2");
	}

	/**
	 * _goToSubDettaglio selects tab 0, then the requested index replaces it.
	 */
	public static void goToSubDettaglio(int index, boolean bReset) {
		_goToSubDettaglio(bReset);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	public static void goToM770s() {
		Global.panelsManager.getOutlookBar().setActiveButton(getOutlookBar().btnDichiarazioniAnnualiM770, MENU_DICHIARAZIONI_ANNUALI);
		Global.panelsManager.getJPanelM770s().update();
		showPanel("jPanelM770s");
	}

	public static void goToCu() {
		Global.panelsManager.getOutlookBar().setActiveButton(getOutlookBar().btnDichiarazioniAnnualiCu, MENU_DICHIARAZIONI_ANNUALI);
		Global.panelsManager.getJPanelCu().update();
		showPanel("jPanelCu");
	}

	public static void goToCuDichiarazSost() {
		Global.panelsManager.getJPanelCuDichiarazSost().update();
		Global.panelsManager.getOutlookBar()
				.setActiveButton(Global.panelsManager.getOutlookBar().btnDichiarazioniAnnualiCuDichSost, MENU_DICHIARAZIONI_ANNUALI);
		showPanel("jPanelCuDichiarazSost");
	}

	/**
	 * Reads whatever coefficient is currently selected in the coefficient panel of the contract
	 * editor.
	 */
	public static Contrattocoefficiente getContrattoCoefficienteSelezionato() {
		Contrattocoefficiente coeff = Global.panelsManager.getJPanelContratti2().getPanelCoeff().getCoefficienteSelezionato();
		return coeff;
	}

	/**
	 * Moves the voci panel to position 1 and shows it without activating any bar button.
	 */
	public static void goToContrattoBaseImponibile() {
		Global.panelsManager.getJPanelContrattiVoci().goTo(1); // TODO: uso una
																// costante
		showPanel("jPanelContrattiVoci");
	}

	public static void goToContrattoFestivita() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiFestivita, MENU_CONTRATTI);
		Global.panelsManager.getJPanelContrattiFestivita().update();
		showPanel("jPanelContrattiFestivita");
	}

	public static void goToContrattoRateo() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiRatei, MENU_CONTRATTI);
		Global.panelsManager.getJPanelContrattiRateo().update();
		showPanel("jPanelContrattiRateo");
	}

	/**
	 * A null contrattoscatto is ignored. The editor is loaded from the scatto's dettaglio, and the
	 * button is activated here and again in goToContrattoScatto(). Tab 1 and the scatto are
	 * selected after the refresh.
	 */
	public static void goToContrattoScatto(Contrattoscatto contrattoscatto) {
		if (contrattoscatto != null) {
			Contrattodettaglio dettaglio = contrattoscatto.getToContrattodettaglio();
			initEditorContrattiFromDettaglio(dettaglio);
			getOutlookBar().setActiveButton(getOutlookBar().btnContrattiScattiAnzianita, MENU_CONTRATTI);
			goToContrattoScatto();
			Global.panelsManager.getJPanelContrattiScatti().setSelectedTab(1);
			Global.panelsManager.getJPanelContrattiScatti().setSelectedScatto(contrattoscatto);
		}
	}

	/**
	 * Resets every bar button, keeps subordinate mode off, opens the worker list for the session
	 * impresa, and re-enables the selection buttons for that impresa. The re-enabling runs last,
	 * after the disabling calls inside goOn.
	 */
	public static void goToAnagraficaSubordinatiAndResetGui() {
		Global.panelsManager.getOutlookBar().__resetButtons();
		getOutlookBar().updateButtonsPerSubordinato(false);
		goToSelSubordinato(null);
		getOutlookBar().enableSubAndParaSel(Global.session.getImpresaSelezionata());
	}

	/**
	 * Parasubordinate counterpart of goToAnagraficaSubordinatiAndResetGui, in the same order.
	 */
	public static void goToAnagraficaParasubordinatiAndResetGui() {
		Global.panelsManager.getOutlookBar().__resetButtons();
		getOutlookBar().updateButtonsPerParasubordinato(false);
		goToSelParasubordinato(null);
		getOutlookBar().enableSubAndParaSel(Global.session.getImpresaSelezionata());
	}

	/**
	 * Action for the Swing Application Framework. It returns a fresh task for the framework to
	 * run, and the deletion itself happens in _goToImpresaDel.
	 */
	@Action
	public Task actionImpresaDel(Impresa impresa) {
		return new BackgroundImpresaDelTask(impresa);

	}

	/**
	 * Runs the delete flow, including its confirmation dialogs, on the event thread.
	 * The status bar is cleared only on success, so a failure leaves the message on the bar.
	 */
	private class BackgroundImpresaDelTask extends Task<Object, Void> {

		/**
		 * The impresa to delete, fixed when the task is built.
		 */
		private Impresa impresa = null;

		public BackgroundImpresaDelTask(Impresa impresa) {
			super(GalrodorApp.getApp());
			this.impresa = impresa;
		}

		/**
		 * doInBackground runs off the event thread. The deletion flow opens dialogs, so it is
		 * handed to the event thread with invokeAndWait, which blocks this thread until the whole
		 * flow has finished.
		 */
		@Override
		protected Object doInBackground() throws Exception {
			GalrodorApp.printOnStatusBar("Elimino i dati dal db...");
			javax.swing.SwingUtilities.invokeAndWait(() -> _goToImpresaDel(impresa));
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			// Runs on the EDT. Update the GUI based on
			// the result computed by doInBackground().
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * Does nothing for null. Declining the first confirmation ends silently. When canDelete is ok,
	 * deletion goes ahead without a second prompt; otherwise a stronger second confirmation
	 * decides, and declining it shows "Operazione annullata".
	 */
	public static void _goToImpresaDel(Impresa impresa) {
		if (impresa != null) {
			String msg = "Eliminare definitivamente l'impresa " + impresa + " ?" + Consts.NEW_LINE
					+ "Non potrai più recuperare alcun dato sui lavoratori e le retribuzioni elaborate." + Consts.NEW_LINE
					+ "Inoltre non potrai elaborare le evedichiarazioni annuali." + Consts.NEW_LINE + "Vuoi continuare con la cancellazione ?";
			boolean confirmed = it.galrodor.swing.beans.Global.showConfirm(msg);
			if (confirmed) {
				boolean bForceDel = false;
				boolean can_delete = Impresa.canDelete(impresa).isOk();
				if (!can_delete) {
					String msg2 = "Per favore, conferma nuovamente la scelta." + Consts.NEW_LINE
							+ "L'operazione è irreversibile e può richiedere diversi minuti." + Consts.NEW_LINE
							+ "Vuoi eliminare in modo definitivo tutti i dati elaborati per l'impresa "
							+ Consts.NEW_LINE + impresa + " e per i suoi lavoratori ?" + Consts.NEW_LINE
							+ "(assicurarsi sempre di avere effettuato un backup dei dati)";
					bForceDel = it.galrodor.swing.beans.Global.showConfirm(msg2);
				} else {
					bForceDel = true;
				}
				if (bForceDel) {
					try {
						// delete is reached only inside the bForceDel branch, so the flag it
						// receives is always true here.
						DbResults result = Impresa.delete(impresa, bForceDel);
						if (result.isOk()) {
							it.galrodor.swing.Global.showInfo("Operazione completata");
							afterDeleteImpresa();
						} else {
							// After a failed delete the error is shown and
							// ImpresaUtils.tryToForceDelete is tried. If that succeeds, a warning
							// is shown and the GUI is reset. If not, the error is shown a second
							// time, followed by a warning.
							result.showError();
							boolean forced = ImpresaUtils.tryToForceDelete(impresa, false);
							if (!forced) {
								result.showError();
								Global.showWarning("Si sono verificati degli errori durante l'operazione" + Consts.NEW_LINE
										+ "Contattare l'assistenza per chiarimenti (info@support.example).");
							} else {
								Global.showWarning("Operazione completata, forzando alcune cancellazioni.");
								afterDeleteImpresa();
							}
						}
					} catch (GalrodorException e) {
						// A GalrodorException from the delete calls is printed and its message is
						// shown as a warning. The session and buttons are left as they were,
						// because afterDeleteImpresa is not reached.
						e.printStackTrace();
						Global.showWarning(e.getMessage());
					}
				} else {
					Global.showWarning("Operazione annullata");
				}
			}
		}
	}

	/**
	 * The session selection is cleared first. The impresa position, subordinate, parasubordinate
	 * and impresa buttons are then disabled against a null impresa, and the user lands on employer
	 * selection.
	 */
	private static void afterDeleteImpresa() {
		Global.session.setImpresaSelezionata(null);
		disableAllButtonsImpresaPosizione(null);
		disableAllButtonsSubordinato();
		disableAllButtonsParasubordinato();
		getOutlookBar().enableButtonsImpresa99(null);
		goToDatoreSelezione(); // TODO: torno direttamente su anagrafica p.f.?
	}

	/**
	 * Turns the impresa position buttons off through enableButtonsImpresa4b with false.
	 */
	private static void disableAllButtonsImpresaPosizione(Impresa impresa) {
		getOutlookBar().enableButtonsImpresa4b(impresa, false);
	}

	public static void goToParaSituazioneAnno() {
		Global.panelsManager.getJPanelParaSituazioneAnno().updateFields();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnParasubordinatiSituazioneAnno, MENU_PARASUBORDINATI);
		showPanel("jPanelParaSituazioneAnno");
	}

	/**
	 * Shows the selection card without refreshing it and without activating a bar button.
	 */
	public static void goToImpresaSituazione() {
		Global.panelsManager.getJPanelSelSituazioneImpresa();
		showPanel("jPanelSelSituazioneImpresa");
	}

	/**
	 * A null rateo is ignored. The rateo is selected after goToRateo(Contrattodettaglio) has
	 * loaded the editor and chosen tab 0.
	 */
	public static void goToRateo(Contrattorateo rateo) {
		if (rateo != null) {
			Contrattodettaglio dettaglio = rateo.getToContrattodettaglio();
			goToRateo(dettaglio);
			Global.panelsManager.getJPanelContrattiRateo().setSelectedRateo(rateo);
		}

	}

	/**
	 * A null dettaglio skips initialization, but the rateo page still opens on tab 0.
	 */
	public static void goToRateo(Contrattodettaglio dettaglio) {
		initEditorContrattiFromDettaglio(dettaglio);
		goToContrattoRateo();
		Global.panelsManager.getJPanelContrattiRateo().setSelectedTab(0);
	}

	/**
	 * The titolare is applied after goToTitolare() has refreshed and shown the panel.
	 */
	public static void goToTitolare(Titolaredati titolare) {
		goToTitolare();
		Global.panelsManager.getJPanelTitolare().setTitolaredati(titolare);
	}

	public static void goToReportRiepiloghi() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnRiepiloghiEModelliRiepiloghi, MENU_RIEPILOGHI_E_MODELLI);
		Global.panelsManager.getJPanelRiepiloghi().update();
		showPanel("jPanelRiepiloghi");
	}

	/**
	 * Same as goToReportRiepiloghi, with the lav 730 summary preselected after the refresh.
	 */
	public static void goToReportRiepiloghiLav730() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnRiepiloghiEModelliRiepiloghi, MENU_RIEPILOGHI_E_MODELLI);
		Global.panelsManager.getJPanelRiepiloghi().update();
		Global.panelsManager.getJPanelRiepiloghi().selectLav730();
		showPanel("jPanelRiepiloghi");
	}

	public static void goToReportRiepiloghiLavTfr() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnRiepiloghiEModelliRiepiloghi, MENU_RIEPILOGHI_E_MODELLI);
		Global.panelsManager.getJPanelRiepiloghi().update();
		Global.panelsManager.getJPanelRiepiloghi().selectLavTfr();
		showPanel("jPanelRiepiloghi");
	}

	public static void goToDatoRetributivo() {
		goToSubDatoRetributivo();
	}

	/**
	 * Opens the impresa's latest monthly position, or the month selection when it has none. The
	 * agricoltura employer page then reads the session impresa, which both branches set through
	 * goOn.
	 */
	public static void goToDmagImpresa(DmagImpresa dmagImpresa) {
		Impresa impresa = dmagImpresa.getToImpresa_2();
		goToImpresaPosizioneLast(impresa);
		goToDatoreAgricoltura();
	}

	/**
	 * Looks up the denunce for the Dmag's month and year and opens the first one. The agricoltura
	 * page then reads the denuncia that goToSituazMensileInps stored in the session. If no
	 * denuncia comes back and getFirst yields null, the first call changes nothing and the
	 * agricoltura page shows whichever denuncia the session already held.
	 */
	public static void goToDmagImpresa2(DmagImpresa dmagImpresa) {
		Impresa impresa = dmagImpresa.getToImpresa_2();
		Dmag dmag = dmagImpresa.getToDmag();
		int mese = dmag.getMese();
		int anno = dmag.getAnno();
		Denunciaaziendale da = ListUtils.getFirst(Denunciaaziendale.getList(impresa, mese, anno));
		goToSituazMensileInps(da);
		goToSituazMensileAgricoltura();
	}

	/**
	 * Opens the worker's position list for the Dmag's month and year on POS_SUB_LIST, then
	 * switches to the subordinate agricoltura page.
	 */
	public static void goToDmagLavoratore(DmagLavoratore dmagLav) {
		Subordinato sub = dmagLav.getToSubordinato();
		Dmag dmag = dmagLav.getToDmagImpresa().getToDmag();
		int mese = dmag.getMese();
		int anno = dmag.getAnno();
		// TODO: verifico se per quel mese e anno era presente in Uniemens ?
		goToSubPosizioneMensile(sub, mese, anno, POS_SUB_LIST);
		goToSubAgri();
	}

	/**
	 * The shared selection reset. A non-null impresa becomes the session's selected one and the
	 * bar adapts to it, while null keeps the current one. In both cases the subordinate and
	 * parasubordinate selections are cleared, both worker modes are switched off, and every button
	 * after a position is disabled. The impresa returned is the one now in effect, which may be
	 * null.
	 */
	public static Impresa goOn(Impresa impresa) {
		if (impresa == null) {
			impresa = Global.session.getImpresaSelezionata(); // TODO: parametro
																// opzionale?
		} else {
			Global.session.setImpresaSelezionata(impresa);
			updateOutlookbarPerImpresa(impresa);
		}
		Global.session.setSubordinato(null, true);
		Global.session.setParasubordinato(null, true);
		getOutlookBar().updateButtonsPerSubordinato(false);
		getOutlookBar().updateButtonsPerParasubordinato(false);
		disableAllButtonsAfterPosSub();
		disableAllButtonsAfterPosPara();
		return impresa;
	}

	/**
	 * Reopens the monthly page for the denuncia already held in the session. With none, nothing
	 * changes.
	 */
	public static void goToImpresaPosizioneInps() {
		goToSituazMensileInps(Global.session.getDenunciaAz());
	}

	/**
	 * CardLayout.show picks the card registered under panelName. A name that was never added
	 * leaves the current card in place.
	 */
	public static void showPanel(String panelName) {
		Global.panelsManager.cardLayout1.show(getPanelMain(), panelName);
	}

	private static Container getPanelMain() {
		return Global.panelsManager.getPanelMain();
	}

	/**
	 * Refreshes and shows whatever contract setData last loaded into the editor.
	 */
	public static void goToEditorContratti() {
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnContrattiRiepilogo, MENU_CONTRATTI);
		Global.panelsManager.getJPanelContratti2().update();
		showPanel("jPanelContratti2");
	}

	/**
	 * contratto must be non-null. Its first settore is loaded with no dettaglio, tab 0 is
	 * selected, and the bar buttons are updated for the contract.
	 */
	public static void initEditorContratti(InpsContratto contratto) {
		InpsSettore settore = contratto.getFirstContrattoSettore();
		Global.panelsManager.getJPanelContratti2().setData(settore, contratto, null);
		Global.panelsManager.getJPanelContratti2().setSelectedTab(0);
		getOutlookBar().updateButtonsPerContrattoDettaglio(contratto);
	}

	/**
	 * A null dettaglio changes nothing. Otherwise the contract and its first settore come from the
	 * dettaglio, and the bar is updated with the dettaglio instead of the contract.
	 */
	public static void initEditorContrattiFromDettaglio(Contrattodettaglio dettaglio) {
		if (dettaglio != null) {
			InpsContratto contratto = dettaglio.getToInpsContratto();
			InpsSettore settore = contratto.getFirstContrattoSettore();
			Global.panelsManager.getJPanelContratti2().setData(settore, contratto, dettaglio);
			Global.panelsManager.getJPanelContratti2().setSelectedTab(0);
			getOutlookBar().updateButtonsPerContrattoDettaglio(dettaglio);
		}
	}

	/**
	 * This configuration page refreshes with updateFields, not update.
	 */
	public static void goToConfigurazioneGalrodorHr() {
		Global.panelsManager.getJPanelConfigurazioneGalrodorHr().updateFields();
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnConfigurazioneGalrodorHr, MENU_CONFIGURAZIONE);
		showPanel("jPanelConfigurazioneGalrodorHr");
	}

	public static void goToConfigurazioneUtenti() {
		Global.panelsManager.getJPanelConfigurazioneUtenti().update(); // TODO:
																		// usare
																		// initializeGui
																		// ?
		Global.panelsManager.getOutlookBar().setActiveButton(Global.panelsManager.getOutlookBar().btnConfigurazioneUtenti, MENU_CONFIGURAZIONE);
		showPanel("jPanelConfigurazioneUtenti");
	}

	/**
	 * Chooses the start screen. With exactly one active impresa, it opens the subordinate list, or
	 * the parasubordinate list if there are no subordinates, or the persone fisiche registry if
	 * there are neither. With several imprese it opens employer selection. With none, it opens the
	 * persone giuridiche registry when persone fisiche exist and persone giuridiche do not, for
	 * example 3 and 0, and otherwise the persone fisiche registry.
	 */
	public static void goHome() {
		List<Impresa> imprese = Impresa.getAllAttive(Global.session.getUtente());
		if (ListUtils.getSize(imprese) == 1) {
			Impresa impresa = imprese.get(0);
			if (impresa.getSubordinatiSortedArray().size() > 0) {
				goToSelSubordinato(impresa);
			} else if (impresa.getParasubordinatiSortedArray().size() > 0) {
				goToSelParasubordinato(impresa);
			} else {
				goToAnagraficaPersoneFisiche(0);
			}
		} else if (ListUtils.getSize(imprese) > 0) {
			goToDatoreSelezione();
		} else { // Non ho imprese!
			List<Personafisica> pf_list = Personafisica.getAll();
			List<Personagiuridica> pg_list = Personagiuridica.getAll(Global.session.getUtente());
			if (ListUtils.getSize(pf_list) > 0 && ListUtils.getSize(pg_list) == 0) {
				goToAnagraficaPersoneGiuridiche();
			} else {
				goToAnagraficaPersoneFisiche(0);
			}
		}
		// Runs after the start screen is chosen, whatever it was. When no titolare exists, a modal
		// dialog asks for one.
		List<Titolaredati> titolari = Titolaredati.getAll();
		if (ListUtils.isEmpty(titolari)) {
			Dialog_InsertTitolare dialog = new Dialog_InsertTitolare();
			dialog.showDialog();
			// The dialog is disposed only when confirmed.
			if (dialog.isConfirmed()) {
				// TODO: utente ha inserito il titolare del trattamento dati
				dialog.dispose();
			}
		}
	}

	/**
	 * The last element of the impresa's denunce is treated as the latest and opened. With none,
	 * the month selection opens with a button reset.
	 */
	public static void goToImpresaPosizioneLast(Impresa impresa) {
		List<Denunciaaziendale> denunce = Denunciaaziendale.getList(impresa);
		if (ListUtils.isNotEmpty(denunce)) {
			Denunciaaziendale da = ListUtils.getLast(denunce);
			goToSituazMensileInps(da);
		} else {
			goToSituazMensileSel(impresa, true);

		}
	}

	/**
	 * Selects the impresa and clears worker state before the summaries open, so they reflect that
	 * employer.
	 */
	public static void goToImpresaRiepiloghi(Impresa impresa) {
		goOn(impresa);
		goToReportRiepiloghi();
	}

	/**
	 * Shows the about dialog and disposes it only when confirmed.
	 */
	public static void showAbout() {
		DialogInfo dialog = new DialogInfo();
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			dialog.dispose();
		}
	}

	public static void openDocsFolder() {
		it.galrodor.paghe.logic.Global.openDocsFolder();
	}

	/**
	 * Opens the fixed help index page through the shared openUrl helper.
	 */
	public static void goToAppHelpPage() {
		it.galrodor.util.Global.openUrl("https://wiki.support.example/index.php?title=Indice");
	}

}
