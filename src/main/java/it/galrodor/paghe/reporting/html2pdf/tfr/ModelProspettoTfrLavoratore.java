/*
 * Builds the template context for a per-worker TFR statement covering a date range that is cut at
 * the cessation date or at the end of a selected year. The constructor fixes that interval and
 * prepares a TfrFondo and a TfrLiquidazione for its last year. getContext calls the private row
 * builders and stores their results under template keys. getRowsFineRapporto walks the interval
 * year by year and month by month, summing payroll-position amounts, and it also accumulates
 * punto810Tot, which getRowsTfrMaturato reads afterwards, so the builders must run in that order.
 * The remaining builders read totals from the fund, the liquidation and the stored liquidated
 * records.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.main.TfrAnniAnte2001;
import it.galrodor.paghe.logic.main.TfrAnniPost2000;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrAziendaanno;
import it.galrodor.paghe.logic.paghe.TfrImposta;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.impresa.RowAnno;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Report model for a single worker, built on the monthly report base class; the impresa field it
 * fills is inherited from ReportModelMese.
 */
public class ModelProspettoTfrLavoratore  extends ReportModelMese {

	/**
	 * Worker whose TFR data is read by every builder below; the constructor and getContext
	 * dereference it without a null check.
	 */
	private Lavoratore lavoratore = null;
	/**
	 * Requested start and end dates as passed in; the interval actually reported is held in ti.
	 */
	private Date dal = null;
	private Date al = null;	
	/**
	 * Reporting interval from dal to the normalized end date computed in the constructor; the row
	 * builders split and read it, not al.
	 */
	private TimeInterval ti = null;
	/**
	 * Fund and liquidation objects are both built for ultimoAnno, and the liquidation is created
	 * from this fund instance.
	 */
	private TfrFondo tfrFondo = null;
	private TfrLiquidazione tfrLiquidaz = null;
	/**
	 * Calendar year of the normalized interval end; getRowTfrResiduo and the non-liquidated branch
	 * of getRowsDeterminazioneImposta look up TfrAnno records by this year.
	 */
	private int ultimoAnno = 0;
	/**
	 * Running total for the CU810 row, left null by the constructor, filled by getRowsFineRapporto
	 * and then read by getRowsTfrMaturato and getContext.
	 */
	private BigDecimal punto810Tot;
	
	public ModelProspettoTfrLavoratore(Impresa impresa, Lavoratore lav, Date dal, Date al, int annoSelezionato) {
			
		this.impresa = impresa;
		this.lavoratore = lav;
		this.dal = dal;
		this.al = al;
		
		// The start year is taken from the raw dal and is used only to check whether
		// annoSelezionato lies inside the range.
		int annoDal = DateUtils.getYear(this.dal);
		Date dataFineRapporto = lavoratore.getCessazionedata();
		Date alNormalizzato = this.al;
		// With no cessation date the end stays at al; otherwise the earlier of cessation and al is
		// used, so the report never runs past the end of employment.
		if(dataFineRapporto != null) {
			alNormalizzato = DateUtils.getMin(dataFineRapporto, this.al);
		}		
		int annoAl = DateUtils.getYear(alNormalizzato);
		// A selected year earlier than the end year, and not before the start year, truncates the
		// report to 31 December of that year. Example: dal 2018-03-01, al 2023-06-30, cessation
		// 2022-09-15 gives an end of 2022-09-15 and annoAl 2022; annoSelezionato 2020 moves the
		// end to 2020-12-31, while 2022 or 2017 leave it at 2022-09-15.
		if(annoSelezionato < annoAl && annoSelezionato >= annoDal) {
			alNormalizzato = DateUtils.getLastDayOfTheYearDate(annoSelezionato);
		}		
		
		this.ti = TimeInterval.factory(this.dal, alNormalizzato);	
		// ultimoAnno is read back from the built interval, so it matches the year of
		// alNormalizzato and drives the fund, the liquidation and the year lookups that follow.
		this.ultimoAnno = ti.getCalEnd().get(Calendar.YEAR);		
		this.tfrFondo = new TfrFondo(lavoratore, ultimoAnno);
		this.tfrLiquidaz = new TfrLiquidazione(tfrFondo);	
		// The liquidation's current month is set from the same normalized end date, so its
		// calculations stop at the month where the report ends.
		this.tfrLiquidaz.setMeseCorrente(DateUtils.getMese(alNormalizzato));
	}

	@Override		
	public String getTemplateName() {
		// Name of the template that consumes the keys put into the context by getContext.
		return "prospetto-fine-rapporto-lav.twig";		
	}

	@Override
	public String getOutFileName() {							
		// Output name is company name, worker surname and name, and a fixed suffix, joined by
		// underscores.
		return this.impresa.getDenominazione() + "_" + this.lavoratore.getCognomeNome() + "_prospetto_tfr";		
	}

	@Override
	public Map<String, Object> getContext() {
		
		// Starts from the base class defaults, so those entries are still present when the try
		// block below fails part way.
		Map<String, Object> context = getDefaultContext();	
		
		try {			
			int anzianitaAnni = 0;
			int anzianitaMesi = 0;
			// Seniority stays at zero years and zero months when no Subordinato exists for this
			// worker id; otherwise it is measured up to the end of the normalized interval.
			Subordinato sub = Subordinato.getSubordinato(this.lavoratore.getIdlavoratore());
			if(sub != null) {
				anzianitaAnni = sub.calcAnzianitaAnni(this.ti.getDateEnd());
				anzianitaMesi = sub.calcAnzianitaMesi(this.ti.getDateEnd());	
			}		

			// getRowsFineRapporto must run before getRowsTfrMaturato because it fills punto810Tot,
			// which the CU810 row reads.
			List<RowAnnoFineRapporto> rowsFineRapp = getRowsFineRapporto();
			List<RowTfrPrePost2000> rowsTfrMaturato = getRowsTfrMaturato();
			RowTfrAliquotaDeterm rowDetermAliq = getRowDeterminazioneAliquota();
			RowTfrResiduo rowTfrResiduo = getRowTfrResiduo();
			List<RowTfrPrePost2000> rowsDetermImposta = getRowsDeterminazioneImposta();			
		
			context.put("dal_str", DateUtils.date2String(this.ti.getDateStart()));
			context.put("al_str", DateUtils.date2String(this.ti.getDateEnd()));
			context.put("title", "prospetto individuale trattamento fine rapporto");			
			context.put("lavoratore", this.lavoratore);
			context.put("data_cessazione", DateUtils.date2String(lavoratore.getCessazionedata()));
			context.put("anzianita_anni", anzianitaAnni);
			context.put("anzianita_mesi", anzianitaMesi);					
			context.put("rows_fine_rapp", rowsFineRapp);
			context.put("rows_tfr_maturato", rowsTfrMaturato);		
			context.put("row_determ_aliq", rowDetermAliq);
			context.put("row_tfr_residuo", rowTfrResiduo);			
			context.put("rows_determ_imposta", rowsDetermImposta);	
			context.put("punto810", this.punto810Tot);
		} catch (IllegalConfigException e) {
			e.printStackTrace();
		}
		
		return context;
	}

	
	
	/**
	 * Builds one block per calendar year of the interval that has a TfrAnno record, with a
	 * per-month value and a yearly total for each line. Years without a record are skipped
	 * entirely. As a side effect it adds each year's CU 810 figure to punto810Tot.
	 */
	private List<RowAnnoFineRapporto> getRowsFineRapporto() {

		List<RowAnnoFineRapporto> rows = new ArrayList<RowAnnoFineRapporto>();		

		// Counts only years that have a TfrAnno record, so iTfr == 1 means the first such year,
		// not the first year of the interval.
		int iTfr = 1;		
		List<TimeInterval> tiAnni = this.ti.splitInYears();
		
		for(TimeInterval tiAnno : tiAnni){
							
			// The year is taken from the end of each yearly slice, which for a one-year slice
			// equals its start year.
			Integer anno = DateUtils.getYear(tiAnno.getDateEnd());									
			TfrAnno tfrAnno = TfrAnno.get(lavoratore, anno);
			
			
			if (tfrAnno != null) {
			
				RowAnnoFineRapporto rowFineRapp = new RowAnnoFineRapporto();
				rowFineRapp.setAnno(anno);		
				
				RowAnno rowRetrTfr = new RowAnno();
				RowAnno rowTfrMaturato = new RowAnno();
				RowAnno rowTrattFondoPens = new RowAnno();
				RowAnno rowAnticTfr = new RowAnno();
				RowAnno rowCoeffRiv = new RowAnno();
				RowAnno rowRivFondoAnno = new RowAnno();
				RowAnno rowImpSost = new RowAnno();
				RowAnno rowImponibilePrev = new RowAnno();
				RowAnno rowOneriSoc = new RowAnno();
				RowAnno rowAccNetto = new RowAnno();
				RowAnno rowQuoteLordeTrasf = new RowAnno();
				
				BigDecimal retribTfrTotAnno = null;
				BigDecimal tfrMaturatoTotAnno = null;
				BigDecimal trattFondoPensTotAnno = null;
				BigDecimal anticTfrTotAnno = null;			
				BigDecimal impSostTotAnno = null;
				BigDecimal imponibilePrevTotAnno = null;
				BigDecimal oneriSocTotAnno = null;
				BigDecimal accNettoTotAnno = null;
				
				// Only the months inside this slice are visited, so the first and last years can
				// be partial; months outside the slice never receive a value.
				List<Month> mesi = DateUtils.getMonthsBetween(tiAnno.getCalStart(), tiAnno.getCalEnd());
														
				for(Month mese : mesi){	
					
					int meseNum = DateUtils.getMese(mese.getCalStart());
					
					// Per-month accumulators start null and stay null when no position or TfrMese
					// contributes, so empty months are passed to the row as null rather than zero.
					BigDecimal retribTfrMese = null;
					BigDecimal tfrSpettanteMese = null;
					BigDecimal trattFondoPensMese = null;
					BigDecimal anticTfrMese = null;			
					BigDecimal coeffRivalUltimoMese = null;
					BigDecimal rivFondoUltimoMese = null;
					BigDecimal impSostMese = null;
					BigDecimal imponibilePrevMese = null;
					BigDecimal oneriSocMese = null;
					BigDecimal accantNettoMese = null;	
					
					// A worker can have several payroll positions in one month; the loop below
					// sums all of them into the month values.
					List<Posizionelavoratore> listPos = Posizionelavoratore.getList(this.lavoratore, meseNum, anno);
										
					if (ListUtils.isNotEmpty(listPos)) {
						
						for(Posizionelavoratore posLav : listPos){
							
							// TfrMese amounts are added only when a TFR month record exists for
							// the position; the payslip element sums below are added for every
							// position regardless.
							TfrMese tfrMese = TfrMese.get(Posizionesubordinato.get(posLav));
							
							if (tfrMese != null) {							
								BigDecimal imponibileTfr = tfrMese.getImponibiletfr();
								
								retribTfrMese = MathUtils.sumWithNull(retribTfrMese, imponibileTfr);
								
								BigDecimal tfrSpettante = null; 
								// The per-month TFR figure is the TFR taxable amount divided by
								// TfrFondo.TFR_RATEO; a null taxable amount contributes nothing,
								// so the division is never attempted on null.
								if(imponibileTfr != null){
									tfrSpettante = MathUtils.divide(imponibileTfr, TfrFondo.TFR_RATEO);
								}									
								tfrSpettanteMese = MathUtils.sumWithNull(tfrSpettanteMese, tfrSpettante);
								
								BigDecimal imponibilePrev = Posizioneprevidenziale.fetchImponibileTot(posLav);																		
								imponibilePrevMese = MathUtils.sumWithNull(imponibilePrevMese, imponibilePrev);
								
								oneriSocMese = MathUtils.sumWithNull(oneriSocMese, tfrMese.getOnerisociali());															
								// The month's net provision line takes the TfrMese tfrspettante
								// value, which is a different figure from tfrSpettanteMese
								// computed above from the taxable amount.
								accantNettoMese = MathUtils.sumWithNull(accantNettoMese, tfrMese.getTfrspettante());						
							}
																					
							// Payslip elements with code 3215 for the position are totalled into
							// the fund-deduction line; the -1 argument is passed through as given.
							List<CedolinoElemento> a04 = CedolinoElemento.get(posLav, 3215, -1);		
							Money quotaLordaTrasfPos = CedolinoElemento.getTot(a04, true, CedolinoElemento.Sumoption.TUTTO);
							trattFondoPensMese = MathUtils.sumWithNull(trattFondoPensMese, Money.getValue(quotaLordaTrasfPos));						
							
							// The ids come from TfrMese and are used to total the payslip elements
							// into the advances line.
							List<Integer> listIds = TfrMese.getIdRateoTfrInBustaEAnticipi();
							List<CedolinoElemento> a03 = CedolinoElemento.getElementi(posLav, listIds, -1);															
							Money antipazPos = CedolinoElemento.getTot(a03, true);
							anticTfrMese = MathUtils.sumWithNull(anticTfrMese, Money.getValue(antipazPos));
														
							// Elements with code 3212 are totalled into the monthly imposta
							// sostitutiva line.
							List<CedolinoElemento> c11 = CedolinoElemento.get(posLav, 3212, -1);
							Money impostaSostPos = CedolinoElemento.getTot(c11, true);
							impSostMese = MathUtils.sumWithNull(impSostMese, Money.getValue(impostaSostPos));														
						}							
					}										
										
					// Yearly totals are the null-tolerant sums of the month values, so a year with
					// no data at all keeps null totals.
					retribTfrTotAnno = MathUtils.sumWithNull(retribTfrTotAnno, retribTfrMese);
					tfrMaturatoTotAnno = MathUtils.sumWithNull(tfrMaturatoTotAnno, tfrSpettanteMese);		
					trattFondoPensTotAnno = MathUtils.sumWithNull(trattFondoPensTotAnno, trattFondoPensMese);
					anticTfrTotAnno  = MathUtils.sumWithNull(anticTfrTotAnno, anticTfrMese);
					impSostTotAnno = MathUtils.sumWithNull(impSostTotAnno, impSostMese);			
					imponibilePrevTotAnno = MathUtils.sumWithNull(imponibilePrevTotAnno, imponibilePrevMese);
					oneriSocTotAnno = MathUtils.sumWithNull(oneriSocTotAnno, oneriSocMese);
					accNettoTotAnno = MathUtils.sumWithNull(accNettoTotAnno, accantNettoMese);
					
					// The revaluation index and gross revaluation are written only in the closing
					// month of the slice: December for full years, or the interval's end month.
					// Example: a slice ending 2022-09-15 shows them in month 9 only; for a slice
					// ending in December both conditions match month 12.
					if(meseNum == 12 || meseNum == tiAnno.getEnd().get(Calendar.MONTH) + 1){						
						coeffRivalUltimoMese = tfrAnno.getIndicerivalutazione();
						rivFondoUltimoMese = tfrAnno.getRivalutazlorda();
					}					

					rowRetrTfr.setMeseValue(retribTfrMese, meseNum);
					rowTfrMaturato.setMeseValue(tfrSpettanteMese, meseNum);
					rowTrattFondoPens.setMeseValue(trattFondoPensMese, meseNum);
					rowAnticTfr.setMeseValue(anticTfrMese, meseNum);
					// These two lines get no yearly total below; only their closing-month value is
					// shown.
					rowCoeffRiv.setMeseValue(coeffRivalUltimoMese, meseNum);
					rowRivFondoAnno.setMeseValue(rivFondoUltimoMese, meseNum);
					rowImpSost.setMeseValue(impSostMese, meseNum);
					rowImponibilePrev.setMeseValue(imponibilePrevMese, meseNum);
					rowOneriSoc.setMeseValue(oneriSocMese, meseNum);
					rowAccNetto.setMeseValue(accantNettoMese, meseNum);
				}
				
				// Calcolo rivalutazione del TFR avvenuta durante l'anno
				BigDecimal rivalutazioneLorda = tfrAnno.getRivalutazlorda();				
				BigDecimal impostaSost = tfrAnno.getImpostasurivalutazione();	
				BigDecimal rivalutazioneNetta = null;
				// The net revaluation is added only to the yearly total of the net provision line,
				// not to any month, and only when a gross revaluation exists.
				if(rivalutazioneLorda != null) {
					rivalutazioneNetta = MathUtils.subtractWithNull(rivalutazioneLorda, impostaSost);
				}
				accNettoTotAnno = MathUtils.sumWithNull(accNettoTotAnno, rivalutazioneNetta);
				
				rowRetrTfr.setTotale(retribTfrTotAnno); 
				rowTfrMaturato.setTotale(tfrMaturatoTotAnno);
				rowTrattFondoPens.setTotale(trattFondoPensTotAnno); 
				rowAnticTfr.setTotale(anticTfrTotAnno);
				rowImpSost.setTotale(impSostTotAnno);			
				rowImponibilePrev.setTotale(imponibilePrevTotAnno);
				rowOneriSoc.setTotale(oneriSocTotAnno);				
				rowAccNetto.setTotale(accNettoTotAnno);
				
				rowFineRapp.setRowRetribuzioneTfr(rowRetrTfr);
				rowFineRapp.setRowTfrMaturato(rowTfrMaturato);
				rowFineRapp.setRowTrattenutaFondoPensione(rowTrattFondoPens);
				rowFineRapp.setRowAnticipazioniTfr(rowAnticTfr);
				rowFineRapp.setRowCoefficienteRivalutazione(rowCoeffRiv);
				rowFineRapp.setRowRivalutazioneAnno(rowRivFondoAnno);
				rowFineRapp.setRowImpostaSostitutiva(rowImpSost);
				rowFineRapp.setRowImponibilePrev(rowImponibilePrev);
				rowFineRapp.setRowOneriSociali(rowOneriSoc);
				rowFineRapp.setRowAccantonamentoNetto(rowAccNetto);
								
				rows.add(rowFineRapp);						
				
				BigDecimal bd1 = tfrAnno.getQuotatfr();
				BigDecimal bd2 = tfrAnno.getIndicerivalutazione();
				BigDecimal rivalutazLorda = tfrAnno.getRivalutazlorda();
				BigDecimal oneriAnno = tfrAnno.getOnerisociali();									
				BigDecimal quoteTrasferite = tfrAnno.getQuotetrasferite();				
				// bd5 is the sum of the monthly payslip amounts computed above, not a value stored
				// on tfrAnno.
				BigDecimal bd5 = impSostTotAnno;
				BigDecimal impostaRivalutaz = tfrAnno.getImpostasurivalutazione();	

				// For the first year with a record that is flagged as custom accantonato,
				// punto810Tot is replaced by that year's tfrnetto and the row's summary totals and
				// CuPunto810 are left unset.
				if(iTfr == 1 && tfrAnno.isCustomAccantonataoInAzienda()) {
					this.punto810Tot = tfrAnno.getTfrnetto();
				} else {
					// The 810 figure is quotatfr plus gross revaluation minus transferred quotas,
					// revaluation tax and social charges. Example: 1000 + 50 - 200 - 8.50 - 5 =
					// 836.50, which is set on the row and added to punto810Tot.
					BigDecimal bdPunto810 = MathUtils.sumWithNull(bd1, rivalutazLorda);
					bdPunto810 = MathUtils.subtractWithNull(bdPunto810, quoteTrasferite, impostaRivalutaz, oneriAnno); 			
					rowFineRapp.setTotAccantonamentoLoro(bd1);
					rowFineRapp.setCoeffRivalutaz(bd2);
					rowFineRapp.setTotRivalutaz(rivalutazLorda);
					rowFineRapp.setTotOneri(oneriAnno);
					rowFineRapp.setTotQuoteTrasferite(quoteTrasferite);
					rowFineRapp.setTotImpostSostPagataInBusta(bd5);
					rowFineRapp.setTotImpostSostPagaPerRivalutaz(impostaRivalutaz);
					rowFineRapp.setCuPunto810(bdPunto810);
					this.punto810Tot = MathUtils.sumWithNull(this.punto810Tot, bdPunto810);
				}
				
				iTfr++;
			}
			
						
		}		
		
		return rows;
	}
	
	/**
	 * Builds the A-section rows, each with an up-to-2000 column, a post-2000 column and a total
	 * column. The split columns come from the fund's two parts, while the totals are read directly
	 * from the fund.
	 */
	private List<RowTfrPrePost2000> getRowsTfrMaturato() {
		
		List<RowTfrPrePost2000> rows = new  ArrayList<RowTfrPrePost2000>();
				
		BigDecimal pre2000TfrLordoMaturato = null;
		BigDecimal post2000TfrLordoMaturato =  null;
		BigDecimal totTfrLordoMaturato =  null;
		
		BigDecimal pre2000OneriSociali = null;
		BigDecimal post2000OneriSociali = null;
		BigDecimal totOneriSociali = null;
		
		BigDecimal pre2000AnticipiLordiRiscossi = null;
		BigDecimal post2000AnticipiLordiRiscossi = null;
		BigDecimal totAnticipiLordiRiscossi = null;
		
		BigDecimal pre2000QuoteLordeTrasferite = null;
		BigDecimal post2000QuoteLordeTrasferite = null;
		BigDecimal totQuoteLordeTrasferite = null;
		
		BigDecimal pre2000RivalutazioneLordaFondo = null;
		BigDecimal post2000RivalutazioneLordaFondo = null;
		BigDecimal totRivalutazioneLordaFondo = null;
		
		BigDecimal pre2000ImpostaSostitutiva = null;
		BigDecimal post2000ImpostaSostitutiva = null;
		BigDecimal totImpostaSostitutiva = null;
		
		BigDecimal  pre2000TfrFondoAziendale = null;
		BigDecimal post2000TfrFondoAziendale = null;
		BigDecimal  totTfrFondoAziendale = null;
		
		// When the fund has no pre-2001 part its columns stay null; the post-2000 part below is
		// handled the same way.
		TfrAnniAnte2001 tfrDatiPre2000 = this.tfrFondo.getTfrAnniPre2001();
		
		if(tfrDatiPre2000 != null){									 
			pre2000TfrLordoMaturato = tfrDatiPre2000.fetchTfrlordo();	
			pre2000OneriSociali = tfrDatiPre2000.fetchOnerisociali();				
			pre2000AnticipiLordiRiscossi = tfrDatiPre2000.fetchAnticipi();			
			pre2000QuoteLordeTrasferite = tfrDatiPre2000.fetchQuoteTrasferite();		
			pre2000RivalutazioneLordaFondo = tfrDatiPre2000.fetchRivalutazlorda();		
			pre2000ImpostaSostitutiva = tfrDatiPre2000.fetchImpostasost();	
			// The company-fund figures, unlike the other columns, are computed with the
			// liquidation object passed in.
			pre2000TfrFondoAziendale = tfrDatiPre2000.fetchTfrFondoAziendaAnte2001(this.tfrLiquidaz);	
		}					
		
		TfrAnniPost2000 tfrDatiPost2000 = this.tfrFondo.getTfrAnniPost2000();
		
		if(tfrDatiPost2000 != null){				
			post2000TfrLordoMaturato = tfrDatiPost2000.fetchTfrlordo();
			post2000OneriSociali = tfrDatiPost2000.fetchOnerisociali();	
			post2000AnticipiLordiRiscossi = tfrDatiPost2000.fetchAnticipi();
			post2000QuoteLordeTrasferite = tfrDatiPost2000.fetchQuoteTrasferite();
			post2000RivalutazioneLordaFondo = tfrDatiPost2000.fetchRivalutazlorda();
			post2000ImpostaSostitutiva = tfrDatiPost2000.fetchImpostasost();
			post2000TfrFondoAziendale = tfrDatiPost2000.fetchTfrFondoAziendaPost2000(this.tfrLiquidaz);
		}			
				
		totTfrLordoMaturato = this.tfrFondo.getTfrLordoMaturato();
		totOneriSociali = this.tfrFondo.getTfrOneri();
		totAnticipiLordiRiscossi = this.tfrFondo.getTfrAnticipiLordi();				
		totQuoteLordeTrasferite = this.tfrFondo.getTfrQuoteLordeTrasferiteLorde();
		totRivalutazioneLordaFondo = this.tfrFondo.getTfrRivalutazioneLorda();
		totImpostaSostitutiva = this.tfrFondo.getTfrImpostaSost();
		totTfrFondoAziendale = this.tfrFondo.fetchTfrFondoAz(this.tfrLiquidaz);					
		// The A09 values come from the liquidation and are used only when the A09 row is added
		// below.
		BigDecimal a09a = this.tfrLiquidaz.getA09pre();
    	BigDecimal a09b = this.tfrLiquidaz.getA09post();
    	BigDecimal a09 = this.tfrLiquidaz.getA09();
				
		rows.add(new RowTfrPrePost2000("A01", "TFR lordo maturato", pre2000TfrLordoMaturato, post2000TfrLordoMaturato, totTfrLordoMaturato));
		rows.add(new RowTfrPrePost2000("A02", "Oneri sociali su TFR (0,50 versato all'Inps)", pre2000OneriSociali, post2000OneriSociali, totOneriSociali));		
		rows.add(new RowTfrPrePost2000("A03", "Anticipi lordi riscossi", pre2000AnticipiLordiRiscossi, post2000AnticipiLordiRiscossi, totAnticipiLordiRiscossi));
		rows.add(new RowTfrPrePost2000("A04", "Quote lorde trasferite a fondi di previdenza", pre2000QuoteLordeTrasferite, post2000QuoteLordeTrasferite, totQuoteLordeTrasferite));
		rows.add(new RowTfrPrePost2000("A05", "Rivalutazione lorda del fondo", pre2000RivalutazioneLordaFondo, post2000RivalutazioneLordaFondo, totRivalutazioneLordaFondo));
		rows.add(new RowTfrPrePost2000("A06", "Imposta sostitutiva sulla rivalutazione post 31/12/2000", pre2000ImpostaSostitutiva, post2000ImpostaSostitutiva, totImpostaSostitutiva));
		
		// The A09 row appears only when its total is greater than zero.
		if(MathUtils.isGreaterThanZero(a09)) {
			rows.add(new RowTfrPrePost2000("A09", "TFR netto maturato (primo anno gestione sw)", a09a, a09b, a09));
		}
				
		
		// CU810 shows zero in the first column and punto810Tot in both the post-2000 and the total
		// columns, so it depends on getRowsFineRapporto having already run.
		rows.add(new RowTfrPrePost2000("CU810", "Punto 810 della CU", Consts.BD_ZERO, this.punto810Tot, this.punto810Tot));
		rows.add(new RowTfrPrePost2000("A99", "TFR fondo aziendale (accantonato dal datore di lavoro)", pre2000TfrFondoAziendale, post2000TfrFondoAziendale, totTfrFondoAziendale));
		
		return rows;		
	}
	
	/**
	 * Collects the inputs for the residual TFR line: payslip totals before and during the tax year
	 * and the provisions from the TfrAnno records of ultimoAnno and the year before.
	 */
	private RowTfrResiduo getRowTfrResiduo() throws IllegalConfigException {
		
		int annoCorr = this.ultimoAnno;
		// The two TfrAnno lookups use ultimoAnno, while the payslip totals below use annoImposta
		// from the liquidation, so the two sets of figures can refer to different years.
		int annoPrec = annoCorr - 1;
		TfrAnno tfrAnnoPrec = TfrAnno.get(this.lavoratore, annoPrec);
		TfrAnno tfrAnno = TfrAnno.get(this.lavoratore, annoCorr);

		RowTfrResiduo row = new RowTfrResiduo();
		
		int annoImposta = this.tfrLiquidaz.calcAnnoImposta();			
		
		// When the current year has no record, one is created and then re-read, so the getters on
		// tfrAnno below do not run on null.
		if(tfrAnno == null){									
			TfrAnno.getOrCreate(this.lavoratore, annoCorr);					
			tfrAnno = TfrAnno.get(this.lavoratore, annoCorr);									
		}
		
		BigDecimal anticipiAnnoCorr = tfrAnno.getAnticipi();
		
		BigDecimal tfrAnticipiAnniPrec = null;
		
		// Totals of codes 3210, 3208 and 3212 for the periods before annoImposta, each read
		// through Money.getValue into the matching field.
		Money temp1 = CedolinoElemento.getTotPrec(this.lavoratore, annoImposta, 3210, false);
		tfrAnticipiAnniPrec = Money.getValue(temp1);
		
		BigDecimal tfrAnticipiAnniPrec2 = null;		
		Money temp1b = CedolinoElemento.getTotPrec(this.lavoratore, annoImposta, 3208, false);		
		tfrAnticipiAnniPrec2 = Money.getValue(temp1b);
		
		BigDecimal tfrTassazAnniPrec = null;		
		Money temp2 = CedolinoElemento.getTotPrec(this.lavoratore, annoImposta, 3212, false);				
		tfrTassazAnniPrec = Money.getValue(temp2);
		
		BigDecimal tfrAccantonatoAl3112 = null;
		// The amount accrued at 31 December is the previous year's tfrnetto, left null when that
		// year has no record.
		if(tfrAnnoPrec != null){
			tfrAccantonatoAl3112 = tfrAnnoPrec.getTfrnetto();
		}
		
		BigDecimal tfrAccantonamentoAnnoCorr = tfrAnno.getQuotatfr();
		
		BigDecimal tfrAnticipiAnnoCorr = null;		
		// Totals of the same three codes over months 1 to 12 of annoImposta.
		Money temp4 = CedolinoElemento.getTot(this.lavoratore, 1, 12, annoImposta, 3210, false);		
		tfrAnticipiAnnoCorr = Money.getValue(temp4);	
		
		BigDecimal tfrAnticipiAnnoCorr2 = null;		
		Money temp4b = CedolinoElemento.getTot(this.lavoratore, 1, 12, annoImposta, 3208, false);		
		tfrAnticipiAnnoCorr2 = Money.getValue(temp4b);
		
		BigDecimal tfrTassazAnnoCorr = null;		
		Money temp5 = CedolinoElemento.getTot(this.lavoratore, 1, 12, annoImposta, 3212, false);		
		tfrTassazAnnoCorr = Money.getValue(temp5);
		
		// The residual shown is the current year's tfrnetto as stored on the record.
		BigDecimal tfrLordoResiduo = tfrAnno.getTfrnetto();	
		
		row.setAnnoImposta(annoImposta);
		row.setTfrAnticipiAnniPrec(tfrAnticipiAnniPrec);
		row.setTfrAnticipiAnniPrec2(tfrAnticipiAnniPrec2);
		row.setTfrTassazAnniPrec(tfrTassazAnniPrec);
		row.setTfrAccantonatoAl3112(tfrAccantonatoAl3112);
		row.setTfrAccantonamentoAnnoCorr(tfrAccantonamentoAnnoCorr);
		row.setTfrAnticipiAnnoCorr(tfrAnticipiAnnoCorr);
		row.setTfrAnticipiAnnoCorr2(tfrAnticipiAnnoCorr2);
		row.setTfrTassazAnnoCorr(tfrTassazAnnoCorr);
		row.setTfrLordoResiduo(tfrLordoResiduo);
	
		return row;
	}
	
	/**
	 * Fills the line used to determine the average tax rate. Exceptions from calcAnnoImposta and
	 * the other liquidation calls propagate to getContext, while a failure in getTfrComplessivo
	 * only leaves that one field null.
	 */
	private RowTfrAliquotaDeterm getRowDeterminazioneAliquota() throws IllegalConfigException {
			
		RowTfrAliquotaDeterm row = new RowTfrAliquotaDeterm();

		int annoImposta = this.tfrLiquidaz.calcAnnoImposta();
		
		// Element 1 of the returned list is taken as the average rate; the list must therefore
		// hold at least two entries.
		List<BigDecimal> data = this.tfrLiquidaz._calcAliquotaMedia(false);
		BigDecimal	aliquotaMedia = data.get(1);
		
		BigDecimal tfrComplessivo = null;
		try {
			tfrComplessivo = this.tfrLiquidaz.getTfrComplessivo(0);
		} catch (IllegalConfigException e) {
			e.printStackTrace();
		}
		row.setAnnoImposta(annoImposta);
		row.setTfrComplessivo(tfrComplessivo);
		// Years considered, reference income and tax on that income all come from the same
		// liquidation object, for the same tax year as the average rate.
		row.setAnniConsiderati(this.tfrLiquidaz.getDurataRapportoLavInAnni());
		row.setRedditoRiferimento(this.tfrLiquidaz.calcRedditoRif(true));
		row.setImpostaSuReddito(this.tfrLiquidaz.calcImpostaSuRedditoMedio(annoImposta, false));
		row.setAliquotaMedia(aliquotaMedia);
		
		return row;
	}	
	
	/**
	 * Builds the tax rows in one of two modes: from stored TFR_LIQUIDATO records when any exist,
	 * or as a projection for the last year of the interval when none do.
	 */
	private List<RowTfrPrePost2000> getRowsDeterminazioneImposta() {
				
		BigDecimal totPre2000TfrImponibile = null;
		BigDecimal totPost2000TfrImponibile = null;
		BigDecimal totPre2000Riduzioni = null;
		BigDecimal totPre2000TfrImponibileNetto = null;
		BigDecimal totPost2000TfrImponibileNetto = null;
		BigDecimal totPre2000TfrImpostaLorda = null;
		BigDecimal totPost2000TfrImpostaLorda = null;
		BigDecimal totPost2000Detrazioni = null;
		BigDecimal totImpostaDovutaSuTfr = null;
		BigDecimal totImpostaTotale = null;
		BigDecimal totImpostaPagata = null;
		BigDecimal totImpostaSaldo = null;
		BigDecimal totTfrNetto = null;
		BigDecimal totTfrLiquidato = null;
		// The tax already paid comes once from the liquidation and is used in both branches, not
		// summed per liquidated record.
		BigDecimal impostaPagata = this.tfrLiquidaz.fetchC11();
		totImpostaPagata = MathUtils.sumWithNull(totImpostaPagata, impostaPagata);
	
		List<RowTfrPrePost2000> rows = new  ArrayList<RowTfrPrePost2000>();
		// Only records of type TFR_LIQUIDATO are read; the second argument is passed as given.
		List<TfrLiquidato> _tfrLiquidati = TfrLiquidato.getList(this.lavoratore, 0, TfrLiquidato.TipoTfrLiquidato.TFR_LIQUIDATO);
		
		if(ListUtils.isNotEmpty(_tfrLiquidati)){
			
			for(TfrLiquidato tfrLiquidato : _tfrLiquidati){
				BigDecimal pre2000TfrImponibile = tfrLiquidato.getImponibilepre();
				totPre2000TfrImponibile = MathUtils.sumWithNull(totPre2000TfrImponibile, pre2000TfrImponibile);
				BigDecimal post2000TfrImponibile = tfrLiquidato.getImponibilepost();
				totPost2000TfrImponibile = MathUtils.sumWithNull(totPost2000TfrImponibile, post2000TfrImponibile);
				BigDecimal pre2000Riduzioni = tfrLiquidato.getDeduzioni();
				totPre2000Riduzioni = MathUtils.sumWithNull(totPre2000Riduzioni, pre2000Riduzioni);
				// Net pre-2000 taxable amount is imponibilepre minus deduzioni, floored at zero;
				// the post-2000 amount has no deduction and is only floored at zero.
				BigDecimal pre2000TfrImponibileNetto = MathUtils.subtractWithNull(pre2000TfrImponibile, pre2000Riduzioni);
				if(MathUtils.isLessThanZero(pre2000TfrImponibileNetto)){
					pre2000TfrImponibileNetto = Consts.BD_ZERO;
				}
				totPre2000TfrImponibileNetto = MathUtils.sumWithNull(totPre2000TfrImponibileNetto, pre2000TfrImponibileNetto);
				BigDecimal post2000TfrImponibileNetto = post2000TfrImponibile;
				if(MathUtils.isLessThanZero(post2000TfrImponibileNetto)){
					post2000TfrImponibileNetto = Consts.BD_ZERO;
				}
				totPost2000TfrImponibileNetto = MathUtils.sumWithNull(totPost2000TfrImponibileNetto, post2000TfrImponibileNetto);
				BigDecimal aliquotaMedia = tfrLiquidato.getAliquota();
				// Each record is taxed at its own stored rate. Example: pre 10000 minus deductions
				// 1500 gives 8500, and a rate of 0.23 gives 1955; post 20000 at 0.23 gives 4600.
				BigDecimal pre2000TfrImpostaLorda = MathUtils.multiplyWithNull(pre2000TfrImponibileNetto, aliquotaMedia);
				totPre2000TfrImpostaLorda = MathUtils.sumWithNull(totPre2000TfrImpostaLorda, pre2000TfrImpostaLorda);
				BigDecimal post2000TfrImpostaLorda = MathUtils.multiplyWithNull(post2000TfrImponibileNetto, aliquotaMedia);
				totPost2000TfrImpostaLorda = MathUtils.sumWithNull(totPost2000TfrImpostaLorda, post2000TfrImpostaLorda);
				BigDecimal post2000Detrazioni = tfrLiquidato.getDetrazioni();
				totPost2000Detrazioni = MathUtils.sumWithNull(totPost2000Detrazioni, post2000Detrazioni);
				// Tax due is the post-2000 gross tax minus detrazioni, floored at zero; continuing
				// the example, 4600 minus 300 gives 4300, and the total tax with the pre-2000
				// gross is 1955 + 4300 = 6255.
				BigDecimal impostaDovutaSuTfr = MathUtils.subtractWithNull(post2000TfrImpostaLorda, post2000Detrazioni);
				if(MathUtils.isLessThanZero(impostaDovutaSuTfr)){
					impostaDovutaSuTfr = Consts.BD_ZERO;
				}
				totImpostaDovutaSuTfr = MathUtils.sumWithNull(totImpostaDovutaSuTfr, impostaDovutaSuTfr);
				BigDecimal impostaTotale = MathUtils.sumWithNull(pre2000TfrImpostaLorda, impostaDovutaSuTfr);
				totImpostaTotale = MathUtils.sumWithNull(totImpostaTotale, impostaTotale);						
				BigDecimal impostaSaldo = tfrLiquidato.getImpostasostnetta();
				totImpostaSaldo = MathUtils.sumWithNull(totImpostaSaldo, impostaSaldo);
				BigDecimal tfrImportoLiquidato = tfrLiquidato.getTfrlordo();
				totTfrLiquidato = MathUtils.sumWithNull(totTfrLiquidato, tfrImportoLiquidato);
			}
			// The net TFR is the fund's company amount minus the summed net tax balance of all
			// records, computed once after the loop.
			BigDecimal tfrNetto = MathUtils.subtractWithNull(this.tfrFondo.fetchTfrFondoAz(this.tfrLiquidaz), totImpostaSaldo);
			totTfrNetto = MathUtils.sumWithNull(totTfrNetto, tfrNetto);
			BigDecimal totTfrImponibile = MathUtils.sumWithNull(totPre2000TfrImponibile, totPost2000TfrImponibile);
			// The total column adds the pre and post taxable amounts; rows that apply to one part
			// only pass null for the other column.
			rows.add(new RowTfrPrePost2000("C01", "TFR imponibile complessivo", totPre2000TfrImponibile, totPost2000TfrImponibile, totTfrImponibile));
			rows.add(new RowTfrPrePost2000("C02+C03", "Riduzione tempo (\u20AC " + "309,87".toString() + " per ogni anno)", totPre2000Riduzioni, null, totPre2000Riduzioni));
			BigDecimal totTfrImponibileNetto = MathUtils.sumWithNull(totPre2000TfrImponibileNetto, totPost2000TfrImponibileNetto);
			rows.add(new RowTfrPrePost2000("C04", "TFR imponibile al netto delle riduzioni", totPre2000TfrImponibileNetto, totPost2000TfrImponibileNetto, totTfrImponibileNetto));
			BigDecimal totTfrImpostaLorda = MathUtils.sumWithNull(totPre2000TfrImpostaLorda, totPost2000TfrImpostaLorda);
			rows.add(new RowTfrPrePost2000("C05", "TFR imposta lorda", totPre2000TfrImpostaLorda, totPost2000TfrImpostaLorda, totTfrImpostaLorda));		
			rows.add(new RowTfrPrePost2000("C06+C07+C08", "Detrazioni", null, totPost2000Detrazioni, totPost2000Detrazioni));
			rows.add(new RowTfrPrePost2000("C09", "Imposta dovuta su TFR", null, totImpostaDovutaSuTfr, totImpostaDovutaSuTfr));
			rows.add(new RowTfrPrePost2000("C10", "Imposta totale", null, totImpostaTotale, totImpostaTotale));
			rows.add(new RowTfrPrePost2000("C11", "Imposta pagata su anticipazioni", null, totImpostaPagata, totImpostaPagata));			
			rows.add(new RowTfrPrePost2000("C12 + C13", "Saldo imposta", null, totImpostaSaldo, totImpostaSaldo));
			rows.add(new RowTfrPrePost2000("D01", "TFR netto spettante", null, totTfrNetto, totTfrNetto));
			rows.add(new RowTfrPrePost2000("", "TFR lordo liquidato", null, totTfrLiquidato, totTfrLiquidato));						
		}else{						
			// Projection mode expects a TfrAnno record for ultimoAnno, since its getters are
			// called without a null check.
			TfrAnno tfrAnno = TfrAnno.get(this.lavoratore, this.ultimoAnno);		
			TfrAnno tfrAnnoPrec = tfrAnno.getPrecedente();
			BigDecimal tfr_accant_anno_prec = null;
			if(tfrAnnoPrec != null){
				tfr_accant_anno_prec = tfrAnnoPrec.getTfrnetto();
			}
			BigDecimal quota_tfr_anno = tfrAnno.getQuotatfr();
			BigDecimal oneri = tfrAnno.getOnerisociali();
			// Taxable base is the previous year's tfrnetto plus this year's quota minus social
			// charges. Example: 5000 + 1200 - 6 = 6194.
			BigDecimal imponibile = MathUtils.subtractWithNull(MathUtils.sumWithNull(tfr_accant_anno_prec, quota_tfr_anno), oneri);
			List<BigDecimal> data = this.tfrLiquidaz._calcAliquotaMedia(false);
			BigDecimal	aliquotaMedia = data.get(1);
			// The gross tax multiplies the base by element 1 of the same average-rate list used by
			// getRowDeterminazioneAliquota.
			BigDecimal impostaLordaDovuta = imponibile.multiply(aliquotaMedia);
			BigDecimal detrazione_tot_post = null;
			TfrImposta tfrImposta = TfrImposta.get(this.lavoratore);
			BigDecimal detrazioni = null;
			// Deductions are computed only once the worker has a cessation date; before that the
			// net tax equals the gross tax.
			if(this.lavoratore.getCessazionedata()!= null){
				detrazioni = this.tfrLiquidaz.calcTotDetrazioni(tfrImposta);
			}
			BigDecimal impostaNettaDovuta = MathUtils.subtractWithNull(impostaLordaDovuta, detrazioni);
			BigDecimal impostaGiaPagataSuAnticipazioni = impostaPagata;
			// The residual tax is the net tax minus the tax already paid on advances, and these
			// projected rows fill only the total column.
			BigDecimal impostaResidua = MathUtils.subtractWithNull(impostaNettaDovuta, impostaGiaPagataSuAnticipazioni);
			rows.add(new RowTfrPrePost2000("", "Imponibile", null, null, imponibile));
			rows.add(new RowTfrPrePost2000("", "Aliquota media", null, null, aliquotaMedia));
			rows.add(new RowTfrPrePost2000("", "Imposta dovuta", null, null, impostaLordaDovuta));
			rows.add(new RowTfrPrePost2000("", "Detrazione (sar\u00E0 calcolata in fase di liquidazione)", null, null, null));
			rows.add(new RowTfrPrePost2000("", "Imposta netta", null, null, impostaNettaDovuta));			
			rows.add(new RowTfrPrePost2000("", "Imposta gi\u00E0 pagata su anticipi", null, null, impostaGiaPagataSuAnticipazioni));
			rows.add(new RowTfrPrePost2000("", "Imposta residua", null, null, impostaResidua));
		}

		return rows;
	}
	
	private List<RowTfrAccontoSaldo> getRowsImpostaSuRivalutazione() {
		
		List<RowTfrAccontoSaldo> rows = new ArrayList<RowTfrAccontoSaldo>();
		
		List<TimeInterval> tiAnni = this.ti.splitInYears();
		
		for(TimeInterval tiAnno : tiAnni){							
			
			Integer anno = DateUtils.getYear(tiAnno.getDateEnd());
									
			BigDecimal acconto = null;
			BigDecimal saldo = null;
												
			TfrAziendaanno tfrAziendaAnno = TfrAziendaanno.get(this.impresa, anno);			
								
			if(tfrAziendaAnno != null){								
				acconto = tfrAziendaAnno.getImpostasurivalutazacconto();				
				saldo = tfrAziendaAnno.getImpostasurivalutazsaldo();								
			}	
			
			rows.add(new RowTfrAccontoSaldo(Riepilogo.CellType.MONEY, anno, acconto, saldo));
		}	
		
		return rows;
	}
}
