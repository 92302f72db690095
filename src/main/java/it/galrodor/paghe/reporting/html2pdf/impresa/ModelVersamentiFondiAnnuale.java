/*
 * Builds a yearly report context with one row per pension fund, holding per-month contribution
 * totals. getRowsVersamenti walks months 1 to 12. For each company worker position that has a fund
 * position, it adds the three contributions into that fund's slot for the month. A second pass
 * turns the fund map into rows in first-seen order.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Posizionefondo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelVersamentiFondiAnnuale extends ReportModelMese {

	public ModelVersamentiFondiAnnuale(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
	}

	@Override
	public String getTemplateName() {
		return "versamenti-fondi-annuale.twig";
	}

	@Override
	public String getOutFileName() {
		String name = anno + "_";
		name += impresa.getDenominazione() + "_versamenti_fondi";
		return name;
	}

	@Override
	public Map<String, Object> getContext() {
		List<RowAnnoVersamentoFondo> rowsVersamenti = getRowsVersamenti();
		Map<String, Object> context = getDefaultContext();
		context.put("title", "versamenti ai fondi");
		context.put("rows_versamenti", rowsVersamenti);
		return context;
	}

	/**
	 * Restituisce una lista di oggetti da sostituire all'interno del template
	 */
	private List<RowAnnoVersamentoFondo> getRowsVersamenti() {
		List<RowAnnoVersamentoFondo> rows = new ArrayList<RowAnnoVersamentoFondo>();
		// Keyed by fund, then by month 1 to 12; each value is a three-element list of employer,
		// additional employer and worker contribution.
		LinkedHashMap<Albocovip, Map<Integer, List<BigDecimal>>> map = new LinkedHashMap<Albocovip, Map<Integer, List<BigDecimal>>>();
		for (int mese = 1; mese <= 12; mese++) {
			List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(impresa, mese, anno);
			if (ListUtils.isNotEmpty(posLavList)) {
				for (Posizionelavoratore posLav : posLavList) {
					Posizionefondo posFondo = Posizionefondo.get(posLav);
					if (posFondo != null) {
						Albocovip fondo = posFondo.getToFormaprevcompl();
						if (!map.containsKey(fondo)) {
							// One list of three nulls is shared by all twelve months of a new fund
							// as a placeholder; it is never modified, because updates below store
							// a new list, so months without contributions keep nulls.
							List<BigDecimal> contrib = new LinkedList<BigDecimal>();
							contrib.add(null);
							contrib.add(null);
							contrib.add(null);
							Map<Integer, List<BigDecimal>> map2 = new LinkedHashMap<Integer, List<BigDecimal>>();
							map2.put(1, contrib);
							map2.put(2, contrib);
							map2.put(3, contrib);
							map2.put(4, contrib);
							map2.put(5, contrib);
							map2.put(6, contrib);
							map2.put(7, contrib);
							map2.put(8, contrib);
							map2.put(9, contrib);
							map2.put(10, contrib);
							map2.put(11, contrib);
							map2.put(12, contrib);
							map.put(fondo, map2);
						}
						Map<Integer, List<BigDecimal>> mapFondo = map.get(fondo);
						List<BigDecimal> listMeseActual = mapFondo.get(mese);
						// A new list is built instead of editing listMeseActual, which may be the
						// shared placeholder; for example, a second position in the same fund and
						// month is summed onto the list the first one stored.
						List<BigDecimal> listMese = new LinkedList<BigDecimal>();
						listMese.add(0, MathUtils.sumWithNull(listMeseActual.get(0), posFondo.getContributodatore()));
						listMese.add(1, MathUtils.sumWithNull(listMeseActual.get(1), posFondo.getContributodatore2()));
						listMese.add(2, MathUtils.sumWithNull(listMeseActual.get(2), posFondo.getContributolavoratore()));
						mapFondo.put(mese, listMese);
					}
				}
			}
		}
		// LinkedHashMap iteration keeps funds in the order they were first met, by month and then
		// by position order.
		for (Map.Entry<Albocovip, Map<Integer, List<BigDecimal>>> entry : map.entrySet()) {
			Albocovip fondo = entry.getKey();
			RowAnnoVersamentoFondo row = new RowAnnoVersamentoFondo(fondo);
			Map<Integer, List<BigDecimal>> mapValues = entry.getValue();
			// Every fund has all twelve month keys from its creation, so each row receives a list
			// for every month.
			for (int mese = 1; mese <= 12; mese++) {
				List<BigDecimal> listMese = mapValues.get(mese);
				row.setMese(mese, listMese);
			}
			rows.add(row);
		}
		return rows;
	}

}
