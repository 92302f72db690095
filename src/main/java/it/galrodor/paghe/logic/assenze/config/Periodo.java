/*
 * Base class for one band of an absence. It holds the position, the band configuration and the
 * band's interval in the month, and it collects the days paid or indemnified. Subclasses supply
 * getCalcolo, whose __getQntERetribPeriodoNelMese returns a list of unit, quantity and amount for
 * the month interval. calcCarenza, __getQntERetrib and calcImportoRetribPersa each scale that
 * amount by a different percentage. Most methods dereference the month period, so they work only
 * once a subclass has set it.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.common.ValueAndQnt;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class Periodo implements IPeriodo {

	protected Periodi periodi;
	private Posizionesubordinato pos_sub = null;
	private TimeIntervalPaghe ti_periodo_assoluto = null ;
	private Mese ti_periodo_nel_mese = null ;
	private PeriodoConfig config = null;
	/**
	 * Both lists are only ever appended to here, so repeated calls accumulate duplicate days.
	 */
	public List<Calendar> gg_retrib_list = new ArrayList<Calendar>(); // I gg in cui viene retribuito
	public List<Calendar> gg_indenn_list = new ArrayList<Calendar>(); // I gg in cui viene riconosciuta l'indennità inps

	protected abstract CalcoloAssenzaInps getCalcolo();

	protected Posizionesubordinato getPosizioneSub() {
		return pos_sub;
	}

	protected void setPosizioneSub(Posizionesubordinato pos_sub) {
		this.pos_sub = pos_sub;
	}

	protected void setPeriodoNelMese(Mese ti_periodo_nel_mese) {
		this.ti_periodo_nel_mese = ti_periodo_nel_mese;
	}

	public Mese getPeriodoNelMese() {
		return ti_periodo_nel_mese;
	}

	protected void setPeriodoAssoluto(TimeIntervalPaghe ti_periodo_assoluto) {
		this.ti_periodo_assoluto = ti_periodo_assoluto;
	}

	protected TimeIntervalPaghe getPeriodoAssoluto() {
		return ti_periodo_assoluto;
	}

	protected Subordinato getSubordinato() {
		return pos_sub.getToSubordinato();
	}

	protected Lavoratore getToLavoratore() {
		return pos_sub.getToLavoratore();
	}


	public PeriodoConfig getConfig() {
		return config;
	}

	protected void setConfig(PeriodoConfig config) {
		this.config = config;
	}

	/**
	 * Day 1 gives the absence start itself and day 4 gives three days later. The start is cloned
	 * so the absence interval is not moved.
	 */
	protected Calendar getCalendarFor(TimeInterval ti_assenza_assoluto, int giorno) {
		Calendar cal_start = (Calendar) ti_assenza_assoluto.getCalStart().clone();
		cal_start.add(Calendar.DAY_OF_YEAR, (giorno - 1));
		return cal_start;
	}

	/**
	 * Builds the note from the days of the month, for example "dal 4 al 10" for a band from the
	 * 4th to the 10th.
	 */
	public String getNote() {
		Short gg_dal = DateUtils.getGiorno(this.getPeriodoNelMese().getDateStart());
		Short gg_al = DateUtils.getGiorno(this.getPeriodoNelMese().getDateEnd());
		String str = "dal " + gg_dal + " al " + gg_al;		
		return str;
	}

	/**
	 * A missing percentage defaults to the full amount. A month amount of 300.00 at 0.5 gives
	 * 150.00.
	 */
	protected ValueAndQnt calcCarenza() {
		Money importo = null;	
		BigDecimal qnt = null;
		int um = 0;
		List<Number> list = this.getCalcolo().__getQntERetribPeriodoNelMese(this.getPeriodoNelMese());		
		um = (Short) list.get(0);
		qnt = (BigDecimal) list.get(1);
		importo = Money.euro((BigDecimal) list.get(2));
		PeriodoConfig config = this.getConfig();
		BigDecimal perc = config.getPercRetribuz();
		if (perc == null) {
			perc = Consts.BD_CENTO_PER_CENTO;
		}
		importo = importo.multiply(perc);
		ValueAndQnt v = new ValueAndQnt(importo, qnt, um);
		return v;		
	}

	/**
	 * Returns unit, quantity and scaled amount in that order, and callers read them back by
	 * position. The percentage must be non-null.
	 */
	public List<Number> __getQntERetrib(BigDecimal perc_retribuz) {
		List<Number> list = new ArrayList<Number>();
		List<Number> listaQnt = this.getCalcolo().__getQntERetribPeriodoNelMese(this.getPeriodoNelMese());
		Short um = (Short) listaQnt.get(0);
		BigDecimal qnt = (BigDecimal) listaQnt.get(1);
		BigDecimal r = (BigDecimal) listaQnt.get(2);
		r = r.multiply(perc_retribuz);
		list.add(Conversion.intToShort(um));
		list.add(qnt);
		list.add(r);
		return list;
	}	

	/**
	 * Uses the carenza element id from the configuration. A null v gives a null element.
	 */
	protected CedolinoElemento createCedolinoElementoPerCarenza(ValueAndQnt v, int progressivo) {
		CedolinoElemento ced_elem = null;
		if (v != null) {
			ced_elem = this.getCalcolo()._createElemento(this.getConfig().getIdelemCarenza(), v.qnt, v.um, progressivo);
			ced_elem.setImportoAsMoney(v.importo);
			CayennePoConnection.myCommit(0);					
		}					
		return ced_elem;
	}

	/**
	 * True only when the subclass managed to place the band in the month.
	 */
	public boolean isInMese2() {
		boolean b = false;
		if (this.getPeriodoNelMese() != null) {
			b = true;
		}
		return b;
	}

	@Override
	public String toString() {
		String str = "Periodo sconosciuto";
		if (ti_periodo_nel_mese != null) {
			TimeIntervalPaghe ti = ti_periodo_nel_mese;
			str = ti.toString();
		}
		return str;
	}	

	/**
	 * Adds the theoretical working days of the month period, holidays excluded, according to the
	 * position's schedule.
	 */
	protected void updateGgRetribList() {
		this.gg_retrib_list.addAll(this.getPeriodoNelMese().getGiorniTeoriciDiLavoroEffettivoNoFesteSuOrario(this.getPosizioneSub()));		
	}

	/**
	 * Same path as __getQntERetrib, but scaled by the UNO constant rather than the band
	 * percentage. Without a month period it returns unit 0, zero quantity and a null amount.
	 */
	protected ValueAndQnt calcImportoRetribPersa() {
		Short um = 0; // Not defined
		BigDecimal qnt = Consts.BD_ZERO;
		BigDecimal retrib = null;
		if (this.getPeriodoNelMese() != null) {
			List<Number> l = this.__getQntERetrib(it.galrodor.swing.Consts.UNO);
			um = (Short) l.get(0);
			qnt = (BigDecimal) l.get(1);
			retrib = (BigDecimal) l.get(2);
		}		
		return new ValueAndQnt(Money.euro(retrib), qnt, Conversion.toInt(um));		
	}

	/**
	 * Any unit other than 1 or 2 throws.
	 */
	public Money getRetribNoEdr(Short um) {
		Money retrib_noedr = null;
		Retribuzione retrib = this.getCalcolo().getRetribuzione();
		if (um == 1) { // Retribuzione oraria meno edr 
			retrib_noedr = retrib.getRetribOrariaMenoEdr();
		} else if (um == 2) { // Retribuzione giornaliera meno edr
			retrib_noedr = retrib.getRetribGiornalieraMenoEdr();
		} else {
            throw new RuntimeException("Situazione imprevista");
        }
		return retrib_noedr;
	}

}
