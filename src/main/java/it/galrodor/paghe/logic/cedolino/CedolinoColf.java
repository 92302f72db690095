/*
 * Computes a domestic worker's payslip by specialising the generic Cedolino steps. On the ordinary
 * sheet it adds an hourly supplementary contribution split between worker and employer. It reduces
 * the monthly income-tax step to storing tax days, and adds allowance elements whose rates come
 * from Lavdomesticoindennita for the start of the month. calcIndennitaLavDomPt is the shared core:
 * it returns five rates, hourly or daily and scaled by part time. addIndennita writes those rates
 * as payslip elements, and the thirteenth-month methods multiply them by days or hours. The flags
 * of the lavDom record, loaded in the constructor, decide which allowances apply, and each element
 * write is followed by a commit.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Lavdomestico;
import it.galrodor.paghe.logic.paghe.Lavdomesticoindennita;
import it.galrodor.paghe.logic.paghe.Lavdomesticotipoindennita;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.MapUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class CedolinoColf extends Cedolino {

	private static final Logger LOGGER = Logger.getLogger(CedolinoColf.class.getName());

	/**
	 * Both thirds are divided with MathUtils.defaultContext, because an exact BigDecimal division
	 * of 1 by 3 would throw ArithmeticException; the rounded values split the hourly contribution
	 * into two thirds for the employer and one third for the worker.
	 */
	public static final BigDecimal UN_TERZO = new BigDecimal("1").divide(new BigDecimal("3"), MathUtils.defaultContext);
	public static final BigDecimal DUE_TERZI = new BigDecimal("2").divide(new BigDecimal("3"), MathUtils.defaultContext);

	/**
	 * Domestic-worker record for the payslip's worker; its flags (convivente, vitto e alloggio,
	 * solo vitto, doppio assistito, certificazione qualità, baby sitter) select the allowances
	 * computed below.
	 */
	protected Lavdomestico lavDom = null;

	public CedolinoColf(Posizionesubordinato posizioneSub, int idtipofoglio) {
		super(posizioneSub, idtipofoglio);
		// Runs after the superclass constructor so that getLavoratore already refers to this
		// payslip's worker; getOrCreate means later code can read lavDom flags without a separate
		// setup call.
		lavDom = Lavdomestico.getOrCreate(getLavoratore());
	}

	public Lavdomestico getLavDom() {
		return lavDom;
	}

	@Override
	protected int getIdElementoPerTfrInBusta() {
		int idElem = 3210;
		return idElem;
	}

	@Override
	public void calcInps2() {
		// Azzera il record previdenziale prima del ricalcolo
		Posizioneprevidenzialealtro posPrevAltro = Posizioneprevidenzialealtro.getFirst(getPosizioneLavoratore(), getIdTipoFoglio());
		// The existing record is deleted before super.calcInps2 runs, so the recalculation does
		// not build on values from a previous run.
		Posizioneprevidenzialealtro.delete(posPrevAltro);
		super.calcInps2();
		// Only sheet type 1, treated as the ordinary sheet as in testPreliminare, receives the
		// extra hourly contribution elements.
		if (getIdTipoFoglio() == 1) {
			calcAltriContributiPrevidenziali();
		}
	}

	@Override
	public void clearCommon() {
		super.clearCommon();
		// Removes the 7610 and 7611 contribution elements written by
		// calcAltriContributiPrevidenziali, so clearing a payslip leaves no stale contribution
		// lines.
		CedolinoElemento.delete(CedolinoElemento.getDefault(getDbEntityCedolino(), getPosizioneSub().getFirstDatoRetributivo(), 7610));
		CedolinoElemento.delete(CedolinoElemento.getDefault(getDbEntityCedolino(), getPosizioneSub().getFirstDatoRetributivo(), 7611));
	}

	protected void calcAltriContributiPrevidenziali() {
		// Causale
		// 7610 - quota a carico del lavoratore
		// 7611 - quota a carico del datore di lavoro
		// Il contributo orario si applica alle ore retribuite più le ore di straordinario
		BigDecimal hh = getPosizioneSub().getFirstDatoRetributivo().getOreretribuite();
		BigDecimal hhStraordinarioTot = null;
		// Map from each Datoretributivo to overtime entries keyed by type; the code reads index 2
		// of each entry's list as its hours and skips type -3.
		Map<Datoretributivo, Map<Short, List<BigDecimal>>> mapStraordinari = getPresenze().getPresenzeMapStraordinari();
		for (Map.Entry<Datoretributivo, Map<Short, List<BigDecimal>>> entry1 : mapStraordinari.entrySet()) {
			 Datoretributivo key1 = entry1.getKey();
			 Map<Short, List<BigDecimal>> innerMap = entry1.getValue();
			 for (Map.Entry<Short, List<BigDecimal>> entry2 : innerMap.entrySet()) {
				 Short key2 = entry2.getKey();
				 if(key2.intValue() == -3) {
					 continue;
				 }
				 List<BigDecimal> list = entry2.getValue();
				 BigDecimal hhValue = list.get(2);
				 System.out.println(key1+" -> " + " tipo " + key2 + " -> " + hhValue + " hh");
				 // The overtime total starts as null and is accumulated with sumWithNull, so hhTot
				 // is ordinary paid hours plus all overtime hours that are not of type -3.
				 hhStraordinarioTot = MathUtils.sumWithNull(new BigDecimal[]{hhStraordinarioTot, hhValue});
			}
		}
		BigDecimal hhTot = MathUtils.sumWithNull(new BigDecimal[]{hh,hhStraordinarioTot});

		BigDecimal contribOrari = null;
		// The hourly rate is 0.03 for years before 2021 and 0.06 from 2021 on; in 2021 the
		// employer part is about 0.04 and the worker part about 0.02.
		if(getAnno() < 2021) {
			contribOrari = new BigDecimal("0.03");
		}
		else {
			contribOrari = new BigDecimal("0.06");
		}
		// Because DUE_TERZI and UN_TERZO are rounded, the two parts may differ from contribOrari
		// in the last digits; each element stores the per-hour rate as importo and hhTot as
		// quantity.
		BigDecimal contribDat = contribOrari.multiply(CedolinoColf.DUE_TERZI); // 2/3 a carico del datore di lavoro, 1/3 a carico del lavoratore
		BigDecimal contribLav = contribOrari.multiply(CedolinoColf.UN_TERZO);
		CedolinoElemento cedElem1 = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), getPosizioneSub().getFirstDatoRetributivo(), 7610, 1);
		cedElem1.setImporto(contribLav);
		cedElem1.setQuantita(hhTot);
		CedolinoElemento cedElem2 = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), getPosizioneSub().getFirstDatoRetributivo(), 7611, 1);
		cedElem2.setImporto(contribDat);
		cedElem2.setQuantita(hhTot);
		// A single commit after both elements are set makes the worker and employer shares persist
		// together.
		CayennePoConnection.myCommit(0);

	}

	@Override
	protected void calcIrpef() {
		// Per il lavoratore domestico si azzerano i dati fiscali del mese e si salvano solo i giorni ai fini Irpef
		final Irpef_Mese irpef_mese = getIrpefMese();
		// Both entity sets of the month are cleared and only the days from the fiscal deductions
		// position are saved, so this payslip gets no computed monthly tax.
		irpef_mese.clearDbEntities1();
		irpef_mese.clearDbEntities2();
		final Posizionefiscaledetraz pfd = getSituazionefiscaledetraz();
		irpef_mese.saveGgIrpef(pfd);
	}

	@Override
	protected boolean testPreliminare() {
		// The first block runs only in interactive mode with warnings shown. An early return of
		// true there, when verification is not required or the sheet is not ordinary, also skips
		// the heuristic check. In batch or hide-warnings mode the heuristic check still runs.
		boolean continueWithChecks = true;
		if (!isBatchMode() && !isHideWarnings()) {
			if (!getPosizioneSub().isVerificaPreliminareRequired()) {
				return true;
			}
			// Se il foglio non è ordinario, non va effettuato alcun controllo
			if (getIdTipoFoglio() != 1) {
				return true;
			}
			final List<String> errors = CedolinoVerificaPreliminare.verificaPreliminare(getPosizioneSub());
			if (ListUtils.isEmpty(errors)) {
				continueWithChecks = true;
			} else {
				printError2(errors);
				continueWithChecks = false;
			}
		}
		if (continueWithChecks) {
			final boolean answer = true;
			if (answer) {
				// correzioneEuristica3 returns errors keyed by date; any entry prints them and
				// stops the calculation by returning false.
				final Map<Calendar, Cedolino.Error> map = CedolinoVerificaPreliminare.correzioneEuristica3(getPosizioneSub());
				if (MapUtils.isNotEmpty(map)) {
					continueWithChecks = false;
					printError(map);
				}
			}
		}
		return continueWithChecks;
	}

	@Override
	public Money calcMensilitaAggiuntiva(final List<Cedolino> cedolini, final TimeInterval tiAnno, final Tipofoglio.RetribAgg tipo) {

		// Starts from zero euro; when no payslip list is given, the whole amount comes from the
		// approximation built from this month's data.
		Money retrib_aggiuntiva = Money.euro();
		final Calendar from = tiAnno.getCalStart();
		final Calendar to = tiAnno.getCalEnd();
		final Map<Cedolino, List<String>> messageMap = new HashMap<>();
		if (cedolini == null) {
			retrib_aggiuntiva = calcApprossimatoMensilitaAggiuntivaDaDatiMese(from, to);
		} else {
			for (final Cedolino c : cedolini) {
				final Posizionelavoratore pos_lav = c.getPosizioneLavoratore();
				final Posizionesubordinato posSub = c.getPosizioneSub();
				final TimeInterval ti = pos_lav.getTimeIntervalDaDatoRetrib();
				if (ti == null) {
					Global.showError("Posizione corrotta " + pos_lav.toString());
				}
				final int gg_solari = ti.countDaysBetween();
				// Payslips whose position interval has fewer than 15 calendar days add nothing,
				// unless the worker is intermittent.
				if (gg_solari < 15 && !c.isIntermittente()) {
					continue;
				}
				// The helper's list holds the month's accrued Money at index 0 and the month's
				// messages at index 1.
				final List data = calcRetribAggiuntivaMese(c, from, to, tipo);
				Money retrib_aggiuntiva_mese = (Money)data.get(0);

				////////////////////////////////////////
				// Quota importo indennità
				/////////////////////////////////////////
				BigDecimal ggMese = null;
				// Days for the allowance share come from the paid days of an already calculated
				// payslip. Otherwise a full month uses the contract's daily divisor, or 26 when
				// none is set. A mid-month end uses interval days minus Sundays, so a 20-day
				// interval with 3 Sundays gives 17.
				final boolean posizioneGiaCalcolata = c.isAlreadyCalculated();
				if (posizioneGiaCalcolata) {
					ggMese = posSub.getGiorniRetribuiti();
				} else {
					if (!posSub.isCessatoInCorsoDiMese()) {
						// Equivale a tutto il mese
						ggMese = posSub.getToContrattocoefficiente().getGiornaliero();
						if (ggMese == null) {
							ggMese = new BigDecimal(26);
						}
					} else {
						// Giorni del periodo escluse le domeniche
						ggMese = new BigDecimal(ti.countDaysBetween() - ti.countSundays());
					}
				}
				// With a positive day count, the allowance total is the sum of the five rates
				// times the days (times hours per day when paid by the hour), times
				// RATEO_MENSILITA_AGGIUNTIVA. Passing true counts vitto e alloggio for any
				// convivente worker.
				if (MathUtils.isGreaterThanZero(ggMese)) {
					final BigDecimal indennTotMese = calcIndennitaLavDomPtTotPer13ma(ggMese, true);
					final BigDecimal quoatIndenn = indennTotMese.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
					retrib_aggiuntiva_mese = Money.sumWithNull(new Money[]{retrib_aggiuntiva_mese, Money.euro(quoatIndenn)});
				}
				////////////////////////////////////////

				final List<String> messages = (List<String>)data.get(1);
				messageMap.put(c, messages);

				retrib_aggiuntiva = Money.sumWithNull(new Money[]{retrib_aggiuntiva, retrib_aggiuntiva_mese});
			}
			// Messages collected for every counted payslip are logged once, after the loop.
			logMessageMap(messageMap);
		}
		return retrib_aggiuntiva;
	}

	@Override
	protected Money calcApprossimatoMensilitaAggiuntivaDaDatiMese(final Calendar from, final Calendar to) {
		Money retribAggiuntivaAnno = null;
		final int mesiTeoriciDiLavoroConPiuDi15GgContrattuali = Altro_2014.calcMesiTeoriciAiFiniTfr(getLavoratore(), from, to);
		// Uses the full-time monthly global pay from the heuristic retribution data as the monthly
		// base.
		Money retribDiBaseMese = getRetribuzione(getDatoEuristico()).getRetribGlobaleDiFattoMensileFtPc(); // Visto che è colf consideriamo solo ft

		////////////////////////////////////////
		// Ora va aggiunto l'importo indennità
		///////////////////////////////////////
		final BigDecimal ggTot = Conversion.toBigDecimal(this.getOreGiornoMensilizzato().multiply(new BigDecimal(mesiTeoriciDiLavoroConPiuDi15GgContrattuali)));
		final BigDecimal totIndennita = this.calcIndennitaLavDomPtTotPer13ma(ggTot, true);
		///////////////////////////////////////

		final Money retribAggiuntivaUltimoMese = retribDiBaseMese.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
		// The yearly amount is base times RATEO_MENSILITA_AGGIUNTIVA times months; with a 1,200
		// base and 12 months it is 1,200 × rateo × 12, plus the allowance total times the same
		// rateo.
		retribAggiuntivaAnno = retribAggiuntivaUltimoMese.multiply(mesiTeoriciDiLavoroConPiuDi15GgContrattuali);
		retribAggiuntivaAnno = Money.sumWithNull(new Money[]{retribAggiuntivaAnno, Money.euro(totIndennita).multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA)});
		return retribAggiuntivaAnno;
	}

	/**
	 * Reads the daily rate for the month start by type: table id 1 for vitto e alloggio, id 2 for
	 * solo vitto, and for solo alloggio id 1 minus id 2. With daily rates 6.00 and 2.00 the solo
	 * alloggio rate is 4.00, times 26 days gives 104.00. Any other type leaves the daily rate
	 * null.
	 */
	private Money calcIndennitaLavDomConviventeTeoricaMeseFt(final BigDecimal ggMese, final Lavdomesticotipoindennita.TipoIndennitaVittoEAlloggio tipo) {
		BigDecimal indennSostVittoAlloggioMese = null;
		final Calendar dal = this.getTimeIntervalSolareMesePerSub().getCalStart(); // Inizio del mese solare della posizione
		Lavdomesticoindennita indennSostVittoAlloggio = null;
		BigDecimal indennSostVittoAlloggioGiorno = null;
		if (tipo == Lavdomesticotipoindennita.TipoIndennitaVittoEAlloggio.VITTO_E_ALLOGGIO) {
			indennSostVittoAlloggio = Lavdomesticoindennita.get(dal, 1, null);
			indennSostVittoAlloggioGiorno = indennSostVittoAlloggio.getGiorno();
		} else if (tipo == Lavdomesticotipoindennita.TipoIndennitaVittoEAlloggio.SOLO_VITTO) {
			indennSostVittoAlloggio = Lavdomesticoindennita.get(dal, 2, null);
			indennSostVittoAlloggioGiorno = indennSostVittoAlloggio.getGiorno();
		} else if (tipo == Lavdomesticotipoindennita.TipoIndennitaVittoEAlloggio.SOLO_ALLOGGIO) {
			// Solo alloggio = vitto e alloggio meno solo vitto
			final Lavdomesticoindennita indennVittoEAlloggio = Lavdomesticoindennita.get(dal, 1, null);
			final BigDecimal giornoVittoEAlloggio = indennVittoEAlloggio.getGiorno();
			final Lavdomesticoindennita indennSoloVitto = Lavdomesticoindennita.get(dal, 2, null);
			final BigDecimal giornoSoloVitto = indennSoloVitto.getGiorno();
			indennSostVittoAlloggioGiorno = MathUtils.subtractWithNull(new BigDecimal[]{giornoVittoEAlloggio, giornoSoloVitto});
		}
		indennSostVittoAlloggioMese = MathUtils.multiplyWithNull(new BigDecimal[]{indennSostVittoAlloggioGiorno, ggMese});
		return Money.euro(indennSostVittoAlloggioMese);
	}

	protected Money calcIndennitaLavDomConviventeTeoricaMesePt(final BigDecimal ggMese, final Lavdomesticotipoindennita.TipoIndennitaVittoEAlloggio tipo) {
		// Scales the full-time amount by the position's part-time ratio, so 104.00 with a ratio of
		// 0.5 gives 52.00.
		return Money.multiplyWithNull(calcIndennitaLavDomConviventeTeoricaMeseFt(ggMese, tipo), getPosizioneSub().getParttimeorario());
	}

	@Override
	protected BigDecimal calcIndennitaLavDomPtPerRateo13ma() {
		// Returns the sum of the five rates, not multiplied by days or hours, with vitto e
		// alloggio included for any convivente worker.
		List<BigDecimal> indennitaList = this.calcIndennitaLavDomPt(true);
		BigDecimal tot = MathUtils.sumArray(indennitaList);
		return tot;
	}

	/**
	 * Multiplies the sum of the rates by the days, and for hourly pay also by hours per day: rates
	 * summing to 5.00 per hour with 26 days and 8 hours give 1,040.00, and the same sum per day
	 * gives 130.00.
	 */
	private BigDecimal calcIndennitaLavDomPtTotPer13ma(BigDecimal giorni, boolean includiSempreVittoEAlloggio) {
		List<BigDecimal> list = this.calcIndennitaLavDomPt(includiSempreVittoEAlloggio);
		BigDecimal tot = MathUtils.sumArray(list);
		BigDecimal n = giorni;
		if(isAOre()) {
			n = n.multiply(getOreGiornoMensilizzato());
		}
		tot = tot.multiply(n);
		return tot;
	}

	// Restituisce le cinque indennità (vitto e alloggio, solo vitto, baby sitter, doppio assistito, certificazione qualità),
	// orarie o giornaliere a seconda della modalità di retribuzione, riproporzionate per il part time
	protected List<BigDecimal> calcIndennitaLavDomPt(boolean includiSempreVittoEAlloggio) {
		// The list stays empty when lavDom is null. Otherwise it always holds five entries in a
		// fixed order: vitto e alloggio, solo vitto, baby sitter, doppio assistito, certificazione
		// qualità. addIndennita reads them by index, so the order must not change.
		List<BigDecimal> indennitaList = new ArrayList<>();

		if (lavDom != null) {
			final Calendar dal = this.getTimeIntervalSolareMesePerSub().getCalStart(); // Inizio del mese solare della posizione

			BigDecimal indennSostVittoAlloggioOra = null;
			BigDecimal indennSostVittoAlloggioGiorno = null;
			BigDecimal indennSostVittoOra = null;
			BigDecimal indennSostVittoGiorno = null;
			BigDecimal babySitterBambinoMinore6AnniOra = null;
			BigDecimal babySitterBambinoMinore6AnniGiorno = null;
			BigDecimal doppioAssistitoOra = null;
			BigDecimal doppioAssistitoGiorno = null;
			BigDecimal certQualitaOra = null;
			BigDecimal certQualitaGiorno = null;

			String errorMsg = null;

			// A missing divisor only produces a warning, and only in interactive mode; the
			// calculation continues, and rates that need that divisor stay null.
			BigDecimal ggMeseMensiliz = getGiorniMeseMensilizzato();
			if (ggMeseMensiliz == null && isAGiorni()) {
				errorMsg = "Impossibile determinare i giorni teorici di lavoro, problema di configurazione" + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@support.example).";
				final String s = "Divisore giornaliero assente, impossibile calcolare indennità." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@support.example).";
			}
			final BigDecimal hhGiornoMensilizz = getOreGiornoMensilizzato();
			if (hhGiornoMensilizz == null && isAOre()) {
				errorMsg = "Impossibile determinare le ore teoriche di lavoro, problema di configurazione." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@support.example).";
				final String s = "Divisore orario assente, impossibile calcolare indennità." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@support.example).";
			}

			if (StringUtils.isNotEmpty(errorMsg) && !isBatchMode() && !isHideWarnings()) {
				it.galrodor.paghe.logic.Global.showWarning(errorMsg);
			}

			final String livello = getLivello().getIdlivello();

			if (lavDom.isConvivente()) {
				// Per i conviventi
				if (!(lavDom.isIndennSostVittoAlloggio()) && !includiSempreVittoEAlloggio) {
					if (lavDom.isIndennSostVittoNoAlloggio()) {
						final Lavdomesticoindennita indennSostVitto = Lavdomesticoindennita.get(dal, 2, null);
						indennSostVittoOra = indennSostVitto.getOra();
						indennSostVittoGiorno = indennSostVitto.getGiorno();
						// When the table has no hourly rate, it is derived from the daily rate
						// divided by hours per day; 6.00 per day over 6 hours gives 1.00 per hour.
						if (MathUtils.isZeroOrNull(indennSostVittoOra) && MathUtils.isGreaterThanZero(hhGiornoMensilizz)) {
							indennSostVittoOra = MathUtils.divide(indennSostVittoGiorno, hhGiornoMensilizz);
						}
					}
				} else { // L'indennità per vitto e alloggio ha la precedenza sull'altra
					final Lavdomesticoindennita indennSostVittoAlloggio = Lavdomesticoindennita.get(dal, 1, null);
					indennSostVittoAlloggioOra = indennSostVittoAlloggio.getOra();
					indennSostVittoAlloggioGiorno = indennSostVittoAlloggio.getGiorno();
					if (MathUtils.isZeroOrNull(indennSostVittoAlloggioOra) && MathUtils.isGreaterThanZero(hhGiornoMensilizz)) {
						indennSostVittoAlloggioOra = MathUtils.divide(indennSostVittoAlloggioGiorno, hhGiornoMensilizz);
					}
				}
			}

			if (lavDom.isDoppioAssistito()) {
				final Lavdomesticoindennita indennDoppiAss = Lavdomesticoindennita.get(dal, 3, livello);
				doppioAssistitoOra = indennDoppiAss.getOra();
				if (MathUtils.isGreaterThanZero(ggMeseMensiliz)) {
					// The daily rate is the monthly amount divided by the daily divisor, so 104.00
					// over 26 days gives 4.00; the hourly rate comes straight from the table.
					doppioAssistitoGiorno = MathUtils.divide(indennDoppiAss.getMese(), ggMeseMensiliz);
				}
			}

			if (lavDom.isCertQualita()) {
				final Lavdomesticoindennita indennCertQual = Lavdomesticoindennita.get(dal, 4, livello);
				// Both certification rates are derived from the monthly amount: the hourly one by
				// dividing by the monthly hours coefficient, the daily one by dividing by the
				// daily divisor.
				final BigDecimal hhMeseMensilizz = this.getCoefficienti().getOrario();
				if (MathUtils.isGreaterThanZero(hhMeseMensilizz)) {
					certQualitaOra = MathUtils.divide(indennCertQual.getMese(), hhMeseMensilizz);
				}
				if (MathUtils.isGreaterThanZero(ggMeseMensiliz)) {
					certQualitaGiorno = MathUtils.divide(indennCertQual.getMese(), ggMeseMensiliz);
				}
			}

			if (lavDom.isBabySitterBambinoMinore6Anni()) {
				final Lavdomesticoindennita indennBabySitter = Lavdomesticoindennita.get(dal, 5, livello);
				babySitterBambinoMinore6AnniOra = indennBabySitter.getOra();
				if (MathUtils.isGreaterThanZero(ggMeseMensiliz)) {
					babySitterBambinoMinore6AnniGiorno = MathUtils.divide(indennBabySitter.getMese(), ggMeseMensiliz);
				}
			}

			final BigDecimal pt = getPosizioneSub().getParttimeorario();
			// Hourly rates are scaled by part time only for hourly mensilised positions, while
			// daily rates are scaled whenever a ratio is set. For example, a daily rate of 6.00
			// with a ratio of 0.5 gives 3.00.
			if (isAOre()) {
				if (isMensilizzatoAOre() && pt != null) {
					indennSostVittoAlloggioOra = MathUtils.multiplyWithNull(new BigDecimal[]{indennSostVittoAlloggioOra, pt});
					indennSostVittoOra = MathUtils.multiplyWithNull(new BigDecimal[]{indennSostVittoOra, pt});
					babySitterBambinoMinore6AnniOra = MathUtils.multiplyWithNull(new BigDecimal[]{babySitterBambinoMinore6AnniOra, pt});
					doppioAssistitoOra = MathUtils.multiplyWithNull(new BigDecimal[]{doppioAssistitoOra, pt});
					certQualitaOra = MathUtils.multiplyWithNull(new BigDecimal[]{certQualitaOra, pt});
				}
				indennitaList.add(indennSostVittoAlloggioOra);
				indennitaList.add(indennSostVittoOra);
				indennitaList.add(babySitterBambinoMinore6AnniOra);
				indennitaList.add(doppioAssistitoOra);
				indennitaList.add(certQualitaOra);
			} else {
				if (pt != null) {
					indennSostVittoAlloggioGiorno = MathUtils.multiplyWithNull(new BigDecimal[]{indennSostVittoAlloggioGiorno, pt});
					indennSostVittoGiorno = MathUtils.multiplyWithNull(new BigDecimal[]{indennSostVittoGiorno, pt});
					babySitterBambinoMinore6AnniGiorno = MathUtils.multiplyWithNull(new BigDecimal[]{babySitterBambinoMinore6AnniGiorno, pt});
					doppioAssistitoGiorno = MathUtils.multiplyWithNull(new BigDecimal[]{doppioAssistitoGiorno, pt});
					certQualitaGiorno = MathUtils.multiplyWithNull(new BigDecimal[]{certQualitaGiorno, pt});
				}
				indennitaList.add(indennSostVittoAlloggioGiorno);
				indennitaList.add(indennSostVittoGiorno);
				indennitaList.add(babySitterBambinoMinore6AnniGiorno);
				indennitaList.add(doppioAssistitoGiorno);
				indennitaList.add(certQualitaGiorno);
			}
		}
		return indennitaList;
	}

	@Override
	protected int addIndennita() {
		// m starts from the base class count and is incremented for each allowance element written
		// here.
		int m = super.addIndennita();
		// Passing false means vitto e alloggio appears only when the worker is flagged for it. In
		// hourly mode the variables named for days below hold hourly rates.
		List<BigDecimal> indennitaList = this.calcIndennitaLavDomPt(false);

		if (ListUtils.isNotEmpty(indennitaList)) {
			final BigDecimal indennSostVittoAlloggioGiorno = indennitaList.get(0);
			final BigDecimal indennSostVittoGiorno = indennitaList.get(1);
			final BigDecimal babySitterBambinoMinore6AnniGiorno = indennitaList.get(2);
			final BigDecimal doppioAssistitoGiorno = indennitaList.get(3);
			final BigDecimal certQualitaGiorno = indennitaList.get(4);
			// Element quantities are paid days with unit 2, or paid hours of the first
			// Datoretributivo with unit 1 when pay is hourly.
			int idUm = 2; // Umg.GIORNI;
			BigDecimal qnt = this.getGiorniLavorati();
			if(isAOre()) {
				idUm = 1; // Umg.ORE;
				qnt = getPosizioneSub().getFirstDatoRetributivo().getOreretribuite();
			}
			final it.galrodor.paghe.logic.paghe.Cedolino dbEntityCed = getDbEntityCedolino();
			final Datoretributivo datoRetrib = getPosizioneSub().getFirstDatoRetributivo();

			boolean addIndennVittoAlloggio = false;
			boolean addIndennVittoNoAlloggio = false;
			addIndennVittoAlloggio = lavDom.isIndennSostVittoAlloggio();
			addIndennVittoNoAlloggio = lavDom.isIndennSostVittoNoAlloggio();
			// Each element is written only when its rate is above zero, the two board allowances
			// also need their lavDom flag, and each write is committed on its own.
			if (addIndennVittoAlloggio && MathUtils.isGreaterThanZero(indennSostVittoAlloggioGiorno)) {
				int idElem = 4021;
				final CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntityCed, datoRetrib, idElem, idUm);
				cedElem.setQuantita(qnt);
				cedElem.setImporto(indennSostVittoAlloggioGiorno);
				CayennePoConnection.myCommit(0);
				m++;
			}
			if (addIndennVittoNoAlloggio && MathUtils.isGreaterThanZero(indennSostVittoGiorno)) {
				int idElem = 4022;
				final CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntityCed, datoRetrib, idElem, idUm);
				cedElem.setQuantita(qnt);
				cedElem.setImporto(indennSostVittoGiorno);
				CayennePoConnection.myCommit(0);
				m++;
			}
			if (MathUtils.isGreaterThanZero(babySitterBambinoMinore6AnniGiorno)) {
				int idElem = 4023;
				final CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntityCed, datoRetrib, idElem, idUm);
				cedElem.setQuantita(qnt);
				cedElem.setImporto(babySitterBambinoMinore6AnniGiorno);
				CayennePoConnection.myCommit(0);
				m++;
			}
			if (MathUtils.isGreaterThanZero(doppioAssistitoGiorno)) {
				int idElem = 4024;
				final CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntityCed, datoRetrib, idElem, idUm);
				cedElem.setQuantita(qnt);
				cedElem.setImporto(doppioAssistitoGiorno);
				CayennePoConnection.myCommit(0);
				m++;
			}
			if (MathUtils.isGreaterThanZero(certQualitaGiorno)) {
				int idElem = 4025;
				final CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntityCed, datoRetrib, idElem, idUm);
				cedElem.setQuantita(qnt);
				cedElem.setImporto(certQualitaGiorno);
				CayennePoConnection.myCommit(0);
				m++;
			}
		}
		return m;
	}

	@Override
	protected BigDecimal calcImponibilePerTfr(Datoretributivo dato) {
		BigDecimal imponibile = null;
		// When TFR in the payslip is set to always mensilised, a domestic worker triggers a
		// warning and a RuntimeException; otherwise the taxable base stays null.
		if(this.isTfrInBustaCalcoloSempreMensilizzato()) {
			if(getLavoratore().isLavDomestico()) {
				final String msg = "Per il lavoratore domestico la modalità di calcolo del TFR deve esssere effettiva." + Consts.NEW_LINE + "Modificare l'impostazione nel pannello Parasubordinato/Configurazione/Tfr";
				it.galrodor.paghe.logic.Global.showWarning(msg);
				throw new RuntimeException("Errore di logica. " + msg);
			}
		}
		else {
			imponibile = this.getTfrMese().getImponibiletfr();
			// For convivente workers the theoretical board value is added to the month's TFR base.
			// If the worker is flagged for solo vitto, the solo alloggio value replaces it: with
			// rates 6.00 and 2.00, 26 paid days and full time, 104.00 is added.
			if (this.lavDom.isConvivente()) {
				// Visto che è colf consideriamo solo ft
				Money indennTotMese = Money.euro();
				final BigDecimal ggMese = getGiorniLavorati();
				if (this.lavDom.isIndennSostVittoAlloggio() || this.lavDom.isIndennSostVittoNoAlloggio()) {
					// Le indennità da sentenza sono implicite in quanto già in fisso, non va dunque fatta nessuna somma qui
				} else {
					indennTotMese = calcIndennitaLavDomConviventeTeoricaMesePt(ggMese, Lavdomesticotipoindennita.TipoIndennitaVittoEAlloggio.VITTO_E_ALLOGGIO);
				}
				if (this.lavDom.isIndennSostVittoNoAlloggio()) {
					indennTotMese = calcIndennitaLavDomConviventeTeoricaMesePt(ggMese, Lavdomesticotipoindennita.TipoIndennitaVittoEAlloggio.SOLO_ALLOGGIO);
				}
				imponibile = MathUtils.sumWithNull(new BigDecimal[]{imponibile, Money.getValue(indennTotMese)});
			}
		}

		return imponibile;
	}

	private BigDecimal getGiorniLavorati() {
		BigDecimal gg_retribuiti = null;
		final Posizionesubordinato posSub = this.getPosizioneSub();
		final Datoretributivo dato = posSub.getFirstDatoRetributivo();
		// Paid days are read from the position's first Datoretributivo only.
		gg_retribuiti = dato.getGiorniretribuiti();
		return gg_retribuiti;
	}

	protected BigDecimal getGiorniMeseMensilizzato() {
		final Contrattocoefficiente coeff = this.getCoefficienti();
		// The daily divisor may be null; calcIndennitaLavDomPt warns about that case and skips the
		// divisions that need it.
		final BigDecimal ggMeseMensiliz = coeff.getGiornaliero();
		return ggMeseMensiliz;
	}

	protected BigDecimal getOreGiornoMensilizzato() {
		final Contrattocoefficiente coeff = this.getCoefficienti();
		final BigDecimal hhGiornoMensilizz = coeff.getOreGiornoTeroichePerRetribuzioneFt(this.getPosizioneSub());
		return hhGiornoMensilizz;
	}

	@Override
	protected void calcTredicesima(int idTipoFoglioTarget) {
		Money importo = calcTredicesima();
		// A negative thirteenth-month amount is clamped to zero. Elements with code 1117 for this
		// sheet are cleared before element 1147 is added, so a rerun does not pile up entries.
		if (MathUtils.isNegative(importo.getValue())) {
			importo = Money.ZERO_EURO;
		}
		CedolinoElemento.clearElementi(getPosizioneLavoratore(), "1117", this.getTipoFoglio());
		int idElem = 1147;
		addCedolinoElemento(importo, idTipoFoglioTarget, idElem);
	}

	@Override
	public BigDecimal getCoeffOrario() {
		BigDecimal coeffOrario = super.getCoeffOrario();
		// The fallback is used only when the base class has no hourly coefficient; it then depends
		// on whether the worker is convivente.
		if(coeffOrario == null) {
			boolean mensilizzato = this.isMensilizzato();
			boolean convivente = this.getLavDom().isConvivente();
			coeffOrario = euristica(this.getCoefficienti(), mensilizzato, convivente);
		}
		return coeffOrario;
	}

	// Coefficiente orario di default in base alla convivenza
	public static BigDecimal euristica(final Contrattocoefficiente coeff, final boolean mensilizzato, boolean convivente) {
		BigDecimal coeffOrario = null;
		final BigDecimal ggSettimana = coeff.getGiornisettimana();
		final BigDecimal oreSettimana = coeff.getOresettimana();
		if (convivente) {
			coeffOrario = Lavdomestico.ORARIO_CONVIVENTE;
		} else {
			coeffOrario = Lavdomestico.ORARIO_NON_CONVIVENTE;
		}
		return coeffOrario;
	}

}
