/*
 * Builds the template context for the employee cost report over the model's time interval.
 * getContext asks one yes/no question and passes the answer to getTablesCosto. getTablesCosto asks
 * CostoDipendenteAzienda for two per-worker cost maps, permanent workers first and fixed-term
 * workers second, and turns each map into rows through getRowsCosto. A table is added only when
 * its row list is not empty, so the permanent-contract table always comes before the fixed-term
 * one. Each table holds one row per worker followed by a summary row.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.costodipendenti;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CostoDipendente.Index;
import it.galrodor.paghe.logic.cedolino.CostoDipendenteAzienda;
import it.galrodor.paghe.reporting.html2pdf.ReportModelPeriodo;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ModelCostoDipendenti extends ReportModelPeriodo {

	public ModelCostoDipendenti(Impresa impresa, TimeInterval timeInterval) {
		super(impresa, timeInterval);
	}

	@Override
	public String getTemplateName() {
		return "costo-dipendenti.twig";
	}

	@Override
	public String getOutFileName() {
		// The name takes the form costo_dipendenti_<denominazione>_dal_dd_MM_yyyy_al_dd_MM_yyyy. A
		// null denominazione appears as the text "null", because string concatenation converts it
		// that way.
		String name = "costo_dipendenti_" + impresa.getDenominazione() + "_";
		name += "dal_" + DateUtils.date2String(timeInterval.getDateStart(), "dd_MM_yyyy"); 
		name += "_al_" + DateUtils.date2String(timeInterval.getDateEnd(), "dd_MM_yyyy"); 
		return name;
	}

	@Override
	public Map<String, Object> getContext() {
		// The answer decides, for both cost maps, whether rates accrued in earlier years are
		// included. The call sits inside getContext, so the prompt is shown again every time the
		// context is built.
		boolean includiResiduoPrec = Global.showConfirm("Vuoi includere i ratei maturati negli anni precedenti ?");
		Map<String, Object> context = getDefaultContext();
		context.put("title", "costo dipendenti");
		context.put("tables_costo", getTablesCosto(includiResiduoPrec));
		return context;
	}
	
	private List<TableCostoLav> getTablesCosto(boolean includiResiduoPrec) {
		List<TableCostoLav> tables = new LinkedList<TableCostoLav>();
		// One CostoDipendenteAzienda instance serves both queries, so both tables are computed for
		// the same impresa and interval.
		CostoDipendenteAzienda costi = new CostoDipendenteAzienda(impresa);
		
		Map<Subordinato, Map<Index, BigDecimal>> mapTempoIndet = costi.getMapCostoLavoroTempoIndet(timeInterval, includiResiduoPrec);
		List<RowCostoLav> rowsCostoTempoIndet = getRowsCosto(mapTempoIndet);
		if (ListUtils.isNotEmpty(rowsCostoTempoIndet)) {
			tables.add(new TableCostoLav("Dipendenti a tempo indeterminato", rowsCostoTempoIndet));
		}	
	
		Map<Subordinato, Map<Index, BigDecimal>> mapTempoDet = costi.getMapCostoLavoroTempoDet(timeInterval, includiResiduoPrec);
		List<RowCostoLav> rowsCostoTempoDet = getRowsCosto(mapTempoDet);
		if (ListUtils.isNotEmpty(rowsCostoTempoDet)) {
			tables.add(new TableCostoLav("Dipendenti a tempo determinato", rowsCostoTempoDet));
		}
		
		return tables;
	}

	/**
	 * Produces one RowCostoLav per map entry, in the map's own iteration order, and accumulates
	 * four running totals along the way. A final summary row carries those totals and has no
	 * worker.
	 */
	private List<RowCostoLav> getRowsCosto(
			Map<Subordinato, Map<Index, BigDecimal>> mapCosto) {
		List<RowCostoLav> rows = new LinkedList<RowCostoLav>();
		// The totals start as null rather than zero and are combined through
		// MathUtils.sumWithNull. If the map is empty, the summary row receives these initial
		// nulls.
		BigDecimal totRetribLorda = null;
		BigDecimal totContribDat = null;
		BigDecimal totTfrAccant = null;
		BigDecimal totFeriePermessi = null;
		for (Entry<Subordinato, Map<Index, BigDecimal>> entry : mapCosto.entrySet()) {
			Map<Index, BigDecimal> mapKeys = entry.getValue();
			// Map.get returns null for a cost index the worker's map lacks, and that null is
			// copied into the row unchanged.
			BigDecimal retribLorda = mapKeys.get(Index.COSTO_RETRIB_LORDA);
			BigDecimal contribDat = mapKeys.get(Index.COSTO_CONTRIB_DAT);
			BigDecimal tfrAccant = mapKeys.get(Index.COSTO_TFR_ACCANT);
			BigDecimal feriePermessi = mapKeys.get(Index.COSTO_FERIE_PERMESSI);
			
			totRetribLorda = MathUtils.sumWithNull(totRetribLorda, retribLorda);
			totContribDat = MathUtils.sumWithNull(totContribDat, contribDat);
			totTfrAccant = MathUtils.sumWithNull(totTfrAccant, tfrAccant);
			totFeriePermessi = MathUtils.sumWithNull(totFeriePermessi, feriePermessi);
			
			// Dettaglio lavoratore
			RowCostoLav row = new RowCostoLav(entry.getKey().getToLavoratore());
			row.setRetribuzioneLorda(retribLorda);
			row.setContributiDatore(contribDat);
			row.setTfrAccantonato(tfrAccant);
			row.setFeriePermessi(feriePermessi);
			rows.add(row);				
		}
		// Riepilogo
		RowCostoLav rowTot = new RowCostoLav(null);
		rowTot.setRetribuzioneLorda(totRetribLorda);
		rowTot.setContributiDatore(totContribDat);
		rowTot.setTfrAccantonato(totTfrAccant);
		rowTot.setFeriePermessi(totFeriePermessi);
		rows.add(rowTot);
		return rows;
	}

	
	

}
