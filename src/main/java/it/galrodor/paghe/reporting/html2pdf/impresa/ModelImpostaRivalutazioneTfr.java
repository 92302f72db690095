/*
 * Builds a yearly report that compares, for each worker in force, the stored TFR revaluation and
 * substitute tax with values recomputed from the TFR fund. The previous year's net TFR is the base
 * that the recomputed index is applied to. getContext resets two running totals, fills them while
 * building the worker rows, and then reads them into a summary row, so that order of calls must be
 * kept.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelImpostaRivalutazioneTfr extends ReportModelMese {
	
	/**
	 * Derived once in the constructor as anno - 1; it selects the TfrAnno record whose net TFR is
	 * the amount being revalued.
	 */
	private int annoPrec = 0;
	/**
	 * Running totals of the stored and computed tax, kept as fields because getRowsLavoratori
	 * fills them and getRowRiepilogo reads them afterwards.
	 */
	private BigDecimal totImpostaSostApp = null;
	private BigDecimal totImpostaSostCalc = null;
	
	public ModelImpostaRivalutazioneTfr(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
		this.annoPrec = this.anno - 1;
	}
	
	@Override
	public String getTemplateName() {
		return "imposta-rivalutazione-tfr.twig";
	}
	
	@Override
	public String getOutFileName() {
		return anno + "_" + impresa.getDenominazione() + "_imposta_rivalutazione_tfr";
	}
	
	@Override
	public Map<String, Object> getContext() throws Exception {
		// Reset on each call so that building the context twice does not add the totals twice.
		totImpostaSostApp = null;
		totImpostaSostCalc = null;
		List<RowImpostaSostitutivaTfr> rowsLavoratori = getRowsLavoratori();
		RowImpostaSostitutivaTfrRiep rowRiepilogo = getRowRiepilogo();
		Map<String, Object> context = getDefaultContext();
		context.put("title", "imposta rivalutazione tfr");
		context.put("rows_lavoratori", rowsLavoratori);
		context.put("row_riepilogo", rowRiepilogo);
		return context;
	}
	
	private List<RowImpostaSostitutivaTfr> getRowsLavoratori() throws Exception {
		List<RowImpostaSostitutivaTfr> rows = new LinkedList<RowImpostaSostitutivaTfr>();
		List<Lavoratore> lavList = impresa.getLavoratoriInForzaPerAnno(anno);
		if (ListUtils.isNotEmpty(lavList)) {
			for (Lavoratore lav : lavList) {
				BigDecimal tfrAccantonato = null;
				BigDecimal indiceRivalutazApp = null;
				BigDecimal rivalutazLordaApp = null;
				BigDecimal impostaSostApp = null;
				BigDecimal indiceRivalutazCalc = null;
				BigDecimal rivalutazLordaCalc = null;
				BigDecimal impostaSostCalc = null;
				// A missing record for either year leaves the matching values null, and the row
				// still appears, with empty cells.
				TfrAnno tfrAnnoPrec = TfrAnno.get(lav, annoPrec);
				if (tfrAnnoPrec != null)
					tfrAccantonato = tfrAnnoPrec.getTfrnetto();
				TfrAnno tfrAnno = TfrAnno.get(lav, anno);
				if (tfrAnno != null) {
					indiceRivalutazApp = tfrAnno.getIndicerivalutazione();
					rivalutazLordaApp = tfrAnno.getRivalutazlorda();
					impostaSostApp = tfrAnno.getImpostasurivalutazione();
				}
				TfrFondo tfrFondo = new TfrFondo(lav, anno);
				if (tfrFondo != null) {
					// Computed chain, e.g. accumulated 1000 with index 0.02 gives a gross
					// revaluation of 20, and at a tax rate of 0.17 a tax of 3.40.
					indiceRivalutazCalc = TfrLiquidazione.calcIndiceTfr(tfrFondo.getCalTfrEnd());
					rivalutazLordaCalc = MathUtils.multiplyWithNull(tfrAccantonato, indiceRivalutazCalc);
					impostaSostCalc = MathUtils.multiplyWithNull(rivalutazLordaCalc, tfrFondo.getAliquotaImpostaSost());
				}
				totImpostaSostApp = MathUtils.sumWithNull(totImpostaSostApp, impostaSostApp);
				totImpostaSostCalc = MathUtils.sumWithNull(totImpostaSostCalc, impostaSostCalc);
				RowImpostaSostitutivaTfr row = new RowImpostaSostitutivaTfr(lav);
				row.setTfrAccantonato(tfrAccantonato);
				row.setIndiceRivalutazApp(indiceRivalutazApp);
				row.setRivalutazLordaApp(rivalutazLordaApp);
				row.setImpostaSostApp(impostaSostApp);
				row.setIndiceRivalutazCalc(indiceRivalutazCalc);
				row.setRivalutazLordaCalc(rivalutazLordaCalc);
				row.setImpostaSostCalc(impostaSostCalc);
				rows.add(row);
			}
		}
		return rows;
	}
	
	/**
	 * Must run after getRowsLavoratori, otherwise both totals are still null.
	 */
	private RowImpostaSostitutivaTfrRiep getRowRiepilogo() {
		RowImpostaSostitutivaTfrRiep row = new RowImpostaSostitutivaTfrRiep();
		row.setImpostaSostApp(totImpostaSostApp);
		row.setImpostaSostCalc(totImpostaSostCalc);
		return row;
	}
	
}
