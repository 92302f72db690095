/*
 * Models one configured day range of an injury absence, for example "days dal to al". The
 * constructor maps that range onto the absolute absence interval and then onto the payroll month.
 * creaElementoCedolino chooses one of three treatments from the config: an employer-paid first
 * day, a waiting period, or an INAIL indemnity. It then builds the matching payslip element. The
 * first-day and waiting-period branches write totals into the owning InfortunioPeriodi
 * (_retrib_primo_gg, retrib_carenza_tot). createCedolinoElementoPerIntegrazioneDitta later
 * subtracts those totals, so they reflect only the periods already processed.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.assenze.InfortunioCalcolo;
import it.galrodor.paghe.logic.assenze.common.ValueAndQnt;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class InfortunioPeriodo extends Periodo{

	public static final int GG_MAX_INFORTUNIO = 900;

	/**
	 * Set only by calcIndennitaInail when the config has a percentage; otherwise it stays null.
	 */
	private Money indennita_inail;

	private String nota_indennita;



	public InfortunioPeriodo(InfortunioPeriodi periodi, InfortunioPeriodoConfig config) {
		this.periodi = periodi;
		Posizionesubordinato _pos_sub = periodi.getCalcolo().getPosizioneSub();
		this.setPosizioneSub(_pos_sub);
		this.setConfig(config);	
		init();
	}


	/**
	 * A period gets intervals only if the absolute absence lasts at least getDal() days; otherwise
	 * both the absolute and the monthly period stay unset.
	 */
	private void init() {
		Lavoratore lav = this.getToLavoratore();
		TimeInterval ti = this.getPeriodi().getTiAssenzaAssoluto();
		int gg_assenza_assoluti = ti.countDaysBetween();
		PeriodoConfig config = this.getConfig();
		if (gg_assenza_assoluti >= config.getDal()){
			int ggDal = config.getDal();
			int ggAl = config.getAl();
			Calendar calStart = this.getCalendarFor(ti, ggDal);
			Calendar calEnd = this.getCalendarFor(ti, ggAl);
			// Clips the range end to the absence end, so a 10-day absence with a range up to day
			// 30 stops at the absence's last day.
			final Calendar calEndMin = DateUtils.getMin(calEnd, ti.getCalEnd());
			TimeInterval _ti = new TimeInterval(calStart, calEndMin);
			this.setPeriodoAssoluto(new TimeIntervalPaghe(lav, _ti));

			// A null result means this range falls outside the payroll month, so no monthly period
			// is set.
			TimeInterval ti_periodo_nel_mese_temp = MalattiaPeriodi.rapportaAlMese(this.getPosizioneSub(), this.getPeriodoAssoluto());
			if (ti_periodo_nel_mese_temp != null){
				Mese periodoNelMese = Mese.factory(this.getPosizioneSub().getToPosizionelavoratore(), ti_periodo_nel_mese_temp);
				this.setPeriodoNelMese(periodoNelMese);
			}
		}
	}

	/** Crea un elemento cedolino per la retribuzione
	 * @param v
	 * @return
	 */
	private CedolinoElemento createCedolinoElementoPerRetrib(ValueAndQnt v, int progressivo){
		CedolinoElemento ced_elem = null;
		if (v != null){
			Integer idelem_retrib = this.getConfig().getIdelemRetrib();
			// Quantity and unit come from the computed value, and the element id comes from the
			// range config.
			ced_elem = this.getCalcolo()._createElemento(idelem_retrib, v.qnt, v.um, progressivo);
			ced_elem.setImportoAsMoney(v.importo);
			ced_elem.setNote(this.getNote());
		}
		return ced_elem;
	}

	/** Crea un elemento cedolino per l'indennità inail
	 * @param v
	 * @return
	 */
	protected CedolinoElemento createCedolinoElementoPerInail(ValueAndQnt v, Rmg rmg, int progressivo){
		CedolinoElemento ced_elem = null;
		if (v != null){
			Integer idelem_retrib = this.getConfig().getIdElemIndennitaInail();
			ced_elem = this.getCalcolo()._createElemento(idelem_retrib, v.qnt, v.um, progressivo);
			ced_elem.setImportoAsMoney(v.importo);
			ced_elem.setNote(this.getNotaIndennitaInail());
		}
		return ced_elem;
	}

	

	@Override
	protected InfortunioCalcolo getCalcolo(){
		return this.getPeriodi().getCalcolo();
	}

	protected InfortunioPeriodi getPeriodi(){
		return (InfortunioPeriodi) this.periodi;
	}


	@Override
	public InfortunioPeriodoConfig getConfig() {
		InfortunioPeriodoConfig config = (InfortunioPeriodoConfig) super.getConfig();
		return config;
	}
	


	/**
	 * Needs a monthly period, since it reads the INAIL days from it. The amount is the whole rmg
	 * total times the percentage, while the quantity is the count of INAIL days with unit 2.
	 */
	protected ValueAndQnt calcIndennitaInail(Rmg rmg) {

		// Recupero i giorni
		List<Calendar> giorniInail = this.getPeriodoNelMese().getGiorniInail();
		int gg_indennità_inail = ListUtils.getSize(giorniInail);

		InfortunioPeriodoConfig infConfig = this.getConfig();

		// Indennita
		BigDecimal perc_indennizzo = infConfig.getPercIndennitaInail(); // E' una percentuale
		if (perc_indennizzo != null){
			Money rmgTot = rmg.getTot();
			this.indennita_inail = rmgTot.multiply(perc_indennizzo);
			// Uses the inherited list that records which days were indemnified.
			gg_indenn_list.addAll(giorniInail); // Per mantenere traccia dei giorni di indennità percepiti
		}
		ValueAndQnt vaq = new ValueAndQnt(this.indennita_inail, new BigDecimal(gg_indennità_inail), 2);		
		return vaq;
	}


	public String getNotaIndennitaInail() {
		return this.nota_indennita;
	}


	public Money getIndennitaInail() {
		return indennita_inail;
	}


	/**
	 * With no monthly period it returns quantity zero, unit 0 and a null pay value.
	 */
	protected ValueAndQnt calcImportoInfortunioDitta(){
		Short um = (short) 0;
		BigDecimal qnt = Consts.BD_ZERO;
		BigDecimal retrib = null;
		if (this.getPeriodoNelMese() != null){
			// The helper returns unit, quantity and pay, in that order, at full (100%) rate.
			List<Number> l = this.__getQntERetrib(Consts.BD_CENTO_PER_CENTO);
			um = (Short) l.get(0);
			qnt = (BigDecimal) l.get(1);
			retrib = (BigDecimal) l.get(2);
			
			// When the calculation is not effettivo, the figures are replaced by one day at the
			// daily pay, with unit 2.
			if (!this.getPeriodi().getCalcolo().isEffettivo()) {
				um = 2;
				qnt = Consts.BD_UNO;
				retrib = Money.toBigDecimal(this.periodi.getCalcolo().getRetribGiornaliera());
			}
		}
		return new ValueAndQnt(Money.euro(retrib), qnt, Conversion.toInt(um));		
	}

	public ValueAndQnt creaElementoCedolino(Rmg rmg, int progressivo) {

		ValueAndQnt vaq = null;
		// Recupero la config e action
		InfortunioPeriodoConfig config = this.getConfig();	
		// The checks run in order: first day, then waiting period, then indemnity. Any range
		// matching none of them throws.
		if (config.isPrimoGiorno()){ // Il primo giorno non è sottoposto a carenza
			this.updateGgRetribList();
			vaq = this.calcImportoInfortunioDitta();
			CedolinoElemento ced_elem = this.createCedolinoElementoPerRetrib(vaq, progressivo);		
			ced_elem.setNote("Primo giorno di infortunio");			
			// Sums across first-day ranges so the employer integration can exclude this pay.
			this.getPeriodi()._retrib_primo_gg = Money.sumWithNull(this.getPeriodi()._retrib_primo_gg, vaq.getTot());
		}else if (config.isPeriodoCarenza()){
			// In this branch vaq stays null, because the value from gestisciCarenza is not kept.
			this.gestisciCarenza(progressivo);
		}else if (config.isPeriodoIndennizzato()){
			vaq = this.calcIndennitaInail(rmg);
			// Rounds before the value is copied into the element.
			this.getCalcolo().round(vaq);
			this.createCedolinoElementoPerInail(vaq, rmg, progressivo);			
			
			// Se il dipendende ha diritto all'integrazione, devo tenere traccia della retribuzione!
			InfortunioCalcolo calolo = this.getCalcolo();
			// Retribution days are tracked only when the contract grants the employer integration.
			if (calolo.getConfig().haDirittoIntegrazioneaDatore()){ 
				this.updateGgRetribList();
			}			
			
		}else{
			throw new IllegalStateException("Logica errata");
		}

		return vaq;

	}


	/**
	 * Gestisce la carenza
	 */
	protected ValueAndQnt gestisciCarenza(int progressivo) {
		// Aggiorno la variabile 'gg_retrib'
		this.updateGgRetribList();

		ValueAndQnt vaq = this.calcCarenza();

		this.createCedolinoElementoPerCarenza(vaq, progressivo);				
		
		InfortunioPeriodi x = (InfortunioPeriodi)this.periodi;
		// This assigns rather than adds, so only the last waiting-period total processed remains
		// on the owner.
		x.retrib_carenza_tot = vaq.getTot();
		return vaq;
	}


	/* (non-Javadoc)
	 * @see it.galrodor.paghe.logic.assenze.config.Periodo#createCedolinoElementoPerCarenza(it.galrodor.paghe.logic.assenze.common.ValueAndQnt, int) */
	@Override
	protected CedolinoElemento createCedolinoElementoPerCarenza(ValueAndQnt v,
			int progressivo) {
				
		CedolinoElemento ced_elem = null;
		if (v != null){
			Integer idElem = this.getConfig().getIdelemCarenza();			
			ced_elem = this.getCalcolo()._createElemento(idElem, v.qnt, v.um, progressivo);
			ced_elem.setImportoAsMoney(v.importo);
		}
		return ced_elem;				
	}

	
}
