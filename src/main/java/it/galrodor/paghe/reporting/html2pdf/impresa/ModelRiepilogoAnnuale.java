/*
 * Builds the data model for an annual payroll summary report rendered through the
 * riepilogo-annuale.twig template, for one of five subject types held in tipoSogg: the impresa, a
 * single lavoratore, a persona fisica, a centro di costo or a pat. Callers construct it with the
 * subject type, impresa and year, call the setter matching that type, and then ask for getContext
 * and getOutFileName. getContext first resolves the list of workers, then fills the map with
 * monthly tables from ImpresaRiepilogoData and with yearly reconciliation rows computed here from
 * each worker's Posizionefiscaleanno. The reconciliation figures pass between methods as
 * positional BigDecimal lists, so the order in which getQuadraturaValues and getAddizionaliValues
 * append must match the indices their readers use.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.CentrodicostoLavoratore;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportModel;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.ImpresaRiepilogoData;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Relies on the inherited tipoSogg, impresa and anno fields and on getDefaultContext from
 * ReportModelMese; the four subject fields below stay null unless their setter is called.
 */
public class ModelRiepilogoAnnuale extends ReportModelMese {

	private static final Logger LOGGER = Logger.getLogger(ModelRiepilogoAnnuale.class.getName()); 
	
	/**
	 * Subject filters for getContext: the first non-null one, checked in the order lavoratore,
	 * personaFisica, centroCosto, pat, decides which workers are summarised, and with none set the
	 * whole impresa for the year is used.
	 */
	private Lavoratore lavoratore = null;
	private Personafisica personaFisica = null;
	private Centrodicosto centroCosto = null;
	private String pat = null;
		
	/**
	 * Records only the subject type, impresa and year; the subject itself must be supplied
	 * afterwards through the matching setter, since getOutFileName dereferences it for the
	 * non-impresa types.
	 */
	public ModelRiepilogoAnnuale(ReportModel.TipoSogg tipoSogg, Impresa impresa, int anno) {
		super();
		this.tipoSogg = tipoSogg;
		this.impresa = impresa;
		this.anno = anno;		
	}
	
	/**
	 * Setting a worker makes getContext summarise just that worker, ahead of any persona, centro
	 * or pat also set.
	 */
	public void setLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}
	
	public void setPersonaFisica(Personafisica persona_fisica) {
		this.personaFisica = persona_fisica;
	}
	
	public void setCentroDiCosto(Centrodicosto centro_costo) {
		this.centroCosto = centro_costo;
	}
			
	/**
	 * A null or empty pat is ignored by getContext, which checks it with StringUtils.isNotEmpty.
	 */
	public void setPat(String pat) {
		this.pat = pat;
	}

	@Override
	public String getTemplateName() {
		return "riepilogo-annuale.twig";		
	}

	@Override
	public String getOutFileName() {
		// Picks the name from tipoSogg alone and returns null when tipoSogg is null or matches
		// none of the five branches. For example, an IMPRESA report for 2023 becomes the year, an
		// underscore, the impresa denominazione and _report_annuo_impresa. Each non-impresa branch
		// dereferences the object from its setter, so that setter must have been called; only the
		// pat branch passes its value through cleanFileName.
		String fileName = null;
		if (isTipoImpresa()) {
			fileName = anno + "_" + impresa.getDenominazione() + "_report_annuo_impresa";			
		} else if (isTipoLavoratore()) {
			// Appending the worker id keeps file names distinct for two workers with the same
			// surname and name in the same impresa and year.
			fileName = anno + "_" + impresa.getDenominazione() + "_" + lavoratore.getCognomeNome() + "_" + lavoratore.getIdlavoratore() + "_report_annuo_lavoratore";
		} else if (isTipoPersona()) {
			fileName = anno + "_" + personaFisica.getCognomeNome() + "_report_annuo_persona";
		} else if (isTipoCentroCosto()) {
			fileName = anno + "_" + centroCosto.toStringFull2() + "_report_centro_di_costo";
		} else if (isTipoPat()) {
			fileName = anno + "_" + impresa.getDenominazione() + "_pat_" + cleanFileName(this.pat) + "_report_annuo";
		}		
		return fileName;
	}

	@Override
	public Map<String, Object> getContext() {
		// The worker list follows which subject field is set, checked in this fixed order,
		// independently of tipoSogg, which only drives the file name.
		List<Lavoratore> lavoratori = null;
		if (lavoratore != null) {
			lavoratori = new ArrayList<Lavoratore>();
			lavoratori.add(this.lavoratore);
		} else if (this.personaFisica != null) {
			// For a persona fisica the workers come from the static
			// Impresa.getLavoratoriImpresaUnknown, which is not given this.impresa.
			lavoratori = Impresa.getLavoratoriImpresaUnknown(this.personaFisica, 0, this.anno);			
		} else if (this.centroCosto != null) {
			lavoratori = CentrodicostoLavoratore.getLavoratoriInForza(this.centroCosto, 0, this.anno);											
		} else if (StringUtils.isNotEmpty(this.pat)) {
			// The pat branch and the default branch call methods on this.impresa, so these paths
			// need a non-null impresa.
			lavoratori = this.impresa.getLavoratoriInForzaPerPat(this.pat, 0, this.anno);											
		} else {
			lavoratori = this.impresa.getLavoratoriInForzaPerAnno(this.anno);
		}
		// Starts from the inherited default context and adds the keys the template reads; the
		// three credit and bonus entries are null when the year falls outside their period, and
		// every computed entry derives from the same lavoratori list.
		Map<String, Object> context = getDefaultContext();
		context.put("title", "riepilogo annuale");
		context.put("lavoratore", lavoratore);
		context.put("persona_fisica", personaFisica);
		context.put("centro_costo", centroCosto);
		context.put("tables", getTables(lavoratori));
		context.put("quadrature", getQuadrature(lavoratori));
		context.put("quadratura_credito_art1", getQuadraturaCreditoArt1Row(lavoratori));		
		context.put("quadratura_bonus_irpef", getQuadraturBonusIrpefRow(lavoratori));
		context.put("quadratura_bonus_2025", getQuadraturBonus2025Row(lavoratori));
		context.put("addizionali", getAddizionali(lavoratori));
		return context;
	}
		
	/**
	 * Fetches the per-month data for all workers once and slices it into titled tables in a fixed
	 * order; each table keeps only the voci that have a positive value in some month, so a table
	 * can end up with no rows.
	 */
	private List<TableAnno> getTables(List<Lavoratore> lavoratori) {
		List<TableAnno> tables = new ArrayList<TableAnno>();		
		Map<Integer, Map<Riepilogo.Index, Object>> data = ImpresaRiepilogoData.getLavoratoriData(lavoratori, this.anno);				
		tables.add(new TableAnno("GENERALE", getRows(Riepilogo.Index.valuesGenerale(), data)));
		tables.add(new TableAnno("CONTRIBUZIONE", getRows(Riepilogo.Index.valuesContribuzioneECrediti(false), data)));
		// The three gestione-specific tables appear only when an impresa is present and its flag
		// is set; the remaining tables are always added, even for a persona or centro report.
		if(impresa != null) {
			if (this.impresa.isGestioneExEnpals()) {
				tables.add(new TableAnno("EXENPALS", getRows(Riepilogo.Index.valuesEnpals(), data)));			
			} 
			if (this.impresa.isGestioneExInpdap()) {
				tables.add(new TableAnno("EXINPDAP", getRows(Riepilogo.Index.valuesInpdapLav(), data)));						
			}			
			if(this.impresa.isGestioneEdilizia()){
				tables.add(new TableAnno("CASSA EDILE", getRows(Riepilogo.Index.valuesCnceLav(), data)));			
		}
					}						
		tables.add(new TableAnno("INAIL", getRows(Riepilogo.Index.valuesInail(), data)));							
		tables.add(new TableAnno("ASSENZA CON COPERTURA INPS", getRows(Riepilogo.Index.valuesAssenzeInps(), data)));
		tables.add(new TableAnno("ASSEGNI NUCLEO FAMILIARE", getRows(Riepilogo.Index.valuesAnf2(), data)));
		tables.add(new TableAnno("ALTRI CONTRIBUTI", getRows(Riepilogo.Index.valuesInpsAltroentePrev(), data)));		
		tables.add(new TableAnno("TASSAZIONE SEPARATA", getRows(Riepilogo.Index.valuesTassazSeparata(), data)));		
		tables.add(new TableAnno("TASSAZIONE", getRows(Riepilogo.Index.valuesTassazione(), data)));
		tables.add(new TableAnno("ADDIZIONALI", getRows(Riepilogo.Index.valuesAddizionali2(), data)));
		tables.add(new TableAnno("DAL LORDO AL NETTO", getRows(Riepilogo.Index.valuesSuNetto1(), data)));
		tables.add(new TableAnno("TFR", getRows(Riepilogo.Index.valuesTfr(), data)));	
		tables.add(new TableAnno("DATORE", getRows(Riepilogo.Index.valuesSituazioneAzienda(), data)));
		return tables;
	}
	
	/**
	 * Turns entries 0 to 10 of getQuadraturaValues into four rows: imponibile with only the dovuto
	 * column, IRPEF lorda and detrazioni with dovuto, pagato and residuo, and IRPEF netta, the
	 * only row here that also fills conguaglio.
	 */
	private List<RowRiepilogo> getQuadrature(List<Lavoratore> lavoratori) {
		List<RowRiepilogo> rows = new ArrayList<RowRiepilogo>();		
		
		List<BigDecimal> values = getQuadraturaValues(lavoratori);

		// These positions must match the order in which getQuadraturaValues appends its totals.
		BigDecimal totRedditoImponibileNetto =  values.get(0);
		BigDecimal totIrpefLordaDovuta =  values.get(1);
		BigDecimal totIrpefLordaPagata =  values.get(2);
		BigDecimal totIrpefLordaDiff =  values.get(3);
		BigDecimal totDetrazDovute =  values.get(4);
		BigDecimal totDetrazApplicate =  values.get(5);
		BigDecimal totDetrazDiff =  values.get(6);
		BigDecimal totIrpefNettaDovuta =  values.get(7);
		BigDecimal totIrpefNettaPagata =  values.get(8);
		BigDecimal totConguaglio =  values.get(9);
		BigDecimal totIrpefNettaDiff =  values.get(10);		
		
		RowRiepilogo rowImponibileFiscale = new RowRiepilogo();
		rowImponibileFiscale.setDescrizione("Imponibile fiscale");
		rowImponibileFiscale.setDovuto(totRedditoImponibileNetto);
		rows.add(rowImponibileFiscale);

		RowRiepilogo rowIrpefLorda = new RowRiepilogo();
		rowIrpefLorda.setDescrizione("Irpef lorda");
		rowIrpefLorda.setDovuto(totIrpefLordaDovuta);
		rowIrpefLorda.setPagato(totIrpefLordaPagata);		
		rowIrpefLorda.setResiduo(totIrpefLordaDiff);
		rows.add(rowIrpefLorda);
				
		RowRiepilogo rowDetrazioni = new RowRiepilogo();
		rowDetrazioni.setDescrizione("Detrazioni");
		rowDetrazioni.setDovuto(totDetrazDovute);
		rowDetrazioni.setPagato(totDetrazApplicate);		
		rowDetrazioni.setResiduo(totDetrazDiff);
		rows.add(rowDetrazioni);
		
		RowRiepilogo rowIrpefNetta = new RowRiepilogo();
		rowIrpefNetta.setDescrizione("Irpef netta");
		rowIrpefNetta.setDovuto(totIrpefNettaDovuta);
		rowIrpefNetta.setPagato(totIrpefNettaPagata);		
		rowIrpefNetta.setConguaglio(totConguaglio);
		rowIrpefNetta.setResiduo(totIrpefNettaDiff);
		rows.add(rowIrpefNetta);

		return rows;
	}
	
	/**
	 * Returns null, leaving the template entry empty, unless AltroRoot.isInPeriodoCreditoRenzi(0,
	 * anno) accepts the report year; otherwise it fills dovuto, applicato, conguaglio and residuo
	 * from entries 11 to 14.
	 */
	private RowRiepilogo getQuadraturaCreditoArt1Row(List<Lavoratore> lavoratori) {
		RowRiepilogo rowCreditoRenzi = null;
		
		List<BigDecimal> values = this.getQuadraturaValues(lavoratori);

		if (AltroRoot.isInPeriodoCreditoRenzi(0, this.anno)) {
			BigDecimal totRenziDovuto = values.get(11);
			BigDecimal totRenziApplicato = values.get(12);
			BigDecimal totRenziCong = values.get(13);
			BigDecimal totRenziDiff = values.get(14);

			rowCreditoRenzi = new RowRiepilogo();
			rowCreditoRenzi.setDescrizione("Credito art.1 DL.66/2014");
			rowCreditoRenzi.setDovuto(totRenziDovuto);
			rowCreditoRenzi.setApplicato(totRenziApplicato);		
			rowCreditoRenzi.setConguaglio(totRenziCong);
			rowCreditoRenzi.setResiduo(totRenziDiff);
		}
		return rowCreditoRenzi;
	}
	

	/**
	 * Same pattern as the art.1 credit row, gated by AltroRoot.isInPeriodoBonusCuneoFiscale and
	 * reading entries 15 to 18.
	 */
	private RowRiepilogo getQuadraturBonusIrpefRow(List<Lavoratore> lavoratori) {
		RowRiepilogo rowBonusIrpef = null;
		
		List<BigDecimal> values = this.getQuadraturaValues(lavoratori);

		if (AltroRoot.isInPeriodoBonusCuneoFiscale(0, this.anno)) {
			BigDecimal totBonusIrpefDovuto = values.get(15);			
			BigDecimal totBonusIrpefApplicato = values.get(16); 
			BigDecimal totBonusIrpefCong = values.get(17);
			BigDecimal totBonusIrpefDiff = values.get(18);

			rowBonusIrpef = new RowRiepilogo();
			rowBonusIrpef.setDescrizione("Trattamento integrativo L. 21/2020");
			rowBonusIrpef.setDovuto(totBonusIrpefDovuto);
			rowBonusIrpef.setApplicato(totBonusIrpefApplicato);		
			rowBonusIrpef.setConguaglio(totBonusIrpefCong);
			rowBonusIrpef.setResiduo(totBonusIrpefDiff);
		}
		return rowBonusIrpef;
	}
	
	
	/**
	 * Same pattern again for the bonus whose dovuto comes from getBonusIrpe2025fDovuto, gated by
	 * AltroRoot.isInPeriodoBonusFiscale2025 and reading the last four entries, 19 to 22.
	 */
	private RowRiepilogo getQuadraturBonus2025Row(List<Lavoratore> lavoratori) {
		RowRiepilogo rowBonusIrpef = null;
		
		List<BigDecimal> values = this.getQuadraturaValues(lavoratori);

		if (AltroRoot.isInPeriodoBonusFiscale2025(0, this.anno)) {
			BigDecimal totBonusIrpefDovuto = values.get(19);			
			BigDecimal totBonusIrpefApplicato = values.get(20); 
			BigDecimal totBonusIrpefCong = values.get(21);
			BigDecimal totBonusIrpefDiff = values.get(22);

			rowBonusIrpef = new RowRiepilogo();
			rowBonusIrpef.setDescrizione("Bonus L. 207/2024"); 
			rowBonusIrpef.setDovuto(totBonusIrpefDovuto);
			rowBonusIrpef.setApplicato(totBonusIrpefApplicato);		
			rowBonusIrpef.setConguaglio(totBonusIrpefCong);
			rowBonusIrpef.setResiduo(totBonusIrpefDiff);
		}
		return rowBonusIrpef;
	}
	

	/**
	 * Produces the surcharge rows: the first four use figures from the previous year's fiscal
	 * position and are labelled with annoPrec, the fifth is the anticipo of the report year
	 * itself. Only the comunale anticipo, comunale total and regionale rows carry a residuo; the
	 * saldo row and the current anticipo row leave it unset.
	 */
	private List<RowRiepilogo> getAddizionali(List<Lavoratore> lavoratori) {
		
		List<RowRiepilogo> rows = new ArrayList<RowRiepilogo>();
		
		// Yields anno minus one, the same year getAddizionaliValues uses for its previous-year
		// lookups.
		int annoPrec = getAnnoPrecedente(this.anno);	
		List<BigDecimal> values = this.getAddizionaliValues(lavoratori);
		
		// Positions follow the append order at the end of getAddizionaliValues.
		BigDecimal totAddizComAnticipoDovuta =  values.get(0);
		BigDecimal totAddizComAnticipoPagata =  values.get(1);
		BigDecimal totAddizComAnticipoDiff =  values.get(2);
		BigDecimal totAddizComSaldoDovuto =  values.get(3);
		BigDecimal totAddizComSaldoPagata =  values.get(4);
		BigDecimal totAddizComTotDovute =  values.get(5);
		BigDecimal totAddizComTotPagato =  values.get(6);
		BigDecimal totAddizComTotDiff =  values.get(7);
		BigDecimal totAddizRegDovute =  values.get(8);
		BigDecimal totAddizRegSaldoPagata =  values.get(9);
		BigDecimal totAddizRegDiff =  values.get(10);
		BigDecimal totAddizComAnticipoDovute =  values.get(11);
		BigDecimal totAddizComAnticipoPagataAnnoCorr =  values.get(12);
		BigDecimal totAddizComSaldoAcPagata =  values.get(13);
		BigDecimal totAddizRegSaldoAcPagata =  values.get(14);
		
		RowRiepilogo rowAddComAnticipo = new RowRiepilogo();
		rowAddComAnticipo.setDescrizione("Addiz. comunale anticipo " + annoPrec);		
		rowAddComAnticipo.setDovuto(totAddizComAnticipoDovuta);
		rowAddComAnticipo.setPagato(totAddizComAnticipoPagata);
		rowAddComAnticipo.setResiduo(totAddizComAnticipoDiff);
		rows.add(rowAddComAnticipo);

		RowRiepilogo rowAddComSaldo = new RowRiepilogo();
		rowAddComSaldo.setDescrizione("Addiz. comunale saldo " + annoPrec);
		rowAddComSaldo.setDovuto(totAddizComSaldoDovuto);
		rowAddComSaldo.setPagato(totAddizComSaldoPagata);			
		rows.add(rowAddComSaldo);

		RowRiepilogo rowAddComTot = new RowRiepilogo();		
		rowAddComTot.setDescrizione("Addiz. comunale tot. " + annoPrec);
		rowAddComTot.setDovuto(totAddizComTotDovute);
		rowAddComTot.setPagato(totAddizComTotPagato);
		rowAddComTot.setResiduo(totAddizComTotDiff);
		rows.add(rowAddComTot);
		
		RowRiepilogo rowAddReg = new RowRiepilogo();		
		rowAddReg.setDescrizione("Addiz. regionale " + annoPrec);
		rowAddReg.setDovuto(totAddizRegDovute);
		rowAddReg.setPagato(totAddizRegSaldoPagata);
		rowAddReg.setResiduo(totAddizRegDiff);
		rows.add(rowAddReg);
		
		RowRiepilogo rowAddComAnt = new RowRiepilogo();		
		rowAddComAnt.setDescrizione("Addiz. comunale anticipo " + this.anno);
		rowAddComAnt.setDovuto(totAddizComAnticipoDovute);
		rowAddComAnt.setPagato(totAddizComAnticipoPagataAnnoCorr);		
		rows.add(rowAddComAnt);
		
		// Le due righe seguenti vengono costruite ma non aggiunte al riepilogo
		RowRiepilogo rowAddComAc = new RowRiepilogo();		
		rowAddComAc.setDescrizione("Addiz. comunale saldo (ac) " + this.anno);
		rowAddComAc.setDovuto(null);
		rowAddComAc.setPagato(totAddizComSaldoAcPagata);		

		RowRiepilogo rowAddRegAc = new RowRiepilogo();		
		rowAddRegAc.setDescrizione("Addiz. regionale saldo (ac) " + this.anno);
		rowAddRegAc.setDovuto(null);
		rowAddRegAc.setPagato(totAddizRegSaldoAcPagata);		
		
		return rows;
	}	

	  /**
	   * Sums, over every worker with a Posizionefiscaleanno for the report year, what was due and
	   * what was paid for the municipal and regional surcharges, and appends fifteen totals in a
	   * fixed order. Dues for the previous year come from that position's getPrecedente, while
	   * paid amounts come from Irpef_Anno._getPagato lists. Workers without a position for the
	   * report year are skipped entirely, and a null list skips the loop so only the starting
	   * values are returned.
	   */
	  protected List<BigDecimal> getAddizionaliValues(List<Lavoratore> lavoratori) {
		  
		  List<BigDecimal> values = new ArrayList<BigDecimal>();
		  
		  // Year passed to Irpef_Anno.factory on the previous-year branch below.
		  int anno_prec = this.anno-1;

  	        BigDecimal tot_addiz_com_anticipo_dovuto = Consts.BD_ZERO;
	        BigDecimal tot_addiz_com_anticipo_pagata = Consts.BD_ZERO;	        
	        BigDecimal tot_addiz_com_anticipo_diff = Consts.BD_ZERO;

	        BigDecimal tot_addiz_com_saldo_dovuto = Consts.BD_ZERO;
	        BigDecimal tot_addiz_com_saldo_pagata = Consts.BD_ZERO;
	        
	        BigDecimal tot_addiz_com_tot_dovute = Consts.BD_ZERO;
	        BigDecimal tot_addiz_com_tot_pagato = Consts.BD_ZERO;	                
	        BigDecimal tot_addiz_com_tot_diff = Consts.BD_ZERO;
	                
	        BigDecimal tot_addiz_reg_dovute = Consts.BD_ZERO;
	        BigDecimal tot_addiz_reg_saldo_pagata = Consts.BD_ZERO;	        
	        BigDecimal tot_addiz_reg_diff = Consts.BD_ZERO;
	        
	        BigDecimal tot_tot4522 = Consts.BD_ZERO;
	        BigDecimal tot_tot4523 = Consts.BD_ZERO;

	        BigDecimal tot_addiz_com_anticipo_dovute = Consts.BD_ZERO;
	        BigDecimal tot_addiz_com_anticipo_pagata_anno_corr = Consts.BD_ZERO;
	        
	        if (lavoratori != null) {
	            for (Lavoratore lavoratore : lavoratori) {
	        		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lavoratore, this.anno);
	        		if (pfa != null) {
		            	BigDecimal addiz_com_anticipo_dovute = null;
		        		if (pfa != null) {	            		
		            		// Anticipo due in the report year, taken from the current position and
		            		// added to tot_addiz_com_anticipo_dovute at the end of the loop,
		            		// separately from the previous-year anticipo.
		            		addiz_com_anticipo_dovute = pfa._getAddizcomunaleAnticipoDovuto();
		            	}
	        			
		            	BigDecimal addiz_com_saldo_dovuto = null;
		            	BigDecimal addiz_reg_dovute = null;
		            	BigDecimal _addiz_com_tot_dovute = null;

	            		// Previous-year dues are read only when a previous position exists;
	            		// otherwise the saldo, regionale and total comunale dues stay null for
	            		// this worker.
	            		Posizionefiscaleanno pfa_prec = pfa.getPrecedente();
		            	if (pfa_prec != null) {	            		

		            		// Unlike the other dues, the previous-year anticipo due is added to
		            		// its total right here, so only workers with a previous position
		            		// contribute to it.
		            		tot_addiz_com_anticipo_dovuto = MathUtils.sumWithNull(tot_addiz_com_anticipo_dovuto, pfa_prec._getAddizcomunaleAnticipoDovuto());
		            		addiz_com_saldo_dovuto = pfa_prec._getAddizcomunaleSaldoResiduo();
		            		addiz_reg_dovute = pfa_prec._getAddizregionale();
		            		
		            		Irpef_Anno.factory(lavoratore, anno_prec);
		            		IrpefAddizionali irpefAddiz = IrpefAddizionali.factory(pfa_prec);
		            		try {
								// calcAddComunaleTot(true) supplies the total municipal surcharge
								// due; if it throws IrpefAddizException the message is logged at
								// SEVERE and this worker's total due stays null, while the
								// remaining steps and workers still run.
								_addiz_com_tot_dovute = irpefAddiz.calcAddComunaleTot(true);
							} catch (IrpefAddizException e) {
								LOGGER.severe(e.getStr());
							}

		            	} 

		            	// Paid amounts on the report-year position; only entry 2 is used, as the
		            	// comunale anticipo paid in this year, and a null list leaves it null.
		            	List<Money> l = Irpef_Anno._getPagato(pfa, 12);
		            	BigDecimal addiz_com_anticipo_pagata_anno_corr = null;
		            	if (l != null) {
		            		addiz_com_anticipo_pagata_anno_corr = Money.toBigDecimal(l.get(2));
		            	}

		            	BigDecimal addiz_com_anticipo_pagata = null;
		            	BigDecimal addiz_com_saldo_pagata = null;
		            	BigDecimal addiz_reg_saldo_pagata = null;
		            	
			            // Paid amounts on the previous-year position: entries 2, 3 and 4 are read
			            // as the comunale anticipo, comunale saldo and regionale paid.
			            List<Money> l_prec = Irpef_Anno._getPagato(pfa_prec, 12);		            
			            if (l_prec != null) {
			            	addiz_com_anticipo_pagata = Money.toBigDecimal(l_prec.get(2));
			            	addiz_com_saldo_pagata = Money.toBigDecimal(l_prec.get(3));
			            	addiz_reg_saldo_pagata = Money.toBigDecimal(l_prec.get(4));
			            }
			            
			            // Per-worker residuals: total comunale due minus anticipo plus saldo paid,
			            // and regionale due minus regionale paid. For example 400 due with 120 and
			            // 250 paid leaves 30; these per-worker differences are then summed into
			            // the totals.
			            BigDecimal addiz_com_tot_pagato = MathUtils.sumWithNull(addiz_com_anticipo_pagata, addiz_com_saldo_pagata); 
			            BigDecimal addiz_com_tot_diff = MathUtils.subtractWithNull(_addiz_com_tot_dovute, addiz_com_tot_pagato);		            
			            BigDecimal addiz_reg_diff = MathUtils.subtractWithNull(addiz_reg_dovute, addiz_reg_saldo_pagata);

			            tot_addiz_com_anticipo_pagata = MathUtils.sumWithNull(tot_addiz_com_anticipo_pagata, addiz_com_anticipo_pagata);
		                
		                tot_addiz_com_saldo_dovuto = MathUtils.sumWithNull(tot_addiz_com_saldo_dovuto, addiz_com_saldo_dovuto);
		                tot_addiz_com_saldo_pagata = MathUtils.sumWithNull(tot_addiz_com_saldo_pagata, addiz_com_saldo_pagata);
		                
		                tot_addiz_com_tot_dovute = MathUtils.sumWithNull(tot_addiz_com_tot_dovute, _addiz_com_tot_dovute);
		                tot_addiz_com_tot_pagato = MathUtils.sumWithNull(tot_addiz_com_tot_pagato, addiz_com_tot_pagato);
		                tot_addiz_com_tot_diff  = MathUtils.sumWithNull(tot_addiz_com_tot_diff, addiz_com_tot_diff);

		                tot_addiz_reg_dovute = MathUtils.sumWithNull(tot_addiz_reg_dovute, addiz_reg_dovute);	                
		                tot_addiz_reg_saldo_pagata = MathUtils.sumWithNull(tot_addiz_reg_saldo_pagata, addiz_reg_saldo_pagata);	                		                
		                tot_addiz_reg_diff = MathUtils.sumWithNull(tot_addiz_reg_diff, addiz_reg_diff);	                

		                tot_addiz_com_anticipo_dovute = MathUtils.sumWithNull(tot_addiz_com_anticipo_dovute, addiz_com_anticipo_dovute);	                
			            tot_addiz_com_anticipo_pagata_anno_corr = MathUtils.sumWithNull(tot_addiz_com_anticipo_pagata_anno_corr, addiz_com_anticipo_pagata_anno_corr);	                		                
			        }
		    	}
	        }

	        // The anticipo residual is taken once from the final totals rather than per worker;
	        // for example 300 due and 250 paid across all workers gives 50.
	        tot_addiz_com_anticipo_diff = MathUtils.subtractWithNull(tot_addiz_com_anticipo_dovuto, tot_addiz_com_anticipo_pagata);
            
        values.add(tot_addiz_com_anticipo_dovuto);
		values.add(tot_addiz_com_anticipo_pagata);
        values.add(tot_addiz_com_anticipo_diff);

		values.add(tot_addiz_com_saldo_dovuto);
		values.add(tot_addiz_com_saldo_pagata);

		values.add(tot_addiz_com_tot_dovute);
		values.add(tot_addiz_com_tot_pagato);
		values.add(tot_addiz_com_tot_diff);

		values.add(tot_addiz_reg_dovute);
		values.add(tot_addiz_reg_saldo_pagata);
		values.add(tot_addiz_reg_diff);

		values.add(tot_addiz_com_anticipo_dovute);
		values.add(tot_addiz_com_anticipo_pagata_anno_corr);

		values.add(tot_tot4522);
		values.add(tot_tot4523);
		
		return values;
    }
	
	/**
	 * Builds one RowAnno per voce in enumList, in that order, skipping any voce that isNotEmpty
	 * rejects. Months 1 to 12 are looked up as map keys; a missing month map, a missing value or a
	 * value that is not a BigDecimal becomes a null cell. The row total is not summed here but
	 * taken from ImpresaRiepilogoData.getTot for the same voce.
	 */
	private List<RowAnno> getRows(List<Riepilogo.Index> enumList, Map<Integer, Map<Riepilogo.Index, Object>> mapAnno) {
		List<RowAnno> rows = new ArrayList<RowAnno>();
		for (Riepilogo.Index ix : enumList) {
			if (isNotEmpty(mapAnno, ix)) {
				RowAnno row = new RowAnno();
				row.setDescrizione(ix.getDesc());
				for (int m = 1; m <= 12; m++) {
					BigDecimal value = null;					
					Map<Riepilogo.Index, Object> mapMese = mapAnno.get(m);
					if (mapMese != null) {
						Object objVal = mapMese.get(ix);
						if (objVal != null) {
							if(objVal instanceof BigDecimal){
								value = (BigDecimal) objVal;
						}
						}
					}
					row.setMeseValue(value, m);
				}
				BigDecimal tot = ImpresaRiepilogoData.getTot(mapAnno, ix);
				row.setTotale(tot);
				rows.add(row);
			}
		}
		return rows;
	}
	
	/**
	 * Builds a calendar in the given year and steps back one year, so 2024 gives 2023.
	 */
	private int getAnnoPrecedente(int anno) {
		Calendar current = DateUtils.createCal(1, 1, anno); 	
		current.add(Calendar.YEAR, -1);
		return current.get(Calendar.YEAR);
	}
	
	/**
	 * Indica se almeno un mese contiene un valore maggiore di zero per la voce indicata
	 */
	private boolean isNotEmpty(Map<Integer, Map<Riepilogo.Index, Object>> mapAnno, Riepilogo.Index ix) {
		// Values that are not BigDecimal never count, so a voce whose months hold only zeros,
		// negatives or other types is treated as empty and dropped from its table.
		boolean b = false;
		for (int m = 1; m <= 12; m++) {
			Map<Riepilogo.Index, Object> mapMese = mapAnno.get(m);
			if (mapMese != null) {
				Object value = mapMese.get(ix);
				if (value != null) {
					if(value instanceof BigDecimal) {
						BigDecimal bd = (BigDecimal) value;
						if (MathUtils.isGreaterThanZero(bd)) {
							b = true;
							break;
						}
					}
				}
			}				
		}
		return b;
	}
	
  /**
   * Walks the fiscal positions that ImpresaRiepilogoData.getPosizioneFiscaleAnno returns for the
   * workers and year, accumulating due, paid, conguaglio and residual totals for IRPEF and for
   * three credit or bonus measures. The result always has twenty-three entries: 0 to 10 for
   * imponibile, IRPEF lorda, detrazioni and IRPEF netta, then four each for the art.1 credit, the
   * cuneo fiscale bonus and the 2025 bonus, in dovuto, applicato, conguaglio, residuo order. A
   * null list skips the loop.
   */
  protected List<BigDecimal> getQuadraturaValues(List<Lavoratore> lavoratori) {

	  List<BigDecimal> values = new ArrayList<BigDecimal>();
	  
        BigDecimal totRedditoImponibileNetto = Consts.BD_ZERO;
        BigDecimal totIrpefLordaDovuta = Consts.BD_ZERO;
        BigDecimal totIrpefLordaPagata = Consts.BD_ZERO;
        BigDecimal totIrpefLordaDiff = Consts.BD_ZERO;
        
        BigDecimal totDetrazDovute = Consts.BD_ZERO;
        BigDecimal totDetrazApplicate = Consts.BD_ZERO;
        BigDecimal totDetrazDiff = Consts.BD_ZERO;
        
        BigDecimal totIrpefNettaDovuta = Consts.BD_ZERO;
        BigDecimal totIrpefNettaPagata = Consts.BD_ZERO;
        BigDecimal totConguaglio = Consts.BD_ZERO;
        BigDecimal totIrpefNettaDiff = Consts.BD_ZERO;
        
        BigDecimal totRenziDovuto = Consts.BD_ZERO;
        BigDecimal totRenziApplicato = Consts.BD_ZERO;
        BigDecimal totRenziCong = Consts.BD_ZERO;
        BigDecimal totRenziResiduo = Consts.BD_ZERO;
        
        BigDecimal _totBonusCuneoFiscaleDovuto = Consts.BD_ZERO;
        BigDecimal _totBonusCuneoFiscaleApplicato = Consts.BD_ZERO;
        BigDecimal _totBonusCuneoFiscaleCong = Consts.BD_ZERO;
        BigDecimal _totBonusCuneoFiscaleResiduo = Consts.BD_ZERO;

        BigDecimal totBonusFiscale2025Dovuto = Consts.BD_ZERO;
        BigDecimal totBonusFiscale2025Applicato  = Consts.BD_ZERO;
        BigDecimal totBonusFiscale2025Cong = Consts.BD_ZERO;
        BigDecimal totBonusFiscale2025Residuo = Consts.BD_ZERO;
    	        
        if (lavoratori != null) {
       		List<Posizionefiscaleanno> posizFiscali = ImpresaRiepilogoData.getPosizioneFiscaleAnno(lavoratori, this.anno);
       		
       		for(Posizionefiscaleanno pfa : posizFiscali) {
        		
        		Lavoratore lavoratore = pfa.getToLavoratore();
        		            	
        		Posizionefiscaleannodetraz pfaDetraz = Posizionefiscaleannodetraz.getOrCreate(pfa);
        		
        		// Paid list for the position: entry 0 is read as IRPEF lorda paid and entry 1 as
        		// netta paid; when the list is null both stay null.
        		List<Money> list = Irpef_Anno._getPagato(pfa, 12);
        		Money irpefLordaPagata = null;
            	Money irpefNettaPagata = null;
            	BigDecimal addizComAnticipoPagataAnnoCorr = null;
            	if (list != null) {
            		irpefLordaPagata = list.get(0);                		
            		irpefNettaPagata = list.get(1);
            		addizComAnticipoPagataAnnoCorr = Money.toBigDecimal(list.get(2));
            	}
            	
            	// Taxable income is the first element of the list returned by
            	// getImponibileIrpefEffettivoPiuCustom.
            	Money redditoImponibileNetto = pfa.getImponibileIrpefEffettivoPiuCustom(12).get(0);            		
            	Money irpefLordaDovuta = Money.euro(pfa.getImpostalordaDovuta());
            	Money irpefNettaDovuta = Money.euro(pfa.getImpostanettaDovuta());        		        		

            	// Lorda residual is due minus paid; the detrazioni residual below is spettanti
            	// minus applicate in the same way.
            	Money irpefLordaDiff = Money.subtractWithNull(irpefLordaDovuta, irpefLordaPagata);
            	
            	BigDecimal detrazApplicate = Money.toBigDecimal(pfa.refetchTotDetrazioniApplicateTot(12));
            	BigDecimal detrazDovute = pfaDetraz.getDetrazSpettanti();
            	BigDecimal detrazDiff = MathUtils.subtractWithNull(detrazDovute, detrazApplicate);

            	// The netta residual adds the payslip conguaglio to due minus paid, and the
            	// conguaglio is then negated before being totalled. For example due 1000, paid 900
            	// and a payslip conguaglio of 50 give a residual of 150 and a conguaglio column of
            	// -50.
            	BigDecimal irpefNettaDiff = MathUtils.subtractWithNull(Money.toBigDecimal(irpefNettaDovuta), Money.toBigDecimal(irpefNettaPagata));
            	BigDecimal conguaglio = Irpef_Anno.getConguaglioTotFromCedolino(lavoratore, this.anno);			            	
            	irpefNettaDiff = MathUtils.sumWithNull(irpefNettaDiff, conguaglio);
            	conguaglio = MathUtils.negate(conguaglio);
            	
        		totRedditoImponibileNetto = MathUtils.sumWithNull(totRedditoImponibileNetto, Money.toBigDecimal(redditoImponibileNetto));
        		totIrpefLordaDovuta = MathUtils.sumWithNull(totIrpefLordaDovuta, Money.toBigDecimal(irpefLordaDovuta));
        		totIrpefLordaPagata = MathUtils.sumWithNull(totIrpefLordaPagata, Money.toBigDecimal(irpefLordaPagata));
        		totIrpefLordaDiff = MathUtils.sumWithNull(totIrpefLordaDiff, Money.toBigDecimal(irpefLordaDiff));
        		        	    
        		totDetrazDovute = MathUtils.sumWithNull(totDetrazDovute, detrazDovute);
        		totDetrazApplicate = MathUtils.sumWithNull(totDetrazApplicate, detrazApplicate);
        		totDetrazDiff = MathUtils.sumWithNull(totDetrazDiff, detrazDiff);
        		        	    
        		totIrpefNettaDovuta = MathUtils.sumWithNull(totIrpefNettaDovuta, Money.toBigDecimal(irpefNettaDovuta));
        		totIrpefNettaPagata = MathUtils.sumWithNull(totIrpefNettaPagata, Money.toBigDecimal(irpefNettaPagata));
        		totConguaglio = MathUtils.sumWithNull(totConguaglio, conguaglio); 
        		totIrpefNettaDiff = MathUtils.sumWithNull(totIrpefNettaDiff, irpefNettaDiff);
        		        			            	        		
        		// The worker's payroll positions for the year are scanned once per measure, and
        		// each pass looks only at the months its own period check accepts.
        		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(lavoratore, this.anno);
        		if (posizioni != null) {
	        		for (Posizionelavoratore posLav : posizioni) {
	        			int mese = posLav.getMese();
	        			// Months in the credit period, or matched by Altro_2014.isLuglio2020, add
	        			// the applied amount and the net conguaglio, credit minus debit, read from
	        			// the three payslip element codes.
	        			if (AltroRoot.isInPeriodoCreditoRenzi(mese, anno) || Altro_2014.isLuglio2020(mese, anno)) {
	                        // Voci di cedolino: applicato, conguaglio a credito, conguaglio a debito
	                        Money cred_renzi_applicate = CedolinoElemento.getTot(posLav, 1121, 1);
	                        Money cred_renzi_cong_cred = CedolinoElemento.getTot(posLav, 1129, 1);
	                        Money cred_renzi_cong_deb = CedolinoElemento.getTot(posLav, 4512, 1);
	                        Money saldoCong = Money.subtractWithNull(cred_renzi_cong_cred, cred_renzi_cong_deb);
	                        totRenziApplicato = MathUtils.sumWithNull(totRenziApplicato, Money.getValue(cred_renzi_applicate));
	                        totRenziCong = MathUtils.sumWithNull(totRenziCong, Money.getValue(saldoCong));
	        			}
	        		}        	
        		}
        		
                // Amounts on the Posizionefiscaleannopagato record are added on top of the payslip
                // figures, so applicato combines both sources; the same record also feeds the two
                // bonus totals below.
                Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
                if(pfa_pagato != null) {
                	BigDecimal renziPagato = pfa_pagato.getCreditorenzi();
            		Money renzi_applicate_custom = Money.euro(renziPagato);
	            	totRenziApplicato = MathUtils.sumWithNull(totRenziApplicato, Money.getValue(renzi_applicate_custom));
                }

        		totRenziDovuto = MathUtils.sumWithNull(totRenziDovuto, pfa.getCreditorenziDovuto());
	            // The residuo is recomputed from running totals on every pass, so after the last
	            // position it equals total dovuto minus applicato plus conguaglio: 600 due, 500
	            // applied and 50 conguaglio leave 50.
	            totRenziResiduo = MathUtils.subtractWithNull(totRenziDovuto, MathUtils.sumWithNull(totRenziApplicato, totRenziCong));			      

	            if (posizioni != null) {
	        		for (Posizionelavoratore posLav : posizioni) {
	        			int mese = posLav.getMese();
	        			if (AltroRoot.isInPeriodoBonusCuneoFiscale(mese, anno)) {
	                        // Voci di cedolino: applicato, conguaglio a credito, conguaglio a debito
	                        Money applicate = CedolinoElemento.getTot(posLav, 1182, 1);
	                        Money cong_cred = CedolinoElemento.getTot(posLav, 1183, 1);
	                        Money cong_deb = CedolinoElemento.getTot(posLav, 4528, 1);
	                        _totBonusCuneoFiscaleApplicato = MathUtils.sumWithNull(_totBonusCuneoFiscaleApplicato, Money.getValue(applicate));
	                        Money saldoCong = Money.subtractWithNull(cong_cred, cong_deb);
	                        _totBonusCuneoFiscaleCong = MathUtils.sumWithNull(_totBonusCuneoFiscaleCong, Money.getValue(saldoCong));
	        			}
	                }        	
	            }

	            if(pfa_pagato != null) {
	            	BigDecimal bonusIrpefPagato = pfa_pagato.getBonusirpef(); 
	            	Money cuneo_fiscale__applicate_custom = Money.euro(bonusIrpefPagato);
	            	_totBonusCuneoFiscaleApplicato = MathUtils.sumWithNull(_totBonusCuneoFiscaleApplicato, Money.getValue(cuneo_fiscale__applicate_custom));
                }
	
	            // Dovuto comes from the fiscal position, and the residuo is rebuilt from the
	            // cumulative totals exactly as for the credit above.
	            _totBonusCuneoFiscaleDovuto = MathUtils.sumWithNull(_totBonusCuneoFiscaleDovuto, pfa.getBonusIrpefDovuto());
	            _totBonusCuneoFiscaleResiduo = MathUtils.subtractWithNull(_totBonusCuneoFiscaleDovuto, MathUtils.sumWithNull(_totBonusCuneoFiscaleApplicato, _totBonusCuneoFiscaleCong)); 

	            /* Bonus 2025 */
	            
	            if (posizioni != null) {
	        		for (Posizionelavoratore posLav : posizioni) {
	        			int mese = posLav.getMese();
	        			// The 2025 bonus follows the same steps with its own three element codes
	        			// feeding applicate, cong_cred and cong_deb, then adds getBonusirpef2 from
	        			// the pagato record.
	        			if (AltroRoot.isInPeriodoBonusFiscale2025(mese, anno)) {
	                        Money applicate = CedolinoElemento.getTot(posLav, 1176, 1);
	                        Money cong_cred = CedolinoElemento.getTot(posLav, 1177, 1);
	                        Money cong_deb = CedolinoElemento.getTot(posLav, 4516, 1);
	                        totBonusFiscale2025Applicato = MathUtils.sumWithNull(totBonusFiscale2025Applicato, Money.getValue(applicate));
	                        Money saldoCong = Money.subtractWithNull(cong_cred, cong_deb);
	                        totBonusFiscale2025Cong = MathUtils.sumWithNull(totBonusFiscale2025Cong, Money.getValue(saldoCong));
	        			}
	                }        	
	            }

	            if(pfa_pagato != null) {
	            	BigDecimal bonusFiscale2025Pagato = pfa_pagato.getBonusirpef2(); 
	            	Money bonusFiscale2025ApplicatoCustom = Money.euro(bonusFiscale2025Pagato);
	            	totBonusFiscale2025Applicato = MathUtils.sumWithNull(totBonusFiscale2025Applicato, Money.getValue(bonusFiscale2025ApplicatoCustom));
                }
	
	            totBonusFiscale2025Dovuto = MathUtils.sumWithNull(totBonusFiscale2025Dovuto, pfa.getBonusIrpe2025fDovuto());
	            totBonusFiscale2025Residuo = MathUtils.subtractWithNull(totBonusFiscale2025Dovuto, MathUtils.sumWithNull(totBonusFiscale2025Applicato, totBonusFiscale2025Cong)); 

        	}            	    	        	
	    }
        
	    // This append order is the index contract read by getQuadrature and the three optional-row
	    // methods.
	    values.add(totRedditoImponibileNetto);
	    values.add(totIrpefLordaDovuta);
	    values.add(totIrpefLordaPagata);
	    values.add(totIrpefLordaDiff);
	    values.add(totDetrazDovute);
	    values.add(totDetrazApplicate);
	    values.add(totDetrazDiff);
	    values.add(totIrpefNettaDovuta);
	    values.add(totIrpefNettaPagata);
	    values.add(totConguaglio);
	    values.add(totIrpefNettaDiff);
	    values.add(totRenziDovuto);
	    values.add(totRenziApplicato);
	    values.add(totRenziCong);
	    values.add(totRenziResiduo);
	    values.add(_totBonusCuneoFiscaleDovuto);
	    values.add(_totBonusCuneoFiscaleApplicato);
	    values.add(_totBonusCuneoFiscaleCong);
	    values.add(_totBonusCuneoFiscaleResiduo);
	    values.add(totBonusFiscale2025Dovuto);
	    values.add(totBonusFiscale2025Applicato);
	    values.add(totBonusFiscale2025Cong);
	    values.add(totBonusFiscale2025Residuo);

	    return values;
   }
			
	/**
	 * Null-safe type checks used by getOutFileName; a null tipoSogg makes all five return false.
	 */
	private boolean isTipoImpresa() {
		return tipoSogg != null && tipoSogg.equals(ReportModel.TipoSogg.IMPRESA);
	}
	
	private boolean isTipoLavoratore() {
		return tipoSogg != null && tipoSogg.equals(ReportModel.TipoSogg.LAVORATORE);
	}

	private boolean isTipoPersona() {
		return tipoSogg != null && tipoSogg.equals(ReportModel.TipoSogg.PERSONA);
	}	
	
	private boolean isTipoCentroCosto() {
		return tipoSogg != null && tipoSogg.equals(ReportModel.TipoSogg.CENTRO_COSTO);
	}	
	
	private boolean isTipoPat() {
		return tipoSogg != null && tipoSogg.equals(ReportModel.TipoSogg.PAT);
	}		
	
}
