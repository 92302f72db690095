/*
 * Computes default amount and quantity for public holidays on a payslip, in two ways. The
 * daily-payslip path divides the monthly pay by a daily coefficient, or uses
 * calcDummyPerGiornoRiposo when the holiday falls on a Sunday, a rest day or a double holiday. The
 * hourly-payslip path takes the hourly pay and a number of theoretical hours chosen by the day
 * type. getDefaultValue picks one path from cedolino.isAOre(). dummy runs both paths for every
 * holiday in a week, suppressed holidays included, and keeps only the two quantities.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CalcoloFestivita {

	/**
	 * Used only to warn when the two ways of collecting the week's holidays give sets of different
	 * size.
	 */
	private static Logger LOGGER = Logger.getLogger(CalcoloFestivita.class.getName());

	/*
	 * Calcola il default per il giorno di festivita' "f"
	 */

	public static CedolinoElementoPojo getDefaultValue(Cedolino cedolino, final Festivita f, boolean proporziono_a_pt, boolean bEstensioneAlSabato, boolean bDoppiaFestivita) {
		CedolinoElementoPojo ced_elem = new CedolinoElementoPojo();
		List<BigDecimal> result = null;
		Short idUm = null;

		// The pay data is looked up for the holiday itself, so both paths price it with the
		// figures valid on that date.
		final Datoretributivo datoPerFesta = Datoretributivo.getEuristico(cedolino.getPosizioneLavoratore(), f);
		// The unit of measure follows the path taken: id 1 for the hourly payslip, id 2 for the
		// daily one.
		if (cedolino.isAOre()) {
			result = getDefaultValueAOre(cedolino, f, datoPerFesta, proporziono_a_pt, bEstensioneAlSabato, bDoppiaFestivita);
			idUm = (short) 1;
		} else {
			result = getDefaultValueAGiorni(cedolino, f, datoPerFesta, proporziono_a_pt, bEstensioneAlSabato, bDoppiaFestivita);
			idUm = (short) 2;
		}
		// Both helpers return amount at index 0 and quantity at index 1.
		ced_elem.setImporto(result.get(0));
		ced_elem.setQuantita(result.get(1));
		ced_elem.setFestivita(f);
		ced_elem.setToUnitamisura(Unitamisura.get(idUm));

		return ced_elem;
	}

	/**
	 * Calcola importo e quantita' di default per una festivita' nel cedolino a giorni.
	 */

	private static List<BigDecimal> getDefaultValueAGiorni(Cedolino cedolino, final Festivita f, final Datoretributivo datoPerrGiornoDiFesta, boolean proporziono_a_pt, boolean bEstensioneAlSabato, boolean bDoppiaFestivita) {
		// Quantity is always one day, whichever branch runs; only the amount depends on the day
		// type and on whether an Orario exists.
		BigDecimal _qnt = Consts.BD_ZERO; // quantita'
		Money m = Money.ZERO_EURO;
		Orario orario = cedolino.getOrario();
		final int anno = cedolino.getAnno();
		final Contrattocoefficiente coeff = cedolino.getCoefficienti();
		Money rgfPt = cedolino.getRetribGlobaleDiFattoMensilePt(datoPerrGiornoDiFesta);
		final java.math.BigDecimal coeff_gg =  coeff.getGiornalieroFixed(cedolino, datoPerrGiornoDiFesta);; // coefficiente di conversione giornaliero
		if (orario != null) {
			// Only an ordinary working day reaches the plain daily rate, for example rgfPt 1560
			// and coeff_gg 26 give 60. A zero-hour day counts as a rest day only when the
			// Sunday-holiday extension to Saturday is on.
			if  (!f.isDomenica(anno) && !orario.isGiornoRiposo(f, anno) && !(orario.isGiornoZeroOre(f, anno) && bEstensioneAlSabato) && !bDoppiaFestivita) {
				_qnt = Consts.BD_UNO;
				// A null or zero coefficient gives a zero amount but still a quantity of one.
				if (MathUtils.isZeroOrNull(coeff_gg)) {
					m = Money.ZERO_EURO; // Anomalia del contratto
				} else {
					m = rgfPt.divide(coeff_gg);
				}
			} else {
				// Domenica, giorno di riposo o doppia festivita': importo per il giorno di riposo
				_qnt = Consts.BD_UNO;
				m = calcDummyPerGiornoRiposo(cedolino, datoPerrGiornoDiFesta);
			}
		} else {
			// Orario non definito dalla tabella Orario
			_qnt = Consts.BD_UNO;
			m = rgfPt.divide(coeff_gg);
		}
		List<BigDecimal> result = new ArrayList<BigDecimal>();
		result.add(m.getValue());
		result.add(_qnt);
		return result;
	}

	/**
	 * Importo per il giorno di festivita' che cade in un giorno di riposo.
	 */

	public static Money calcDummyPerGiornoRiposo(Cedolino cedolino, final Datoretributivo datoPerrGiornoDiFesta) {
		// Checks run in order: cleaning services, then fixed-employed staff, then construction
		// workers, then the coefficient-based cases. The first match decides the formula.
		Money rgfPt = cedolino.getRetribGlobaleDiFattoMensilePt(datoPerrGiornoDiFesta);
		Contrattocoefficiente coeff = cedolino.getCoefficienti();
		java.math.BigDecimal coeff_gg =  coeff.getGiornalieroFixed(cedolino, datoPerrGiornoDiFesta);; // coefficiente di conversione giornaliero
		final boolean isOperaioEdile = cedolino.isGestioneCassaEdile();
		Posizionesubordinato posSub = cedolino.getPosizioneSub();
		Money m = null;
		if (cedolino.isServiziDiPulizia()) {
			m = rgfPt.divide(coeff_gg);
		} else {
			if (posSub.isImpiegatoInManieraFissa()) {
				m = rgfPt.divide(Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_IMPIEGATO);
			} else if (isOperaioEdile) {
				m = rgfPt.divide(Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_EDILIZIA);
			} else {
				java.math.BigDecimal coeff_hh = coeff.getOrario();
				java.math.BigDecimal oreSett = coeff.getOresettimana();
				java.math.BigDecimal ggSett = coeff.getGiornisettimana();
				// With only a daily coefficient: rgfPt 2600, coeff_gg 26 and ggSett 6 give 100,
				// then 600, then 600 divided by the worker holiday fraction.
				if (coeff_hh == null && coeff_gg != null) {
					m = rgfPt.divide(coeff_gg);
					m = m.multiply(ggSett);
					m = m.divide(Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_OPERAIO);
				} else if (coeff_hh == null && coeff_gg == null && cedolino.getContrattodettaglio().isEspressoAOre()) {
					Money pagaOraria = cedolino.getRetribOraria(datoPerrGiornoDiFesta);
					m = pagaOraria.multiply(oreSett.divide(ggSett, MathUtils.defaultContext));
				} else {
					m = rgfPt.divide(coeff_hh);
					m = m.multiply(oreSett);
					m = m.divide(Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_OPERAIO);
				}
			}
		}
		return m;
	}

	private static List<BigDecimal> getDefaultValueAOre(Cedolino cedolino, final Festivita f, final Datoretributivo datoPerrGiornoDiFesta, boolean proporziono_a_pt, boolean bEstensioneAlSabato, boolean bDoppiaFestivita) {
		// The amount is always the hourly pay. Only the number of theoretical hours varies,
		// through the selector passed to getOreGiornoTeroichePerFestivita.
		BigDecimal _qnt = Consts.BD_ZERO; // quantita'
		final Money m = cedolino.getRetribOraria(datoPerrGiornoDiFesta);
		Orario orario = cedolino.getOrario();
		BigDecimal _pt = cedolino.getPtOrario();
		final int anno = cedolino.getAnno();
		final Contrattocoefficiente coeff = cedolino.getCoefficienti();
		// Without an Orario, only the Sunday test decides: selector 3 for Sunday, 1 otherwise.
		if (orario == null) {
			if (f.isDomenica(anno)) {
				_qnt = coeff.getOreGiornoTeroichePerFestivita(cedolino, 3);
			} else {
				_qnt = coeff.getOreGiornoTeroichePerFestivita(cedolino, 1);
			}
		} else {
			// Holidays of type 41 always take selector 3, before any Sunday or rest-day test.
			if (Tipofestivita.equals(41, f.getToTipofestivita())) {
				_qnt = coeff.getOreGiornoTeroichePerFestivita(cedolino, 3); // Al momento per i soppresse non fa differenza fra domeniche e non
			} else if (f.isDomenica(anno) || bDoppiaFestivita || (orario.isGiornoZeroOre(f, anno) && bEstensioneAlSabato)) {
				_qnt = coeff.getOreGiornoTeroichePerFestivita(cedolino, 3);
			} else if (orario.isGiornoZeroOre(f, anno)) {
				_qnt = coeff.getOreGiornoTeroichePerFestivita(cedolino, 2);
			} else {
				_qnt = coeff.getOreGiornoTeroichePerFestivita(cedolino, 1);
			}
		}

		// Scaling to the part-time percentage touches only the hours, never the hourly amount.
		if (proporziono_a_pt) {
			_qnt = Retribuzione0.proporzionaAlParttime(_qnt, _pt);
		}
		List<BigDecimal> result = new ArrayList<BigDecimal>();
		result.add(m.getValue());
		result.add(_qnt);
		return result;
	}

	/**
	 * True only when a previous holiday exists and both fall on the same calendar date in the
	 * given year.
	 */
	public static boolean isDoppiaFestivita(Festivita f, Festivita f_prev, int anno) {
		boolean b = false;
		if (f_prev != null) {
			Calendar cal1 = f_prev.getCalendar(anno);
			Calendar cal2 = f.getCalendar(anno);
			if (DateUtils.areEqual(cal1, cal2)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Restituisce i valori di default per i giorni di festivita'
	 */
	public static List<FestivitaRetrib> dummy(Cedolino _cedolino, Datoretributivo dato, TimeIntervalPagheDettaglio week) {
		// The week must be non-null and lie within the pay period of dato, otherwise the call
		// fails before any lookup.
		if (week == null) {
			throw new IllegalArgumentException("Argument week is null");
		}
		if (!week.isIn(dato.getTimeIntervalPaghe())) {
			throw new IllegalArgumentException("Periodo non nel mese: " + week.toString());
		}
		List<FestivitaRetrib> list = new ArrayList<FestivitaRetrib>();

		Set<Festivita> festivita = new HashSet<Festivita>();
		Set<Festivita> _festivitaVigenti = new HashSet<Festivita>(); // Vigenti
		Set<Festivita> _festivitaSoppresseDaRetrib = new HashSet<Festivita>(); // Da retribuire

		Subordinato sub = _cedolino.getSubordinato();
		// Without a Subordinato both sets stay empty, so no holidays are collected.
		if (sub != null) {
			_festivitaVigenti = Festivita.getAllFestivitaVigenti(sub, week);
			Set<Festivita> _festivitaVigenti2 = week.getAllFestivitaVigenti();
			// A size mismatch is only logged, and the employee-specific set is the one used.
			if (_festivitaVigenti.size() != _festivitaVigenti2.size()) {
				LOGGER.log(Level.WARNING, "_festivitaVigenti != _festivitaVigenti2");
			}
			_festivitaSoppresseDaRetrib = dummy3(_cedolino.getPosizioneSub(), week);
		}
		festivita = ListUtils.merge_generic(_festivitaVigenti, _festivitaSoppresseDaRetrib);
		Festivita f_prev = null;
		if (festivita != null) {
			boolean bEstensioneAlSabato = _cedolino.getContrattodettaglio().isEstensioneAlSabatoDellaFestDomenicale();
			int anno = dato.getToPosizionelavoratore().getAnno();
			for (Festivita f : festivita) {
				Calendar cal = f.getCalendar(anno);
				// Holidays outside the week are skipped and do not become f_prev, so the
				// double-holiday test compares only holidays inside the week, in set iteration
				// order.
				if (week.isDateInRange(cal)) {
					FestivitaRetrib fRetrib = new FestivitaRetrib(f);
					boolean bDoppiaFestivita = isDoppiaFestivita(f, f_prev, anno);
					Datoretributivo datoPerrGiornoDiFesta = Datoretributivo.getEuristico(_cedolino.getPosizioneLavoratore(), f);
					// Both paths are run with part-time scaling on. Only their quantities are
					// kept, and the amounts are discarded.
					List<BigDecimal> result1 = getDefaultValueAGiorni(_cedolino, f, datoPerrGiornoDiFesta, true, bEstensioneAlSabato, bDoppiaFestivita);
					List<BigDecimal> result2 = getDefaultValueAOre(_cedolino, f, datoPerrGiornoDiFesta, true, bEstensioneAlSabato, bDoppiaFestivita);
					BigDecimal gg = result1.get(1);
					fRetrib.setQntGg(gg);
					BigDecimal hh = result2.get(1);
					fRetrib.setQntHh(hh);
					f_prev = f;
					list.add(fRetrib);
				}
			}
		}
		return list;
	}

	/**
	 * Festivita' soppresse del periodo, previste per la posizione, da retribuire.
	 */
	private static Set<Festivita> dummy3(Posizionesubordinato _pos_sub, TimeIntervalPagheDettaglio week) {
		// Keeps the suppressed holidays of the week that apply to the position and that the
		// contract says to pay. Only types 40 and 41 are accepted, and any other applicable type
		// throws.
		Set<Festivita> soppresseDaRetrib = new HashSet<Festivita>();
		Set<Festivita> soppresse = week.getAllFestivitaSoppresse();
		if (soppresse != null) {
			Contrattodettaglio dettaglio = _pos_sub.getToContrattodettaglio();
			for (Festivita f : soppresse) {
				if (f.isPrevista(_pos_sub, dettaglio)) {
					Tipofestivita tipo_festivita = f.getToTipofestivita();
					if (Tipofestivita.equals(40, tipo_festivita) || Tipofestivita.equals(41, tipo_festivita)) {
						if (dettaglio.isCalcolareFestivitaSoppresse(_pos_sub, f)) {
							soppresseDaRetrib.add(f);
						}
					} else {
						throw new RuntimeException("Situazione imprevista durante il calcolo dele festività soppresse (step 1)");
					}
				}
			}
		}
		return soppresseDaRetrib;
	}
}
