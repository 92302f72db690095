/*
 * Builds the 2021 tax-assistance figures of a worker's CU by summing payslip element amounts over
 * the worker's positions and then comparing them with the 730 records. The constructor stores the
 * worker and year and runs init once. init first walks each position of the following year,
 * accumulating the public fields from element codes and keeping the first region and municipality
 * found. It then reads the 730 records of the year itself to derive fields 63-64, 73-74, 83-84 and
 * 93 as a 730 amount minus a payslip total.
 */
package it.galrodor.paghe.logic.anno.a2021;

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

public class CuAssFiscale_2021 extends CuAssFiscale {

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
	 * Sets lav and anno before init, which reads both, so the figures are fully computed once
	 * construction returns.
	 */
	public CuAssFiscale_2021(Lavoratore lav, int anno) {
		this.lav = lav;
		this.anno = anno;
		init();
	}
	
	private void init() {

		Regione regione = null;
		Comune comune = null;
		
		// Payslip positions come from anno + 1, while the 730 records below come from anno. When
		// isNotEmpty is false the loop is skipped and every summed field keeps its null start.
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(lav, anno + 1); // E' anno successivo!!
		if (ListUtils.isNotEmpty(posizioni)) {
			for (Posizionelavoratore posLav : posizioni) {
				// Region and municipality come from the first position that yields a non-null
				// value, and later positions cannot replace them.
				if (regione == null) {
					regione = getRegione(posLav);
				}
				if (comune == null) {
					comune = getComune(posLav);
				}
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
				
				// Each field adds the amounts for one or more element codes from every position,
				// so field61 totals two codes across the whole year.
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
				// Months up to 10 feed field121 and field126, and later months feed field122 and
				// field127; for example, an acconto in month 11 lands in field122.
				if (mesePos<=10) {
					field121 = MathUtils.sumWithNull(field121, accontoIrpef);
				} else {
					field122 = MathUtils.sumWithNull(field122, accontoIrpef);
				}

				field124 = MathUtils.sumWithNull(field124, getImporto(elementi, 97211));

				BigDecimal accontoCedSecca = getImporto(elementi, 97331);
				if (mesePos<=10) {
					field126 = MathUtils.sumWithNull(field126, accontoCedSecca);
				} else {
					field127 = MathUtils.sumWithNull(field127, accontoCedSecca);
				}
				
				field141 = MathUtils.sumWithNull(field141, getImporto(elementi, 97113));

			}
		}

		Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno);
		
		M730anno m730Irpef = M730anno.get(posFiscAnno, M730tipo.getIrpef());
		if (m730Irpef != null) {
			// Each residual is the 730 debit or credit minus the matching payslip total; for
			// example, a debit of 500 with field61 at 300 gives field63 = 200. Without an IRPEF
			// 730 record, field63 and field64 stay null.
			field63 = MathUtils.subtractWithNull(m730Irpef.getDebito(), field61);
			field64 = MathUtils.subtractWithNull(m730Irpef.getCredito(), field62);
		}

		M730anno m730AddReg = M730anno.get(posFiscAnno, M730tipo.getAddizReg());
		if (m730AddReg != null) {
			field73 = MathUtils.subtractWithNull(m730AddReg.getDebito(), field71);
			field74 = MathUtils.subtractWithNull(m730AddReg.getCredito(), field72);
		}
		
		if (regione != null) {
			field75 = regione.getCodagenziaentrate();
		}
		
		M730anno m730AddCom = M730anno.get(posFiscAnno, M730tipo.getAddizCom());
		if (m730AddCom != null) {
			field83 = MathUtils.subtractWithNull(m730AddCom.getDebito(), field81);
			field84 = MathUtils.subtractWithNull(m730AddCom.getCredito(), field82);
		}

		if (comune != null) {
			field85 = comune.getCodcatastale();
			// The same municipality code fills both field85 and field125.
			field125 = comune.getCodcatastale();
		}
		
		M730anno m730CedSecca = M730anno.get(posFiscAnno, M730tipo.getCedolareSeccaSaldo());
		if (m730CedSecca != null) {
			field93 = MathUtils.subtractWithNull(m730CedSecca.getDebito(), field91);
		}

	}
	
}
