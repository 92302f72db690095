/*
 * Builds the template context for a company's monthly pay report, grouping workers by company
 * site. getContext first builds one table per site through getTablesSedi, which fetches each
 * site's workers for the model's month and year and reads each worker's amount from a
 * SepaDisposizione. The same loop adds every amount into totImporti, which is then formatted into
 * the context.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.xml.sepa.SepaDisposizione;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelRetribuzioniMensili extends ReportModelMese {

	private Impresa impresa = null;
	/**
	 * Running total of the worker amounts summed so far; it stays null until an amount is added,
	 * and Money.formatAsStringDefaultZero then renders it as zero.
	 */
	private BigDecimal totImporti = null;

	public ModelRetribuzioniMensili(Impresa impresa, int anno, int mese) {
		super();
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
	}

	@Override
	public String getTemplateName() {
		return "retribuzioni-mensili.twig";
	}

	@Override
	public String getOutFileName() {
		// Example: year 2023, month 4 and denomination X give "2023_4_X_retribuzioni_mensili"; the
		// month is not zero-padded.
		String name = anno + "_" + mese + "_";
		name += impresa.getDenominazione() + "_retribuzioni_mensili";
		return name;
	}

	@Override
	public Map<String, Object> getContext() {

		// This must run before totImporti is read below, because the total is filled in while the
		// rows are built.
		List<TableSedeRetribuzioni> tablesSedi = getTablesSedi();
		
		Map<String, Object> context = getDefaultContext();
		context.put("title", "retribuzioni mensili");
		context.put("tables_sedi", tablesSedi);
		context.put("totImporti", Money.formatAsStringDefaultZero(this.totImporti));
		return context;
	}

	private List<TableSedeRetribuzioni> getTablesSedi() {
		List<TableSedeRetribuzioni> tablesSedi = new ArrayList<TableSedeRetribuzioni>();
		List<Sedeimpresa> sedi = Sedeimpresa.getAll(this.impresa);
		if (ListUtils.isNotEmpty(sedi)) {
			for (Sedeimpresa sede : sedi) {
				List<RowLavoratoreRetribuzione> rowsRetrib = getRowsRetribuzioni(sede);
				// Sites with no workers for the period get no table, so the list can be empty even
				// when the company has sites.
				if (ListUtils.isNotEmpty(rowsRetrib)) {
					TableSedeRetribuzioni tableSede = new TableSedeRetribuzioni(sede);
					tableSede.setRows(rowsRetrib);
					tablesSedi.add(tableSede);
				}
			}
		}
		return tablesSedi;
	}

	private List<RowLavoratoreRetribuzione> getRowsRetribuzioni(Sedeimpresa sede) {
		List<RowLavoratoreRetribuzione> rows = new ArrayList<RowLavoratoreRetribuzione>();
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(this.impresa, this.mese, this.anno, sede);
		if(ListUtils.isNotEmpty(lavoratori)){
			for (Lavoratore lavoratore : lavoratori) {
				SepaDisposizione sepa = new SepaDisposizione(lavoratore, this.anno, this.mese);
				RowLavoratoreRetribuzione row = new RowLavoratoreRetribuzione(lavoratore);
				BigDecimal importo = sepa.getImporto();
				row.setImporto(importo); 
				rows.add(row);
				// sumWithNull is used so the total can start from null on the first worker.
				this.totImporti = MathUtils.sumWithNull(this.totImporti, importo);
			}
		}
		return rows;
	}

}
