/*
 * Builds the template context for a yearly per-worker report. For each worker the company lists
 * for the year, it fills one row with two due/paid/remaining triples. The due amounts come from
 * two yearly calculations on AltroRoot. The paid amounts are totals of specific payslip element
 * ids, summed over the worker's positions, and the remainder is due minus paid. getContext is the
 * entry point: it returns the default context plus the title and the rows.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelTrattamentoIntegrativo extends ReportModelMese {

	/**
	 * Sets the company and year fields inherited from ReportModelMese, which every other method
	 * here reads.
	 */
	public ModelTrattamentoIntegrativo(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
	}

	/**
	 * Il nome del template HTML
	 */
	@Override
	public String getTemplateName() {
		return "trattamento-integrativo.twig";
	}

	@Override
	public String getOutFileName() {
		// Yields anno, an underscore, the company name and a suffix, for example
		// year_Name_trattamento_integrativo.
		String name = anno + "_";
		name += impresa.getDenominazione() + "_trattamento_integrativo";
		return name;
	}

	@Override
	public Map<String, Object> getContext() {
		List<RowLavoratoreTrattamentoIntegrativo> rowsLavoratori = getRowsLavoratori();
		Map<String, Object> context = getDefaultContext();
		context.put("title", "trattamento integrativo");
		context.put("rows_lavoratori", rowsLavoratori);
		return context;
	}

	/**
	 * Restituisce una lista di oggetti da sostituire all'interno del template
	 */
	private List<RowLavoratoreTrattamentoIntegrativo> getRowsLavoratori() {
		List<RowLavoratoreTrattamentoIntegrativo> rows = new ArrayList<>();
		List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerAnno(anno);
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lavoratore : lavoratori) {
				RowLavoratoreTrattamentoIntegrativo row = new RowLavoratoreTrattamentoIntegrativo(lavoratore);
				// One AltroRoot per worker and year supplies both due amounts, first via
				// calcBonusCuneoFiscaleAnnoDovuto and later via calcBonus2025AnnoDovuto.
				AltroRoot irpefAltro = AltroRoot.factory(lavoratore, anno);
				BigDecimal dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto().getValue();
				// Starts null, so with no positions the paid amount passed to the row stays null.
				BigDecimal erogato = null;
				// Fetched once with 0 as the month argument and reused for both totals below.
				List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lavoratore, 0, anno);
				if (ListUtils.isNotEmpty(posLavList)) {
					for (Posizionelavoratore posLav : posLavList) {
						// The id list is rebuilt for each position and holds the element ids 1182
						// and 1183, whose per-position totals are accumulated into erogato.
						List<Integer> idElementi = new ArrayList<>();
						idElementi.add(1182);
						idElementi.add(1183);
						BigDecimal erogatoPos = Money.getValue(CedolinoElemento.getTot(posLav, idElementi));
						erogato = MathUtils.sumWithNull(erogato, erogatoPos);
					}
				}
				// The first triple goes into setDovuto, setErogato and setResiduo; the second
				// triple uses the setters ending in 2.
				BigDecimal residuo = MathUtils.subtractWithNull(dovuto, erogato);
				row.setDovuto(dovuto);
				row.setErogato(erogato);
				row.setResiduo(residuo);

				dovuto = irpefAltro.calcBonus2025AnnoDovuto().getValue();
				// Reset so the second total does not carry over the first one's sum.
				erogato = null;
				if (ListUtils.isNotEmpty(posLavList)) {
					for (Posizionelavoratore posLav : posLavList) {
						List<Integer> idElementi = new ArrayList<>();
						idElementi.add(1176);
						idElementi.add(1177);
						BigDecimal erogatoPos = Money.getValue(CedolinoElemento.getTot(posLav, idElementi));
						erogato = MathUtils.sumWithNull(erogato, erogatoPos);
					}
				}
				residuo = MathUtils.subtractWithNull(dovuto, erogato);
				row.setDovuto2(dovuto);
				row.setErogato2(erogato);
				row.setResiduo2(residuo);

				rows.add(row);
			}
		}
		return rows;
	}
}
