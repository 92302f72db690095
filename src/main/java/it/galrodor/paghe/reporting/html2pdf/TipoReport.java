/*
 * Lists the kinds of report the application can produce. Each kind pairs a display description
 * with a period mode: a year, a month, an arbitrary date range, or no period at all. isAnnuale,
 * isMensile and isPeriodo expose that mode. The getAllFor methods build the ordered list of kinds
 * offered for a company, a worker, a natural person, a cost centre, or getAllForPat. Some entries
 * appear only when the Impresa is a domestic-work or construction-managed one, or when the debug
 * flag of the swing Config is set, which shows them regardless.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.beans.Config;
import it.galrodor.util.sql.data.IDataObject;

import java.util.LinkedList;
import java.util.List;

public enum TipoReport implements IDataObject {
	
	// - NB utilizzare option = OPTION_SENZA_PERIODO SOLO per i report che NON usano il periodo (dal/al, da/a)
	
	//Tipi di report possibili per l'impresa completa di dipendenti
	IMPRESA_ANAGRAFICA_LAVORATORI("Anagrafica lavoratori", TipoReport.OPTION_SENZA_PERIODO),
	IMPRESA_MENSILE_ASSENTEISMO("Assenteismo", TipoReport.OPTION_MENSILE), 
	IMPRESA_MENSILE_CALENDARIO_PRESENZE("Calendario presenze", TipoReport.OPTION_MENSILE),	
	IMPRESA_MENSILE_COSTO_DIPENDENTI("Costo dipendenti", TipoReport.OPTION_PERIODO),
	IMPRESA_ANNUALE_ELENCO_LAVORATORI("Elenco lavoratori annuale", TipoReport.OPTION_ANNUALE),
	IMPRESA_MENSILE_ELENCO_LAVORATORI("Elenco lavoratori mensile", TipoReport.OPTION_MENSILE),
	IMPRESA_MENSILE_RETRIBUZIONI_MENSILI("Retribuzioni mensili nette",  TipoReport.OPTION_MENSILE),	
	IMPRESA_MENSILE_VERSAMENTI_FONDI("Versamenti ai fondi (mensile)",  TipoReport.OPTION_MENSILE),
	IMPRESA_ANNUALE_VERSAMENTI_FONDI("Versamenti ai fondi (annuale)",  TipoReport.OPTION_ANNUALE),	
	IMPRESA_TRATT_INTEGR("Trattamento integrativo", TipoReport.OPTION_ANNUALE),
	IMPRESA_ANNUALE_IMPOSTA_RIVALUTAZIONE_TFR("Imposta rivalutazione TFR", TipoReport.OPTION_ANNUALE),
	IMPRESA_INCREMENTO_OCCUPAZIONALE("Incremento occupazionale", TipoReport.OPTION_PERIODO),
	IMPRESA_ANNUALE_IRAP("IRAP - Imposta regionale sulle attività produttive", TipoReport.OPTION_ANNUALE),
	IMPRESA_ANNUALE_ISA("ISA - Indici sintetici di affidabilità fiscale", TipoReport.OPTION_ANNUALE), 
	IMPRESA_ANNUALE_NOTA_CONTABILE("Nota contabile annuale", TipoReport.OPTION_ANNUALE),
	IMPRESA_MENSILE_NOTA_CONTABILE("Nota contabile mensile", TipoReport.OPTION_MENSILE),
	IMPRESA_ANNUALE_PROSPETTO_TFR("Prospetto TFR", TipoReport.OPTION_ANNUALE),
	IMPRESA_MENSILE_RATEI_ANALITICI("Ratei analitici", TipoReport.OPTION_MENSILE),
	IMPRESA_ANNUALE_SINTETICO("Riepilogo annuale (sintetico)", TipoReport.OPTION_ANNUALE),
	IMPRESA_ANNUALE_DETTAGLIATO("Riepilogo annuale (dettagliato)", TipoReport.OPTION_ANNUALE),
	IMPRESA_MENSILE_CASSA_EDILE("Riepilogo mensile cassa edile", TipoReport.OPTION_MENSILE),
	IMPRESA_MENSILE_DETTAGLIATO("Riepilogo mensile (dettagliato)", TipoReport.OPTION_MENSILE),
	IMPRESA_PERIODO_DETTAGLIATO("Riepilogo per periodo (dettagliato)", TipoReport.OPTION_PERIODO),
	IMPRESA_MENSILE_SINTETICO("Riepilogo mensile (sintetico)", TipoReport.OPTION_MENSILE),
	IMPRESA_ANNUALE_INAIL("Imponibile anno Inail", TipoReport.OPTION_ANNUALE),

	//Tipi di report possibili per un lavoratore dipendente
	LAVORATORE_MENSILE_CALENDARIO_PRESENZE("Calendario presenze", TipoReport.OPTION_MENSILE),
	LAVORATORE_ANNUALE_DETRAZIONI("Detrazioni", TipoReport.OPTION_ANNUALE),
	LAVORATORE_INDENN_UNA_TANTUM_2022_200_EURO("Indennità una tantum 2022 (200 €)", TipoReport.OPTION_SENZA_PERIODO),
	LAVORATORE_INDENN_UNA_TANTUM_2022_150_EURO("Indennità una tantum 2022 (150 €)", TipoReport.OPTION_SENZA_PERIODO),
	LAVORATORE_TFR("Prospetto TFR", TipoReport.OPTION_ANNUALE),
	LAVORATORE_ANNUALE("Riepilogo annuale", TipoReport.OPTION_ANNUALE),
	LAVORATORE_ANNUALE_RISULTANZE_730("Risultanze 730", TipoReport.OPTION_ANNUALE),

	//Tipo di reportp possibili per una persona fisica
	PERSONAFISICA_ANNUALE("Riepilogo annuale", TipoReport.OPTION_ANNUALE),
	
	//Tipo di reportp possibili per un lavoratore domestico
	LAVORATORE_DOMESTICO_MESE("Riepilogo lav. domestico (mese)", TipoReport.OPTION_MENSILE),
	/**
	 * Shares its description with LAVORATORE_DOMESTICO_MESE, as several pairs here do (e.g. both
	 * "Prospetto TFR" and both "Riepilogo annuale"). toString alone therefore cannot tell these
	 * constants apart; compare the constants themselves or use name().
	 */
	IMPRESA_LAV_DOMESTICO_MESE("Riepilogo lav. domestico (mese)", TipoReport.OPTION_MENSILE),
	LAVORATORE_DOMESTICO_ANNO("Riepilogo lav. domestico (anno)", TipoReport.OPTION_ANNUALE),
	IMPRESA_LAV_DOMESTICO_ANNO("Riepilogo lav. domestico (anno)", TipoReport.OPTION_ANNUALE),

	//Tipi di report possibili per "centro di costo di un lavoratore"
	CENTROCOSTO_ANNUALE_SINTETICO("Riepilogo annuale (sintetico)", TipoReport.OPTION_ANNUALE),
	CENTROCOSTO_ANNUALE_DETTAGLIATO("Riepilogo annuale (dettagliato)", TipoReport.OPTION_ANNUALE),
	CENTROCOSTO_ANNUALE_ELENCO_LAVORATORI("Elenco lavoratori (anno)", TipoReport.OPTION_ANNUALE),
	CENTROCOSTO_MENSILE_ELENCO_LAVORATORI("Elenco lavoratori (mese)", TipoReport.OPTION_MENSILE),	
	CENTROCOSTO_MENSILE_SINTETICO("Riepilogo mensile (sintetico)", TipoReport.OPTION_MENSILE),
	CENTROCOSTO_MENSILE_DETTAGLIATO("Riepilogo mensile (dettagliato)", TipoReport.OPTION_MENSILE),
	CENTROCOSTO_MENSILE_EDILIZIA("Riepilogo CE mensile (dettagliato) per centro di costo", TipoReport.OPTION_MENSILE),
	CENTROCOSTO_PERIODO_DETTAGLIATO("Riepilogo per periodo (dettagliato)", TipoReport.OPTION_PERIODO),
	
	DOMANDA_BONUS_NATALE("Domanda bonus Natale", TipoReport.OPTION_ANNUALE),
	
	ELENCO_CU_RICEVUTE("Elenco CU ricevute", TipoReport.OPTION_ANNUALE),
	
	/**
	 * These declarations use OPTION_SENZA_PERIODO, so isAnnuale, isMensile and isPeriodo all
	 * return false for them.
	 */
	DICRESP1("Dic. responsab. - Detrazioni di imposta", TipoReport.OPTION_SENZA_PERIODO),
	DICRESP2("Dic. responsab. - Imposta sost. aumenti contrattuali (2026)", TipoReport.OPTION_SENZA_PERIODO),	
	DICRESP3("Dic. responsab. - Imposta sost. maggiorazioni notturno e festivo (2026)", TipoReport.OPTION_SENZA_PERIODO),
	DICRESP4("Dic. responsab. - Trattamento integrativo", TipoReport.OPTION_SENZA_PERIODO),
	DICRESP5("Dic. responsab. - Legge 207/2024", TipoReport.OPTION_SENZA_PERIODO);
	
	/**
	 * Returned by toString, so any string conversion of a constant yields this text. One example
	 * is the detail line built in ReportModelPeriodo.
	 */
	private String desc;
	private int option = 0;

	/**
	 * These are compile-time constants, which lets the constant declarations above use them
	 * through the qualified TipoReport name even though they are declared later.
	 * OPTION_SENZA_PERIODO equals the default 0 of option and has no test of its own: a kind has
	 * no period when all three tests are false.
	 */
	private static final int OPTION_SENZA_PERIODO = 0, OPTION_ANNUALE = 1, OPTION_MENSILE = 2, OPTION_PERIODO = 3;

	TipoReport(String desc, int option) {
		this.desc = desc;
		this.option = option;
	}

	@Override
	public String toString() {
		return this.desc;
	}	

	public boolean isAnnuale(){
		return this.option == OPTION_ANNUALE;
	}
	
	public boolean isMensile(){
		return this.option == OPTION_MENSILE;
	}
	
	public boolean isPeriodo(){
		return this.option == OPTION_PERIODO;
	}
	
	/**
	 * A null company counts as not domestic, so the domestic-work entries then appear only in
	 * debug mode.
	 */
	protected static boolean isLavDom(Impresa impresa) {
		boolean isLavDom = false; 
		if(impresa != null){
			isLavDom = impresa.isLavDomestico();
		}
		return isLavDom;
	}
	
	/**
	 * A null company counts as not construction-managed, so the construction entries then appear
	 * only in debug mode.
	 */
	protected static boolean isCe(Impresa impresa) {
		boolean isCe = false;
		if(impresa != null){
			isCe = impresa.isGestioneEdilizia();
		}
		return isCe;
	}

	/**
	 * Returns a new LinkedList on each call, in the fixed order written here rather than in
	 * declaration order. isLavDom is read directly here and gives the same result as the
	 * isLavDom(impresa) helper.
	 */
	public static List<TipoReport> getAllForImpresa(Impresa impresa) {
		List<TipoReport> list = new LinkedList<TipoReport>();
		boolean isLavDom = false;
		if(impresa != null){
			isLavDom = impresa.isLavDomestico();
		}
		list.add(IMPRESA_ANAGRAFICA_LAVORATORI);		
		list.add(IMPRESA_MENSILE_ASSENTEISMO);
		list.add(IMPRESA_MENSILE_CALENDARIO_PRESENZE);
		list.add(IMPRESA_MENSILE_COSTO_DIPENDENTI);	
		list.add(IMPRESA_ANNUALE_ELENCO_LAVORATORI);
		list.add(IMPRESA_MENSILE_ELENCO_LAVORATORI);
		list.add(IMPRESA_ANNUALE_IMPOSTA_RIVALUTAZIONE_TFR);
		list.add(IMPRESA_INCREMENTO_OCCUPAZIONALE);		
		list.add(IMPRESA_ANNUALE_IRAP);
		list.add(IMPRESA_ANNUALE_ISA); 
		list.add(IMPRESA_ANNUALE_NOTA_CONTABILE);
		list.add(IMPRESA_MENSILE_NOTA_CONTABILE);
		list.add(IMPRESA_ANNUALE_PROSPETTO_TFR);
		list.add(IMPRESA_MENSILE_RATEI_ANALITICI);
		list.add(IMPRESA_MENSILE_RETRIBUZIONI_MENSILI);
		list.add(IMPRESA_ANNUALE_DETTAGLIATO);
		list.add(IMPRESA_ANNUALE_SINTETICO);		
		// Added only for construction-managed companies or in debug mode; with a null company it
		// needs debug.
		if (isCe(impresa) || Config.isDebug()) {
			list.add(IMPRESA_MENSILE_CASSA_EDILE);
		}
		list.add(IMPRESA_PERIODO_DETTAGLIATO);
		list.add(IMPRESA_MENSILE_DETTAGLIATO);
		list.add(IMPRESA_MENSILE_SINTETICO);		
		list.add(IMPRESA_TRATT_INTEGR);
		list.add(IMPRESA_ANNUALE_VERSAMENTI_FONDI);
		list.add(IMPRESA_MENSILE_VERSAMENTI_FONDI);
		// Entry counts: an ordinary company outside debug gets 24 kinds, a domestic-work one 26, a
		// construction one 25, and debug mode always gives 27.
		if (isLavDom || Config.isDebug()) {
			list.add(IMPRESA_LAV_DOMESTICO_ANNO);
			list.add(IMPRESA_LAV_DOMESTICO_MESE);
		}
		list.add(IMPRESA_ANNUALE_INAIL);
		return list;
	}
	
	/**
	 * Five fixed worker reports come first, then the two domestic-work summaries when the company
	 * is domestic or debug is on, then the Christmas bonus request and the five DICRESP
	 * declarations. That gives 11 or 13 entries.
	 */
	public static List<TipoReport> getAllForLavoratore(Impresa impresa) {
		List<TipoReport> list = new LinkedList<TipoReport>();
		list.add(LAVORATORE_MENSILE_CALENDARIO_PRESENZE);
		list.add(LAVORATORE_ANNUALE_DETRAZIONI);
		list.add(LAVORATORE_TFR);
		list.add(LAVORATORE_ANNUALE);
		list.add(LAVORATORE_ANNUALE_RISULTANZE_730);
		if (isLavDom(impresa) || Config.isDebug()) {
			list.add(LAVORATORE_DOMESTICO_MESE);
			list.add(LAVORATORE_DOMESTICO_ANNO);
		}			
		list.add(DOMANDA_BONUS_NATALE);
		list.add(DICRESP1);
		list.add(DICRESP2);
		list.add(DICRESP3);
		list.add(DICRESP4);
		list.add(DICRESP5);
		return list;
	}

	public static List<TipoReport> getAllForPersonaFisica() {
		List<TipoReport> list = new LinkedList<TipoReport>();
		list.add(PERSONAFISICA_ANNUALE);
		return list;
	}

	/**
	 * Seven fixed cost-centre kinds, plus the monthly construction summary for
	 * construction-managed companies or in debug mode.
	 */
	public static List<TipoReport> getAllForCentroCosto(Impresa impresa) {
		List<TipoReport> list = new LinkedList<TipoReport>();
		list.add(CENTROCOSTO_ANNUALE_ELENCO_LAVORATORI);
		list.add(CENTROCOSTO_MENSILE_ELENCO_LAVORATORI);
		list.add(CENTROCOSTO_ANNUALE_DETTAGLIATO);
		list.add(CENTROCOSTO_ANNUALE_SINTETICO);
		list.add(CENTROCOSTO_MENSILE_DETTAGLIATO);
		list.add(CENTROCOSTO_MENSILE_SINTETICO);
		list.add(CENTROCOSTO_PERIODO_DETTAGLIATO);
		if (isCe(impresa) || Config.isDebug()) {
			list.add(CENTROCOSTO_MENSILE_EDILIZIA);
		}
		return list;
	}

	/**
	 * Reuses five company-level kinds and takes no company, so no entry depends on company flags
	 * or debug mode.
	 */
	public static List<TipoReport> getAllForPat() {
		List<TipoReport> list = new LinkedList<TipoReport>();
		list.add(IMPRESA_ANNUALE_DETTAGLIATO);
		list.add(IMPRESA_ANNUALE_SINTETICO);
		list.add(IMPRESA_MENSILE_DETTAGLIATO);
		list.add(IMPRESA_MENSILE_SINTETICO);
		list.add(IMPRESA_ANNUALE_INAIL);
		return list;
	}

}
