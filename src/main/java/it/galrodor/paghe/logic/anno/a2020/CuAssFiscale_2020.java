/*
 * Builds one worker's tax-assistance settlement figures for a year. It sums payslip elements from
 * the positions of the following year into numbered fields, then subtracts those withheld sums
 * from the 730 debits and credits recorded for the fiscal year. Everything is filled by the
 * constructor, so the fields hold their final values once the object exists. Fields init never
 * reaches stay null.
 */
package it.galrodor.paghe.logic.anno.a2020;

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

public class CuAssFiscale_2020 extends CuAssFiscale {

	/**
	 * Fields are named after the form positions they fill and start as null, staying so wherever
	 * init assigns nothing.
	 */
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
	 * lav and anno must be set before init, because init reads both.
	 */
	public CuAssFiscale_2020(Lavoratore lav, int anno) {
		this.lav = lav;
		this.anno = anno;
		init();
	}

	private void init() {
		Regione regione = null;
		Comune comune = null;
		// Payslip elements are read from positions of year anno+1, while the 730 records further
		// down are read for anno itself.
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(lav, anno+1);
		if (ListUtils.isNotEmpty(posizioni)) {
			for (Posizionelavoratore posLav : posizioni) {
				// Region and comune come from the first position that yields one; later positions
				// never replace them.
				if (regione == null) {
					regione = getRegione(posLav);
				}
				if (comune == null) {
					comune = getComune(posLav);
				}
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
				// Two element codes add into field61; each other code feeds exactly one field,
				// summed over every position.
				field61 = MathUtils.sumWithNull(field61, getImporto(elementi, 97112));
				field61 = MathUtils.sumWithNull(field61, getImporto(elementi, 97118));
				field62 = MathUtils.sumWithNull(field62, getImporto(elementi, 97111));
				field71 = MathUtils.sumWithNull(field71, getImporto(elementi, 97122));
				field72 = MathUtils.sumWithNull(field72, getImporto(elementi, 97121));
				field81 = MathUtils.sumWithNull(field81, getImporto(elementi, 97132));
				field82 = MathUtils.sumWithNull(field82, getImporto(elementi, 97131));
				field91 = MathUtils.sumWithNull(field91, getImporto(elementi, 97321));
				int mesePos = posLav.getMese();
				BigDecimal accontoIrpef = getImporto(elementi, 97221);
				// Months up to 10 accumulate into field121 and later months into field122. For
				// example, an amount in month 11 lands in field122.
				if(mesePos <= 10){
					field121 = MathUtils.sumWithNull(field121, accontoIrpef);
				} else {
					field122 = MathUtils.sumWithNull(field122, accontoIrpef);					
				}		
				field124 = MathUtils.sumWithNull(field124, getImporto(elementi, 97211));
				BigDecimal accontoCedSecca = getImporto(elementi, 97331);
				// Same month split as above: months up to 10 go to field126, later ones to
				// field127.
				if(mesePos <= 10){
					field126 = MathUtils.sumWithNull(field126, accontoCedSecca);
				} else {
					field127 = MathUtils.sumWithNull(field127, accontoCedSecca);					
				}
				field141 = MathUtils.sumWithNull(field141, getImporto(elementi, 97113));
			}
		}
		// Each residual is the recorded 730 debit or credit less what the payslips already
		// withheld. For example, a debit of 300 with 120 in field61 leaves 180 in field63. A
		// missing 730 record leaves that pair unset.
		Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno);
		M730anno m730Irpef = M730anno.get(posFiscAnno, M730tipo.getIrpef());
		if(m730Irpef != null){
			field63 = MathUtils.subtractWithNull(m730Irpef.getDebito(), field61);
			field64 = MathUtils.subtractWithNull(m730Irpef.getCredito(), field62);
		}
		M730anno m730AddReg = M730anno.get(posFiscAnno, M730tipo.getAddizReg());
		if(m730AddReg != null){
			field73 = MathUtils.subtractWithNull(m730AddReg.getDebito(), field71);
			field74 = MathUtils.subtractWithNull(m730AddReg.getCredito(), field72);
		}
		if(regione != null){
			field75 = regione.getCodagenziaentrate();
		}
		M730anno m730AddCom = M730anno.get(posFiscAnno, M730tipo.getAddizCom());
		if(m730AddCom != null){
			field83 = MathUtils.subtractWithNull(m730AddCom.getDebito(), field81);
			field84 = MathUtils.subtractWithNull(m730AddCom.getCredito(), field82);
		}
		if(comune != null){
			// The same cadastral code fills both field85 and field125.
			field85 = comune.getCodcatastale();
			field125 = comune.getCodcatastale();
		}		
		M730anno m730CedSecca = M730anno.get(posFiscAnno, M730tipo.getCedolareSeccaSaldo());
		if(m730CedSecca != null){
			// Only a debit residual is computed for this type; no credit field exists for it.
			field93 = MathUtils.subtractWithNull(m730CedSecca.getDebito(), field91);
		}
	}
}
