/*
 * Gathers, at construction time, one worker's figures for a substitute declaration covering a
 * reference year, and hands them to the cu-dichiarazione-sostitutiva template. The constructor
 * stores the worker and the years, then calls fetchData. fetchData fills the period bounds and the
 * totals from the worker's contribution, position, payslip and tax-year records. getContext and
 * the getters only read those fields, so nothing is recomputed later. The model year is always the
 * reference year plus one.
 */
package it.galrodor.paghe.reporting.html2pdf.cu;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ModelDichiarazioneSostitutiva extends ReportModelMese{

	private static final Logger LOGGER = Logger.getLogger(ModelDichiarazioneSostitutiva.class.getName());
	
	private Lavoratore lav = null;
	private int annoRiferimento = 0;
	private int annoModello = 0;
	
	private Date dataDal = null;
	private Date dataAl = null;
	/**
	 * These totals stay null rather than zero when there is nothing to add, so the template can
	 * receive a formatted null.
	 */
	private BigDecimal totRetribLorda = null;	
	private BigDecimal totContribPrev = null;
	private BigDecimal totRetribNetta = null;
	private BigDecimal totCompetTfr = null;
	private Short ggDetraz = null;
	
	public ModelDichiarazioneSostitutiva(Impresa impresa, Lavoratore lav, int annoRiferimento) {
		super();
		this.impresa = impresa;
		this.lav = lav;
		this.annoRiferimento = annoRiferimento;
		this.annoModello = this.annoRiferimento + 1;
		// This call must stay last, because fetchData reads lav and annoRiferimento, which are
		// assigned just above.
		fetchData();
	}

	@Override
	public String getTemplateName() {
		return "cu-dichiarazione-sostitutiva.twig";
	}

	@Override
	public String getOutFileName() {
		return Cu.getFileNamePerDicSostitutiva(annoModello, impresa, lav, "Dichiarazione_sostitutiva");
	}

	@Override
	public Map<String, Object> getContext() {
		Map<String,Object> context = this.getDefaultContext();
		context.put("anno_modello", this.annoModello);
		context.put("anno_riferimento", this.annoRiferimento);
		context.put("lavoratore", this.lav);
		// Each value goes through the inherited formatValue with the matching Riepilogo cell type
		// before reaching the template, instead of being passed as a raw Date, BigDecimal or
		// Short.
		context.put("data_dal", formatValue(getDataDal(), Riepilogo.CellType.DATE));
		context.put("data_al", formatValue(getDataAl(), Riepilogo.CellType.DATE));
		context.put("retrib_lorda", formatValue(getTotRetribLorda(), Riepilogo.CellType.MONEY));
		context.put("contrib_prev", formatValue(getTotContribPrev(), Riepilogo.CellType.MONEY));
		context.put("retrib_netta",formatValue(getTotRetribNetta(), Riepilogo.CellType.MONEY));
		context.put("compet_tfr", formatValue(getTotCompetTfr(), Riepilogo.CellType.MONEY));
		context.put("gg_detraz", formatValue(getGgDetraz(), Riepilogo.CellType.INTEGER));
		return context;
	}

	private void fetchData() {

		BigDecimal tfrAnt = null;
		BigDecimal tfrLiq = null;
		BigDecimal rfrRateo = null;
		
		this.dataDal = lav.getAssunzionedata();
		// The hire date is kept only if it falls in the reference year. A null date, or one from
		// an earlier year, starts the period on the first day of annoRiferimento. For example, a
		// worker hired two years before the reference year gets that year's first day.
		if(this.dataDal==null || DateUtils.getYear(dataDal).intValue() != annoRiferimento){
			this.dataDal = DateUtils.getFirstDayOfTheYearDate(annoRiferimento);
		}
		this.dataAl = lav.getCessazionedata();
		// The same rule applies to the end: a missing termination date, or one in another year,
		// closes the period on the last day of annoRiferimento.
		if(this.dataAl == null || DateUtils.getYear(dataAl).intValue() != annoRiferimento){
			this.dataAl = DateUtils.getLastDayOfTheYearDate(annoRiferimento);
		}
		BigDecimal contribCaricoLav = Posizioneprevidenziale.fetchContributiCaricoLav(lav, annoRiferimento);
		this.totContribPrev = contribCaricoLav; 
	
		/**
		 * Tfr anticipo in busta
		 */
		List<Integer> listTfrAnt = new ArrayList<Integer>();
		// The ids in these lists filter CedolinoElemento.getList for each position. The advance
		// and liquidation lists hold one fixed id each, while the rateo ids come from TfrMese.
		listTfrAnt.add(3208);

		/**
		 * Tfr liquidazione
		 */
		List<Integer> listTfrLiq = new ArrayList<Integer>();
		listTfrLiq.add(3240);

		/**
		 * Tfr rateo
		 */
		List<Integer> listTfrRateo = TfrMese.getIdRateoTfrInBusta();
		
		// If this list is null or empty, the gross, net and TFR totals all stay null.
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, 0, annoRiferimento);
		if(ListUtils.isNotEmpty(posLavList)){
			for (Posizionelavoratore posLav : posLavList) {
				List<Cedolino> cedolini = posLav.getCedolinoArray();
				if(ListUtils.isNotEmpty(cedolini)){
					for (Cedolino cedolino : cedolini) {
						BigDecimal retribLorda = cedolino.getTotaleretriblorda();
						BigDecimal retribNetta = cedolino.getTotaleretribnetta();
						// Gross and net totals add up every payslip of every position, starting
						// from null and going through MathUtils.sumWithNull.
						this.totRetribLorda = MathUtils.sumWithNull(this.totRetribLorda, retribLorda);
						this.totRetribNetta = MathUtils.sumWithNull(this.totRetribNetta, retribNetta);
					}
				}

				// The three TFR components are kept as separate running totals across positions,
				// each taken from the Money value returned by getTot.
				Money tfrAntMese = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, listTfrAnt, 1));
				tfrAnt = MathUtils.sumWithNull(tfrAnt, tfrAntMese.getValue());
				
				Money tfrLiqMese = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, listTfrLiq, 1));
				tfrLiq = MathUtils.sumWithNull(tfrLiq, tfrLiqMese.getValue());
				
				Money rfrRateoMese = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, listTfrRateo, 1));
				rfrRateo = MathUtils.sumWithNull(rfrRateo, rfrRateoMese.getValue());
				
				// This is recomputed on every pass from the three running totals, so after the
				// loop it holds their sum over all positions. For example, 100 of advance, 0 of
				// liquidation and 50 of rateo give 150.
				this.totCompetTfr = MathUtils.sumWithNull(tfrAnt, tfrLiq, rfrRateo);
			}
		}
		
		/**
		 * Detraz
		 */
		Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(lav, annoRiferimento);
		// The result of getOrCreate is still null-checked. Without a tax position or its
		// deductions record, ggDetraz stays null.
		if(pfa!=null){
			Posizionefiscaleannodetraz pfaDetraz = Posizionefiscaleannodetraz.get(pfa);
			if(pfaDetraz!=null){
				this.ggDetraz = pfaDetraz.fetchGglavoroTotAndAddCustom();
				// A total of 366 days is capped at 365. Any other count, including values below
				// 365, passes through unchanged.
				if(this.ggDetraz.shortValue()==366){
					this.ggDetraz = 365;
				}
			}
		}
		
	}
	
	public Date getDataDal() {
		return dataDal;
	}

	public Date getDataAl() {
		return dataAl;
	}

	public BigDecimal getTotRetribLorda() {
		return totRetribLorda;
	}

	public BigDecimal getTotContribPrev() {
		return totContribPrev;
	}
	
	public BigDecimal getTotRetribNetta() {
		return totRetribNetta;
	}

	public BigDecimal getTotCompetTfr() {
		return totCompetTfr;
	}
	
 	public Short getGgDetraz() {
		return ggDetraz;
	}

}
