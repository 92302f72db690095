/*
 * Holds one worker's certification data for the year. It combines an INPS section, a TFR section
 * built only for subordinate workers, and the integrative-treatment fields b390–b403. The
 * constructor stores cuLav first, since getLavoratore and getAnno read through it, then builds the
 * sections, loads the fiscal position for the year and runs fillTrattamentoIntegrativo. That
 * method totals payslip element codes over months 1–12 to get the amounts paid and owed. It fills
 * the previous-substitute fields only when a paid record for a previous substitute exists.
 */
package it.galrodor.paghe.logic.anno.a2023;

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

public class CuSingoloLav2023 extends CuSingoloLav implements ICuSingoloLav{

	public CuInps_2023 cuInps = null;
	public CuTfr_2023 cuTfr = null;
	
	public BigDecimal b1 = null;
	public BigDecimal b2 = null;

	public Short b6 = null;
	public Short b7 = null;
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
	public BigDecimal b363;
	public BigDecimal b367;
	public BigDecimal b369;
	public BigDecimal b374;
	public BigDecimal b375 = null;
	
	public BigDecimal b411;
	public BigDecimal b412;
	public BigDecimal b413;
	public Date b415;
	public BigDecimal b416;
	
	public BigDecimal b418;
	public BigDecimal b417;
	public BigDecimal b419;
	public BigDecimal b420;

	public BigDecimal b476;
	public BigDecimal b513;
	public BigDecimal b531;
	public BigDecimal b532;
	public BigDecimal b544;
	public BigDecimal b545;
	public BigDecimal b546;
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

	protected String b390 = null;
	protected BigDecimal b391 = null;
	protected BigDecimal b392 = null;
	protected BigDecimal b393 = null;
	protected BigDecimal b394 = null;
	protected BigDecimal b395 = null;
	protected String b397 = null;
	protected BigDecimal b398 = null;
	protected BigDecimal b399 = null;
	protected BigDecimal b400 = null;
	protected String b403 = null;

	public int ggLavoro = 0;

	public Posizionefiscaleanno pfa;

	private Culavoratore cuLav;
	
	@SuppressWarnings("unused")
	private CuSingoloLav2023(){

	}

	/**
	 * cuLav is assigned before anything else because every lookup below goes through getLavoratore
	 * and getAnno, which dereference it.
	 */
	public CuSingoloLav2023(Cu cu, Culavoratore cuLav) {
		this.cuLav = cuLav;
		this.cuInps = new CuInps_2023(cuLav);
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();
		// Non-subordinate workers get no TFR section, so cuTfr stays null for them.
		if(lav.isSubordinato()){
			this.cuTfr = new CuTfr_2023(cu, cuLav);
		}
		this.pfa = Posizionefiscaleanno.get(lav, anno);
		fillTrattamentoIntegrativo();
	}

	public Lavoratore getLavoratore(){
		return this.cuLav.getLavoratore();
	}
	
	public int getAnno(){
		return this.cuLav.getAnno();
	}
	
	public Posizionefiscaleanno getPfa(){
		return pfa;
	}
	
	/**
	 * Fills b390–b400 and b403 from payslip totals for the worker and year. It also shows a
	 * warning when a deferred debit is found in January of the following year.
	 */
	protected void fillTrattamentoIntegrativo(){
		Lavoratore lav = getLavoratore();
		int anno = getAnno();

				Money erogato = CedolinoElemento.getTot(lav, 1, 12, anno, 1182, false);
				Money conguaglioADeb = CedolinoElemento.getTot(lav, 1, 12, anno, 4528, false);
				Money conguaglioACred = CedolinoElemento.getTot(lav, 1, 12, anno, 1183, false);
				// The deferred-debit element is read from anno+1, not from anno.
				Money debitoRateizzatoAnnoSucc = CedolinoElemento.getTot(lav, 1, 12, anno+1, 4529, false);

					// quota erogato
					Money totErogatoNetto = Money.sumWithNull(erogato, conguaglioACred); // B391
					// Net amount paid = erogato + conguaglioACred − conguaglioADeb −
					// debitoRateizzatoAnnoSucc. For example, 1000 + 100 − 50 − 20 gives 1030.
					totErogatoNetto = totErogatoNetto.subtractWithNull(conguaglioADeb);
					totErogatoNetto = totErogatoNetto.subtractWithNull(debitoRateizzatoAnnoSucc);


					this.b391 = totErogatoNetto.getValue();
					// The flag is "1" only when the net amount paid is above zero. A zero,
					// negative or null value leaves it at "2".
					this.b390 = "2";
					if(MathUtils.isGreaterThanZero(this.b391)){
						this.b390 = "1";
					}

					// Calcolo il bonus spettante del sostituto
					BigDecimal trattamentoIntegrativoDovuto = calcTrattamentoIntegrativoDovuto(); // b392
					// b392 is the amount owed minus the net amount paid, so a negative value means
					// more was paid than owed.
					this.b392 = MathUtils.subtractWithNull(trattamentoIntegrativoDovuto, this.b391);

					// b.393
					this.b393 = conguaglioADeb.getValue();

					// B.394
					this.b394 = null;

					// The January position of the following year is checked only to trigger the
					// warning below. None of its values is stored in a field.
					Posizionelavoratore posLavGennaioSucc = Posizionelavoratore.get(lav, 1, anno+1);

					List<CedolinoElemento> elementi;
					elementi = CedolinoElemento.getList(posLavGennaioSucc, 4529); // rateizzo a debito

					if(ListUtils.isNotEmpty(elementi)){
						String messaggio = 
								"E' stata rilavata la scelta di rateizzare la quota di Trattamento Integrativo a debito." + Consts.NEW_LINE +
								"Per tanto è necessario compilare manualmente il campo 404 pag 5";
						Global.showWarning(messaggio);
					}

					// b.397
					BigDecimal trattamentoIntegrativoPrecedenteSostituto = null;

					Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(lav, anno);
					// Without a paid record, b397, b398, b399 and b403 all keep their null
					// defaults.
					if(pfa_pagato!=null){
						trattamentoIntegrativoPrecedenteSostituto = pfa_pagato.getBonusirpef();
						this.b398 = trattamentoIntegrativoPrecedenteSostituto;

						this.b397 = "2";
						// Uses the same flag rule as b390, applied to the amount paid by the
						// previous substitute.
						if(MathUtils.isGreaterThanZero(this.b398)){
							this.b397 = "1";
						}

						BigDecimal trattamentoIntegrativoDovutoPrecSostituto = calcTrattamentoIntegrativoDovutoPrecedenteSost(); // B399
						this.b399 = MathUtils.subtractWithNull(trattamentoIntegrativoDovutoPrecSostituto, this.b398);

						this.b400 = null;

						// CF del sostituto precedente
						this.b403 = getCfSostitutoPrecedente();

					}

	}

	/**
	 * Reads the paid record again and computes the owed amount from its working days and net IRPEF
	 * taxable income, using the AltroRoot calculator for this worker and year. Returns null when
	 * no paid record exists.
	 */
	private BigDecimal calcTrattamentoIntegrativoDovutoPrecedenteSost(){
		BigDecimal result = null;
		Lavoratore lav = getLavoratore();
		int anno = getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno);
		if(pfaCustom!=null){
			int ggCustom = Conversion.toInt(pfaCustom.getGglavoro());
			BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusCuneoFiscalePerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}
		return result;
	}

	/**
	 * Delegates to the AltroRoot instance produced by the factory for this worker and year, and
	 * unwraps the Money result to a BigDecimal.
	 */
	private BigDecimal calcTrattamentoIntegrativoDovuto(){
		Lavoratore lav = getLavoratore();
		int anno = getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Money dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto();
		return dovuto.getValue();
	}

	/**
	 * Looks up the paid record through the year's fiscal position rather than by worker and year
	 * directly. Returns null when no paid record is found.
	 */
	public String getCfSostitutoPrecedente() {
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
