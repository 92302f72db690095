/*
 * Computes one worker's Italian IRPEF for one year. It covers the gross tax, taken from a personal
 * rate, a flat partnership rate or the bracket table, and the work, pension, family and further
 * detractions. It also covers the year-end adjustment (conguaglio). calcConguaglioAndSave reads
 * what was paid and then calls ricalcolaIrpefAnnoDovutaAConsuntivoAndSave. That method clears the
 * stored fields, reads annual taxable income, taxes it, counts days, sums the detractions and
 * writes everything back through CayennePoConnection.myCommit. Most yearly calculations branch on
 * ANNO_PRESUNTO (projected from a month) or ANNO_CONSUNTIVO (actual, from stored records) and
 * throw on any other type. The nine-entry detraction list is positional, and its order is shared
 * by calcDetrazioniAnno and saveDetrazIrpef.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.IrpefScaglione;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Consts;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.types.MoneyRange;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Year-specific IRPEF logic over Irpef_Anno. Rates, bands and minimums are fixed here or read from
 * Irpef_2007_Consts, IrpefScaglione and the worker's Profilofiscale.
 */
public class Irpef_2007_Anno extends Irpef_Anno {

	/**
	 * Used for the warnings logged when a day count is capped at 365, and for the per-month child
	 * detraction trace.
	 */
	private static final Logger LOGGER = Logger.getLogger(Irpef_2007_Anno.class.getName());

	/**
	 * Annualises the taxable amount, taxes the annual figure and scales the tax back to the
	 * period. For a monthly subordinate income of 2000, the annual income is 24000; that is taxed
	 * and then divided by 12. A parasubordinate with a 4-month contract gets k = 12/4 = 3, so
	 * monthly income times 3 is taxed and the tax is divided by 3. Any failure, including the
	 * argument checks, is rethrown wrapped in a RuntimeException.
	 */
	@Override
	protected Money calcIrpefLorda(Money reddito_imponibile, Irpef_Anno.TipoReddito tiporeddito, Posizioneparasubordinato pos_para) {

		Money irpefLorda = null;
		Lavoratore l = this.getLavoratore();
			try {
				Money reddito_imponibile_annuo = null;
				// Stays 1 when the contract spans 0 rounded months, so the multiply and the final
				// divide leave the value unchanged instead of dividing by zero.
				BigDecimal k_per_para = Consts.UNO;
				if (tiporeddito == Irpef_Anno.TipoReddito.ANNUALE) {
					reddito_imponibile_annuo = reddito_imponibile;
				} else {
					if (tiporeddito != Irpef_Anno.TipoReddito.MENSILE) {
						throw new RuntimeException("Situazione imprevista in calcIrpefLorda(), tiporeddito = " + tiporeddito);
					}
					if (l.isSubordinato()) {
						reddito_imponibile_annuo = reddito_imponibile.multiply(Consts.DODICI);
					} else if (l.isParasubordinato()) {
						if (pos_para == null) {
							throw new IllegalArgumentException("posPara non può essere nullo");
						}
						Calendar dal = pos_para.getCalDal();
						Calendar al = pos_para.getCalAl();
						// The months are rounded, so the factor follows the contract length in
						// whole months. For a 6-month contract, k is 12/6 = 2.
						int months = DateUtils.getElapsedMonthsRounded(dal, al);
						if (months > 0) {
							// The MathContext is needed because BigDecimal.divide without one
							// throws ArithmeticException on a non-terminating quotient such as
							// 12/7.
							k_per_para = Consts.DODICI.divide(new BigDecimal(months), MathUtils.defaultContext);
						}
						reddito_imponibile_annuo = reddito_imponibile.multiply(k_per_para);
					}
				}
				BigDecimal bd = null;
				boolean bAss = false;
				// A partnership associate (associato in partecipazione) is taxed at the flat rate.
				// Neither the profile rate nor the brackets are consulted for such an associate.
				if(isParasubordinato()) {
					Parasubordinato para = this.getLavoratore().getToParasubordinato();
					bAss = para.isAssociatoInPartecipaz();
					if(bAss) {
						bd = applicaPerAssInPartecipaz(reddito_imponibile_annuo);	
					}
				}
				if(!bAss) {				
					Profilofiscale profilo = this.getProfilofiscale();
					// A rate set on the fiscal profile replaces the bracket table and is applied
					// to the whole annual income in one multiplication.
					BigDecimal aliquota_personalizzata = profilo.getAliquotairpef();
					if (aliquota_personalizzata != null) {
						bd = reddito_imponibile_annuo.multiply(aliquota_personalizzata).getValue();	
					} else {
						bd = applicaScaglioni(reddito_imponibile_annuo);					
					}
				}
				irpefLorda = Money.euro(bd);
				// The back-scaling must use the same factor as the annualisation, or monthly tax
				// would drift from the annual tax. With k = 3 and an annual tax of 3000, the
				// monthly result is 1000.
				if (tiporeddito == Irpef_Anno.TipoReddito.MENSILE) {
					if (l.isSubordinato()) {
						irpefLorda = irpefLorda.divide(Consts.DODICI);
					} else {
						if (!l.isParasubordinato()) {
							throw new RuntimeException("Situazione imprevista in calcIrpefLorda(), tiporeddito = " + tiporeddito);
						}
						irpefLorda = irpefLorda.divide(k_per_para);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		return irpefLorda;
	}

	/**
	 * Pension detraction with three bands, chosen on income rounded to whole euros. Income up to
	 * 7500 gets a fixed 1725. Income above 55000 matches no band and returns null. The formulas
	 * use the unrounded income.
	 */
	@Override
	protected Money calcDetrazionePerPensione1(Money reddito_imponibile) {
		Money detrazione = null;
		MoneyRange range1 = MoneyRange.euro("0", "7500");
		MoneyRange range2 = MoneyRange.euro("7500", "15000");
		MoneyRange range3 = MoneyRange.euro("15000", "55000");
		// Rounding is used only to pick the band. When bands share a bound such as 7500, the first
		// band in the if chain that accepts the value wins.
		Money reddito_imponibile_rounded = reddito_imponibile.roundDecimalsToUnit();
		if (range1.isIn(reddito_imponibile_rounded)) {
			detrazione = Money.euro("1725");
		} else if (range2.isIn(reddito_imponibile_rounded)) {
			detrazione = Money.euro("1255");
			// Formula detrazione = 1255,00 + [470 * (15000-RI)/ 7500]
			Money m1 = Money.euro("15000");
			Money m2 = Money.euro("7500");
			Money m3 = Money.euro("470");
			Money m4 = m1.subtract(reddito_imponibile);
			// Worked case: for RI = 10000, the ratio is 5000/7500 ≈ 0.6667, so 470 × 0.6667 ≈
			// 313.33 is added to 1255, giving about 1568.33 before convertAliquota adjusts the
			// ratio.
			BigDecimal rapporto = m4.divide(m2);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			Money m5 = m3.multiply(rapporto);
			detrazione = detrazione.add(m5);
		} else if (range3.isIn(reddito_imponibile_rounded)) {
			detrazione = Money.euro("1255");
			// Formula detrazione = 1255,00 * (55000 - RI) / 40000
			Money m1 = Money.euro("55000");
			Money m2 = Money.euro("40000");
			Money m3 = m1.subtract(reddito_imponibile);
			// Worked case: for RI = 35000, the ratio is 20000/40000 = 0.5, so the detraction is
			// about 627.50.
			BigDecimal rapporto = m3.divide(m2);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			detrazione = detrazione.multiply(rapporto);
		}
		return detrazione;
	}
	
	// DETRAZIONE PENSIONE FASCIA 2 : 1297 + 486 * [(15000 - RI) / 7250]
	@Override
	protected Money calcDetrazionePerPensione2(Money reddito_imponibile) {
		Money detrazione = null;
		MoneyRange range1 = MoneyRange.euro("0", "7750");
		MoneyRange range2 = MoneyRange.euro("7750", "15000");
		MoneyRange range3 = MoneyRange.euro("15000", "55000");
		Money reddito_imponibile_rounded = reddito_imponibile.roundDecimalsToUnit();
		if (range1.isIn(reddito_imponibile_rounded)) {
			detrazione = Money.euro("1783");
		} else if (range2.isIn(reddito_imponibile_rounded)) {
			detrazione = Money.euro("1297");
			// Formula detrazione = 1297,00 + [ 486 * (15000-RI)/ 7250]
			Money m1 = Money.euro("15000");
			Money m2 = Money.euro("7250");
			Money m3 = Money.euro("486");
			Money m4 = m1.subtract(reddito_imponibile);
			// Worked case: for RI = 11000, the ratio is 4000/7250 ≈ 0.5517, so 486 × 0.5517 ≈
			// 268.14 is added to 1297, giving about 1565.14.
			BigDecimal rapporto = m4.divide(m2);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			Money m5 = m3.multiply(rapporto);
			detrazione = detrazione.add(m5);
		} else if (range3.isIn(reddito_imponibile_rounded)) {
			detrazione = Money.euro("1297");
			// Formula detrazione = 1297,00 * (55000 - RI) / 40000
			Money m1 = Money.euro("55000");
			Money m2 = Money.euro("40000");
			Money m3 = m1.subtract(reddito_imponibile);
			// Worked case: for RI = 35000, the ratio is 0.5, so the detraction is about 648.50.
			BigDecimal rapporto = m3.divide(m2);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			detrazione = detrazione.multiply(rapporto);
		}
		return detrazione;
	}

	/**
	 * Theoretical annual work detraction for employees. The first band (getRange1) takes a fixed
	 * amount from getDetrazLavoroPrimaFascia, and the next two use linear formulas. Income over
	 * 55000 gets zero, not null. As a side effect the method stores a band label in fascia.
	 */
	protected Money subcalcDetrazioneLavoroDip(Money reddito_complessivo) {
		Money detrazione = null;
		MoneyRange range1 = getRange1();
		MoneyRange range2 = MoneyRange.euro("8001", "15000");
		MoneyRange range3 = MoneyRange.euro("15001", "55000");
		MoneyRange range3b = MoneyRange.euro("23001", "28000");
		// Income is rounded to whole euros before the band is chosen. This rounding makes the
		// one-euro gaps between band bounds (8000/8001, 15000/15001) irrelevant.
		Money reddito_complessivo_rounded = reddito_complessivo.roundDecimalsToUnit();
		if (range1.isIn(reddito_complessivo_rounded)) {
			fascia = " fascia 1 (detrazione fissa)";
			detrazione = getDetrazLavoroPrimaFascia();
		} else if (range2.isIn(reddito_complessivo_rounded)) {
			fascia = " fascia 2";
			// Formula detrazione = 1338,00 + [502,00 * (15000-RI)/ 7000]
			Money m1 = Money.euro("1338");
			Money m2 = Money.euro("502");
			Money m3 = Money.euro("15000");
			Money m4 = Money.euro("7000");
			Money m5 = m3.subtract(reddito_complessivo);
			// Worked case: for RI = 12000, the ratio is 3000/7000 ≈ 0.4286, so 502 × 0.4286 ≈
			// 215.14, and adding 1338 gives about 1553.14.
			BigDecimal rapporto = m5.divide(m4);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			detrazione = m2.multiply(rapporto);
			detrazione = detrazione.add(m1);
		} else if (range3.isIn(reddito_complessivo_rounded)) {
			fascia = " fascia 3";
			// Formula detrazione = 1338,00 * (55000 - RI) / 40000
			Money m1 = Money.euro("1338");
			Money m2 = Money.euro("55000");
			Money m3 = Money.euro("40000");
			Money m4 = m2.subtract(reddito_complessivo);
			// Worked case: for RI = 30000, the ratio is 25000/40000 = 0.625, so 1338 × 0.625 =
			// 836.25, with no increase because 30000 is outside 23001–28000.
			BigDecimal rapporto = m4.divide(m3);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			detrazione = m1.multiply(rapporto);
			// Per redditi superiori a 23000 occorre operare enteriormente sulla detrazione calcolata
			// con la maggiorazione a seconda dell'ampiezza della fascia, secondo il prospetto:
			if (range3b.isIn(reddito_complessivo_rounded)) {
				// Starts at zero so that the add below is neutral when no sub-range matches. The
				// label changes only when a positive amount is found. Worked case: for RI = 24500,
				// the base is 1338 × 30500/40000 ≈ 1020.23, and 20 is added to give about 1040.23.
				Money maggiorazione = Money.euro(); // ZERO EURO
				MoneyRange range_add1 = MoneyRange.euro("23001", "24000");
				MoneyRange range_add2 = MoneyRange.euro("24001", "25000");
				MoneyRange range_add3 = MoneyRange.euro("25001", "26000");
				MoneyRange range_add4 = MoneyRange.euro("26001", "27700");
				MoneyRange range_add5 = MoneyRange.euro("27701", "28000");
				if (range_add1.isIn(reddito_complessivo_rounded)) {
					maggiorazione = Money.euro("10");
				} else if (range_add2.isIn(reddito_complessivo_rounded)) {
					maggiorazione = Money.euro("20");
				} else if (range_add3.isIn(reddito_complessivo_rounded)) {
					maggiorazione = Money.euro("30");
				} else if (range_add4.isIn(reddito_complessivo_rounded)) {
					maggiorazione = Money.euro("40");
				} else if (range_add5.isIn(reddito_complessivo_rounded)) {
					maggiorazione = Money.euro("25");
				}
				if (Money.isGreaterThanZero(maggiorazione)) {
					fascia = " fascia 3 + maggiorazione " + maggiorazione;
				}
				detrazione = detrazione.add(maggiorazione);
			}
		} else {
			detrazione = Money.euro(); // ZERO EURO
		}
		return detrazione;
	}

	/**
	 * Hook for the fixed first-band amount, so a subclass can change it without copying the band
	 * logic.
	 */
	protected Money getDetrazLavoroPrimaFascia() {
		return Irpef_2007_Consts.DETRAZIONE_LAVORO_PRIMA_FASCIA;
	}
	
	/**
	 * Appends to note, and puts a line separator only between entries, so the first entry has no
	 * leading newline.
	 */
	private void addNota(String str) {
		if(note.length() > 0) {
			note = note + it.galrodor.types.Consts.NEW_LINE + str;
		} else {
			note = note + str;
		}
	}
	/**
	 * Raises a detraction to the annual minimum for the worker's contract type, open-ended or
	 * fixed-term. A null detraction is returned unchanged.
	 */
	private Money verificaMinimaliDetrazioneLavoro(Money detrazione) {
		Money detrazione_minima1 = Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_INDETERM;
		Money detrazione_minima2 = Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_DETERM;
		boolean tempoIndeterminato = this.getLavoratore().isTempoIndeterminato();
		if (detrazione != null) {
			if (tempoIndeterminato) {
				if (detrazione.lessThan(detrazione_minima1)) { 
					detrazione = detrazione_minima1;
				}	
			} else {
				if (detrazione.lessThan(detrazione_minima2)) {
					detrazione = detrazione_minima2;
				}
			}
		}
		return detrazione;
	}

	/**
	 * This year grants no housing deduction. The method returns zero euros for any input.
	 */
	@Override
	protected Money getDeduzioneAbitazione(Money reddito_complessivo, Irpef_2007_Mese.TipoCalcolo3 tipo) {
		Money deduzione = Money.euro();
		return deduzione;
	}
	
	/**
	 * No other deductions in this year. Zero for any input.
	 */
	@Override
	protected Money getDeduzioneAltre(Money reddito_complessivo, Irpef_2007_Mese.TipoCalcolo3 tipo) {
		Money deduzione = Money.euro();
		return deduzione;
	}
	/**
	 * No deductions for charges (oneri) in this year. Zero for any input.
	 */
	@Override
	protected Money getDeduzioneOneri(Money reddito_complessivo, Irpef_2007_Mese.TipoCalcolo3 tipo) {
		Money deduzione_oneri = Money.euro();
		return deduzione_oneri;
	}
	/**
	 * No deductions for the surtax (addizionale) in this year. Zero for any input.
	 */
	public Money getDeduzioniAddizionaleAnno(Money reddito_complessivo) {
		Money deduzione = Money.euro();
		return deduzione;
	}
	/**
	 * Totals the three deduction hooks. Because it calls them through this, a subclass that
	 * overrides any hook changes the total without overriding this method.
	 */
	@Override
	public Money getDeduzioniComplessive(Money reddito_complessivo, Irpef_2007_Mese.TipoCalcolo3 tipocalcolo) {
		Money m = Money.euro();
		Money d1 = this.getDeduzioneAbitazione(reddito_complessivo, tipocalcolo);
		Money d2 = this.getDeduzioneOneri(reddito_complessivo, tipocalcolo);
		Money d3 = this.getDeduzioneAltre(reddito_complessivo, tipocalcolo);
		m = m.addWithNull(d1);
		m = m.addWithNull(d2);
		m = m.addWithNull(d3);
		return m;
	}
	
	/**
	 * Reads the gross and net IRPEF paid up to the adjustment month, recomputes and stores the tax
	 * owed on actual data, then returns paid net minus owed net. For example, 3200 paid against
	 * 3000 owed gives +200; a negative result means less was withheld than is owed.
	 */
	@Override
	public BigDecimal calcConguaglioAndSave(int mese_conguaglio) {
		Posizionefiscaleanno pfa = getPosizionefiscaleanno(this.getAnno());
		Money _irpef_netta_pagata = null;
		Money _irpef_lorda_pagata = null;
		// The helper's list is read positionally: index 0 is the gross paid and index 1 is the net
		// paid.
		List<Money> l = Irpef_Anno._getPagatoPerConguaglio(pfa, mese_conguaglio);
		_irpef_lorda_pagata = l.get(0);
		_irpef_netta_pagata = l.get(1);

		// Must run before getImpostanettaDovuta is read, because this call writes that field on
		// pfa.
		ricalcolaIrpefAnnoDovutaAConsuntivoAndSave(pfa);

		// Logica conguaglio (Irpef)
		BigDecimal irpef_netta_dovuta = pfa.getImpostanettaDovuta();
		BigDecimal credito_debito_irpef = MathUtils.subtractWithNull(new BigDecimal[] {
				Money.toBigDecimal(_irpef_netta_pagata), irpef_netta_dovuta });
		return credito_debito_irpef;

	}

	/**
	 * Sums the work days and the pension days over the given detraction records, letting missing
	 * day counts pass through sumWithNull. It returns [work days, pension days]. A null list
	 * yields [0, 0].
	 */
	@Override
	public List<Integer> calcGgLavoroEPensioneAnno(List<Posizionefiscaledetraz> posDetrazlist) {
		List<Integer> l = new ArrayList<Integer>();
		Integer ggLavoroTot = 0;
		Integer ggPensioneTot = 0;
		if (posDetrazlist != null) {
			for (Posizionefiscaledetraz posDetraz : posDetrazlist) {
				Short ggLavoro = posDetraz.getGglavoro();
				Short ggPensione = posDetraz.getGgpensione();
				ggLavoroTot = MathUtils.sumWithNull(Conversion.toInt(ggLavoro), ggLavoroTot);
				ggPensioneTot = MathUtils.sumWithNull(Conversion.toInt(ggPensione), ggPensioneTot);
			}
		}
		// Each total is capped at 365, so a leap year or overlapping records never yield more than
		// one year of days.
		if (ggLavoroTot > 365) {
			LOGGER.log(Level.WARNING,
					new StringBuilder().append("gg_lavoro_anno vale ").append(ggLavoroTot).append(
							" verrà normalizzato a ").append(365).toString());
			ggLavoroTot = 365;
		}
		if (ggPensioneTot > 365) {
			LOGGER.log(Level.WARNING,
					new StringBuilder().append("gg_pensione_anno vale ").append(ggPensioneTot).append(
							" verrà normalizzato a ").append(365).toString());
			ggPensioneTot = 365;
		}
		l.add(ggLavoroTot);
		l.add(ggPensioneTot);
		return l;
	}


	

	/**
	 * Index 0 of the pair is the work-day count.
	 */
	@Override
	public Integer calcGgLavoroAnno(Irpef_2007_Mese.TipoCalcolo4 tipo) {
		List<Integer> list = calcGgLavoroEPensioneAnno(tipo);
		return list.get(0);
	}

	/**
	 * For CONSUNTIVO it reads the stored yearly totals, plus custom additions, up to the
	 * adjustment month. If that record is missing, both counts stay 0. For PRESUNTO it counts
	 * contract days and leaves pension days at 0. Both counts are capped at 365 and returned as
	 * [work, pension].
	 */
	@Override
	public List<Integer> calcGgLavoroEPensioneAnno(Irpef_2007_Mese.TipoCalcolo4 tipo) {
		List<Integer> l = new ArrayList<Integer>();
		int gg_lavoro_anno = 0;
		int gg_pensione_anno = 0;
		if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
			Posizionefiscaleannodetraz pos_fiscale_anno_detraz = getPosizionefiscaleannodetraz();
			if(pos_fiscale_anno_detraz != null) {				
				int mese = getMeseConguaglio();
				gg_lavoro_anno = pos_fiscale_anno_detraz.fetchGglavoroTotAndAddCustom(mese).shortValue();
				gg_pensione_anno = pos_fiscale_anno_detraz.fetchGgPensioneTotAndAddCustom(mese).shortValue();
			}
		} else {
			if (tipo != Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
				throw new RuntimeException(
						"Situazione imprevista nel metodo getGgLavoroEPensioneAnno(). Tipo: " + tipo);
			}
			// Only work days are projected here, so a projected year always reports zero pension
			// days.
			gg_lavoro_anno = _calcGiorniLavoroIrpefPerDaContratto(); // TODO: Spostare questo codice in una classe di logica che svolga un ruolo Business
		}
		if (gg_lavoro_anno > 365) {
			LOGGER.log(Level.WARNING,
					new StringBuilder().append("gg_lavoro_anno vale ").append(gg_lavoro_anno).append(
							" verrà normalizzato a ").append(365).toString());
			gg_lavoro_anno = 365;
		}
		if (gg_pensione_anno > 365) {
			LOGGER.log(Level.WARNING,
					new StringBuilder().append("gg_pensione_anno vale ").append(gg_pensione_anno).append(
							" verrà normalizzato a ").append(365).toString());
			gg_pensione_anno = 365;
		}
		l.add(new Integer(gg_lavoro_anno));
		l.add(new Integer(gg_pensione_anno));
		return l;
	}

	/**
	 * Writes the nine detractions and the two day counts onto the year's detraction record,
	 * creating the record if needed, then commits. The list indices must match the order built in
	 * calcDetrazioniAnno: 0 altre, 1 other family members, 2 spouse, 3 children, 4 large family, 5
	 * oneri, 6 work, 7 pension/other income, 8 further detraction.
	 */
	protected void saveDetrazIrpef(List<BigDecimal> list, Posizionefiscaleanno pfa, BigDecimal gg_lavoro_anno, BigDecimal gg_pensione_anno) {
		Posizionefiscaleannodetraz pfa_detraz = Posizionefiscaleannodetraz.getOrCreate(pfa);
		// TODO: Ordinare in un enumerativo
		BigDecimal detrazioni_altre_anno = list.get(0);
		BigDecimal detrazione_altrofamiliare_anno = list.get(1);
		BigDecimal detrazione_coniuge_anno = list.get(2);
		BigDecimal detrazione_figli_anno = list.get(3);
		BigDecimal detraz_famiglia_numerosa = list.get(4);
		BigDecimal detrazione_oneri_anno = list.get(5);
		BigDecimal detrazioni_tipo_reddito_1 = list.get(6); // Detrazioni da Lavoro
		BigDecimal detrazioni_tipo_reddito_2 = list.get(7); // Detr. da pensione
		BigDecimal detrazione_ulteriore = list.get(8); // Detr. Ulteriore (cuneo fiscale)
		pfa_detraz.setDetrazaltre(detrazioni_altre_anno);
		pfa_detraz.setDetrazaltrifamiliari(detrazione_altrofamiliare_anno);
		pfa_detraz.setDetrazconiuge(detrazione_coniuge_anno);
		pfa_detraz.setDetrazfigli(detrazione_figli_anno);
		pfa_detraz.setDetrazfamiglianumerosa(detraz_famiglia_numerosa);
		pfa_detraz.setDetrazoneri(detrazione_oneri_anno);
		pfa_detraz.setDetrazredditolavoro(detrazioni_tipo_reddito_1);
		pfa_detraz.setDetrazulteriore(detrazione_ulteriore);
		pfa_detraz.setDetrazredditoaltro(detrazioni_tipo_reddito_2);
		pfa_detraz.setGglavoro(Conversion.bigdecimal2Short(gg_lavoro_anno));
		pfa_detraz.setGgpensione(Conversion.bigdecimal2Short(gg_pensione_anno));
		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Returns [gross taxable, net taxable, other deductions] for the year. PRESUNTO takes the
	 * projection from the given month object and always reports zero other deductions. CONSUNTIVO
	 * ignores irpef_mese and reads the stored year figures. Callers index the result in this
	 * order.
	 */
	@Override
	public List<Money> getImponibileIrpef(Irpef_2007_Mese irpef_mese, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		List<Money> list_imp2 = null;
		Money imponibile_lordo_anno = null;
		Money deduzioniAltro = null;
		Money imponibile_netto_anno = null;
		if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
			// Only the projected path needs a month object. The actual path never touches it,
			// which is why ricalcolaIrpefAnnoDovutaAConsuntivoAndSave passes null.
			if (irpef_mese == null) {
				throw new RuntimeException("Situazione imprevista: irpef_mese is null");
			}
			imponibile_lordo_anno = irpef_mese.getImponibileLordoAnnoPresunto();
			deduzioniAltro = Money.euro(); // Sempre zero
			imponibile_netto_anno = irpef_mese.getImponibileIrpefNettoAnnoPresunto();
			list_imp2 = new ArrayList<Money>();
			list_imp2.add(imponibile_lordo_anno);
			list_imp2.add(imponibile_netto_anno);
			list_imp2.add(deduzioniAltro);
		} else {
			if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
				// The caller reads index 0, 1 and 2 as gross, net and other deductions. This list
				// must therefore come in the same order that the projected branch builds.
				list_imp2 = getPosizionefiscaleanno().getImponibileIrpefEffettivoPiuCustom(12);
			} else {
				throw new RuntimeException(
						"Situazione imprevista nel metodo _getImponibileIrpef(). Tipo: " + tipo);
			}
		}
		return list_imp2;
	}

	
	/**
	 * Ricalcola l'imposta dovuta (anche a consuntivo) e aggiorna i campi della tabella posizionefiscaleanno
	 * 
	 * @param pfa
	 */
	@Override
	public void ricalcolaIrpefAnnoDovutaAConsuntivoAndSave(Posizionefiscaleanno pfa) {
		// Clears the stored detractions and owed tax first, so any field that is not rewritten
		// stays null rather than stale. It then computes gross tax on the net taxable income. It
		// saves the RAL and the gross taxable income, then the detractions, then the owed tax.
		// Each save commits on its own.
		azzeraDetrazIrpef(pfa);
		azzeraIrpefDovuta(pfa);
		Irpef_2007_Mese.TipoCalcolo4 _tipo = Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO;
		// Passing null is allowed because the CONSUNTIVO branch does not use the month object.
		List<Money> list = getImponibileIrpef(null, _tipo);
		Money imponibile_lordo_anno = list.get(0);
		Money imponibile_netto_anno = list.get(1);
		Money deduzAnno = list.get(2);
		Money irpef_lorda = calcIrpefLordaAnno(imponibile_netto_anno);
		List<Integer> gg_tot_list = calcGgLavoroEPensioneAnno(_tipo);
		int gg_lavoro_anno_tot = gg_tot_list.get(0);
		int gg_pensione_anno_tot = gg_tot_list.get(1);
		BigDecimal gg_lavoro_anno = Conversion.toBigDecimal(gg_lavoro_anno_tot);
		BigDecimal gg_pensione_anno = Conversion.toBigDecimal(gg_pensione_anno_tot);
		Money ral = __calcRalAnno();
		pfa.setRal(Money.toBigDecimal(ral));
		pfa.setImponibileIrpefLordo(Money.toBigDecimal(imponibile_lordo_anno));
		CayennePoConnection.myCommit(0);
		List<BigDecimal> list2 = calcDetrazioniAnnoAConsuntivo(imponibile_netto_anno, pfa, irpef_lorda);
		saveDetrazIrpef(list2, pfa, gg_lavoro_anno, gg_pensione_anno);
		// The total detraction is the sum of all nine entries, whatever their kind.
		BigDecimal _detrazioni_tot = MathUtils.sumArray(list2);
		// Detractions are capped at the gross tax, so the net tax is never negative. With a gross
		// tax of 2000 and detractions of 2500, only 2000 counts and the net tax is 0.
		Money _detrazioni_tot_spettanti = Money.min(Money.euro(_detrazioni_tot), irpef_lorda);
		saveIrpef(pfa, imponibile_netto_anno, irpef_lorda, _detrazioni_tot_spettanti, deduzAnno);
	}

	

	/**
	 * Calcola il Ral dell'anno sommando per ogni posizione dell'anno il ral del mese.
	 *
	 * @return
	 */
	public Money __calcRalAnno() {
		Money ralAnno = null;
		List<Posizionelavoratore> list = Posizionelavoratore.getPerAnno(getLavoratore(), getAnno());
		if (ListUtils.isNotEmpty(list)) {
			for (Posizionelavoratore posLav : list) {
				Irpef_Mese irpefMese = Irpef_Mese.factory(posLav);
				Money ralMese = irpefMese.___calcRalMese(posLav);
				ralAnno = Money.sumWithNull(new Money[] {ralAnno, ralMese});
			}
		}
		return ralAnno;
	}

	/**
	 * Projected variant: the same computation as the actual one, with ANNO_PRESUNTO.
	 */
	@Override
	public List<BigDecimal> calcDetrazioniAnnoPresunte(Money reddito_imponibile_netto_anno, Posizionefiscaleanno pfa,
			Money irpef_lorda) {
		return calcDetrazioniAnno(reddito_imponibile_netto_anno, pfa, irpef_lorda,
				Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
	}

	/**
	 * Actual variant, used by the year-end recomputation.
	 */
	protected List<BigDecimal> calcDetrazioniAnnoAConsuntivo(Money reddito_imponibile_netto_anno,
			Posizionefiscaleanno pfa, Money irpef_lorda) {
		return calcDetrazioniAnno(reddito_imponibile_netto_anno, pfa, irpef_lorda,
				Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO);
	}

	/**
	 * Builds the nine annual detractions, each defaulting to zero. If detractions are disabled,
	 * the method returns nine zeros. Work and further detractions need the work flag, and the
	 * pension detraction needs the pension flag. Family detractions need both a reference position
	 * and the family flag, and the large-family one also needs dependent children. After that, the
	 * amounts stored on Posizionefiscaleannopagato are added to every entry except work and
	 * further.
	 */
	private List<BigDecimal> calcDetrazioniAnno(Money reddito_imponibile_netto_anno, Posizionefiscaleanno pfa,
			Money irpef_lorda, Irpef_2007_Mese.TipoCalcolo4 tipo) {

		// Posizione di riferimento: l'ultima in forza nell'anno
		Posizionelavoratore pos_rif = Posizionelavoratore.getLastInForza(pfa.getToLavoratore(), this.getAnno());
		Money detrazione_coniuge_anno = Money.ZERO_EURO;
		Money detrazione_figli_anno = Money.ZERO_EURO;
		Money detraz_famiglia_numerosa = Money.ZERO_EURO;
		Money detrazione_altrofamiliare_anno = Money.ZERO_EURO;
		Money detrazioni_tipo_reddito_1 = Money.ZERO_EURO;
		Money detrazioni_ulteriore = Money.ZERO_EURO;
		Money detrazioni_tipo_reddito_2 = Money.ZERO_EURO;
		Money detrazione_oneri_anno = Money.ZERO_EURO;
		Money detrazioni_altre_anno = Money.ZERO_EURO;
		if (isDetrazioni()) {
			Personafisica pf = this.getLavoratore().getToPersonafisica_2();
			int anno = this.getAnno();
			if (isDetrazioniRedditoLavoro()) {
				detrazioni_tipo_reddito_1 = _calcDetrazioneRedditoLavoroAnno(reddito_imponibile_netto_anno, tipo);
				detrazioni_ulteriore = _calcDetrazioneUlterioreAnno(reddito_imponibile_netto_anno, tipo);
			}
			if (isDetrazioneRedditoPensione()) {
				detrazioni_tipo_reddito_2 = calcDetrazioneAnnoRedditoPensioneEUlterioreAnno(reddito_imponibile_netto_anno, pos_rif, tipo);
			}
			// The family detractions are computed only when the worker has a position in force in
			// the year, since every family path works from that position.
			if (pos_rif != null) {
				boolean b = isDetrazioneCarichiDiFamiglia();
				if (b) {
					// Only warns about an unexpected strategy. The family calculation itself
					// throws later for the same strategy.
					checkModalitaCalcoloAddizFamiliari(tipo);
				}
				if (b && pf.hasConiugeACarico(anno)) {
					detrazione_coniuge_anno = calcDetrazioneConiugeAnno(reddito_imponibile_netto_anno, pos_rif, tipo);
				}
				boolean figliACarico = pf.hasFigliACarico(anno);
				if (b && figliACarico) {
					detrazione_figli_anno = calcDetrazioneFigliAnno(reddito_imponibile_netto_anno, pos_rif, tipo);
				}
				if (b && figliACarico && this.isFamigliaNumerosa()) {
					detraz_famiglia_numerosa = calcDetrazioneFamiglieNumeroseAnno(pos_rif, tipo);
				}
				if (b && pf.hasAltroFamiliareACarico(anno)) {
					detrazione_altrofamiliare_anno = calcDetrazioneAltriFamiliariAnno(reddito_imponibile_netto_anno, pos_rif, tipo);
				}
			}
			detrazione_oneri_anno = getDetrazioneOneriAnno(reddito_imponibile_netto_anno);
			detrazioni_altre_anno = _calcDetrazioneAltreAnno(reddito_imponibile_netto_anno, tipo);

			// Manual amounts from the paid record are added on top of the computed ones. The oneri
			// amount is read from getDeduzoneri.
			Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
			if (pfa_pagato != null) {
				Money detrazione_coniuge_anno_custom = Money.euro(pfa_pagato.getDetrazconiuge());
				Money detrazione_figli_anno_custom = Money.euro(pfa_pagato.getDetrazfigli());
				Money detraz_famiglia_numerosa_custom = Money.euro(pfa_pagato.getDetrazfamiglianumerosa());
				Money detrazione_altrofamiliare_anno_custom = Money.euro(pfa_pagato.getDetrazaltrifamiliari());
				Money detrazioni_tipo_reddito_2_custom = Money.euro(pfa_pagato.getDetrazredditoaltro());
				Money detrazione_oneri_anno_custom = Money.euro(pfa_pagato.getDeduzoneri());
				Money detrazioni_altre_anno_custom = Money.euro(pfa_pagato.getDetrazaltre());
				detrazione_coniuge_anno = MathUtils.sumWithNull(detrazione_coniuge_anno, detrazione_coniuge_anno_custom);
				detrazione_figli_anno = MathUtils.sumWithNull(detrazione_figli_anno, detrazione_figli_anno_custom);
				detraz_famiglia_numerosa = MathUtils.sumWithNull(detraz_famiglia_numerosa, detraz_famiglia_numerosa_custom);
				detrazione_altrofamiliare_anno = MathUtils.sumWithNull(detrazione_altrofamiliare_anno, detrazione_altrofamiliare_anno_custom);
				detrazione_oneri_anno = MathUtils.sumWithNull(detrazione_oneri_anno, detrazione_oneri_anno_custom);
				detrazioni_altre_anno = MathUtils.sumWithNull(detrazioni_altre_anno, detrazioni_altre_anno_custom);
				detrazioni_tipo_reddito_2 = MathUtils.sumWithNull(detrazioni_tipo_reddito_2, detrazioni_tipo_reddito_2_custom);
			}
		}

		// The order here is the contract with saveDetrazIrpef, which reads each entry by index.
		List<BigDecimal> list2 = new ArrayList<BigDecimal>();
		// TODO: Ordinare in un enumerativo
		list2.add(Money.toBigDecimal(detrazioni_altre_anno));
		list2.add(Money.toBigDecimal(detrazione_altrofamiliare_anno));
		list2.add(Money.toBigDecimal(detrazione_coniuge_anno));
		list2.add(Money.toBigDecimal(detrazione_figli_anno));
		list2.add(Money.toBigDecimal(detraz_famiglia_numerosa));
		list2.add(Money.toBigDecimal(detrazione_oneri_anno));
		list2.add(Money.toBigDecimal(detrazioni_tipo_reddito_1)); // Detrazioni da Lavoro		
		list2.add(Money.toBigDecimal(detrazioni_tipo_reddito_2)); // Detr. da pensione, etc.
		list2.add(Money.toBigDecimal(detrazioni_ulteriore)); // Detr. Ulteriore (cuneo fiscale)
		return list2;

	}

	/**
	 * For the actual calculation, shows a warning when the profile's family strategy is not one of
	 * the four that calcDetrazioneFamAnno handles. Projected calculations are not checked.
	 */
	private void checkModalitaCalcoloAddizFamiliari(Irpef_2007_Mese.TipoCalcolo4 tipo) {
		if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
			Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE opzione = Profilofiscale.getOpzioneDetrazFamOrDef(this
					.getProfilofiscale());
			if (opzione != Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE
					&& opzione != Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO
					&& opzione != Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE._DETRAZ_FAMILIARE_100x100
					&& opzione != Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_NON_APPLICARE) {
				final Short opzionedetrazioneF = this.getProfilofiscale().getOpzionedetrazf();
				final String msg = "Situazione imprevista. Strategia calcolo detrazioni familiari = " + opzionedetrazioneF;
				Global.showWarning(msg);
			}
		}
	}

	/**
	 * Net tax is the gross tax minus the already-capped detractions. The net taxable income is
	 * also stored as the surtax base, then everything is committed.
	 */
	protected void saveIrpef(Posizionefiscaleanno pfa, Money imponibile_netto_anno, Money irpef_lorda,
			Money _detrazioni_tot_spettanti, Money deduzAnno) {
		Money irpef_netta = Money.subtractWithNull(irpef_lorda, _detrazioni_tot_spettanti);
		pfa.setImponibileIrpefNetto(Money.toBigDecimal(imponibile_netto_anno));
		pfa.setImpostalordaDovuta(Money.toBigDecimal(irpef_lorda));
		pfa.setImpostanettaDovuta(Money.toBigDecimal(irpef_netta));
		// Info per l'addizionale
		pfa.setImponibileaddizionale(Money.toBigDecimal(imponibile_netto_anno));
		pfa.setDeduzaltre(Money.toBigDecimal(deduzAnno));
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Returns zero for both valid types. The actual path loops over the year's positions but adds
	 * zero for each one. Any other type throws.
	 */
	@Deprecated
	private Money _calcDetrazioneAltreAnno(Money reddito_imponibile_netto_anno, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		Money tot = Money.euro(); // ZERO EURO
		int anno = this.getAnno();
		Lavoratore l = this.getLavoratore();
		if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
			List<Posizionelavoratore> posizioni = Posizionelavoratore.get(l, anno);
			for (Posizionelavoratore pos_lav_t : posizioni) {
				// current stub
				Money detraz_altre = Money.euro(); // ZERO EURO
				tot = Money.sumWithNull(new Money[] { tot, detraz_altre });
			}
		} else {
			if (tipo != Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
				throw new RuntimeException(
						"Situazione imprevista nel metodo _calcDetrazioneAltreAnno(). Tipo: " + tipo);
			} else {
				// current stub
				tot = Money.euro(); // ZERO EURO
			}
		}
		return tot;
	}

	/**
	 * Nulls every owed-tax field on the year record and commits, so a later partial recomputation
	 * cannot leave old values mixed with new ones.
	 */
	public void azzeraIrpefDovuta(Posizionefiscaleanno pfa) {
		pfa.setImponibileIrpefLordo(null);
		pfa.setImponibileIrpefNetto(null);
		pfa.setImpostalordaDovuta(null);
		pfa.setImpostanettaDovuta(null);
		pfa.setImponibileaddizionale(null);
		pfa.setDeduzaltre(null);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Clears the detraction record only if one exists, committing inside the branch. With no
	 * record, nothing is created and nothing is committed.
	 */
	public void azzeraDetrazIrpef(Posizionefiscaleanno pfa) {
		Posizionefiscaleannodetraz pfa_detraz = Posizionefiscaleannodetraz.get(pfa);
		if (pfa_detraz != null) {
			pfa_detraz.setDetrazaltre(null);
			pfa_detraz.setDetrazaltrifamiliari(null);
			pfa_detraz.setDetrazconiuge(null);
			pfa_detraz.setDetrazfigli(null);
			pfa_detraz.setDetrazfamiglianumerosa(null);
			pfa_detraz.setDetrazoneri(null);
			pfa_detraz.setDetrazredditolavoro(null);
			pfa_detraz.setDetrazulteriore(null);
			pfa_detraz.setDetrazredditoaltro(null);
			pfa_detraz.setGglavoro(Conversion.bigdecimal2Short(null));
			pfa_detraz.setGgpensione(Conversion.bigdecimal2Short(null));
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Spouse detraction for the year, delegated with the spouse key.
	 */
	@Override
	public Money calcDetrazioneConiugeAnno(Money imponibile_fiscale_netto_anno, Posizionelavoratore pos_lav, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		return calcDetrazioneFamAnno(TipoDetrez.DETRAZ_FAM_CONIUGE,
				imponibile_fiscale_netto_anno, pos_lav,
				tipo);
	}

	/**
	 * Children detraction for the year, delegated with the children key.
	 */
	@Override
	public Money calcDetrazioneFigliAnno(Money imponibile_fiscale_netto_anno, Posizionelavoratore pos_lav, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		return calcDetrazioneFamAnno(TipoDetrez.DETRAZ_FAM_FIGLI,
				imponibile_fiscale_netto_anno, pos_lav,
				tipo);
	}

	/**
	 * Passes no income, because the large-family branches compute their amount without it.
	 */
	public Money calcDetrazioneFamiglieNumeroseAnno(Posizionelavoratore pos_lav_rif, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		return calcDetrazioneFamAnno(TipoDetrez.DETRAZ_FAM_NUMEROSE,
				null, pos_lav_rif,
				tipo);
	}

	/**
	 * Other-family-members detraction for the year, delegated with that key.
	 */
	public Money calcDetrazioneAltriFamiliariAnno(Money imponibile_fiscale_netto_anno, Posizionelavoratore pos_lav_rif, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		return calcDetrazioneFamAnno(TipoDetrez.DETRAZ_FAM_ALTRI, imponibile_fiscale_netto_anno, pos_lav_rif, tipo);
	}

	/**
	 * The switches below branch on ordinal(). Changing the order of these constants would silently
	 * compute a different detraction for each key.
	 */
	public static enum TipoDetrez {
		// TODO: Ordinare in un enumerativo
		DETRAZ_FAM_FIGLI, DETRAZ_FAM_CONIUGE, DETRAZ_FAM_NUMEROSE, DETRAZ_FAM_ALTRI
	}

	/**
	 * PARENTELA mode applies only under the CONFIG_ANNO strategy. Every other strategy, including
	 * the default, uses POSIZIONEFAMILIARE.
	 */
	private Irpef_2007_Mese.Modalita getModalita() {
		Irpef_2007_Mese.Modalita modalita = Irpef_2007_Mese.Modalita.POSIZIONEFAMILIARE;
		Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE opzione = Profilofiscale.getOpzioneDetrazFamOrDef(this
				.getProfilofiscale());
		if (opzione == Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO) {
			modalita = Irpef_2007_Mese.Modalita.PARENTELA;
		}
		return modalita;
	}

	/**
	 * Calcola la detrazione figli, coniuge, altri familiari e famiglia numerosa.
	 *
	 * @param key                        DETRAZ_FAM_FIGLI, DETRAZ_FAM_CONIUGE,
	 *                                   DETRAZ_FAM_NUMEROSE, DETRAZ_FAM_ALTRI
	 * @param imponibile_fiscale_netto_anno
	 * @param pos_lav
	 * @param tipo                       TipoCalcolo4
	 * @return
	 */
	public Money calcDetrazioneFamAnno(TipoDetrez key,
			Money imponibile_fiscale_netto_anno, Posizionelavoratore pos_lav, Irpef_2007_Mese.TipoCalcolo4 tipo) {

		// Under CONSUNTIVO the profile strategy decides. NON_APPLICARE gives zero. CONFIG_MESE and
		// CONFIG_ANNO sum a detraction computed month by month over the year's positions. 100x100
		// projects one month of the reference position over the year. Any other strategy throws.
		// Under PRESUNTO it always projects from the reference position. Other types throw.
		Money tot = Money.euro(); // ZERO EURO
		int anno = this.getAnno();
		Lavoratore l = this.getLavoratore();
		if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
			List<Posizionelavoratore> posizioni = Posizionelavoratore.get(l, anno);
			Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE opzione = Profilofiscale.getOpzioneDetrazFamOrDef(this.getProfilofiscale());
			Irpef_2007_Mese.Modalita modalita = getModalita();
			if (opzione == Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_NON_APPLICARE) {
				// ZERO EURO
				return Money.euro();
			} else if (opzione == Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE
					 || opzione == Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO) {
				for (Posizionelavoratore pos_lav_t : posizioni) {
					// A month on the single allowance (assegno unico) gets no children or
					// large-family detraction. Its null amount leaves the running total unchanged.
					// Spouse and other-family detractions ignore this flag.
					boolean assegnoUnico = Posizioneprevidenziale.isAssegnoUnico(pos_lav_t);
					Money detraz = null;
					Irpef_Mese irpef_mese = Irpef_Mese.factory(pos_lav_t);
					switch (key.ordinal()) {
					// TODO: Ordinare in un enumerativo
					case 0: // DETRAZ_FAM_FIGLI:
						if (!assegnoUnico) {
							detraz = irpef_mese.calcDetrazioneMeseFigli(
									imponibile_fiscale_netto_anno, modalita);
						}
						// Logged for every position, including months where the allowance left the
						// amount null.
						LOGGER.log(Level.INFO, "*** Detrazione figlio per mese " + pos_lav_t.getMese() + " = " + detraz); 
						break;
					case 1: // DETRAZ_FAM_CONIUGE:
						detraz = irpef_mese.calcDetrazioneAssimilabileConiuge(
								imponibile_fiscale_netto_anno, modalita);
						break;
					case 2: // DETRAZ_FAM_NUMEROSE:
						if (!assegnoUnico) {
							detraz = irpef_mese.calcDetrazioneFamiglieNumerose();
						}
						break;
					case 3: // DETRAZ_FAM_ALTRI:
						detraz = irpef_mese.calcDetrazioneAltroFamiliare(
								imponibile_fiscale_netto_anno, modalita);
						break;
					}
					tot = Money.sumWithNull(new Money[] { tot, detraz });
				}
			} else if (opzione == Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE._DETRAZ_FAMILIARE_100x100) {
				// The same projection as the projected case, so this strategy ignores the real
				// month-by-month family situation.
				tot = subCalcDetrazioneFamAnno(key, imponibile_fiscale_netto_anno, pos_lav);
			} else {
				final Short opzionedetrazioneF = this.getProfilofiscale().getOpzionedetrazf();
				throw new RuntimeException("Situazione imprevista. Strategia calcolo detrazioni familiari = " + opzionedetrazioneF);
			}

		} else {
			if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
				tot = subCalcDetrazioneFamAnno(key, imponibile_fiscale_netto_anno, pos_lav);
			} else {
				throw new RuntimeException(
						"Situazione imprevista nel metodo calcDetrazioneFigliAnno(). Tipo: " + tipo);
			}
		}
		return tot;
	}

	/**
	 * Computes one month's detraction for the key from the reference position, always in PARENTELA
	 * mode. It then scales that to the year with proiettaNellAnno over the period worked. The
	 * allowance check uses the month object's own assegnoUnico field.
	 */
	private Money subCalcDetrazioneFamAnno(TipoDetrez key, Money imponibile_fiscale_netto_anno, Posizionelavoratore pos_lav) {
		Money tot = null;
		Irpef_Mese irpef_mese = Irpef_Mese.factory(pos_lav);
		Money detraz = null;
		switch (key.ordinal()) {
		// TODO: Ordinare in un enumerativo
		case 0: // DETRAZ_FAM_FIGLI:
			if (!irpef_mese.assegnoUnico) {
				detraz = irpef_mese.calcDetrazioneMeseFigli(
						imponibile_fiscale_netto_anno, Irpef_2007_Mese.Modalita.PARENTELA);
			}
			break;
		case 1: // DETRAZ_FAM_CONIUGE:
			detraz = irpef_mese.calcDetrazioneAssimilabileConiuge(imponibile_fiscale_netto_anno, Irpef_2007_Mese.Modalita.PARENTELA);
			break;
		case 2: // DETRAZ_FAM_NUMEROSE:
			if (!irpef_mese.assegnoUnico) {
				detraz = irpef_mese.calcDetrazioneFamiglieNumerose();
			}
			break;
		case 3: // DETRAZ_FAM_ALTRI:
			detraz = irpef_mese.calcDetrazioneAltroFamiliare(imponibile_fiscale_netto_anno, Irpef_2007_Mese.Modalita.PARENTELA);
			break;
		}
		tot = irpef_mese.proiettaNellAnno(detraz, Irpef_2007_Mese.TipoPeriodo.APPLICA_DETRAZ_PER_PERIODO_DI_LAVORO);
		return tot;
	}

	/**
	 * True only for more than three dependent children (four or more), not counting a child
	 * treated as a spouse. A null list counts as not numerous.
	 */
	@Override
	public boolean isFamigliaNumerosa() {
		boolean b = false;
		List<Parentela> figli = Parentela.getFigliACaricoEsclusoQuelloEquiparatoConiuge(
				this.getLavoratore().getToPersonafisica_2(), this.getAnno());
		if (figli != null && figli.size() > 3) {
			b = true;
		}
		return b;
	}

	/**
	 * Nel caso la strategia sia DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE e il mese di
	 * assunzione coincide con il primo mese di paghe allora modifico la strategia
	 * in DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO.
	 */
	@Deprecated
	private void changeStrategy() {
		// Switches a CONFIG_MESE profile to CONFIG_ANNO and commits, but only when the year's
		// first position is not January and its month equals the hire month. For example, someone
		// hired in March whose first payroll month is 3 is switched.
		boolean bChange = false;
		Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE opzione = Profilofiscale.getOpzioneDetrazFamOrDef(
				this.getProfilofiscale());
		if (opzione == Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE) {
			Lavoratore l = this.getLavoratore();
			Posizionelavoratore primaPosizAnno = Posizionelavoratore.getFirst(l, getAnno());
			if (primaPosizAnno != null) {
				int mese = primaPosizAnno.getMese();
				if (mese != 1) {
					Date dataAssunz = l.getAssunzionedata();
					if (dataAssunz != null) {
						Calendar calAssunz = DateUtils.date2Calendar(dataAssunz);
						// Calendar.MONTH is zero-based, so 1 is added to compare it with the
						// 1-based payroll month.
						int mese_inizio_rapp = calAssunz.get(Calendar.MONTH) + 1;
						if (mese == mese_inizio_rapp) {
							bChange = true;
						}
					}
				}
			}
			if (bChange) {
				Profilofiscale profilo = this.getProfilofiscale();
				profilo.setOpzioneDetrazFamil(Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	@Deprecated
	public void logAllConguaglio() {
	}

	private BigDecimal nullToZero(BigDecimal bd) {
		if (bd == null) {
			bd = it.galrodor.types.Consts.BD_ZERO;
		}
		return bd;
	}

	/**
	 * Returns zero for both CONSUNTIVO and PRESUNTO. Any other type throws.
	 */
	public Money calcDetrazioneAnnoRedditoPensioneEUlterioreAnno(Money imponibile_fiscale_netto_anno,
			Posizionelavoratore pos_lav_rif, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		Money tot = Money.euro(); // ZERO EURO
		if (tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO || tipo == Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
			} else {
				throw new RuntimeException(
						"Situazione imprevista nel metodo calcDetrazioneAnnoRedditoPensioneEUlterioreAnno(). Tipo: "
								+ tipo);
			}
		return tot;
	}

	/**
	 * For this year the per-period oneri detraction is null. The annual value comes from
	 * getDetrazioneOneriAnno.
	 */
	@Override
	protected Money getDetrazioneOneri(Money reddito_imponibile, Irpef_2007_Mese.TipoCalcolo3 tipocalcolo) {
		Money m = null;
		return m;
	}

	@Override
	protected int _calcGiorniLavoroIrpefPerDaContratto() {
		int anno = this.getAnno();
		Lavoratore l = this.getLavoratore();
		TimeInterval year = TimeInterval.factoryAnno(anno);
		TimeIntervalPaghe tip = TimeIntervalPaghe.factory(l, year);
		int ggTotPeriodo = 0;
		if (tip != null) {
			if (l.isSubordinato()) {
				tip = tip.getPeriodoContrattuale();
				if (tip != null) {
					ggTotPeriodo = tip.countDaysBetween();
					int ggTotDaSottrarreTot = 0;
					List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(l.getToSubordinato(), tip);
					for (Posizionesubordinato posizione : posizioni) {
						int ggTotDaSottrarre = Irpef_2007_Mese.calcGggIrpefDaSottrarre(posizione);
						if (MathUtils.isGreaterThanZero(ggTotDaSottrarre)) {
							ggTotDaSottrarreTot += ggTotDaSottrarre;
						}
					}
					ggTotPeriodo -= ggTotDaSottrarreTot;
					if (ggTotPeriodo < 0) {
						ggTotPeriodo = 0;
					}
					getLavoratore().isPrestazioneAGiornata(anno);
					if (ggTotPeriodo > 365) {
						LOGGER.log(Level.WARNING,
								new StringBuilder().append("gg_anno vale ").append(ggTotPeriodo).append(
										" verrà normalizzato a ").append(365).toString());
						ggTotPeriodo = 365;
					}
				}
			} else {
				ggTotPeriodo = tip.countDaysBetween();
			}
		}
		return ggTotPeriodo;
	}

	
	/**
	 * Reads the yearly oneri detraction stored on the year's detraction record. It returns null
	 * when the record or the value is missing. The income argument does not affect the result.
	 */
	public Money getDetrazioneOneriAnno(Money reddito_imponibile_netto) {
		Money m = null;
		int anno = this.getAnno();
		Posizionefiscaleannodetraz pf_detraz_anno = getPosizionefiscaleannodetraz(anno);
		if (pf_detraz_anno != null) {
			BigDecimal bd = pf_detraz_anno.getDetrazoneri();
			if (bd != null) {
				m = Money.euro(bd);
			}
		}
		return m;
	}
	
	/**
	 * For this year the per-period "other" detraction is null.
	 */
	@Override
	protected Money getDetrazioneAltre(Money reddito_imponibile_netto) {
		Money m = null;
		return m;
	}
	/**
	 * Reads the stored yearly "other" detraction, with null when it is absent. It works the same
	 * way as the oneri reader above.
	 */
	public Money getDetrazioneAltreAnno(Money reddito_imponibile_netto) {
		Money m = null;
		int anno = this.getAnno();
		Posizionefiscaleannodetraz pf_detraz_anno = getPosizionefiscaleannodetraz(anno);
		if (pf_detraz_anno != null) {
			BigDecimal detraz = pf_detraz_anno.getDetrazaltre();
			if (detraz != null) {
				m = Money.euro(detraz);
			}
		}
		return m;
	}

	/**
	 * Annual work detraction. The work days for the calculation type go into the shared day-based
	 * formula, and mese 0 marks a whole-year call.
	 */
	@Override
	public Money _calcDetrazioneRedditoLavoroAnno(Money imponibile_fiscale_netto_anno,
			Irpef_2007_Mese.TipoCalcolo4 tipo) {
		Money tot = Money.euro(); // ZERO EURO
		final int gg_tot = this.calcGgLavoroEPensioneAnno(tipo).get(0);
		tot = _calcDetrazioneRedditoLavoro2(imponibile_fiscale_netto_anno, gg_tot, 0);
		return tot;
	}

	/**
	 * Annual further detraction. It uses the same work-day count with mese 0, so that the 2020
	 * branch treats the call as annual.
	 */
	@Override
	public Money _calcDetrazioneUlterioreAnno(Money imponibile_fiscale_netto_anno, Irpef_2007_Mese.TipoCalcolo4 tipo) {
		Money tot = Money.euro(); // ZERO EURO
		final int gg_tot = this.calcGgLavoroEPensioneAnno(tipo).get(0);
		tot = calcUlterioreDetrazioneLavCuneoFiscale(imponibile_fiscale_netto_anno, gg_tot, 0);
		return tot;
	}

	@SuppressWarnings("unused")
	private int refetchGgIrpefAnno() {
		int gg_tot = 0;
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(this.getLavoratore(), this.getAnno());
		if (posizioni != null) {
			for (Posizionelavoratore pos_lav_t : posizioni) {
				Posizionefiscaledetraz detraz = Posizionefiscaledetraz.get(pos_lav_t.getIdposizione());
				if (detraz != null) {
					Short gg_lav_dtraz = detraz.getGglavoro();
					if (gg_lav_dtraz != null) {
						int gg = Conversion.toInt(gg_lav_dtraz);
						gg_tot += gg;
					} else {
						final String msg = "Attenzione i giorni detrazione lavoro sono assenti per la posizione " + pos_lav_t.toString();
						Global.showWarning(msg);
					}
				} else {
					final String msg = "Attenzione è assente il record Posizionefiscaledetraz per la posizione " + pos_lav_t.toString();
					Global.showWarning(msg);
				}
			}
		}
		return gg_tot;
	}

	
	@Override
	public Money _calcDetrazioneRedditoLavoro2(Money imponibile_fiscale_netto_anno, int ggIrpef, int mese) {
		Money detraz = null;
		if (isDetrazioniRedditoLavoro()) {
			if (imponibile_fiscale_netto_anno != null) {
				Money detraz_teorica_anno = this.subcalcDetrazioneLavoroDip(imponibile_fiscale_netto_anno);
				detraz = detraz_teorica_anno.divide(365).multiply(new BigDecimal(ggIrpef));
				// Se impon. netto < 8.000, applica comunque la detraz di lav. minima:
				MoneyRange range1 = getRange1();
				if (range1.isIn(imponibile_fiscale_netto_anno.roundDecimalsToUnit())) {
					Money detraz_minima_anno = getDetrazioneLavoroMinima();
					Money detraz_minima_periodo = null;
					final Profilofiscale.STRATEGIA_DETRAZ_LAVORO opzionedetrazione = Profilofiscale.getOpzioneDetrazLavOrDef(getProfilofiscale());
					// The 100x100 strategy grants the full annual minimum whatever the days
					// worked. When mese > 0 it grants one twelfth, because the call is computing a
					// single month.
					if (opzionedetrazione == Profilofiscale.STRATEGIA_DETRAZ_LAVORO._DETRAZ_LAVORO_MINIMA_100x100) {
						// Faccio riferimento all'anno intero:
						detraz_minima_periodo = detraz_minima_anno;
						if (mese > 0) {
							detraz_minima_periodo = detraz_minima_periodo.divide(12); 
						}
					} else { // La strategia e' quella di default, commisurata al numero di gg lavorati                
						// The default strategy prorates the minimum by days, the same way as the
						// theoretical amount, so a part-year worker gets a part-year minimum.
						detraz_minima_periodo = detraz_minima_anno.divide(365).multiply(new BigDecimal(ggIrpef));						
					} 
					detraz = Money.max(detraz, detraz_minima_periodo);
				}
			}
		}
		return detraz;
	}
	
	/**
	 * Shared by the band choice and the minimum check, so an override moves both together.
	 */
	protected MoneyRange getRange1() {
		MoneyRange range1 = MoneyRange.euro("0", "8000");
		return range1;
	}

	@Override
	public Money calcUlterioreDetrazioneLavCuneoFiscale(Money imponibile_fiscale_netto_anno, int ggIrpef, int mese) {
		Money ulterioreDetrazPerCuneoFiscale = Money.euro(); // ZERO EURO
		final int anno = this.getAnno();
		if (anno == 2020 || anno == 2021) {
			ulterioreDetrazPerCuneoFiscale = applicaUlterioreDetrazione(imponibile_fiscale_netto_anno);
			if (Money.isGreaterThanZero(ulterioreDetrazPerCuneoFiscale)) {
				// anno 2020: la detrazione si riferisce al solo secondo semestre
				if (mese == 0 && anno == 2020 || anno == 2020 && mese >= 7) {
					Lavoratore lav = this.getLavoratore();
					Calendar start = DateUtils.createCal(1, 7, 2020);													
					Calendar end = DateUtils.createCal(31, 12, 2020);
					TimeIntervalPaghe semestre = new TimeIntervalPaghe(lav, start, end);
					List<Posizionefiscaledetraz> posDetrazlist = Posizionefiscaledetraz.getList(lav, 7, 12, this.getAnno(), false);
					int ggIrpefSemestre = this.calcGgLavoroEPensioneAnno(posDetrazlist).get(0); 
					BigDecimal perc2 = __rapportaAllPeriodo(ggIrpefSemestre, semestre);
					// The annual amount is scaled by the share of the semester worked, then halved
					// because a semester is half the year.
					perc2 = perc2.divide(it.galrodor.types.Consts.BD_DUE, MathUtils.defaultContext);
					ulterioreDetrazPerCuneoFiscale = Money.multiplyWithNull(ulterioreDetrazPerCuneoFiscale, perc2);					
				} else if (anno == 2020) {
					ulterioreDetrazPerCuneoFiscale = Money.euro(); // ZERO EURO
				} else if (mese == 0 || anno != 2020 || mese >= 7) {
					ulterioreDetrazPerCuneoFiscale = ulterioreDetrazPerCuneoFiscale.divide(365).multiply(new BigDecimal(ggIrpef));															
				}
			}					
		} else if (anno == 2025 || anno == 2026) {
			final Money ulterioreDetrazAnnua = Money.euro("1000");
			final Money lowerBound = Money.euro("20000");
			final Money upperBound = Money.euro("32000");
			final Money upperBound2 = Money.euro("40000");
			if (imponibile_fiscale_netto_anno.compareTo(lowerBound) > 0 && imponibile_fiscale_netto_anno.compareTo(upperBound) <= 0) {
				ulterioreDetrazPerCuneoFiscale = ulterioreDetrazAnnua.divide(365).multiply(new BigDecimal(ggIrpef));					
			} else if (imponibile_fiscale_netto_anno.compareTo(upperBound) > 0 && imponibile_fiscale_netto_anno.compareTo(upperBound2) <= 0) {
				final BigDecimal bd1 = new BigDecimal("40000");
				final BigDecimal bd2 = new BigDecimal("8000");
				final BigDecimal diff = MathUtils.subtractWithNull(new BigDecimal[]{bd1, imponibile_fiscale_netto_anno.getValue()});
				// Worked case: for income 36000, the amount is 1000 × (40000 − 36000)/8000 = 500,
				// and it becomes 500 for a full 365-day year.
				final Money ulterioreDetrazAnnuaRidotta = ulterioreDetrazAnnua.multiply(diff).divide(bd2);
				ulterioreDetrazPerCuneoFiscale = ulterioreDetrazAnnuaRidotta.divide(365).multiply(new BigDecimal(ggIrpef));									
			}
		}
		return ulterioreDetrazPerCuneoFiscale;
	}

	/**
	 * Calcola l'ulteriore detrazione di lavoro annua (anni 2020 e 2021) in base
	 * all'imponibile fiscale netto annuo.
	 *
	 * @param imponibile_fiscale_netto_anno
	 * @return
	 */
	@Override
	public Money applicaUlterioreDetrazione(Money imponibile_fiscale_netto_anno) {
		BigDecimal detraz = null; // ZERO
		final int anno = this.getAnno();
		if (anno == 2020 || anno == 2021) {
			final AltroRoot irpefAltro = AltroRoot.factory(this.getLavoratore(), anno);
			final BigDecimal imponibile_fiscale_netto_anno_bd = imponibile_fiscale_netto_anno.getValue();
			if (imponibile_fiscale_netto_anno_bd.compareTo(irpefAltro.getUpperBoundBonusCuneoFiscale()) >= 0) {			
				final BigDecimal trentacinquemila = new BigDecimal("35000");
				final BigDecimal quarantamila = new BigDecimal("40000");
				final BigDecimal cinquemila = new BigDecimal("5000");
				final BigDecimal settemila = new BigDecimal("7000");
				final BigDecimal centoventi = new BigDecimal("120");
				final BigDecimal plafond = new BigDecimal("480");
				if (imponibile_fiscale_netto_anno_bd.compareTo(trentacinquemila) <= 0) {
					BigDecimal delta = trentacinquemila.subtract(imponibile_fiscale_netto_anno_bd);
					detraz = plafond.add(centoventi.multiply(delta).divide(settemila, MathUtils.defaultContext));
					final BigDecimal detrazMese = detraz.divide(getMesiAnnoUlterioreDetrazione(anno), MathUtils.defaultContext);
					// Sanity check on the monthly share. In the first band it must stay between 80
					// and 100; in the taper band it must not exceed 80. Otherwise the method
					// throws.
					if (detrazMese.compareTo(it.galrodor.types.Consts.BD_CENTO) > 0 || detrazMese.compareTo(new BigDecimal("80")) < 0) {
						throw new RuntimeException("Situazione imprevista, detrazione inferiore a € 80 o superiore a € 100: " + detraz);
					}
				} else if (imponibile_fiscale_netto_anno_bd.compareTo(quarantamila) <= 0) {
					BigDecimal delta = quarantamila.subtract(imponibile_fiscale_netto_anno_bd);
					detraz = plafond.multiply(delta.divide(cinquemila, MathUtils.defaultContext));
					final BigDecimal detrazMese = detraz.divide(getMesiAnnoUlterioreDetrazione(anno), MathUtils.defaultContext);
					if (detrazMese.compareTo(new BigDecimal("80")) > 0) {
						throw new RuntimeException("Situazione imprevista, detrazione superiore a € 80: " + detraz);
					}
				}
			}
		}
		return Money.euro(detraz);
	}
		
	/**
	 * The annual amount is spread over 6 months in 2020 and over 12 months in any other year.
	 */
	private BigDecimal getMesiAnnoUlterioreDetrazione(final int anno) {
		// Per il 2020 il bonus Covid è operativo da luglio:
		if (anno == 2020) {
			return new BigDecimal("6");	
		} 
		return new BigDecimal(12);
	}
	
	/**
	 * Defaults to applying all detractions when the worker has no fiscal profile.
	 */
	private Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI getOptionG() {
		Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI optionG = Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_APPLICARE;
		Profilofiscale profilo = this.getProfilofiscale();
		if(profilo != null) {
			optionG = profilo.getOpzioneDetrazioneGlobale();
		}
		return optionG;
	}

	@Override
	public void logAll() {}

	/**
	 * Annual minimum work detraction for a fixed-term contract.
	 */
	public Money getDetrazioneLavoroMinimaTempoDeterminato() {
		Money detraz = Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_DETERM;
		return detraz;
	}
	/**
	 * Picks the annual minimum work detraction by contract type, open-ended or fixed-term.
	 */
	@Override
	public Money getDetrazioneLavoroMinima() {
		Money detraz = Money.euro(); // ZERO;
		if (this.getLavoratore().isTempoIndeterminato()) {
			detraz = Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_INDETERM;
		} else { 
			detraz = Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_DETERM;
		}
		return detraz;
	}

	
	/**
	 * Base spouse detraction for this year, taken from the year's constants.
	 */
	@Override
	public Money getDetrazioneBaseConiuge() {
		return Irpef_2007_Consts.DETRAZIONE_BASE_CONIUGE;
	}

	/* Partecipa alla determinazione della detrazione di lav. annual */
	
	
	@Deprecated
	private Money toDetrazioneMinimaAnnuale(Money detraz_lav_teorica_anno, Money reddito_anno) {	
		// Quello che segue e' il caso di detr. di lav. minima annuale:
		Money detraz_lav_effettiva_anno = detraz_lav_teorica_anno;
		Lavoratore l = this.getLavoratore();
		// Raises the detraction to the contract-type minimum only when the annual income is below
		// the minimum-income limit and the worker had no other employment, a check that currently
		// always passes.
		if (reddito_anno != null && reddito_anno.lessThan(Irpef_2007_Consts.LIMITE_MIN_REDDITO_DETRAZ_LAVORO) && isNonHaAvutoAltriRapportiDiLavoro()) {
			if (l.isTempoIndeterminato()) {
				if (detraz_lav_teorica_anno.lessThan(Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_INDETERM)) {
					detraz_lav_effettiva_anno = Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_INDETERM;
				}
			} else {
				if (detraz_lav_teorica_anno.lessThan(Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_DETERM)) {
					detraz_lav_effettiva_anno = Irpef_2007_Consts.DETRAZ_LAV_ANNUA_MINIMA_TEMPO_DETERM;
				}
			}
		}
		return detraz_lav_effettiva_anno;
	}

	@Deprecated
	private boolean isNonHaAvutoAltriRapportiDiLavoro() {
		// Always answers true.
		boolean b = true;
		// TODO: qual'e' l'algoritmo da applicare per verificare?
		return b;
	}

	/**
	 * Nel caso di collaboraz. assoc. in partecip, applica l'aliquota del 20%.
	 *
	 * @param reddito_imponibile_annuo
	 * @return
	 */
	protected BigDecimal applicaPerAssInPartecipaz(Money reddito_imponibile_annuo) {
		BigDecimal bd = null;
		if (reddito_imponibile_annuo != null) {
			final BigDecimal aliquota = new BigDecimal("0.20");
			bd = reddito_imponibile_annuo.getValue().multiply(aliquota);
		}
		return bd;
	}

	
	@Override
	public BigDecimal applicaScaglioni(Money tot_imponibile) {
		int anno = this.getAnno();
		List<IrpefScaglione> scaglioni = IrpefScaglione.getScaglioni(anno);
		BigDecimal imposta_tot = it.galrodor.types.Consts.BD_ZERO;
		BigDecimal aliquota_tassazione = null;
		boolean continueLoop = true;
		if (tot_imponibile == null) {
			throw new RuntimeException("Imponibile irpef totale nullo per l'anno " + anno);
		}
		if (scaglioni != null) {
			BigDecimal imponibile = null;
			BigDecimal residuo = tot_imponibile.getValue();
			Iterator<IrpefScaglione> iter = scaglioni.iterator();
			while (iter.hasNext() && continueLoop) {
				IrpefScaglione scaglione = iter.next();
				if (MathUtils.isGreaterThanZero(residuo)) {
				try {
				BigDecimal limite_scaglione = scaglione.getRedditoa();
				if (limite_scaglione == null) {
					limite_scaglione = new BigDecimal("1000000");
				}
				BigDecimal delta = limite_scaglione.subtract(scaglione.getRedditoda());
				// Stops after this bracket once the residual fits inside it, since no income is
				// left for higher brackets.
				if (residuo.compareTo(delta) < 0) {
					continueLoop = false;
				}
				aliquota_tassazione = scaglione.getAliquota();
				imponibile = MathUtils.min(residuo, delta);
				BigDecimal imposta_temp = imponibile.multiply(aliquota_tassazione);
				imposta_tot = imposta_tot.add(imposta_temp);
				residuo = residuo.subtract(imponibile);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			} // end of while loop
			return imposta_tot;
		}
		throw new RuntimeException("Impossibile determinare gli scaglio Irpef da applicare per l'anno " + anno);
	}

	
	/**
	 * Annual gross tax. It is zero for a null income, and otherwise uses the annual path, which
	 * needs no parasubordinate position.
	 */
	public Money calcIrpefLordaAnno(Money reddito_imponibile_netto) {
		Money imposta_lorda_anno = Money.euro(); // ZERO EURO
		if (reddito_imponibile_netto != null) {
			imposta_lorda_anno = calcIrpefLorda(reddito_imponibile_netto, TipoReddito.ANNUALE, null);
		}
		return imposta_lorda_anno;
	}

	
	@Override
	public BigDecimal calcAliquotaMedia() {
		int anno = this.getAnno();
		Money redditoMedio = this.getRedditoAnnoMedio(anno);
		BigDecimal imposta = this.applicaScaglioni(redditoMedio);
		BigDecimal aliquotaMedia = imposta.divide(redditoMedio.getValue(), MathUtils.defaultContext);
		return aliquotaMedia;
	}

	
	@Override
	public Money getRedditoAnnoMedio(int anno) {
		Money redditoMedio = null;
		int anno1 = anno - 1;
		int anno2 = anno - 2;
		Money red1 = null;
		Money red2 = null;
		Subordinato sub = getLavoratore().getToSubordinato();
		if (sub.getToLavoratore().isInForza(anno1)) {
			red1 = getRedditoAnnuoDopoConguaglio(anno1);
		}
		if (sub.getToLavoratore().isInForza(anno2)) {
			red2 = getRedditoAnnuoDopoConguaglio(anno2);
		}
		Money redditoTot = Money.sumWithNull(new Money[] {red1, red2});
		int n = 0;
		if (Money.isGreaterThanZero(red1)) {
			n++;
		}
		if (Money.isGreaterThanZero(red2)) {
			n++;
		}
		if (n > 0) {
			redditoMedio = redditoTot.divide(n);	
		} else {
			redditoMedio = this.fetchImponibileIrpefNettoAnnuo(anno);
		}
		return redditoMedio;
	}

	
	/**
	 * Projects the year's net taxable income as the average monthly figure times the rounded
	 * months of the year's interval. For example, 10 months summing to 20000 with a 12-month
	 * interval gives 24000. It is null when there are no monthly records, and it expects a year
	 * record whenever there are.
	 */
	public Money fetchImponibileIrpefNettoAnnuo(int anno) {
		Money reddito = null;
		BigDecimal imponibileMeseTot = null;
		List<Posizionefiscale> list = Posizionefiscale.getList(getLavoratore(), anno);
		if (ListUtils.isNotEmpty(list)) {
			for (Posizionefiscale posizionefiscale : list) {
				final BigDecimal imponibileMese = posizionefiscale.getImponibileIrpefNetto();
				imponibileMeseTot = MathUtils.sumWithNull(new BigDecimal[] { imponibileMeseTot, imponibileMese });
			}
			Posizionefiscaleanno pfa = Posizionefiscaleanno.get(getLavoratore(), anno);				
			TimeInterval ti = pfa.getTimeInterval();
		    final int mesiPrevisti = ti.getElapsedMonthsRounded();
			reddito = Money.euro(MathUtils.divide(imponibileMeseTot, list.size()).multiply(new BigDecimal(mesiPrevisti)));
		}
		return reddito;
	}


	
	/**
	 * Uses the stored net taxable income when every subordinate position in the year's interval is
	 * present. Otherwise it projects from the monthly records.
	 */
	public Money getRedditoAnnuoDopoConguaglio(int anno) {
		Money reddito = null;
		Subordinato sub = getLavoratore().getToSubordinato();
		// Se sono presenti tutte le posizioni nell'anno, allora restituisce l'imponibile netto annuo
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(getLavoratore(), anno);
		boolean b = false;
		if (pfa != null) {
			TimeInterval ti = pfa.getTimeInterval();
			b = Posizionesubordinato.isTutte(sub, ti.getCalStart(), ti.getCalEnd());
			}
		if (b) {
			reddito = Money.euro(pfa.getImponibileIrpefNetto());	
		} else {
			// Fa il calcolo dell'imponibile netto, rapportato al numero di mesi previsto.
			reddito = this.fetchImponibileIrpefNettoAnnuo(anno);
		}		
		return reddito;
	}

	
	@Override
	public BigDecimal getLimiteIncapienzaDetraz() {
		return it.galrodor.types.Consts.BD_ZERO;
	}
	
}
