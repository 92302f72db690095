package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.paghe.logic.main.AltroEnte;
import it.galrodor.paghe.logic.main.CedolinoElementoPojo;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.InpsAnfLogic;
import it.galrodor.paghe.logic.main.InpsLavDomestico;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.DmagTipomanodopera;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.MapUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {

	protected Irpef_Mese irpef_mese = null;
	private Irpef_Anno irpef_anno = null;

	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

	// ***************************************************************************************************
	public final static boolean COMMENT_FOR_DECONTRIB = false;	
	public final static boolean OPERAZIONI_DI_FINE_ANNO	= true; 
	// ***************************************************************************************************


	private final int fromMeseQuat = 7;
	private final int toMeseQuat = 6;

	@Deprecated
	public static final BigDecimal DUE_TERZI = new BigDecimal("2").divide(new BigDecimal("3"), MathUtils.defaultContext);

	@Deprecated
	public static final BigDecimal UN_TERZO = new BigDecimal("1").divide(new BigDecimal("3"), MathUtils.defaultContext);

	public enum Error {ORE_PRESENZA_NO_ASSENZE_DIVERSE_DA_ORARIO, ORE_PRESENZA_E_ASSENZA_DIVERSE_DA_ORARIO, PRESENZA_CON_DATORETRIB_INESISTENTE, PRESENZA_CON_DATORETRIB_NULLO, NON_USATO_PRESENZE_E_ASSENZE_SOVRAPPOSTE, PRESENZE_DURANTE_FESTIVITA, PRESENZE_IN_GIORNO_RIPOSO_O_ZEROORE,
		PRESENZA_DURANTE_GIORNO_DI_ASSENZA}

	public FPaghe.Layout pdf_layout = FPaghe.Layout.LAYOUT_1;

	public static Map<Integer, Map<Integer, Long>> mapElaborazioni = new HashMap<Integer, Map<Integer, Long>>();


	public List<CedolinoElementoPojo> festivitaVigentiList = null;
	public BigDecimal hh_roll_to_add = null;

	private static Map<Posizionelavoratore, Map<String, Boolean>> mapQuestions = new HashMap<Posizionelavoratore, Map<String, Boolean>>();

	public final static boolean defaultAnswerForBatchMode = true;

	public static final int INPS = 1;
	public static final int INAIL = 2;
	private static final int NUM_INDENNITA_IN_CCNL_ROW = 3;
	public static final int META_MESE = 15;

	private final static boolean visualizzaInBustaPagaAncheFestivitaNonDovute = true;

	public final static boolean PROVA = true;

	private Map<Integer, Integer> mapIndexCommenti = new HashMap<Integer, Integer>();

	private Assenze assenze;
	public long last_time_calc = 0;

	private AltroRoot irpefAltro;

	private int aggiunta_tredicesima = -1;
	private int aggiunta_quattordicesima = -1;

	private boolean assegnaProgrNumUnica = false;
	private boolean liquidaRateiRes = false;
	private boolean liquidaRateiRes2 = false;
	private boolean calcolaCongIrpef = false;
	private int optionTredicesima = -1;
	private int optionQuattordicesima = -1;
	private int optionTfr = -1;

	private InpsAnfLogic inps_anf_logic = null;
	private TfrAnno tfrAnno = null;
	private TfrMese tfrMese = null;

	private Cedolino() {
	}

	/**
	 * Chooses the Cedolino subclass from the worker's position. The tests run in order, so the
	 * first match wins. For example, an OTD worker is never given an edilizia or colf slip. An OTD
	 * worker without TFR in the payslip gets a plain Cedolino. The method returns null when pos is
	 * null.
	 */
	public static Cedolino factory(Posizionelavoratore pos, int idtipofoglio) {

		Cedolino c = null;
		if (pos != null) {
			if (pos.isSub()) {
				Posizionesubordinato posSub = pos.getToPosizionesubordinato();
				Subordinato sub = posSub.getToSubordinato();
				Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();

				if (posSub.isOtd()) {
					if (Cedolino.isTfrInBusta(sub)) {
						c = new CedolinoOtd(posSub, idtipofoglio);
					} else {
						c = new Cedolino(posSub, idtipofoglio);
					}
				} else if (posSub.isIntermittente()) {
					c = new CedolinoIntermittente(posSub, idtipofoglio);
				} else if (sub.isLavDomestico()) {
					if (pos.getToImpresa_2().isSostitutoDiImposta()) {
						c = new CedolinoColfSostituto(posSub, idtipofoglio);
					} else {
						c = new CedolinoColf(posSub, idtipofoglio);
					}
				} else if (posSub.isGestioneCassaEdile()) {
					c = new CedolinoEdilizia(posSub, idtipofoglio);
				} else if (InpsTipolavoratore.isSpett(posSub)) {						
					c = new CedolinoExEnpals(posSub, idtipofoglio);
				} else if (Cedolino.isTroupe(dettaglio)) {
					c = new CedolinoSpettacolo(posSub, idtipofoglio);
				} else if (posSub.getFirstDatoRetributivo() != null && posSub.getFirstDatoRetributivo().isLavoratoreNonInForza()) {
					c = new CedolinoNonInForza(posSub, idtipofoglio);
				} else {
					c = new Cedolino(posSub, idtipofoglio);
				}
			} else {
				Posizioneparasubordinato posPara = pos.getToPosizioneparasubordinato();
				
				if(posPara.isSportivo()){
					c = new CedolinoSportivo(posPara, idtipofoglio);
				} else {
					c = new Cedolino(posPara, idtipofoglio);				
				}
			}
		}
		return c;


	}

	/**
	 * Verifica la posizione prima di generare il cedolino
	 * 
	 * @param posLav
	 */
	public static void checkPosSubBeforeFactoryCedolino(Posizionelavoratore posLav) {
		// This only warns. The payslip can still be created even when the agriculture data are
		// missing.
		if (posLav.isSub()) {
			Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
			if (posSub.isOperaioAgricolo()) {
				DmagLavoratore dmagLav = DmagLavoratore.get(posSub);
				DmagTipomanodopera dmagTipomanodopera = null;
				if (dmagLav != null) {
					dmagTipomanodopera = dmagLav.getToDmagTipomanodopera();
				}
				if (dmagLav == null || dmagTipomanodopera == null ) {
					String msg = "E'necessario aggiornare i dati nel pannello Agricoltura per la mensilità in oggetto.";
					Global.showWarning(msg);
					// non si impedisce la creazione del cedolino
				}
			}
		}

	}

	public static boolean isTfrInBusta(Subordinato sub) {
		return sub.getToProfilolavoratore().isTfrInBusta();
	}

	public boolean isTfrInBusta() {
		return getProfilolavoratore().isTfrInBusta();
	}

	public boolean isTfrInBustaCalcoloSempreMensilizzato() {
		return getProfilolavoratore().isTfrInBustaCalcoloSempreMensilizzato();
	}

	public boolean isTfrInRetribContrattuale() {
		return getProfilolavoratore().isTfrInRetribContrattuale();
	}


	/**
	 * Resetta i dati Irpef annuali e mensili, cosi' da non riutilizzare valori che nel frattempo sono cambiati
	 */
	private void clearIrpef() {
		irpef_anno = null;
		irpef_mese = null;
	}



	// Costruttore per Subordinati
	public Cedolino(Posizionesubordinato posizioneSub, int idtipofoglio) {

		// On a null position, or on any exception during setup, the error is only logged. The
		// object is still returned with its fields partly or fully unset.
		if (posizioneSub != null) {

			try {

				initPosizioneSub(posizioneSub);

				// The company's denuncia for this month and year is created if missing, before
				// init runs.
				intiDenunciaAziendale(posizioneSub);
								
				init(idtipofoglio);
				
				setLivello(posizioneSub.getToContrattoDettaglioLivello());

				setProfiloSub(getSubordinato().getToProfilolavoratore());
				
				dettaglio = posizioneSub.getToContrattodettaglio();
				
				retribuzioneMap = Retribuzione.factoryMap(getDbEntityCedolino());
				
				if (getSubordinato().isLavDomestico()) {
					inps = new InpsLavDomestico(this);
				} else {
					inps = new Inps(this);
				}

				if (this.isAltroEnte()) {
					this.altro_ente = new AltroEnte(this);
				}

				// Fishing positions get no TFR year, TFR month or TFR fund, so getTfr() may be
				// null for them.
				if (!this.isPesca()) {
					this.tfrAnno = TfrAnno.getOrCreate(getLavoratore(), getAnno());
					this.tfrMese = TfrMese.getOrCreate(getPosizioneSub());
					this.setTfr(new TfrFondo(this));
				}
				
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				e.printStackTrace();
			}
		}
		else {
			LOGGER.log(Level.SEVERE, "posizioneSub == null");
		}
	}


	private void init(int idtipofoglio) {
		
		// The worker must be set up first, because the db entity and the profiles are looked up
		// through getLavoratore().
		initLavoratore();
		// ***************************************************************************************************

		initDbEntity(idtipofoglio);

		initProfili();
		
		// ***************************************************************************************************
	}


	private void initProfili() {
		// The fiscal and social-security profiles hang off the worker profile, so that profile has
		// to exist first.
		Profilolavoratore profiloLav = Profilolavoratore.getOrCreate(getLavoratore());
		
		Profiloprevidenziale.getOrCreate(profiloLav);
		Profilofiscale.getOrCreate(profiloLav);
	}


	private void intiDenunciaAziendale(Posizionesubordinato posizioneSub) {

		int mese = getMese();
		int anno = getAnno();
		String inpscodditta = posizioneSub.getToPosizionelavoratore().getMatricolainps();
		Impresa impresa = posizioneSub.getToImpresa_2();
		Denunciaaziendale.getOrCreate(impresa, inpscodditta, mese, anno);
	}


	// Costruttore per Parasubordinati
	public Cedolino(Posizioneparasubordinato posizionePara, int idtipofoglio) {

		if (posizionePara != null) {

			try {
				initPosizionePara(posizionePara);

				init(idtipofoglio);

				inps = new Inps(this);

				if (AltroEnte.isNeededPosPrevAltro(getLavoratore())) {
					this.altro_ente = new AltroEnte(this);
				}

				String logtext3 = "Inizializzo i dati relativi al parasubordinato...";
				getLogger().logInfo(logtext3);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	// ****************************************************************************************************

	public boolean calc() throws Exception {

		boolean bDone = false;

		// The timing and the two updates below run even when no calculation was done, because the
		// user declined or the slip is not editable.
		long start = logStart();
		boolean b = true;
		// Preliminary checks and the confirm dialog appear only in interactive mode with warnings
		// shown. In batch mode the calculation always goes ahead.
		if (!isBatchMode() && !isHideWarnings()) {
			b = testPreliminare();
			if (!b) {
				b = it.galrodor.swing.beans.Global.showConfirm("Nonostante gli errori segnalati vuoi continuare ?" + Consts.NEW_LINE + "Confermando, la busta paga generata potrebbe non essere corretta.");
			}
		}
		if (b) {
			if (isEditable()) {
				last_time_calc = System.currentTimeMillis();
				if (isSubordinato()) {
					// Subordinates may produce several sheets, while parasubordinates always
					// produce exactly one.
					num_fogli = getTipiFogliSize();
				} else {
					num_fogli = 1;
				}
				calcPosizione();
				bDone = true;
			}
		}
		logEnd(start);
		// Dopo aver fatto il calcolo, devo aggiornare la mappa delle "statistiche" per le elaborazioni
		updateMapElaborazioni();
		// Dopo aver fatto il calcolo, devo aggiornare la lista degli elementi elaborati
		updateElementiElaborati();

		return bDone;
	}

	
	protected boolean testPreliminarePerPara() {
		return true;
	}
	
	protected boolean testPreliminare() {

		boolean continueWithChecks = true;

		if (isSubordinato()) {
			// These two checks only warn or adjust the data. Their result never stops the chain
			// below.
			checkModalitaCalcolo();

			checkSpettacolo();

			if (continueWithChecks) {
				continueWithChecks = getPosizioneLavoratore().checkMatricolaInps();
			}
			if (continueWithChecks) {
				continueWithChecks = checkAgricoltura();
			}

			int idtipofoglio = getIdTipoFoglio();
			if (idtipofoglio == 1 && !isBatchMode() && !isHideWarnings()) {

				Posizionesubordinato posSub = getPosizioneSub();
				if (!posSub.isVerificaPreliminareRequired()) {
					// If no preliminary check is required, the method returns true straight away,
					// and the INPS and apprentice tests are skipped.
					return true;
				}

				if (continueWithChecks && (idtipofoglio == 1)) {
					List<String> errors = CedolinoVerificaPreliminare.verificaPreliminare(posSub);
					if (ListUtils.isNotEmpty(errors)) {
						continueWithChecks = false;
						printError2(errors);
					}
				}

				if (idtipofoglio == 1 && continueWithChecks) {
					
					// The answer is fixed at true, so the heuristic check always runs here.
					boolean answer = true;
					if (answer) {
						Map<Calendar, Error> map = CedolinoVerificaPreliminare.correzioneEuristica3(getPosizioneSub());
						if (MapUtils.isNotEmpty(map)) {
							continueWithChecks = false;
							printError(map);
						}
					}
				}

				if (continueWithChecks) {
					continueWithChecks = getInps().testInps();
				}

				if (continueWithChecks) {
					String errorMsg = getInps().testApprendista(posSub);
					if (errorMsg != null) {
						Global.showWarning(errorMsg);
						continueWithChecks = false;
					}
				}
			}
		} else { // parasubordinato
			continueWithChecks = testPreliminarePerPara();
		}
		return continueWithChecks;
	}

	private void checkSpettacolo() {
		
		String msg = null;

		boolean b = getSubordinato().isExEnpals();

		if (b) {
			Posizionesubordinato posSub = this.getPosizioneSub();
			boolean isSpett = InpsTipolavoratore.isSpett(posSub);
			Orario orario = this.getOrario();
			if (orario == null) {
				if (!isSpett) {
					msg = "Sembra che si stia tentando di gestire un lavoratore dello spettacolo." + Consts.NEW_LINE + "In tal caso deve essere modificato il valore della Particolarità Contributiva.";
				}
			} else {
				if (isSpett) {
					msg = "Sembra che si stia tentando di gestire un lavoratore dello spettacolo." + Consts.NEW_LINE + "In tal caso non è previsto alcun orario di lavoro. Verificare dal menu Configurazione/Profilo Orario.";
				}
			}
			if (msg == null) {
				// Verifico che TipoContribuzione e TipoLavoratore siano coerenti
				InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
				if ((tipoContrib != null) && tipoContrib.isSpett() && !isSpett) {
					InpsTipolavoratore tipoLav = posSub.getFirstDatoRetributivo().getToInpsTipolavoratore();
					// The getFirstDatoRetributivo() result is not checked for null here.
					msg = "Incongrunza nella configurazione del lavoratore: TipoContribuzione vale " + tipoContrib.getIdinpstipocontribuzione() + " (" + tipoContrib.getDescrizione() + ")"
							+ Consts.NEW_LINE + "mentre TipoLavoratore vale " + tipoLav.getIdinpstipolavoratore() + " (" + tipoLav.getDescrizione() + ")";
				}
			}
			if ((msg != null) && !isBatchMode() && !isHideWarnings()) {
				Global.showWarning(msg);
			}
		}
	}

	private boolean checkAgricoltura() {
		boolean b = true;
		Posizionesubordinato posSub = this.getPosizioneSub();

		if (posSub.isOperaioAgricolo()) {
			DmagLavoratore dmagLav = DmagLavoratore.get(posSub);
			if (dmagLav == null) {
				b = false;
				String error = "Impossibile proseguire con il calcolo. Prima di continuare";
				error += Consts.NEW_LINE + "confermare o aggiornare i dati presenti nel pannello Agricoltura per la mensilità in oggetto.";
				Global.showError(error);
			}
		}
		return b;
	}

	private void checkModalitaCalcolo() {
		// If the worker was not paid for the whole month, the monthly calculation mode is swapped
		// for the actual one. In batch mode this happens without asking. Tipocalcolo 3 is used for
		// workers paid by the day, and 4 otherwise.
		if (!this.getPosizioneSub().isRetribuitoPerInteroMese()) {
			if (this.isMensilizzato()) {
				boolean confirmed = true;
				if (!isBatchMode() && !isHideWarnings()) {
					String question = "Attenzione, il lavoratore non ha lavorato l'intero mese." + Consts.NEW_LINE + "Non si consiglia di utilizzare il calcolo mensilizzato." + Consts.NEW_LINE + "Vuoi passare al calcolo effettivo ?";
					confirmed = it.galrodor.swing.beans.Global.showConfirm(question);
				} else {
					confirmed = true;
				}
				if (confirmed) {
					Tipocalcolo tipoCalcolo = null;
					if (this.isRetribuitoAGiorni()) {
						tipoCalcolo = Tipocalcolo.get(3);
					} else {
						tipoCalcolo = Tipocalcolo.get(4);

					}
					this.getPosizioneSub().setToTipocalcolo(tipoCalcolo);
					// Forzo il commit, così la variazione è salvata anche nel caso in cui non salvo il cedolino
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}


	private void logEnd(long start) {
		long end = System.currentTimeMillis();
		long t = end - start; // in ms
		String strTime = t + " ms";
		// Integer division truncates, so 1999 ms is shown as "1 s (1999 ms)".
		String strTime2 = (t / 1000) + " s";
		String logtext2 = strTime2 + " (" + strTime + ")";
		getLogger().logInfo("Tempo impiegato per l'elaborazione", logtext2);
	}

	private long logStart() {
		long start = System.currentTimeMillis();
		Date d = new Date(start);
		String time = DateUtils.date2TimeString(d);

		// The timing is still returned when there is no logger, so logEnd can still be paired with
		// this call.
		if (getLogger() != null) {
			if (GalrodorApp.appinfo != null) {
				getLogger().logInfo("Versione programma", GalrodorApp.appinfo.getAppVersion() + " del " + GalrodorApp.appinfo.getAppVersionDate());
			}
			getLogger().logInfo("Versione tabelle", Config.getDbList().getDbPaghe().getVersion());
			getLogger().logInfo("Ora inizio elaborazione", time);
		}
		return start;
	}

	public void calcPosizione() throws Exception {

		// Read once here; calcPara later receives this value, not a fresh call to
		// getIdTipoFoglio().
		int _idtipofoglio = this.getIdTipoFoglio();

		if (isFoglioPagaOrdinario()) {
			resetAnswer();
		}
		// Every cached or computed state is reset first, so a recalculation of the same payslip
		// never reuses amounts from an earlier run.
		clearCommon();
		// ********************************************************
		clearIrpef();
		getInps().clearDbEntities();
		getIrpefAnno().clearAttributes();
		// *****************************************************
		invalidateCache();

		try {

			// ********************************************************
			boolean askConguaglio = true;
			if (this.isSubordinato()) {
				logInfoSub();
				if (this.getSubordinato().isLavDomestico() && !this.getImpresa().isSostitutoDiImposta()) {
					/* Nel caso del lavoro domestico con datore non sostituto d'imposta
					 * non si propone alcuna opzione di conguaglio */
					askConguaglio = false;
				}
			} else {
				logInfoPara();
			}

			// Automatically calculated items are cleared only on the sheet of type 1, so other
			// sheets keep the items they already have.
			if (this.getIdTipoFoglio() == 1) {
				clearVociSubCalcolateInAutomatico();
			}
			// ********************************************************
			// opzione conguaglio
			if (askConguaglio) {
				this.initOpzioneCalcolaConguaglio();
			}
			// ********************************************************
			boolean bContinue = isCalcConfirmed();
			if(bContinue) {
				
				if (isSubordinato()) {
					if (isNFOR()) {
						calcNFor();
					} else {
						calcSub();
						if (!isBatchMode() && !isHideWarnings()) {
							// un altro giro per la verifica preliminare:
							// sono stati aggiunti tutti gli elementi retributivi e posso riproporre gli errori
							CedolinoVerificaPreliminare.verificaElementiRetributivi(this.getPosizioneSub());
						}
					}
					// Con piu' posizioni nel mese, si annota il periodo a cui si riferisce la retribuzione
					List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(this.getSubordinato(), this.getMese(), this.getAnno());
					// With more than one position in the same month, a note is added to the first
					// dato retributivo. It states the period the pay covers.
					if (ListUtils.getSize(posizioni) > 1) {
						TimeInterval ti = getTimeIntervalPagheDaDatoRetrib();
						String nota = "Retribuzione riferita al solo periodo " + ti.toString2();
						creaCommentoUnivoco(this.getPosizioneSub().getFirstDatoRetributivo(), nota);
					}
				} else {
					addElementiRicorrenti();
					calcPara(_idtipofoglio);
				}

				calcContribFacoltativoFondo();
				// The handling of "altro" on the net runs only on sheet 1, and only for
				// parasubordinates or for workers who are not NFOR.
				if ((isParasubordinato() || !isNFOR()) && getIdTipoFoglio() == 1) {
					this.gestisciAltroSuNettoLavInForza();
				}

				// The net is recomputed after every item, including the optional fund
				// contribution, has been added.
				aggiornaNetto();
				
				// ********************************************************
				updateTimestamp();
				// The commit is the last step, so a CalcException thrown earlier leaves the
				// timestamp and the net uncommitted. The exception is logged and then rethrown to
				// the caller.
				commit();
			}
			
		} catch (CalcException ex) {
			getLogger().logError(ex.getMessage());
			throw ex;
		}
	}


	public void aggiornaNetto() {

		Money netto_a_pagare = calcNettoAPagareFoglio();

		// ***** GESTIONE CESSIONE

		Money pignoramenti = calcCessionePignoramento(netto_a_pagare);
		// Assignments and garnishments are worked out from the net before roundings, and then
		// taken away from it. With a null net or a null deduction, the null-tolerant subtraction
		// is used.
		netto_a_pagare = Money.subtractWithNull(netto_a_pagare, pignoramenti);

		// ********************************************

		if (getIdTipoFoglio() == 1) {
			// The roundings carried over from earlier payslips must be calculated and saved before
			// liquidaArrotondamenti reads them.
			calcAndSaveArrotondamentiPrec();
		}

		// ****	SALDO NETTO (ARROTONDAMENTI)
		if (!isNFOR() && getIdTipoFoglio() == 1) {
			BigDecimal arrotondamentiLiquidati = liquidaArrotondamenti();
			netto_a_pagare = Money.sumWithNull(netto_a_pagare, Money.euro(arrotondamentiLiquidati));
		}
		// **** END SALDO NETTO (ARROTONDAMENTI)

		storeTotaleNetto(netto_a_pagare);
		logNetto();
	}

	
	
	/**
	 * Le entity in cache vanno invalidate prima di ogni ri-calcolo del cedolino
	 */
	private void invalidateCache() {
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if(pfa!=null) {
			pfa.invalidateCache();
		}
		TfrFondo tfr = getTfr();
		if(tfr!=null) {
			tfr.clearCache();
		}
	}


}
