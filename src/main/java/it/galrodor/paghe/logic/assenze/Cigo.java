/*
 * Computes, for one absence, an hourly wage-integration amount and the number of hours it covers.
 * calc() is the entry point and must run before the getters, which return null until then. It
 * fills, in order, the gross monthly pay, the monthly share of extra monthly payments, the
 * workable hours, the hourly amount and the hours. The hourly amount is 80% of the monthly total,
 * capped by a yearly table amount, multiplied by 1 - 0.0584 and spread over the contract's
 * full-time hours. Part-time totals are first scaled up to a full-time month.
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

public class Cigo extends CalcoloAssenza {

	private static final Logger LOGGER = Logger.getLogger(Cigo.class.getName());

	public Cigo(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza, true);
	}
	
	private static final BigDecimal ALIQUOTA_584 = new BigDecimal("0.0584");
	
	private static final BigDecimal OTTANTA_PER_CENTO =  new BigDecimal("0.80");
	
	private Money retribuzioneLorda = null;
	
	/**
	 * Set by calc() to the monthly share of payments beyond twelve, which getTotLordoMensile adds
	 * to the gross pay.
	 */
	public Money rateiMensAgg = null;
	
	private BigDecimal oreLavorabili = null;
	
	private Money retribOrariaCig = null;
	
	private BigDecimal oreCig;
	
	/**
	 * Set to true by min() when the cap is the smaller value; nothing shown sets it back to false.
	 */
	public boolean applicatoMassimale = false;
		
	//Occhio al contratto part time (quanti mesi?)
	// Il massimale è per una mensilità
	private Money getMassimalePerCigo(Money totaleLordoMensile) {
		// The table row is looked up for the position's reference year and this amount. Without a
		// row the cap is the amount itself, so min() keeps the 80% figure, since 0.8 × x ≤ x for a
		// non-negative x.
		int anno = this.assenza.getToDatoretributivo().getToPosizionesubordinato().getAnnoriferimento();
		InpsIntegrazionesalariale integrazione = InpsIntegrazionesalariale.get(anno, Money.getValue(totaleLordoMensile), null);
		Money massimale = totaleLordoMensile;
		if (integrazione != null){
			massimale = Money.euro(integrazione.getImporto());
		}
		return massimale;
	}
	
	private BigDecimal getOreAssenzaEffettiveOMensilizzate() {
		BigDecimal hh_tot  = this.assenza.getOretot();
		// A stored total of zero counts as missing. One day then takes the schedule's hours for
		// the start date, several days on a monthly-paid position take monthly-averaged hours, and
		// the rest take effective scheduled hours.
		if (MathUtils.isZeroOrNull(hh_tot)) { // ore totali non valorizzate: le ricalcolo
			Orario orario = this.assenza.getToDatoretributivo().getToPosizionelavoratore().getToOrario();
			TimeInterval ti = this.assenza.getTimeInterval();
			int giorni = ti.countDaysBetween();
			if (giorni == 1){
				hh_tot = orario.getOreGiorno(this.assenza.getDal());
			} else if (this.assenza.getToPosizionesubordinato().isMensilizzato()){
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
			// Full-time example: a total of 2166.67 gives 80% = 1733.33; a table cap of 1200 wins,
			// × 0.9416 = 1129.92, and / 173 full-time hours ≈ 6.53 per hour.
			retribOrariaCig = integrazioneCigMensile.divide(oreLavorabiliFullTime);
		} else {
			// The stored result always divides by full-time hours; the division by the part-time
			// workable hours only feeds the warning when the two differ.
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
			integrazione = min(integrazione_teorica, getMassimalePerCigo(totaleLordoMensile));			
		} else {
			// Part-time example: 1000 over 86.5 workable hours ≈ 11.56 per hour, × 173 full-time
			// hours ≈ 2000, whose 80% is 1600. The cap is looked up for that full-time figure, not
			// the real pay.
			Money retribOrariaPt = totaleLordoMensile.divide(this.oreLavorabili);
			BigDecimal oreLavorabiliFullTime = this.getPosSub().getToContrattocoefficiente().getOrario();
			Money totaleLordoMensileTeoricoFullTime = retribOrariaPt.multiply(oreLavorabiliFullTime);
			Money integrazione_teorica =  totaleLordoMensileTeoricoFullTime.multiply(OTTANTA_PER_CENTO);
			// Regola del "massimale"
			integrazione = min(integrazione_teorica, getMassimalePerCigo(totaleLordoMensileTeoricoFullTime));
		}
		// min() returns null when either input is null, in which case the reduction is skipped and
		// null is returned.
		if (integrazione != null) {
			integrazione = integrazione.multiply(Consts.BD_UNO.subtract(ALIQUOTA_584));
		}	
		return integrazione;
	}
	
	/**
	 * Returns the smaller value, or null when either is null; a strictly lower cap also sets
	 * applicatoMassimale.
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
		// Example: 14 planned monthly payments and a gross of 1800 give 2 extra ones, so the
		// monthly share is 1800 / 12 × 2 = 300; 12 or fewer give zero.
		BigDecimal numMensilita = CedolinoLiquidazione._getNumMensilitaRetribPreviste(this.cedolino.getLavoratore(), this.cedolino.getAnno());
		BigDecimal numMensilitaAgg = numMensilita.subtract(it.galrodor.swing.Consts.DODICI);
		if (MathUtils.isLessThanZero(numMensilitaAgg)){ // le mensilita' aggiuntive non possono essere negative
			numMensilitaAgg = it.galrodor.swing.Consts.BD_ZERO;
		}		
		
		this.rateiMensAgg = retribuzioneLorda.divide(it.galrodor.swing.Consts.DODICI).multiply(numMensilitaAgg); // rateo mensile delle mensilita' aggiuntive
		
		// Must be set before calcRetribOrariaCig, whose part-time branch divides by it.
		this.oreLavorabili = this.cedolino.getPosizioneSub().getOreLavorabili();
		this.retribOrariaCig = calcRetribOrariaCig();
		
		// A monthly-paid position keeps the monthly-averaged total. The second count is only
		// compared and logged, and it can differ because it prefers a non-zero stored total.
		if (this.assenza.getToPosizionesubordinato().isMensilizzato()){			
			TimeIntervalPaghe tip = new TimeIntervalPaghe(this.getLavoratore(), this.assenza.getTimeInterval());
			this.oreCig = calHhAssenzaMensilizzateTot(this.assenza, tip);			
			BigDecimal oreCigDaVerificare = getOreAssenzaEffettiveOMensilizzate();
			if (!MathUtils.areEqual(this.oreCig, oreCigDaVerificare)){
				LOGGER.log(Level.WARNING, "Verificare calcolo retrib hh cig: " + this.oreCig + " <> " + oreCigDaVerificare);
			}			
		} else {			
			this.oreCig = getOreAssenzaEffettiveOMensilizzate();
		}
		
	}

	/**
	 * True when no ordinary working hours are recorded for the worker in the absence's interval.
	 */
	private boolean isAZeroOre(){
		BigDecimal hhLavOrd = Presenza.countOreLavOrdinario(this.getLavoratore(), this.getAssenza().getTimeInterval());
		if (MathUtils.isZero(hhLavOrd)){
			return true;
		}
		return false;
	}	
	
	/**
	 * Monthly base for the integration: gross pay plus the extra-payment share, both set earlier
	 * in calc().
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
