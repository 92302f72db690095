/*
 * Builds a worker's fiscal-assistance figures for the yearly certification by summing payslip
 * element amounts, picked by numeric code, over the worker's positions in the year after anno. It
 * then sets each total against the matching 730 record of anno itself to get residual debit and
 * credit amounts. The constructor stores the worker and year and runs init once, so every field is
 * filled at construction. All sums use the null-tolerant MathUtils helpers, so a field stays null
 * when no element or record contributes to it.
 */
package it.galrodor.paghe.logic.anno.a2023;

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

public class CuAssFiscale_2023 extends CuAssFiscale {
	
	public BigDecimal field61 = null;
	public BigDecimal field62 = null;
	public BigDecimal field63 = null;
	public BigDecimal field64 = null;
	public BigDecimal field71 = null;
	public BigDecimal field72 = null;
	
	public BigDecimal field73 = null;
	public BigDecimal field74 = null;

	public String field75 = null;
	public BigDecimal field81 = null;
	public BigDecimal field82 = null;
	public BigDecimal field83 = null;
	public BigDecimal field84 = null;
	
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

	/**
	 * lav and anno must be assigned before init runs, because init reads both of them.
	 */
	public CuAssFiscale_2023(Lavoratore lav, int anno) {
		this.lav = lav;
		this.anno = anno;
		init();
	}

	private void init(){

		Regione regione = null;
		Comune comune = null;

		// Positions come from anno+1, not anno. With an empty list no sums are built, and the 730
		// differences below are taken against null totals.
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(this.lav, this.anno+1);
		if (ListUtils.isNotEmpty(posizioni)) {
			for(Posizionelavoratore posLav: posizioni){
				// Region and municipality are taken from the first position that yields a non-null
				// value. Later positions never overwrite them.
				if(regione==null){ // i valori sono figli della posFisAnno, perciò vanno presi dalla prima posizione trovata
					regione = getRegione(posLav);
				}
				if(comune==null){ // i valori sono figli della posFisAnno, perciò vanno presi dalla prima posizione trovata
					comune = getComune(posLav);
				}
				
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);

//				IRPEF
				field61 = MathUtils.sumWithNull(field61, getImporto(elementi, 97112));
				// Two element codes feed the same total, and the total keeps growing across every
				// position in the loop.
				field61 = MathUtils.sumWithNull(field61, getImporto(elementi, 97118));
				field62 = MathUtils.sumWithNull(field62, getImporto(elementi, 97111));
				
//				add REGIONALE
				field71 = MathUtils.sumWithNull(field71, getImporto(elementi, 97122));
				field72 = MathUtils.sumWithNull(field72, getImporto(elementi, 97121));
				
//				add COMUNALE
				field81 = MathUtils.sumWithNull(field81, getImporto(elementi, 97132));
				field82 = MathUtils.sumWithNull(field82, getImporto(elementi, 97131));

//				CEDOLARE SECCA
				BigDecimal credCedSeccaSaldo = getImporto(elementi, 97359);
				BigDecimal debCedSeccaSaldo = getImporto(elementi, 97321);
				// The net balance is debit minus credit, so a position whose credit is larger
				// lowers field91.
				field91 = MathUtils.sumWithNull(field91, MathUtils.subtractWithNull(debCedSeccaSaldo, credCedSeccaSaldo));

//				ACCONTI
				int mesePos = posLav.getMese(); // es: 10 oppure 11
				BigDecimal accontoIrpef = getImporto(elementi, 97221);
				// The position month picks the bucket. For example, a position with mese 10 adds
				// to field121 and one with mese 11 adds to field122.
				if(mesePos <= 10){
					field121 = MathUtils.sumWithNull(field121, accontoIrpef);
				} else {
					field122 = MathUtils.sumWithNull(field122, accontoIrpef);
				}
				field124 = MathUtils.sumWithNull(field124, getImporto(elementi, 97211));

//				CEDOLARI SECCHE ACCONTI
				BigDecimal accontoCedSecca = getImporto(elementi, 97331);
				// The same month split as above, applied to the flat-rate advance amounts.
				if(mesePos <= 10){
					field126 = MathUtils.sumWithNull(field126, accontoCedSecca);
				} else {
					field127 = MathUtils.sumWithNull(field127, accontoCedSecca);
				}				
				
				field141 = MathUtils.sumWithNull(field141, getImporto(elementi, 97113));
				
			}
		}
		
		// PASSAGGIO DATI MOD 730 : IRPEF
		Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(this.lav, this.anno);		
		// The 730 records are looked up through the fiscal position of anno, while the totals
		// above came from positions of anno+1.
		M730anno m730Irpef = M730anno.get(posFiscAnno, M730tipo.getIrpef());

		if(m730Irpef!=null){
			// The residual is the 730 amount minus the amount already handled in payroll. For
			// example, debit 500 with field61 at 300 gives field63 = 200. Without a 730 record
			// both fields stay null.
			field63 = MathUtils.subtractWithNull(m730Irpef.getDebito(), field61);
			field64 = MathUtils.subtractWithNull(m730Irpef.getCredito(), field62);
		}

		M730anno m730AddReg = M730anno.get(posFiscAnno, M730tipo.getAddizReg());
		if (m730AddReg != null) {
			field73 = MathUtils.subtractWithNull(m730AddReg.getDebito(), field71);
			field74 = MathUtils.subtractWithNull(m730AddReg.getCredito(), field72);
		}
		
		if(regione!=null){
			// Set only when some position supplied a region. Otherwise the field stays null.
			field75 = regione.getCodagenziaentrate();
		}

		M730anno m730AddCom = M730anno.get(posFiscAnno, M730tipo.getAddizCom());
		if (m730AddCom != null){
			field83 = MathUtils.subtractWithNull(m730AddCom.getDebito(), field81);
			field84 = MathUtils.subtractWithNull(m730AddCom.getCredito(), field82);
		}
		if (comune != null) {
			field85 = comune.getCodcatastale();
			// The same municipal code fills both field85 and field125.
			field125 = comune.getCodcatastale();
		}

		M730anno m730CedSecca = M730anno.get(posFiscAnno, M730tipo.getCedolareSeccaSaldo());
		if (m730CedSecca != null){
			// For the flat-rate balance only the debit residual is computed; there is no credit
			// counterpart here.
			field93 = MathUtils.subtractWithNull(m730CedSecca.getDebito(), field91);
		}

	}
}
