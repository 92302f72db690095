/*
 * Builds the 2025 CU data for one worker. The constructor stores the CU worker record, creates the
 * INPS section, and creates the TFR section for subordinate workers only. It then loads the yearly
 * fiscal position and fills the integrative-treatment fields. Those fields come from payslip
 * element totals and from amounts due computed by the year's AltroRoot calculator. When a record
 * of amounts paid by a previous sostituto exists, they also come from that record.
 */
package it.galrodor.paghe.logic.anno.a2025;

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

public class CuSingoloLav2025 extends CuSingoloLav implements ICuSingoloLav {

	/**
	 * The public constructor always creates cuInps. cuTfr stays null unless the worker is
	 * subordinate.
	 */
	public CuInps_2025 cuInps = null;
	public CuTfr_2025 cuTfr = null;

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
	public BigDecimal b367;
	public BigDecimal b369;
	public BigDecimal b374;
	public BigDecimal b411;
	public BigDecimal b412;
	public BigDecimal b413;
	public Date b415;
	public BigDecimal b416;
	public BigDecimal b418;
	public BigDecimal b417;
	public BigDecimal b419;
	public BigDecimal b420;
	public BigDecimal b478;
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
	public BigDecimal b375 = null;
	//
	// Trattamento integrativo erogato dal sostituto
	//
	protected String b390 = null; 			// 1=erogato da un solo sostituto,2=erogato da piu' sost. ("90");
	protected BigDecimal b391 = null;		// Totale trattamento integrativo erogato
	protected BigDecimal b392 = null;		// differenza tra trattamento integrativo dovuto ed erogato ("92");
	protected BigDecimal b393;			// Trattamento integrativo a debito da conguaglio ("93");
	protected BigDecimal b394 = null; 		// Ammontare del trattamento integrativo spettante in suo favore ("94");
	protected BigDecimal b395 = null;		// Trattamento Integrativo da ridistribuire
	//
	// Trattamento integrativo erogato dal precedente sostituto
	//
	protected String b397 = null; // 1=erogato da un solo sostituto,2=erogato da piu' sost. ("97");
	protected BigDecimal b398 = null; // ammontare del bonus corrisposto ("98");
	protected BigDecimal b399 = null; // differenza tra bonus dovuto e corrisposto ("99");
	protected BigDecimal b400;// ammontare del bonus riconosciuto dal sostituto ("100");
	protected String b403;// CODICE FISCALE DEL PRECEDENTE SOSTITUTO ("103");
	protected BigDecimal b721;// Altri redditi esenti
	protected BigDecimal b723;// Contributi INPS
	protected BigDecimal b726;// Quota esente premi di produttivita
	/**
	 * Loaded once in the constructor for the worker and CU year. getCfSostitutoPrecedente does its
	 * own lookup instead of reading this field.
	 */
	public Posizionefiscaleanno pfa;
	//
    private Culavoratore cuLav = null;

	private CuSingoloLav2025() {
		super();
	}

	public CuSingoloLav2025(Cu cu, Culavoratore cuLav) {
		super();
		// cuLav must be set first, because getLavoratore and getAnno read through it, both on the
		// next lines and in fillTrattamentoIntegrativo.
		this.cuLav = cuLav;
		this.cuInps = new CuInps_2025(cuLav);
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();
		if (lav.isSubordinato()) {
			this.cuTfr = new CuTfr_2025(cu, cuLav);
		}
		this.pfa =  Posizionefiscaleanno.get(lav, anno);
		fillTrattamentoIntegrativo();
	}

	public Lavoratore getLavoratore() {
		return this.cuLav.getLavoratore();
	}

	public int getAnno() {
		return this.cuLav.getAnno();
	}

	public Posizionefiscaleanno getPfa() {
		return this.pfa;
	}

	/**
	 * Fills b390 to b394 from payslip totals. When a paid record for a previous sostituto exists,
	 * it also fills b397 to b400 and b403; otherwise those fields stay null.
	 */
	protected void fillTrattamentoIntegrativo() {
		Lavoratore lav = getLavoratore();
		int anno = getAnno();
		// Each getTot call totals one element code with the same 1 and 12 arguments. The first
		// three use the CU year and the fourth uses the following year.
		Money erogato = CedolinoElemento.getTot(lav, 1, 12, anno, 1182, false);
		Money conguaglioADeb = CedolinoElemento.getTot(lav, 1, 12, anno, 4528, false);
		Money conguaglioACred = CedolinoElemento.getTot(lav, 1, 12, anno, 1183, false);
		Money debitoRateizzatoAnnoSucc = CedolinoElemento.getTot(lav, 1, 12, anno+1, 4529, false); // anno +1
		//
		Money totErogatoNetto = Money.sumWithNull(erogato, conguaglioACred).subtractWithNull(conguaglioADeb);
		totErogatoNetto = totErogatoNetto.subtractWithNull(debitoRateizzatoAnnoSucc);
		//
		this.b391 = totErogatoNetto.getValue();
		//
		this.b390 = "2";
		if(MathUtils.isGreaterThanZero(this.b391)) {
			this.b390 = "1";
		}
		//
		BigDecimal trattamentoIntegrativoDovuto = calcTrattamentoIntegrativoDovuto();
		// b392 is the amount due minus b391. With 1200 due and b391 = 1030 it is 170, and it turns
		// negative when more was paid than due.
		this.b392 = MathUtils.subtractWithNull(trattamentoIntegrativoDovuto, this.b391);
		//
		this.b393 = conguaglioADeb.getValue();
		//
		this.b394 = null;
		//
		Posizionelavoratore posLavGennaioSucc = Posizionelavoratore.get(lav, 1, anno+1); // anno da cui prelevare le info = anno +1 rispetto al CU
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLavGennaioSucc, 4529);
		if(ListUtils.isNotEmpty(elementi)) {
			Global.showWarning("E' stata rilavata la scelta di rateizzare la quota di Trattamento Integrativo a debito." + Consts.NEW_LINE + "Per tanto è necessario compilare manualmente il campo 404 pag 5");
		}
		//
		// Sezione: Bonus
		//
		BigDecimal trattamentoIntegrativoPrecedenteSostituto = null;
		// The whole previous-sostituto block runs only when a paid record exists for this worker
		// and year.
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(lav, anno);
		if(pfa_pagato != null) {
			trattamentoIntegrativoPrecedenteSostituto = pfa_pagato.getBonusirpef();
			b398 = 	trattamentoIntegrativoPrecedenteSostituto;
			b397 = "2";
			if(MathUtils.isGreaterThanZero(this.b398)) {
				b397 = "1";
			}
			BigDecimal trattamentoIntegrativoDovutoPrecSostituto = calcTrattamentoIntegrativoDovutoPrecedenteSost();
			// b399 is the amount due for the previous sostituto's days and income minus b398. For
			// example, 300 − 250 = 50.
			b399 = MathUtils.subtractWithNull(trattamentoIntegrativoDovutoPrecSostituto, b398);
			b400 = null;
			b403 = getCfSostitutoPrecedente();
		}
	}

	/**
	 * Reloads the same paid record and passes its working days and total net taxable income to the
	 * year's AltroRoot calculator. Returns null when the record is missing.
	 */
	private BigDecimal calcTrattamentoIntegrativoDovutoPrecedenteSost() {
		BigDecimal result = null;
		Lavoratore lav = getLavoratore();
		int anno = getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno);
		if(pfaCustom != null) {
			int ggCustom =  Conversion.toInt(pfaCustom.getGglavoro());
			BigDecimal redditoCustom =  pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusCuneoFiscalePerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}
		return result;
	}

	/**
	 * Delegates to the year-specific AltroRoot calculator that factory picks for this worker and
	 * year.
	 */
	private BigDecimal calcTrattamentoIntegrativoDovuto() {
		Lavoratore lav = getLavoratore();
		int anno = getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Money dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto();
		 return dovuto.getValue();
	}

	/**
	 * Finds the paid record through the yearly fiscal position instead of by worker and year.
	 * Returns null when there is none.
	 */
	public String getCfSostitutoPrecedente() {
		Lavoratore lav = getLavoratore();
		int anno = getAnno();
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
		String cfSostitutoPrecedente = null;
		if(pfaPagato != null) {
			cfSostitutoPrecedente = pfaPagato.getCfprecedentesostituto();
		}
		return cfSostitutoPrecedente;
	}
}
