/*
 * Builds the template context for an accounting-note report for a company, covering either a whole
 * year or one month, and optionally limited to one category of workers. Each constructor stores
 * the period and any filters, then calls init. init may ask the user for the worker category,
 * falls back to ALL, and creates and loads a NotaContabile. getContext builds the account tables
 * from that loaded note, checks that the debit and credit totals match when all workers are
 * included, and formats the five B.9 cost figures and their total. getOutFileName, getTitle and
 * getContext all read notaContabile, which init sets.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.logic.cedolino.Cedolone.TipoLavoratori;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.Riepilogo.CellType;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class ModelNotaContabile extends ReportModelMese {
	
	/**
	 * Largest debit/credit gap that checkQuadratura accepts, passed as the tolerance to
	 * MathUtils.checkIncongruenza.
	 */
	private static final int QUADRATURA_MAX_DIFF = 1;
	private NotaContabile notaContabile = null;
	/**
	 * When true and not in debug, getContext skips the detail question, so reportCompleto stays
	 * false and the simplified report is produced.
	 */
	private boolean batchMode = false;
	/**
	 * Null means no category has been chosen yet; init either asks the user or falls back to ALL.
	 */
	private Cedolone.TipoLavoratori tipoLav = null;

	/** 
	 * Stampo il riepilogo annuale
	 */
	public ModelNotaContabile(Impresa impresa, int anno) throws GalrodorException {
		// The annual constructors do not set mese, so getOutFileName appends a month name only
		// when a month was actually given (mese > 0).
		this.impresa = impresa;
		this.anno = anno;
		init();
	}
	
	/** 
	 * Stampo la scrittura contabile mensile 
	 */
	public ModelNotaContabile(Impresa impresa, int anno, int mese, TipoLavoratori tipoLav) throws GalrodorException {
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
		this.tipoLav = tipoLav;
		init();
	}
	
	/** 
	 * Stampo la scrittura contabile mensile in modalità batch (senza richiesta di conferma)
	 */
	public ModelNotaContabile(Impresa impresa, int anno, int mese, TipoLavoratori tipoLav, boolean batchMode) throws GalrodorException {
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
		this.tipoLav = tipoLav;
		this.batchMode = batchMode;
		init();
	}
	
	public ModelNotaContabile(Impresa impresa, int anno, PanelDiagnostica panelDiag) throws GalrodorException {
		this.impresa = impresa;
		this.anno = anno;
		// Must come before init, which passes getPanelDiagnostica() on to the NotaContabile and,
		// through it, to the Cedolone.
		this.setPanelDiagnostica(panelDiag);
		init();
	}
	
	public ModelNotaContabile(Impresa impresa, int anno, int mese, PanelDiagnostica panelDiag) throws GalrodorException {
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
		this.setPanelDiagnostica(panelDiag);
		init();
	}
		
	/**
	 * Builds and loads the underlying NotaContabile; may show a dialog and throws GalrodorException
	 * if the user cancels it.
	 */
	public void init() throws GalrodorException{
		// The dialog appears only with a GUI and only when no category was passed in; headless
		// runs go straight to the ALL default below.
		if(!Global.isHeadless()) {
			int option=-1;
			if (tipoLav==null){
				Object[] options = { "Tutti i lavoratori", "Solo apprendisti", "Solo amministratori", "Solo dipendenti"};
				// Option 0 ("Tutti") leaves tipoLav null, so it becomes ALL below; for example,
				// choosing "Solo amministratori" returns 2 and selects AMMINISTRATORI.
				option = Global.showQuestion("Selezionare la tipologia dei lavoratori da includere", options, 0);
				if( option == 1  ){
					tipoLav = Cedolone.TipoLavoratori.APPRENDISTI;
				} else if( option == 2 ){
					tipoLav = Cedolone.TipoLavoratori.AMMINISTRATORI;
				} else if( option == 3 ){
					tipoLav = Cedolone.TipoLavoratori.NON_APPRENDISTI_NON_AMMINISTRATORI;
				} else if (option == -1 ) {
					// A return of -1 is treated as a cancel; throwing here aborts the constructor,
					// so no model is created.
					throw new GalrodorException("Annullato");
				}
			}
		}
		if (tipoLav==null){
			tipoLav = Cedolone.TipoLavoratori.ALL;
		}
		// tipoLav is never null at this point, so the note's category predicates always reflect
		// the real choice.
		notaContabile = new NotaContabile(tipoLav, impresa, mese, anno);
		// Set before initData, because initData hands the panel to the Cedolone before calling its
		// init.
		notaContabile.setPanelDiagnostica(this.getPanelDiagnostica());
		notaContabile.initData();
	}
	
	@Override
	public String getTemplateName() {
		return "nota-contabile.twig";
	}

	@Override
	public String getOutFileName() {
		// Since tipoLav holds a single value, at most one category suffix is added, and ALL adds
		// none; for example, an apprentice note for a given month becomes
		// "nota_contabile_<denominazione>_<anno>_<month name>_apprendisti".
		String name = "nota_contabile_"+impresa.getDenominazione()+"_"+anno;
		if (mese>0){
			name+= "_" + getMonthName(mese);
		}
		if (notaContabile.isPerApprendisti()){
			name+= "_apprendisti";
		}
		if (notaContabile.isPerAmministratori()){
			name+= "_amministratori";
		}
		if (notaContabile.isNonApprendistiNonAmministratori()){
			name+= "_no_app_no_amm";
		}
		return name;
	}
	
	/**
	 * Applies the same category rule as getOutFileName; the result is placed in the context under
	 * "title".
	 */
	private String getTitle() {
		String title = "nota contabile";
		if (notaContabile.isPerApprendisti()){
			title+= " apprendisti";
		}
		if (notaContabile.isPerAmministratori()){
			title+= " amministratori";
		}
		if (notaContabile.isNonApprendistiNonAmministratori()){
			title+= " (esclusi apprendisti e amministratori)";
		}
		return title;
	}

	@Override
	public Map<String, Object> getContext() throws Exception {
		
		// Debug always gives the detailed report; otherwise batch mode keeps the simplified one
		// and interactive runs let the user decide.
		boolean reportCompleto = false;
		if (Config.isDebug()) {
		    reportCompleto = true;
		} else {
			if (!batchMode){
				String msg = "Vuoi stampare il report con il dettaglio degli importi ?"; // false --> stampa report semplificato
				reportCompleto = Global.showConfirm(msg);
			}
		}
		
		TableStatoPatrimoniale tableStatoPatrimoniale = new TableStatoPatrimoniale(notaContabile);
		TableRegistrazioneContabile tableRegContabile = new TableRegistrazioneContabile(notaContabile);
						
		List<TableConto> tablesConto  = new LinkedList<TableConto>();
		// The journal-entry table always comes first; the other account tables are added only when
		// the report covers all workers.
		tablesConto.add( tableRegContabile );
		
		boolean isTuttiLav = notaContabile.isPerTuttiLav();
		if(isTuttiLav){
			tablesConto.add( new TableStipendi(notaContabile) );
			tablesConto.add( new TablePagamentoF24(notaContabile) );
			tablesConto.add( new TableTfr(notaContabile) );
			tablesConto.add( new TableTrattamentoQuiescenza(notaContabile) );
			tablesConto.add( new TableAltriCosti(notaContabile) );
			
			// The cassa edile payments table is added only for companies where isGestioneEdilizia
			// is true.
			if (impresa.isGestioneEdilizia()){
				tablesConto.add( new TableVersamentiCassaEdile(notaContabile) );
			}
		
			// The balance check runs only for the all-workers report, so filtered reports are
			// never checked or logged here.
			checkQuadratura(tableRegContabile.getTotaleDare(), tableRegContabile.getTotaleAvere());
		}
		
		BigDecimal b9a = notaContabile.getB9aRetribuzioniLorde();
		BigDecimal b9b = notaContabile.getB9bOneriSociali();
		BigDecimal b9c = notaContabile.getB9cTfr();
		BigDecimal b9d = notaContabile.getB9dTrattamentoQuiescenza();
		BigDecimal b9e = notaContabile.getB9eAltriCosti();
		
		// The personnel-cost total is computed from the same five values that are shown
		// individually below.
		BigDecimal totCostiPersonale = MathUtils.sumWithNull(b9a, b9b, b9c, b9d, b9e);
		
		// Starts from the superclass defaults, then adds the keys read by the template named in
		// getTemplateName.
		Map<String, Object> context = getDefaultContext();
		context.put("title", this.getTitle());
		context.put("report_completo", reportCompleto);
		context.put("indirizzo", impresa.getIndirizzoSedeDefault());
		context.put("table_stato_patrimoniale", tableStatoPatrimoniale);
		context.put("tables_conto", tablesConto);
		context.put("conto_economico_b9a", ReportModelMese.formatValue(b9a, CellType.MONEY));
		context.put("conto_economico_b9b", ReportModelMese.formatValue(b9b, CellType.MONEY));
		context.put("conto_economico_b9c", ReportModelMese.formatValue(b9c, CellType.MONEY));
		context.put("conto_economico_b9d", ReportModelMese.formatValue(b9d, CellType.MONEY));
		context.put("conto_economico_b9e", ReportModelMese.formatValue(b9e, CellType.MONEY));
		context.put("conto_economico_totale_costi_personale", ReportModelMese.formatValue(totCostiPersonale, CellType.MONEY));
		// Tells the template whether the account tables beyond the journal entry are present.
		context.put("is_tutti_lav", isTuttiLav );
		
		return context;
	}

	/**
	 * Controllo di quadratura tra dare e avere della registrazione contabile.
	 * Se la quadratura non va a buon fine, mostro un messaggio di errore e registro la differenza nella diagnostica.
	 */
	private void checkQuadratura(BigDecimal totDare, BigDecimal totAvere) {
		
		// A mismatch shows a warning and logs at SEVERE, and a match logs at INFO; neither case
		// throws, so the report is still produced.
		if (MathUtils.checkIncongruenza(totDare, totAvere, QUADRATURA_MAX_DIFF)) {

			// The absolute value makes the message show the size of the gap whichever side is
			// larger; for example, dare 100.50 and avere 102.00 give 1.50.
			BigDecimal diff = MathUtils.abs(MathUtils.subtractWithNull(totDare, totAvere));
			
			String message = "Errore di quadratura." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@assistenza.example).";
			message += Consts.NEW_LINE + "(differenza registrazione contabile " + Money.formatAsStringDefaultEmpty(diff) + ")";
			AppInfoPaghe.showWarning(message);

			logDiagnostica(Level.SEVERE, "Quadratura errata. Differenza "+ Money.formatAsStringDefaultEmpty(diff));
		} else {
			logDiagnostica(Level.INFO, "Quadratura corretta");
		}
	}

	public NotaContabile getNotaContabile() {
		return notaContabile;
	}

}
