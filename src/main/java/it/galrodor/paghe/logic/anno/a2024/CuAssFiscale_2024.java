package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2022.CuAssFiscale;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class CuAssFiscale_2024 extends CuAssFiscale {

	/**
	 * Debito di addizionali da porre a conguaglio 
	 */
	public BigDecimal field61 = null;

	/**
	 * Credito di addizionali da porre a conguaglio 
	 */
	public BigDecimal field62 = null;

	public BigDecimal field63 = null;

	public BigDecimal field64 = null;
	
	public BigDecimal field71 = null;

	public BigDecimal field72 = null;
	/**
	 * Sezione II - Addizionale regionale
	 * B - Addizionale regionale sospesa ai rinviati versamenti e da trattenere
	 * Debito da porre a conguaglio 
	 */
	public BigDecimal field73 = null;
	/**
	 * Credito da porre a conguaglio
	 */
	public BigDecimal field74 = null;
	/**
	 * Codice della regione dove il contribuente era domiciliato al 31 dicembre
	 */
	public String field75 = null; 


	public BigDecimal field81 = null;

	public BigDecimal field82 = null;
	/**
	 * Sezione II - Addizionale comunale
	 * B - Addizionale comunale sospesa ai rinviati versamenti e da trattenere
	 * Debito da porre a conguaglio 
	 */
	public BigDecimal field83 = null;
	/**
	 * Credito da porre a conguaglio
	 */
	public BigDecimal field84 = null;
	/**
	 * Codice catastale del comune dove il contribuente può godere di detrazioni per carichi di famiglia e di maggiori detrazioni per figli a carico
	 */
	public String field85 = null; 

	public BigDecimal field91 = null;

	public BigDecimal field93 = null;

	public BigDecimal field121 = null;

	public BigDecimal field122 = null;

	public BigDecimal field124 = null;

	public String field125 = null; 

	public BigDecimal field126 = null;

	public BigDecimal field127 = null;	
	
	public BigDecimal field141 = null;	
	
	

	public CuAssFiscale_2024(Lavoratore lav, int anno) {
		super();
		this.lav = lav;
		this.anno = anno;
		this.init();
	}

	private void init() {

		Regione regione = null;
		Comune comune = null;

		// Payroll positions are read from the following year (anno + 1), because the adjustments
		// certified for this year are paid in the next year's payslips.
		List<Posizionelavoratore> pos = Posizionelavoratore.get(this.lav, anno + 1);

		if( ListUtils.isNotEmpty(pos) ) {
			for (Posizionelavoratore posLav : pos) {
				// The region and municipality are taken from the first position in list order that
				// yields them; later positions never overwrite them.
				if( regione == null ) {
					regione = getRegione(posLav);
				}
				if( comune == null ) {
					comune = getComune(posLav);
				}				
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
				// Both element codes 97112 and 97118 add up into field61. sumWithNull keeps the
				// field null until some element returns an amount.
				this.field61 = MathUtils.sumWithNull(this.field61, getImporto(elementi, 97112)); // Fiscale
				this.field61 = MathUtils.sumWithNull(this.field61, getImporto(elementi, 97118)); // Fiscale
				this.field62 = MathUtils.sumWithNull(this.field62, getImporto(elementi, 97111)); // Fiscale
				this.field71 = MathUtils.sumWithNull(this.field71, getImporto(elementi, 97122)); // Fiscale
				this.field72 = MathUtils.sumWithNull(this.field72, getImporto(elementi, 97121)); // Fiscale							
				this.field81 = MathUtils.sumWithNull(this.field81, getImporto(elementi, 97132)); // Fiscale
				this.field82 = MathUtils.sumWithNull(this.field82, getImporto(elementi, 97131)); // Fiscale							

				/*
				 * Sezione V – Cedolare secca
				 * B – Saldo
				 */
				BigDecimal credCedSeccaSaldo = getImporto(elementi, 97359);
				BigDecimal debCedSeccaSaldo = getImporto(elementi, 97321);
				// Per position, the balance is debit minus credit, and it accumulates across
				// positions. It can go negative.
				this.field91 = MathUtils.sumWithNull(this.field91, MathUtils.subtractWithNull(debCedSeccaSaldo, credCedSeccaSaldo));

				/*
				 * Sezione VI-B – Dati relativi agli acconti
				 */
				int mesePos = posLav.getMese();

				/*
				 * Campo 121 e 122
				 * Acconto IRPEF dovuto per il periodo d’imposta successivo Primo acconto (IRPEF)
				 * 1.3.3. Indicare il primo e secondo acconto IRPEF dovuto per l’anno successivo
				 */			
				BigDecimal accontoIrpef = getImporto(elementi, 97221);
				// Positions up to October go to the first advance (field121); November and
				// December go to the second (field122). The same split applies to fields 126/127.
				if( mesePos <= 10 ) {
					this.field121 = MathUtils.sumWithNull(this.field121, accontoIrpef); 
				} else {
					this.field122 = MathUtils.sumWithNull(this.field122, accontoIrpef); 
				}

				/*
				 * Campo 124
				 * Anticipazione della cedolare secca [CEDOLARE_SECCA_SALDO_NETTO_LAV]
				 */
				BigDecimal accontoCuneoFiscAnticipo = getImporto(elementi, 97211); // Anticipazione della cedolare secca
				this.field124 = MathUtils.sumWithNull(this.field124, accontoCuneoFiscAnticipo); 

				/*
				 * Campo 126 e 127
				 * Acconto della cedolare secca dovuta per l’anno successivo
				 */
				BigDecimal accontoCedSecca = getImporto(elementi, 97331);
				if( mesePos <= 10 ) {
					this.field126 = MathUtils.sumWithNull(this.field126, accontoCedSecca);
				} else {
					this.field127 = MathUtils.sumWithNull(this.field127, accontoCedSecca);
				}

				/*
				 * Sezione VII · Credito per i monopercettori
				 * Campo 141
				 * [CREDITO_MONOPERCETTORI]
				 */
				BigDecimal creditoMonopercettori = getImporto(elementi, 97113);
				this.field141 = MathUtils.sumWithNull(this.field141, creditoMonopercettori); 
				
			}
		}

		// The 730 totals come from the year itself (anno), unlike the payslip positions above,
		// which come from anno + 1.
		Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno);

		M730anno m730Irpef = M730anno.get(posFiscAnno, M730tipo.getIrpef());
		if( m730Irpef != null ) {
			// The deferred amount is the 730 debit minus what the payslips already settled
			// (field61). This is why the loop has to run before this step.
			this.field63 = MathUtils.subtractWithNull(m730Irpef.getDebito(), this.field61); 
			this.field64 = MathUtils.subtractWithNull(m730Irpef.getCredito(), this.field62);  
		}

		M730anno m730AddReg = M730anno.get(posFiscAnno, M730tipo.getAddizReg());
		if( m730AddReg != null ) {
			this.field73 = MathUtils.subtractWithNull(m730AddReg.getDebito(), this.field71); 
			this.field74 = MathUtils.subtractWithNull(m730AddReg.getCredito(), this.field72);  
		}
		if( regione != null ) {
			this.field75 = regione.getCodagenziaentrate();
		}

		M730anno m730AddCom = M730anno.get(posFiscAnno, M730tipo.getAddizCom());
		if( m730AddCom != null ) {
			this.field83 = MathUtils.subtractWithNull(m730AddCom.getDebito(), this.field81); 
			this.field84 = MathUtils.subtractWithNull(m730AddCom.getCredito(), this.field82);  
		}
		if( comune != null ) {
			this.field85 = comune.getCodcatastale();
			// field125 reuses the same municipality cadastral code as field85.
			this.field125 = comune.getCodcatastale();
		}

		M730anno m730CedSecca = M730anno.get(posFiscAnno, M730tipo.getCedolareSeccaSaldo());
		if( m730CedSecca != null ) {
			// Only the debit side of the flat-tax balance is compared here; no credit counterpart
			// is set.
			this.field93 = MathUtils.subtractWithNull(m730CedSecca.getDebito(), this.field91); 
		}


	}

	

}
