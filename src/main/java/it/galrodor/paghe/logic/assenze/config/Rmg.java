/*
 * Computes the daily average wage (RMG) for an absence covered by INPS and stores it on the
 * absence's INPS record. The constructor first finds the position of the month before the event
 * and, where one exists, an earlier analogous INPS absence. calc() then either reuses that
 * absence's stored RMG or builds a new one. A new RMG is the wage elements of the previous month
 * (or months) divided by a day divisor, raised to the contractual minimum if lower, plus the
 * optional daily share of additional monthly payments. save() writes the result and commits, and
 * getInfo() describes the result according to calcType.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Rmg {

	private final static Logger LOGGER = Logger.getLogger(Rmg.class.getName());

	/**
	 * Day divisors: 30 for white-collar and equivalent staff in both divisors, 26 for blue-collar
	 * staff in the RMG divisor, and 25 for blue-collar staff in the additional-payments divisor.
	 */
	protected static final BigDecimal BD_TRENTA = new BigDecimal("30");
	protected static final BigDecimal BD_VENTICINQUE = new BigDecimal("25");
	protected static final BigDecimal BD_VENTISEI = new BigDecimal("26");

	private static final boolean isRgfInCasoDiCigNelMesePrec = false;

	private static final boolean METODO_OLD = true;

	/**
	 * Records how value was obtained, so that getInfo can choose the wording of its description.
	 */
	public static enum CALC_TYPE {
		UNDEFINED, CALCULATED, FETCHED, CUSTOM, CURRENT_MONTH;
	}

	/**
	 * Daily RMG; it includes the additional-payments share only when addRatei is true.
	 */
	protected BigDecimal value;
	protected BigDecimal rateoGgPerMensilitaAggiunt;
	/**
	 * Never null once the constructor returns, because the lookup always builds a holder even when
	 * it finds nothing; posPrec is copied from its posSub.
	 */
	public PosizPrecInizioEvento posPrecEvento = null;
	public Posizionesubordinato posPrec = null;
	public Money rgf = null; // La retribuzione globale di fatto del mese precedente
	public int mesiDiRiferimentoPerRgf = 0; // in caso di pt verticale o misto, contiene il numero di mesi usati per il calcolo dell'Rgf (altrimenti 0)
	private Cedolino cedolino;
	private Assenza assenza;
	/**
	 * When true, calcRmgValues adds the daily share of additional monthly payments to value and
	 * keeps it in rateoGgPerMensilitaAggiunt.
	 */
	public boolean addRatei;
	/**
	 * Set only by applicaMinimaleRmg when the computed daily amount was below the contractual
	 * minimum; save persists it as a short.
	 */
	public boolean applicatoMinimaleRmg;

	private Datoretributivo datoRetrib;

	/**
	 * Stays UNDEFINED until calc or calcElementiRetribRmgPerPt assigns it.
	 */
	private CALC_TYPE calcType = CALC_TYPE.UNDEFINED;

	public Rmg(Cedolino cedolino, Assenza assenza, boolean addRatei) {
		this.cedolino = cedolino;
		this.assenza = assenza;
		// cedolino and assenza must be assigned before this call, because the lookup reads the
		// worker and the absence through them.
		this.posPrecEvento = _getPosizionePrecedenteInizioEvento();
		this.posPrec = posPrecEvento.posSub;
		this.addRatei = addRatei;
		this.datoRetrib = assenza.getToDatoretributivo();
	}

	/**
	 * The RMG is reused only for a relapse or continuation, or when an analogous earlier absence
	 * was found. If no stored value can be taken, it falls back to a fresh calculation. Either
	 * way, the result is always saved.
	 */
	public void calc() {

		if (this.getAssenza().isFlagRicadutaOProseguimento() || isPresenteAssenzaAnalogaPrec()) {
			boolean fetched = fetchcRmgEventoPrec();
			if (!fetched) {
				calcRmgValues();
				calcType = CALC_TYPE.CALCULATED;
			} else {
				calcType = CALC_TYPE.FETCHED;
			}
		} else {
			calcRmgValues();
			calcType = CALC_TYPE.CALCULATED;
		}

		boolean save = true;

		if (save) {
			save();
		}
	}

	private boolean isPresenteAssenzaAnalogaPrec() {
		if (this.posPrecEvento != null) {
			if (this.posPrecEvento.assenzaInps != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false when the user asked for the current-month calculation on this absence, or when
	 * no analogous absence exists. On success only value is taken from the stored record.
	 */
	private boolean fetchcRmgEventoPrec() {
		if (this.posPrecEvento != null) {
			Assenzainps assenzaInpsAnalogaPrec = this.posPrecEvento.assenzaInps;
			if (assenzaInpsAnalogaPrec != null) {
				Assenzainps assenzaInpsCorr = assenza.getToAssenzainps();
				if (assenzaInpsCorr != null) {
					if (assenzaInpsCorr.isCalcoloRmgSuMeseCorrente()) { // L'utente ha espressamente configurato il calcolo RMG sul mese corrente
						LOGGER.log(Level.INFO, "L'utente ha espressamente configurato il calcolo rmg sul mese corrente anche se esitono eventi analoghi nel mese precedente l'inizio dell'assenza.");
						return false;
					}
				}

				BigDecimal rmgValue = assenzaInpsAnalogaPrec.getRmg();
				BigDecimal rateoGgPerMensilitaAggiunt = assenzaInpsAnalogaPrec.getRateomensaggind();
				this.setValue(rmgValue);
				LOGGER.log(Level.INFO, "L'Rmg non verrà calcolato ma verrà applicato il valore, già storicizzato, riferito a un'assenza analoga intervenuta nella posizione precedente.");
				Money r = this.calcRateoGiornalieroMensilitaAggiuntive(datoRetrib);
				BigDecimal ratei = Money.getValue(r);
				return true;
			}
		}
		return false;
	}

	// ****************************************************************
	// *** ritorna la posizione del mese precedente all'inzio
	// *** dell'evento dell'assenza
	// ****************************************************************

	protected PosizPrecInizioEvento _getPosizionePrecedenteInizioEvento() {

		// Starting point is the position of the month before the absolute start of the event. It
		// is replaced by the month before the original event when such an event is found.
		Subordinato sub = this.getSubordinato();
		Assenza assenza = getAssenza();
		InpsEvento inpsEvento = assenza.getToInpsEvento();

		Calendar _cal_inizio_assoluto = assenza.getCalInizioAssolutoEvento();
		Posizionesubordinato posInizioAssoluto = CalcoloAssenza.getMese(getSubordinato(), _cal_inizio_assoluto).getPosizioneSub();
		Posizionesubordinato posPrecInizioEvento = posInizioAssoluto.getPrevious();
		Posizionesubordinato posEventoOriginario = null;
		Assenzainps assenzaInpsAnalogaPrec = null;

		// Without an INPS event type or a previous position, no search is made and the holder
		// carries no analogous absence.
		if (inpsEvento != null && posPrecInizioEvento != null) {

			if (assenza.isMalattia()) {

				if (assenza.isFlagRicadutaOProseguimento()) {

					// Follows a chain of relapses backwards for at most 10 steps. Each step looks
					// for an illness in the 30 days before the start of the last one found, up to
					// the day before that start. The chain ends at the first illness not flagged
					// as relapse or continuation, and that illness's position and INPS record are
					// kept. It also ends without a result when no illness is found in the window.
					int i = 0;
					while (i < 10) {
						i++;
						// Solo nel caso della ricaduta o proseguimento (indipendentemente dal tipo di malattia) prendere in considerazione solo l'ultima malattia sullo stesso rapporto
						if (assenza.isFlagRicadutaOProseguimento()) {
							// Ricerca della precedente malattia in un intervallo di [data inizio malattia -30;data inizio malattia -1]
							Calendar calStart = assenza.getTimeInterval().getCalStart();
							Calendar calEnd = (Calendar) calStart.clone();
							calEnd.add(Calendar.DAY_OF_YEAR, -1);

							Calendar calStart2 = (Calendar) calStart.clone();
							calStart2.add(Calendar.DAY_OF_YEAR, -30);

							assenza = getMalatiaPrecedente(sub, calStart2, calEnd);
							if (assenza == null) {
								break;
							}
							if (!assenza.isFlagRicadutaOProseguimento()) {
								posEventoOriginario = assenza.getToPosizionesubordinato();
								assenzaInpsAnalogaPrec = assenza.getToAssenzainps();
								break;
							}
						}
					}
				}
			} else {

				// --------------------------------------------------------------
				// --- Gestione assenza che non sia di malattia
				// --------------------------------------------------------------

				{
					// For absences other than illness, the first INPS absence in the previous
					// position with the same INPS event id counts as analogous. The position used
					// is then the one of the current absence.
					List<Assenzainps> assenzeInps = Assenzainps.getList(posPrecInizioEvento);
					if (assenzeInps != null) {
						String idInpsEvento = inpsEvento.getIdinpsevento();
						for (Assenzainps assenzaInps : assenzeInps) {

							Assenza _assenza = assenzaInps.getToAssenza();
							InpsEvento inpsEventoPrec = _assenza.getToInpsEvento();
							String idInpsEventoPrec = inpsEventoPrec.getIdinpsevento();

							boolean stessoTipoDiAssenza = idInpsEventoPrec.equals(idInpsEvento);
							if (stessoTipoDiAssenza) { // Trovata assenza analoga
								assenzaInpsAnalogaPrec = assenzaInps;
								posEventoOriginario = assenza.getToPosizionesubordinato();
								break;
							}

						}
					}
				}

			}

			// Moves the reference to the month before the position of the original event; when
			// nothing was found, the month before the absolute start stays.
			if (posEventoOriginario != null) {
				posPrecInizioEvento = posEventoOriginario.getPrevious();
			}

		}

		return new PosizPrecInizioEvento(posPrecInizioEvento, assenzaInpsAnalogaPrec);

	}

	private Assenza getAssenza() {
		return this.assenza;
	}

	/**
	 * Scans the returned list from its end and returns the first illness met, or null when there
	 * is none or the list is null.
	 */
	private Assenza getMalatiaPrecedente(Subordinato sub, Calendar dal, Calendar al) {
		List<Assenza> assenze = Assenza.getList(sub, new TimeInterval(dal, al));
		if (assenze != null) {
			Collections.reverse(assenze);
			for (Assenza assenza : assenze) {
				if (assenza.isMalattia()) {
					return assenza;
				}
			}
		}
		return null;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public BigDecimal getRateoMensAgg() {
		return this.rateoGgPerMensilitaAggiunt;
	}

	private void setRateoMensAgg(BigDecimal rateoGgPerMensilitaAggiunt) {
		this.rateoGgPerMensilitaAggiunt = rateoGgPerMensilitaAggiunt;
	}

	/**
	 * Must run before calcRmg0b, which reads rgf and mesiDiRiferimentoPerRgf. For vertical or
	 * mixed part-time with a previous position, rgf becomes the sum over the list returned for 11
	 * earlier months plus the previous month, and the list size is kept as the month count.
	 */
	private void initRmg() {
		this.rgf = calcElementiRetribRmgPerPt(datoRetrib);
		if (MathUtils.isZero(rgf.getValue())) {
			LOGGER.log(Level.WARNING, "Probabilmente la posizione " + posPrec + " non è stata elaborata");
		}

		if (isPtVerticaleOMisto()) {

			if (posPrec != null) {
				List<Posizionesubordinato> list = posPrec.getLastInteramenteLavorate(11); // L'Rgf viene calcolato sui mesi precedenti interamente lavorati più il mese precedente l'evento
				list.add(posPrec);
				this.rgf = calcElementiRetribRmgPosList(list);
				this.mesiDiRiferimentoPerRgf = ListUtils.getSize(list);
			}

		} else if (isDiscontinuo()) {

		}

	}

	/** @return il divisore dei giorni da utilizzare per il calcolo dell'RMG */

	public BigDecimal calcDivisoreRmg1() {
		// Result is null when the worker is neither white-collar nor blue-collar, since no base
		// divisor is chosen.
		BigDecimal bd = null;

		boolean mesePrecInteramenteLavorato = false;
		if (this.posPrec == null) {
			LOGGER.log(Level.WARNING, "Posizione precedente l'inizio dell'evento assente: il calcolo sarà approssimato");
		} else {
			mesePrecInteramenteLavorato = this.posPrec.isMeseInteramenteLavorato();
			if (!mesePrecInteramenteLavorato) {
				LOGGER.log(Level.WARNING, "Posizione precedente l'inizio dell'evento non lavorata interamente: il calcolo sarà approssimato");
			}
		}

		if (isImpiegatoOEquiparato()) {
			bd = BD_TRENTA;
		} else if (isOperaioOEquiparato()) {
			bd = BD_VENTISEI;
		}

		Posizionesubordinato posSub = getPosizioneSub();

		BigDecimal gg = Consts.BD_ZERO;
		if (this.posPrec != null) {
			gg = getGgSolariPerRmg(this.posPrec);
			if (isDiscontinuo() && mesePrecInteramenteLavorato) {
			}
		} else {
			gg = getGgSolariPerRmg(posSub);
		}

		// The base divisor is lowered to the month's day count when that count is smaller. For
		// example, a white-collar worker whose reference month has 28 solar days gets min(28, 30)
		// = 28. A blue-collar worker in a 31-day month with 4 Sundays gets min(27, 26) = 26.
		if (MathUtils.isGreaterThanZero(gg)) {
			bd = MathUtils.min(gg, bd);
		}

		// For non-monthly-paid vertical or mixed part-time, the divisor covers all reference
		// months; for example, 12 months at 30 days gives 360, matching the multi-month rgf sum.
		if (isPtVerticaleOMisto()) {

			// Applico il part time anche per i lavoratori mensilizzati
			if (isMensilizzato()) {
				bd = Cedolino._applicaPtContrattuale(posSub, bd);
			} else {
				BigDecimal mesi = new BigDecimal(this.mesiDiRiferimentoPerRgf);
				if (MathUtils.isGreaterThanZero(mesi)) { // Caso di verticale
					bd = bd.multiply(mesi);
				}
			}
		}
		return bd;
	}

	private boolean isImpiegatoOEquiparato() {
		return getCedolino().isImpiegatoOEquiparato();
	}

	private Posizionesubordinato getPosizioneSub() {
		return getCedolino().getPosizioneSub();
	}

	private boolean isMensilizzato() {
		return getCedolino().isMensilizzato();
	}

	private boolean isPtVerticaleOMisto() {
		return getCedolino().isPtVerticaleOMisto();
	}

	/**
	 * Returns null when the divisor is null or zero, and calcRmgValues then falls back to the
	 * payslip's daily wage. A positive conventional daily wage takes precedence. Otherwise the
	 * result is rgf / divisor; for example, 1500 / 30 = 50 per day. The minimum is applied last.
	 */
	public Money calcRmg0b() {
		Money m1_gg = null;
		Money retrib_conv_gg = getCedolino().getRetribConvenzGgContrib();
		getCedolino().getLogger().logInfo("Assenza con copertura Inps: retribuzione convenzionale: " + retrib_conv_gg);

		BigDecimal divisore1 = calcDivisoreRmg1();
		getCedolino().getLogger().logInfo("Assenza con copertura Inps: elementi retrib. mese prec. inizio malattia: " + this.rgf);
		getCedolino().getLogger().logInfo("Assenza con copertura Inps: divisore gg per RMG: " + divisore1);

		if (divisore1 == null || MathUtils.isZero(divisore1)) {
			return null;
		}
		if (retrib_conv_gg != null && Money.isGreaterThanZero(retrib_conv_gg)) {
			m1_gg = retrib_conv_gg;
		} else if (MathUtils.isZeroOrNull(divisore1)) {
			m1_gg = Money.ZERO_EURO;
		} else {
			// COMPORTAMENTO STANDARD
			m1_gg = rgf.divide(divisore1);
		}
		getCedolino().getLogger().logInfo("Assenza con copertura Inps: RMG senza ratei (giorno): " + m1_gg);
		m1_gg = applicaMinimaleRmg(m1_gg);
		return m1_gg;
	}

	protected Cedolino getCedolino() {
		return this.cedolino;
	}

	/**
	 * Raises the daily amount to the contractual daily minimum only when that minimum is positive
	 * and greater; once set, applicatoMinimaleRmg is not reset by this class.
	 */
	protected Money applicaMinimaleRmg(Money m1_gg) {
		Money min_retib_gg = getCedolino().getMinRetribGgContrib();
		if (min_retib_gg != null && Money.isGreaterThanZero(min_retib_gg)) {
			if (m1_gg.compareTo(min_retib_gg) < 0) {
				m1_gg = min_retib_gg;
				this.applicatoMinimaleRmg = true;
			}
		}
		return m1_gg;
	}

	/**
	 * For example, a base of 50 and a share of 6.50 give 56.50 when addRatei is true. When it is
	 * false, value is 50 and the stored share is null, even though the share is still computed.
	 */
	protected void calcRmgValues() {

		BigDecimal m1_gg = null;
		BigDecimal m2_gg = null;

		this.initRmg();

		m1_gg = Money.getValue(this.calcRmg0b());
		if (m1_gg == null) {
			m1_gg = Money.getValue(this.cedolino.getRetribGiornaliera(this.datoRetrib));
		}

		m2_gg = Money.getValue(this.calcRateoGiornalieroMensilitaAggiuntive(this.datoRetrib));
		if (this.addRatei) {
			this.value = MathUtils.sumWithNull(m1_gg, m2_gg);
			this.rateoGgPerMensilitaAggiunt = m2_gg;
		} else {
			this.value = m1_gg;
			this.rateoGgPerMensilitaAggiunt = null;
		}
	}

	// Rateo giornaliero delle mensilità aggiuntive
	protected Money calcRateoGiornalieroMensilitaAggiuntive(Datoretributivo dato) {
		Money m2 = getQuotaMensileRetribAggiuntiva(getSubordinato(), dato);
		getCedolino().getLogger().logInfo("Assenza Inps: rateo mensilità aggiuntive (periodo): " + m2);
		BigDecimal divisore2 = calcDivisoreRmg2();
		getCedolino().getLogger().logInfo("Assenza Inps: divisore mensilità aggiuntive: " + divisore2);
		Money m2_gg = null;
		if (MathUtils.isZeroOrNull(divisore2)) {
			m2_gg = Money.ZERO_EURO;
		} else if (m2 != null) {
			m2_gg = m2.divide(divisore2);
		}
		return m2_gg;
	}

	/**
	 * Calcolo la quota mensile derivante dalle retribuzioni aggiuntive
	 */

	public Money getQuotaMensileRetribAggiuntiva(Subordinato s, Datoretributivo dato) {
		Money m = null;
		if (getCedolino().isGestioneCassaEdile()) {
			// nop
		} else {
			if (getPosizioneSub().getToInpsSettore().isSettoreOrtofrutticolo()) {
				String message = "Attenzione: per calcolare la malattia per il settore ortofrutticolo." + it.galrodor.types.Consts.NEW_LINE;
				Global.showWarning(message);
				throw new RuntimeException(message);
			} else {
				m = getQuotaMensileRetribAggiuntiva(dato);
			}
		}
		return m;
	}

	/**
	 * Monthly wage of the current payslip times the per-month accrual constant, times the number
	 * of additional months; for example, with 2 additional months the accrued amount is doubled.
	 */
	private Money getQuotaMensileRetribAggiuntiva(Datoretributivo dato) {
		Money retrib;

		Money rgf = cedolino.getRetribGlobaleDiFattoMensilePt(dato);

		retrib = rgf.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
		BigDecimal mensilita_aggiuntive = getNumMesiAggiuntivi();
		retrib = retrib.multiply(mensilita_aggiuntive);
		return retrib;
	}

	public BigDecimal getNumMesiAggiuntivi() {
		BigDecimal mesi = getCedolino().getNumMesiAggiuntivi();
		return mesi;
	}

	/**
	 * A record is fetched or created only for INPS events. The commit is made in every case, so
	 * other pending changes are committed as well.
	 */
	public void save() {

		Assenzainps assenzainps = null;

		if (assenza != null && assenza.isEventoInps()) {
			assenzainps = Assenzainps.getOrCreate(assenza);
		}

		if (assenzainps != null) {
			assenzainps.setRmg(this.getValue());
			assenzainps.setApplicatominimale(Conversion.toShort(this.applicatoMinimaleRmg));
		}

		CayennePoConnection.myCommit(0);
	}

	/**
	 * @return il divisore gg per il rateo giornaliero delle MENSILITA' AGGIUNTIVE (30 per gli impiegati, 25 per gli operai).
	 */
	public BigDecimal calcDivisoreRmg2() {
		BigDecimal bd = null;

		if (getLavoratore().isSubordinato()) {

			if (isOperaioOEquiparato() || isImpiegatoOEquiparato()) {
				if (isImpiegatoOEquiparato()) {
					bd = Rmg.BD_TRENTA;
				} else if (isOperaioOEquiparato()) {
					bd = Rmg.BD_VENTICINQUE;
				} else {
					eccezione();
				}
			}

		} else {
			String msg = "Gestione assenza per parasubordinato non implementata";
			throw new RuntimeException(msg);
		}

		return bd;
	}

	/** @return i giorni solari (impiegati) o i giorni esclusa la domenica (operai) del mese della posizione */

	private BigDecimal getGgSolariPerRmg(Posizionesubordinato posSub) {
		BigDecimal gg = null;
		int ggSolari = 0;
		if (isImpiegatoOEquiparato()) {
			ggSolari = posSub.getTimeMese().countGiorniSolari();
		} else if (isOperaioOEquiparato()) {
			ggSolari = posSub.getTimeMese().countGiorniEsclusaDomenica(true);
		}

		gg = new BigDecimal(ggSolari);
		return gg;
	}

	/*
	 * Elementi retributivi della posizione del mese precedente quello dell'assenza, riproporzionati al part-time attuale
	 */

	private Money calcElementiRetribRmgPerPt(Datoretributivo datoPerAssenza) {

		if (getLavoratore().isParasubordinato()) {
			throw new RuntimeException("calElementiRetribRmg(): metodo valido solo per lavoratori SUBORDINATI");
		}

		Money m = null;

		boolean calcRmgSuMeseCorr = false;
		Assenzainps assenzaInps = this.assenza.getToAssenzainps();
		if (assenzaInps != null) {
			calcRmgSuMeseCorr = assenzaInps.isCalcoloRmgSuMeseCorrente();
		}
		// Clearing posPrec here also makes initRmg skip the multi-month sum and makes
		// calcDivisoreRmg1 count the days of the current position.
		if (calcRmgSuMeseCorr) {
			this.calcType = CALC_TYPE.CURRENT_MONTH;
			posPrec = null;
		}

		if (posPrec != null) {
			m = calcElementiRetribRmgPosList2(posPrec);
			BigDecimal pt = getPosizioneSub().getParttimeorario();
			if (pt == null) {
				pt = it.galrodor.swing.Consts.UNO;
			}
			BigDecimal pt_prec = posPrec.getParttimeorario();
			if (pt_prec == null) {
				pt_prec = it.galrodor.swing.Consts.UNO;
			}
			// The amount is scaled by the ratio of the current part-time to the previous one:
			// with pt 0.5 now and 0.75 before, the amount is scaled by 2/3.
			m = m.multiply(pt).divide(pt_prec);
		} else {
			m = getCedolino().getRetribGlobaleDiFattoMensilePt(datoPerAssenza);
		}

		return m;
	}

	private boolean isOperaioOEquiparato() {
		return getCedolino().isOperaioOEquiparato();
	}

	private Lavoratore getLavoratore() {
		return getCedolino().getLavoratore();
	}

	private Subordinato getSubordinato() {
		return getCedolino().getSubordinato();
	}

	protected boolean isDiscontinuo() {
		boolean b = false;
		if (getLavoratore().isSubordinato()) {
			Posizionesubordinato posSub = getCedolino().getPosizioneSub();
			b = posSub.getToInpsTipocontribuzione().isIntermittente();
		}
		return b;
	}

	public void eccezione() {
		Global.showWarning("Situazione imprevista durante il calcolo dell'RMG dell'assenza." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (supporto@helpdesk.example).");
	}

	/**
	 * Sums the single-position totals, starting from an empty euro amount; a null list gives that
	 * starting amount.
	 */
	private Money calcElementiRetribRmgPosList(List<Posizionesubordinato> list) {
		Money tot = Money.euro();

		if (list != null) {
			for (Posizionesubordinato posSub : list) {
				Money m = calcElementiRetribRmgPosList2(posSub);
				tot = Money.sumWithNull(tot, m);
			}
		}
		return tot;
	}

	/**
	 * Ritorna la sommatoria degli elementi retributivi (criterio Inps) della posizione indicata, SENZA L'APPLICAZIONE DEL PART-TIME, al netto dell'indennità di preavviso e delle competenze plurimensili
	 * 
	 * @param posSub
	 * @return */

	private Money calcElementiRetribRmgPosList2(Posizionesubordinato posSub) {
		Money m = null;
		Money m1 = null;

		Posizionelavoratore poslav = posSub.getToPosizionelavoratore();
		if (poslav != null) {

			if (poslav.getIdposizione().intValue() == this.cedolino.getPosizioneLavoratore().getIdposizione().intValue()) {
				throw new IllegalArgumentException("Non è possibile invocare passando come argomento la posizione attuale: " + getCedolino().getPosizioneLavoratore().getIdposizione());
			}

			Posizionefiscale pos_fisc_prec = Posizionefiscale.get(poslav, 1);
			if (pos_fisc_prec != null) {
				it.galrodor.paghe.logic.paghe.Cedolino c = it.galrodor.paghe.logic.paghe.Cedolino.get(poslav, 1);
				List<CedolinoElemento> elementi = c.getCedolinoElementoArray();
				if (elementi != null) {

					if (ListUtils.isEmpty(elementi)) {
						Global.showWarning("Intervento richiesto da parte dell'utente." + Consts.NEW_LINE + "Verificare la posizione " + posSub.getDescrizione() + Consts.NEW_LINE + "per il lavoratore " + posSub.getToLavoratore().getToPersonafisica_2());
					}

					for (CedolinoElemento cedElem : elementi) {

						boolean skip = false;
						Elementoretributivo elemento = cedElem.getToElementoretributivo();

						if (!skip) {
							// Elementi esclusi dal calcolo
							List<Integer> list = new ArrayList<Integer>();
							list.add(1109);
							list.add(1110);
							list.add(1125);
							list.add(1117);
							list.add(1147);
							list.add(1118);

							List<Integer> elementiDecontrib = CedolinoElemento.getElementiDecontrib();
							for (Integer idElem : elementiDecontrib) {
								list.add(idElem);
							}

							int idElem = elemento.getIdelemento();
							for (Integer idElemDaEscludere : list) {
								skip = (idElem == idElemDaEscludere.intValue());
								if (skip) {
									break;
								}
							} // end for
						}

						// Elements linked to an absence are handled here and then marked skip, so
						// the competence rule below does not count them twice. For monthly-paid
						// staff, wage-integration absences paid by INPS are dropped and deductions
						// are subtracted. For other staff, figurative elements of such absences
						// are added.
						if (!skip) {
							Integer idassenza = cedElem.getIdassenza();
							if (idassenza != null) {
								Assenza assenza = Assenza.get(idassenza);

								if (posSub.isMensilizzato()) {

									if (assenza.isInPeriodoIntegrazioneSalariale() && assenza.isPagamentoInps()) { // Lavoratori mensilizzati con assenze per CIG

										skip = true;

									} else if (elemento.isTrattenuta()) {
										Money elemTot = cedElem.getTot();
										m1 = Money.subtractWithNull(m1, elemTot);
										skip = true;
									}
								} else {
									if (assenza.isInPeriodoIntegrazioneSalariale()) {
										if (assenza.isPagamentoInps()) {
											if (elemento.isFigurativo()) {
												Money elemTot = cedElem.getTot();
												m1 = Money.sumWithNull(m1, elemTot);
												skip = true;
											}
										}
									}
								}
							}

							// Of the remaining elements, only income-taxable competences count.
							// Non-competence elements count only for construction-fund payrolls,
							// and then only element 2201.
							if (!skip && elemento.isCompetenza()) {

								if (elemento.isImponibileIrpef()) {
									Money elemTot = cedElem.getTot();
									m1 = Money.sumWithNull(m1, elemTot);
								}

							} else if (!skip && posSub.isGestioneCassaEdile()) {
								boolean isFerieFigurative = elemento.getIdelemento().intValue() == 2201; // Ferie figurative
								if (isFerieFigurative) {
									Money elemTot = cedElem.getTot();
									m1 = Money.sumWithNull(m1, elemTot);
								}
							}
						} // end if !skip
					} // end for
				}
			}
		}

		boolean bRoundBeforeSum = getCedolino().bRoundBeforeSum;
		Money m4 = getIndennitaPreavviso(posSub, bRoundBeforeSum);
		Money m5 = getCompetenzePlurimensili(poslav, bRoundBeforeSum);
		List<Money> list = new ArrayList<>();
		list.add(m4);
		list.add(m5);

		Money m6 = Money.sumArray(list);

		// The previous-notice and multi-month totals are taken off the accumulated sum.
		m = Money.subtractWithNull(m1, m6);

		return m;

	}

	@Deprecated
	private Money getCompetenzePlurimensili(Posizionelavoratore posLav, boolean bRoundBeforeSum) {
		Money tot = null;
		List<CedolinoElemento> competenze = CedolinoElemento.getCompetenzePlurimensili(posLav);
		tot = CedolinoElemento.getTot(competenze, bRoundBeforeSum);
		return tot;
	}

	public Money getIndennitaPreavviso(Posizionesubordinato posSubPrec, boolean bRoundBeforeSum) {
		Money tot = getTotPerElementi(posSubPrec, 4012, bRoundBeforeSum);
		return tot;
	}

	/**
	 * Returns null when the position's worker position has no elements of the given type.
	 */
	public Money getTotPerElementi(Posizionesubordinato posSubPrec, int tipo, boolean bRoundBeforeSum) {
		Money tot = null;
		List<CedolinoElemento> elementi = CedolinoElemento.get(posSubPrec.getToPosizionelavoratore(), tipo, 1);
		if (ListUtils.isNotEmpty(elementi)) {
			tot = CedolinoElemento.getTot(elementi, bRoundBeforeSum);
		}
		return tot;
	}

	@Override
	public String toString() {
		TimeInterval ti = assenza.getTimeInterval();
		String tiDesc = "";
		if (ti != null) {
			tiDesc = ti.toString();
		}

		String meseAnno = "";
		if (this.posPrec != null) {
			meseAnno = this.posPrec.getMeseAnnoRiferimento();
		}

		String str = "Rmg relativo a " + meseAnno + " per assenza " + tiDesc;
		return str;
	}

	/**
	 * umIndennita equal to 1 adds the average daily hours of the previous position. For FETCHED,
	 * posPrec is the position found by the constructor.
	 */
	public String getInfo(int umIndennita) {
		String rmgInfo = "Rmg Inps";

		InpsEvento inpsEvento = this.getAssenza().getToInpsEvento();
		rmgInfo += " per " + inpsEvento.getIdinpsevento();

		Short idOpzione = assenza.getIdopzione();
		if (idOpzione != null) {
			int idOzioneAsInt = idOpzione.intValue();
			if (idOzioneAsInt == 1 || idOzioneAsInt == 5) { // Ricaduta
				rmgInfo += " (ricaduta)";
			}
			if (idOzioneAsInt == 7) { // Proseguimento
				rmgInfo += " (proseg.)";
			}
		}

		switch (this.calcType) {
			case CALCULATED:
				if (this.applicatoMinimaleRmg) {
					rmgInfo += " (applicato minimale)";
				} else {
					if (mesiDiRiferimentoPerRgf > 0) {
						rmgInfo += " calc. su " + mesiDiRiferimentoPerRgf + " mesi";
					} else if (posPrec != null) {
						if (umIndennita > 0 & umIndennita == 1) {
							rmgInfo += " (hh/g medie " + MathUtils.format2(CalcoloAssenzaInps.getHhMedieGiorno(posPrec), "?") + ")";
						}
						int mese = posPrec.getMeseriferimento();
						int anno = posPrec.getAnnoriferimento();
						rmgInfo += " riferita a " + mese + "/" + anno;
					}
				}
				break;
			case FETCHED:
				int mese = posPrec.getMeseriferimento();
				int anno = posPrec.getAnnoriferimento();
				rmgInfo += " (prec. " + mese + "/" + anno + ")";
				break;
			case CUSTOM:
				rmgInfo += " (*)";
				break;
			case CURRENT_MONTH:
				rmgInfo += " calc. su Rgf";
				break;
			case UNDEFINED:
			default:
				break;
		}
		return rmgInfo;
	}

	/**
	 * Wraps value as a euro amount, so it reflects whatever calc or setValue last stored.
	 */
	public Money getTot() {
		return Money.euro(value);
	}

}
