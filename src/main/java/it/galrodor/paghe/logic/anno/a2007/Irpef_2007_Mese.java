/*
 * Works out one worker position's monthly IRPEF withholding for a payslip, with its deductions,
 * detractions and regional and municipal surcharge instalments, and stores the figures on the
 * fiscal position records. calcPosizione drives the flow: it builds the month's taxable gross from
 * IRPEF-taxable payslip elements less employee contributions, subtracts deductions to reach the
 * taxable net, computes the gross tax and, on sheet type 1, caps the summed detractions from
 * calcDetrazioniMese at that tax; savePosizione later copies a result list into the records. Most
 * instalments come from _getRata, which reads a presumed annual income obtained from
 * Irpef_Anno.getImponibileIrpef and scales annual amounts to the position with
 * rapportaAllaPosizione. The presumed annual gross and net are cached in two fields on first use,
 * and the IRPEF day count must be stored by saveGgIrpef before fetchGgIrpef or getGgLavorati read
 * it. Several steps commit to the database in the middle of the calculation.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoSportivo;
import it.galrodor.paghe.logic.main.AltroEnte;
import it.galrodor.paghe.logic.main.Anno;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.main.Ritenute.FILTRO_ELEMENTI;
import it.galrodor.paghe.logic.main.RitenuteInpsPosizione;
import it.galrodor.paghe.logic.main.RitenuteIrpefPosizione;
import it.galrodor.paghe.logic.main.RitenuteRootPosizione;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilofiscale.STRATEGIA_REDDITO_ANNUO;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.MoneyRange;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Irpef_2007_Mese extends Irpef_Mese {
	private static final Logger LOGGER = Logger.getLogger(Irpef_2007_Mese.class.getName());

	/**
	 * Set to true after the first checkStrategia run, so its part-time warnings appear at most
	 * once per instance; getImponibileLordoAnnoPresunto and getRalPresunta both test and set it.
	 */
	boolean bCheckStrategia = false;

	/**
	 * Cache of the presumed annual taxable gross income; null means not yet loaded. The first call
	 * to either presumed-income getter fills it together with the net field from one
	 * Irpef_Anno.getImponibileIrpef call, and nothing in this class resets it afterwards.
	 */
	private Money _reddito_imponibile_lordo_anno = null;

	/**
	 * Net counterpart of the cached gross above, taken from index 1 of the same list and filled in
	 * the same step.
	 */
	private Money _reddito_imponibile_netto_anno;

	/**
	 * Fixed 365-day year used to turn annual amounts into daily ones and to test whether a child
	 * spent the whole year past age three; leap years are treated as 365 days as well.
	 */
	protected static final int GG_ANNO = 365;

	private static final boolean DETRAZIONE_FAMILIARE_SEMPRE_CALCOLATA_SU_BASE_MENSILE = true;

	/**
	 * Chosen by the caller of proiettaNellAnno: APPLICA_TUTTA_LA_DETRAZIONE projects onto a full
	 * 12 months or 365 days, APPLICA_DETRAZ_PER_PERIODO_DI_LAVORO only onto the months or presumed
	 * days actually worked.
	 */
	public enum TipoPeriodo {
		APPLICA_DETRAZ_PER_PERIODO_DI_LAVORO, APPLICA_TUTTA_LA_DETRAZIONE
	};

	/**
	 * Source of dependants and their percentage at charge: POSIZIONEFAMILIARE reads the family
	 * records attached to the current payroll position, PARENTELA reads kinship records over the
	 * position's pay interval. getModalita picks one from the fiscal profile.
	 */
	public enum Modalita {
		POSIZIONEFAMILIARE, PARENTELA
	};



	/**
	 * Passed to the Irpef_Anno deduction and detraction getters to say whether the amount is for
	 * the presumed year or for the actual month; toString yields the Italian label.
	 */
	public enum TipoCalcolo3 {
		ANNO_PRESUNTO("anno (presunto)"), MESE("mese effettivo");

		private String desc = "";

		TipoCalcolo3(final String desc) {
			this.desc = desc;
		}

		@Override
		public String toString() {
			return desc;
		}
	};

	/**
	 * Selects how Irpef_Anno builds yearly figures: reconstructed, presumed or final. This class
	 * passes ANNO_PRESUNTO when it loads the cached presumed income and the presumed day count.
	 */
	public enum TipoCalcolo4 {
		ANNO_RICOSTRUITO("anno (ricostruito)"), ANNO_PRESUNTO("anno (presunto)"), ANNO_CONSUNTIVO("anno (consuntivo)");

		private String desc = "";

		TipoCalcolo4(final String desc) {
			this.desc = desc;
		}

		@Override
		public String toString() {
			return desc;
		}
	};

	/**
	 * Keys accepted by _getRata, one per monthly deduction, detraction or surcharge instalment;
	 * every constant has its own branch there, and each carries an Italian label.
	 */
	public enum Rata {
		DEDUZIONI_TOT("Deduzioni tot"),
		DEDUZIONE_ONERI("Deduzioni oneri"),
		DEDUZIONE_ABITAZIONE("Deduzione abitazione"),
		DEDUZIONE_ALTRE("Deduzioni altre"),
		ALTREDETRAZIONI("Altre detrazioni"),
		DETRAZIONEALTROFAMILIARE("Detrazione altro familiare"),
		DETRAZIONECONIUGE("Detrazione coniuge"),
		DETRAZIONEFIGLI("Detrazione figli"),
		DETRAZIONEONERI("Detrazione oneri"),
		DETRAZIONEREDDITOLAVORO("Detrazione reddito lavoro"),
		ULTERIOREDETRAZIONE("Ulteriore detrazione"),
		DETRAZREDDITOPENSIONEEULTERIORE("Detrazione pensione e ulteriore"),
		ADD_REGIONALE_SALDO("Addizionale regionale saldo"),
		ADD_COMUNALE_SALDO("Addizionale comunale saldo"),
		ADD_COMUNALE_ACCONTO("Addizionale comunale acconto"),
		DETRAZIONEFAMIGLIENUMEROSE("Detrazione famiglie numerose");

		private String desc = null;

		Rata(String desc) {
			this.desc = desc;
		}

		/**
		 * Overload taking an argument, so it does not override Object.toString: calling it
		 * replaces the stored label with the given text and returns that text, while the plain
		 * toString still gives the constant's name.
		 */
		public String toString(final String desc) {
			this.desc = desc;
			return desc;
		}
	};

	/**
	 * Returns the percentage at charge recorded for pf in the family records of the current
	 * payroll position, or null when no such record exists. The lookup uses getPosizioneLav()
	 * rather than the pos_lav argument.
	 */
	private BigDecimal getCaricopercentualeMese(final Posizionelavoratore pos_lav, final Personafisica pf) {
		BigDecimal perc_carico = null;
		final Posizionefamiliare pos_fam = Posizionefamiliare.get(getPosizioneLav(), pf);
		if (pos_fam != null) {
			perc_carico = pos_fam.getCaricopercentuale();
		}
		return perc_carico;
	}

	/**
	 * Counts the days of the period that count for IRPEF detractions. Subordinates with
	 * detractions enabled get either a proportional count (intermittent or day-based work) or
	 * contractual days minus fully missed unpaid days; subordinates flagged with isNoDetrazioni
	 * keep 0; every other worker gets the contractual days. The result is floored at 0 and capped
	 * at 28 in February.
	 */
	@Override
	public int calcGiorniLavoroIrpefPerPeriodo() {
		// Stays 0 for a subordinate flagged with isNoDetrazioni, and also when an intermittent
		// worker has no presence count in the database.
		int gg = 0;
		final Posizionelavoratore pos_lav = getPosizioneLav();
		final Lavoratore l = pos_lav.getToLavoratore();
		if (l.isSubordinato()) {
			if (!isNoDetrazioni()) {
				final Posizionesubordinato posSub = pos_lav.getToPosizionesubordinato();
				// Intermittent or day-based contracts: scale the days worked against the days that
				// could have been worked, and project that ratio over the solar days of the
				// period.
				if (isLavIntermittenteOPrestazParticolare(posSub)) {
					final Cedolino c = getCedolino();
					final BigDecimal gg_effettivam_lav = c.getGiorniPresenzeSubFromDb();
					// A null presence count skips the whole projection, leaving the count at 0.
					if (gg_effettivam_lav != null) {
						final int gg_effettivam_lav2 = gg_effettivam_lav.intValue();
						gg = gg_effettivam_lav2;
						final Mese tip = Mese.factory(pos_lav);
						final int gg_solari_periodo = tip.countDaysBetween();
						// Weekend and holiday days not worked in the month; taking them off the
						// solar days gives the workable days. If every solar day falls here, the
						// divisor of k is zero and BigDecimal.divide throws ArithmeticException.
						final int gg_riposo_o_zeroore_non_lavorati = c.getPresenze().countGgSabDomFestNonLavorateNelMese(tip);
						final int giorniLavorabili = gg_solari_periodo - gg_riposo_o_zeroore_non_lavorati;
						// Rapporto tra giorni lavorati e giorni lavorabili, proiettato sui giorni solari del periodo
						final BigDecimal k = gg_effettivam_lav.divide(new BigDecimal(giorniLavorabili), MathUtils.defaultContext);
						final BigDecimal extra = new BigDecimal(gg_riposo_o_zeroore_non_lavorati).multiply(k);
						@SuppressWarnings("unused")
						final int gg_calcolo_alternativo = gg_effettivam_lav2 + MathUtils.toUpperInteger(extra).intValue();
						// Worked example: 30 solar days, 10 non-worked rest days and 12 days
						// worked give k = 12 / 20 = 0.6, so ggDetraz = 0.6 x 30 = 18 days.
						final int ggSolari = tip.countDaysBetween();
						final BigDecimal ggDetraz = k.multiply(new BigDecimal(ggSolari));
						// The product is turned into an integer by MathUtils.toUpperInteger; an
						// exact product such as 18 passes through unchanged.
						gg = MathUtils.toUpperInteger(ggDetraz);
						final int lastDayOfTheMonth = DateUtils.getLastDayOfTheMonthNumber(pos_lav.getMese(), pos_lav.getAnno());
						// A high ratio can push the count past the month length; it is then cut to
						// the last day, e.g. 32 becomes 31 in January, and a warning is logged.
						if (gg > lastDayOfTheMonth) {
							LOGGER.log(Level.WARNING, "Calcolo errato, numero giorni irpef pari a " + gg + " > " + lastDayOfTheMonth);
							gg = lastDayOfTheMonth;
						}
					}
				} else {
					// Ordinary contracts start from the contractual days of the position and lose
					// each day fully covered by a qualifying absence.
					gg = pos_lav.counGiorniContrattuali();
					final int ggTotDaSottrarre = calcGggIrpefDaSottrarre(posSub);
					// Only a positive count is subtracted; zero leaves the contractual days
					// unchanged.
					if (MathUtils.isGreaterThanZero(ggTotDaSottrarre)) {
						gg -= ggTotDaSottrarre;
					}
				}
			}
		} else {
			// Non-subordinate workers take the contractual days with no absence adjustment.
			gg = pos_lav.counGiorniContrattuali();
		}
		// Floor at zero, e.g. 3 contractual days minus 5 absence days gives 0, not -2.
		if (gg < 0) {
			gg = 0;
		}
		// February is capped at 28 for every worker type, so a 29-day count in a leap year becomes
		// 28.
		if (pos_lav.getMese() == 2 && gg > 28) {
			gg = 28;
		}


		return gg;
	}

	/**
	 * True when the position's INPS contribution type is intermittent or the position is
	 * day-based. The contribution type is read without a null check, so the position needs one.
	 */
	public static boolean isLavIntermittenteOPrestazParticolare(final Posizionesubordinato posSub) {
		final InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
		final boolean bIntermittente = tipoContrib.isIntermittente();
		final boolean bPeriodoParticolare = isPeriodoParticolare(posSub);
		if (!bIntermittente && !bPeriodoParticolare) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Counts the absence days to take off the contractual IRPEF days: by hours when the position
	 * has a working schedule, otherwise by calendar days. For a mensilizzato position the count is
	 * multiplied by 1.2 and passed to MathUtils.truncToInt, e.g. 5 days become 6 and 4 days give
	 * 4.8, which becomes 4.
	 */
	public static int calcGggIrpefDaSottrarre(final Posizionesubordinato posSub) {
		int ggTotDaSottrarre = 0;
		if (posSub.getOrario() != null) {
			ggTotDaSottrarre = calcGggIrpefDaSottrarreAOre(posSub);
		} else {
			ggTotDaSottrarre = calcGggIrpefDaSottrarreAGiorni(posSub);
		}
		if (posSub.isMensilizzato()) {
			BigDecimal bd = Consts.BD_ZERO;
			bd = new BigDecimal(ggTotDaSottrarre).multiply(new BigDecimal("1.2"));
			ggTotDaSottrarre = MathUtils.truncToInt(bd);
		}
		return ggTotDaSottrarre;
	}

	/**
	 * Schedule-based count: sums absence hours per day across all qualifying absences, then counts
	 * the days of the position's interval whose absence hours equal the scheduled hours. Only an
	 * exact match removes a day; e.g. with an 8-hour schedule two 4-hour absences on the same day
	 * add up to 8 and remove it, while a single 4-hour absence does not.
	 */
	private static int calcGggIrpefDaSottrarreAOre(final Posizionesubordinato posSub) {
		int ggTotDaSottrarre = 0;
		final List<Assenza> assenze = Assenza.getAll(posSub);
		if (assenze != null) {
			final Orario orario = posSub.getOrario();
			// Keyed by Calendar, so matching a day from an absence with a day of the position
			// interval relies on Calendar.equals, which compares the full instant and the calendar
			// settings, not just the date.
			final Map<Calendar, BigDecimal> mapOreDaSottrarre = new HashMap<Calendar, BigDecimal>();
			for (final Assenza assenza : assenze) {
				// Only absences that are unjustified, unpaid, or not figurative without pay count;
				// any other absence leaves the day intact.
				if (assenza.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione()) {
					final List<Calendar> days = assenza.getTimeInterval().getDaysBetween();
					for (final Calendar day : days) {
						final BigDecimal oreTot = assenza.getOretot();
						// Absences with explicit hours accumulate on the same day; sumWithNull is
						// used because the day may have no earlier total.
						if (oreTot != null) {
							final BigDecimal oreDaSottrarrePrev = mapOreDaSottrarre.get(day);
							mapOreDaSottrarre.put(day, MathUtils.sumWithNull(new BigDecimal[] { oreTot, oreDaSottrarrePrev }));
						} else {
							// Without explicit hours the absence covers the whole scheduled day,
							// and this put replaces any hours summed earlier for that day.
							final BigDecimal oreDaOrario = orario.getOreGiorno(day);
							mapOreDaSottrarre.put(day, oreDaOrario);
						}
					}
				}
			}
			// Si sottrae il giorno solo se le ore di assenza coprono l'intero orario giornaliero
			final TimeInterval ti = posSub.getTimeInterval();
			// A position with no time interval removes no days.
			if (ti != null) {
				final List<Calendar> days2 = ti.getDaysBetween();
				for (final Calendar day : days2) {
					final BigDecimal oreDaOrario = orario.getOreGiorno(day);
					final BigDecimal oreDaSottrarre = mapOreDaSottrarre.get(day);
					if (oreDaSottrarre != null && MathUtils.areEqual(oreDaSottrarre, oreDaOrario)) {
						ggTotDaSottrarre++;
					}
				}
			}
		}
		return ggTotDaSottrarre;
	}

	/**
	 * Day-based count: collects every day covered by a qualifying absence into a set, so
	 * overlapping absences count once, e.g. absences on the 3rd-5th and 5th-6th give 4 days. The
	 * days are not restricted to the position's interval here.
	 */
	private static int calcGggIrpefDaSottrarreAGiorni(final Posizionesubordinato posSub) {
		int ggTotDaSottrarre = 0;
		final List<Assenza> assenze = Assenza.getAll(posSub);
		if (assenze != null) {
			final Set<Calendar> giorniDaSottrarre = new HashSet<Calendar>();
			for (final Assenza assenza : assenze) {
				if (assenza.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione()) {
					final List<Calendar> days = assenza.getTimeInterval().getDaysBetween();
					for (final Calendar day : days) {
						giorniDaSottrarre.add(day);
					}
				}
			}
			ggTotDaSottrarre = giorniDaSottrarre.size();
		}
		return ggTotDaSottrarre;
	}

	/**
	 * A position counts as particular exactly when it is flagged as day-based work.
	 */
	public static boolean isPeriodoParticolare(final Posizionesubordinato posSub) {
		return posSub.isPrestazioneAGiornata();
	}

	/**
	 * True as soon as one of the subordinate's positions for the year is day-based; a null or
	 * empty list gives false.
	 */
	public static boolean isAlmenoUnPeriodoParticolare(final Subordinato sub, final int anno) {
		boolean b = false;
		final List<Posizionesubordinato> list = Posizionesubordinato.getList(sub, anno);
		if (list != null) {
			for (final Posizionesubordinato posSub : list) {
				b = isPeriodoParticolare(posSub);
				if (b) {
					break;
				}
			}
		}
		return b;
	}



	/**
	 * Other dependants of the worker for the reference year, read from kinship records without
	 * regard to the configured modality.
	 */
	private List<Parentela> getAltriFamiliariACaricoInAnno() {
		List<Parentela> familiari_a_carico = null;
		final int anno = getAnnoRif();
		final Personafisica pf = getPersonafisica();
		familiari_a_carico = Parentela.getAltriFamiliariACarico(pf, anno);
		return familiari_a_carico;
	}

	/**
	 * Spouse detraction for incomes from 15001 to 40000 after rounding to whole euros: the fixed
	 * spouse amount plus a bonus of 10, 20, 30, 20 or 10 euros in five narrow bands between 29000
	 * and 35200, times the percentage at charge. Example: income 30000 falls in the second band
	 * and gives (fixed + 20) x perc; income 20000 gets no bonus.
	 */
	private static Money calcDetrazioneConiugeFascia2Mese(final BigDecimal perc, final Money reddito_imponibile) {
		Money detrazione_effettiva = Money.ZERO_EURO;
		final MoneyRange range = MoneyRange.euro("15001", "40000");
		final Money reddito_imponibile_rounded = reddito_imponibile.roundDecimalsToUnit();
		if (range.isIn(reddito_imponibile_rounded)) {
			final MoneyRange range1 = MoneyRange.euro("29000", "29200");
			final MoneyRange range2 = MoneyRange.euro("29200.01", "34700");
			final MoneyRange range3 = MoneyRange.euro("34700.01", "35000");
			final MoneyRange range4 = MoneyRange.euro("35000.01", "35100");
			final MoneyRange range5 = MoneyRange.euro("35100.01", "35200");
			Money m2 = Money.euro();
			if (range1.isIn(reddito_imponibile_rounded)) {
				m2 = Money.euro("10");
			} else if (range2.isIn(reddito_imponibile_rounded)) {
				m2 = Money.euro("20");
			} else if (range3.isIn(reddito_imponibile_rounded)) {
				m2 = Money.euro("30");
			} else if (range4.isIn(reddito_imponibile_rounded)) {
				m2 = Money.euro("20");
			} else if (range5.isIn(reddito_imponibile_rounded)) {
				m2 = Money.euro("10");
			}

			final Money detrazione_fissa = Irpef_2007_Consts.DETRAZIONE_FISSA_CONIUGE;
			detrazione_effettiva = detrazione_fissa.add(m2);
			detrazione_effettiva = detrazione_effettiva.multiply(perc);
			LOGGER.info("Detrazione effettiva: " + detrazione_effettiva);
		} else {
			// Outside 15001-40000 the third band applies; it returns Money.euro() for incomes it
			// does not cover either.
			detrazione_effettiva = calcDetrazioneConiugeAnnoFascia3Mese(perc, reddito_imponibile);
		}

		return detrazione_effettiva;
	}

	/**
	 * Third spouse band, for rounded incomes from 40001 up to the family income limit: the fixed
	 * spouse amount times (limit - income) / 40000, then times the percentage at charge. Example:
	 * an income 20000 below the limit gives a ratio of 0.5 before convertAliquota. Incomes outside
	 * the band return Money.euro().
	 */
	private static Money calcDetrazioneConiugeAnnoFascia3Mese(final BigDecimal perc_carico, final Money reddito_imponibile) {
		Money detrazione_effettiva = Money.euro();
		final Money limite = Irpef_2007_Consts.LIMITE_REDDITO_DETRAZ_FAMILIARE;
		final MoneyRange range = new MoneyRange(Money.euro("40001"), limite);
		if (range.isIn(reddito_imponibile.roundDecimalsToUnit())) {
			final Money m1 = limite.subtract(reddito_imponibile);
			BigDecimal aliquota = m1.divide(Money.euro("40000"));
			aliquota = Irpef_Anno.convertAliquota(aliquota);
			final Money detrazione_fissa = Irpef_2007_Consts.DETRAZIONE_FISSA_CONIUGE;
			LOGGER.info("Aliquota: " + Percentage.formatAsString(aliquota) + " (" + aliquota + ")");
			detrazione_effettiva = detrazione_fissa.multiply(aliquota);
			detrazione_effettiva = detrazione_effettiva.multiply(perc_carico);
			LOGGER.info("Detrazione effettiva: " + detrazione_effettiva);
		}
		return detrazione_effettiva;
	}

	/**
	 * Totals the payslip elements taxable for IRPEF on the given sheet, figurative ones included,
	 * then subtracts withholdings taken on the gross and those taken on the net with the IRPEF
	 * flag. A non-positive result, e.g. 100 of elements against 150 of withholdings, is replaced
	 * by Money.euro().
	 */
	public Money calcTotCompetenzeImponibileIrpefMese(final int idtipofoglio, final Ritenute.FILTRO_ELEMENTI filtro) {
		Money imponibileIrpef = null;
		// Payslip setting that decides whether each element is rounded before summing; the same
		// choice is used for both withholding totals.
		final boolean bRoundBeforeSum = getCedolino().bRoundBeforeSum;

		List<CedolinoElemento> elementi = CedolinoElemento.getElementiImpTassazioneIrpef(getPosizioneLav(), idtipofoglio, filtro);




		imponibileIrpef = CedolinoElemento.getTotImponibile(elementi, bRoundBeforeSum, CedolinoElemento.Sumoption.ANCHE_FIGURATIVI_IMP_IRPEF);


		// Withholdings are subtracted only when the element total exists; subtractWithNull is used
		// because either withholding total may be missing.
		if (imponibileIrpef != null) {
			final List<CedolinoElemento> elementi_trattenute = CedolinoElemento.getElementiTrattenuteSuLordoPerDatoretrib(getPosizioneLav(), null, idtipofoglio, Ritenute.TipoTrattenuta.IRPEF, filtro);
			final Money tot_trattenute = CedolinoElemento.getTot(elementi_trattenute, bRoundBeforeSum);

			final List<CedolinoElemento> elementi_trattenute2 = CedolinoElemento.getElementiTrattenuteSuNettoCpnFlagIrpefZerpPerDatoretrib(getPosizioneLav(), null, idtipofoglio, Ritenute.TipoTrattenuta.IRPEF, filtro);
			final Money tot_trattenute2 = CedolinoElemento.getTot(elementi_trattenute2, bRoundBeforeSum);

			imponibileIrpef = imponibileIrpef.subtractWithNull(tot_trattenute).subtractWithNull(tot_trattenute2);
		}

		if (!Money.isGreaterThanZero(imponibileIrpef)) {
			imponibileIrpef = Money.euro();
		}

		return imponibileIrpef;
	}

	@Override
	protected Money calcDetrazioneMeseFigli(final Money reddito_imponibile_anno, final Modalita modalita) {
		Money detrazione_periodo = Money.euro();
		Money detrazione_annua = Money.euro();
		final Posizionelavoratore pos_lav = getPosizioneLav();
		final int anno = getAnnoRif();
		final int mese = getMeseRif();
		try {
			final List<Parentela> figli = _getFigli(modalita);
			if (figli != null) {
				final int num_figli = figli.size();
				LOGGER.info("Numero figli: " + num_figli);
				if (num_figli > 0) {

					// Il limite di reddito cresce per ogni figlio oltre il primo
					final Money limite_delta = Money.euro("15000");
					Money limite = Irpef_2007_Consts.LIMITE_REDDITO_DETRAZ_FIGLI;
					limite = limite.add(limite_delta.multiply(num_figli - 1));

					// A null presumed income skips the calculation and leaves the result at
					// Money.euro().
					if (reddito_imponibile_anno != null) {
						LOGGER.info("Reddito imponibile anno " + reddito_imponibile_anno);
						if (reddito_imponibile_anno.lessThan(limite)) {

							final Money m3 = limite.subtract(reddito_imponibile_anno);

							// Ratio example: income at half the limit gives (limit - 0.5 x limit)
							// / limit = 0.5 before convertAliquota.
							BigDecimal aliquota = m3.divide(limite);
							aliquota = Irpef_Anno.convertAliquota(aliquota);

							LOGGER.info("Aliquota: " + Percentage.formatAsString(aliquota) + " (" + aliquota + ")");

							if (MathUtils.isGreaterThanZero(aliquota)) {
								for (final Parentela parentela : figli) {
									final Personafisica pf_figlio = parentela.getToPersonafisica2();
									LOGGER.info("Figlio: " + pf_figlio.getCognomeNome());
									Money detrazione_figlio = Money.euro();
									// Taken from the family record or the kinship record depending
									// on the modality; a null or zero percentage leaves this child
									// at zero.
									final BigDecimal perc_carico = getPercDiCaricoMese(modalita, parentela);

									if (MathUtils.isGreaterThanZero(perc_carico)) {
										Money detrazione_base = Money.ZERO_EURO;
										// Days of the reference year the child spends aged at
										// least three and under three, reckoned to 31 December;
										// the first count decides which base amount applies.
										final int ggEtaSupUg3Anni = pf_figlio.getGgEtaSupUgAnni3112(3, anno);
										final int ggEtaInf3Anni = pf_figlio.getGgEtaInfAnni3112(3, anno);
										int eta = 0;
										if (pos_lav != null) {
											eta = pf_figlio.getEta(pos_lav.getMese(), anno);
											LOGGER.info("età figlio: " + eta);
										}
										LOGGER.info("data di nascita: " + DateUtils.calendar2String(pf_figlio.getDataDiNascita()));
										LOGGER.info("gg età sup/uguale anni 3: " + ggEtaSupUg3Anni);
										LOGGER.info("gg età inferiore anni 3: " + ggEtaInf3Anni);
										// The child turns three during the year: the under-three
										// base applies up to the birthday month, and in that month
										// only if the birthday falls after the 15th. Example with
										// a 10 May birthday: April gets the under-three base, May
										// and later months the over-three base; with a 20 May
										// birthday May still gets the under-three base.
										if (ggEtaSupUg3Anni > 0 && ggEtaSupUg3Anni < GG_ANNO) {
											// Terzo compleanno nell'anno: la detrazione maggiore vale fino al mese del compleanno
											final Calendar cal = pf_figlio.getCompleanno(3);
											final int giorno_del_terzo_compleanno = cal.get(Calendar.DAY_OF_MONTH);
											final int mese_del_terzo_compleanno = cal.get(Calendar.MONTH) + 1;
											if (mese <= mese_del_terzo_compleanno && (mese_del_terzo_compleanno != mese || giorno_del_terzo_compleanno > 15)) {
												detrazione_base = getDetraziBaseFiglioMinore3Anni();
											} else {
												detrazione_base = getDetraziBaseFiglioMaggiore3Anni();
											}
										} else if (ggEtaSupUg3Anni > 0) {
											detrazione_base = getDetraziBaseFiglioMaggiore3Anni();
										} else if (eta >= 0) {
											detrazione_base = getDetraziBaseFiglioMinore3Anni();
										}

										// Supplements are added only on top of a positive base:
										// the disabled-child amount, and the fourth-child amount,
										// which every child receives when there are more than
										// three.
										if (Money.isGreaterThanZero(detrazione_base)) {
											if (pf_figlio.isDisabile()) {
												final Money detrazione_aggiuntiva = getDetrazFiglioDisabile();
												detrazione_base = MathUtils.sumWithNull(detrazione_base, detrazione_aggiuntiva);
											}
											if (num_figli > 3) {
												detrazione_base = MathUtils.sumWithNull(detrazione_base, Irpef_2007_Consts._DETRAZIONE_QUARTO_FIGLIO);
											}
										}
										LOGGER.info("detrazione base figlio: " + detrazione_base);
										// Annual figure for this child is base x ratio x
										// percentage at charge, so halving either factor halves
										// the child's amount.
										detrazione_figlio = detrazione_base.multiply(aliquota);
										LOGGER.info("detrazione effettiva figlio: " + detrazione_figlio);
										LOGGER.info("percentuale media di carico: " + perc_carico);
										detrazione_figlio = detrazione_figlio.multiply(perc_carico);
									}
									detrazione_annua = MathUtils.sumWithNull(detrazione_annua, detrazione_figlio);
								}
								// The annual total is scaled to the position;
								// rapportaAllaPosizione returns null for a non-positive total, and
								// _getRata passes that null on.
								detrazione_periodo = rapportaAllaPosizione(detrazione_annua);
							}
						}
					}
				}
				LOGGER.info("detrazione per il periodo è: " + detrazione_periodo);
			}
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}

		return detrazione_periodo;
	}

	/**
	 * Percentage at charge for one dependant: from the monthly family record under
	 * POSIZIONEFAMILIARE (null when there is none), from the kinship record under PARENTELA. A
	 * null modality reaches the else branch and throws.
	 */
	protected BigDecimal getPercDiCaricoMese(final Modalita modalita, final Parentela parentela) {
		BigDecimal perc_carico = null;
		if (modalita == Modalita.POSIZIONEFAMILIARE) {
			perc_carico = getCaricopercentualeMese(getPosizioneLav(), parentela.getToPersonafisica2());
		} else if (modalita == Modalita.PARENTELA) {
			perc_carico = parentela.getAcaricopercentuale();
		} else {
			throw new RuntimeException("getPercDiCarico(): situazione imprevista");
		}
		return perc_carico;
	}

	/**
	 * Delegates to the monthly lookup; the spouse and other-dependant detractions go through here.
	 */
	private BigDecimal getPercDiCarico(final Modalita modalita, final Parentela parentela) {
		BigDecimal perc_carico = null;
		perc_carico = getPercDiCaricoMese(modalita, parentela);
		return perc_carico;
	}

	/**
	 * Children to consider: those at charge in the position's family records, or those linked to
	 * the worker's person over the pay interval; any other modality throws.
	 */
	protected List<Parentela> _getFigli(final Modalita modalita) {
		List<Parentela> figli = null;
		final Posizionelavoratore pos_lav = getPosizioneLav();
		if (modalita == Modalita.POSIZIONEFAMILIARE) {
			figli = Posizionefamiliare.getFigliACarico(pos_lav);
		} else if (modalita == Modalita.PARENTELA) {
			figli = Parentela.getFigli(pos_lav.getToPersonafisica_2(), pos_lav.getTimeIntervalPagheDaDatoRetri());
		} else {
			throw new RuntimeException("calcDetrazioneFigli(): situazione imprevista (a)");
		}
		return figli;
	}

	/**
	 * Spouses at charge, from the same two sources as the children; the spouse detraction uses
	 * only the first entry.
	 */
	private List<Parentela> getListConiugi(final Modalita modalita) {
		List<Parentela> coniugi = null;
		final Posizionelavoratore pos_lav = getPosizioneLav();
		if (modalita == Modalita.POSIZIONEFAMILIARE) {
			coniugi = Posizionefamiliare.getConiugiACarico(pos_lav);
		} else if (modalita == Modalita.PARENTELA) {
			coniugi = Parentela.getConiugiACarico(pos_lav.getToPersonafisica_2(), pos_lav.getTimeIntervalPagheDaDatoRetri());
		} else {
			throw new RuntimeException("calcDetrazioneAssimilabileConiugeMese(): situazione imprevista (a)");
		}
		return coniugi;
	}

	/**
	 * Other dependants from the same two sources, selected by modality.
	 */
	private List<Parentela> getAltriFamiliariList(final Modalita modalita) {
		List<Parentela> familiari_a_carico = null;
		final Posizionelavoratore pos_lav = getPosizioneLav();
		if (modalita == Modalita.POSIZIONEFAMILIARE) {
			familiari_a_carico = Posizionefamiliare.getAltrifamiliari(pos_lav);
		} else if (modalita == Modalita.PARENTELA) {
			familiari_a_carico = Parentela.getAltriFamiliari(pos_lav.getToPersonafisica_2(), pos_lav.getTimeIntervalPagheDaDatoRetri());
		} else {
			throw new RuntimeException("calcDetrazioneAltroFamiliareMese(): situazione imprevista (a)");
		}
		return familiari_a_carico;
	}

	/**
	 * Protected so that a subclass can supply a different base amount; here it returns the
	 * Irpef_2007_Consts amount for a child under three.
	 */
	protected Money getDetraziBaseFiglioMinore3Anni() {
		return Irpef_2007_Consts._DETRAZIONE_BASE_FIGLIO_MINORE3;
	}

	/**
	 * Over-three counterpart of the base amount above, also open to override.
	 */
	protected Money getDetraziBaseFiglioMaggiore3Anni() {
		return Irpef_2007_Consts._DETRAZIONE_BASE_FIGLIO_MAGGIORE3;
	}

	@Override
	public Money calcDetrazioneFamiglieNumerose() {
		Money detraz_periodo = Money.euro();
		if (getIrpefAnno().isFamigliaNumerosa()) {
			final Money detraz_annua = Irpef_2007_Consts.DETRAZIONE_FAMIGLIA_NUMEROSA;
			detraz_periodo = rapportaAllaPosizione(detraz_annua);
		}
		return detraz_periodo;
	}

	/**
	 * Extra annual amount added to a disabled child's base; protected so a subclass can change it.
	 */
	protected Money getDetrazFiglioDisabile() {
		return Irpef_2007_Consts._DETRAZIONE_FIGLIO_DISABILE;
	}

	/**
	 * Lazily loads both presumed annual figures with a single Irpef_Anno call, index 0 being the
	 * gross and index 1 the net, and returns the gross. Later calls reuse the cached value, so
	 * later changes to payslip data are not seen by this instance.
	 */
	protected Money getRedditoImponibileLordoAnnuoPresunto() {
		if (_reddito_imponibile_lordo_anno == null) {
			final List<Money> list = getIrpefAnno().getImponibileIrpef(this, TipoCalcolo4.ANNO_PRESUNTO);
			_reddito_imponibile_lordo_anno = list.get(0);
			_reddito_imponibile_netto_anno = list.get(1);
		}
		return _reddito_imponibile_lordo_anno;
	}

	/**
	 * Same lazy load as the gross getter, keyed on the net field; whichever getter runs first
	 * fills both fields.
	 */
	protected Money getRedditoImponibileNettoAnnuoPresunto() {
		if (_reddito_imponibile_netto_anno == null) {
			final List<Money> list = getIrpefAnno().getImponibileIrpef(this, TipoCalcolo4.ANNO_PRESUNTO);
			_reddito_imponibile_lordo_anno = list.get(0);
			_reddito_imponibile_netto_anno = list.get(1);
		}
		return _reddito_imponibile_netto_anno;
	}

	/**
	 * Works out one monthly instalment. It returns null when the item does not apply. Any
	 * exception is raised to the caller. A non-null
	 * result is always rounded.
	 */
	protected Money _getRata(final Rata key) {
		// m stays null until a branch assigns it, so keys whose conditions fail return null rather
		// than zero.
		Money m = null;
		Posizionefiscaleanno pfa_anno = null;
		Posizionefiscaleanno pfa_anno_prec = null;
		try {
			// The modality is resolved once per call from the fiscal profile and used by the
			// family-detraction branches.
			final Irpef_Anno irpef_anno = getIrpefAnno();
			final Modalita modalita = getModalita();
			switch (key) {
			case DEDUZIONI_TOT:

				// Total deductions are based on the presumed net income, while the three single
				// deductions below use the presumed gross.
				m = irpef_anno.getDeduzioniComplessive(getRedditoImponibileNettoAnnuoPresunto(), TipoCalcolo3.MESE);
				break;

			case DEDUZIONE_ONERI:
				m = irpef_anno.getDeduzioneOneri(getRedditoImponibileLordoAnnuoPresunto(), TipoCalcolo3.MESE);
				break;

			case DEDUZIONE_ABITAZIONE:
				m = irpef_anno.getDeduzioneAbitazione(getRedditoImponibileLordoAnnuoPresunto(), TipoCalcolo3.MESE);
				break;

			case DEDUZIONE_ALTRE:
				m = irpef_anno.getDeduzioneAltre(getRedditoImponibileLordoAnnuoPresunto(), TipoCalcolo3.MESE);
				break;

			case ALTREDETRAZIONI:
				m = irpef_anno.getDetrazioneAltre(getRedditoImponibileLordoAnnuoPresunto());
				break;

			case DETRAZIONEALTROFAMILIARE:
				// Dependant detractions apply only when the year's IRPEF data enable family
				// charges.
				if (irpef_anno.isDetrazioneCarichiDiFamiglia() ) {
					m = calcDetrazioneAltroFamiliare(getRedditoImponibileNettoAnnuoPresunto(), modalita);
				}
				break;

			case DETRAZIONECONIUGE:
				if (irpef_anno.isDetrazioneCarichiDiFamiglia() ) {
					m = calcDetrazioneAssimilabileConiuge(getRedditoImponibileNettoAnnuoPresunto(), modalita);
				}
				break;

			case DETRAZIONEFIGLI:
				// Children and large-family detractions are also skipped when the inherited
				// assegnoUnico flag is set.
				if (irpef_anno.isDetrazioneCarichiDiFamiglia() && !assegnoUnico) {
					m = calcDetrazioneMeseFigli(getRedditoImponibileNettoAnnuoPresunto(), modalita);
				}
				break;

			case DETRAZIONEONERI:
				m = irpef_anno.getDetrazioneOneri(getRedditoImponibileNettoAnnuoPresunto(), TipoCalcolo3.MESE);
				break;

			case DETRAZIONEREDDITOLAVORO:
				m = calcDetrazioneRedditoLavoroMese(getRedditoImponibileNettoAnnuoPresunto(), getPosizioneLav());
				break;

			// Besides computing the amount, this branch can add a description element to the
			// payslip and commit.
			case ULTERIOREDETRAZIONE:
				m = calcDetrazioneUlterioreMese(getRedditoImponibileNettoAnnuoPresunto(), getPosizioneLav());
				break;

			case DETRAZREDDITOPENSIONEEULTERIORE:
				m = calcDetrazioneAnnoRedditoPensioneEUlteriore(getRedditoImponibileNettoAnnuoPresunto());
				break;

			// Regional surcharge balance for the previous year: the amount due minus what was
			// already paid up to the previous month, split evenly over the instalments still to
			// come. Example: 300 due, 100 paid and 4 instalments left give 50 this month. No
			// previous-year record, no amount due, or no remaining instalment leaves null.
			case ADD_REGIONALE_SALDO:
				pfa_anno = getPosizionefiscaleanno();
				if (pfa_anno != null) {
					pfa_anno_prec = pfa_anno.getAnnoPrecedente();
					if (pfa_anno_prec != null) {
						// Payments are read up to getMeseRif() - 1, so the sum stops at the
						// previous month; index 4 of the returned list is the regional balance
						// paid.
						final List<Money> l = Irpef_Anno._getPagato(pfa_anno_prec, getMeseRif() - 1);
						final Money addiz_reg_saldo_pagata = l.get(4);
						final BigDecimal bd_dovuto2 = pfa_anno_prec._getAddizregionale();
						if (bd_dovuto2 != null) {
							final Money dovuto = Money.euro(bd_dovuto2);
							Money bd_residuo = dovuto;
							if (addiz_reg_saldo_pagata != null) {
								bd_residuo = bd_residuo.subtract(addiz_reg_saldo_pagata);
							}
							final int rate_residue = getRateAddizRegSaldoResidue();
							if (rate_residue > 0) {
								m = Irpef_Anno.divide(bd_residuo, rate_residue);
							}
						}
					}
				}
				break;

			case ADD_COMUNALE_SALDO:
				pfa_anno = getPosizionefiscaleanno();
				if (pfa_anno != null) {
					pfa_anno_prec = pfa_anno.getAnnoPrecedente();
					if (pfa_anno_prec != null) {
						final List<Money> l = Irpef_Anno._getPagato(pfa_anno_prec, getMeseRif() - 1);
						// Index 3 holds the municipal balance already paid; the amount due is the
						// previous year's residual municipal balance.
						final Money addiz_com_saldo_pagata = l.get(3);
						final BigDecimal bd_dovuto = pfa_anno_prec._getAddizcomunaleSaldoResiduo();
						if (bd_dovuto != null) {
							final Money dovuto = Money.euro(bd_dovuto);
							Money bd_residuo = dovuto;
							if (addiz_com_saldo_pagata != null) {
								bd_residuo = bd_residuo.subtract(addiz_com_saldo_pagata);
							}
							final int rate_residue = getRateAddizComSaldoResidue();
							if (rate_residue > 0) {
								m = Irpef_Anno.divide(bd_residuo, rate_residue);
							}
						}
					}
				}
				break;

			case ADD_COMUNALE_ACCONTO:
				pfa_anno = getPosizionefiscaleanno();
				if (pfa_anno != null) {
					final List<Money> l = Irpef_Anno._getPagato(pfa_anno, getMeseRif() - 1);
					// The advance belongs to the current year, so the current record is used and
					// index 2 of its payments list holds what was paid.
					final Money addiz_com_anticipo_pagata = l.get(2);
					final BigDecimal bd_dovuto = pfa_anno._getAddizcomunaleAnticipoDovuto();
					if (bd_dovuto != null) {
						final Money dovuto = Money.euro(bd_dovuto);
						Money bd_residuo = dovuto;
						if (addiz_com_anticipo_pagata != null) {
							bd_residuo = bd_residuo.subtract(addiz_com_anticipo_pagata);
						}
						final int rate_residue = getRateAddizComAnticipoResidue();
						// The remaining count includes the current month; with none left the
						// result stays null.
						if (rate_residue > 0) {
							m = Irpef_Anno.divide(bd_residuo, rate_residue);
						}
					}

				}
				break;

			case DETRAZIONEFAMIGLIENUMEROSE:
				if (irpef_anno.isDetrazioneCarichiDiFamiglia() && !assegnoUnico) {
					m = calcDetrazioneFamiglieNumerose();
				}
				break;

			default:
				// Every Rata constant has its own branch, so this is reached only by a constant
				// without one; a null key already fails at the switch with a NullPointerException.
				throw new RuntimeException("Situazione imprevista nel metodo getRata(): " + key);
			}
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}

		// Money.round is applied to any non-null amount; null passes through unchanged.
		if (m != null) {
			m = m.round();
		}

		return m;
	}

	/**
	 * Further work-income detraction: only when the year enables work detractions, for payslips
	 * after 2020, and while the profile option is on (on when unset). The amount comes from
	 * Irpef_Anno.calcUlterioreDetrazioneLavCuneoFiscale with the stored IRPEF days; a positive
	 * amount is also written to the payslip as a description element. Otherwise Money.euro() is
	 * returned.
	 */
	private Money calcDetrazioneUlterioreMese(Money imponibileFiscaleNettoAnnoPresunto, final Posizionelavoratore posLav) {
		Money ulterioreDetrazPerCuneoFiscale = Money.euro();
		final Irpef_Anno irpefAnno = getIrpefAnno();
		if (irpefAnno.isDetrazioniRedditoLavoro()) {
			// When the profile bases work detractions on the month, the presumed income is
			// recomputed as 12 times this month's net, replacing the value passed in.
			final Profilofiscale.STRATEGIA_DETRAZ_LAVORO optionL = Profilofiscale.getOpzioneDetrazLavOrDef(getProfilofiscale());
			if (optionL == Profilofiscale.STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_MESE) {
				imponibileFiscaleNettoAnnoPresunto = calcImponibileAnnuoNettoPresuntoDaRedditoNettoMese(it.galrodor.swing.Consts.DODICI, Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
			}

			// Reads the days stored by saveGgIrpef and throws when they are missing, so the days
			// must be saved first.
			final int ggIrpef = fetchGgIrpef(posLav);
			if (getCedolino().getAnno() > 2020) {

				final Profilofiscale profiloDetraz = getProfilofiscale();
				final boolean applicaUlterioreDetraz = Conversion.toBoolean(profiloDetraz.getOpzioneulterioredetraz(), true);
				if (applicaUlterioreDetraz) {

					ulterioreDetrazPerCuneoFiscale = irpefAnno.calcUlterioreDetrazioneLavCuneoFiscale(imponibileFiscaleNettoAnnoPresunto, ggIrpef, posLav.getMese());
					if (Money.isGreaterThanZero(ulterioreDetrazPerCuneoFiscale)) {
						final int anno = getAnnoRif();
						String descElemento = "";
						// Label chosen by reference year: 2020-2021 and 2025-2026 name their law,
						// and any other year gets the last text.
						if (anno == 2020 || anno == 2021) {
							descElemento = "Ulteriore detrazione da lavoro (L. 21/2020)";
						} else if (anno == 2025 || anno == 2026) {
							descElemento = "Ulteriore detrazione da lavoro (L. 207/2024)";
						} else {
							descElemento = ">>> CONTATTARE ASSISTENZA <<<";
						}

						// Adds a unique description element (creaCommentoUnivoco) on the first
						// retribution datum, stores the amount on it and commits straight away.
						final CedolinoElemento cedElem = getCedolino().creaCommentoUnivoco(posLav.getFirstDatoRetributivo(), descElemento);
						cedElem.setImportoAsMoney(ulterioreDetrazPerCuneoFiscale);
						CayennePoConnection.myCommit(0);
					}
				}
			}
		}
		return ulterioreDetrazPerCuneoFiscale;
	}

	/**
	 * PARENTELA only when the profile asks for effective family detractions configured for the
	 * year; any other option, or the default, keeps POSIZIONEFAMILIARE.
	 */
	private Modalita getModalita() {
		Modalita modalita = Modalita.POSIZIONEFAMILIARE;
		final Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE opzione = Profilofiscale.getOpzioneDetrazFamOrDef(getProfilofiscale());
		if (opzione == Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO) {
			modalita = Modalita.PARENTELA;
		}
		return modalita;
	}

	/**
	 * Municipal balance instalments still due, counting the current one; instalments start the
	 * month after the adjustment month. For subordinates, with the first instalment in month 3, 8
	 * in total and current month 5, 2 have passed and 6 remain. If the current month is before the
	 * first one the passed count is negative and the result exceeds the total.
	 */
	private int getRateAddizComSaldoResidue() {
		int rateResidue = 0;
		final Impresa impresa = getCedolino().getImpresa();
		final int rateTot = IrpefAddizionali.getNumEffettivoRateAddcomunaleSaldo(impresa);
		final int mesePrimaRata = DateUtils.monthAdd(getMeseConguaglio(), 1);
		if (getCedolino().isSubordinato()) {
			final int meseCorrente = getMeseRif();
			final int ratePassate = meseCorrente - mesePrimaRata;

			if (ratePassate < rateTot) {
				rateResidue = rateTot - ratePassate;
			}
		} else {
			// Other workers, with F the first instalment month, N the total, D..E the position's
			// months and C the adjustment month: N - (D - F) - (min(E, C - 1) - D + 1) + 1, where
			// the first subtraction applies only when D - F is below N.
			int meseDal = getCedolino().getPosizionePara().getCalDal().get(Calendar.MONTH) + 1;
			final int meseAl = getCedolino().getPosizionePara().getCalAl().get(Calendar.MONTH) + 1;
			int ratePassate = meseDal - mesePrimaRata;
			if (ratePassate < rateTot) {
				rateResidue = rateTot - ratePassate;
			}
			int ratefuture = MathUtils.min(meseAl, getMeseConguaglio() - 1) - meseDal + 1;
			rateResidue = rateResidue - ratefuture + 1;
		}
		return rateResidue;
	}

	/**
	 * Municipal advance instalments still due; the first instalment is fixed in month 3 and the
	 * total comes from the surcharge settings for the advance. The counting rules match the
	 * balance.
	 */
	private int getRateAddizComAnticipoResidue() {
		int rateResidue = 0;
		final int rateTot = _getIrpefAddizPerAcconto().getNumEffettivoRateAddcomunaleAconto();
		final int mesePrimaRata = 3;
		if (getCedolino().isSubordinato()) {
			final int meseCorrente = getMeseRif();
			final int ratePassate = meseCorrente - mesePrimaRata;

			if (ratePassate < rateTot) {
				rateResidue = rateTot - ratePassate;
			}
		} else {
			int meseDal = getCedolino().getPosizionePara().getCalDal().get(Calendar.MONTH) + 1;
			final int meseAl = getCedolino().getPosizionePara().getCalAl().get(Calendar.MONTH) + 1;
			int ratePassate = meseDal - mesePrimaRata;
			if (ratePassate < rateTot) {
				rateResidue = rateTot - ratePassate;
			}
			int ratefuture = MathUtils.min(meseAl, getMeseConguaglio() - 1) - meseDal + 1;
			rateResidue = rateResidue - ratefuture + 1;
		}
		return rateResidue;
	}

	/**
	 * Regional balance instalments still due, counted like the municipal balance but with the
	 * regional instalment total.
	 */
	private int getRateAddizRegSaldoResidue() {
		int rateResidue = 0;
		final Impresa impresa = getCedolino().getImpresa();
		final int rateTot = IrpefAddizionali.getNumEffettivoRateAddRegionale(impresa);
		final int mesePrimaRata = DateUtils.monthAdd(getMeseConguaglio(), 1);
		if (getCedolino().isSubordinato()) {
			final int meseCorrente = getMeseRif();
			final int ratePassate = meseCorrente - mesePrimaRata;

			if (ratePassate < rateTot) {
				rateResidue = rateTot - ratePassate;
			}
		} else {
			int meseDal = getCedolino().getPosizionePara().getCalDal().get(Calendar.MONTH) + 1;
			final int meseAl = getCedolino().getPosizionePara().getCalAl().get(Calendar.MONTH) + 1;
			int ratePassate = meseDal - mesePrimaRata;
			if (ratePassate < rateTot) {
				rateResidue = rateTot - ratePassate;
			}
			int ratefuture = MathUtils.min(meseAl, getMeseConguaglio() - 1) - meseDal + 1;
			rateResidue = rateResidue - ratefuture + 1;
		}
		return rateResidue;
	}


	/**
	 * The local flag is false, so the band logic is skipped and null is returned; the caller adds
	 * it with a null-tolerant sum.
	 */
	@Deprecated
	public static Money calcDetrazioneAnnoRedditoUlteriore(final Money reddito_imponibile_anno, final TipoCalcolo3 tipo) {
		Money d = null;
		final boolean bAltriRedditi = false;
		if (bAltriRedditi) {
			final MoneyRange range1 = MoneyRange.euro("0", "4800");
			final MoneyRange range2 = MoneyRange.euro("4800", "55000");
			final Money reddito_imponibile_rounded = reddito_imponibile_anno.roundDecimalsToUnit();
			if (range1.isIn(reddito_imponibile_rounded)) {
				d = Money.euro("1104");
			} else if (range2.isIn(reddito_imponibile_rounded)) {
				final Money m1 = Money.euro("1104");
				final Money m2 = Money.euro("55000");
				final Money m3 = Money.euro("50200");
				final Money m4 = m2.subtract(reddito_imponibile_anno);
				BigDecimal rapporto = m4.divide(m3);
				rapporto = Irpef_Anno.convertAliquota(rapporto);
				d = m1.multiply(rapporto);
			}
		}

		return d;
	}

	/**
	 * Sum of the pension detraction and the further-income amount; sumWithNull lets either part be
	 * null.
	 */
	public Money calcDetrazioneAnnoRedditoPensioneEUlteriore(final Money imponibile_fiscale_netto_anno) {
		Money tot = Money.euro();
		final Money detraz_per_pensione = subCalcDetrazioneMesePerPensione(imponibile_fiscale_netto_anno);
		final Money detraz_ulteriore_reddito = calcDetrazioneAnnoRedditoUlteriore(imponibile_fiscale_netto_anno, TipoCalcolo3.MESE);
		tot = Money.sumWithNull(detraz_per_pensione, detraz_ulteriore_reddito);
		return tot;
	}

	/**
	 * Monthly work-income detraction by profile option: the annual minimum over 12, the annual
	 * minimum per day times the stored IRPEF days, or the Irpef_Anno calculation on presumed
	 * income. Example for the day-based minimum: 30 days give minimum x 30 / 365. Returns
	 * Money.euro() when the year disables work detractions.
	 */
	private Money calcDetrazioneRedditoLavoroMese(Money imponibileFiscaleNettoAnnoPresunto, final Posizionelavoratore posLav) {
		Money m = Money.euro();
		final Irpef_Anno irpefAnno = getIrpefAnno();
		if (irpefAnno.isDetrazioniRedditoLavoro()) {
			final Profilofiscale.STRATEGIA_DETRAZ_LAVORO optionL = Profilofiscale.getOpzioneDetrazLavOrDef(getProfilofiscale());
			// Read before the switch, so even the twelfth-based option needs the days saved by
			// saveGgIrpef.
			final int ggIrpef = fetchGgIrpef(posLav);
			final Money detraz_minima_anno = irpefAnno.getDetrazioneLavoroMinima();
			switch (optionL) {
			case _DETRAZ_LAVORO_MINIMA_100x100:
				m = detraz_minima_anno.divide(it.galrodor.swing.Consts.DODICI);
				break;

			case DETRAZ_LAVORO_MINIMA:
				m = detraz_minima_anno.divide(GG_ANNO).multiply(new BigDecimal(ggIrpef));
				break;

			case DETRAZ_LAVORO_SU_REDDITO_MESE:
				// Recomputes presumed income as 12 times this month's net, replacing the value
				// passed in.
				imponibileFiscaleNettoAnnoPresunto = calcImponibileAnnuoNettoPresuntoDaRedditoNettoMese(it.galrodor.swing.Consts.DODICI, Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
				m = irpefAnno._calcDetrazioneRedditoLavoro2(imponibileFiscaleNettoAnnoPresunto, ggIrpef, posLav.getMese());
				break;

			case DETRAZ_LAVORO_SU_REDDITO_ANNO_PRESUNTO:
				m = irpefAnno._calcDetrazioneRedditoLavoro2(imponibileFiscaleNettoAnnoPresunto, ggIrpef, posLav.getMese());
				break;

			default:
				throw new RuntimeException("Errore: optionL = " + optionL);
			}
		}
		return m;
	}

	/**
	 * Reads the IRPEF days from the first detraction record of the position; throws when the
	 * record or its day count is missing, so saveGgIrpef must run first.
	 */
	private int fetchGgIrpef(final Posizionelavoratore posLav) {
		int ggIrpef = 0;
		final Posizionefiscaledetraz pf_detraz = Posizionefiscaledetraz.getFirst(posLav);
		if (pf_detraz != null) {
			final Short gg = pf_detraz.getGglavoro();
			if (gg == null) {
				throw new RuntimeException("rapportaAllAnno(): call to getGglavoro() returns NULL");
			} else {
				ggIrpef = gg;
			}
		} else {
			throw new RuntimeException("Posizionefiscaledetraz is null");
		}
		return ggIrpef;
	}


	/**
	 * Returns null unless the municipal advance is due this month; then the instalment comes from
	 * _getRata.
	 */
	public Money calcAddComunaleRataAcconto() {
		Money m = null;
		if (isRataAddComunaleAccontoDovuta()) {
			m = _getRata(Irpef_2007_Mese.Rata.ADD_COMUNALE_ACCONTO);
		}
		return m;
	}

	/**
	 * Returns null unless the municipal balance is due this month.
	 */
	public Money calcAddComunaleRataSaldo() {
		Money m = null;
		if (isRataAddComunaleSaldoDovuta()) {
			m = _getRata(Irpef_2007_Mese.Rata.ADD_COMUNALE_SALDO);
		}
		return m;
	}

	/**
	 * Returns null unless the regional balance is due this month.
	 */
	public Money calcAddRegionaleRataSaldo() {
		Money m = null;
		if (isRataAddRegionaleDovuta()) {
			m = _getRata(Irpef_2007_Mese.Rata.ADD_REGIONALE_SALDO);
		}
		return m;
	}

	/**
	 * Computes the nine monthly detraction instalments in a fixed order that savePosizione maps
	 * onto the detraction fields by index. Only sheet type 1 is accepted; other types throw. When
	 * the year disables detractions or no fiscal position exists, null is returned.
	 */
	private List<BigDecimal> calcDetrazioniMese(final boolean redditoMensileAZero) {

		List<BigDecimal> listRate = null;

		if (getIdTipoFoglio() != 1) {
			throw new RuntimeException("Situazione imprevista");
		}

		if (getIrpefAnno().isDetrazioni()) {

			// IRPEF days are saved first because the work-income and further detractions read them
			// back from this record, and rapportaAllaPosizione uses them for non-subordinates.
			final Posizionefiscaledetraz sf_detraz = getPosizionefiscaledetraz();
			saveGgIrpef(sf_detraz);
			final Posizionefiscale sf = getPosizioneFiscale();

			Money r1 = null;
			Money r2 = null;
			Money r3 = null;
			Money r4 = null;
			Money r5 = null;
			Money r6 = null;
			Money r7 = null;
			Money r8 = null;
			Money r9 = null;

			if (sf != null) {

				// With a zero monthly income no detraction is computed, yet nine zero entries are
				// still returned, so the stored fields are overwritten with zeros.
				if (!redditoMensileAZero) {
					r1 = _getRata(Rata.ALTREDETRAZIONI);
					r2 = _getRata(Rata.DETRAZIONEALTROFAMILIARE);
					r3 = _getRata(Rata.DETRAZIONECONIUGE);
					r4 = _getRata(Rata.DETRAZIONEFIGLI);
					r5 = _getRata(Rata.DETRAZIONEFAMIGLIENUMEROSE);
					r6 = _getRata(Rata.DETRAZIONEONERI);
					r7 = _getRata(Rata.DETRAZIONEREDDITOLAVORO);
					r8 = _getRata(Rata.DETRAZREDDITOPENSIONEEULTERIORE);
					r9 = _getRata(Rata.ULTERIOREDETRAZIONE);
				}

				BigDecimal bd1 = Money.toBigDecimal(r1);
				BigDecimal bd2 = Money.toBigDecimal(r2);
				BigDecimal bd3 = Money.toBigDecimal(r3);
				BigDecimal bd4 = Money.toBigDecimal(r4);
				BigDecimal bd5 = Money.toBigDecimal(r5);
				BigDecimal bd6 = Money.toBigDecimal(r6);
				BigDecimal bd7 = Money.toBigDecimal(r7);
				BigDecimal bd8 = Money.toBigDecimal(r8);
				BigDecimal bd9 = Money.toBigDecimal(r9);

				// Null instalments become zero, so every entry of the returned list is non-null.
				bd1 = nullToZero(bd1);
				bd2 = nullToZero(bd2);
				bd3 = nullToZero(bd3);
				bd4 = nullToZero(bd4);
				bd5 = nullToZero(bd5);
				bd6 = nullToZero(bd6);
				bd7 = nullToZero(bd7);
				bd8 = nullToZero(bd8);
				bd9 = nullToZero(bd9);


				// Index order: ALTREDETRAZIONI, DETRAZIONEALTROFAMILIARE, DETRAZIONECONIUGE,
				// DETRAZIONEFIGLI, DETRAZIONEFAMIGLIENUMEROSE, DETRAZIONEONERI,
				// DETRAZIONEREDDITOLAVORO, DETRAZREDDITOPENSIONEEULTERIORE, ULTERIOREDETRAZIONE.
				listRate = new ArrayList<BigDecimal>();
				listRate.add(bd1);
				listRate.add(bd2);
				listRate.add(bd3);
				listRate.add(bd4);
				listRate.add(bd5);
				listRate.add(bd6);
				listRate.add(bd7);
				listRate.add(bd8);
				listRate.add(bd9);

			}

		}

		return listRate;
	}

	/**
	 * Recomputes the IRPEF days, stores them on the given detraction record as a Short and
	 * commits; later reads through fetchGgIrpef and getGgLavorati depend on this.
	 */
	@Override
	public void saveGgIrpef(final Posizionefiscaledetraz sf_detraz) {
		final int gg_lavoro = calcGiorniLavoroIrpefPerPeriodo();
		final Short s_gg_lavoro = Conversion.intToShort(gg_lavoro);
		sf_detraz.setGglavoro(s_gg_lavoro);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Gross tax on a monthly income through Irpef_Anno, passing the position's parasubordinate
	 * data; a null income gives Money.euro().
	 */
	protected Money calcIrpefLordaMese(final Money reddito_imponibile, final Integer anno, final Posizionelavoratore pos_lav) {
		Money imposta_lorda_mese = Money.euro();
		if (reddito_imponibile != null) {
			imposta_lorda_mese = getIrpefAnno().calcIrpefLorda(reddito_imponibile, Irpef_Anno.TipoReddito.MENSILE, pos_lav.getToPosizioneparasubordinato());
		}
		return imposta_lorda_mese;
	}

	/**
	 * Spouse detraction: only the first spouse counts, only below the family income limit and only
	 * with a positive percentage at charge. Up to 15000 the base is reduced by 110 x income /
	 * 15000, e.g. 7500 gives base - 55 before convertAliquota; above that the band methods apply.
	 * The result is scaled to the position, which turns a zero amount into null; incomes at or
	 * above the limit return Money.euro() unscaled.
	 */
	@Override
	public Money calcDetrazioneAssimilabileConiuge(final Money reddito_imponibile, final Modalita modalita) {
		LOGGER.info("Calcolo detrazione coniuge a carico.");
		Money detrazione_effettiva = Money.euro();

		final List<Parentela> coniugi = getListConiugi(modalita);
		final Parentela coniuge = ListUtils.getFirst(coniugi);
		if (coniuge != null) {

			LOGGER.info("Coniuge: " + coniuge.getToPersonafisica2().getCognomeNome());

			final Money limite = Money.euro("15000");
			final MoneyRange range = new MoneyRange(Money.euro(), limite);

			if (reddito_imponibile != null) {
				LOGGER.info("Reddito imponibile anno: " + reddito_imponibile);

				if (reddito_imponibile.lessThan(Irpef_2007_Consts.LIMITE_REDDITO_DETRAZ_FAMILIARE)) {

					final BigDecimal perc_spettanza = getPercDiCarico(modalita, coniuge);

					LOGGER.info("Percentuale di spettanza della detrazione: " + Percentage.formatAsString(perc_spettanza));
					if (MathUtils.isGreaterThanZero(perc_spettanza)) {

						if (range.isIn(reddito_imponibile.roundDecimalsToUnit())) {
							BigDecimal aliquota = reddito_imponibile.divide(limite);
							aliquota = Irpef_Anno.convertAliquota(aliquota);

							LOGGER.info("Aliquota: " + Percentage.formatAsString(aliquota) + " (" + aliquota + ")");

							// A zero ratio, as for a zero income, gives no detraction here rather
							// than the full base.
							if (MathUtils.isZeroOrNull(aliquota)) {
								detrazione_effettiva = Money.euro();
							} else {
								final Money detrazione_base = Irpef_2007_Consts.DETRAZIONE_BASE_CONIUGE;
								final Money s = Money.euro("110");
								LOGGER.info("Detrazione base: " + detrazione_base);
								detrazione_effettiva = detrazione_base.subtract(s.multiply(aliquota));
								detrazione_effettiva = detrazione_effettiva.multiply(perc_spettanza);
								LOGGER.info("Detrazione effettiva: " + detrazione_effettiva);
							}
						} else {
							detrazione_effettiva = calcDetrazioneConiugeFascia2Mese(perc_spettanza, reddito_imponibile);
						}
					}
					// Scaling also runs when the percentage is not positive; the zero amount then
					// comes back as null.
					detrazione_effettiva = rapportaAllaPosizione(detrazione_effettiva);
					LOGGER.info("Detrazione effettiva rapportata al periodo di lavoro: " + detrazione_effettiva);
				}
			}
		} else {
			LOGGER.info("Nessun coniuge per il lavoratore");
		}
		return detrazione_effettiva;
	}

	/**
	 * Other-dependant detraction: each dependant's base times the shared ratio (limit - income) /
	 * limit and the percentage at charge, summed and scaled to the position. Example: income at a
	 * quarter of the limit gives a ratio of 0.75. No dependants, income at or above the limit, or
	 * a null income give Money.euro().
	 */
	@Override
	protected Money calcDetrazioneAltroFamiliare(final Money reddito_imponibile, final Modalita modalita) {
		LOGGER.info("Calcolo detrazione altro familiare a carico ");
		Money detrazione_effettiva_tot = Money.euro();

		final Lavoratore l = getLavoratore();
		final Cedolino c = getCedolino();
		final Irpef_Anno irpef_anno = c.getIrpefAnno();
		BigDecimal aliquota = null;

		if (reddito_imponibile != null) {
			LOGGER.info("Reddito imponibile anno: " + reddito_imponibile);

			if (reddito_imponibile.lessThan(Irpef_2007_Consts.LIMITE_REDDITO_DETRAZ_FAMILIARE)) {

				final List<Parentela> familiari_a_carico = getAltriFamiliariList(modalita);
				if (familiari_a_carico != null) {
					final int n = familiari_a_carico.size();

					if (n > 0) {
						final Money m2 = Irpef_2007_Consts.LIMITE_REDDITO_DETRAZ_FAMILIARE.subtract(reddito_imponibile);
						aliquota = m2.divide(Irpef_2007_Consts.LIMITE_REDDITO_DETRAZ_FAMILIARE);
						aliquota = Irpef_Anno.convertAliquota(aliquota);

						LOGGER.info("Aliquota: " + Percentage.formatAsString(aliquota) + " (" + aliquota + ")");

						if (MathUtils.isGreaterThanZero(aliquota)) {
							for (final Parentela parentela : familiari_a_carico) {
								final Money detrazione_base = Irpef_2007_Consts.DETRAZIONE_BASE_FAMILIARE_A_CARICO;
								LOGGER.info("Familiare: " + parentela.getToPersonafisica2().getCognomeNome());
								LOGGER.info("Detrazione base: " + detrazione_base);
								Money detrazione_effettiva = Money.euro();
								final BigDecimal perc_carico = getPercDiCarico(modalita, parentela);
								LOGGER.info("Percentuale di spettanza della detrazione: " + Percentage.formatAsString(perc_carico));
								if (MathUtils.isGreaterThanZero(perc_carico)) {
									detrazione_effettiva = detrazione_base.multiply(aliquota);
									detrazione_effettiva = detrazione_effettiva.multiply(perc_carico);
									LOGGER.info("Detrazione effettiva: " + detrazione_effettiva);
								}
								detrazione_effettiva_tot = detrazione_effettiva_tot.add(detrazione_effettiva);
							}
							LOGGER.info("Detrazione effettiva totale: " + detrazione_effettiva_tot);
						}

						// Scaled whenever dependants exist, so a zero total here becomes null.
						detrazione_effettiva_tot = rapportaAllaPosizione(detrazione_effettiva_tot);
					}
				}
			}
		}
		LOGGER.info("Detrazione effettiva totale rapportata al periodo di lavoro: " + detrazione_effettiva_tot);

		return detrazione_effettiva_tot;

	}

	/**
	 * Turns an annual amount into the position's share: one twelfth for subordinates regardless of
	 * days worked, or a 365th times the stored IRPEF days for others. Example: 1200 gives 100 to a
	 * subordinate; 730 gives 2 a day, so 40 for 20 days. A zero or negative amount returns null.
	 */
	protected Money rapportaAllaPosizione(final Money detraz_annua) {
		Money m = null;

		if (Money.isGreaterThanZero(detraz_annua)) {
			// Read for every worker, though only non-subordinates use it; a null day count fails
			// on shortValue.
			final Short gg_lavorati = getGgLavorati();
			final Posizionelavoratore pos_lav = getPosizioneLav();
			// Subordinati: quota mensile; altri: quota giornaliera per i giorni lavorati
			if (pos_lav.getToLavoratore().isSubordinato()) {
				final Money detraz_mese = detraz_annua.divide(12);
				m = detraz_mese;
			} else {
				final Money detraz_giorno = detraz_annua.divide(GG_ANNO);
				m = detraz_giorno.multiply(gg_lavorati.shortValue());
			}
		}
		return m;
	}

	/**
	 * getOrCreate may create the detraction record; its day count is null until saveGgIrpef fills
	 * it.
	 */
	private Short getGgLavorati() {
		final Posizionefiscaledetraz pf_detraz = Posizionefiscaledetraz.getOrCreate(getPosizioneLav());
		final Short gg_lavorati = pf_detraz.getGglavoro();
		return gg_lavorati;
	}

	/**
	 * Reverses rapportaAllaPosizione: a subordinate's monthly amount is multiplied by 12 or by the
	 * months counted in the year; a parasubordinate's amount is divided by its stored days and
	 * multiplied by 365 or by the presumed days worked. Example: 100 a month for a subordinate
	 * hired on 20 March and still employed gives 900; 50 over 10 days with 200 presumed days gives
	 * 1000. A null amount, or a worker who is neither, yields null.
	 */
	@Override
	public Money proiettaNellAnno(final Money detraz_posizione, final TipoPeriodo tipoperiodo) {
		Money detraz_anno = null;
		if (detraz_posizione != null) {

			final int anno = getAnnoRif();
			int gg_anno_presunti = 0;
			int mesi_anno_prev = 0;

			final Lavoratore l = getLavoratore();

			if (tipoperiodo == TipoPeriodo.APPLICA_TUTTA_LA_DETRAZIONE) {
				if (isSubordinato()) {
					mesi_anno_prev = 12;
				} else {
					gg_anno_presunti = GG_ANNO;
				}
			} else if (tipoperiodo == TipoPeriodo.APPLICA_DETRAZ_PER_PERIODO_DI_LAVORO) {
				if (isSubordinato()) {
					mesi_anno_prev = countMesi(l, anno);
				} else {
					final Irpef_Anno irpefAnno = getCedolino().getIrpefAnno();
					final List<Integer> list = irpefAnno.calcGgLavoroEPensioneAnno(TipoCalcolo4.ANNO_PRESUNTO);
					gg_anno_presunti = list.get(0);
					// Fifteen presumed days or fewer count as none, so the projection becomes
					// zero.
					if (gg_anno_presunti <= 15) {
						gg_anno_presunti = 0;
					}
				}
			} else {
				throw new RuntimeException("proiettaNellAnno(): situazione imprevista, tipoperiodo is " + tipoperiodo);
			}

			if (isSubordinato()) {
				detraz_anno = detraz_posizione.multiply(mesi_anno_prev);
			} else if (isParasubordinato()) {
				final Short ggLav = getGgLavorati();
				// The stored days must be positive; otherwise the result stays null.
				if (MathUtils.isGreaterThanZero(ggLav)) {
					final Money detrazGg = detraz_posizione.divide(ggLav.shortValue());
					detraz_anno = detrazGg.multiply(gg_anno_presunti);
				}
			}
		}
		return detraz_anno;
	}

	/**
	 * Months of the year covered by employment: from the hiring month (or January) to the
	 * termination month (or December), less one when hired after the 15th and one more when
	 * terminated on or before the 15th in the same year. Example: hired 20 March and terminated 10
	 * October gives 10 - 3 + 1 - 2 = 6.
	 */
	private static int countMesi(final Lavoratore l, final int anno) {
		int mesi = -1;
		final Date data_assunzione = l.getAssunzionedata();
		final Date data_cessazione = l.getCessazionedata();
		int mese_start = 1;
		int mese_end = 12;
		int arrotondamento = 0;

		final Calendar cal_start = DateUtils.date2Calendar(data_assunzione);
		final boolean b1 = DateUtils.isStessoAnno(anno, cal_start);
		if (b1) {
			mese_start = cal_start.get(Calendar.MONTH) + 1;
			final int day_start = cal_start.get(Calendar.DAY_OF_MONTH);
			if (day_start > 15) {
				arrotondamento = 1;
			}
		}

		// Hiring after the 15th and ending on or before the 15th each remove one month from the
		// count.
		boolean b2 = false;
		if (data_cessazione != null) {
			final Calendar cal_end = DateUtils.date2Calendar(data_cessazione);
			b2 = DateUtils.isStessoAnno(anno, cal_end);
			if (b2) {
				mese_end = cal_end.get(Calendar.MONTH) + 1;
				final int day_end = cal_end.get(Calendar.DAY_OF_MONTH);
				if (day_end <= 15) {
					arrotondamento++;
				}
			}
		}

		mesi = mese_end - mese_start + 1 - arrotondamento;
		return mesi;
	}

	/**
	 * Counts the days of the worker's year after moving its start and end to half-month boundaries
	 * with arrotondaCalAllaQuindicina.
	 */
	private static int ricalcolaGioniAnnoArrotondatiDaGgMese(final Lavoratore l, final int anno) {
		int gg = 0;
		final Anno tip = new Anno(l, anno);
		if (tip != null) {
			final Calendar start = tip.getCalStart();
			final Calendar end = tip.getCalEnd();
			final Calendar start2 = arrotondaCalAllaQuindicina(start, TipoDalAl.DAL);
			final Calendar end2 = arrotondaCalAllaQuindicina(end, TipoDalAl.AL);
			final TimeInterval tip2 = new TimeInterval(start2, end2);
			gg = tip2.countDaysBetween();
		}
		return gg;
	}

	/**
	 * DAL marks a start date and AL an end date for arrotondaCalAllaQuindicina.
	 */
	public enum TipoDalAl {
		DAL, AL
	}

	/**
	 * Rounds a date to a month boundary: a start on or before the 15th moves to the 1st, a later
	 * start to day max + 1, which a lenient calendar (the default) rolls to the 1st of the next
	 * month; an end on or before the 15th moves to day 0, the last day of the previous month, a
	 * later end to the month's last day. Example: start 20 March gives 1 April, end 10 October
	 * gives 30 September. A null input returns null.
	 */
	private static Calendar arrotondaCalAllaQuindicina(final Calendar cal, final TipoDalAl tipo) {
		Calendar cal2 = null;
		if (cal != null) {
			// The clone leaves the caller's calendar unchanged; the cast requires a
			// GregorianCalendar and throws ClassCastException for any other Calendar subclass.
			cal2 = (GregorianCalendar) cal.clone();
			int gg = cal2.get(Calendar.DAY_OF_MONTH);
			final int mese = cal2.get(Calendar.MONTH) + 1;
			final int anno = cal2.get(Calendar.YEAR);
			final int gg_max_mese = DateUtils.getLastDayOfTheMonthNumber(mese, anno);

			if (tipo == TipoDalAl.DAL) {
				if (gg <= 15) {
					gg = 1;
				} else {
					gg = gg_max_mese + 1;
				}
			} else if (tipo == TipoDalAl.AL) {
				if (gg <= 15) {
					gg = 0;
				} else {
					gg = gg_max_mese;
				}
			}
			cal2.set(Calendar.DAY_OF_MONTH, gg);
		}
		return cal2;
	}

	/**
	 * Writes the year-end adjustment onto the payslip of the given sheet: the sign of diff picks
	 * one of three element ids, the absolute value is stored, and a second element records the
	 * year's net tax due. getOrCreate makes reruns update the same elements. Nothing happens for a
	 * null diff or when the payslip entity is missing.
	 */
	@Override
	public void addElementiConguaglio(BigDecimal diff, final int idtipofoglio) {
		if (diff != null) {
			final Posizionelavoratore pos_lav = getPosizioneLav();
			final Datoretributivo _dato_retrib = pos_lav.getFirstDatoRetributivo();
			final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = it.galrodor.paghe.logic.paghe.Cedolino.get(pos_lav, idtipofoglio);
			if (_dbentitycedolino != null) {
				Integer idelem = 0;
				// Example: diff -50 picks the negative-sign element and stores 50.
				if (MathUtils.isGreaterThanZero(diff)) {
					idelem = 9601;
				} else if (MathUtils.isLessThanZero(diff)) {
					idelem = 4504;
				} else if (MathUtils.isZero(diff)) {
					idelem = 9603;
				} else {
					// A non-null BigDecimal always matches one of the three sign tests above, so
					// this branch is not reached.
					throw new RuntimeException("Situazione imprevista nel metodo addElementiConguaglio()");
				}

				diff = diff.abs();

				final CedolinoElemento ced_elem1 = CedolinoElemento.getOrCreate(_dbentitycedolino, _dato_retrib, idelem, 1, 9);
				ced_elem1.setCalcolato(Consts.SHORT_TRUE);
				ced_elem1.setImporto(diff);
				ced_elem1.setQuantita(1);

				// The local flag is true, so the net-tax element is written every time.
				final boolean bEsplicaConguaglio = true;
				if (bEsplicaConguaglio) {
					final Posizionefiscaleanno pfa = getPosizionefiscaleanno();
					final BigDecimal tot_irpef_lorda_dovuta = pfa.getImpostalordaDovuta();
					final BigDecimal irpef_netta_dovuta = pfa.getImpostanettaDovuta();
					idelem = 1009;
					final CedolinoElemento ced_elem3 = CedolinoElemento.getOrCreate(_dbentitycedolino, _dato_retrib, idelem, 4, 9);
					ced_elem3.setCalcolato(Consts.SHORT_TRUE);
					ced_elem3.setImporto(irpef_netta_dovuta);
					ced_elem3.setQuantita(1);
					ced_elem3.setNote("Irpef netta anno dovuta");
				}

				// One commit covers both elements.
				CayennePoConnection.myCommit(0);
			}
		}
	}


	/**
	 * Month's gross taxable income for a sheet: taxable competences minus employee INPS
	 * contributions, plus contributions attributed to TS elements, then minus INAIL,
	 * bilateral-body, other-body and Posizionefisold contributions.
	 */
	@Deprecated
	private Money _calcImponibileIrpefLordoMese(final int idtipofoglio) {
		Money imp_irpef_lordo_mese = null;
		final Money tot_competenze_imponibili_irpef = calcTotCompetenzeImponibileIrpefMese(idtipofoglio, Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
		if (tot_competenze_imponibili_irpef != null) {
			imp_irpef_lordo_mese = tot_competenze_imponibili_irpef;

			if (getCedolino().getInps() != null) {
				BigDecimal contributi_inps_mese_foglio = null;
				final Inps inps = getCedolino().getInps();
				final Posizioneprevidenziale posPrev = inps.getPosizionePrevidenzialeFoglio(false);
				// Sheet id -1 stands for the whole month, so contributions are fetched across the
				// worker's retribution data rather than from one position.
				if (idtipofoglio == -1) {
					contributi_inps_mese_foglio = Datoretributivo.fetchContributiInpsMeseCaricoLav(getCedolino().getLavoratore(), getCedolino().getMese(), getCedolino().getAnno());
				} else if (posPrev != null) {
					contributi_inps_mese_foglio = posPrev.getContribtotcaricolav();
				}

				Money contributi_su_voci_a_ts_imponibili_contrib = null;
				if (posPrev != null) {
					contributi_su_voci_a_ts_imponibili_contrib = Money.euro(calcContribVociTsImponibiliContrib(posPrev));
				}

				imp_irpef_lordo_mese = tot_competenze_imponibili_irpef.subtractWithNull(contributi_inps_mese_foglio).addWithNull(contributi_su_voci_a_ts_imponibili_contrib);
				// A non-positive result is forced to zero only when the payslip has TS elements;
				// otherwise a negative figure is kept.
				if (!Money.isGreaterThanZero(imp_irpef_lordo_mese)) {
					final boolean b = getCedolino().areVociTs();
					if (b) {
						imp_irpef_lordo_mese = Money.ZERO_EURO;
					}
				}
			}

			final Inail inail = getCedolino().getInail();
			if (inail != null) {
				BigDecimal contributi_inail = null;
				final Posizioneinail posPrev = inail.getPosizioneprevidenziale();
				if (posPrev != null) {
					contributi_inail = posPrev.getContribtotcaricolav();
				}
				imp_irpef_lordo_mese = imp_irpef_lordo_mese.subtractWithNull(contributi_inail);
			}

			final BigDecimal contribEntiBilat = getCedolino().fetchTotEnteBilaterale(idtipofoglio);
			imp_irpef_lordo_mese = imp_irpef_lordo_mese.subtractWithNull(contribEntiBilat);

			if (getCedolino().getAltroEnte() != null) {
				imp_irpef_lordo_mese = imp_irpef_lordo_mese.subtractWithNull(Money.euro(AltroEnte.fetchContribAltroenteMeseCaricoLavStatic(getPosizioneLav(), idtipofoglio)));
			}
			final Posizionefisold posFis = Posizionefisold.get(getPosizioneLav(), Tipofoglio.get(idtipofoglio));
			if (posFis != null) {
				final BigDecimal quotaFisLav = posFis.getContributolav();
				imp_irpef_lordo_mese = imp_irpef_lordo_mese.subtractWithNull(quotaFisLav);
			}
		}
		return imp_irpef_lordo_mese;
	}

	/**
	 * Employee contributions attributable to TS elements subject to INPS: each element's amount
	 * times the position's employee rate, summed; null when there are no such elements.
	 */
	private BigDecimal calcContribVociTsImponibiliContrib(final Posizioneprevidenziale posPrev) {
		Datoretributivo.fetchContributiInpsMeseCaricoLav(getCedolino().getLavoratore(), getCedolino().getMese(), getCedolino().getAnno());
		posPrev.getContribtotcaricolav();

		final List<CedolinoElemento> list = CedolinoElemento.getListVociTsSoggetteInps(getPosizioneLav(), null, getIdTipoFoglio());
		BigDecimal contribTot = null;
		if (list != null) {
			for (final CedolinoElemento cedelem : list) {
				final Datoretributivo dato = cedelem.getToDatoretributivo();
				final BigDecimal contributiinpsDat = dato.getContributiinpsDat();
				final BigDecimal contributiinps = dato.getContributiinpsLav();

				final BigDecimal aliquota = posPrev.getAliquotatotcaricolav();
				final BigDecimal contrib = cedelem.getImporto().multiply(aliquota);
				contribTot = MathUtils.sumWithNull(contribTot, contrib);

			}
		}
		return contribTot;
	}

	/**
	 * Month's net income for a sheet: taxable competences less employee contributions computed
	 * with the same element filter.
	 */
	@Deprecated
	private Money calcRedditoNettoMesePerFoglio(final int idtipofoglio, final Ritenute.FILTRO_ELEMENTI filtro) {
		Money redditoNettoMeseFoglio = null;
		final Money competenze_imponibili_irpef = calcTotCompetenzeImponibileIrpefMese(idtipofoglio, filtro);
		redditoNettoMeseFoglio = calcDalLordoAlNettoDeiContributiLav(competenze_imponibili_irpef, filtro);
		return redditoNettoMeseFoglio;
	}

	/**
	 * Returns [taxable net, deductions] for the month. The impatriate reduction is applied to the
	 * gross first; deductions are computed only on sheet type 1, as the sports franchise for a
	 * sports parasubordinate or as DEDUZIONI_TOT otherwise, and stored when save is true. Example:
	 * gross 2000 and deductions 300 give [1700, 300]. A null gross gives the values of two
	 * Money.euro() amounts.
	 */
	private List<BigDecimal> calcImponibileNettoMese(Money reddito_imp_lordo_mese, final boolean save) {
		Money reddito_imp_netto_mese = Money.euro();
		Money deduzioni_mese = Money.euro();

		if (reddito_imp_lordo_mese != null) {
			reddito_imp_lordo_mese = applicaImpatriato(reddito_imp_lordo_mese);

			if (getIdTipoFoglio() == 1) {

				Posizioneparasubordinato posPara = null;
				if (getLavoratore().isParasubordinato()) {
					posPara = getPosizionePara();
				}
				if (posPara != null && posPara.isSportivo()) {
					deduzioni_mese = calcDeduzioneSportivo(posPara, reddito_imp_lordo_mese);
				} else {
					deduzioni_mese = _getRata(Rata.DEDUZIONI_TOT);
				}
				// The stored deductions are written before the 2026 additions below, so the record
				// does not include them.
				if (save) {
					final Posizionefiscale sf = getPosizioneFiscale();
					sf.setDeduzapplicate(Money.toBigDecimal(deduzioni_mese));
					CayennePoConnection.myCommit(0);
				}
			}
			// For reference year 2026 only, two profile options add the totals of two payslip
			// element codes to the deductions.
			if (this.getAnnoRif() == 2026) {
				final Profilolavoratore profiloLav = Profilolavoratore.getOrCreate(getLavoratore());
				final boolean b1 = Profiloconfig.isOpzioneEnabled(profiloLav, 114);
				final boolean b2 = Profiloconfig.isOpzioneEnabled(profiloLav, 115);
				if (b1) {
					final Money maggiorazioniNotturnoFestivi = CedolinoElemento.getTot(getPosizioneLav(), 1016);
					deduzioni_mese = Money.sumWithNull(deduzioni_mese, maggiorazioniNotturnoFestivi);
				}
				if (b2) {
					final Money aumentiContrattuali = CedolinoElemento.getTot(getPosizioneLav(), 1017);
					deduzioni_mese = Money.sumWithNull(deduzioni_mese, aumentiContrattuali);
				}
			}

			reddito_imp_netto_mese = Money.subtractWithNull(reddito_imp_lordo_mese, deduzioni_mese);
		}

		final BigDecimal a = Money.getValue(reddito_imp_netto_mese);
		final BigDecimal b = Money.getValue(deduzioni_mese);

		final List<BigDecimal> netto = new ArrayList<BigDecimal>();
		netto.add(a);
		netto.add(b);
		return netto;
	}

	/**
	 * Sports deduction: the unused part of the annual franchise, capped at this month's gross. The
	 * franchise already used is gathered from earlier positions by different sources, depending on
	 * whether there is a single relationship with the same employer and whether the year is 2024,
	 * plus any custom paid amount. Example: 100 of franchise left and a month gross of 250 give
	 * 100. Non-sports positions return Money.euro().
	 */
	private Money calcDeduzioneSportivo(final Posizioneparasubordinato posPara, final Money imponibileLordoMese) {
		Money deduzione = Money.euro();
		if (posPara.isSportivo()) {

			final int anno = posPara.getAnnoriferimento();
			final Parasubordinato para = posPara.getToParasubordinato();
			final int finoAlMese = DateUtils.getMese(posPara.getAl());
			BigDecimal franchigiaUtilizzataPosizioniPrec = null;

			BigDecimal imponibileLordoAnnoPosizioniPrec = Consts.BD_ZERO;
			final Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(posPara.getToLavoratore(), getAnnoRif());

			final boolean usaAppEsistenteDoveNecessario = true;
			if (posPara.isSoloUnRapportoDiLavoroConLoStessoDatore()) {
				if (anno == 2024) {
					imponibileLordoAnnoPosizioniPrec = Posizionefiscale.calcolaImponibileFiscaleAnnoPerCf(para, finoAlMese, anno);
					franchigiaUtilizzataPosizioniPrec = imponibileLordoAnnoPosizioniPrec;
					BigDecimal customImponibileFiscale = null;
					if (pfaCustom != null) {
						customImponibileFiscale = pfaCustom.getImponibileIrpefLordoTot();
					}
					franchigiaUtilizzataPosizioniPrec = MathUtils.sumWithNull(franchigiaUtilizzataPosizioniPrec, customImponibileFiscale);
				} else {
					franchigiaUtilizzataPosizioniPrec = Posizionefiscale.fetchDeduzioniPregressePerCf(para, finoAlMese, anno, usaAppEsistenteDoveNecessario);
					BigDecimal customImponibileFiscale = null;
					if (pfaCustom != null) {
						customImponibileFiscale = pfaCustom.getImponibileIrpefLordoTot();
					}
					franchigiaUtilizzataPosizioniPrec = MathUtils.sumWithNull(franchigiaUtilizzataPosizioniPrec, customImponibileFiscale);
				}
			} else {
				if (anno == 2024) {
					final BigDecimal imponibileFiscaleLordo = Posizionefiscale.calcolaImponibileFiscaleLordoAnnoPerCf(para, finoAlMese, anno, usaAppEsistenteDoveNecessario);
					final BigDecimal imponibileNettoFetched = Posizionefiscale.fetchImponibileFiscaleAnnoPerCf(para, finoAlMese, anno, Posizionefiscale.TIPO_REDDITO.NETTO,
							usaAppEsistenteDoveNecessario);
					// With several relationships in 2024 the used franchise is the gap between the
					// gross and net taxable income fetched per Cf.
					franchigiaUtilizzataPosizioniPrec = MathUtils.subtractWithNull(imponibileFiscaleLordo, imponibileNettoFetched);
				} else {
					franchigiaUtilizzataPosizioniPrec = Posizionefiscale.fetchDeduzioniPregressePerCf(para, finoAlMese, anno, usaAppEsistenteDoveNecessario);
					BigDecimal customImponibileFiscale = null;
					if (pfaCustom != null) {
						customImponibileFiscale = pfaCustom.getImponibileIrpefLordoTot();
					}
					franchigiaUtilizzataPosizioniPrec = MathUtils.sumWithNull(franchigiaUtilizzataPosizioniPrec, customImponibileFiscale);
				}
			}

			// La deduzione è la franchigia annua non ancora utilizzata, entro l'imponibile del mese
			final BigDecimal maxFranchigiaAnnua = CedolinoSportivo.franchigiaImponibileFiscale;
			BigDecimal franchigiaResidua = Consts.BD_ZERO;
			franchigiaResidua = MathUtils.subtractWithNull(maxFranchigiaAnnua, franchigiaUtilizzataPosizioniPrec);
			// An over-used franchise is floored at zero, so the residual is never negative.
			if (MathUtils.isLessThanZero(franchigiaResidua)) {
				franchigiaResidua = Consts.BD_ZERO;
			}

			deduzione = Money.min(Money.euro(franchigiaResidua), imponibileLordoMese);
		}
		return deduzione;
	}


	/**
	 * Presumed annual net from this month's net times the given number of monthly payments, after
	 * the impatriate reduction; no presumed deductions are subtracted.
	 */
	public Money calcImponibileAnnuoNettoPresuntoDaRedditoNettoMese(final BigDecimal mensilita, final Ritenute.FILTRO_ELEMENTI filtro) {
		final List<Money> list = calcRedditoAnnuoPresuntoDaRedditoNettoMese(mensilita, filtro);
		final Money redditoNettoAnno = list.get(1);
		Money imponibileNetto = applicaImpatriato(redditoNettoAnno);
		final Money deduzioniAnnuePresunte = null;
		imponibileNetto = Money.subtractWithNull(imponibileNetto, deduzioniAnnuePresunte);
		return imponibileNetto;
	}

	/**
	 * Presumed annual gross from the profile strategy, reduced by the impatriate percentage, minus
	 * deductions computed on the unreduced gross.
	 */
	@Override
	public Money getImponibileIrpefNettoAnnoPresunto() {
		Money imponibile_anno_presunto = getImponibileLordoAnnoPresunto();
		final Money deduzione_anno = getIrpefAnno().getDeduzioniComplessive(imponibile_anno_presunto, TipoCalcolo3.ANNO_PRESUNTO);
		imponibile_anno_presunto = applicaImpatriato(imponibile_anno_presunto);

		final Money _reddito_imponibile_netto_anno_presunto = Money.subtractWithNull(imponibile_anno_presunto, deduzione_anno);

		return _reddito_imponibile_netto_anno_presunto;
	}

	/**
	 * Takes employee INPS and other-body contributions, computed with the given filter, off the
	 * competences; a missing entity leaves the amount unchanged.
	 */
	private Money calcDalLordoAlNettoDeiContributiLav(final Money competenze_imponibili_irpef, final Ritenute.FILTRO_ELEMENTI filtro) {
		Money imponibileLordoMeseTeorico = competenze_imponibili_irpef;
		if (getCedolino().getInps() != null) {
			final RitenuteInpsPosizione list = getCedolino().getInps().calcPosizione(filtro);
			if (list != null) {
				final BigDecimal contributi_inps = list.getContribLav();
				imponibileLordoMeseTeorico = imponibileLordoMeseTeorico.subtractWithNull(contributi_inps);
			}
		}
		final AltroEnte altroEnte = getCedolino().getAltroEnte();
		if (altroEnte != null) {
			final RitenuteInpsPosizione list = altroEnte.calcPosizione(filtro);
			if (list != null) {
				final BigDecimal contributi_altri = list.getContribLav();
				imponibileLordoMeseTeorico = imponibileLordoMeseTeorico.subtractWithNull(contributi_altri);
			}
		}
		return imponibileLordoMeseTeorico;
	}


	/**
	 * Returns [month net, presumed annual net, zero], scaled by the given number of monthly
	 * payments. With SOLO_RICORRENTI a subordinate's annual figure comes from the
	 * getRetribGlobaleDiFattoMensileFtPc retribution net of INPS contributions; otherwise this
	 * month's net is multiplied. Unsupported filters throw IllegalArgumentException.
	 */
	@Override
	@Deprecated
	protected List<Money> calcRedditoAnnuoPresuntoDaRedditoNettoMese(final BigDecimal mensilita, final FILTRO_ELEMENTI filtro) {

		final List<Money> list = new ArrayList<Money>();

		Money redditoNettoAnno = null;
		Money redditoNettoMese = calcRedditoNettoMesePerFoglio(getCedolino().getIdTipoFoglio(), filtro);
		final Money _reddito_mese_per_voci_occasionali_escluse_mensilita_aggiuntive = Money.euro();

		final Money totElemDecontrib = Money.ZERO_EURO;
		redditoNettoMese = Money.sumWithNull(redditoNettoMese, totElemDecontrib);

		final Inps _inps = getCedolino().getInps();

		if (FILTRO_ELEMENTI.SOLO_RICORRENTI == filtro) {
			if (isSubordinato()) {

				final Money rgf = getCedolino().getRetribuzione(datoEuristico).getRetribGlobaleDiFattoMensileFtPc();

				// Without that retribution the annual figure stays null.
				if (rgf != null) {
					Money rgfNetto = rgf;
					if (_inps != null) {
						Money a = _inps.calcContributiCaricoLavoratore(rgf);
						a = Money.subtractWithNull(a, totElemDecontrib);
						rgfNetto = Money.subtractWithNull(rgf, a);
					}

					redditoNettoAnno = rgfNetto.multiply(mensilita);

					// Confronto con il reddito annuo ricavato dal netto del mese corrente
					final Money a2 = redditoNettoMese.multiply(mensilita);
					if (a2 != null) {
						// Threshold passed to checkIncongruenza; a mismatch only logs a warning,
						// and the retribution-based figure is kept.
						final int soglia = 1000;
						if (MathUtils.checkIncongruenza(a2.getValue(), redditoNettoAnno.getValue(), soglia)) {
							LOGGER.log(Level.WARNING, "Modalità di calcolo differenti del reddito annuo presunto (il primo valore è quello preso in considerazione)");
						}
					}
				}
			} else {
				redditoNettoAnno = redditoNettoMese.multiply(mensilita);
			}
		} else if (FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI == filtro) {
			redditoNettoAnno = redditoNettoMese.multiply(mensilita);

		} else {
			throw new IllegalArgumentException("Filtro non gestito: " + filtro);
		}

		if (mensilita != null) {
			list.add(redditoNettoMese);
			list.add(redditoNettoAnno);
			list.add(_reddito_mese_per_voci_occasionali_escluse_mensilita_aggiuntive);

		} else {
			throw new RuntimeException("Errore grave: impossibile determinare il numero di mensilita annuali ai fini irpef");
		}

		return list;
	}

	/**
	 * Projects a period's gross onto the year as gross / days worked x expected days, e.g. 1000
	 * over 20 days with 365 expected days gives 18250. Returns [period gross, annual]; zero or
	 * negative days, or a null gross, throw.
	 */
	private List<Money> getImponibileIrpefLordoAnnuoPresuntoDaImponibileIrpefLordoPeriodo(final int gg_lavorati, final BigDecimal gg_anno_previsti) {
		final List<Money> list = new ArrayList<Money>();

		Money _reddito_annuo_presunto = null;
		final Money reddito_mese_corrente = _calcImponibileIrpefLordoMese(getIdTipoFoglio());
		if (gg_lavorati > 0) {
			if (reddito_mese_corrente != null) {
				_reddito_annuo_presunto = reddito_mese_corrente.divide(gg_lavorati).multiply(gg_anno_previsti);

				list.add(reddito_mese_corrente);
				list.add(_reddito_annuo_presunto);
			} else {
				throw new RuntimeException("Errore grave: impossibile determinare il reddito_mese_corrente ai fini irpef");
			}
		} else {
			throw new RuntimeException("Errore grave: impossibile determinare il numero di mensilita annuali ai fini irpef");
		}

		return list;
	}

	/**
	 * Regional instalment window runs from the month after the adjustment month for the configured
	 * number of instalments, e.g. first month 3 and 9 instalments give months 3 to 11.
	 * Subordinates test the current month; other workers qualify when either the start or the end
	 * month of their position falls in the window.
	 */
	public boolean isMeseRataAddRegionale() {
		boolean b = false;
		final Impresa impresa = getCedolino().getImpresa();
		final int mese_prima_rata = DateUtils.monthAdd(getMeseConguaglio(), 1);
		final int num_rate = IrpefAddizionali.getNumEffettivoRateAddRegionale(impresa);
		final int mese_end = mese_prima_rata + num_rate - 1;
		final int mese_corr = getMeseRif();
		if (getCedolino().isSubordinato()) {

			b = DateUtils.isMonthInRange(mese_corr, mese_prima_rata, mese_end);
		} else {
			final Posizioneparasubordinato posPara = getCedolino().getPosizionePara();
			final boolean b1 = DateUtils.isMonthInRange(posPara.getCalDal().get(Calendar.MONTH) + 1, mese_prima_rata, mese_end);
			final boolean b2 = DateUtils.isMonthInRange(posPara.getCalAl().get(Calendar.MONTH) + 1, mese_prima_rata, mese_end);
			b = b1 || b2;
		}
		return b;
	}

	/**
	 * Lets the nine detraction entries be summed and stored without null checks.
	 */
	private BigDecimal nullToZero(final BigDecimal bd) {
		if (bd == null) {
			return Consts.BD_ZERO;
		} else {
			return bd;
		}
	}

	/**
	 * True when the fiscal position carries the norecalc flag; calcPosizione then leaves the
	 * stored net tax untouched. No fiscal position means false.
	 */
	@Override
	protected boolean isReadOnly() {
		boolean b = false;
		final Posizionefiscale pf = getPosizioneFiscale();
		if (pf != null) {
			final Short s = pf.getNorecalc();
			b = Conversion.toBoolean(s);
		}
		return b;
	}

	/**
	 * Presumed annual income under the profile's strategy, index 2 of the
	 * calcImponibileLordoAnnoPresunto list. Runs checkStrategia once per instance; without a
	 * fiscal profile it shows a warning dialog and returns null.
	 */
	@Override
	@Deprecated
	public Money getImponibileLordoAnnoPresunto() {

		Money _reddito_imponibile_anno_presunto = null;
		List<Object> list = null;
		final Profilofiscale profilofiscale = getProfilofiscale();

		if (profilofiscale != null) {
			final STRATEGIA_REDDITO_ANNUO idstrategia_s = Profilofiscale.getOpzioneRedditoPresuntoOrDef(getLavoratore(), profilofiscale);
			if (!bCheckStrategia) {
				checkStrategia(idstrategia_s);
				bCheckStrategia = true;
			}
			list = calcImponibileLordoAnnoPresunto(idstrategia_s);
			_reddito_imponibile_anno_presunto = (Money) list.get(2);
		} else {
			Global.showWarning("Profilo fiscale assente, verificare nel pannello Configurazione e salvare.");
		}

		return _reddito_imponibile_anno_presunto;
	}

	/**
	 * Part-time consistency checks for subordinates, each shown as a dialog unless in batch mode
	 * or with warnings hidden, and always logged: the contractual part-time percentage must be
	 * set; with horizontal part-time and at most one position in the month it must match the
	 * month's; with vertical or mixed part-time a mismatch makes the strategies rejected by isOk
	 * unusable.
	 */
	@SuppressWarnings("boxing")
	private void checkStrategia(final STRATEGIA_REDDITO_ANNUO id) {
		if (getLavoratore().isSubordinato()) {
			final Subordinato sub = getLavoratore().getToSubordinato();
			final Posizionesubordinato pos_sub = getPosizioneSub();
			final boolean pt_h = pos_sub.isPartTimeOrizzontale();
			final boolean pt_v = pos_sub.isParttimeVerticale();
			final boolean pt_m = pos_sub.isParttimeMisto();
			final String s1 = "Si consiglia di correggere il valore nella maschera " + GuiPaths.toHtml(GuiPaths.SUBORDINATI_CONFIG_CONTRATTO);
			final String s2 = "Verificare le opzioni selezionate nella maschera " + GuiPaths.toHtml(GuiPaths.SUBORDINATI_CONFIG_FISCALITA);

			if (pt_h || pt_v || pt_m) {
				final BigDecimal pt_contratto = pos_sub.getParttimecontratto();
				if (MathUtils.isZeroOrNull(pt_contratto)) {

					final String msg = "Attenzione: non risulta specificata la percentuale di part-time contrattuale.<br/>" + s1;
					if (!getCedolino().isBatchMode() && !getCedolino().isHideWarnings()) {
						Global.showWarning(it.galrodor.swing.beans.Global.addHtmlTags(msg));
					}
					LOGGER.warning(msg);
				} else {
					final BigDecimal pt_mese = pos_sub.calcParttimeOrario();
					final List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(getLavoratore(), getMeseRif(), getAnnoRif());

					if (ListUtils.getSize(posizioni) <= 1) {
						if (pt_h) {
							if (compareLazy(pt_contratto, pt_mese) != 0) {
								final String msg = "Attenzione: la percentuale di part-time contrattuale e mensile devono coincidere per un lavoratore con pt-orizzontale.<br/>" + s1;
								if (!getCedolino().isBatchMode() && !getCedolino().isHideWarnings()) {
									Global.showWarning(it.galrodor.swing.beans.Global.addHtmlTags(msg));
								}
								LOGGER.warning(msg);
							}
						}
					}

					if (pt_m || pt_v) {
						if (compareLazy(pt_contratto, pt_mese) != 0) {
							if (!isOk(id)) {
								final String msg = "Attenzione: impossibile impiegare la strategia <i>" + id.toString() + "</i> per determinare il reddito annuo.<br/>" + s2;
								if (!getCedolino().isBatchMode() && !getCedolino().isHideWarnings()) {
									Global.showWarning(it.galrodor.swing.beans.Global.addHtmlTags(msg));
								}
								LOGGER.warning(msg);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * False for the five strategies listed, true for every other one.
	 */
	private boolean isOk(final STRATEGIA_REDDITO_ANNUO id) {
		boolean b = true;
		if (id == STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI || id == STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI
				|| id == STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_MENSILITA_SOLARI || id == STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_12_MENSILITA || id == STRATEGIA_REDDITO_ANNUO.INCREMENTALE) {
			b = false;
		}
		return b;
	}

	/**
	 * Compares two values after rounding each to four decimals, e.g. 0.50004 and 0.5 compare
	 * equal. A null second value returns 1, so it counts as different.
	 */
	public static int compareLazy(final BigDecimal bd1, final BigDecimal bd2) {
		int r = 1;
		final int uniemens_digits = 4;
		final BigDecimal bd3 = MathUtils.roundDecimal(bd1, uniemens_digits);
		if (bd2 != null) {
			final BigDecimal bd4 = MathUtils.roundDecimal(bd2, uniemens_digits);
			r = bd3.compareTo(bd4);
		}
		return r;
	}

	/**
	 * Builds the presumed annual income for a strategy and returns [estimated month, current
	 * month, annual, monthly payments, normalised expected days, delta]. Expected paid days are
	 * capped at 365, so 366 becomes 365. Entries a strategy does not set stay Money.euro().
	 */
	@Override
	public List<Object> calcImponibileLordoAnnoPresunto(final STRATEGIA_REDDITO_ANNUO idstrategia) {
		List<Object> list = null;
		Money __reddito_mese_stimato = Money.euro();
		Money _reddito_mese_corrente = Money.euro();
		Money _reddito_annuo_presunto = Money.euro();
		final int anno = getPosizioneLav().getAnno();
		final BigDecimal gg_anno_retribuiti_previsti = Irpef_Anno._calcGiorniRetribAnnoPresunti(getPosizioneLav(), idstrategia);

		BigDecimal gg_anno_retribuiti_previsti_normalizzati = gg_anno_retribuiti_previsti;
		final BigDecimal ggAnnoSolari = new BigDecimal(365);
		if (gg_anno_retribuiti_previsti_normalizzati.compareTo(ggAnnoSolari) == 1) {
			gg_anno_retribuiti_previsti_normalizzati = ggAnnoSolari;
		}

		final BigDecimal ___mensilita = Irpef_Anno.calcMesiIrpefAnnoPresunti(getPosizioneLav(), idstrategia);

		Money mm_delta = Money.euro();

		Money retrib_globale = null;
		if (getCedolino().isSubordinato()) {
			retrib_globale = getCedolino().getRetribuzione(datoEuristico).getRetribGlobaleDiFattoMensileFtPc();
		}
		switch (idstrategia) {
		case REDDITO_ANNO_PREC: {


			// Previous year: its effective plus custom net taxable income becomes the annual
			// figure and is divided by the monthly payments for the estimate; no previous record
			// leaves the zeros.
			final Posizionefiscaleanno pfa_anno_prec = Posizionefiscaleanno.get(getLavoratore(), anno - 1);
			if (pfa_anno_prec != null) {
				final BigDecimal valoreDiConfronto = pfa_anno_prec.getImponibileIrpefNetto();



				final List<Money> l = pfa_anno_prec.getImponibileIrpefEffettivoPiuCustom(12);
				final Money reddito_imponibile_lordo_anno_prec = l.get(0);
				final Money reddito_imponibile_netto_anno_prec = l.get(1);


				// Cross-check against the stored net with a threshold of 50.
				MathUtils.checkIncongruenza(valoreDiConfronto, Money.getValue(reddito_imponibile_netto_anno_prec), 50);

				if (reddito_imponibile_netto_anno_prec != null) {
					__reddito_mese_stimato = reddito_imponibile_netto_anno_prec.divide(___mensilita);
					_reddito_annuo_presunto = reddito_imponibile_netto_anno_prec;
				}
			}
			break;
		}
		// One monthly payment applies only to parasubordinates; subordinates keep the zeros.
		case REDDITO_PRESUNTO_X_1_MENSILITA:
			if (isParasubordinato()) {
				final List<Money> list2 = calcRedditoAnnuoPresuntoDaRedditoNettoMese(it.galrodor.swing.Consts.UNO, FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
				_reddito_mese_corrente = list2.get(0);
				_reddito_annuo_presunto = list2.get(1);
			}
			break;
		// Net taxable income to date over the stored IRPEF days, times 365, e.g. 9000 over 180
		// days gives 18250.
		case REDDITO_PRESUNTO_X_12_MENSILITA_DA_REDDITO_EFFETTIVO: {
			final Posizionefiscaleanno pfa = getPosizionefiscaleanno();
			final Money redditoImponibileNettoAnno = pfa._fetchRedditoImponibileNettoAnno(getMese(), false);
			final List<Object> listObjects = pfa.refetchDetrazioniApplicateTot(getMese());
			final Short ggIrpef = (Short) listObjects.get(0);
			_reddito_annuo_presunto = redditoImponibileNettoAnno.divide(Conversion.toInt(ggIrpef)).multiply(365);
			break;
		}
		case REDDITO_PRESUNTO_X_12_MENSILITA:
		case REDDITO_PRESUNTO_X_MENSILITA_SOLARI: {
			// Subordinates scale recurring net pay by the monthly payments; parasubordinates
			// project the period's gross over its calendar days onto the capped expected days.
			if (isSubordinato()) {
				final List<Money> list2 = calcRedditoAnnuoPresuntoDaRedditoNettoMese(___mensilita, FILTRO_ELEMENTI.SOLO_RICORRENTI);
				__reddito_mese_stimato = list2.get(0);
				_reddito_annuo_presunto = list2.get(1);
				mm_delta = list2.get(2);
			} else if (isParasubordinato()) {

				final Posizioneparasubordinato pos_para = getCedolino().getPosizionePara();
				final Integer gg_solari_lavorati_para = pos_para.getTimeIntervalPaghe().countCalendarDays();

				final List<Money> list3 = getImponibileIrpefLordoAnnuoPresuntoDaImponibileIrpefLordoPeriodo(gg_solari_lavorati_para, gg_anno_retribuiti_previsti_normalizzati);
				_reddito_mese_corrente = list3.get(0);
				_reddito_annuo_presunto = list3.get(1);
			}
			break;
		}
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI:
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI: {
			final List<Money> list2 = calcRedditoAnnuoPresuntoDaRedditoNettoMese(___mensilita, FILTRO_ELEMENTI.SOLO_RICORRENTI);
			__reddito_mese_stimato = list2.get(0);
			_reddito_annuo_presunto = list2.get(1);

			// The delta entry is taken only for subordinates.
			if (getLavoratore().isSubordinato()) {
				mm_delta = list2.get(2);
			}
			break;
		}
		case RGF_ANNO_X_PT_CONTRATTUALE: {



			// Monthly retribution net of estimated INPS contributions, times the monthly payments;
			// the retribution is only loaded for subordinates.
			final Money retrib_globale_netta = calcDalLordoAlNettoEuristico(retrib_globale);

			__reddito_mese_stimato = retrib_globale_netta;
			_reddito_annuo_presunto = retrib_globale_netta.multiply(___mensilita);
			break;
		}
		case INCREMENTALE: {
			// Reddito annuo = mesi già elaborati + mese corrente + stima dei mesi futuri
			final Posizionelavoratore pos_lav = getPosizioneLav();


			// Example: current month 9 with a theoretical last month of 12 leaves 3 future months.
			final Anno periodo_anno = new Anno(getLavoratore(), getAnnoRif());
			final int mese_fine_anno = periodo_anno.getUltimoMeseTeorico();
			final int mese_corrente = pos_lav.getMese();
			periodo_anno.countMesiPregressi(mese_corrente);
			final int mesi_futuri = mese_fine_anno - mese_corrente;


			// Stored gross taxable income of months 1 to the previous month.
			final Money imponibile_mesi_pregressi = Posizionefiscale.fetchImponibileLordo(getLavoratore(), anno, 1, mese_corrente - 1);

			Money imponibile_mesi_futuro = null;

			// Subordinates: future months are valued at the monthly retribution plus recurring
			// non-retribution items, net of contributions, plus an accrual for extra monthly
			// payments.
			if (isSubordinato()) {
				final List<CedolinoElemento> elementi_ricorrenti = CedolinoElemento.getElementiImpTassazioneIrpef(getPosizioneLav(), -1,
						FILTRO_ELEMENTI.SOLO_RICORRENTI_MA_NON_RETRIB);
				final Money retrib_ricorrente = CedolinoElemento.getTotImponibile(elementi_ricorrenti, true);

				final Money retrib_mese_futuro = Money.sumWithNull(retrib_globale, retrib_ricorrente);


				final Money imponibile_mese_futuro = calcDalLordoAlNettoEuristico(retrib_mese_futuro);
				imponibile_mesi_futuro = Money.multiplyWithNull(imponibile_mese_futuro, new BigDecimal(mesi_futuri));

				Money imponibile_futuro_mensilita_aggiuntive = null;
				Money rateo_mensilita_aggiuntiva = Money.euro();
				if (MathUtils.isGreaterThanZero(___mensilita)) {
					final Profilolavoratore profiloLav = getLavoratore().getToProfilolavoratore();
					// Extra payments are the monthly payments beyond 12, less 2 when
					// isTredicQuattordicComeRateo is false, or less 1 when
					// isSoloQuattordicComeRateo is true; more than 2 throws. Example: 14 payments
					// with neither reduction give 2, so k = 2 / 12 and a 1200 retribution accrues
					// 200 a month.
					BigDecimal mensilitaAggiuntive = ___mensilita.subtract(new BigDecimal("12"));

					if (!profiloLav.isTredicQuattordicComeRateo()) {
						mensilitaAggiuntive = mensilitaAggiuntive.subtract(new BigDecimal("2"));
					} else if (profiloLav.isSoloQuattordicComeRateo()) {
						mensilitaAggiuntive = mensilitaAggiuntive.subtract(new BigDecimal("1"));
					}

					if (MathUtils.isGreaterThanZero(mensilitaAggiuntive)) {
						if (MathUtils.isGreaterThan(mensilitaAggiuntive, 2)) {
							throw new IllegalArgumentException("mensilitaAggiuntive non può essere > 2. Valore corrente: " + mensilitaAggiuntive);
						}
						final BigDecimal k = mensilitaAggiuntive.divide(new BigDecimal("12"), MathUtils.defaultContext);
						rateo_mensilita_aggiuntiva = Money.multiplyWithNull(retrib_mese_futuro, k);
					}
				}
				imponibile_futuro_mensilita_aggiuntive = Money.multiplyWithNull(rateo_mensilita_aggiuntiva, new BigDecimal(mesi_futuri));
				imponibile_futuro_mensilita_aggiuntive = calcDalLordoAlNettoEuristico(imponibile_futuro_mensilita_aggiuntive);
				imponibile_mesi_futuro = Money.sumWithNull(imponibile_mesi_futuro, imponibile_futuro_mensilita_aggiuntive);

				// Current month gross across all sheets (id -1).
				_reddito_mese_corrente = _calcImponibileIrpefLordoMese(-1);

			} else {

				// Other workers: the period's gross projected over the expected days still left
				// after the position's end date.
				final Posizioneparasubordinato pos_para = getCedolino().getPosizionePara();
				final int gg_solari_lavorati_para = pos_para.getTimeIntervalPaghe().countCalendarDays();

				final Date al = getPosizionePara().getAl();
				final int gg_anno_trascorsi = DateUtils.date2Calendar(al).get(Calendar.DAY_OF_YEAR);
				final BigDecimal gg_anno_residui = MathUtils.subtractWithNull(gg_anno_retribuiti_previsti_normalizzati, new BigDecimal(gg_anno_trascorsi));

				final List<Money> list3 = getImponibileIrpefLordoAnnuoPresuntoDaImponibileIrpefLordoPeriodo(gg_solari_lavorati_para, gg_anno_residui);
				_reddito_mese_corrente = list3.get(0);
				imponibile_mesi_futuro = list3.get(1);

			}

			// Annual figure = past months + current month + future months; sumWithNull tolerates
			// missing parts.
			_reddito_annuo_presunto = Money.sumWithNull(imponibile_mesi_pregressi, _reddito_mese_corrente, imponibile_mesi_futuro);

			break;
		}
		default:
			throw new IllegalArgumentException("Caso non previsto. idstrategia: " + idstrategia);
		}

		// Every strategy is logged to the payslip log.
		final String str = "strategia reddito presunto: " + idstrategia + ")";
		final LogMessage msg = new LogMessage(LogXml.LogLevel.INFO, str);
		getCedolino().getLogger().log2(msg);


		list = new ArrayList<Object>();
		list.add(__reddito_mese_stimato);
		list.add(_reddito_mese_corrente);
		list.add(_reddito_annuo_presunto);
		list.add(___mensilita);
		list.add(gg_anno_retribuiti_previsti_normalizzati);
		list.add(mm_delta);

		return list;
	}

	/**
	 * Estimated net: employee INPS contributions are computed on the amount rounded to whole euros
	 * and subtracted from the unrounded amount; without INPS data the result is null.
	 */
	private Money calcDalLordoAlNettoEuristico(final Money reddito_lordo) {
		Money reddito_netto = null;
		final Inps inps = getCedolino().getInps();
		if (inps != null) {
			final Money contributiCaricoLav = inps.calcContributiCaricoLavoratore(reddito_lordo.roundDecimalsToUnit());
			reddito_netto = reddito_lordo.subtract(contributiCaricoLav);
		}
		return reddito_netto;
	}

	/**
	 * Copies a computed result into the fiscal position and, on sheet type 1, into the detraction
	 * record, then commits and calls clear on the year record and its detraction list. A null
	 * result writes nulls into every field. Surcharge arrears from payslip elements are added to
	 * the balance fields only on sheet type 1.
	 */
	@Override
	protected void savePosizione(final RitenuteRootPosizione _list) {
		final RitenuteIrpefPosizione list = (RitenuteIrpefPosizione) _list;
		final Posizionefiscale sf = getPosizioneFiscale();
		Posizionefiscaledetraz sf_detraz = null;
		if (getIdTipoFoglio() == 1) {
			sf_detraz = getPosizionefiscaledetraz();
		}

		BigDecimal deduzioni_mese = null;
		BigDecimal reddito_imp_lordo_mese = null;
		BigDecimal reddito_imp_netto_mese = null;
		BigDecimal imponibile_ts = null;
		BigDecimal addizionale_comunale_saldo_mese = null;
		BigDecimal addizionale_comunale_acconto_mese = null;
		BigDecimal addizionale_regionale_saldo_mese = null;
		BigDecimal irpef_lorda_mese = null;
		BigDecimal irpef_netta_mese = null;
		BigDecimal r1 = null;
		BigDecimal r2 = null;
		BigDecimal r3 = null;
		BigDecimal r4 = null;
		BigDecimal r5 = null;
		BigDecimal r6 = null;
		BigDecimal r7 = null;
		BigDecimal r8 = null;
		BigDecimal r9 = null;
		BigDecimal detrazioni_mese_tot = null;
		List<BigDecimal> _listRate = null;

		if (sf != null) {
			if (list != null) {
				deduzioni_mese = list.getDeduzioni();
				reddito_imp_lordo_mese = list.getRedditoLordo();
				reddito_imp_netto_mese = list.getRedditoNetto();
				imponibile_ts = MathUtils.castToBigDecimal(list.getImponibileTs());
				addizionale_comunale_saldo_mese = MathUtils.castToBigDecimal(list.getAddizComunaleSaldo());
				addizionale_comunale_acconto_mese = MathUtils.castToBigDecimal(list.getAddizComunaleAcc());
				addizionale_regionale_saldo_mese = MathUtils.castToBigDecimal(list.getAddizRegionale());
				irpef_lorda_mese = MathUtils.castToBigDecimal(list.getIrpefLorda());
				irpef_netta_mese = MathUtils.castToBigDecimal(list.getIrpefNetta());
				_listRate = list.getRate();
			}

			sf.setDeduzapplicate(deduzioni_mese);

			sf.setImponibileIrpefLordo(reddito_imp_lordo_mese);
			sf.setImponibileIrpefNetto(reddito_imp_netto_mese);
			sf.setImponibileimpsostitutiva(imponibile_ts);

			// Index 0 holds municipal arrears and index 1 regional arrears.
			final List<Money> values = sf.fetchTotElementiAddiz();

			Money trattenuta_arretrato_addiz_com = null;
			Money trattenuta_arretrato_addiz_reg = null;
			if (getIdTipoFoglio() == 1) {
				trattenuta_arretrato_addiz_com = values.get(0);
				trattenuta_arretrato_addiz_reg = values.get(1);
			}
			addizionale_comunale_saldo_mese = MathUtils.sumWithNull(addizionale_comunale_saldo_mese, Money.toBigDecimal(trattenuta_arretrato_addiz_com));
			sf.setAddizcomunaleSaldo(addizionale_comunale_saldo_mese);
			sf.setAddizcomunaleAnticipo(addizionale_comunale_acconto_mese);

			addizionale_regionale_saldo_mese = MathUtils.sumWithNull(addizionale_regionale_saldo_mese, Money.toBigDecimal(trattenuta_arretrato_addiz_reg));
			sf.setAddizregionale(addizionale_regionale_saldo_mese);

			sf.setImpostalorda(irpef_lorda_mese);
			sf.setImpostanetta(irpef_netta_mese);
		}

		if (sf_detraz != null) {
			// Rates map by index in the order built by calcDetrazioniMese; a null or empty list
			// writes nulls to all nine fields and to the total.
			if (_listRate != null && _listRate.size() > 0) {
				r1 = MathUtils.castToBigDecimal(_listRate.get(0));
				r2 = MathUtils.castToBigDecimal(_listRate.get(1));
				r3 = MathUtils.castToBigDecimal(_listRate.get(2));
				r4 = MathUtils.castToBigDecimal(_listRate.get(3));
				r5 = MathUtils.castToBigDecimal(_listRate.get(4));
				r6 = MathUtils.castToBigDecimal(_listRate.get(5));
				r7 = MathUtils.castToBigDecimal(_listRate.get(6));
				r8 = MathUtils.castToBigDecimal(_listRate.get(7));
				r9 = MathUtils.castToBigDecimal(_listRate.get(8));
				detrazioni_mese_tot = MathUtils.sumArray(_listRate);
			}
			sf_detraz.setDetrazaltre(r1);
			sf_detraz.setDetrazaltrifamiliari(r2);
			sf_detraz.setDetrazconiuge(r3);
			sf_detraz.setDetrazfigli(r4);
			sf_detraz.setDetrazamiglianumerosa(r5);
			sf_detraz.setDetrazoneri(r6);
			sf_detraz.setDetrazredditolavoro(r7);
			sf_detraz.setDetrazredditoaltro(r8);
			sf_detraz.setDetrazulteriore(r9);

			if (sf != null) {
				sf.setDetrazapplicate(detrazioni_mese_tot);
			}
		}

		CayennePoConnection.myCommit(0);

		// Runs after the commit, on the payslip's year record.
		getPosizionefiscaleanno().getDetrazioni().clear();
		getPosizionefiscaleanno().clear();
	}

	/**
	 * Same window as the regional check, with the municipal balance instalment count.
	 */
	public boolean isMeseRataAddComunaleSaldo() {
		boolean b = false;
		final Impresa impresa = getCedolino().getImpresa();
		final int mese_prima_rata = DateUtils.monthAdd(getMeseConguaglio(), 1);
		final int num_rate = IrpefAddizionali.getNumEffettivoRateAddcomunaleSaldo(impresa);
		final int mese_end = mese_prima_rata + num_rate - 1;
		final int mese_corr = getMeseRif();
		if (getCedolino().isSubordinato()) {
			b = DateUtils.isMonthInRange(mese_corr, mese_prima_rata, mese_end);
		} else {
			final Posizioneparasubordinato posPara = getCedolino().getPosizionePara();
			final boolean b1 = DateUtils.isMonthInRange(posPara.getCalDal().get(Calendar.MONTH) + 1, mese_prima_rata, mese_end);
			final boolean b2 = DateUtils.isMonthInRange(posPara.getCalAl().get(Calendar.MONTH) + 1, mese_prima_rata, mese_end);
			b = b1 || b2;
		}
		return b;
	}

	/**
	 * Due only for positions without the nfor flag, in an advance instalment month, and for a
	 * worker who is past the first year or transferred.
	 */
	@Override
	public boolean isRataAddComunaleAccontoDovuta() {
		if (getPosizioneLav().isNfor()) {
			return false;
		}

		final boolean b1 = isMeseRataAddComunaleAcconto();
		if (!b1) {
			return false;
		}

		final Lavoratore l = getLavoratore();

		final boolean nonPrimoAnno = !l.isPrimoAnno(getAnnoRif());
		final boolean isTrasferito = l.isLavTrasferito();
		return nonPrimoAnno || isTrasferito;
	}

	/**
	 * Same three conditions, applied to the municipal balance window.
	 */
	@Override
	public boolean isRataAddComunaleSaldoDovuta() {
		if (getPosizioneLav().isNfor()) {
			return false;
		}

		final boolean b1 = isMeseRataAddComunaleSaldo();
		if (!b1) {
			return false;
		}
		final Lavoratore l = getLavoratore();
		final boolean nonPrimoAnno = !l.isPrimoAnno(getAnnoRif());
		final boolean isTrasferito = l.isLavTrasferito();
		return nonPrimoAnno || isTrasferito;
	}

	/**
	 * Same three conditions, applied to the regional balance window.
	 */
	@Override
	public boolean isRataAddRegionaleDovuta() {
		if (getPosizioneLav().isNfor()) {
			return false;
		}
		final boolean b1 = isMeseRataAddRegionale();
		if (!b1) {
			return false;
		}
		final Lavoratore l = getLavoratore();
		final boolean nonPrimoAnno = !l.isPrimoAnno(getAnnoRif());
		final boolean isTrasferito = l.isLavTrasferito();
		return nonPrimoAnno || isTrasferito;
	}

	/**
	 * With several positions in the month, only the one owning the month's first retribution datum
	 * returns true, so surcharge instalments are withheld once per month; a single position, or
	 * none, returns true.
	 */
	private boolean isPrimoDatoRetributivoNelMese() {
		boolean b = false;
		final List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(getLavoratore(), getMeseRif(), getAnnoRif());
		if (ListUtils.getSize(posLavList) > 1) {
			final Datoretributivo firstDato = Datoretributivo.getFirstOfMonth(posLavList);
			if (firstDato != null && firstDato.getIdposizione().equals(getPosizioneLav().getIdposizione())) {
				b = true;
			}
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Advance window starts in month 3, e.g. 9 instalments cover months 3 to 11.
	 */
	public boolean isMeseRataAddComunaleAcconto() {
		boolean b = false;
		final int mese_prima_rata = 3;
		final int num_rate = _getIrpefAddizPerAcconto().getNumEffettivoRateAddcomunaleAconto();
		final int mese_end = mese_prima_rata + num_rate - 1;
		final int mese_corr = getMeseRif();
		if (getCedolino().isSubordinato()) {
			b = DateUtils.isMonthInRange(mese_corr, mese_prima_rata, mese_end);
		} else {
			final Posizioneparasubordinato posPara = getCedolino().getPosizionePara();
			final boolean b1 = DateUtils.isMonthInRange(posPara.getCalDal().get(Calendar.MONTH) + 1, mese_prima_rata, mese_end);
			final boolean b2 = DateUtils.isMonthInRange(posPara.getCalAl().get(Calendar.MONTH) + 1, mese_prima_rata, mese_end);
			b = b1 || b2;
		}
		return b;
	}

	/**
	 * Computes the whole month: gross, deductions and net (saved), then, outside the year-end
	 * adjustment, gross tax on the net and detractions capped at it, and finally surcharge
	 * instalments. Example: gross tax 400 and detractions 450 give 400 applied and net tax 0.
	 * Returns null when there is no fiscal position.
	 */
	@Deprecated
	@Override
	public RitenuteRootPosizione calcPosizione() {
		RitenuteIrpefPosizione list = null;
		final Posizionefiscale sf = getPosizioneFiscale();
		final Posizionefiscaledetraz sf_detraz = getPosizionefiscaledetraz();

		if (sf != null) {

			List<BigDecimal> _listRate = new ArrayList<BigDecimal>();
			BigDecimal __deduzioni_mese = null;
			BigDecimal irpef_lorda_mese = null;
			BigDecimal irpef_netta_mese = null;
			BigDecimal reddito_imp_lordo_mese = null;
			BigDecimal reddito_imp_netto_mese = null;
			BigDecimal addizionale_comunale_acconto_mese = null;
			BigDecimal addizionale_comunale_saldo_mese = null;
			BigDecimal addizionale_regionale_saldo_mese = null;
			final Integer anno = getCedolino().getAnno();

			final Money imponibileLordo = _calcImponibileIrpefLordoMese(getIdTipoFoglio());
			getLavoratore();
			reddito_imp_lordo_mese = Money.toBigDecimal(imponibileLordo);
			final List<BigDecimal> netto = calcImponibileNettoMese(imponibileLordo, true);
			reddito_imp_netto_mese = netto.get(0);
			__deduzioni_mese = netto.get(1);
			// Net taxable income is committed here, before tax is computed.
			sf.setImponibileIrpefNetto(reddito_imp_netto_mese);
			CayennePoConnection.myCommit(0);

			final boolean redditoMensileAZero = MathUtils.isZeroOrNull(reddito_imp_netto_mese);
			// During the year-end adjustment only the IRPEF days are saved and the tax figures are
			// zero.
			if (!isCalcolaConguaglio()) {

				final Money m_irpef_lorda_mese = calcIrpefLordaMese(Money.euro(reddito_imp_netto_mese), anno, getPosizioneLav());

				BigDecimal detrazioni_mese_tot = null;

				if (getIdTipoFoglio() == 1) {
					if (!getPosizioneLav().isNfor()) {
						// Detractions only for sheet type 1 and positions without the nfor flag;
						// otherwise none are subtracted.
						_listRate = calcDetrazioniMese(redditoMensileAZero);
						// Le detrazioni applicate non possono superare l'imposta lorda del mese
						detrazioni_mese_tot = Money.min(m_irpef_lorda_mese, Money.euro(MathUtils.sumArray(_listRate))).getValue();
					}
				}
				irpef_lorda_mese = Money.toBigDecimal(m_irpef_lorda_mese);

				irpef_netta_mese = MathUtils.subtractWithNull(irpef_lorda_mese, detrazioni_mese_tot);

				// Read-only positions keep their stored net tax; the value still goes into the
				// returned result.
				if (!isReadOnly()) {
					sf.setImpostanetta(irpef_netta_mese);
					CayennePoConnection.myCommit(0);
				}

			} else {
				if (getIrpefAnno().isDetrazioni()) {
					saveGgIrpef(sf_detraz);
				}

				irpef_lorda_mese = Consts.BD_ZERO;
				irpef_netta_mese = Consts.BD_ZERO;
				_listRate = null;
			}

			addizionale_comunale_saldo_mese = Consts.BD_ZERO;
			addizionale_comunale_acconto_mese = Consts.BD_ZERO;
			addizionale_regionale_saldo_mese = Consts.BD_ZERO;

			// Surcharges are skipped only when the payslip is at or after termination and the
			// adjustment is being computed; they also require sheet type 1, a non-zero net income
			// and the month's first position.
			if (!getCedolino().isCedolinoFineRapportoOSuccessivo() || !isCalcolaConguaglio()) {
				if ((getIdTipoFoglio()) == 1) {
					if (!redditoMensileAZero && isPrimoDatoRetributivoNelMese()) {
						if (isRataAddRegionaleDovuta()) {
							addizionale_regionale_saldo_mese = Money.toBigDecimal(calcAddRegionaleRataSaldo());
						}
						if (isRataAddComunaleAccontoDovuta()) {
							addizionale_comunale_acconto_mese = Money.toBigDecimal(calcAddComunaleRataAcconto());
						}
						if (isRataAddComunaleSaldoDovuta()) {
							addizionale_comunale_saldo_mese = Money.toBigDecimal(calcAddComunaleRataSaldo());
						}
					}
				}
			}

			// The TS taxable amount is set to zero in this result.
			list = new RitenuteIrpefPosizione();
			list.setDeduzioni(__deduzioni_mese);
			list.setRedditoLordo(reddito_imp_lordo_mese);
			list.setRedditoNetto(reddito_imp_netto_mese);
			list.setImponibileTs(BigDecimal.ZERO);
			list.setAddizComunaleSaldo(addizionale_comunale_saldo_mese);
			list.setAddizComunaleAcc(addizionale_comunale_acconto_mese);
			list.setAddizRegionale(addizionale_regionale_saldo_mese);
			list.setIrpefLorda(irpef_lorda_mese);
			list.setIrpefNetta(irpef_netta_mese);
			list.setRate(_listRate);

			getLogger().logSection("Riepilogo Irpef mese");
			getLogger().logInfo("deduzioni mese: ");
			getLogger().logInfo("reddito imponibile lordo: " + Money.formatAsStringDefaultZero(reddito_imp_lordo_mese));
			getLogger().logInfo("reddito imponibile netto: " + Money.formatAsStringDefaultZero(reddito_imp_netto_mese));
			getLogger().logInfo("addizionale comunale saldo: " + Money.formatAsStringDefaultZero(addizionale_comunale_saldo_mese));
			getLogger().logInfo("addizionale comunale acconto: " + Money.formatAsStringDefaultZero(addizionale_comunale_acconto_mese));
			getLogger().logInfo("addizionale regionale saldo: " + Money.formatAsStringDefaultZero(addizionale_regionale_saldo_mese));
			getLogger().logInfo("irpef lorda mese: " + Money.formatAsStringDefaultZero(irpef_lorda_mese));
			getLogger().logInfo("irpef netta mese: " + Money.formatAsStringDefaultZero(irpef_netta_mese));

		}

		return list;
	}


	private boolean isAssuntoECessatoStessoMese() {
		return getCedolino().isAssuntoECessatoStessoMese();
	}

	/**
	 * Detraction record held by the payslip; saveGgIrpef and savePosizione write to it.
	 */
	protected Posizionefiscaledetraz getPosizionefiscaledetraz() {
		final Posizionefiscaledetraz pfd = getCedolino().getSituazionefiscaledetraz();
		return pfd;
	}

	/**
	 * For an impatriate worker the amount is multiplied by the fiscal profile's deduction
	 * percentage; otherwise it is returned unchanged.
	 */
	private Money applicaImpatriato(final Money m) {
		final Lavoratore lav = getCedolino().getLavoratore();
		boolean impatriato = lav.isLavoratoreImpatriato();
		if (impatriato) {
			BigDecimal perc = Profilofiscale.getPercentualeDeduzione(lav);
			return m.multiply(perc);
		} else {
			return m;
		}
	}

	/**
	 * Pension detraction, only for pensioners when the year enables it: the annual amounts for
	 * under and over 75 are weighted by the days in each age band over 365, raised to the minimum
	 * for the age at year end, then scaled to the position. Example: 200 days under 75 and 165
	 * over give d1 x 200/365 + d2 x 165/365. Non-pensioners get null.
	 */
	@Override
	public Money subCalcDetrazioneMesePerPensione(final Money reddito_imponibile_anno) {
		Money detrazione = null;
		final Lavoratore l = getLavoratore();
		final int anno = getAnnoRif();
		final Posizionelavoratore pos_lav = getPosizioneLav();
		final Personafisica pf = l.getToPersonafisica_2();

		final Irpef_Anno irpefAnno = getCedolino().getIrpefAnno();
		if (irpefAnno.isDetrazioneRedditoPensione()) {

			final int LIMITE_ANNI = 75;

			boolean b = false;
			if (pos_lav != null) {
				b = pf.isPensionato(pos_lav.getTimeIntervalDaDatoRetrib());
			}

			if (b) {
				final int mese = pos_lav.getMese();
				final int gg_inf75 = pf.getGgEtaInfAnni(LIMITE_ANNI, mese, anno);
				final int gg_sup75 = pf.getGgEtaSupUgAnni(LIMITE_ANNI, mese, anno);

				// Ciascuna detrazione è pesata sui giorni trascorsi nella rispettiva fascia di età
				Money d1 = irpefAnno.calcDetrazionePerPensione1(reddito_imponibile_anno);
				d1 = d1.divide(365).multiply(gg_inf75);
				Money d2 = irpefAnno.calcDetrazionePerPensione2(reddito_imponibile_anno);
				if (d2 != null) {
					d2 = d2.divide(365).multiply(gg_sup75);
				}
				detrazione = MathUtils.sumWithNull(d1, d2);

				if (detrazione != null) {
					final int eta_fine_anno = pf.getEta(12, anno);

					if (eta_fine_anno < LIMITE_ANNI) {

						// Minimum for those under 75 at year end; the second minimum applies from
						// 75.
						if (detrazione.lessThan(Irpef_2007_Consts.DETRAZ_ANNO_MIN_PENSIONE_1)) {
							detrazione = Irpef_2007_Consts.DETRAZ_ANNO_MIN_PENSIONE_1;
						}
					} else {
						if (detrazione.lessThan(Irpef_2007_Consts.DETRAZ_ANNO_MIN_PENSIONE_2)) {
							detrazione = Irpef_2007_Consts.DETRAZ_ANNO_MIN_PENSIONE_2;
						}
					}
				}
				detrazione = rapportaAllaPosizione(detrazione);
			}
		}
		return detrazione;
	}


	/**
	 * Uses the payslip's logger.
	 */
	@Override
	protected LogXml getLogger() {
		final LogXml logger = getCedolino().getLogger();
		return logger;
	}

	/**
	 * Year detraction record looked up by worker id and reference year.
	 */
	private Posizionefiscaleannodetraz getPosizioneFiscaleAnnoDetraz() {
		final Posizionefiscaleannodetraz pfad = Posizionefiscaleannodetraz.get(getLavoratore().getIdlavoratore(), getAnnoRif());
		return pfad;
	}

	private Posizionefiscaleanno getPosizionefiscaleanno() {
		final Posizionefiscaleanno pfa = getCedolino().getPosizionefiscaleanno();
		return pfa;
	}

	/**
	 * True when the stored net tax is zero or null.
	 */
	private boolean isIncapienteNelMese() {
		boolean b = false;
		final Posizionefiscale pos_fis = getPosizioneFiscale();
		final BigDecimal imponibile_irpef_netto = pos_fis.getImponibileIrpefNetto();
		final BigDecimal imposta_netta = pos_fis.getImpostanetta();
		if (MathUtils.isZeroOrNull(imposta_netta)) {
			b = true;
		}
		return b;
	}

	/**
	 * Presumed annual gross pay under the profile's strategy, index 1 of the __calcRalPresunta
	 * list, sharing the once-only strategy check and the missing-profile warning.
	 */
	public Money getRalPresunta() {
		Money ralPresunta = null;
		final Profilofiscale profilofiscale = getProfilofiscale();
		if (profilofiscale != null) {
			final STRATEGIA_REDDITO_ANNUO idstrategia_s = Profilofiscale.getOpzioneRedditoPresuntoOrDef(getLavoratore(), profilofiscale);
			if (!bCheckStrategia) {
				checkStrategia(idstrategia_s);
				bCheckStrategia = true;
			}
			final List<Object> list = __calcRalPresunta(idstrategia_s);
			ralPresunta = (Money) list.get(1);
		} else {
			Global.showWarning("Profilo fiscale assente, verificare nel pannello Configurazione e salvare.");
		}

		return ralPresunta;

	}

	/**
	 * Mirrors the income strategies for gross pay and returns [month pay, annual pay, monthly
	 * payments, normalised expected days]. The previous year uses its stored pay or, when missing,
	 * its total income; INCREMENTALE leaves both amounts at Money.euro().
	 */
	public List<Object> __calcRalPresunta(final STRATEGIA_REDDITO_ANNUO idstrategia) {
		List<Object> list = null;
		Money ral_mese_corrente = Money.euro();
		Money ral_annuo_presunto = Money.euro();
		final int anno = getPosizioneLav().getAnno();
		final BigDecimal gg_anno_retribuiti_previsti = Irpef_Anno._calcGiorniRetribAnnoPresunti(getPosizioneLav(), idstrategia);

		BigDecimal gg_anno_retribuiti_previsti_normalizzati = gg_anno_retribuiti_previsti;
		final BigDecimal ggAnnoSolari = new BigDecimal(365);
		if (gg_anno_retribuiti_previsti_normalizzati.compareTo(ggAnnoSolari) == 1) {
			gg_anno_retribuiti_previsti_normalizzati = ggAnnoSolari;
		}

		final BigDecimal __mensilita = Irpef_Anno.calcMesiIrpefAnnoPresunti(getPosizioneLav(), idstrategia);

		final Money mm_delta = Money.euro();

		Money retrib_globale = null;
		if (getCedolino().isSubordinato()) {
			retrib_globale = getCedolino().getRetribuzione(datoEuristico).getRetribGlobaleDiFattoMensileFtPc();
		}

		switch (idstrategia) {
		case REDDITO_ANNO_PREC: {


			final Posizionefiscaleanno pfa_anno_prec = Posizionefiscaleanno.get(getLavoratore(), anno - 1);
			if (pfa_anno_prec != null) {
				BigDecimal ralAnno = pfa_anno_prec.getRal();
				if (ralAnno == null) {
					ralAnno = pfa_anno_prec.getRedditocomplessivo();
				}
				if (ralAnno != null) {
					ral_mese_corrente = Money.euro(MathUtils.divide(ralAnno, __mensilita));
					ral_annuo_presunto = Money.euro(ralAnno);
				}
			}
			break;
		}
		case REDDITO_PRESUNTO_X_1_MENSILITA:
			if (isParasubordinato()) {
				// One payment: the annual figure equals the month's.
				ral_mese_corrente = ___calcRalMese(getPosizioneLav());
				ral_annuo_presunto = ral_mese_corrente;
			}
			break;
		case REDDITO_PRESUNTO_X_12_MENSILITA:
		case REDDITO_PRESUNTO_X_MENSILITA_SOLARI: {
			if (isSubordinato()) {
				ral_mese_corrente = ___calcRalMese(getPosizioneLav());
				ral_annuo_presunto = ral_mese_corrente.multiply(__mensilita);
			} else if (isParasubordinato()) {
				final Posizioneparasubordinato pos_para = getCedolino().getPosizionePara();
				final Integer gg_solari_lavorati_para = pos_para.getTimeIntervalPaghe().countCalendarDays();
				final Money retribLorda = ___calcRalMese(getPosizioneLav());
				// Parasubordinates: month pay / calendar days x expected days, e.g. 1000 over 20
				// days with 365 days gives 18250.
				ral_annuo_presunto = retribLorda.divide(gg_solari_lavorati_para.intValue()).multiply(gg_anno_retribuiti_previsti_normalizzati);
			}
			break;
		}
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI:
		case REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI: {
			ral_mese_corrente = ___calcRalMese(getPosizioneLav());
			ral_annuo_presunto = ral_mese_corrente.multiply(__mensilita);
			break;
		}
		case RGF_ANNO_X_PT_CONTRATTUALE: {


			// The monthly retribution is used directly; it is only loaded for subordinates.
			ral_mese_corrente = retrib_globale;
			ral_annuo_presunto = retrib_globale.multiply(__mensilita);

			break;
		}
		case INCREMENTALE: {
			break;
		}
		default:
			throw new IllegalArgumentException("Caso non previsto. idstrategia: " + idstrategia);
		}

		final String str = "strategia reddito presunto: " + idstrategia + ")";
		final LogMessage msg = new LogMessage(LogXml.LogLevel.INFO, str);
		getCedolino().getLogger().log2(msg);

		list = new ArrayList<Object>();

		list.add(ral_mese_corrente);
		list.add(ral_annuo_presunto);
		list.add(__mensilita);
		list.add(gg_anno_retribuiti_previsti_normalizzati);

		return list;
	}

	/**
	 * Does nothing for this class.
	 */
	@Override
	public void logAll() {}

}
