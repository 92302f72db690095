/*
 * Builds the data for the monthly employee deductions report: three TableDetrazioni named dovuto,
 * applicato and residuo, put into the template context together with the worker and a year flag.
 * The dovuto table holds at most one annual row read from the worker's yearly fiscal position. The
 * applicato table holds twelve monthly rows summed from the monthly fiscal position records, plus
 * a Totale row. The residuo table subtracts applicato's last row from dovuto's last row, so the
 * other two tables must be built before it.
 */
package it.galrodor.paghe.reporting.html2pdf.lavoratore.detrazioni;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Prospetto mensile calcolo detrazioni per reddito lavoro dipendente
 * 
 * 
 */
public class ModelDetrazioniLavoratore extends ReportModelMese {
	
	/**
	 * Worker whose deductions are reported; it is set only by the constructor and used both for
	 * the fiscal lookups and for the output file name.
	 */
	private Lavoratore lavoratore = null;
				
	/**
	 * Stores the company and year in fields inherited from ReportModelMese, which getOutFileName
	 * and the lookups read; no data is loaded until getContext runs.
	 */
	public ModelDetrazioniLavoratore(Impresa impresa, Lavoratore lav, int anno){
		super();
		
		this.impresa = impresa;
		this.lavoratore = lav;
		this.anno = anno;
	}

	@Override
	public String getTemplateName() {
		return "detrazioni.twig";
	}
	
	@Override
	public String getOutFileName() {		
		// Joins the company name, worker name, a fixed tag and the year with underscores, so year
		// 2024 gives a name ending in _detrazioni_2024; no extension is added here.
		return "" + impresa.getDenominazione() + "_" + lavoratore.getCognomeNome() + "_detrazioni_" + anno;
	}
	
	@Override
	public Map<String, Object> getContext() {

		// Dovuto and applicato are built first because getTableResiduo reads the last row of each.
		TableDetrazioni tableDovuto = getTableDovuto();
		TableDetrazioni tableApplicato = getTableApplicato();
		TableDetrazioni tableResiduo = getTableResiduo(tableDovuto, tableApplicato);
		
		// The list order dovuto, applicato, residuo is the order in which the template receives
		// the tables.
		List<TableDetrazioni> tables = new LinkedList<TableDetrazioni>();
		tables.add(tableDovuto);
		tables.add(tableApplicato);
		tables.add(tableResiduo);
				
		// True for 2024 and later, so 2023 gives false; it is only passed to the template, and no
		// calculation in this class depends on it.
		boolean bAnnoUlterioreDetraz = (anno >= 2024);
		
		// Starts from the inherited default context and adds the report-specific keys on top of
		// it.
		Map<String, Object> context = this.getDefaultContext();
		context.put("title", "detrazioni");
		context.put("lavoratore", lavoratore);	        
		context.put("is_anno_ulteriore_detraz", bAnnoUlterioreDetraz);	        
        context.put("tables", tables);       
		
		return context;
	}
	
	/**
	 * Builds the dovuto table from the worker's yearly fiscal position; when none exists for the
	 * year, the table has no rows and the Dovuto row of the residuo table stays empty.
	 */
	private TableDetrazioni getTableDovuto() {
		
		List<RowDetrazioni> rows = new LinkedList<RowDetrazioni>();
		Posizionefiscaleannodetraz pfaDetraz = Posizionefiscaleannodetraz.get(lavoratore, anno);
		if(pfaDetraz != null) {

			BigDecimal totReddLavDip = pfaDetraz.getDetrazredditolavoro();
			BigDecimal totUltDetraz = pfaDetraz.getDetrazulteriore();
			BigDecimal totFamCarico = pfaDetraz.getDetrazaltrifamiliari();
			BigDecimal totConiugeCarico = pfaDetraz.getDetrazconiuge();
			BigDecimal totFigliCarico = pfaDetraz.getDetrazfigli();
			BigDecimal totFamNum = pfaDetraz.getDetrazfamiglianumerosa();
			BigDecimal totAltriRedd = pfaDetraz.getDetrazredditoaltro();
			BigDecimal totOneriSost = pfaDetraz.getDetrazoneri();
			BigDecimal totAltreDetraz = pfaDetraz.getDetrazaltre();
			// The total is computed here through sumWithNull from the nine annual amounts rather
			// than read from the record, e.g. 1000, 200 and seven zeros give 1200.
			BigDecimal totale = MathUtils.sumWithNull(totReddLavDip, totUltDetraz, totFamCarico, totConiugeCarico, totFigliCarico, totFamNum, totAltriRedd, totOneriSost, totAltreDetraz);

			// A single row labelled with the year, e.g. Anno 2024; as the table's only row, it is
			// the last row that getTableResiduo reads.
			RowDetrazioni rowAnno = new RowDetrazioni("Anno " + anno);
			rowAnno.setRedditoLavoroDipendente(totReddLavDip);
			rowAnno.setUlterioreDetrazione(totUltDetraz);
			rowAnno.setFamiliariCarico(totFamCarico);
			rowAnno.setConiugeCarico(totConiugeCarico);
			rowAnno.setFigliCarico(totFigliCarico);
			rowAnno.setFamiglieNumerose(totFamNum);
			rowAnno.setAltriRedditi(totAltriRedd);
			rowAnno.setOneriSostenuti(totOneriSost);
			rowAnno.setAltreDetrazioni(totAltreDetraz);
			rowAnno.setTotale(totale);
			rows.add(rowAnno);
		}
		
		return new TableDetrazioni("dovuto", rows);
	}
	
	/**
	 * Builds the applicato table with one row per month from January to December plus a final
	 * Totale row, thirteen rows in all even when no month has records.
	 */
	private TableDetrazioni getTableApplicato() {
				
		List<RowDetrazioni> rows = new LinkedList<RowDetrazioni>();
		
		// Yearly accumulators start as null and receive each month's totals once that month has
		// been summed.
		BigDecimal totAnnoReddLavDip = null;
		BigDecimal totAnnoUltDetraz = null;
		BigDecimal totAnnoFamCarico = null;
		BigDecimal totAnnoConiugeCarico = null;
		BigDecimal totAnnoFigliCarico = null;
		BigDecimal totAnnoFamNum = null;
		BigDecimal totAnnoAltriRedd = null;
		BigDecimal totAnnoOneriSost = null;
		BigDecimal totAnnoAltreDetraz = null;
		BigDecimal totAnnoDetraz = null;
		
		// Months run from 1 to 12; the number is both the lookup key and, through month2StringIt,
		// the row label.
		for(int mese = 1; mese <= 12; mese++) {

			// Monthly accumulators are reset for every month; if the month has no records they
			// stay null and its row shows no values.
			BigDecimal totMeseReddLavDip = null;
			BigDecimal totMeseUltDetraz = null;
			BigDecimal totMeseFamCarico = null;
			BigDecimal totMeseConiugeCarico = null;
			BigDecimal totMeseFigliCarico = null;
			BigDecimal totMeseFamNum = null;
			BigDecimal totMeseAltriRedd = null;
			BigDecimal totMeseOneriSost = null;
			BigDecimal totMeseAltreDetraz = null;
			BigDecimal totMeseDetraz = null;

			List<Posizionefiscaledetraz> posFiscDetrList = Posizionefiscaledetraz.getList(lavoratore, mese, anno, false);
			if(ListUtils.isNotEmpty(posFiscDetrList)) {
				// Several records in the same month add up, e.g. two records with work-income
				// deductions of 50 and 30 give 80 for that month.
				for(Posizionefiscaledetraz posFiscDetr : posFiscDetrList) {
					
					totMeseReddLavDip = MathUtils.sumWithNull(totMeseReddLavDip, posFiscDetr.getDetrazredditolavoro());
					totMeseUltDetraz = MathUtils.sumWithNull(totMeseUltDetraz, posFiscDetr.getDetrazulteriore());
					totMeseFamCarico = MathUtils.sumWithNull(totMeseFamCarico, posFiscDetr.getDetrazaltrifamiliari());
					totMeseConiugeCarico = MathUtils.sumWithNull(totMeseConiugeCarico, posFiscDetr.getDetrazconiuge());
					totMeseFigliCarico = MathUtils.sumWithNull(totMeseFigliCarico, posFiscDetr.getDetrazfigli());
					totMeseFamNum = MathUtils.sumWithNull(totMeseFamNum, posFiscDetr.getDetrazfamiglianumerosa());
					totMeseAltriRedd = MathUtils.sumWithNull(totMeseAltriRedd, posFiscDetr.getDetrazredditoaltro());
					totMeseOneriSost = MathUtils.sumWithNull(totMeseOneriSost, posFiscDetr.getDetrazoneri());
					totMeseAltreDetraz = MathUtils.sumWithNull(totMeseAltreDetraz, posFiscDetr.getDetrazaltre());
					// The monthly total comes from each record's sumDetrazioni, not from adding up
					// the nine column totals computed above.
					totMeseDetraz = MathUtils.sumWithNull(totMeseDetraz, posFiscDetr.sumDetrazioni());
				}
			}
			
			// Adds the month into the year, e.g. 80 in March added to 120 already summed from
			// January and February gives 200.
			totAnnoReddLavDip = MathUtils.sumWithNull(totAnnoReddLavDip, totMeseReddLavDip);
			totAnnoUltDetraz = MathUtils.sumWithNull(totAnnoUltDetraz, totMeseUltDetraz);
			totAnnoFamCarico = MathUtils.sumWithNull(totAnnoFamCarico, totMeseFamCarico);
			totAnnoConiugeCarico = MathUtils.sumWithNull(totAnnoConiugeCarico, totMeseConiugeCarico);
			totAnnoFigliCarico = MathUtils.sumWithNull(totAnnoFigliCarico, totMeseFigliCarico);
			totAnnoFamNum = MathUtils.sumWithNull(totAnnoFamNum, totMeseFamNum);
			totAnnoAltriRedd = MathUtils.sumWithNull(totAnnoAltriRedd, totMeseAltriRedd);
			totAnnoOneriSost = MathUtils.sumWithNull(totAnnoOneriSost, totMeseOneriSost);
			totAnnoAltreDetraz = MathUtils.sumWithNull(totAnnoAltreDetraz, totMeseAltreDetraz);
			totAnnoDetraz = MathUtils.sumWithNull(totAnnoDetraz, totMeseDetraz);
						
			RowDetrazioni rowMese = new RowDetrazioni(ItalianBusinessCalendar.month2StringIt(mese));
			rowMese.setRedditoLavoroDipendente(totMeseReddLavDip);
			rowMese.setUlterioreDetrazione(totMeseUltDetraz);
			rowMese.setFamiliariCarico(totMeseFamCarico);
			rowMese.setConiugeCarico(totMeseConiugeCarico);
			rowMese.setFigliCarico(totMeseFigliCarico);
			rowMese.setFamiglieNumerose(totMeseFamNum);
			rowMese.setAltriRedditi(totMeseAltriRedd);
			rowMese.setOneriSostenuti(totMeseOneriSost);
			rowMese.setAltreDetrazioni(totMeseAltreDetraz);
			rowMese.setTotale(totMeseDetraz);
			rows.add(rowMese);
		}
		
		// Totale is appended last, so ListUtils.getLast in getTableResiduo picks up the yearly
		// sums rather than December.
		RowDetrazioni rowAnno = new RowDetrazioni("Totale");
		rowAnno.setRedditoLavoroDipendente(totAnnoReddLavDip);
		rowAnno.setUlterioreDetrazione(totAnnoUltDetraz);
		rowAnno.setFamiliariCarico(totAnnoFamCarico);
		rowAnno.setConiugeCarico(totAnnoConiugeCarico);
		rowAnno.setFigliCarico(totAnnoFigliCarico);
		rowAnno.setFamiglieNumerose(totAnnoFamNum);
		rowAnno.setAltriRedditi(totAnnoAltriRedd);
		rowAnno.setOneriSostenuti(totAnnoOneriSost);
		rowAnno.setAltreDetrazioni(totAnnoAltreDetraz);
		rowAnno.setTotale(totAnnoDetraz);
		rows.add(rowAnno);

		return new TableDetrazioni("applicato", rows);
	}
	
	/**
	 * Produces three rows, Dovuto, Applicato and Residuo, where Residuo is dovuto minus applicato,
	 * column by column.
	 */
	private TableDetrazioni getTableResiduo(TableDetrazioni tableDovuto, TableDetrazioni tableApplicato) {
				
		BigDecimal dovRedditoLavDip = null;
		BigDecimal dovUlterioreDetraz = null;
		BigDecimal dovFamCarico = null;
		BigDecimal dovConCarico = null;
		BigDecimal dovFigliCarico = null;
		BigDecimal dovFamNum = null;
		BigDecimal dovAltriRedd = null;
		BigDecimal dovOneriSost = null;
		BigDecimal dovAltreDetraz = null;
		BigDecimal dovTotale = null;
		
		// Dovuto has at most one row, so its last row is the annual row; if the table is empty,
		// every dov value stays null.
		RowDetrazioni lastRowDovuto =  ListUtils.getLast(tableDovuto.getRows());
		if(lastRowDovuto != null) {
			dovRedditoLavDip = lastRowDovuto.getRedditoLavoroDipendente();
			dovUlterioreDetraz = lastRowDovuto.getUlterioreDetrazione();
			dovFamCarico = lastRowDovuto.getFamiliariCarico();
			dovConCarico = lastRowDovuto.getConiugeCarico();
			dovFigliCarico = lastRowDovuto.getFigliCarico();
			dovFamNum = lastRowDovuto.getFamiglieNumerose();
			dovAltriRedd = lastRowDovuto.getAltriRedditi();
			dovOneriSost = lastRowDovuto.getOneriSostenuti();
			dovAltreDetraz = lastRowDovuto.getAltreDetrazioni();
			dovTotale = lastRowDovuto.getTotale();			
		}
		
		RowDetrazioni rowDovuto = new RowDetrazioni("Dovuto");
		rowDovuto.setRedditoLavoroDipendente(dovRedditoLavDip);
		rowDovuto.setUlterioreDetrazione(dovUlterioreDetraz);
		rowDovuto.setFamiliariCarico(dovFamCarico);
		rowDovuto.setConiugeCarico(dovConCarico);
		rowDovuto.setFigliCarico(dovFigliCarico);
		rowDovuto.setFamiglieNumerose(dovFamNum);
		rowDovuto.setAltriRedditi(dovAltriRedd);
		rowDovuto.setOneriSostenuti(dovOneriSost);
		rowDovuto.setAltreDetrazioni(dovAltreDetraz);
		rowDovuto.setTotale(dovTotale);
		
		BigDecimal appRedditoLavDip = null;
		BigDecimal appUlterioreDetraz = null;
		BigDecimal appFamCarico = null;
		BigDecimal appConCarico = null;
		BigDecimal appFigliCarico = null;
		BigDecimal appFamNum = null;
		BigDecimal appAltriRedd = null;
		BigDecimal appOneriSost = null;
		BigDecimal appAltreDetraz = null;
		BigDecimal appTotale = null;

		// The last applicato row is always the Totale row, because getTableApplicato appends it
		// after the twelve months.
		RowDetrazioni lastRowApplicato = ListUtils.getLast(tableApplicato.getRows());
		if(lastRowApplicato != null) {
			appRedditoLavDip = lastRowApplicato.getRedditoLavoroDipendente();
			appUlterioreDetraz = lastRowApplicato.getUlterioreDetrazione();
			appFamCarico = lastRowApplicato.getFamiliariCarico();
			appConCarico = lastRowApplicato.getConiugeCarico();
			appFigliCarico = lastRowApplicato.getFigliCarico();
			appFamNum = lastRowApplicato.getFamiglieNumerose();
			appAltriRedd = lastRowApplicato.getAltriRedditi();
			appOneriSost = lastRowApplicato.getOneriSostenuti();
			appAltreDetraz = lastRowApplicato.getAltreDetrazioni();
			appTotale = lastRowApplicato.getTotale();
		}
		
		RowDetrazioni rowApplicato = new RowDetrazioni("Applicato");
		rowApplicato.setRedditoLavoroDipendente(appRedditoLavDip);
		rowApplicato.setUlterioreDetrazione(appUlterioreDetraz);
		rowApplicato.setFamiliariCarico(appFamCarico);
		rowApplicato.setConiugeCarico(appConCarico);
		rowApplicato.setFigliCarico(appFigliCarico);
		rowApplicato.setFamiglieNumerose(appFamNum);
		rowApplicato.setAltriRedditi(appAltriRedd);
		rowApplicato.setOneriSostenuti(appOneriSost);
		rowApplicato.setAltreDetrazioni(appAltreDetraz);
		rowApplicato.setTotale(appTotale);
		
		// Subtracts applicato from dovuto for each column, e.g. 1200 due and 1000 applied leaves
		// 200, while 1000 due and 1050 applied gives -50.
		BigDecimal resRedditoLavDip = MathUtils.subtractWithNull(dovRedditoLavDip,  appRedditoLavDip);
		BigDecimal resUlterioreDetraz = MathUtils.subtractWithNull(dovUlterioreDetraz,  appUlterioreDetraz);
		BigDecimal resFamCarico = MathUtils.subtractWithNull(dovFamCarico,  appFamCarico);
		BigDecimal resConCarico = MathUtils.subtractWithNull(dovConCarico,  appConCarico);
		BigDecimal resFigliCarico = MathUtils.subtractWithNull(dovFigliCarico,  appFigliCarico);
		BigDecimal resFamNum = MathUtils.subtractWithNull(dovFamNum,  appFamNum);
		BigDecimal resAltriRedd = MathUtils.subtractWithNull(dovAltriRedd,  appAltriRedd);
		BigDecimal resOneriSost = MathUtils.subtractWithNull(dovOneriSost,  appOneriSost);
		BigDecimal resAltreDetraz = MathUtils.subtractWithNull(dovAltreDetraz,  appAltreDetraz);
		// The residual total is the difference of the two totals, so it follows the
		// sumDetrazioni-based applicato total rather than summing the residual columns.
		BigDecimal resTotale = MathUtils.subtractWithNull(dovTotale,  appTotale);
		
		RowDetrazioni rowResiduo = new RowDetrazioni("Residuo");
		rowResiduo.setRedditoLavoroDipendente(resRedditoLavDip);
		rowResiduo.setUlterioreDetrazione(resUlterioreDetraz);
		rowResiduo.setFamiliariCarico(resFamCarico);
		rowResiduo.setConiugeCarico(resConCarico);
		rowResiduo.setFigliCarico(resFigliCarico);
		rowResiduo.setFamiglieNumerose(resFamNum);
		rowResiduo.setAltriRedditi(resAltriRedd);
		rowResiduo.setOneriSostenuti(resOneriSost);
		rowResiduo.setAltreDetrazioni(resAltreDetraz);
		rowResiduo.setTotale(resTotale); 		
		
		// The rows are listed in the order Dovuto, Applicato, Residuo.
		List<RowDetrazioni> rows = new LinkedList<RowDetrazioni>();
		rows.add(rowDovuto);
		rows.add(rowApplicato);
		rows.add(rowResiduo);
		
		return new TableDetrazioni("residuo", rows);
	}
	
}
