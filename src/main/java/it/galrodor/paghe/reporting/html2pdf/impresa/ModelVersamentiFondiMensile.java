/*
 * Builds a report context for one month that lists pension fund contributions, with one row per
 * company worker position that has a fund position. Positions without one are skipped, so a worker
 * with several such positions gets several rows.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Posizionefondo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelVersamentiFondiMensile extends ReportModelMese {

	public ModelVersamentiFondiMensile(Impresa impresa, int anno, int mese) {
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
	}

	@Override
	public String getTemplateName() {
		return "versamenti-fondi-mensile.twig";
	}

	@Override
	public String getOutFileName() {
		// Adds the month to the name, for example month 3 gives year_3_Name_versamenti_fondi.
		String name = anno + "_" + mese + "_";
		name += impresa.getDenominazione() + "_versamenti_fondi";
		return name;
	}

	@Override
	public Map<String, Object> getContext() {
		List<RowLavoratoreVersamentoFondoMensile> rowsVersamenti = getRowsVersamenti();
		Map<String, Object> context = getDefaultContext();
		context.put("title", "versamenti ai fondi");
		context.put("rows_versamenti", rowsVersamenti);
		return context;
	}

	/**
	 * Restituisce una lista di oggetti da sostituire all'interno del template
	 */
	private List<RowLavoratoreVersamentoFondoMensile> getRowsVersamenti() {
		List<RowLavoratoreVersamentoFondoMensile> rows = new ArrayList<RowLavoratoreVersamentoFondoMensile>();
		// Positions are fetched only for the month set in the constructor.
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(impresa, mese, anno);
		if (ListUtils.isNotEmpty(posLavList)) {
			for (Posizionelavoratore posLav : posLavList) {
				Posizionefondo posFondo = Posizionefondo.get(posLav);
				if (posFondo != null) {
					// The row is tied to the position's worker and takes the three contributions
					// as they are, without summing.
					RowLavoratoreVersamentoFondoMensile row = new RowLavoratoreVersamentoFondoMensile(posLav.getToLavoratore());
					row.setContributoDatore(posFondo.getContributodatore());
					row.setContributoAggiuntivoDatore(posFondo.getContributodatore2());
					row.setContributoLavoratore(posFondo.getContributolavoratore());
					Albocovip fondo = posFondo.getToFormaprevcompl();
					// With no fund the row keeps no description but is still added.
					if (fondo != null) {
						row.setFondo(fondo.getDescrizione2());
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

}
