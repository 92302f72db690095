/*
 * Builds the data a twig template needs to render a company's TFR statement for one year.
 * getContext first fixes the start year from the earliest hire date. It then builds three parts: a
 * yearly summary over workers employed in the report year or the year before, one historical table
 * per year split into pre-2001 and post-2000 columns, and a per-worker breakdown by year.
 * annoInizio and the company-wide accrued total are fields shared between these steps, so
 * getContext must set annoInizio before the other builders run, and must call getRowsLavDett
 * before it reads the total.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.TfrAnniAnte2001;
import it.galrodor.paghe.logic.main.TfrAnniPost2000;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrAziendaanno;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relies on the inherited impresa and anno fields, which the constructor assigns; every builder
 * reads them, so this model only serves the single company and year it was created for.
 */
public class ModelProspettoTfrImpresa extends ReportModelMese {

	/**
	 * Fixed at construction as anno minus one, for example 2015 gives 2014; it is not recomputed
	 * if anno changes later.
	 */
	private int annoPrecedente = 0;
	/**
	 * Stays 0 until getContext computes it; the history loop and getRowsLavDett use it as their
	 * lower year bound, so calling them before getContext would iterate from year 0.
	 */
	private int annoInizio = 0;
			
	/**
	 * Filled by getRowsLavDett and read back by getContext when building the context, so it only
	 * holds a meaningful value after getRowsLavDett has run.
	 */
	private BigDecimal totTfrAccInAziendaRivalMaturato = null;

	public ModelProspettoTfrImpresa(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
		this.annoPrecedente = this.anno - 1;
	}
	
	@Override
	public String getTemplateName() {
		return "prospetto-tfr-impresa.twig";
	}

	@Override
	public String getOutFileName() {
		// The name is the year, an underscore, the company denomination, then the fixed suffix; it
		// contains no extension.
		return this.anno + "_" + this.impresa.getDenominazione() + "_prospetto_tfr";
	}

	@Override
	public Map<String, Object> getContext() {
		Date dataInizio = null;
		// The first worker of the hire-date-ordered list gives the earliest hire; with no workers,
		// or a null hire date, the fallback below uses today, so the start year becomes the
		// current year.
		Lavoratore firstLav = ListUtils.getFirst(Lavoratore.getListAssunzioneOrdered(impresa));
		if (firstLav != null) {
			dataInizio = firstLav.getAssunzionedata();
		}
		if( dataInizio == null) {
			dataInizio = DateUtils.getTodayDate();
		}
		// Must be set before the history loop and getRowsLavDett, both of which read it.
		this.annoInizio = DateUtils.getAnno(dataInizio);
		List<RowTrfAnno> rowsTfrAnno = getRowsTfrAnno();
		List<TableTfrStorico> tablesTfrStorico = new ArrayList<TableTfrStorico>();
		// Walks downwards, so the newest year's table comes first; if annoInizio is greater than
		// anno (for example, the today fallback while reporting a past year) no historical table
		// is produced.
		for (int i = this.anno; i >= this.annoInizio; i--) {
			tablesTfrStorico.add(getTableTfrStorico(i));
		}
		// Also fills totTfrAccInAziendaRivalMaturato, which is put into the context a few lines
		// below, so this call has to stay before that put.
		List<RowTfrLavDett> rowsLavDett = getRowsLavDett();
		Map<String, Object> context = super.getDefaultContext();
		context.put("title", "prospetto tfr");
		context.put("str_situazione_al", DateUtils.calendar2StringShort(getGcSituazioneAl()));
		context.put("rows_tfr_anno", rowsTfrAnno);
		context.put("tables_tfr_storico", tablesTfrStorico);
		context.put("rows_lav_dett", rowsLavDett);
		context.put("tot_tfr_acc_in_azienda_rival_maturato", this.totTfrAccInAziendaRivalMaturato);		
		return context;
	}

	/*
	 * Restituisce le righe della tabella in alto (la prima)
	 */
	private List<RowTrfAnno> getRowsTfrAnno() {
		List<RowTrfAnno> rows = new ArrayList<RowTrfAnno>();
		// Workers in force in either year are merged into a set, so someone who left during the
		// previous year still contributes their opening balance, and a worker present in both
		// years is counted once.
		List<Lavoratore> lavoratoriCorr = this.impresa.getLavoratoriInForzaPerAnno(this.anno);
		List<Lavoratore> lavoratoriPrec = this.impresa.getLavoratoriInForzaPerAnno(this.annoPrecedente);
		Set<Lavoratore> lavoratori = ListUtils.merge_collection_to_set(new Collection[]{lavoratoriCorr, lavoratoriPrec});
		// Totals start as null rather than zero and are only ever combined through the MathUtils
		// null-aware helpers.
		BigDecimal totTfrAccAl3112AnnoPrec = null;
		BigDecimal totAccantAnnoLordo = null;
		BigDecimal totTfrLordo = null;
		BigDecimal totOneriSociali = null;
		BigDecimal totAccantAnnoNetto = null;
		BigDecimal totAnticLordiRiscossi = null;
		BigDecimal totQuoteFondiPrev = null;
		BigDecimal totRivalLordaFondo = null;
		BigDecimal totTfrLordoOneriImposte = null;
		BigDecimal totImpSostRival = null;
		BigDecimal totRivalNetta = null;
		BigDecimal totAccCompl = null;
		BigDecimal totTfrAccAl3112 = null;
		// Liquidated TFR for both years is taken over the same merged set, and is later deducted
		// from the matching closing balances.
		BigDecimal totTfrLiquidato = TfrLiquidato.getTfrLiquidatoTot(lavoratori, this.anno);
		BigDecimal totTfrLiquidatoAnnoPrec = TfrLiquidato.getTfrLiquidatoTot(lavoratori, this.annoPrecedente);

		for (Lavoratore lavoratore : lavoratori) {
			// The previous year's tfrnetto is that worker's closing balance, which becomes the
			// opening row of the summary.
			TfrAnno tfrAnnoPrec = TfrAnno.get(lavoratore, this.annoPrecedente);
			if( tfrAnnoPrec != null ) {
				BigDecimal tfrAccAl3112AnnoPrec = tfrAnnoPrec.getTfrnetto(); // Al 31/12 dell'anno precedente
				totTfrAccAl3112AnnoPrec = MathUtils.sumWithNull(totTfrAccAl3112AnnoPrec, tfrAccAl3112AnnoPrec);
			}			
			TfrAnno tfrAnno = TfrAnno.get(lavoratore, this.anno);
			if( tfrAnno != null ) {
				BigDecimal accantAnnoLordo = tfrAnno.getQuotatfr(); // Accantonamento lordo annuo
				totAccantAnnoLordo = MathUtils.sumWithNull(totAccantAnnoLordo, accantAnnoLordo);				
				BigDecimal oneriSociali = tfrAnno.getOnerisociali(); // Oneri sociali
				totOneriSociali = MathUtils.sumWithNull(totOneriSociali, oneriSociali);				
				// Net accrual is the gross quota minus social charges; for example, 1000 gross
				// with 5 of charges gives 995.
				BigDecimal accantAnnoNetto = MathUtils.subtractWithNull(accantAnnoLordo, oneriSociali); // Accantonamento lordo meno oneri sociali
				totAccantAnnoNetto = MathUtils.sumWithNull(totAccantAnnoNetto, accantAnnoNetto);				
				BigDecimal tfrLordo = tfrAnno.getTfrfondononrivalut(); // Tfr lordo
				totTfrLordo = MathUtils.sumWithNull(totTfrLordo, tfrLordo);				
				BigDecimal anticLordiRiscossi = tfrAnno.getAnticipi(); // Anticipi lordi riscossi
				totAnticLordiRiscossi = MathUtils.sumWithNull(totAnticLordiRiscossi, anticLordiRiscossi);				
				BigDecimal quoteFondiPrev = tfrAnno.getQuotetrasferite(); // Quote lordi trasferite a fondi previdenza
				totQuoteFondiPrev = MathUtils.sumWithNull(totQuoteFondiPrev, quoteFondiPrev);				
				BigDecimal rivalLordaFondo = tfrAnno.getRivalutazlorda(); // Rivalutazione lorda fondo
				totRivalLordaFondo = MathUtils.sumWithNull(totRivalLordaFondo, rivalLordaFondo);				
				BigDecimal tfrLordoOneriImposte = tfrAnno.calcTfrUniemens(); // Tfr lordo comprensivo di oneri sociali, imposta su
																	// rivalutazione, imposta su anticipi
				totTfrLordoOneriImposte = MathUtils.sumWithNull(totTfrLordoOneriImposte, tfrLordoOneriImposte);				
				BigDecimal impSostRival = tfrAnno.getImpostasurivalutazione(); // Imposta sostitutiva su rivalutaz
				totImpSostRival = MathUtils.sumWithNull(totImpSostRival, impSostRival);				
				// Net revaluation is the gross revaluation minus the substitute tax; for example,
				// 40 minus 6 gives 34.
				BigDecimal rivalNetta = MathUtils.subtractWithNull(rivalLordaFondo, impSostRival); // Rivalut lorda meno imposta sostitutiva
				totRivalNetta = MathUtils.sumWithNull(totRivalNetta, rivalNetta);				
				// The annual total accrual adds net accrual and net revaluation; continuing the
				// example, 995 plus 34 gives 1029.
				BigDecimal accCompl = MathUtils.sumWithNull(accantAnnoNetto, rivalNetta); // Accantonamento annuo a fondo Tfr
				totAccCompl = MathUtils.sumWithNull(totAccCompl, accCompl);			
				BigDecimal tfrAccAl3112 = tfrAnno.getTfrnetto(); // Tfr accantonato rivalutato maturato al 31/12 dell'anno
				totTfrAccAl3112 = MathUtils.sumWithNull(totTfrAccAl3112, tfrAccAl3112);				
			}
		}

		BigDecimal f24Acconto = null;
		BigDecimal f24Saldo = null;
		
		// Tax advance and balance come from the company-level record for the year; they stay null
		// when no such record exists.
		TfrAziendaanno tfrAziendaAnno = TfrAziendaanno.get(this.impresa, this.anno); 
		if( tfrAziendaAnno != null ) {
			f24Acconto = tfrAziendaAnno.getImpostasurivalutazacconto();
			f24Saldo = tfrAziendaAnno.getImpostasurivalutazsaldo();
		}
		// Il TFR liquidato viene escluso dal TFR accantonato in azienda
		totTfrAccAl3112AnnoPrec = MathUtils.subtractWithNull(totTfrAccAl3112AnnoPrec, totTfrLiquidatoAnnoPrec);
		totTfrAccAl3112 = MathUtils.subtractWithNull(totTfrAccAl3112, totTfrLiquidato);		
		// Rows are added in a fixed sequence pairing each label with its total; null totals are
		// passed through unchanged.
		rows.add(new RowTrfAnno("TFR accantonato in azienda, rivalutato, maturato al 31/12/" + this.annoPrecedente, totTfrAccAl3112AnnoPrec));
		rows.add(new RowTrfAnno("Accantonamento lordo annuo", totAccantAnnoLordo));
		rows.add(new RowTrfAnno("Tfr lordo totale maturato", totTfrLordo));
		rows.add(new RowTrfAnno("Oneri sociali su Tfr (0,50 versato all'Inps)", totOneriSociali));
		rows.add(new RowTrfAnno("Accantonamento netto annuo (quota capitale)", totAccantAnnoNetto));
		rows.add(new RowTrfAnno("Anticipi lordi gi\u00e0 riscossi", totAnticLordiRiscossi));
		rows.add(new RowTrfAnno("Quote lorde trasferite a fondi di previdenza", totQuoteFondiPrev));
		rows.add(new RowTrfAnno("Rivalutazione lorda del fondo", totRivalLordaFondo));
		rows.add(new RowTrfAnno("Fondo Tfr al lordo di oneri e imposte", totTfrLordoOneriImposte));
		rows.add(new RowTrfAnno("Imposta sostitutiva sulla rivalutazione", totImpSostRival));
		rows.add(new RowTrfAnno("Rivalutazione netta fondo preesistente (quota finanziaria)", totRivalNetta));
		rows.add(new RowTrfAnno("Accantonamento complessivo annuo", totAccCompl));
		rows.add(new RowTrfAnno("TFR liquidato", totTfrLiquidato));
		rows.add(new RowTrfAnno("TFR accantonato in azienda, rivalutato, maturato al 31/12/" + this.anno, totTfrAccAl3112));
		rows.add(new RowTrfAnno("Acconto F24", f24Acconto));
		rows.add(new RowTrfAnno("Saldo F24", f24Saldo));
		
		return rows;
	}

	/**
	 * For one year, each worker gets a TfrFondo and a TfrLiquidazione built from it. The split
	 * columns come from either the pre-2001 or the post-2000 data depending on the year, while the
	 * total column always comes from TfrFondo itself. Unlike the summary, it covers every worker
	 * of the company, not only those in force.
	 */
	private TableTfrStorico getTableTfrStorico(int anno) {
		TableTfrStorico table = new TableTfrStorico();
		table.setAnno(anno);
		
		BigDecimal pre2000QuotaTfr = null;
		BigDecimal post2000QuotaTfr = null;
		BigDecimal pre2000Anticipi = null;
		BigDecimal post2000Anticipi = null;
		BigDecimal pre2000QuoteTrasferite = null;
		BigDecimal post2000QuoteTrasferite = null;

		BigDecimal pre2000RivalutazLorda = null;
		BigDecimal post2000RivalutazLorda = null;
		
		BigDecimal pre2000ImpostaRivalutaz = null;
		BigDecimal post2000ImpostaRivalutaz = null;
		
		BigDecimal pre2000ImpostaAnticipaz = null;
		BigDecimal post2000ImpostaAnticipaz = null;
		
		// A01
		BigDecimal pre2000TfrLordoMaturato = null;
		BigDecimal post2000TfrLordoMaturato = null;
		BigDecimal totTfrLordoMaturato = null;
		// A02
		BigDecimal pre2000OneriSociali = null;
		BigDecimal post2000OneriSociali = null;
		BigDecimal totOneriSociali = null;
		// A03
		BigDecimal pre2000AnticipiLordiRiscossi = null;
		BigDecimal post2000AnticipiLordiRiscossi = null;
		BigDecimal totAnticipiLordiRiscossi = null;
		// A04
		BigDecimal pre2000QuoteLordeTrasferite = null;
		BigDecimal post2000QuoteLordeTrasferite = null;
		BigDecimal totQuoteLordeTrasferite = null;
		// A05
		BigDecimal pre2000RivalutazioneLordaFondo = null;
		BigDecimal post2000RivalutazioneLordaFondo = null;
		BigDecimal totRivalutazioneLordaFondo = null;
		// A06
		BigDecimal pre2000ImpostaSostitutiva = null;
		BigDecimal post2000ImpostaSostitutiva = null;
		BigDecimal totImpostaSostitutiva = null;		
		// A99
		BigDecimal pre2000TfrFondoAziendale = null;
		BigDecimal post2000TfrFondoAziendale = null;
		BigDecimal totTfrFondoAziendale = null;		
		// A09
		BigDecimal pre2000TfrNettoMat = null;
		BigDecimal post2000TfrNettoMat = null;
		BigDecimal totTfrNettoMat = null;
		
		BigDecimal totTfrLiquidato = null;
		BigDecimal a06AliquotaImpSost = null;
		
		List<Lavoratore> lavoratori = this.impresa.getAllLavoratori();
		for (Lavoratore lavoratore : lavoratori) {
			// The liquidation object wraps the fund and is passed back into the fund and
			// split-data fetchers to obtain the A99 and A09 amounts.
			TfrFondo tfrFondo = new TfrFondo(lavoratore, anno);
			TfrLiquidazione tfrLiquidaz = new TfrLiquidazione(tfrFondo);
			// Year 2000 falls in the pre branch and 2001 in the post branch, so in any single
			// table only one of the two split columns is filled for rows A01 to A06 and A99.
			if (anno < 2001) {
				TfrAnniAnte2001 tfrDatiPre2000 = tfrFondo.getTfrAnniPre2001();
				if (tfrDatiPre2000 != null) {
					pre2000TfrLordoMaturato = MathUtils.sumWithNull(pre2000TfrLordoMaturato, tfrDatiPre2000.fetchTfrlordo());
					pre2000OneriSociali = MathUtils.sumWithNull(pre2000OneriSociali, tfrDatiPre2000.fetchOnerisociali());
					pre2000AnticipiLordiRiscossi = MathUtils.sumWithNull(pre2000AnticipiLordiRiscossi, tfrDatiPre2000.fetchAnticipi());
					pre2000QuoteLordeTrasferite = MathUtils.sumWithNull(pre2000QuoteLordeTrasferite, tfrDatiPre2000.fetchQuoteTrasferite());
					pre2000RivalutazioneLordaFondo = MathUtils.sumWithNull(pre2000RivalutazioneLordaFondo, tfrDatiPre2000.fetchRivalutazlorda());
					pre2000ImpostaSostitutiva = MathUtils.sumWithNull(pre2000ImpostaSostitutiva, tfrDatiPre2000.fetchImpostasost());
					pre2000TfrFondoAziendale = MathUtils.sumWithNull(pre2000TfrFondoAziendale, tfrDatiPre2000.fetchTfrFondoAziendaAnte2001(tfrLiquidaz));					
				}
			} else {
				TfrAnniPost2000 tfrDatiPost2000 = tfrFondo.getTfrAnniPost2000();
				if (tfrDatiPost2000 != null) {
					post2000TfrLordoMaturato = MathUtils.sumWithNull(post2000TfrLordoMaturato, tfrDatiPost2000.fetchTfrlordo());
					post2000OneriSociali = MathUtils.sumWithNull(post2000OneriSociali, tfrDatiPost2000.fetchOnerisociali());
					post2000AnticipiLordiRiscossi = MathUtils.sumWithNull(post2000AnticipiLordiRiscossi, tfrDatiPost2000.fetchAnticipi());
					post2000QuoteLordeTrasferite = MathUtils.sumWithNull(post2000QuoteLordeTrasferite, tfrDatiPost2000.fetchQuoteTrasferite());
					post2000RivalutazioneLordaFondo = MathUtils.sumWithNull(post2000RivalutazioneLordaFondo, tfrDatiPost2000.fetchRivalutazlorda());
					post2000ImpostaSostitutiva = MathUtils.sumWithNull(post2000ImpostaSostitutiva, tfrDatiPost2000.fetchImpostasost());
					post2000TfrFondoAziendale = MathUtils.sumWithNull(post2000TfrFondoAziendale, tfrDatiPost2000.fetchTfrFondoAziendaPost2000(tfrLiquidaz));
				}
			}
			TfrAnno tfrAnno = TfrAnno.get(lavoratore, anno);
			if (tfrAnno != null) {
				if (anno < 2001) {
					pre2000QuotaTfr = MathUtils.sumWithNull(pre2000QuotaTfr, tfrAnno.getQuotatfr());
					pre2000Anticipi = MathUtils.sumWithNull(pre2000Anticipi, tfrAnno.getAnticipi());
					pre2000QuoteTrasferite = MathUtils.sumWithNull(pre2000QuoteTrasferite, tfrAnno.getQuotetrasferite());
					pre2000RivalutazLorda = MathUtils.sumWithNull(pre2000RivalutazLorda, tfrAnno.getRivalutazlorda());
					pre2000ImpostaRivalutaz = MathUtils.sumWithNull(pre2000ImpostaRivalutaz, tfrAnno.getImpostasurivalutazione());
					pre2000ImpostaAnticipaz = MathUtils.sumWithNull(pre2000ImpostaAnticipaz, tfrAnno.getImpostapagatasuanticipaz());					
				} else {
					post2000QuotaTfr = MathUtils.sumWithNull(post2000QuotaTfr, tfrAnno.getQuotatfr());
					post2000Anticipi = MathUtils.sumWithNull(post2000Anticipi, tfrAnno.getAnticipi());
					post2000QuoteTrasferite = MathUtils.sumWithNull(post2000QuoteTrasferite, tfrAnno.getQuotetrasferite());
					post2000RivalutazLorda = MathUtils.sumWithNull(post2000RivalutazLorda, tfrAnno.getRivalutazlorda());
					post2000ImpostaRivalutaz = MathUtils.sumWithNull(post2000ImpostaRivalutaz, tfrAnno.getImpostasurivalutazione());
					post2000ImpostaAnticipaz = MathUtils.sumWithNull(post2000ImpostaAnticipaz, tfrAnno.getImpostapagatasuanticipaz());					
				}				
			}
			// Total columns are summed from the fund for every worker, independently of which
			// split branch was taken above.
			totTfrLordoMaturato = MathUtils.sumWithNull(totTfrLordoMaturato, tfrFondo.getTfrLordoMaturato());
			totOneriSociali = MathUtils.sumWithNull(totOneriSociali, tfrFondo.getTfrOneri());
			totAnticipiLordiRiscossi = MathUtils.sumWithNull(totAnticipiLordiRiscossi, tfrFondo.getTfrAnticipiLordi());
			totQuoteLordeTrasferite = MathUtils.sumWithNull(totQuoteLordeTrasferite, tfrFondo.getTfrQuoteLordeTrasferiteLorde());
			totRivalutazioneLordaFondo = MathUtils.sumWithNull(totRivalutazioneLordaFondo, tfrFondo.getTfrRivalutazioneLorda());			
			totImpostaSostitutiva = MathUtils.sumWithNull(totImpostaSostitutiva, tfrFondo.getTfrImpostaSost());
			totTfrFondoAziendale = MathUtils.sumWithNull(totTfrFondoAziendale, tfrFondo.fetchTfrFondoAz(tfrLiquidaz));
			// A09 is the only row whose pre and post columns are both filled in every year, since
			// both come from the liquidation object.
			pre2000TfrNettoMat =  MathUtils.sumWithNull(pre2000TfrNettoMat, tfrLiquidaz.getA09pre());			
			post2000TfrNettoMat =  MathUtils.sumWithNull(post2000TfrNettoMat, tfrLiquidaz.getA09post());
			totTfrNettoMat = MathUtils.sumWithNull(totTfrNettoMat, tfrLiquidaz.getA09());
			// Only liquidation entries of the TFR_LIQUIDATO type for this worker and year are
			// summed, using their gross amount.
			List<TfrLiquidato> tfrLiquidati = TfrLiquidato.getList(lavoratore, anno, TfrLiquidato.TipoTfrLiquidato.TFR_LIQUIDATO);
			if ( ListUtils.isNotEmpty(tfrLiquidati) ) {
				for (TfrLiquidato tfrLiquidato : tfrLiquidati) {					
					totTfrLiquidato = MathUtils.sumWithNull(totTfrLiquidato, tfrLiquidato.getTfrlordo());					
				}
			}
			// Overwritten for each worker, so the rate shown in the A06 label is the one of the
			// last worker in the list.
			a06AliquotaImpSost = tfrFondo.getAliquotaImpostaSost();
		}

		table.addRow( new RowTfrPrePost2000("A01", "TFR lordo maturato", pre2000TfrLordoMaturato, post2000TfrLordoMaturato, totTfrLordoMaturato));
		table.addRow( new RowTfrPrePost2000("A02", "Oneri sociali su TFR (0,50 versato all'Inps)", pre2000OneriSociali, post2000OneriSociali, totOneriSociali));
		table.addRow( new RowTfrPrePost2000("A03", "Anticipi lordi riscossi", pre2000AnticipiLordiRiscossi, post2000AnticipiLordiRiscossi, totAnticipiLordiRiscossi));
		table.addRow( new RowTfrPrePost2000("A04", "Quote lorde trasferite a fondi di previdenza", pre2000QuoteLordeTrasferite, post2000QuoteLordeTrasferite, totQuoteLordeTrasferite));
		table.addRow( new RowTfrPrePost2000("A05", "Rivalutazione lorda del fondo", pre2000RivalutazioneLordaFondo, post2000RivalutazioneLordaFondo, totRivalutazioneLordaFondo));
		table.addRow( new RowTfrPrePost2000("A06", "Imposta sostitutiva del " + Percentage.formatAsString(a06AliquotaImpSost) + " sulla rivalutazione post 31/12/2000", pre2000ImpostaSostitutiva, post2000ImpostaSostitutiva, totImpostaSostitutiva));
		// The A09 row appears only when the summed net matured TFR is above zero; otherwise the
		// table goes straight from A06 to A99.
		if (MathUtils.isGreaterThanZero(totTfrNettoMat)) {
			table.addRow( new RowTfrPrePost2000("A09", "TFR netto maturato (gestione primo anno)", pre2000TfrNettoMat, post2000TfrNettoMat, totTfrNettoMat));
		}
		table.addRow( new RowTfrPrePost2000("A99", "TFR fondo aziendale (accantonato dal datore di lavoro)", pre2000TfrFondoAziendale, post2000TfrFondoAziendale, totTfrFondoAziendale));
		// Liquidated TFR has no pre-2001 value; the same amount is shown in both the post-2000
		// column and the total column.
		table.addRow( new RowTfrPrePost2000("", "TFR liquidato", null, totTfrLiquidato, totTfrLiquidato));
				
		return table;
	}

	/**
	 * The statement date is today when the report year is the current year, otherwise December 31
	 * of the report year.
	 */
	private Calendar getGcSituazioneAl() {
		Calendar date = null;
		if (DateUtils.getTodayYear() == anno) {
			date = DateUtils.date2Calendar(DateUtils.getTodayDate());
		} else {
			date = DateUtils.createCal(31, 12, anno);
		}
		return date;
	}

	/**
	 * For each worker and each year from annoInizio to anno with a TfrAnno, builds a detail row
	 * and computes the amount accrued in the company that year as quota plus gross revaluation
	 * minus social charges minus revaluation tax. For example, 1000 plus 40 minus 5 minus 6 gives
	 * 1029. Each year's amount is added both to the worker's subtotal and to the company-wide
	 * field.
	 */
	private List<RowTfrLavDett> getRowsLavDett() {
		List<RowTfrLavDett> rows = new LinkedList<RowTfrLavDett>();
		// The shared total is reset on each call, so building the context twice does not double
		// it.
		this.totTfrAccInAziendaRivalMaturato = null;
		List<Lavoratore> lavoratori = impresa.getAllLavoratori();
		for (Lavoratore lavoratore : lavoratori) {
			BigDecimal lavTotTfrAccInAziendaRivalMaturato = null;									
			List<RowTfrLavDettAnno> rowsAnni = new ArrayList<RowTfrLavDettAnno>();			
			for (int i = this.annoInizio; i <= this.anno; i++) {				
				TfrAnno tfrAnno = TfrAnno.get(lavoratore, i);
				if( tfrAnno != null ) {
					BigDecimal quotaTfr = tfrAnno.getQuotatfr();
					BigDecimal rivalutaz = tfrAnno.getRivalutazlorda();
					BigDecimal oneriSoc = tfrAnno.getOnerisociali();
					BigDecimal impostaRival = tfrAnno.getImpostasurivalutazione();
					BigDecimal tfrAccInAziendaRivalMaturatoAnno = MathUtils.sumWithNull(quotaTfr, rivalutaz);
					tfrAccInAziendaRivalMaturatoAnno = MathUtils.subtractWithNull(tfrAccInAziendaRivalMaturatoAnno,	oneriSoc, impostaRival);
					lavTotTfrAccInAziendaRivalMaturato = MathUtils.sumWithNull(lavTotTfrAccInAziendaRivalMaturato, tfrAccInAziendaRivalMaturatoAnno);
					this.totTfrAccInAziendaRivalMaturato = MathUtils.sumWithNull(this.totTfrAccInAziendaRivalMaturato, tfrAccInAziendaRivalMaturatoAnno);
				
					RowTfrLavDettAnno rowAnno = new RowTfrLavDettAnno(i); 
				    rowAnno.setQuotaTfr(quotaTfr);
				    rowAnno.setOneriSociali(oneriSoc);
				    rowAnno.setAnticipi(tfrAnno.getAnticipi());
				    rowAnno.setQuoteTrasferite(tfrAnno.getQuotetrasferite());				    
				    rowAnno.setRivalutazLorda(rivalutaz);
				    rowAnno.setImpostaSuRivalutaz(impostaRival);
				    rowAnno.setImpostaSuAnticipaz(tfrAnno.getImpostapagatasuanticipaz());
					rowsAnni.add(rowAnno);
				}												
			}
			// Workers with no TfrAnno in the range get no detail block; they add nothing to the
			// shared total either.
			if ( ListUtils.isNotEmpty(rowsAnni) ) {
				RowTfrLavDett rowLav = new RowTfrLavDett(lavoratore);
				rowLav.setRowsAnno(rowsAnni);
				rowLav.setTfrAccInAziendaRivalMaturato(lavTotTfrAccInAziendaRivalMaturato);				
				rows.add(rowLav);
			}
		}
		return rows;
	}

}
