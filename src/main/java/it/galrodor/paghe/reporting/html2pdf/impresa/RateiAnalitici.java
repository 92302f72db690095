/*
 * Builds, for one worker and one month, the rows of an analytic accruals table. It first adds one
 * row per accrual type found on the worker's position for that month. For subordinate workers it
 * then adds rows for the thirteenth and fourteenth month pay. getMap is the entry point: it loads
 * the month position and builds a payslip calculator in batch mode into the cedolino field. Every
 * private helper reads that field, so they can only run after getMap has set it. Each row carries
 * owed, paid and remaining amounts, with employer INPS and INAIL charges computed on the remaining
 * amount.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RateiAnalitici {
	final static Logger LOGGER = Logger.getLogger(RateiAnalitici.class.getName());

	private Lavoratore lav = null;
	private int mese = 0;
	private int anno = 0;
	/**
	 * Worker, month and year are fixed by the constructor; cedolino stays null until getMap finds
	 * a position for them.
	 */
	private Cedolino cedolino = null;

	public RateiAnalitici(Lavoratore lav, int mese, int anno) {
		this.lav = lav;
		this.mese = mese;
		this.anno = anno;
	}

	/**
	 * Returns an insertion-ordered map. Accrual rows come first, keyed by Tiporateo id in the
	 * order Tiporateo.getAll gives, followed by key 98 and/or 99, or 97 alone. With no position
	 * for the worker in that month the map comes back empty and cedolino is not built.
	 */
	public Map<Integer, RowRateiAnaliticiDett> getMap() {
		Map<Integer, RowRateiAnaliticiDett> map = new LinkedHashMap<Integer, RowRateiAnaliticiDett>();
		Posizionelavoratore posLav = Posizionelavoratore.get(lav, mese, anno);
		if (posLav != null) {
			cedolino = Cedolino.factory(posLav, 1);
			cedolino.setBatchMode(true);

			List<Tiporateo> tipiRateo = Tiporateo.getAll();

			for (Tiporateo tipoRateo : tipiRateo) {
				Posizionerateo posRateo = Posizionerateo.get(posLav, tipoRateo);
				if (posRateo != null) {
					// The position's quantity list is read by slot: 0 and 1 are summed as the
					// amount owed, 2 is paid and 3 is remaining. Only non-emptiness is checked
					// before reading the slots.
					List<Quantita3> listQ3 = posRateo.getListQuantita3();
					if(ListUtils.isNotEmpty(listQ3)){
						Quantita3 q3DovutoAnnoPrec = ListUtils.get(listQ3, 0);
						Quantita3 q3DovutoAnnoCorr = ListUtils.get(listQ3, 1);
						Quantita3 q3Dovuto = Quantita3.sum(q3DovutoAnnoPrec, q3DovutoAnnoCorr);
						Quantita3 q3Erogato = ListUtils.get(listQ3, 2);
						Quantita3 q3Residuo = ListUtils.get(listQ3, 3);

						BigDecimal dovutoImporto = calcImportoRateo(q3Dovuto);
						String dovutoNote = getNote(q3Dovuto);

						BigDecimal erogatoImporto = calcImportoRateo(q3Erogato);
						String erogatoNote = getNote(q3Erogato);
						// For accruals not counted in days, the paid note also gets the days of
						// matching absences taken in the year, from getNote2.
						if (!posRateo.isAGiorni()) { // si tratta di ROL o permessi
							erogatoNote = erogatoNote + Consts.NEW_LINE + getNote2(posLav, tipoRateo);
						}

						BigDecimal residuoImporto = calcImportoRateo(q3Residuo);
						String residuoNote = getNote(q3Residuo);

						// Employer INPS and INAIL amounts are worked out on the remaining amount,
						// not on the owed one.
						BigDecimal inps = calcContributiInpsSoloDat(residuoImporto);
						BigDecimal inail = calcContributiInailSoloDat(residuoImporto);

						RowRateiAnaliticiDett rowRateiAnaliticiDett = new RowRateiAnaliticiDett(tipoRateo.getDescrizione());
						rowRateiAnaliticiDett.setDovutoImporto(dovutoImporto);
						rowRateiAnaliticiDett.setDovutoNote(dovutoNote);
						rowRateiAnaliticiDett.setErogatoImporto(erogatoImporto);
						rowRateiAnaliticiDett.setErogatoNote(erogatoNote);
						rowRateiAnaliticiDett.setResiduoImporto(residuoImporto);
						rowRateiAnaliticiDett.setResiduoNote(residuoNote);
						rowRateiAnaliticiDett.setInail(inail);
						rowRateiAnaliticiDett.setContributi(inps);
						map.put(tipoRateo.getIdtiporateo().intValue(), rowRateiAnaliticiDett);
					}
				}
			}

			if (lav.isSubordinato()) {

				// b holds when both extra pays are due and element 1125 appears among this month's
				// payslip elements. In that case, or for an intermittent worker, one combined row
				// under 97 is built. Otherwise separate rows go under 98 and 99, one for each pay
				// that is due.
				boolean b = cedolino.isTredicesimaDovuta() && cedolino.isQuattordicesimaDovuta();
				b = b && ListUtils.isNotEmpty(CedolinoElemento.getElementi2(lav, mese, anno, 1125));
				if (!b && !cedolino.getSubordinato().isIntermittente()) {

					if (cedolino.isTredicesimaDovuta()) {
						RowRateiAnaliticiDett tredicesima = calcRetribAggiuntiva(98);
						if (tredicesima != null) {
							map.put(98, tredicesima);
						}
					}

					if (cedolino.isQuattordicesimaDovuta()) {
						RowRateiAnaliticiDett quattordic = calcRetribAggiuntiva(99);
						if (quattordic != null) {
							map.put(99, quattordic);
						}
					}

				} else {

					RowRateiAnaliticiDett tredicquattordic = calcRetribAggiuntiva(97);
					if (tredicquattordic != null) {
						map.put(97, tredicquattordic);
					}

				}
			}

		}
		return map;
	}

	/**
	 * Sums the days of the worker's absences in the year up to the last day of the position's
	 * month. Only absences whose type matches the accrual kind count: ferie with ferie, permessi
	 * with permessi goduti, ROL with ROL. For example, a ROL accrual with ROL absences of 4 and 8
	 * days gets a total of 12.
	 */
	private String getNote2(Posizionelavoratore posLav, Tiporateo tipoRateo) {
		BigDecimal ggTot = Consts.BD_ZERO;
		java.util.Calendar al = posLav.getCalendarUltimoDelMese();
		List<Assenza> assenze = Assenza.getInAnnoAl(posLav.getToLavoratore(), al);
		boolean bFerie = tipoRateo.isFerie();
		boolean bPermessi = tipoRateo.isPermessi();
		boolean bRol = tipoRateo.isRol();
		for (Assenza assenza : assenze) {
			Tipoassenza tipoAssenza = assenza.getToTipoassenza();
			if (bFerie && tipoAssenza.isFerie()) {
				BigDecimal gg = assenza.getGiornitotOrCalcEffettivi();
				ggTot = MathUtils.sumWithNull(ggTot, gg);
			} else if (bPermessi && tipoAssenza.isPermessoGoduto()) {
				BigDecimal gg = assenza.getGiornitotOrCalcEffettivi();
				ggTot = MathUtils.sumWithNull(ggTot, gg);
			} else if (bRol && tipoAssenza.isRol()) {
				BigDecimal gg = assenza.getGiornitotOrCalcEffettivi();
				ggTot = MathUtils.sumWithNull(ggTot, gg);
			}
		}
		return " (giorni " + ggTot + ")";
	}

	/**
	 * Shows the quantity in its own stored unit, while calcImportoRateo converts it to days or
	 * hours before pricing.
	 */
	private String getNote(Quantita3 q3) {
		return MathUtils.formatNumber(q3.getValore(), true) + " " + Unitamisura.toString(q3.um);

	}

	/**
	 * Prices a quantity at the payslip's unit rate. For a day-based payslip it is converted to
	 * days and multiplied by the daily pay; otherwise it is converted to hours and multiplied by
	 * the hourly pay. Both rates come from the position's first pay record, so 2 days at a daily
	 * pay of 80 give 160.
	 */
	private BigDecimal calcImportoRateo(Quantita3 q3) {

		BigDecimal importo = null;
		Datoretributivo datoEuristico = cedolino.getPosizioneLavoratore().getFirstDatoRetributivo();

		if (cedolino.isAGiorni()) {
			q3 = q3.toGiorni();
			importo = Money.toBigDecimal(cedolino.getRetribGiornaliera(datoEuristico));
		} else {
			q3 = q3.toOre();
			importo = Money.toBigDecimal(cedolino.getRetribOraria(datoEuristico));
		}

		return MathUtils.multiplyWithNull(importo, q3.getValore());
	}

	/**
	 * Uses the committente total rate from the payslip's INPS data, so only the employer share is
	 * charged.
	 */
	private BigDecimal calcContributiInpsSoloDat(BigDecimal importo) {

		Inps inps = cedolino.getInps();
		BigDecimal aliquotaInpsCDat = inps.getTotAliquotaInpsCommittente().getAliquotaTot();
		BigDecimal contribInpsCDat = MathUtils.multiplyWithNull(importo, aliquotaInpsCDat);
		return contribInpsCDat;

	}

	/**
	 * The INAIL employer rate is taken only for parasubordinate payslips; for any other payslip
	 * the rate passed on is null.
	 */
	private BigDecimal calcContributiInailSoloDat(BigDecimal importo) {
		BigDecimal aliquotaInailCDat = null;
		Inail inail = cedolino.getInail();
		if (cedolino.isParasubordinato()) {
			aliquotaInailCDat = inail.getAliquotaDatore();
		} else {
			aliquotaInailCDat = null;
		}
		BigDecimal contribInpsCDat = MathUtils.multiplyWithNull(importo, aliquotaInailCDat);
		return contribInpsCDat;
	}

	/**
	 * Builds one extra-pay row: 98 for the thirteenth, 99 for the fourteenth, 97 for both summed.
	 * The owed amount comes from the payslip's own calculations. The paid amount is the total of
	 * payslip elements up to this month whose ids are in idElemList, and remaining is owed minus
	 * paid, so 1500 owed and 500 paid leave 1000. getMap passes only these three values.
	 */
	private RowRateiAnaliticiDett calcRetribAggiuntiva(int tipo) {

		RowRateiAnaliticiDett rowRateiAnaliticiDett = null;

		// importo dovuto
		boolean bTred = false;
		boolean bQuatt = false;
		String desc = "Errore";

		if (tipo == 98) {
			bTred = true;
			desc = "Tredicesima";
		} else if (tipo == 99) {
			bQuatt = true;
			desc = "Quattordicesima";
		} else if (tipo == 97) {
			bTred = true;
			bQuatt = true;
			desc = "Tredicesima e quattordicesima";
		}

		BigDecimal importoDovuto = null;
		List<Integer> idElemList = new ArrayList<Integer>();
		if (bTred) {
			importoDovuto = MathUtils.sumWithNull(importoDovuto, cedolino.calcTredicesima().getValue());
			idElemList.add(Integer.valueOf(1117));
			idElemList.add(Integer.valueOf(1147));
			idElemList.add(Integer.valueOf(1109));

		}
		if (bQuatt) {
			importoDovuto = MathUtils.sumWithNull(importoDovuto, cedolino.calcQuattordicesima().getValue());
			idElemList.add(Integer.valueOf(1118));
			idElemList.add(Integer.valueOf(1110));
		}
		// Element 1125 is counted only when both pays are summed, so it never enters a single-pay
		// row.
		if (bTred && bQuatt) {
			idElemList.add(Integer.valueOf(1125));
		}

		// importo erogato
		BigDecimal importoErogato = CedolinoElemento.getTot(CedolinoElemento.getElementiFinoAl(lav, mese, anno, idElemList)).getValue();

		// importo residuo
		BigDecimal importoResiduo = MathUtils.subtractWithNull(importoDovuto, importoErogato);

		BigDecimal inps = calcContributiInpsSoloDat(importoResiduo);
		BigDecimal inail = calcContributiInailSoloDat(importoResiduo);

		// TFR is accrued on the remaining amount only when the worker's profile does not already
		// include it in contractual pay; otherwise the field stays null.
		BigDecimal tfr = null;
		if (!cedolino.getLavoratore().getToProfilolavoratore().isTfrInRetribContrattuale()) {
			tfr = calcTfr(importoResiduo);
		}

		rowRateiAnaliticiDett = new RowRateiAnaliticiDett(desc);
		rowRateiAnaliticiDett.setDovutoImporto(importoDovuto);
		rowRateiAnaliticiDett.setErogatoImporto(importoErogato);
		rowRateiAnaliticiDett.setResiduoImporto(importoResiduo);
		rowRateiAnaliticiDett.setInail(inail);
		rowRateiAnaliticiDett.setContributi(inps);
		rowRateiAnaliticiDett.setTfr(tfr);

		return rowRateiAnaliticiDett;
	}

	@SuppressWarnings("unchecked")
	private BigDecimal getImportoErogatoRetribAggiuntiva(int tipo, TimeInterval ti) {
		BigDecimal importo = null;

		List<Integer> idElementi = new ArrayList<Integer>();
		if (tipo == 98) {
			idElementi.add(Integer.valueOf(1117));
			idElementi.add(Integer.valueOf(1147));
			idElementi.add(Integer.valueOf(1109));
		} else if (tipo == 99) {
			idElementi.add(Integer.valueOf(1118));
			idElementi.add(Integer.valueOf(1110));
		} else if (tipo == 97) {
			idElementi.add(Integer.valueOf(1125));
			idElementi.add(Integer.valueOf(1109));
			idElementi.add(Integer.valueOf(1110));
			idElementi.add(Integer.valueOf(1117));
			idElementi.add(Integer.valueOf(1147));
			idElementi.add(Integer.valueOf(1118));
		}

		List<Month> months = ti.getMonthsBetween();

		if (ListUtils.isNotEmpty(months)) {
			for (Month month : months) {

				Calendar cal = month.getCalStart();
				int mese = DateUtils.getMese(cal);
				int anno = DateUtils.getAnno(cal);
				List<it.galrodor.paghe.logic.paghe.Cedolino> cedolinoEntityList = it.galrodor.paghe.logic.paghe.Cedolino.getList(lav, mese, anno);

				if (ListUtils.isNotEmpty(cedolinoEntityList)) {
					for (it.galrodor.paghe.logic.paghe.Cedolino cedolinoEntity : cedolinoEntityList) {
						List<CedolinoElemento> cedElemList = cedolinoEntity.getCedolinoElementoArray();
						if (ListUtils.isNotEmpty(cedElemList)) {
							BigDecimal importoPerCed = null;
							for (CedolinoElemento cedElem : cedElemList) {
								if (ListUtils.isElementInArray(idElementi, cedElem.getIdelemento())) {
									importoPerCed = MathUtils.sumWithNull(importoPerCed, cedElem.getTotAsBd());
								}
							}
							importo = MathUtils.sumWithNull(importo, importoPerCed);
							LOGGER.log(Level.INFO, "Mese " + mese + " erogato " + Money.formatAsStringDefaultZero(importoPerCed));
						}
					}
				}
			}
		}
		return importo;
	}

	@SuppressWarnings("unused")
	private int calcNumMensilitaTfr(TimeInterval ti) {
		int n = 0;
		if (ti != null) {
			List<TimeInterval> months = ti.splitInMonths();
			for (TimeInterval timeInterval : months) {
				int gg = timeInterval.countDaysBetween();
				if (gg >= 15) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Divides the amount by the TFR accrual divisor from TfrFondo using the default math context.
	 */
	private BigDecimal calcTfr(BigDecimal importo) {
		return importo.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);
	}

}
