/*
 * Builds one worker's certification data for this year from a single Culavoratore, which supplies
 * the worker and year that every getter and calculation reads. The constructor creates the INPS
 * part, creates the TFR part for subordinate workers only, loads the yearly fiscal position, and
 * then fills the integrative treatment fields. That filling sums the year's payslip totals and
 * compares them with the amount due computed by AltroRoot. It repeats the comparison for a
 * previous employer when a paid-position record exists. Of the b-prefixed result fields, only the
 * integrative treatment group from b390 to b403 is set in this class.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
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

public class CuSingoloLav2026 extends CuSingoloLav implements ICuSingoloLav {

	public CuInps_2026 cuInps = null; 
	/**
	 * Stays null for workers that are not subordinate, because the constructor builds it only in
	 * that case.
	 */
	public CuTfr_2026 cuTfr = null; 
		
	public BigDecimal b1 = null;
	public BigDecimal b2 = null;
	public Short b6 = null;  //MESI
	public Short b7 = null;  //MESI 	
	public String b10 = null;
	public String b11 = null;

	public BigDecimal b21;
	public BigDecimal b22;
	public BigDecimal b23;
	public BigDecimal b24;
	public BigDecimal b25;
	public BigDecimal b26;
	public BigDecimal b27;
	public BigDecimal b28;
	public BigDecimal b29;
	public BigDecimal b361;
	public BigDecimal b362;
	public BigDecimal b367;
	public BigDecimal b368;
	public BigDecimal b369;
	public BigDecimal b374;
	public BigDecimal b375 = null; //tale valore viene inserito manualmente dall'utente
	
	public BigDecimal b411;
	public BigDecimal b412;
	public BigDecimal b413;
	
	public Date b415;
	public BigDecimal b416;
	
	public BigDecimal b418;
	public BigDecimal b417;
	public BigDecimal b419;
	public BigDecimal b420;
	public BigDecimal b478;  //importo detraz carichi recuperati

	public BigDecimal b513;
	public BigDecimal b531;
	public BigDecimal b532;
	public BigDecimal b544;
	public BigDecimal b545;
	public BigDecimal b546;
	public BigDecimal b547;
	public BigDecimal b548;
	
	public BigDecimal b571;
	public BigDecimal b573;
	public BigDecimal b572;
	public BigDecimal b574;
	
	public BigDecimal b575;
	public BigDecimal b576;
	public BigDecimal b577;
	public BigDecimal b578;
	public BigDecimal b579;
	public BigDecimal b580;
	public BigDecimal b581;
	public BigDecimal b582;
	public BigDecimal b583;
	
	/**
	 * fillTrattamentoIntegrativo fills b390 to b403; it always sets b394 and b400 to null, and it
	 * leaves b397 to b403 unset when no previous-employer record exists.
	 */
	protected String b390;
	protected BigDecimal b391;
	protected BigDecimal b392;
	protected BigDecimal b393;
	protected BigDecimal b394;
	protected BigDecimal b395;
	protected String b397;
	protected BigDecimal b398;
	protected BigDecimal b399;
	protected BigDecimal b400;
	protected String b403;
	
	public BigDecimal b449;

	protected String b718;
	protected BigDecimal b719;
	protected BigDecimal b720;
	protected Short b721;
	protected Date b722;
	protected Date b723;
	protected String b724;
	protected Money b725;
	protected Money b726;
	protected Money b727;
	protected Money b728;

	protected BigDecimal b781;
	protected BigDecimal b782;
	protected BigDecimal b783;
	protected BigDecimal b784;
	protected BigDecimal b785;
	protected BigDecimal b786;
	protected Short b787;
	protected Date b788;
	protected Date b789;
	protected String b790;
	
	
	public Posizionefiscaleanno pfa;
	/**
	 * Holds the worker and the year for the whole object; getLavoratore and getAnno delegate to
	 * it, so it must be set before either runs.
	 */
	private Culavoratore cuLav; 
	
	/**
	 * Private, so no instance can exist without a Culavoratore, which the getters dereference.
	 */
	private CuSingoloLav2026(){
		super();
	}
	
	public CuSingoloLav2026(Cu cu, Culavoratore cuLav){
		super();
		// Assigned first because getLavoratore and getAnno, called just below, read it.
		this.cuLav = cuLav;
		cuInps = new CuInps_2026(cuLav);
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();
		if(lav.isSubordinato()){
			cuTfr = new CuTfr_2026(cu, cuLav);
		}
		pfa = Posizionefiscaleanno.get(lav, anno);
		fillTrattamentoIntegrativo();		
	}
	
	public Lavoratore getLavoratore(){
		return cuLav.getLavoratore();
	}
	
	public int getAnno(){
		return cuLav.getAnno();
	}
	
	public Posizionefiscaleanno getPfa() {
		return pfa;
	}
	
	/**
	 * Net paid is the amount paid plus credit adjustments, minus debit adjustments, minus the
	 * instalment debt found on the next year's payslips. For example, paid 1000, credit 200, debit
	 * 150 and deferred 50 give a net of 1000.
	 */
	protected void fillTrattamentoIntegrativo() {
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();
			Money erogato = CedolinoElemento.getTot(lav, 1, 12, anno, 1182, false);  // bonus irpef netto erogato
			Money conguaglioADeb = CedolinoElemento.getTot(lav, 1, 12, anno, 4528, false);  // conguagli a debito
			Money conguaglioACred = CedolinoElemento.getTot(lav, 1, 12, anno, 1183, false);  // trattamento integrativo a credito
			Money debitoRateizzatoAnnoSucc = CedolinoElemento.getTot(lav, 1, 12, anno+1, 4529, false);  //da rilevare al pag 5 
			Money totErogatoNetto = Money.sumWithNull(erogato, conguaglioACred).subtractWithNull(conguaglioADeb);
			totErogatoNetto = totErogatoNetto.subtractWithNull(debitoRateizzatoAnnoSucc);
			b391 = totErogatoNetto.getValue();
			// The flag is 1 when the net paid is above zero and 2 otherwise, zero included.
			b390 = "2";
			if(MathUtils.isGreaterThanZero(b391)){
				b390 = "1";
			}
			BigDecimal trattamentoIntegrativoDovuto = calcTrattamentoIntegrativoDovuto();
			// Amount still due is positive when less was paid than owed: due 1200 against 1000
			// paid gives 200.
			b392 = MathUtils.subtractWithNull(trattamentoIntegrativoDovuto, b391);
			b393 = conguaglioADeb.getValue();
			b394 = null;
			// Only the next year's January position is checked for deferral elements; finding any
			// raises a warning and leaves the related field to the user.
			Posizionelavoratore posLavGennaioSucc = Posizionelavoratore.get(lav, 1, anno+1);
			List<CedolinoElemento> elementi = CedolinoElemento.getList(posLavGennaioSucc, 4529);
		    if(ListUtils.isNotEmpty(elementi)){
		    	Global.showWarning("E' stata rilavata la scelta di rateizzare la quota di Trattamento Integrativo a debito." + Consts.NEW_LINE + "Per tanto è necessario compilare manualmente il campo 404 pag 5");
		    }
			BigDecimal trattamentoIntegrativoPrecedenteSostituto = null;
			Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(lav, anno);
			// Without a paid-position record for the year, the previous-employer fields keep their
			// initial null values.
			if(pfa_pagato!=null){
				trattamentoIntegrativoPrecedenteSostituto = pfa_pagato.getBonusirpef();
				b398 = trattamentoIntegrativoPrecedenteSostituto;
				b397 = "2";
				if(MathUtils.isGreaterThanZero(b398)){
					b397 = "1";
				}
				BigDecimal trattamentoIntegrativoDovutoPrecSostituto = calcTrattamentoIntegrativoDovutoPrecedenteSost();
				b399 = MathUtils.subtractWithNull(trattamentoIntegrativoDovutoPrecSostituto, b398);
				b400 = null;
				b403 = getCfSostitutoPrecedente();
			}			
	}
	
	


	/**
	 * Recomputes the due amount from the previous employer's net taxable income and working days,
	 * and returns null when no paid-position record exists.
	 */
	private BigDecimal calcTrattamentoIntegrativoDovutoPrecedenteSost() {
		BigDecimal result = null;
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();

		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno); 
		if(pfaCustom != null){
			int ggCustom = Conversion.toInt(pfaCustom.getGglavoro());
			BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusCuneoFiscalePerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();			
		}
		return result;
	}

	/**
	 * Delegates to the AltroRoot calculator for this worker and year; nothing is cached, so each
	 * call recomputes the amount.
	 */
	private BigDecimal calcTrattamentoIntegrativoDovuto() {
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Money dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto();
		return dovuto.getValue();
	}
	
	/**
	 * Looks the fiscal position up again instead of using the pfa field, and returns null when no
	 * paid record is attached to it.
	 */
	public String getCfSostitutoPrecedente(){
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
		String cfSostitutoPrecedente = null;
		if(pfaPagato!=null){
			cfSostitutoPrecedente = pfaPagato.getCfprecedentesostituto();
		}
		return cfSostitutoPrecedente;
	}		
	
}
