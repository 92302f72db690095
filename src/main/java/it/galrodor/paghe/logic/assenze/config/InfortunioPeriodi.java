package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.assenze.InfortunioCalcolo;
import it.galrodor.paghe.logic.assenze.config.edilizia.InfortunioPeriodoEdilizia;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.Consts;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Groups the per-period slices of one injury absence, keeping only the slices that fall in the
 * payroll month of the position.
 */
public class InfortunioPeriodi extends Periodi{
	
	public static final int ULTIMO_GIORNO_CARENZA = 4;
	public static final int SEI_GIORNI = 6;	
	public static final int SETTE_GIORNI = 7;	
	public static final int OTTO_GIORNI = 8;
	public static final int QUATTORDICI_GIORNI = 14;
	
	private InfortunioCalcolo calcolo;

	// Configurazione di tutti i periodi
	private InfortunioConfig inal_config;
	
	/**
	 * Sum of the pay for first-day periods, built up by InfortunioPeriodo.creaElementoCedolino;
	 * null until a first-day period adds to it.
	 */
	public Money _retrib_primo_gg;
	
	public InfortunioPeriodi() {
	}	

	public InfortunioPeriodi(InfortunioCalcolo calcolo, InfortunioConfig config, TimeInterval ti_assenza_assoluto) {
		this.calcolo = calcolo;
		this.inal_config = config;		
		this.ti_assenza_assoluto = ti_assenza_assoluto; // TimeInterval dell'infortunio assoluto (non rapportato al mese)

		// Rapporto l'infortunio al mese
		this.ti_assenza_nel_mese = rapportaAlMese(this.getPosizioneSub(), this.ti_assenza_assoluto);

		// When the injury does not touch the month no periods are built and the list stays empty.
		if (this.ti_assenza_nel_mese != null){
			List<PeriodoConfig> periodi_config = config.getConfigPeriodi(); // Recupero i periodi
			// The config null check comes after config has already been dereferenced to read the
			// periods, so a null config fails before this test.
			if ((periodi_config != null) && (config != null)){ // Se ci sono i periodi
				for (PeriodoConfig periodo_config : periodi_config){
					InfortunioPeriodoConfig periodo_config_mal = (InfortunioPeriodoConfig) periodo_config;
					InfortunioPeriodo periodo = null;
					// The period class is chosen per position, so for cassa edile positions every
					// period is built as InfortunioPeriodoEdilizia.
					if (this.getPosizioneSub().isGestioneCassaEdile()) {
						periodo = new InfortunioPeriodoEdilizia(this, periodo_config_mal);
					}else{
						periodo = new InfortunioPeriodo(this, periodo_config_mal);
					}
					// Periods outside the month are dropped here, so later steps only see periods
					// with a share of this month.
					if (periodo.isInMese2()){
						this.list.add(periodo);				
					}
				}
			}
		}
		
		// The warning uses the absolute span, not the monthly share, and does not stop
		// construction.
		if (this.ti_assenza_assoluto != null ){
			int gg_mal_assoluti = this.ti_assenza_assoluto.countDaysBetween();
			if (gg_mal_assoluti > 900){
				Global.showWarning("Giorni di infortunio superiori a 900");
			}
		}


	}


	private Posizionesubordinato getPosizioneSub() {
		return calcolo.getPosizioneSub();
	}


	/**
	 * Rapporta il timeinterval indicato al mese indicato in pos_sub.
	 * 
	 * @param pos_sub
	 * @param ti
	 * @return
	 */
	public static TimeInterval rapportaAlMese(Posizionesubordinato pos_sub, TimeInterval ti) {
		TimeInterval ti_periodo_mese = null;
		if (ti != null){
			Calendar cal_start = ti.getCalStart();
			Calendar cal_end = ti.getCalEnd();

			TimeInterval ti_mese = pos_sub.getTimeInterval();
			Calendar cal_inizio_mese = ti_mese.getCalStart();
			Calendar cal_fine_mese = ti_mese.getCalEnd();
			// Bounds are compared inclusively, so an absence starting on the first day and ending
			// on the last day of the month is clipped to the month exactly.
			if ((cal_start.compareTo(cal_inizio_mese) <= 0) && ( cal_end.compareTo(cal_fine_mese) >= 0 )){
				// La malattia ingloba tutti il mese
				cal_start = (Calendar) cal_inizio_mese.clone();
				cal_end = (Calendar) cal_fine_mese.clone();				
			}else if ((cal_start.compareTo(cal_inizio_mese) < 0) || ( cal_end.compareTo(cal_fine_mese) > 0 )) {
				// Both this test and the next use strict before/after, so an absence ending on the
				// month's first day is still counted.
				if (cal_start.before(cal_inizio_mese) && (cal_end.before(cal_inizio_mese))){
					// La malattia è totalmente al di fuori del mese (prima)
					cal_start = null;
					cal_end = null;
				}else if (cal_start.after(cal_fine_mese) && (cal_end.after(cal_fine_mese))){
					// La malattia è totalmente al di fuori del mese (dopo)
					cal_start = null;
					cal_end = null;					
				}else if ((cal_start.compareTo(cal_inizio_mese) <= 0) && (cal_end.before(cal_fine_mese) )){
					// La malattia inizia prima del mese e finisce entro la fine del mese
					cal_start = (Calendar) cal_inizio_mese.clone();
				}else if (cal_start.after(cal_inizio_mese) && (cal_end.compareTo(cal_fine_mese) >= 0 )){
					// La malattia inizia all'interno del mese e finisce successivamente
					cal_end = (Calendar) cal_fine_mese.clone();										
				}
			}
			// Null when the absence has no day in the month or when no branch set both bounds.
			if ((cal_start != null) && (cal_end != null)){
				ti_periodo_mese = new TimeInterval(cal_start, cal_end);
			}
		}	
		return ti_periodo_mese;
	}


	/**
	 * Scales a net amount to gross with the INPS coefficient of the payslip; null in gives null
	 * out.
	 */
	private Money lordizzazione(Money m) {
		Money m2 = null;
		if (m != null){
			BigDecimal coeff_lord = this.getCedolino().getInps().getCoeffLordizzazione(); // E' un BigDecimal
			m2 = m.multiply(coeff_lord);
		}
		return m2;
	}


	/**
	 * Creo un elemento per l'integrazione che la Ditta dovrà versare
	 * 
	 * @return
	 */
	public CedolinoElemento createCedolinoElementoPerIntegrazioneDitta(int progressivo) {
		// Stays null when the employer supplement is zero or negative, so callers must handle a
		// missing element.
		CedolinoElemento ced_elem = null;
		
		// Sotraggo le carenze
		Money dovuto_senza_carenza = Money.subtractWithNull(this.retrib_persa_per_assenza_nel_periodo, this.retrib_carenza_tot, this._retrib_primo_gg);
		
		Money integrazione_datore = null;
		BigDecimal perc = this.getInfConfig().getPercIntegrazDatore();
		integrazione_datore = dovuto_senza_carenza.multiply(perc);

		Money indennita_inail_tot = this.getCalcolo().getIndennitaInailTot();
		this.getCedolino().getLogger().logInfo("Infortunio: indennità Inail : " + indennita_inail_tot);
		this.getCedolino().getLogger().logInfo("Infortunio: integrazione datore: " + integrazione_datore);

		Money indennita_inail_lordizzata = lordizzazione(indennita_inail_tot);
		this.getCedolino().getLogger().logInfo("Infortunio: indennità Inail lordizzata : " + indennita_inail_lordizzata);

		// The INAIL benefit is grossed up first so both amounts are on the same gross basis before
		// one is subtracted from the other.
		integrazione_datore = integrazione_datore.subtractWithNull(indennita_inail_lordizzata);
		this.getCedolino().getLogger().logInfo("Infortunio: integrazione datore: " + integrazione_datore);

		// For example, 1000 due at a rate of 1 with a grossed-up benefit of 1200 gives -200, and
		// no element is created.
		if (integrazione_datore.isPositive()){
			ced_elem = 	this.calcolo._createElemento(Integer.valueOf(1617), Consts.UNO, 9, progressivo);
			ced_elem.setImportoAsMoney(integrazione_datore);		
		}
		return ced_elem;
	}

	private Cedolino getCedolino() {
		return this.calcolo.getCedolino();
	}

	@Override
	public InfortunioCalcolo getCalcolo() {
		return this.calcolo;
	}



	public InfortunioConfig getInfConfig() {
		return this.inal_config;
	}


	@Override
	public int getGgNelMese() {
		int gg = this.ti_assenza_nel_mese.countDaysBetween();
		return gg;
	}


	public MalattiaPeriodo getPrecedente(MalattiaPeriodo periodoAttuale) {
		MalattiaPeriodo result = null;
		MalattiaPeriodo mp1 = null;
		// Returns the period just before the given one in list order; null when it is the first
		// period, is not in the list, or the previous period is not a MalattiaPeriodo.
		for (int i = 0; i < this.getPeriodi().size(); i++){
			Object mp2 = this.getPeriodi().get(i);
			if (mp2.equals(periodoAttuale)){
				result = mp1;
				break;
			}
			mp1 = (mp2 instanceof MalattiaPeriodo) ? (MalattiaPeriodo) mp2 : null;
		}
		return result;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}	
	
}
