package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * The field numbers follow the CU form layout. Each field stays null until some data feeds it.
 */
public class CuAssFiscale_2022 extends CuAssFiscale {

	public BigDecimal field61 = null;
	public BigDecimal field62 = null;
	public BigDecimal field63 = null;
	public BigDecimal field64 = null;
	public BigDecimal field71 = null;
	public BigDecimal field72 = null; 	// Addizionale Regionale
	public BigDecimal field73 = null;
	public BigDecimal field74 = null;
	public String  field75 = null;    	// Codice ente 
	public BigDecimal field81 = null;
	public BigDecimal field82 = null; 	// Addizionale Comunale
	public BigDecimal field83 = null;
	public BigDecimal field84 = null;
	public String  field85 = null;    	// Codice catastale 
	public BigDecimal field91 = null; 	// Saldo
	public BigDecimal field93 = null;
	public BigDecimal field121 = null; 	// Acconto IRPEF fino al mese 10
	public BigDecimal field122 = null; 	// Acconto IRPEF dopo il mese 10
	public BigDecimal field124 = null;
	public String  field125 = null;    	// Codice catastale del Comune di dom. fisc.
	public BigDecimal field126 = null; 	// Acconto cedolare fino al mese 10
	public BigDecimal field127 = null; 	// Acconto cedolare dopo il mese 10
	public BigDecimal field141 = null; 	// Addizionale comunale comunicata dall’ex-sostituto	

	public CuAssFiscale_2022(Lavoratore lav, int anno) {		
		this.lav = lav;
		this.anno = anno;
		this.init();
	}
	
	private void init() {
		Regione regione = null;
		Comune comune = null;
		// Positions from the following year are read, because the tax assistance for this year is
		// paid through next year's payslips.
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(this.lav, anno + 1);
		if(ListUtils.isNotEmpty(posizioni)){
			for (Posizionelavoratore posLav : posizioni) {					
				// With several positions, the first one that resolves a region wins, and later
				// positions cannot overwrite it.
				if(regione == null){ // Viene preso solo il dato della prima Regione trovata
					regione = this.getRegione(posLav);
				}				
				if(comune == null){ // Viene preso solo il dato del primo Comune trovato
					comune = this.getComune(posLav);
				}				
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);				
				// sumWithNull gestisce i campi ancora a null
				this.field61 = MathUtils.sumWithNull(field61, this.getImporto(elementi, 97112));	// Irpef certificati a debito
				this.field61 = MathUtils.sumWithNull(field61, this.getImporto(elementi, 97118));	// 97118 - Irpef arretrati regimi 
				this.field62 = MathUtils.sumWithNull(field62, this.getImporto(elementi, 97111));	// Irpef certificati a credito					
				this.field71 = MathUtils.sumWithNull(field71, this.getImporto(elementi, 97122));	// Add.Regionale certificati a debito 
				this.field72 = MathUtils.sumWithNull(field72, this.getImporto(elementi, 97121));	// Add.Regionale tfr a debito 
				this.field81 = MathUtils.sumWithNull(field81, this.getImporto(elementi, 97132));	// Add.Comunale certificati a debito 
				this.field82 = MathUtils.sumWithNull(field82, this.getImporto(elementi, 97131));	// Add.Comunale tfr a debito 				
				// 97359  +  Cedolare secca (saldo imposta a credito in CU)																			
				BigDecimal credCedSeccaSaldo = this.getImporto(elementi, 97359);
				// 97321  -  Cedolare secca	(saldo da assistenza fiscale annuale, a debito)							
				BigDecimal debCedSeccaSaldo = this.getImporto(elementi, 97321);				
				// The balance is debit minus credit. For example, a debit of 80 and a credit of 50
				// give 30 added to field91.
				this.field91 = MathUtils.sumWithNull(field91, MathUtils.subtractWithNull(debCedSeccaSaldo, credCedSeccaSaldo));				
				int mesePos = posLav.getMese();			
				// 97221 - Acconto irpef
				BigDecimal accontoIrpef = this.getImporto(elementi, 97221);
				// The split is made on the position month: months 1 to 10 go to the first field,
				// November and December to the second.
				if(mesePos <= 10){
					this.field121 = MathUtils.sumWithNull(field121, accontoIrpef);
				}else{
					this.field122 = MathUtils.sumWithNull(field122, accontoIrpef);
				}			
				
				// 97211	Bonus Irpef, detrazioni varie
				this.field124 = MathUtils.sumWithNull(field124, this.getImporto(elementi, 97211));									
				// 97331 - acconto cedolare secca
				BigDecimal accontoCedSecca = this.getImporto(elementi, 97331);
				if(mesePos <= 10){
					this.field126 = MathUtils.sumWithNull(field126, accontoCedSecca);
				}else{
					this.field127 = MathUtils.sumWithNull(field127, accontoCedSecca);
				}				
				this.field141 = MathUtils.sumWithNull(this.field141, this.getImporto(elementi, 97113));
			}				
		}			

		// These fields compare the amounts stated in the 730 for this year with the amounts
		// actually settled through payroll. For example, a debit of 500 with 350 paid gives 150
		// still owed.
		Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(this.lav, this.anno);
		M730anno m730Irpef = M730anno.get(posFiscAnno, M730tipo.getIrpef());			
		// With no 730 record of that type, the related difference fields stay null.
		if(m730Irpef != null){	
			this.field63 = MathUtils.subtractWithNull(m730Irpef.getDebito(), this.field61);
			this.field64 = MathUtils.subtractWithNull(m730Irpef.getCredito(), this.field62);
		}
		M730anno m730AddReg = M730anno.get(posFiscAnno, M730tipo.getAddizReg());	
		if(m730AddReg != null){	
			this.field73 = MathUtils.subtractWithNull(m730AddReg.getDebito(), this.field71);
			this.field74 = MathUtils.subtractWithNull(m730AddReg.getCredito(), this.field72);
		}
		if(regione != null){
			this.field75 = regione.getCodagenziaentrate();
		}		
		M730anno m730AddCom = M730anno.get(posFiscAnno, M730tipo.getAddizCom());			
		if(m730AddCom != null){	
			this.field83 = MathUtils.subtractWithNull(m730AddCom.getDebito(), this.field81);
			this.field84 = MathUtils.subtractWithNull(m730AddCom.getCredito(), this.field82);
		}
		if(comune != null){
			this.field85 = comune.getCodcatastale();
			// The same municipality code fills both the additional-tax field and the tax-domicile
			// field.
			this.field125 = comune.getCodcatastale();
		}
		M730anno m730CedSecca = M730anno.get(posFiscAnno, M730tipo.getCedolareSeccaSaldo());				
		if(m730CedSecca != null){	
			this.field93 = MathUtils.subtractWithNull(m730CedSecca.getDebito(), this.field91);
		}
	}	
}
