/*
 * Builds a monthly report of accrued amounts for each worker in force during the year, followed by
 * a company total row. Each worker's detail lines come from RateiAnalitici. The total is formed by
 * summing detail lines with the same description across all workers. getContext asks whether the
 * template should show the details.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.swing.beans.Global;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelRateiAnalitici extends ReportModelMese {
	
	public ModelRateiAnalitici(Impresa impresa, int mese, int anno) {
		this.impresa = impresa;
		this.mese = mese;
		this.anno = anno;
	}
	
	@Override
	public String getTemplateName() {
		return "ratei-analitici.twig";
	}
	
	@Override
	public String getOutFileName() {
		return anno + "_" + mese + "_" + impresa.getDenominazione() + "_ratei_analitici";
	}
	
	@Override
	public Map<String, Object> getContext() {
		boolean bAddDettagli = Global.showConfirm("Vuoi inserire il dettaglio dei ratei ?");
		Map<String, Object> context = getDefaultContext();
		context.put("title", "ratei analitici");
		context.put("rows", getRows());
		context.put("add_dettagli", bAddDettagli);
		return context;
	}
	
	private List<RowRateiAnalitici> getRows() {
		List<RowRateiAnalitici> rows = new ArrayList<RowRateiAnalitici>();
		// With no workers, the list still gets a total row, one that has no detail lines.
		List<Lavoratore> lavList = impresa.getLavoratoriInForzaPerAnno(anno);
		if (ListUtils.isNotEmpty(lavList)) {
			for (Lavoratore lav : lavList) {
				RateiAnalitici rateiLav = new RateiAnalitici(lav, mese, anno);
				Map<Integer, RowRateiAnaliticiDett> mapLavRatei = rateiLav.getMap();
				RowRateiAnalitici rowLav = new RowRateiAnalitici(lav.getCognomeNome());
				rowLav.setDataAssunzione(lav.getAssunzionedata());
				// Detail lines are added in the iteration order of the map that RateiAnalitici
				// returns.
				for (Map.Entry<Integer, RowRateiAnaliticiDett> entry : mapLavRatei.entrySet()) {
					rowLav.addRowDettaglio(entry.getValue());
				}
				rows.add(rowLav);
			}
		}
		// The total is computed before it is appended, so it never counts itself.
		rows.add(getRowTotAzienda(rows));
		return rows;
	}
	
	private RowRateiAnalitici getRowTotAzienda(List<RowRateiAnalitici> rows) {
		RowRateiAnalitici rowTotAzienda = new RowRateiAnalitici("TOTALE");
		if (ListUtils.isNotEmpty(rows)) {
			// Keyed by description, so equal descriptions from different workers merge into one
			// line; LinkedHashMap keeps the order in which each description was first seen.
			Map<String, RowRateiAnaliticiDett> mapTot = new LinkedHashMap<String, RowRateiAnaliticiDett>();
			for (RowRateiAnalitici row : rows) {
				List<RowRateiAnaliticiDett> rowsDett = row.getRowsDettaglio();
				if (ListUtils.isNotEmpty(rowsDett)) {
					for (RowRateiAnaliticiDett rowDett : rowsDett) {
						String mapKey = rowDett.getDescrizione();
						if (mapTot.get(mapKey) == null)
							mapTot.put(mapKey, new RowRateiAnaliticiDett(mapKey));
						RowRateiAnaliticiDett entry = mapTot.get(mapKey);
						// Each amount is summed field by field through sumWithNull, e.g. due
						// amounts of 100 and 50 under the same description give a total of 150.
						entry.setDovutoImporto(MathUtils.sumWithNull(entry.getDovutoImporto(), rowDett.getDovutoImporto()));
						entry.setErogatoImporto(MathUtils.sumWithNull(entry.getErogatoImporto(), rowDett.getErogatoImporto()));
						entry.setResiduoImporto(MathUtils.sumWithNull(entry.getResiduoImporto(), rowDett.getResiduoImporto()));
						entry.setContributi(MathUtils.sumWithNull(entry.getContributi(), rowDett.getContributi()));
						entry.setInail(MathUtils.sumWithNull(entry.getInail(), rowDett.getInail()));
						entry.setTfr(MathUtils.sumWithNull(entry.getTfr(), rowDett.getTfr()));
						mapTot.put(mapKey, entry);
					}
				}
			}
			for (Map.Entry<String, RowRateiAnaliticiDett> entry : mapTot.entrySet()) {
				rowTotAzienda.addRowDettaglio(entry.getValue());
			}
		}
		return rowTotAzienda;
	}
	
}
