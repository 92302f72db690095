/*
 * Gathers the 730 tax-assistance figures for year anno on one worker's CU, all in the constructor.
 * It walks the worker's positions in year anno+1 and adds up payslip elements by id into
 * withheld/refunded IRPEF, regional and municipal surcharge, cedolare secca, and advance fields.
 * Advances are split into first and second by the position's month. It then sets each residual to
 * the 730 record's debit or credit minus what was already handled. Fields stay null where no
 * element or record exists.
 */
package it.galrodor.paghe.logic.anno.a2026;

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

public class CuAssFiscale_2026 extends CuAssFiscale {

	public BigDecimal field61 = null; // IRPEF a debito trattenuta
	public BigDecimal field62 = null; // IRPEF a credito rimborsata
	public BigDecimal field63 = null; // IRPEF a debito residua
	public BigDecimal field64 = null; // IRPEF a credito residua

	public BigDecimal field71 = null; // Addizionale regionale trattenuta
	public BigDecimal field72 = null; // Addizionale regionale rimborsata
	public BigDecimal field73 = null; // Addizionale regionale da trattenere
	public BigDecimal field74 = null; // Addizionale regionale da rimborsare
	public String field75 = null; // codice agenzia entrate della regione

	public BigDecimal field81 = null; // Addizionale comunale trattenuta
	public BigDecimal field82 = null; // Addizionale comunale rimborsata
	public BigDecimal field83 = null; // Addizionale comunale da trattenere
	public BigDecimal field84 = null; // Addizionale comunale da rimborsare
	public String field85 = null; // codice catastale del Comune Domicilio Fiscale

	public BigDecimal field91 = null; // saldo cedolare secca trattenuto
	public BigDecimal field92 = null; // saldo cedolare secca rimborsato
	public BigDecimal field93 = null; // saldo cedolare secca da trattenere
	public BigDecimal field94 = null; // saldo cedolare secca da rimborsare
	
	public BigDecimal field121 = null; // primo acconto IRPEF
	public BigDecimal field122 = null; // secondo acconto IRPEF
	public BigDecimal field124 = null;
	public String field125 = null; // codice catastale comune domicilio fiscale
	public BigDecimal field126 = null; // primo acconto cedolare secca
	public BigDecimal field127 = null; // secondo acconto cedolare secca

	public BigDecimal field141 = null;

	/**
	 * lav and anno must be set before init, which reads both.
	 */
	public CuAssFiscale_2026 (Lavoratore lav, int anno) {
		this.lav = lav;
		this.anno = anno;
		init();
	}
	
	private void init() {
		Regione regione = null;
		Comune comune = null;
		// Region and comune come from the first position that returns a non-null value, and later
		// positions do not override them.
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(lav, anno + 1); // estraggo le posizioni dell'anno successivo
		if (ListUtils.isNotEmpty(posizioni)) {
			for (Posizionelavoratore posLav : posizioni) {
				if (regione == null) {
					regione = this.getRegione(posLav);
				}
				if (comune == null) {
					comune = this.getComune(posLav);
				}

				List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
				
				// Two element ids are added into the same withheld IRPEF total.
				field61 = MathUtils.sumWithNull(field61, getImporto(elementi, 97112));
				field61 = MathUtils.sumWithNull(field61, getImporto(elementi, 97118));
				field62 = MathUtils.sumWithNull(field62, getImporto(elementi, 97111));

				field71 = MathUtils.sumWithNull(field71, getImporto(elementi, 97122));
				field72 = MathUtils.sumWithNull(field72, getImporto(elementi, 97121));

				field81 = MathUtils.sumWithNull(field81, getImporto(elementi, 97132));
				field82 = MathUtils.sumWithNull(field82, getImporto(elementi, 97131));

				BigDecimal debCedSeccaSaldo = getImporto(elementi, 97321);
				BigDecimal credCedSeccaSaldo = getImporto(elementi, 97359);
				field91 = MathUtils.sumWithNull(field91, debCedSeccaSaldo);
				field92 = MathUtils.sumWithNull(field92, credCedSeccaSaldo);

				int mesePos = posLav.getMese();

				BigDecimal accontoIrpef = getImporto(elementi, 97221);
				// Months up to 10 go to the first advance and months 11–12 to the second. For
				// example, an advance in month 7 goes to field121 and one in month 11 goes to
				// field122.
				if (mesePos <= 10) {
					field121 = MathUtils.sumWithNull(field121, accontoIrpef);
				} else {
					field122 = MathUtils.sumWithNull(field122, accontoIrpef);
				}
				
				field124 = MathUtils.sumWithNull(field124, getImporto(elementi, 97211));
				
				BigDecimal accontoCedSecca = getImporto(elementi, 97331);
				if (mesePos <= 10) {
					field126 = MathUtils.sumWithNull(field126, accontoCedSecca);
				} else {
					field127 = MathUtils.sumWithNull(field127, accontoCedSecca);
				}
				
				field141 = MathUtils.sumWithNull(field141, getImporto(elementi, 97113));
				
			}
		}

		Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno);

		M730anno m730Irpef = M730anno.get(posFiscAnno,	M730tipo.getIrpef());
		if (m730Irpef != null) {
			// The residual is the 730 debit less the amount already withheld, for example 500 −
			// 300 = 200. Without a 730 record the residual fields stay null.
			field63 = MathUtils.subtractWithNull(m730Irpef.getDebito(), field61);
			field64 = MathUtils.subtractWithNull(m730Irpef.getCredito(), field62);
		}
		M730anno m730AddReg = M730anno.get(posFiscAnno,	M730tipo.getAddizReg());
		if (m730AddReg != null) {
			field73 = MathUtils.subtractWithNull(m730AddReg.getDebito(), field71);
			field74 = MathUtils.subtractWithNull(m730AddReg.getCredito(), field72);
			// The region code is filled only when a regional surcharge 730 record exists.
			if (regione != null) {
				field75 = regione.getCodagenziaentrate();
			}
		}
		M730anno m730AddCom = M730anno.get(posFiscAnno,	M730tipo.getAddizCom());
		if (m730AddCom != null) {
			field83 = MathUtils.subtractWithNull(m730AddCom.getDebito(), field81);
			field84 = MathUtils.subtractWithNull(m730AddCom.getCredito(), field82);
		}
		// The comune code is written to both fields whether or not any 730 record exists.
		if (comune != null) {
			field85 = comune.getCodcatastale();
			field125 = comune.getCodcatastale();
		}
		M730anno m730CedSecca = M730anno.get(posFiscAnno, M730tipo.getCedolareSeccaSaldo());
		if (m730CedSecca != null) {
			field93 = MathUtils.subtractWithNull(m730CedSecca.getDebito(), field91);
			field94 = MathUtils.subtractWithNull(m730CedSecca.getCredito(), field92);
		}
	}
}
