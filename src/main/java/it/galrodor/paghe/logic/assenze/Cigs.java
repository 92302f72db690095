/*
 * Works out the hourly integration amount and the covered hours for one absence. calc() must be
 * called first; the two getters stay null until it has run. It stores gross monthly pay and the
 * monthly share of payments beyond twelve, then workable hours, then the hourly amount, then the
 * hours. Hours are monthly-averaged only for a monthly-paid position whose absence is not flagged
 * for effective calculation. The hourly amount is 80% of the monthly total, capped, multiplied by
 * 1 - 0.0584 and divided by the contract's full-time hours.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoLiquidazione;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.InpsIntegrazionesalariale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cigs extends CalcoloAssenza {

	private static final Logger LOGGER = Logger.getLogger(Cigs.class.getName());

	public Cigs(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza, true);
	}
	
	private static final BigDecimal ALIQUOTA_584 = new BigDecimal("0.0584");
	
	private static final BigDecimal OTTANTA_PER_CENTO =  new BigDecimal("0.80");
	
	private Money retribuzioneLorda = null;
	
	/**
	 * Monthly share of extra monthly payments, filled by calc() and summed with the gross pay in
	 * getTotLordoMensile.
	 */
	public Money rateiMensAgg = null;
	
	private BigDecimal oreLavorabili = null;
	
	private Money retribOrariaCig = null;
	
	private BigDecimal oreCig;
	
	/**
	 * Becomes true when min() returns the cap instead of the computed figure; nothing shown resets
	 * it.
	 */
	public boolean applicatoMassimale = false;
		
	//Occhio al contratto part time (quanti mesi?)
	// Il massimale è per una mensilità
	private Money getMassimalePerCigs(Money totaleLordoMensile) {
		// Reads the table for the position's reference year and the given amount. When no row
		// exists the amount itself is the cap, so the 80% figure is never cut, since 0.8 × x ≤ x
		// for a non-negative x.
		int anno = this.assenza.getToDatoretributivo().getToPosizionesubordinato().getAnnoriferimento();
		InpsIntegrazionesalariale integrazione = InpsIntegrazionesalariale.get(anno, Money.getValue(totaleLordoMensile), null);
		Money massimale = totaleLordoMensile;
		if (integrazione != null){
			massimale = Money.euro(integrazione.getImporto());
		}
		return massimale;
	}
	
	private BigDecimal getOreAssenza(CalcoloAssenza.Tipocalcolo2 tipoCalcolo) {
		BigDecimal hh_tot  = this.assenza.getOretot();
		// Zero is treated like an empty total. A one-day interval uses the start day's scheduled
		// hours; a longer one uses monthly-averaged hours only when MENSILIZZATO is passed,
		// otherwise effective hours from the schedule.
		if (MathUtils.isZeroOrNull(hh_tot)) { // ore totali non valorizzate: le ricalcolo
			Orario orario = this.assenza.getToDatoretributivo().getToPosizionelavoratore().getToOrario();
			TimeInterval ti = this.assenza.getTimeInterval();
			int giorni = ti.countDaysBetween();
			if (giorni == 1){
				hh_tot = orario.getOreGiorno(this.assenza.getDal());
			} else if (tipoCalcolo == Tipocalcolo2.MENSILIZZATO){
				TimeIntervalPaghe tip = new TimeIntervalPaghe(this.getLavoratore(), this.assenza.getTimeInterval());
				hh_tot = calHhAssenzaMensilizzateTot(this.assenza, tip); // attenzione che forse sto chiamando due volte questo metodo (?)
			} else {
				hh_tot = this.assenza.getOreAssenzaEffettiveTot(orario);
			}
		}
		return hh_tot;
	}
	
	private Money calcRetribOrariaCig(){
		Money retribOrariaCig = null;
		BigDecimal oreLavorabiliFullTime = this.getPosSub().getToContrattocoefficiente().getOrario();
		Money integrazioneCigMensile = calcIntegrazioneCigMensile();			
		if (!this.getPosSub().isParttime()){
			// Example: a full-time total of 2500 gives 2000 at 80%. With no lower cap, × 0.9416 =
			// 1883.20, and / 173 hours ≈ 10.89 per hour.
			retribOrariaCig = integrazioneCigMensile.divide(oreLavorabiliFullTime);
		} else {
			// The result returned is based on full-time hours; the part-time division exists only
			// to log a warning when the figures disagree.
			retribOrariaCig = calcIntegrazioneCigMensile().divide(oreLavorabiliFullTime); // calcolo questa retribuzione a partire dall'ammontare a tempo pieno
			Money retribOrariaCig2 = integrazioneCigMensile.divide(oreLavorabili); // calcolo una seconda retribuzione ma sara' discostante dalla prima
			if (!Money.areEquals(retribOrariaCig, retribOrariaCig2)) {
				LOGGER.log(Level.WARNING, "Verificare calcolo retrib hh cig: " + retribOrariaCig + " <> " + retribOrariaCig2);
			}			
		}
		return retribOrariaCig;		
	}
	
	private Money calcIntegrazioneCigMensile() {	
		Money integrazione = null;
		Money totaleLordoMensile =	this.getTotLordoMensile();		
		if (!this.getPosSub().isParttime()){
			Money integrazione_teorica =  totaleLordoMensile.multiply(OTTANTA_PER_CENTO);
			integrazione = min(integrazione_teorica, getMassimalePerCigs(totaleLordoMensile));			
		} else {
			// Converts part-time pay to a full-time month: 1200 over 104 workable hours ≈ 11.54
			// per hour, × 173 ≈ 1996, and 80% of that ≈ 1597. The cap lookup uses the full-time
			// figure.
			Money retribOrariaPt = totaleLordoMensile.divide(this.oreLavorabili);
			BigDecimal oreLavorabiliFullTime = this.getPosSub().getToContrattocoefficiente().getOrario();
			Money totaleLordoMensileTeoricoFullTime = retribOrariaPt.multiply(oreLavorabiliFullTime);
			Money integrazione_teorica =  totaleLordoMensileTeoricoFullTime.multiply(OTTANTA_PER_CENTO);
			// Regola del "massimale"
			integrazione = min(integrazione_teorica, getMassimalePerCigs(totaleLordoMensileTeoricoFullTime));
		}
		// A null from min(), caused by a null input, skips the 1 - 0.0584 reduction and is
		// returned as is.
		if (integrazione != null) {
			integrazione = integrazione.multiply(Consts.BD_UNO.subtract(ALIQUOTA_584));
		}	
		return integrazione;
	}
	
	/**
	 * Yields null if either argument is null, otherwise the lower value; applicatoMassimale is set
	 * only when the cap is strictly lower.
	 */
	public Money min(Money m1, Money massimale) {
		if (m1 == null){
			return null;
		}
		if (massimale == null){
			return null;
		}
		if (m1.compareTo(massimale) <= 0){
			return m1;
		} 
		applicatoMassimale = true;
		return massimale; 		
	}	
	
	private Posizionesubordinato getPosSub(){
		return this.cedolino.getPosizioneSub();
	}
	
	public void calc(){
		this.retribuzioneLorda = this.cedolino.getRetribGlobaleDiFattoMensilePt(this.datoRetrib);
		// Example: 13 planned monthly payments give 1 extra; with a gross of 2400 the share is
		// 2400 / 12 × 1 = 200. A count below 12 is floored to zero.
		BigDecimal numMensilita = CedolinoLiquidazione._getNumMensilitaRetribPreviste(this.cedolino.getLavoratore(), this.cedolino.getAnno());
		BigDecimal numMensilitaAgg = numMensilita.subtract(it.galrodor.swing.Consts.DODICI);
		if (MathUtils.isLessThanZero(numMensilitaAgg)){ // le mensilita' aggiuntive non possono essere negative
			numMensilitaAgg = it.galrodor.swing.Consts.BD_ZERO;
		}		
		
		this.rateiMensAgg = retribuzioneLorda.divide(it.galrodor.swing.Consts.DODICI).multiply(numMensilitaAgg); // rateo mensile delle mensilita' aggiuntive
		
		// Has to be read before calcRetribOrariaCig, because the part-time path divides by it.
		this.oreLavorabili = this.cedolino.getPosizioneSub().getOreLavorabili();
		this.retribOrariaCig = calcRetribOrariaCig();
		
		// Monthly-averaged hours apply only when the position is monthly-paid and the absence is
		// not marked for effective calculation. The recount is used solely for the warning and may
		// differ when a non-zero stored total exists.
		if (this.assenza.getToPosizionesubordinato().isMensilizzato() && !this.assenza.isCalcoloEffettivo()){			
			TimeIntervalPaghe tip = new TimeIntervalPaghe(this.getLavoratore(), this.assenza.getTimeInterval());
			this.oreCig = calHhAssenzaMensilizzateTot(this.assenza, tip);			
			BigDecimal oreCigDaVerificare = getOreAssenza(CalcoloAssenza.Tipocalcolo2.MENSILIZZATO);
			if (!MathUtils.areEqual(this.oreCig, oreCigDaVerificare)){
				LOGGER.log(Level.WARNING, "Verificare calcolo retrib hh cig: " + this.oreCig + " <> " + oreCigDaVerificare);
			}			
		} else {			
			// Effective path: a stored total if present, else one day's scheduled hours or
			// effective scheduled hours over the interval.
			this.oreCig = getOreAssenza(CalcoloAssenza.Tipocalcolo2.EFFETTIVO);
		}
		
	}

	/**
	 * Returns true when the worker has zero ordinary working hours recorded inside the absence's
	 * interval.
	 */
	private boolean isAZeroOre(){
		BigDecimal hhLavOrd = Presenza.countOreLavOrdinario(this.getLavoratore(), this.getAssenza().getTimeInterval());
		if (MathUtils.isZero(hhLavOrd)){
			return true;
		}
		return false;
	}	
	
	/**
	 * Monthly total used for the integration: the gross pay plus the extra-payment share stored by
	 * calc().
	 */
	private Money getTotLordoMensile() {
		return Money.sumWithNull(
				this.retribuzioneLorda,
				this.rateiMensAgg
		);
	}	
	
	public Money getRetribOrariaCig() {
		return this.retribOrariaCig;
	}

	public BigDecimal getOreCig() {
		return this.oreCig;
	}

}
