/*
 * Builds one worker's 2021 CU record, the single-worker certificate data, into public and
 * protected fields. The constructor wires its collaborators from the given Culavoratore and then
 * fills two groups of fields straight away. The first group, b400–b410, covers the supplementary
 * treatment and comes from yearly payslip totals and the previous-sostituto record. The second
 * group, b476–b480, covers the safeguard clause and comes from the yearly fiscal position.
 * calcUlterioreDetrazione is not run by the constructor; it is computed on request from pfa,
 * irpef_anno and b14, so a caller must set b14 before calling it.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2019.CuSingoloLav;
import it.galrodor.paghe.logic.anno.a2022.ICuSingoloLav;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CuSingoloLav2021 extends CuSingoloLav implements ICuSingoloLav {

	private static final Logger LOGGER = Logger.getLogger(CuSingoloLav2021.class.getName());

	/**
	 * Always built by the constructor, for every worker.
	 */
	public CuInps_2021 cuInps = null;

	/**
	 * Stays null for workers who are not subordinate, so readers must check it before use.
	 */
	public CuTfr_2021 cuTfr = null;

	public BigDecimal b1 = null;

	public BigDecimal b2 = null;

	public Short b6 = null;

	public Short b7 = null;

	public String b10 = null;

	public String b11 = null;

	public BigDecimal b21;

	public BigDecimal b22;

	public BigDecimal b25;

	public BigDecimal b26;

	public BigDecimal b27;

	public BigDecimal b29;

	public BigDecimal b361, b362, b363, b367, b369, b374;

	public BigDecimal b375 = null;

	public BigDecimal b368 = null;

	public String b391;
	public BigDecimal b392, b393, b394;
	public String b395;
	public BigDecimal b396, b397;
	public String b399;
	public BigDecimal b411, b412, b413;
	public Date b415;
	public BigDecimal b416, b418, b417, b419;
	public BigDecimal b420;
	
	public BigDecimal b513;

	
	public BigDecimal b571, b573;
	public BigDecimal b572, b574, b575, b576, b577, b578, b579, b580, b581, b582, b583;
	
	
	protected String b400 = null;

	protected BigDecimal b401 = null;

	protected BigDecimal b402 = null;

	protected BigDecimal b403 = null;

	protected BigDecimal b404 = null;

	protected String b405 = null;

	protected BigDecimal b406 = null;

	protected BigDecimal b407 = null;

	protected BigDecimal b408 = null;

	protected BigDecimal b409 = null;
	
	protected String b410 = null;

	public BigDecimal b476 = null;

	public boolean b478 = false;

	public BigDecimal b479 = null;

	public BigDecimal b480 = null;

	public int b13 = 0;

	public int b13Custom = 0;

	/**
	 * Used by calcUlterioreDetrazione as the day count that multiplies the per-day deduction;
	 * nothing in this class changes it from 0.
	 */
	public int b14 = 0;

	public int b14Custom = 0;

	/**
	 * Chosen by Irpef_Anno.factory for the worker and year; calcUlterioreDetrazione delegates the
	 * annual deduction to it.
	 */
	private Irpef_Anno irpef_anno;

	public Posizionefiscaleanno pfa; // Elenco imponibili 
	
	public Posizionefiscaleannopagato pfaCustom;
	
	/**
	 * Source of the worker and year for every lookup in this class, so it is assigned before
	 * anything else in the constructor.
	 */
	private Culavoratore cuLav;

	private CuSingoloLav2021(){
		
	}
	
	public CuSingoloLav2021( Cu cu, Culavoratore cuLav) {
		this.cuLav = cuLav;
		this.cuInps = new CuInps_2021(cuLav);
		final Lavoratore lav = this.getLavoratore();
		final int anno = this.getAnno();
		if( lav.isSubordinato()) { // Il TFR riguarda solo i lavoratori subordinati
			this.cuTfr = new CuTfr_2021(cu, cuLav);
		}
		this.irpef_anno = Irpef_Anno.factory(lav, anno);
		// pfa must be loaded before fillClausolaSalvaguardia runs, because that method reads
		// this.pfa.
		this.pfa = Posizionefiscaleanno.get(lav, anno);
		this.pfaCustom = Posizionefiscaleannopagato.get( pfa);
		this.fillTrattamentoIntegrativo();
		this.fillClausolaSalvaguardia();
	}

	public Lavoratore getLavoratore() {
		return this.cuLav.getLavoratore();
	}

	public int getAnno(){
		return cuLav.getAnno();
	}
	
	public Posizionefiscaleanno getPfa() {
		return this.pfa;
	}

	// tratta del Trattamento Integrativo
	protected void fillTrattamentoIntegrativo() {

		final Lavoratore lav = this.getLavoratore();
		final int anno = this.getAnno();

		// Each total sums one payslip element code over months 1 to 12 of the year; the fourth
		// total reads the following year instead.
		final Money erogato = CedolinoElemento.getTot(lav, 1, 12, anno, 1182, false);

		final Money conguaglioADeb = CedolinoElemento.getTot(lav, 1, 12, anno, 4528, false);

		final Money conguaglioACred = CedolinoElemento.getTot(lav, 1, 12, anno, 1183, false);

		final Money debitoRateizzatoAnnoSucc = CedolinoElemento.getTot(lav, 1, 12, anno + 1, 4529, false);

		// Decurtando il debito rateizzato nell'anno successivo
		Money totErogatoNetto = Money.sumWithNull(erogato, conguaglioACred).subtractWithNull(conguaglioADeb);
		// Net paid equals erogato + conguaglioACred − conguaglioADeb − next-year instalments, for
		// example 1000 + 100 − 200 − 50 = 850. That gives b401 = 850 and b400 = "1"; a zero or
		// negative result leaves b400 = "2".
		totErogatoNetto = totErogatoNetto.subtractWithNull(debitoRateizzatoAnnoSucc);
		b401 = totErogatoNetto.getValue();
		b400 = "2"; // No;
		if( MathUtils.isGreaterThanZero(this.b401)){
			b400 = "1"; // Si
		}
		
		//Credito sul Trattamento Integrativo spettante al lavoratore e da tassare
		BigDecimal trattamentoIntegrativoDovuto = calcTrattamentoIntegrativoDovuto();
		// Amount due minus the net amount already paid, with null operands handled by
		// subtractWithNull.
		this.b402 = MathUtils.subtractWithNull(trattamentoIntegrativoDovuto, this.b401);

		
		// Trattamento Integrativo da restituire
		this.b403 = conguaglioADeb.getValue();

		// Debito residuo v. istruzioni, questa parte va completata manualmente, quindi 
		// non viene compilato alcun campo ma la gestione del CU deve lanciare un warning
		this.b404 = null;

		// A 4529 element in the January payslip of the following year means the debt was split
		// into instalments, which only triggers a warning to the user.
		final Posizionelavoratore posLavGennaioSucc = Posizionelavoratore.get(lav, 1,anno+1);
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLavGennaioSucc, 4529);
		if(ListUtils.isNotEmpty(elementi)){
			Global.showWarning("E' stata rilavata la scelta di rateizzare la quota di Trattamento Integrativo a debito." + Consts.NEW_LINE + "Per tanto è necessario compilare manualmente il campo 404 pag 5");
		}

		BigDecimal trattamentoIntegrativoPrecedenteSostituto = null;
		
		final Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(lav, anno);
		// Without a previous-sostituto record, b405–b410 keep their null defaults.
		if (pfa_pagato != null) {
			trattamentoIntegrativoPrecedenteSostituto = pfa_pagato.getBonusirpef();
			b406 = trattamentoIntegrativoPrecedenteSostituto;
			b405 = "2"; // 2 == 'No'
			if( MathUtils.isGreaterThanZero(this.b406)){
				b405 = "1"; // 1 == 'Si'
			}
			
			BigDecimal trattamentoIntegrativoDovutoPrecSostituto = this.calcTrattamentoIntegrativoDovutoPrecedenteSost();
			// Amount due for the previous sostituto's period minus what that sostituto paid, for
			// example 300 − 250 = 50.
			this.b407 = MathUtils.subtractWithNull(trattamentoIntegrativoDovutoPrecSostituto, this.b406);
			this.b408 = null;
			this.b409 = null;
			this.b410 = getCfSostitutoPrecedente();
		}	
	}

	private BigDecimal calcTrattamentoIntegrativoDovutoPrecedenteSost() {
		// Returns null when the worker has no previous-sostituto record for the year.
		BigDecimal result = null;
		Lavoratore lav = getLavoratore();
		int anno = getAnno(); 
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get( lav, anno);
		if( pfaCustom != null){
			// The days and net income recorded for the previous sostituto feed the per-period
			// bonus calculation in AltroRoot.
			int ggCustom = Conversion.toInt( pfaCustom.getGglavoro());
			BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusCuneoFiscalePerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}
		return result;
	}

	/**
	 * Credito sul Trattamento Integrativo spettante al lavoratore da tassare
	 */
	private BigDecimal calcTrattamentoIntegrativoDovuto() {
		Lavoratore lav = getLavoratore();
		int anno = getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Money dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto();
		return dovuto.getValue();
	}

	
	// Determina l'importo dell'ulteriore detrazione per il calcolo del conguaglio
	public BigDecimal calcUlterioreDetrazione() {
		BigDecimal detrazTot = null;

		// Index 0 holds the gross income and index 1 the taxable income up to month 12. Mismatches
		// with the stored values are only logged and never stop the calculation.
		List<Money> list_imp = this.pfa.fetchRedditoImponibileAnno(12);
		Money redd_lordo = list_imp.get(0);
		Money redd_imponibile = list_imp.get(1);
		if (!Money.areEquals(redd_lordo, redd_imponibile)) {
			LOGGER.log( Level.WARNING, "Asserzione fallita: " + redd_lordo + " <> " + redd_imponibile); 
		}
		final BigDecimal redd_imponibile2 = this.pfa.getImponibileIrpefNetto();
		if (redd_imponibile2 != null) {
			if(!MathUtils.areEqual(redd_imponibile.getValue(), redd_imponibile2)){
				LOGGER.log( Level.WARNING, "Asserzione fallita: " + redd_imponibile + " <> " + redd_imponibile2); 
			}
		}
		
		// The stored net taxable income drives the calculation, not the list values checked above.
		final Money imponibile_fiscale_netto_anno =  Money.euro(redd_imponibile2);
		

		final it.galrodor.types.Money detrazAnno = this.irpef_anno.applicaUlterioreDetrazione(imponibile_fiscale_netto_anno);
		// The annual amount is spread over 365 days and then scaled by b14. For example, 1200 /
		// 365 × 182 gives about 598.
		final it.galrodor.types.Money detrazGg = detrazAnno.divide(365);
		detrazTot = it.galrodor.types.Money.getValue(detrazGg.multiply(this.b14));
		return detrazTot;
	}


	
	
	// CLAUSOLA DI SALVAGUARDIA
	protected void fillClausolaSalvaguardia() {
		final Lavoratore lav = this.getLavoratore();
		final int anno = this.getAnno();
		final Money m1 = CedolinoElemento.getTot(lav, 1, 12, anno, 1181, false);
		this.b476 = m1.getValue();
		// b479 holds the gross taxable income, and b480 adds to it the income lost to CIG.
		BigDecimal retrib = this.pfa.getImponibileIrpefLordo();
		this.b479 = retrib;
		this.b480 = MathUtils.sumWithNull(CedolinoElemento.getTotCigRedditoContrattualePerso(lav, anno), retrib);
		this.b478 = false;
		// b478 turns true only when b479 is strictly positive; null or zero leave it false.
		if( MathUtils.isGreaterThanZero(this.b479)){
			this.b478 = true;
		}
	}
	
	/**
	 * Reloads the fiscal position from the worker and year rather than using the pfa field, and
	 * returns null when there is no paid record.
	 */
	public String getCfSostitutoPrecedente() {
		final Lavoratore lav = this.getLavoratore();
		final int anno = this.getAnno();
		final Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
		final Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get( pfa);
		String cfSostitutoPrecedente = null;
		if( pfaPagato != null ){
			cfSostitutoPrecedente = pfaPagato.getCfprecedentesostituto();
		}
		return cfSostitutoPrecedente;
	}


}
