/*
 * Settles the pay slip entries for a marriage-leave absence. liquida() first computes the average
 * daily pay (rmg) without the extra-payment share, then writes a summary entry for the whole
 * period if the position is monthly-paid. Blue-collar or equivalent workers in a sector the
 * company configuration marks as entitled get an allowance; its total is booked as a credit under
 * causale L051, and the days beyond it are paid as a separate entry. Everyone else has earlier
 * allowance entries and that credit removed, and the whole period is paid as one entry. tip1 and
 * tip2 carry the allowance days and the remaining days between these steps.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;

import java.math.BigDecimal;
import java.util.List;

public class CongedoMatrimoniale extends CalcoloAssenzaInps {
	
	private static final boolean ADD_RATEO = false;

	/**
	 * tip1 holds the leave days covered by the allowance, tip2 the remaining days.
	 * creaElementoPerAssegno sets them, and liquida() resets them in the branch without allowance.
	 */
	TimeIntervalPaghe tip1  = null;
	Mese tip2 = null;
	
	public CongedoMatrimoniale(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}
	
	private CedolinoElemento createElementoPerAssenza() {
		CedolinoElemento ced_elem = null;
		// Only monthly-paid positions get entry 1805; the helper's list is read as unit of
		// measure, quantity and amount, in that order.
		if (isMensilizzato()){
			final int idelem = 1805;
			List<Number> list = __getQntERetribPeriodoNelMese(getTimeIntervaPaghe());
			Short um = (Short) list.get(0);
			BigDecimal qnt = (BigDecimal) list.get(1);
			BigDecimal liquidazione = (BigDecimal) list.get(2);			
			ced_elem = _createElementoUnivoco(idelem, qnt, um);
			ced_elem.setImporto(liquidazione);
			commit();
		}		
		return ced_elem;
		
	}
	
	private boolean isSettorePerAssegnoCongedo(){
		return ConfigImpresa.isDirittoCongedoMatrimonialeInps(this.getLavoratore().getToImpresa_2());
	}
	
	public void liquida(){
		// Must run before creaElementoPerAssegno, which reads this.rmg for the daily amount.
		this.rmg = calcRmg(ADD_RATEO); // Rmg PT calcolata qui
		createElementoPerAssenza();
		Datoretributivo dato_retrib  = this.getAssenza().getToDatoretributivo();
		DrCausaleacredito causaleL051 = DrCausaleacredito.get("L051");	
		boolean aCreditoInps = this.isOperaioOEquiparato() && isSettorePerAssegnoCongedo();
		if (aCreditoInps ) {
			// Also fills tip1 and tip2, which the check below depends on.
			Money tot_assegno_insp = creaElementoPerAssegno(dato_retrib);				
			Altreacredito altreACredito = Altreacredito.getOrCreate(dato_retrib, causaleL051);			
			altreACredito.setImportoacredito(Money.toBigDecimal(tot_assegno_insp));		
			if (this.tip2 != null) {
				List<Number> list = __getQntERetribPeriodoNelMese(this.tip2);
				Short idum = (Short) list.get(0);
				BigDecimal qnt = (BigDecimal) list.get(1);
				BigDecimal retrib = (BigDecimal) list.get(2);				
				CedolinoElemento ced_elem = _createElementoUnivoco(1802, qnt, idum);
				ced_elem.setImporto(retrib);				
			}			
		} else {
			// Removes entries 1801 and 1802 and the L051 credit, so no allowance data remains for
			// this dato retributivo.
			clearAssegnoInps(causaleL051);			
			this.tip1 = null;
			this.tip2 = getTimeIntervaPaghe();				
			if (this.tip2 != null) {				
				List<Number> list = __getQntERetribPeriodoNelMese(this.tip2);
				Short idum = (Short) list.get(0);
				BigDecimal qnt = (BigDecimal) list.get(1);
				BigDecimal retrib = (BigDecimal) list.get(2);				
				CedolinoElemento ced_elem = _createElementoUnivoco(1804, qnt, idum);
				ced_elem.setImporto(retrib);
			}				
		}
		commit();
	}	
	
	private void clearAssegnoInps(DrCausaleacredito causaleL051) {
		final int idElem = 1801;
		final int idElem2 = 1802;		
		Datoretributivo dato = this.assenza.getToDatoretributivo();
		int progressivo = CedolinoElemento.getProgressivo(this.getPosizioneLavoratore(), idElem);	
		CedolinoElemento.delete(CedolinoElemento.get(this.getDbEntityCedolino(), dato, idElem, progressivo));
		CedolinoElemento.delete(CedolinoElemento.get(this.getDbEntityCedolino(), dato, idElem2, progressivo));
		Altreacredito.delete(Altreacredito.get(dato, causaleL051));		
	}
	
	private Money creaElementoPerAssegno(Datoretributivo _dato_retrib){
		// The allowance covers at most 7 days, or 8 for seafarers, minus the days of the last
		// leave of the same type on the previous position; the days after those, up to day 15, go
		// to tip2.
		final int GG_MAX = 15;
		Money tot_assegno_inps = null;
		Money retribGg = null;
		double perc = 0.946;
		TimeIntervalPaghe tip = getTimeIntervaPaghe();
		Lavoratore l = tip.getLavoratore();		
		Subordinato s = this.getSubordinato();
		Posizionesubordinato posSub = _dato_retrib.getToPosizionesubordinato();
		int ggMesePrec = 0;
		Posizionesubordinato posPrec = posSub.getPrevious();
		// ggMesePrec stays 0 when there is no previous position or no such leave on it.
		if (posPrec != null) {
			Assenza assenza = Assenza.getLast(posPrec, this.getAssenza().getToTipoassenza());
			if (assenza != null) {
				ggMesePrec = assenza.getTimeInterval().countCalendarDays();				
			}			
		}
		if (isOperaioOEquiparato()){
			// Example: 3 days used before leaves 4 residual days, so tip1 is days 1 to 4 and tip2
			// days 5 to 15; 7 or more used before moves the whole period to tip2.
			int ggResidui = 7 - ggMesePrec;
			if (ggResidui <= 0){
				this.tip2 = Mese.factory(getPosizioneLavoratore(), tip);
			} else {
				this.tip1 =  new TimeIntervalPaghe(l, tip.split(1, ggResidui));
				TimeInterval ti2 = tip.split(ggResidui + 1, GG_MAX);					
				if (ti2 != null){
					this.tip2 = Mese.factory(getPosizioneLavoratore(), ti2);
				}							
			}			
			Money rmgTot = this.rmg.getTot();
			// The daily amount is the total average daily pay times 0.946, e.g. 80 × 0.946 =
			// 75.68.
			retribGg = rmgTot.multiply(new BigDecimal(perc));
		} else if (posSub.isLavoratoreDomicilio()){
			int ggResidui = 7 - ggMesePrec;
			if (ggResidui <= 0){
				this.tip2 = Mese.factory(getPosizioneLavoratore(), tip);
			} else {									
				this.tip1 =  new TimeIntervalPaghe(l, tip.split(1, ggResidui));
				TimeInterval ti2 = tip.split(ggResidui + 1, GG_MAX);					
				if (ti2 != null){
					this.tip2 = Mese.factory(getPosizioneLavoratore(), ti2);
				}							
			}
			// Home workers take the pay slip's daily pay instead of rmg, with the same 0.946
			// factor.
			retribGg = this.getCedolino().getRetribGiornaliera(_dato_retrib);
            retribGg = retribGg.multiply(new BigDecimal(perc));
		} else if (s.isMarittimo()){
			int ggResidui = 8 - ggMesePrec;
			if (ggResidui <= 0){
				this.tip2 = Mese.factory(getPosizioneLavoratore(), tip);
			} else {
				this.tip1 =  new TimeIntervalPaghe(l, tip.split(1, ggResidui));
				TimeInterval ti2 = tip.split(ggResidui + 1, GG_MAX);					
				if (ti2 != null){
					this.tip2 = Mese.factory(getPosizioneLavoratore(), ti2);
				}							
			}
			Money rmgTot = this.rmg.getTot();
			retribGg = rmgTot.multiply(new BigDecimal(perc));
		} else {
			// Any other worker category stops the calculation with an exception.
			throw new RuntimeException("Situazione imprevista");
		}	
		// The quantity is the second value getQnt returns for the allowance days.
		List<BigDecimal> list = getQnt(this.tip1);
		BigDecimal qnt = list.get(1);
		boolean aCreditoInps = this.isOperaioOEquiparato() && isSettorePerAssegnoCongedo();
		if (!aCreditoInps){	
			CedolinoElemento ced_elem = _createElementoUnivoco(1801, qnt, (short) 2);
			ced_elem.setImportoAsMoney(retribGg); // non moltiplico
			commit();
		}		
		// Total = daily amount × quantity, e.g. 75.68 × 4 = 302.72, which liquida() books as the
		// L051 credit.
		tot_assegno_inps = retribGg.multiply(qnt);
		return tot_assegno_inps;
	}
	
	@Override
	public void logAll() {
		super.logAll();
	}
	
	/**
	 * Returns null; this class builds its entries in liquida() instead of returning an indemnity
	 * list.
	 */
	@Override
	public List<Number> calcIndennitaInps() {
		return null;
	}
	

}
