package it.galrodor.paghe.logic.anno.a2024;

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

public class CuSingoloLav2024 extends CuSingoloLav implements ICuSingoloLav {

	private Culavoratore cuLav; // TODO rendere transient

	public CuInps_2024 cuInps = null;

	public CuTfr_2024 cuTfr = null;

	/*
	 * Inizio sezione Trattamento integrativo - Rinvio a Posizionefiscale
	 */

	/**
	 * Trattamento integrativo sostituto
	 */
	public BigDecimal b1 = null; 

	/**
	 * Trattamento integrativo leggero casi particolari
	 */
	public BigDecimal b2 = null;

	/**
	 * Trattamento integrativo operazioni straordinarie
	 */
	public Short b6 = null;

	/**
	 * Codice fiscale del sostituto al quale chiedere le detrazioni per lavoro dipendente, redditi assimilati e trattamento integrativo
	 */
	public Short b7 = null;

	/**
	 * Incarico amministrazione giudiziaria
	 */
	public String b10 = null;

	/**
	 * Intestazione atzienda art105
	 */
	public String b11 = null;

	/*
	 * Inizio sezione Trattamento integrativo - Rinvio a Posizionefiscale
	 */

	public BigDecimal b21;

	/**
	 * Lavoratore: Compensi in nero
	 */
	public BigDecimal b22;

	/**
	 * Lavoratore: Periodo da
	 */
	public BigDecimal b23;

	/**
	 * Lavoratore: Periodo al
	 */
	public BigDecimal b24;

	/**
	 * Incremento di retribuzione
	 */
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

	/**
	 * Somme al netto di imposta sostitutiva da tassazione separata comprese le eventuali addiz.comunali se trattenute
	 */
	public BigDecimal b417;

	/**
	 * Imposta piu' addizionali trattenute a tale titolo in via d'acconto sull'ammontare delle somme di cui al punto 28
	 */
	public BigDecimal b419;

	public BigDecimal b420;

	// TODO b478
	public BigDecimal b478;

	public BigDecimal b513;	
	public BigDecimal b531;
	public BigDecimal b532;	

	/**
	 * Lavoratore: Compensi in nero
	 */
	public BigDecimal b544;

	/**
	 * Lavoratore: Periodo  dal
	 */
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

	/**
	 * Considerato che non analizziamo le altre sezioni compilate dai sostituti precedenti, riportiamo i dati sintetici della verifica di compatibilità effettuata dai sostituti nei confronti del sostituto che rilascia la certificazione.
	 *  (Somma del punto 28 con la differenza tra punti 24 e 26)
	 */
	public BigDecimal b580;	
	public BigDecimal b581;
	public BigDecimal b582;
	public BigDecimal b583;


	public Posizionefiscaleanno pfa;

	/**
	 * Dati previdenziali e fiscali per trattamento integrativo
	 */

	protected String b390 = null; //  T 8 D.C. 390 Sostituto che eroga il trattamento integrativo (1=SI, 2=NO)

	protected BigDecimal b391 = null; // N 12 D.C. 391 Importo trattamento integrativo erogato (non significativo nel caso codice 2 nel campo 390)

	/** 1a bis) Trattamento integrativo erogato non utilizzato ***/	
	protected BigDecimal b392 = null; //  N 12 D.C. 392 Importo trattamento integrativo non utilizzato (non significativo nel caso codice 2 nel campo 390)

	/** 1a ter) Ammontare degli eventuali conguagli previdenziali a debito ***/
	protected BigDecimal b393 = null; //  N 12 D.C. 393 Conguagli previdenziali a debito (non significativo nel caso codice 2 nel campo 390)

	/*
	 * 1b) Sostituto che ha erogato il trattamento integrativo in anno pregresso e non ancora ammesso a conguaglio
	 */

	protected BigDecimal b394 = null;  // N 12 D.C. 394 Importo delle detrazioni oggetto di calcolo ai fini della verifica di compatibilita'

	protected BigDecimal b395 = null; // N 12 D.C. 395 Importo degli oneri detraibili ai sensi dell'art. 15, comma 1, lettere c), d) e), f-bis), i-bis), i-ter), i-quater) e i-quinquies) del Tuir, ove rilevanti ai fini della verifica di compatibilita'

	/**
	 * 1c) Sostituto che eroga il trattamento integrativo per conto di altro sostituto
	 */
	protected String b397 = null; // T 8 D.C. 397 Indicatore erogazione trattamento integrativo (1=SI, 2=NO)

	protected BigDecimal b398 = null; // N 12 D.C. 398 Trattamento integrativo erogato

	protected BigDecimal b399 = null; // N 12 D.C. 399 Trattamento integrativo non utilizzato

	protected BigDecimal b400 = null; // 12 D.C. 400 Conguagli previdenziali a debito

	protected String b403 = null; // T 16 D.C. 403 Codice fiscale del sostituto per il quale si e' svolta in precedenza la prestazione di lavoro

	/*
	 * Fine sezione Trattamento integrativo
	 */



	private CuSingoloLav2024() {
	}

	/**
	 * The order matters here. cuLav must be assigned first because getLavoratore and getAnno read
	 * from it. The TFR section is built only for subordinate employees, so cuTfr stays null for
	 * everyone else.
	 */
	public CuSingoloLav2024(Cu cu, Culavoratore cuLav) {		
		super();
		this.cuLav = cuLav;
		this.cuInps = new CuInps_2024(cuLav);

		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();

		if( lav.isSubordinato() ) {
			this.cuTfr = new CuTfr_2024(cu, cuLav);
		}

		// pfa is loaded before fillTrattamentoIntegrativo runs.
		this.pfa = Posizionefiscaleanno.get(lav, anno);

		this.fillTrattamentoIntegrativo();		
	}

	public Lavoratore getLavoratore() {
		return this.cuLav.getLavoratore();
	}

	public int getAnno() {
		return this.cuLav.getAnno();
	}

	public Posizionefiscaleanno getPfa() {	
		return pfa;
	}

	/**
	 * Fills sections 1a, 1b and 1c of the integrative treatment part from payslip elements and
	 * from the data of the previous withholding agent.
	 */
	protected void fillTrattamentoIntegrativo() {

		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();

		/***** SEZIONE 1a) Sostituto d'imposta che eroga il trattamento integrativo (TI)  *****/

		Money erogato = CedolinoElemento.getTot(lav, 1, 12, anno, 1182, false); // TI erogato
		// Each total covers months 1 to 12 of the year; only the instalment element 4529 is read
		// from the following year.
		Money conguaglioADeb = CedolinoElemento.getTot(lav, 1, 12, anno, 4528, false); // TI da conguagliare
		Money conguaglioACred = CedolinoElemento.getTot(lav, 1, 12, anno, 1183, false); // TI non utilizzato
		Money debitoRateizzatoAnnoSucc = CedolinoElemento.getTot(lav, 1, 12, anno + 1, 4529, false); // ACC_TI

		// Net amount paid = paid + unused credit − debit adjustment − amount spread into next
		// year. For example, 1200 + 0 − 100 − 50 = 1050.
		Money totErogatoNetto = Money.sumWithNull(erogato, conguaglioACred).subtractWithNull(conguaglioADeb); 	  

		totErogatoNetto = totErogatoNetto.subtractWithNull(debitoRateizzatoAnnoSucc);

		this.b391 = totErogatoNetto.getValue(); //  N 12 D.C. 391 Importo trattamento integrativo erogato (non significativo nel caso codice 2 nel campo 390)

		// The code defaults to 2 and becomes 1 only when the net amount is strictly positive. A
		// zero or negative b391 keeps code 2.
		this.b390 = "2"; // Codice 2 = sostituto d'imposta che non eroga il trattamento integrativo

		if( MathUtils.isGreaterThanZero(this.b391) ) {
			this.b390  = "1"; // Codice 1 (SI) = sostituto d'imposta che eroga il trattamento integrativo
		} 

		BigDecimal trattamentoIntegrativoDovuto = calcTrattamentoIntegrativoDovuto(); // Trattamento integrativo spettante al lavoratore stesso
		// Can be negative when more was paid than was due.
		this.b392 = MathUtils.subtractWithNull(trattamentoIntegrativoDovuto, this.b391); //  TI dovuto meno TI erogato // TODO Analizzare: spostare nel metodo get ? - N 12 D.C. 392 Importo trattamento integrativo non utilizzato (non significativo nel caso codice 2 nel campo 390)

		this.b393 = conguaglioADeb.getValue(); // TODO Da verificare - Ammontare degli eventuali conguagli previdenziali a debito (non significativo nel caso codice 2 nel campo 390)

		/***** SEZIONE 1b) Sostituto d'imposta non tenuto al pagamento del TI *****/

		/*
		 * Questo blocco e' relativo agli importi erogati dal datore di lavoro di gennaio di anno+1 
		 * relativi al conguaglio del credito IRPEF a seguito di presentazione del modello 730
		 */

		this.b394 = null; // N 12 D.C. 394 Importo delle detrazioni oggetto di calcolo ai fini della verifica di compatibilita'
		// Looks at January of the next year. If the instalment element is present, the user is
		// only warned; field 404 is not filled here.
		Posizionelavoratore posLavGennaioSucc = Posizionelavoratore.get(lav, 1, anno+1);
		// Verificare se è stata rilevata la scelta di rateizzare la quota di trattamento integrativo a debito (recuperata verificando la presenza dell'elemento CE 4529 ACC_TI)
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLavGennaioSucc, 4529);
		if( ListUtils.isNotEmpty(elementi) ) {
			// La detrazione è stata rateizzata
			Global.showWarning("E' stata rilavata la scelta di rateizzare la quota di Trattamento Integrativo a debito." + Consts.NEW_LINE + "Per tanto è necessario compilare manualmente il campo 404 pag 5"); // TODO Trasformare in LOGGER.warn
		}

		/***** SEZIONE 1c) Sostituto d'imposta che eroga il TI per conto di altro sostituto *****/

		/*
		 * Questo blocco è relativo al sostituto che rilascia la certificazione, che
		 * eroga il TI per conto di altro sostituto che ha rilasciato, in precedenza, la certificazione CU
		 */

		BigDecimal trattamentoIntegrativoPrecedenteSostituto = null;

		// Recupero l'importo del TI dal sostituto precendente da un custom field presente in posizionefiscaleannopagato (mediante Posizionefiscaleanno)
		Posizionefiscaleannopagato pfa_pagato  = Posizionefiscaleannopagato.get(lav, anno);	

		// Section 1c is filled only if a record of the previous withholding agent's payments
		// exists; otherwise b397 to b403 stay null.
		if(pfa_pagato != null) {

			trattamentoIntegrativoPrecedenteSostituto = pfa_pagato.getBonusirpef();

			// Compilo i campi del modello CU
			this.b398 = trattamentoIntegrativoPrecedenteSostituto; //  N 12 D.C. 398 Trattamento integrativo erogato

			// TODO non serve ricalcolare con il metodo calcTrattamentoIntegrativo
			this.b397 = "2"; // T 8 D.C. 397 Indicatore erogazione trattamento integrativo (1=SI, 2=NO)
			// Same rule as b390: code 1 only if the amount paid is strictly positive.
			if( MathUtils.isGreaterThanZero(this.b398) ) {
				this.b397  = "1"; // Codice 1 (SI) = sostituto d'imposta che eroga il trattamento integrativo
			}

			BigDecimal trattamentoIntegrativoDovutoPrecSostituto = calcTrattamentoIntegrativoDovutoPrecedenteSost(); // Trattamento integrativo spettante al lavoratore stesso

			this.b399 = MathUtils.subtractWithNull(	trattamentoIntegrativoDovutoPrecSostituto, this.b398); // Calcolo trattamento integrativo non utilizzato //  TI dovuto meno TI erogato

			this.b400 = null;  // TODO Controllare - N 12 D.C. 400 Conguagli previdenziali a debito

			// 1c3) Codice fiscale del sostituto per il quale si e' svolta in precedenza la prestazione di lavoro
			this.b403 = getCfSostitutoPrecedente();

		}

	}


	private BigDecimal calcTrattamentoIntegrativoDovutoPrecedenteSost() {

		BigDecimal result = null;

		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();

		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);		
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno);

		// Returns null when there is no previous-agent record, so b399 then depends on how
		// subtractWithNull treats a null.
		if( pfaCustom != null ) {

			// The days and income recorded for the previous agent are used to recompute what was
			// due for that custom period.
			int ggCustom = Conversion.toInt(pfaCustom.getGglavoro());
			BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusCuneoFiscalePerAnnoCustom( Money.euro(redditoCustom), ggCustom );
			result = dovuto.getValue();
		}		
		return result;
	}

	private BigDecimal calcTrattamentoIntegrativoDovuto() {		
		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();		
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);		
		Money dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto(); // Trattamento integrativo spettante al lavoratore stesso
		return dovuto.getValue();
	}

	public String getCfSostitutoPrecedente() {

		Lavoratore lav = this.getLavoratore();
		int anno = this.getAnno();

		// Reloads the annual position instead of using the pfa field.
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);

		String cfSostitutoPrecedente = null;

		if( pfaPagato != null ) {
			cfSostitutoPrecedente = pfaPagato.getCfprecedentesostituto();
		}

		return cfSostitutoPrecedente;
	}


}
