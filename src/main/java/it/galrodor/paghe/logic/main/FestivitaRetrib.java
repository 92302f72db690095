/*
 * Pairs a holiday with a quantity of days and of hours to be paid for it, and totals those
 * quantities over a list of such entries for a payslip. The static totals resolve each holiday to
 * a date in the payslip's year and keep an entry only if it passes a weekday filter, an optional
 * figurative-holiday check and an optional attendance check. Both public totals exclude figurative
 * holidays.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class FestivitaRetrib {

	private Festivita f = null;
	private BigDecimal qntGg = null;
	private BigDecimal qntHh = null;

	@SuppressWarnings("unused")
	private FestivitaRetrib() {
	}
	
	public FestivitaRetrib(Festivita f_) {
		f = f_;
	}
	/**
	 * Two entries are equal when their holidays are equal; the day and hour quantities are
	 * ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if( obj instanceof FestivitaRetrib) {
			return f.equals( ((FestivitaRetrib)obj).getFestivita() );
		}
		return false;
	}
	
	public void setQntGg(BigDecimal qnt_gg) {
		qntGg = qnt_gg;
	}
	public BigDecimal getQntGg() {
		return qntGg;
	}

	public void setQntHh(BigDecimal qnt_hh) {
		qntHh = qnt_hh;
	}
	public BigDecimal getQntHh() {
		return qntHh;
	}

	/**
	 * Finds this holiday among the payslip's holidays in force by comparing dates in the payslip
	 * year and returns that element's figurative flag; with no list or no match it returns false.
	 */
	private boolean isFigurativa(Cedolino cedolino) {
		boolean figurativo = false;
		List<CedolinoElementoPojo> list = cedolino.festivitaVigentiList;
		if (list != null) {
			for (CedolinoElementoPojo ced_elem : list) {
				Calendar cal_f = f.getCalendar(cedolino.getAnno());
				Calendar cal = ced_elem.getFestivita().getCalendar(cedolino.getAnno());
				if (DateUtils.isStessaData(cal, cal_f)) {
					figurativo = ced_elem.isFigurativo();
					break;
				}
			}
		}
		return figurativo;
	}
	
	@SuppressWarnings("deprecation")
	private static List<BigDecimal> getTot(List<FestivitaRetrib> list, int on_day_of_the_week, Cedolino cedolino, boolean escludi_figurative, boolean escludiGgLavorati) {
		BigDecimal totGg = Consts.BD_ZERO;
		BigDecimal totHh = Consts.BD_ZERO;
		if (list != null) {
			Lavoratore lav = cedolino.getLavoratore();
			for (FestivitaRetrib festivitaRetrib : list) {
				GregorianCalendar cal = festivitaRetrib.getCalendar(cedolino.getAnno());
				boolean b1 = false;
				if (on_day_of_the_week <= 0) {
					b1 = true;
				} else {
					int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
					if (on_day_of_the_week > 0 && on_day_of_the_week == day_of_week) {
						b1 = true;
					}
				}
				boolean b2 = false;
				if (!escludi_figurative) {
					b2 = true;
				} else {
					if (!festivitaRetrib.isFigurativa(cedolino)) {
						b2 = true;
					}
				}
				boolean b3 = false;
				if (!escludiGgLavorati) {
					b3 = true;
				} else {
					// With escludiGgLavorati set, a holiday is skipped when Presenza.is reports
					// true for the worker on that date.
					if (!Presenza.is(lav, cal)) {
						b3 = true;
					}
				}
				if (b1 && b2 && b3) {
					totGg = MathUtils.sumWithNull(totGg, festivitaRetrib.getQntGg());
					totHh = MathUtils.sumWithNull(totHh, festivitaRetrib.getQntHh());
				}
			}
		}
		List<BigDecimal> result = new ArrayList<BigDecimal>();
		result.add(totGg);
		result.add(totHh);
		return result;
	}

	public Festivita getFestivita() {
		return f;
	}

	private GregorianCalendar getCalendar(int anno) {
		return f.getCalendar(anno);
	}

	public static List<BigDecimal> getTotNonFig(List<FestivitaRetrib> list, Cedolino cedolino, int day_to_filter, boolean escludiGgLavorati) {
		return getTot(list, day_to_filter, cedolino, true, escludiGgLavorati);
	}

	/**
	 * Passes 0 as the weekday filter, so no weekday restriction applies.
	 */
	public static List<BigDecimal> getTotNonFig(List<FestivitaRetrib> list, Cedolino cedolino, boolean escludiGgLavorati) {
		return getTot(list, 0, cedolino, true, escludiGgLavorati);
	}
	
}
