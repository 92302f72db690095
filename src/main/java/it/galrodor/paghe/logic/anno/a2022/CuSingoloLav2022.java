package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2019.CuSingoloLav;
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
import java.util.logging.Logger;

public class CuSingoloLav2022 extends CuSingoloLav implements ICuSingoloLav {
	
	private static final Logger LOGGER = Logger.getLogger(CuSingoloLav2022.class.getName());
	
	// S1.2
	public CuInps_2022 cuInps = null;

	// S1.3
	public CuTfr_2022 cuTfr = null;
	
	public BigDecimal b1 = null;
	
	public BigDecimal b2 = null;

	// 6
	public Short b6 = null;
	
	// 7
	public Short b7 = null;
	
	// 10
	public String b10 = null;
	
	// 11
	public String b11 = null;
	
	// 21
	public BigDecimal b21;
	
	// 22
	public BigDecimal b22;
	
	// 25: ritenute fiscali
	public BigDecimal b25;

	// 26: rit. Irpef trascritte dal dato 752
	public BigDecimal b26;
	
	// 27: rit. Irpef relative a conguagli di fine rapporto
	public BigDecimal b27;

	// 29: rit Irpef da lavoro dipendente autonomo
	public BigDecimal b29;

	// 361: Trattamento integrativo in busta paga dalla propria
	public BigDecimal b361;
	
	// 362: Trattamento integrativo in busta paga per criticità delle precedenti sezioni
	public BigDecimal b362;
	
	// 363: Trattamento integrativo a conguaglio
	public BigDecimal b363;
	
	// 367: Trattamento integrativo a conguaglio e riconosciuto
	public BigDecimal b367;

	// 369: Detrazione per redditi di lavoro dipendente
	public BigDecimal b369;
	
	// 374
	public BigDecimal b374;
	
	// 375
	public BigDecimal b375 = null;

	// 368: Soglia di reddito
	public BigDecimal b368 = null;
	
	// 411: Totale imponibile erogazioni collegate alla produttività del lavoro
	public BigDecimal b411;
	
	// 412: Imposta sostituiva sulla produttività
	public BigDecimal b412;
	
	// 413: Welfare aziendale: altri beni, servizi, opere,...
	public BigDecimal b413;
	
	// 415
	public Date b415;
	
	// 416
	public BigDecimal b416;
	
	// 418
	public BigDecimal b418;

	// 417
	public BigDecimal b417;
	
	// 419
	public BigDecimal b419;

	// 420
	public BigDecimal b420;
	
	//476
	public BigDecimal b476;

	// 513: Somme relative a competenze arretrate soggette a tassazione separata 
	public BigDecimal b513;

	// 571: adesione al Fondo Est
	public BigDecimal b571;

	// 573: contributi versati al fondo
	public BigDecimal b573;
	
	// 572: adesione al Fondo Fon.Te
	public BigDecimal b572;

	// 574: contributi versati al fondo
	public BigDecimal b574;

	// 575: adesione al Fondo Fondenergia
	public BigDecimal b575;

	// 576: contributi versati al fondo
	public BigDecimal b576;
	
	// 577: adesione al Fondo Prevedi
	public BigDecimal b577;

	// 578: contributi versati al fondo
	public BigDecimal b578;
	
	// 579: adesione al COMETA
	public BigDecimal b579;

	// 580: contributi versati al fondo
	public BigDecimal b580;
	
	// 581: adesione al FONCHIM
	public BigDecimal b581;

	// 582: contributi versati al fondo
	public BigDecimal b582;
	
	// 583: adesione al ALTRI FONDI
	public BigDecimal b583;

	// --------------------------------------
	// Tratt. Integrativo Anno Precedente. Sezioni b39 e b40
	// --------------------------------------
	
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

	// --------------------------------------
	
	
	public int ggLavoro = 0;		// TODO: rivedere il calcolo dei giorni di lavoro


	// -------------------------------------------------------------------------------------------------------

	private Irpef_Anno irpef_anno;

	public Posizionefiscaleanno pfa;
	
	/**
	 * L'oggetto contenente i dati usati per il calcolo dell'IRPEF che non sono stati pagati.
	 */
	 
	public Posizionefiscaleannopagato pfaCustom;
 	 
	// ----------------------------

   private Culavoratore cuLav;

   /**
    * The no-argument constructor is private, so instances are built only through the constructor
    * that takes the cu and the worker record.
    */
   private CuSingoloLav2022() {	// not used outside the class
   }
   
   /**
    * Order matters: cuLav must be set first, because getLavoratore and getAnno read it, and
    * fillTrattamentoIntegrativo reads pfa, so it runs last.
    */
   public CuSingoloLav2022(Cu cu, Culavoratore cuLav) {
	   
      this.cuLav = cuLav;
	  this.cuInps = new CuInps_2022(cuLav);

	  Lavoratore lav = this.getLavoratore();
	  int anno = this.getAnno();

	  if(lav.isSubordinato()) {
          // This stays null for a worker who is not subordinate, so readers of cuTfr must allow
          // for null.
          this.cuTfr = new CuTfr_2022(cu, cuLav); // TFR istanziato solo in caso di lavoro subordinato.
	  }
		   
	   //------	   	   
	   irpef_anno = Irpef_Anno.factory(lav , anno);
	   pfa = Posizionefiscaleanno.get(lav, anno);
	   pfaCustom = Posizionefiscaleannopagato.get(pfa);
	   fillTrattamentoIntegrativo();	
	   //------	   
		
	}

	public Lavoratore getLavoratore() {
		return cuLav.getLavoratore();
	}

	public int getAnno() {
		return cuLav.getAnno();
	}

	public   Posizionefiscaleanno getPfa(){
		return pfa;
		}

	// ---------------------- Trattamento Integrativo --------------------------------	

	// b391
	// b390
	// b393
	protected void fillTrattamentoIntegrativo() {	   
		Lavoratore lav = this.getLavoratore();
		int anno = getAnno();

		// Quota erogata
		Money erogato = CedolinoElemento.getTot(lav, 1, 12, anno, 1182, false);
		Money conguaglioADeb = CedolinoElemento.getTot(lav, 1, 12, anno, 4528, false);
		Money conguaglioACred = CedolinoElemento.getTot(lav, 1, 12, anno, 1183, false);
		Money debitoRateizzatoAnnoSucc = CedolinoElemento.getTot(lav, 1, 12, anno + 1, 4529, false);			
		// Net amount paid across months 1-12: paid plus credit adjustments, minus debit
		// adjustments, minus the debit instalments found in next year's payslips.
		Money totErogatoNetto = Money.sumWithNull(erogato, conguaglioACred).subtractWithNull(conguaglioADeb);
		totErogatoNetto = totErogatoNetto.subtractWithNull(debitoRateizzatoAnnoSucc);		
		this.b391 = totErogatoNetto.getValue();
		
		// The flag defaults to "2" and becomes "1" only when b391 is strictly positive, so zero or
		// null keeps "2".
		this.b390 = "2";
		if (MathUtils.isGreaterThanZero(b391)) {
			this.b390 = "1";
		}
			
		//Quota Dovuta Trattamento integrativo dovuto
		BigDecimal trattamentoIntegrativoDovuto = calcTrattamentoIntegrativoDovuto();
		// This is the amount due minus the amount paid, e.g. 1200 due and 900 paid gives 300; a
		// negative value means more was paid than was due.
		this.b392 = MathUtils.subtractWithNull(trattamentoIntegrativoDovuto, b391);

		//Conguagli a Debito da recuperare nell'anno (compilare anche il rigo 25)
		this.b393 = conguaglioADeb.getValue();
		
		this.b394 = null;
		
		// The debit instalment elements are read from January of the following year, so a choice
		// to pay in instalments only shows up once that payslip exists.
		Posizionelavoratore posLavGennaioSucc = Posizionelavoratore.get(lav, 1, anno + 1);
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLavGennaioSucc, 4529);
		if (ListUtils.isNotEmpty(elementi)) {
			Global.showWarning("E' stata rilavata la scelta di rateizzare la quota di Trattamento Integrativo a debito." + Consts.NEW_LINE + "Per tanto è necessario compilare manualmente il campo 404 pag 5");
		}

		/*
		SE	il contribuente ha conguagliato con il sostituto che ha prestato l'assistenza fiscale 
		   				  e risulta incapiente ==> Compilare il campo 397, riportando il codice "1".
         */
        
		BigDecimal trattamentoIntegrativoPrecedenteSostituto = null;
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(lav, anno);
		// Without an earlier paid position, b397 to b403 stay null, so those fields are left
		// empty.
		if (pfa_pagato != null) {					
			trattamentoIntegrativoPrecedenteSostituto = pfa_pagato.getBonusirpef();
			this.b398 = trattamentoIntegrativoPrecedenteSostituto;
			
			this.b397 = "2";
			// As with b390, b397 is "1" only when b398 is strictly positive.
			if (MathUtils.isGreaterThanZero(b398)) {
				this.b397 = "1";
			}
	
			BigDecimal trattamentoIntegrativoDovutoPrecSostituto = calcTrattamentoIntegrativoDovutoPrecedenteSost();
			this.b399 = MathUtils.subtractWithNull(trattamentoIntegrativoDovutoPrecSostituto, b398);
	
			this.b400 = null; // (Compilare se è presente l'importo in rigo 399)
				
			this.b403 = getCfSostitutoPrecedente();				
		}
		
	}
	
	/**
	 * Returns null when there is no paid position; otherwise it recomputes the amount due from the
	 * taxable income and working days already adjusted.
	 */
	private BigDecimal calcTrattamentoIntegrativoDovutoPrecedenteSost() {
		BigDecimal result = null;
		Lavoratore lav = this.getLavoratore(); 
		int anno = getAnno();

		// 1 - calcola il valore del TI rapportato
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		// This local variable hides the pfaCustom field; it is looked up again by worker and year.
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno);		
		if (pfaCustom != null) {
			int ggCustom = Conversion.toInt(pfaCustom.getGglavoro());   // giorni del custom già conguagliati
			BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot(); // reddito del custom già conguagliato

			Money dovuto = irpefAltro._calcImportoBonusCuneoFiscalePerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}
		return result;
	}

	private BigDecimal calcTrattamentoIntegrativoDovuto() {
		Lavoratore lav = this.getLavoratore();
		int anno = getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Money dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto();
		return dovuto.getValue();
	}

	/**
	 * Returns null when there is no paid position linked to the worker's fiscal position for the
	 * year.
	 */
	public String getCfSostitutoPrecedente() {		
		Lavoratore lav = this.getLavoratore();	
		int anno = getAnno();
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
		String cfSostitutoPrecedente = null;
		if (pfaPagato != null){			
			cfSostitutoPrecedente = pfaPagato.getCfprecedentesostituto();				
		}		
		return cfSostitutoPrecedente;		
	}

}
