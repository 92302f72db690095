/*
 * Builds the 2020 CU records for each employment relationship of a worker and merges them into one
 * keyed map for export. For each Culavoratore, createRecords runs fetchData to fill the shared
 * cuSingola holder from the fiscal, payroll and UniEmens data. It then writes every value through
 * the inherited createRecords(section, record, value, cuLav). cuSingola starts null and is
 * assigned only in clearData, so clearData must run before createRecords or createMap reads it.
 * createMap first sums the summable records across relationships and recomputes the dates when
 * there is more than one. It then fills the remaining keys from each relationship's stored
 * records, keeping the first value found for each key.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.export.ExportTextFormat;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2022.ICuSingoloLav;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CoTipocontratto;
import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Values are addressed by a section code and a record code. getDaSommare's SQL bounds rely on the
 * fiscal sections being numbered 1 to 21 and the INPS, INAIL and TFR sections 22 to 27, so
 * renumbering these constants changes which records get summed.
 */
public class Cu_2020 extends Cu {

	/**
	 * In this class it is used only in aggregaDati, to trace the running value of section 8,
	 * record 367 at FINE level.
	 */
	private static final Logger LOGGER = Logger.getLogger( Cu_2020.class.getName() );

	/* Dati fiscali Sezione */
	/** codice sezione. Sezione Dati fiscali dichiarante */
	public static final int SEZ_DATI_FIS_DICH_REDDITI = 1;

	/** codice sezione. Sezione Dati fiscali redditi */
	public static final int SEZ_DATI_FISC_REDDITI = 2;

	/** codice sezione. Ritenute */
	public static final int SEZ_RITENUTE = 3;

	/** codice sezione. Sezione Dati 730 dichiarante */
	public static final int SEZ_730_DICHIARANTE = 4;

	/** codice sezione. Assistenza fiscale sospesa */
	public static final int SEZ_ASSIST_FISC_SOSPESA = 5;

	/** codice sezione. Sezione Dati 730 coniuge */
	public static final int SEZ_730_CONIUGE = 6;

	/** codice sezione. Sezione Oneri per detraz imposta */
	public static final int SEZ_ONERI_DETRAIB = 7;

	/** codice sezione. Sezione Detrazioni e crediti */
	public static final int SEZ_DETRAZ_E_CREDITI = 8;

	/** codice sezione. Previdenza complementare */
	public static final int SEZ_PREV_COMPL = 9;

	/** codice sezione. Oneri deducibili */
	public static final int SEZ_ONERI_DEDUC = 10;

	/** codice sezione. Altri dati */
	public static final int SEZ_ALTRI_DATI = 11;

	/** codice sezione. Redditi da considerare ai fini del ritenuto */
	public static final int SEZ_REDDITI_RIT = 12;

	/** codice sezione. Compensi relativi ad anni precedenti */
	public static final int SEZ_COMP_ANNI_PREC = 13;

	/** codice sezione. Compensi conguagliati e altri compensi */
	public static final int SEZ_CONGUAGLI = 14;

	/** codice sezione. Somme erogate posteriormente o premi */
	public static final int SEZ_SOMME_EROG_PREMI = 15;

	/** codice sezione. Casi particolari */
	public static final int SEZ_CASI_PART = 16;

	/** codice sezione. Dati coniuge */
	public static final int SEZ_DATI_CONIUGE = 17;

	/** codice sezione. Rimborsi */
	public static final int SEZ_RIMBORSI = 18;

	/**
	 * Section 19, inside the 1 to 21 range that getDaSommare's first query treats as fiscal
	 * sections.
	 */
	public static final int SEZ_PART_REDDIT = 19; 

	/** codice sezione. Compenso relativo al reddito attribuito dal Campione d’Italia */
	public static final int SEZ_COMPENSO_CAMPIONE_ITALIA = 20;

	/** codice sezione. Reddito attribuito dal Campione d’Italia/Ceuta e Melilla */
	public static final int SEZ_REDDITI_CAMPIONE_ITALIA = 21;

	/* Dati previdenziali Sezione */
	/** codice sezione. Sezione Dati INPS */
	public static final int SEZ_INPS1  = 22;

	/** codice sezione. Sezione Dati INPS Gestione Ex Inpdap */
	public static final int SEZ_INPS2  = 23;

	/** codice sezione. Sezione Dati INPS Gestione Separata */
	public static final int SEZ_INPS3 = 24;

	/**
	 * Section 25, inside the 22 to 27 range (SEZ_INPS1 to SEZ_TFR) that getDaSommare's second
	 * query scans.
	 */
	public static final int SEZ_DATI_PREV_4 = 25;

	/** codice sezione. Premi INAIL */
	public static final int SEZ_DATI_INAIL = 26;

	/** codice sezione. TFR */
	public static final int SEZ_TFR = 27;

	/** codice sezione. Annotazioni */
	public static final int SEZ_ANNOTAZIONI = 28;

	/* Sezioni ad uso esclusivo dei lavoratori autonomi */
	/** Sezione ad uso esclusivo dei lavoratori autonomi/Tipologia redditi */
	public static final int SEZ_LAV_AUT_TIP_RED = 29;

	/** Sezione ad uso esclusivo dei lavoratori autonomi/Dati fiscali */
	public static final int SEZ_LAV_AUT_DATI_FISC = 30;

	/** Sezione ad uso esclusivo dei lavoratori autonomi/Dati previdenziali */
	public static final int SEZ_LAV_AUT_DATI_PREV = 31;

	/** Sezione ad uso esclusivo dei lavoratori autonomi/Fallimento e crisi d’impresa */
	public static final int SEZ_LAV_AUT_FALLIMENTO = 32;

	/** Sezione ad uso esclusivo dei lavoratori autonomi/Redditi erogati da INPS, INAIL e ENPALS */
	public static final int SEZ_LAV_AUT_REDDITI_EROGATI = 33;

	/** Sezione ad uso esclusivo dei lavoratori autonomi/Casi particolari */
	public static final int SEZ_LAV_AUT_CASI_PART = 34;

	/** Sezione ad uso esclusivo dei lavoratori autonomi/Somme liquidate */
	public static final int SEZ_LAV_AUT_SOMME_LIQ = 35;

	/** Sezione ad uso esclusivo dei lavoratori autonomi/Somme corrisposte */
	public static final int SEZ_LAV_AUT_SOMME_CORR = 36;


	/* Dati fiscali Records */
	/** Record numero 73 - indica la data dal */
	public static final int RECORD_GM_73 = 73;
	
	/** Record numero 74 - indica la data al */
	public static final int RECORD_GM_74 = 74;

	/**
	 * Record codes; the name suffix repeats the numeric id, which is combined with a section code
	 * to form a key.
	 */
	public static final int RECORD_AM_489 = 489;

	public static final int RECORD_AM_820 = 820;

	public static final int RECORD_AM_821 = 821;

	public static final int RECORD_AM_822 = 822;

	public static final int RECORD_AM_835 = 835;

	public static final int RECORD_AM_836 = 836;

	public static final int RECORD_AM_837 = 837;

	public static final int RECORD_AM_857 = 857;

	public static final int RECORD_AM_858 = 858;

	public static final int RECORD_AM_859 = 859;

	public static final int RECORD_AM_875 = 875;

	public static final int RECORD_AM_883 = 883;

	public static final int RECORD_CLAUSOLA_896 = 896;

	public static final int RECORD_CLAUSOLA_897 = 897;

	/**
	 * In createRecords, record ids 8 and 9 of SEZ_DATI_FISC_REDDITI receive dates. With several
	 * relationships, aggiornaMappaConDateAggregate overwrites both as dd/MM/yyyy strings.
	 */
	public static final int RECORD_DATA_8 = 8;
	
	public static final int RECORD_DATA_9 = 9;
	
	public static final int RECORD_DATA_415 = 415;
	
	public static final int RECORD_DATA_493 = 493;
	
	public static final int RECORD_DATA_494 = 494;
	
	public static final int RECORD_DATA_814 = 814;
	
	public static final int RECORD_DATA_815 = 815;
	
	/**
	 * Record codes written as flags or single values; the suffix is the numeric id.
	 */
	public static final int RECORD_CB_10 = 10;

	public static final int RECORD_CB_52 = 52;

	public static final int RECORD_CB_53 = 53;

	public static final int RECORD_CB_123 = 123;

	public static final int RECORD_CB_128 = 128;

	public static final int RECORD_CB_328 = 328;

	public static final int RECORD_CB_472 = 472;

	public static final int RECORD_CB_478 = 478;

	public static final int RECORD_CB_76 = 76;

	public static final int RECORD_CB_818 = 818;

	public static final int RECORD_CB_854 = 854;

	public static final int RECORD_CB_855 = 855;

	public static final int RECORD_CB_889 = 889;

	public static final int RECORD_CB_895 = 895;

	/** Record numero 3 - flag */
	public static final int RECORD_CB_3 = 3;

	/** Record numero 2 - flag */
	public static final int RECORD_CB_2 = 2;

	/** Record numero 7 - flag */
	public static final int RECORD_CB_7 = 7;

	/** Record numero 35 - flag INPS */
	public static final int RECORD_CB_35 = 35;

	/** Record numero 47 - flag Cassa Gestione Separata */
	public static final int RECORD_CB_47 = 47;

	public static final int RECORD_CB_323 = 323;

	public static final int RECORD_CB_642 = 642;

	public static final int RECORD_CB_643 = 643;

	public static final int RECORD_CB_706 = 706;
	
	public static final int RECORD_CB_713 = 713;
	
	/** Stringa di 12 flag mensili (1 = mese escluso) */
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8     = 8;
	/**
	 * Same twelve-character month string as record 8, but written to SEZ_INPS3 for workers who are
	 * not subordinate.
	 */
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_48 	 = 48;

	/** Stringa di 12 flag mensili (1 = mese incluso) */
	public static final int RECORD_CB_SINGOLI_MESI_36 = 36;
	/**
	 * Record 36 is written to SEZ_INPS2 with the inclusion string built in initUniemens, where '1'
	 * marks a month that has a UniEmens position.
	 */
	public static final int RECORD_CB_SINGOLI_MESI_38 = 38;
	public static final int RECORD_CB_SINGOLI_MESI_42 = 42;

	/**
	 * createMap skips record 1 of SEZ_ANNOTAZIONI, using a literal 1 rather than this constant.
	 */
	public static final int RECORD_PRIMO_ANNOTAZ = 1;

	public static final int RECORD_ULTIMO_PG_6_SEZ_CONGUAGLI = 550;
	
	public static final int RECORD_ULTIMO_PG_10_SEZ_TFR = 893;

	/**
	 * Per-relationship values shared by initData, fetchData, createInail, createRecords and
	 * aggregaDate. It is null until clearData creates it, and clearData replaces it with a fresh
	 * holder each time.
	 */
	public CuSingoloLav2020 cuSingola = null;

	public Cu_2020() {

	}

	@Override
	public String toString() {		
		return "CU 2020";
	}

	/**
	 * Returns the record definitions for the model year whose values aggregaDati adds together
	 * when the CU covers more than one relationship. The same record id can exist in several
	 * sections, so each id list is bounded by a section range. Id 4, for instance, is picked from
	 * sections 1 to 21 by the first query and from sections 22 to 27 by the second.
	 */
	public List<Curecord> getDaSommare() {
		int anno = getAnnoModello(); // Il parametro anno serve a filtrare i campi del modello Cu. 
		 
		List<Curecord> list2 = new ArrayList<Curecord>();
		
		// Codici dei record da sommare quando la CU aggrega più rapporti di lavoro
		int[] codici2020 = { 1, 2, 4, 6, 7, 21, 22, 25, 26, 27, 29, 61, 62, 63, 64, 71, 72, 73, 74, 81, 82, 83, 84, 91,
				92, 93, 94, 121, 122, 124, 126, 127, 141, 361, 362, 363, 367, 368, 373, 392, 393, 394, 513 };

        // The upper bound 21 is the value of SEZ_REDDITI_CAMPIONE_ITALIA, written as a literal.
        String query = "SELECT * FROM CURECORD WHERE ANNO = " + anno + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(codici2020)) + ") AND (IDCUSEZIONE >= " + SEZ_DATI_FIS_DICH_REDDITI + " AND IDCUSEZIONE <= " + 21 + ")";
        SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query);
        List<Curecord> list1a = CayennePoConnection.performQuery(selectQuery);
       
        // Summable records of the INPS and TFR sections.
        int[] codiciSezione2 = {4, 5, 6
        		, 43, 44, 45, 46
        		, 801, 802, 803, 804
        		, 809, 810, 813
        };
        // Bounded to SEZ_INPS1 through SEZ_TFR, sections 22 to 27.
        String query2 = "SELECT * FROM CURECORD WHERE ANNO = " + anno + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(codiciSezione2)) + ") AND (IDCUSEZIONE >= " + SEZ_INPS1 + " AND IDCUSEZIONE <= " + SEZ_TFR + ")";
        SQLTemplate selectQuery2 = new SQLTemplate(Curecord.class, query2);
        List<Curecord> list1b = CayennePoConnection.performQuery(selectQuery2);

        // Both result sets are combined; the result depends on ListUtils.merge.
        list2 = ListUtils.merge(list1a,  list1b);
        
		return list2;
	}

	/**
	 * Writes INAIL section 26, records 71 to 75: the qualification code from the INAIL profile,
	 * the PAT code, the in-year start and end dates when known, and the cadastral code of the work
	 * municipality.
	 */
	private void createInail(Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getToLavoratore();
		final Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		// getOrCreate can create the INAIL profile when the worker has none, so this call can add
		// data.
		final Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);
		final String c71 = profiloInail.getIdinailqualificacu();
		createRecords(SEZ_DATI_INAIL, 71, c71, cuLav);

		String inailPat = lav.getInailcod();
		// The length check below runs on the cleaned value, not on the raw field.
		inailPat = ExportTextFormat.clean(inailPat);
		
		String c72 = inailPat;

		// A wrong length only produces a message; the value is still written as record 72. A null
		// code skips the check.
		if (inailPat != null && inailPat.length() != 11) {
			final String str = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE + "Il valore deve avere lunghezza " + 11 + " (9 caratteri + 2 di controllo).";
			Global.showWarningOrException(str, this.isBatchMode());
		}

		createRecords(SEZ_DATI_INAIL, 72, c72, cuLav);

		// These are the raw in-year dates, which setDefaultDate does not fill, so records 73 and
		// 74 are left out when AeUtils found no date.
		if (cuSingola.assunto_in_anno_dal != null) {
			createRecords(SEZ_DATI_INAIL, 73, cuSingola.assunto_in_anno_dal, cuLav);
		}

		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_INAIL, 74, cuSingola.cessato_in_anno_al, cuLav);
		}

		final String inailCodComune = Comune.getCodCatastale(Comune.getFromId(lav.getIdcomunedilavoro()));

		createRecords(SEZ_DATI_INAIL, 75, inailCodComune, cuLav);
	}

	/**
	 * Resets page 1 and the dates for one relationship. The in-year start is stored twice:
	 * assunto_in_anno_dal keeps the possibly null value, while data_dal_in_anno gets a default
	 * from setDefaultDate. The end date is handled the same way. The null-capable copies decide
	 * whether records 9, 73 and 74 are written; the defaulted copies feed the day count for record
	 * 11 in fetchData.
	 */
	@Override
	protected void initData(Culavoratore culav) {
		final Lavoratore lav = culav.getLavoratore();

		initPagina1(lav);

		cuSingola.data_dal_assoluta = lav.getAssunzionedata();
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = AeUtils.getDataDal(lav, getAnnoDenuncia());
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = AeUtils.getDataAl(lav, getAnnoDenuncia());
		setDefaultDate();
	}

	/**
	 * Recomputes the dates over every relationship of this CU, for the aggregated map.
	 * data_dal_assoluta keeps the earliest hire date. Given hires on 10/05 and 01/02, it ends as
	 * 01/02.
	 */
	private void aggregaDate() {

		final Lavoratore lav = getFirstLavoratore();
		initPagina1(lav);

		final List<Culavoratore> cuLavList = getCuLavoratori();
		List<Date> dateAssunzioni = new ArrayList<Date>();
		List<Date> dateCessazioni = new ArrayList<Date>();
		for (Culavoratore cuLav : cuLavList) {
			final Lavoratore lavSel = cuLav.getToLavoratore();
			final Date dataAssunz = lavSel.getAssunzionedata();
			// The current value is not reset first, so it competes with whatever initData left. A
			// null current value is replaced by any hire date, so once a non-null date is seen,
			// the earliest non-null one wins.
			if (cuSingola.data_dal_assoluta == null || (dataAssunz != null && dataAssunz.compareTo(cuSingola.data_dal_assoluta) < 0)) {
				cuSingola.data_dal_assoluta = dataAssunz;
			}
			final Date _assunto_in_anno_dal = AeUtils.getDataDal(lavSel, getAnnoDenuncia());
			final Date _cessato_in_anno_al = AeUtils.getDataAl(lavSel, getAnnoDenuncia());
			dateAssunzioni.add(_assunto_in_anno_dal);
			dateCessazioni.add(_cessato_in_anno_al);
		}
		// The lists are filled in getCuLavoratori order, and nothing here sorts them before
		// getFirst and getLast are applied.
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = ListUtils.getFirst(dateAssunzioni);
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = ListUtils.getLast(dateCessazioni);

		setDefaultDate();
	}

	/**
	 * Only the in-year working copies get the default of 1 January or 31 December of the reporting
	 * year; assunto_in_anno_dal and cessato_in_anno_al keep their nulls.
	 */
	private void setDefaultDate() {
		if (cuSingola.data_dal_in_anno == null) {
			cuSingola.data_dal_in_anno = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		if (cuSingola.data_al_in_anno == null) {
			cuSingola.data_al_in_anno = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}
	}

	/**
	 * Builds two strings with one character per month, January first. The exclusion string has '1'
	 * where no UniEmens position exists; the inclusion string has '1' where one does. With
	 * positions only from January to June, exclusion is "000000111111" and inclusion is
	 * "111111000000".
	 */
	private void initUniemens(Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getLavoratore();

		String esclusioneMesi = "";
		String inclusioneMesi = "";

		for (int mese = 1; mese <= 12; mese++) {
			String flagInclusioneMesi = "0";
			String flagEsclusione = "1"; // Il flag esclusione a 0 significa non escludere ...

			final boolean bUniemens = UniemensPosizione.exists(lav, mese, anno_denuncia);
			if (bUniemens) {
				flagEsclusione = "0";
				flagInclusioneMesi = "1";
			}
			esclusioneMesi += flagEsclusione;
			inclusioneMesi += flagInclusioneMesi;
		}

		// If every month is covered, the single flag "1" is written instead of a month string.
		// This is record 7 (plus 35 for the ex-Inpdap case) for subordinate workers and record 47
		// otherwise.
		if (esclusioneMesi.equals("000000000000") || esclusioneMesi.equals("0")) {
			// (record 7, 35, 47 can be the string '1' for valid true)
			if (lav.isSubordinato()) {
				final String c7 = "1";
				createRecords(SEZ_INPS1, 7, c7, cuLav);
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					final String c35 = "1";
					createRecords(SEZ_INPS2, 35, c35, cuLav);
				}
			} else {
				final String c47 = "1";
				createRecords(SEZ_INPS3, 47, c47, cuLav);
			}
		} else {
			// With at least one uncovered month, the month strings are written as records 8 and
			// 36, or 48 for workers who are not subordinate.
			if (lav.isSubordinato()) {
				final String c8 = esclusioneMesi;
				createRecords(SEZ_INPS1, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, c8, cuLav);
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					final String c36 = inclusioneMesi;
					createRecords(SEZ_INPS2, RECORD_CB_SINGOLI_MESI_36, c36, cuLav);
				}
			} else {
				final String c48 = esclusioneMesi;
				createRecords(SEZ_INPS3, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_48, c48, cuLav);
			}
		}
	}

	/**
	 * Composes the free-text annotation with code "AI", giving the work period, the qualification
	 * or contract type and the amount, and saves it on the relationship. It throws when the worker
	 * is neither subordinate nor parasubordinate.
	 */
	private void initAI(Culavoratore cuLav, BigDecimal reddito) {
		final String aiTextPrefix = "Informazioni relative al reddito/i certificato/i:";

		String strAi = aiTextPrefix + Consts.NEW_LINE;

		String para_tipo_rapporto = "";
		String sub_q1 = "";
		String sub_q3 = "";

		final Lavoratore l = cuLav.getToLavoratore();

		if (l.isSubordinato()) {
			final Subordinato sub = l.getToSubordinato();
			sub_q1 = sub.getToInpsQualifica1().getDescrizione();
			sub_q3 = sub.getToInpsQualifica3().getDescrizione();
		} else if (l.isParasubordinato()) {
			final Parasubordinato para = l.getToParasubordinato();
			para_tipo_rapporto = para.getToInpsTiporapporto().getDescrizione();
		} else {
			throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");
		}

		// Date fuori dall'anno di denuncia vengono sostituite con inizio/fine anno
		Date dal = l.getAssunzionedata();
		// A hire date from another year, or none, becomes 1 January of the reporting year; a hire
		// date in 2015 for another reporting year prints as 01/01 of that year.
		if (dal == null || DateUtils.getYear(dal) != getAnnoDenuncia()) {
			dal = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		Date al = l.getCessazionedata();
		// The cessation date gets the same treatment, defaulting to 31 December.
		if (al == null || DateUtils.getYear(al) != getAnnoDenuncia()) {
			al = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}
		final String dalStr = DateUtils.date2String(dal);
		final String alStr = DateUtils.date2String(al);

		strAi += "";
		strAi += "Periodo di lavoro ";

		strAi += ("dal " + dalStr + " al " + alStr) + Consts.NEW_LINE;
		if (l.isSubordinato()) {
			strAi += ("" + "Qualifica: \"" + sub_q1 + "\", \"" + sub_q3 + "\"") + Consts.NEW_LINE;
		} else {
			strAi += ("" + "Tipologia: \"" + para_tipo_rapporto + "\"") + Consts.NEW_LINE;
		}
		strAi += ("" + "Importo: EUR " + reddito) + Consts.NEW_LINE;

		// Looks up the annotation definition for the model year and gets or creates its link to
		// this relationship, so a rerun overwrites the text instead of adding a second one.
		final Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI");
		final Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);

		cu_lav_ann.setAnnotazione(strAi);
		// Commits at once, so the annotation is stored before any record of this relationship is
		// written.
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Processes one relationship. It warns about an earlier employer's credit, then fetchData
	 * fills cuSingola, then fetchAltro and the UniEmens flags run, and finally every section is
	 * written in order. Every write reads cuSingola, so fetchData must come first. The boolean
	 * returned by the credit check is not used here.
	 */
	@Override
	public void createRecords(Culavoratore cuLav) {
		verificaCreditoPrecSostituto(cuLav);

		final Lavoratore lav = cuLav.getToLavoratore();

		fetchData(cuLav);

		fetchAltro(lav);

		if (isPrevistaCompilazioneInps(lav)) {
			initUniemens(cuLav); // riempie quadro SEZ_INPS1
		}

		// *** DATI FISCALI ***

		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 1, cuSingola.b1, cuLav);
		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 2, cuSingola.b2, cuLav);

		createRecords(SEZ_DATI_FISC_REDDITI, 6, cuSingola.b6, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 7, cuSingola.b7, cuLav);
		// The absolute hire date is written unconditionally, while record 9 below is written only
		// when an in-year end date exists.
		createRecords(SEZ_DATI_FISC_REDDITI, 8, cuSingola.data_dal_assoluta, cuLav);
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_FISC_REDDITI, 9, cuSingola.cessato_in_anno_al, cuLav);
		}
		createRecords(SEZ_DATI_FISC_REDDITI, 10, cuSingola.b10, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 11, cuSingola.b11, cuLav);

		createRecords(SEZ_RITENUTE, 21, cuSingola.b21, cuLav);
		createRecords(SEZ_RITENUTE, 22, cuSingola.b22, cuLav);
		createRecords(SEZ_RITENUTE, 25, cuSingola.b25, cuLav);
		createRecords(SEZ_RITENUTE, 26, cuSingola.b26, cuLav);
		createRecords(SEZ_RITENUTE, 27, cuSingola.b27, cuLav);
		createRecords(SEZ_RITENUTE, 29, cuSingola.b29, cuLav);

		// *** 730 ***
		CuAssFiscale_2020 cu730 = new CuAssFiscale_2020(lav, getAnnoModello() - 2);
		createRecords(SEZ_730_DICHIARANTE, 61, cu730.field61, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 62, cu730.field62, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 63, cu730.field63, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 64, cu730.field64, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 71, cu730.field71, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 72, cu730.field72, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 73, cu730.field73, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 74, cu730.field74, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 75, cu730.field75, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 81, cu730.field81, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 82, cu730.field82, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 83, cu730.field83, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 84, cu730.field84, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 85, cu730.field85, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 91, cu730.field91, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 93, cu730.field93, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 121, cu730.field121, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 122, cu730.field122, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 124, cu730.field124, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 125, cu730.field125, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 126, cu730.field126, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 127, cu730.field127, cuLav);
		createRecords(SEZ_730_DICHIARANTE, 141, cu730.field141, cuLav);

		// *** DETRAZIONI E CREDITI ***
		createRecords(SEZ_DETRAZ_E_CREDITI, 361, cuSingola.b361, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 362, cuSingola.b362, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 363, cuSingola.b363, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 367, cuSingola.b367, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 368, cuSingola.b368, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 373, cuSingola.b373, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 391, cuSingola.b391, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 392, cuSingola.b392, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 393, cuSingola.b393, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 394, cuSingola.b394, cuLav);

		// *** PREVIDENZA COMPLEMENTARE ***
		createRecords(SEZ_PREV_COMPL, 411, cuSingola.b411, cuLav);
		createRecords(SEZ_PREV_COMPL, 412, cuSingola.b412, cuLav);
		createRecords(SEZ_PREV_COMPL, 413, cuSingola.b413, cuLav);
		createRecords(SEZ_PREV_COMPL, 415, cuSingola.b415, cuLav);
		createRecords(SEZ_PREV_COMPL, 416, cuSingola.b416, cuLav);
		createRecords(SEZ_PREV_COMPL, 417, cuSingola.b417, cuLav);
		createRecords(SEZ_PREV_COMPL, 418, cuSingola.b418, cuLav);
		createRecords(SEZ_PREV_COMPL, 419, cuSingola.b419, cuLav);
		createRecords(SEZ_PREV_COMPL, 420, cuSingola.b420, cuLav);

		// A zero total for record 513 becomes null before it is written.
		createRecords(SEZ_COMP_ANNI_PREC, 513, toNullIfZero(cuSingola.b513), cuLav);

		// *** SOMME EROGATE / PREMI ***
		createRecords(SEZ_SOMME_EROG_PREMI, 571, cuSingola.b571, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 572, cuSingola.b572, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 573, cuSingola.b573, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 574, cuSingola.b574, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 575, cuSingola.b575, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 576, cuSingola.b576, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 577, cuSingola.b577, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 578, cuSingola.b578, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 579, cuSingola.b579, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 580, cuSingola.b580, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 581, cuSingola.b581, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 582, cuSingola.b582, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI, 583, cuSingola.b583, cuLav);

		// *** INPS [Sotto] ***		
		CuInps_2020 _cuInps = cuSingola.cuInps;

		// Subordinate workers get INPS1 records 1 to 6 only when INPS compilation is expected.
		// Other workers always get INPS3 records 43 to 46 and 49.
		if (lav.isSubordinato()) {
			// *** INPS sezione 1 : lavoro dipendente [Sotto] ***		
			if (isPrevistaCompilazioneInps(lav)) {
				createRecords(SEZ_INPS1, 1, _cuInps.c1, cuLav);			
				createRecords(SEZ_INPS1, 2, _cuInps.c2, cuLav);
				createRecords(SEZ_INPS1, 3, _cuInps.c3, cuLav);
				createRecords(SEZ_INPS1, 4, _cuInps.c4, cuLav);
				createRecords(SEZ_INPS1, 5, _cuInps.c5, cuLav);
				createRecords(SEZ_INPS1, 6, _cuInps.c6, cuLav);			
			}
			// *** INPS sezione 1 : lavoro dipendente [Sopra] *** 			
		} else {
			// *** INPS sezione 3 : Lavoro autonomo o occasionale [Sotto] ***		
			createRecords(SEZ_INPS3, 43, _cuInps.c43, cuLav);			
			createRecords(SEZ_INPS3, 44, _cuInps.c44, cuLav);
			createRecords(SEZ_INPS3, 45, _cuInps.c45, cuLav);
			createRecords(SEZ_INPS3, 46, _cuInps.c46, cuLav);
			createRecords(SEZ_INPS3, 49, _cuInps.c49, cuLav);			
			// *** INPS sezione 3 : Lavoro autonomo o occasionale [Sopra] *** 
		}		

		
		// *** INPS sezione 2 : Ex Inpdap [Sotto] ***		
		createRecords(SEZ_INPS2, 9, _cuInps.c9, cuLav);
		createRecords(SEZ_INPS2, 10, _cuInps.c10, cuLav);
		createRecords(SEZ_INPS2, 11, _cuInps.c11, cuLav);
		createRecords(SEZ_INPS2, 12, _cuInps.c12, cuLav);
		createRecords(SEZ_INPS2, 13, _cuInps.c13, cuLav);
		createRecords(SEZ_INPS2, 14, _cuInps.c14, cuLav);
		createRecords(SEZ_INPS2, 15, _cuInps.c15, cuLav);
		createRecords(SEZ_INPS2, 16, _cuInps.c16, cuLav);
		createRecords(SEZ_INPS2, 17, _cuInps.c17, cuLav);
		createRecords(SEZ_INPS2, 18, _cuInps.c18, cuLav);
		createRecords(SEZ_INPS2, 19, _cuInps.c19, cuLav);
		createRecords(SEZ_INPS2, 20, _cuInps.c20, cuLav);
		createRecords(SEZ_INPS2, 21, _cuInps.c21, cuLav);
		createRecords(SEZ_INPS2, 22, _cuInps.c22, cuLav);
		createRecords(SEZ_INPS2, 23, _cuInps.c23, cuLav);
		createRecords(SEZ_INPS2, 24, _cuInps.c24, cuLav);
		createRecords(SEZ_INPS2, 25, _cuInps.c25, cuLav);
		createRecords(SEZ_INPS2, 26, _cuInps.c26, cuLav);
		createRecords(SEZ_INPS2, 27, _cuInps.c27, cuLav);
		createRecords(SEZ_INPS2, 28, _cuInps.c28, cuLav);
		createRecords(SEZ_INPS2, 29, _cuInps.c29, cuLav);
		createRecords(SEZ_INPS2, 30, _cuInps.c30, cuLav);
		createRecords(SEZ_INPS2, 31, _cuInps.c31, cuLav);
		createRecords(SEZ_INPS2, 32, _cuInps.c32, cuLav);
		createRecords(SEZ_INPS2, 33, _cuInps.c33, cuLav);
		createRecords(SEZ_INPS2, 34, _cuInps.c34, cuLav);		
		// *** INPS Ex Inpdap [Sopra] ***
				
		// *** INAIL [Sotto] ***
		if (isPrevistaCompilazioneInail(lav)) {
			createInail(cuLav);
		}
		// *** INAIL [Sopra] ***
		
		if (lav.isSubordinato()) {
			// *** TFR [Sotto] ***		
			CuTfr_2020 _cuTfr = cuSingola.cuTfr;
			// The TFR section (records 801 to 815, 818, 905 and 920) is written only for
			// subordinate workers, from the cuTfr values held in cuSingola.
			createRecords(SEZ_TFR, 801, _cuTfr.c801, cuLav);			
			createRecords(SEZ_TFR, 802, _cuTfr.c802, cuLav);
			createRecords(SEZ_TFR, 803, _cuTfr.c803, cuLav);
			createRecords(SEZ_TFR, 804, _cuTfr.c804, cuLav);
			createRecords(SEZ_TFR, 805, _cuTfr.c805, cuLav);
			createRecords(SEZ_TFR, 806, _cuTfr.c806, cuLav);
			createRecords(SEZ_TFR, 807, _cuTfr.c807, cuLav);
			createRecords(SEZ_TFR, 808, _cuTfr.c808, cuLav);
			createRecords(SEZ_TFR, 809, _cuTfr.c809, cuLav);
			createRecords(SEZ_TFR, 810, _cuTfr.c810, cuLav);
			createRecords(SEZ_TFR, 811, _cuTfr.c811, cuLav);
			createRecords(SEZ_TFR, 812, _cuTfr.c812, cuLav);
			createRecords(SEZ_TFR, 813, _cuTfr.c813, cuLav);
			createRecords(SEZ_TFR, 814, _cuTfr.c814, cuLav);
			createRecords(SEZ_TFR, 815, _cuTfr.c815, cuLav);
			createRecords(SEZ_TFR, 818, _cuTfr.c818, cuLav);			
			createRecords(SEZ_TFR, 905, _cuTfr.c905, cuLav);
			createRecords(SEZ_TFR, 920, _cuTfr.c920, cuLav);
		}
		// *** TFR [Sopra] ***		
	}

	/**
	 * Fills cuSingola for one relationship. It calls initData first, so the dates are ready, then
	 * reads the yearly fiscal position of the reporting year. It derives the income, days,
	 * withholdings, local surtaxes, deductions and the payroll-based amounts for records 392 to
	 * 394 and 513.
	 */
	private void fetchData(Culavoratore cuLav) {
		initData(cuLav);
		final Lavoratore lav = cuLav.getLavoratore();
		if (isIncapiente()) {
		}
		// getOrCreate can create the fiscal position rows for the year; all derived fields stay
		// unset when it yields null.
		final Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);

		if (pos_fisc_anno != null) {
			final Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);

			// For seasonal subordinate workers, the indefinite or fixed term status is taken from
			// the contract type of their hiring communication.
			boolean lavStagionaleTempoIndetFromCo = false;
			boolean lavStagionaleTempoDetFromCo = false;
			
			// Per gli stagionali il tipo di contratto si ricava dalla comunicazione obbligatoria
			if (lav.isSubordinato() && lav.isStagionale()) {
				Subordinato sub = lav.getToSubordinato();
				Posizionelavoratore pos_lav = Posizionelavoratore.getLastInForza(lav, getAnnoDenuncia());
				// For agricultural workers only a message is shown. Both flags stay false, so b1
				// and b2 then depend only on isTempoIndeterminato and isTempoDeterminato.
				if (pos_lav.getToPosizionesubordinato().isOperaioAgricolo()) {
					Global.showWarningOrException("Imposibile compilare la CU per operai agricoli.", isBatchMode());
				} else {
					Assunzione assunzione = sub.getToAssunzione();
					CoTipocontratto coTipoContratto = null;
					if (assunzione != null) {
						coTipoContratto = assunzione.getToCoTipoContratto();
					}
					// With no contract type, the message is shown and the flags stay false.
					if (coTipoContratto == null) {
						Global.showWarningOrException("Impossibile compilare la sezione Dati Fiscali per il lavoratore stagionale" + Consts.NEW_LINE + lav.getCognomeNome() + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@helpdesk.example).", isBatchMode());
					} else {
                      if (coTipoContratto.isTempoIndet()) {
						lavStagionaleTempoIndetFromCo = true;
					  } else {
						lavStagionaleTempoDetFromCo = true;	
					  }	
					}
				}
			}
			
			// The net IRPEF taxable income goes to b1 for indefinite-term relationships and to b2
			// for fixed-term ones. The two checks are independent, and a worker matching neither
			// leaves both unset.
			final BigDecimal reddito = pos_fisc_anno.getImponibileIrpefNetto();
			if (lav.isTempoIndeterminato() || lavStagionaleTempoIndetFromCo) {
			   cuSingola.b1 = reddito;
			}
			
			if (lav.isTempoDeterminato() || lavStagionaleTempoDetFromCo) {
				cuSingola.b2 = reddito;
			}
			
			// Writes and commits the AI annotation, using the same income value as b1 or b2.
			initAI(cuLav, reddito);
			if (pos_fisc_anno_detraz != null) { 
				cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();
				// 366 giorni vengono riportati come 365
				if (cuSingola.b6 == (short) 366) {
					cuSingola.b6 = (short) 365;
				}
				// Zero pension days become null, so record 7 is not filled with 0.
				cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione());
			}

			// riga 10
			if (cuSingola.cessato_in_anno_al == null) {
				// "1" is set only when no in-year end date was found; otherwise b10 keeps what the
				// holder had.
				cuSingola.b10 = "1";
			}

			// Riga 11
			int ggDetraz = MathUtils.sumWithNull(cuSingola.b6, cuSingola.b7).shortValue();
			Date dal = cuSingola.data_dal_in_anno;
			Date al = cuSingola.data_al_in_anno;
			int elpasedDay = DateUtils.getElapsedDays(dal, al);
			// A subordinate worker with at least one particular period gets "4" when the two day
			// counts differ. For example, if b6 is 200, b7 is null and the elapsed days are not
			// 200, b11 becomes "4".
			if (lav.isSubordinato() && Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), getAnnoDenuncia())) {
				if (ggDetraz != elpasedDay) {
					cuSingola.b11 = "4";
				}
			} else {
				// Every other case, including subordinate workers without a particular period,
				// gets "1" only when this CU covers more than one relationship.
				int size = getCuLavoratori().size();
				if (size > 1) {
					cuSingola.b11 = "1";
				}
			}

			BigDecimal irpef_netta = pos_fisc_anno.getImpostanettaDovuta();
			cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);

			cuSingola.b22 = pos_fisc_anno._getAddizregionale();

			// Positions 2 and 3 of the list for month 12 are read as the paid municipal advance
			// and balance. Note that b25 takes the balance and b26 the advance.
			final List<Money> list2 = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, 12);
			final Money addiz_com_anticipo_pagata = list2.get(2);
			final Money addiz_com_saldo_pagata = list2.get(3);
			cuSingola.b25 = Money.toBigDecimal(addiz_com_saldo_pagata);
			cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata);
			cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();

			// The next year's fiscal position supplies the municipal advance due for record 29;
			// getOrCreate can create that row.
			final Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia + 1);
			if (pos_fisc_anno_succ != null){
				cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
			}

			if (pos_fisc_anno != null) {
				// Gross tax and the deductions for records 361 to 373 come from the yearly
				// position and its deduction detail.
				cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta();
				cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());
				cuSingola.b363 = pos_fisc_anno_detraz.getDetrazfamiglianumerosa();
				BigDecimal v367 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
				cuSingola.b367 = v367;
				cuSingola.b368 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());
				cuSingola.b373 = pos_fisc_anno_detraz.getDetrazSpettanti();
			}

			final Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);
			// The amount for record 392 is the total of payroll element codes 1121 and 1129 over
			// months 1 to 12, minus the total of code 4512.
			final Money erogato1 = CedolinoElemento.getTot(pfa, 1, 12, 1121, false);
			final Money erogato2 = CedolinoElemento.getTot(pfa, 1, 12, 1129, false);
			final Money debito = CedolinoElemento.getTot(pfa, 1, 12, 4512, false);
			Money erogato = Money.sumWithNull(erogato1, erogato2).subtractWithNull(debito);
			Money trattenuto = null;

			// Un saldo negativo viene riportato come trattenuto (campo 394)
			if (Money.isLessThanZero(erogato)) {
				trattenuto = erogato;
				erogato = Money.ZERO_EURO;
			}

			cuSingola.b392 = Money.toBigDecimal(erogato);
			// Record 393 is always cleared.
			cuSingola.b393 = null;
		 	if (trattenuto != null) {
		 		cuSingola.b394 = Money.toBigDecimal(trattenuto);
			}
			// Yearly total of payroll element code 1132; createRecords writes null when it is
			// zero.
			cuSingola.b513 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 1132); 
		}

		// The total deductions are capped at the gross tax: a b373 of 1500 against a b361 of 1200
		// becomes 1200. This runs even when no fiscal position was found, and then does nothing
		// because both are unset.
		if (cuSingola.b373 != null && cuSingola.b361 != null && cuSingola.b373.compareTo(cuSingola.b361) > 0) {
			cuSingola.b373 = cuSingola.b361;
		}

		String strRenzi = "2"; // 2 = No, 1 = Sì 
		// b391 is "1" only when b392 is above zero, so the negative-balance case above yields "2".
		if (MathUtils.isGreaterThanZero(cuSingola.b392)) { 
			strRenzi ="1";
		}
		cuSingola.b391 = strRenzi;
	} 

	/**
	 * Avvisa se al lavoratore risulta un credito Bonus Irpef erogato da un altro sostituto.
	 * @param cuLav
	 * @return true se è stato mostrato l'avviso
	 */
	public static boolean verificaCreditoPrecSostituto(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		int anno = cuLav.getAnno();
		boolean bErorr = false;

		String help = Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@helpdesk.example).";
		final Posizionefiscaleannopagato pagato = Posizionefiscaleannopagato.get(lav, anno);
		if (pagato != null){
			BigDecimal bd = pagato.getCreditorenzi(); 
			if (MathUtils.isGreaterThanZero(bd)) {
				bErorr = true;
				String msg = "Attenzione se al lavoratore è sato erogato Bonus Irpef da altro datore di lavoro" + Consts.NEW_LINE;
				msg += "(ovvero diverso dal sostituto attuale) è necessario compilare i campi 395, 396, 397, 398, e 399.";
				msg += help; 
				Global.showWarning(msg);
			}
		}
		return bErorr;
	}

	@Override
	protected void clearData(Culavoratore culav){
		// A fresh holder per relationship discards every value left from the previous one, so
		// values never leak between relationships.
		cuSingola = new CuSingoloLav2020(this, culav, anno_denuncia, isBatchMode());
	}

	/**
	 * Returns an empty map for a single relationship. Otherwise it sums each summable record
	 * across relationships under the key (section, record, 1). Day counts in section 2, records 6
	 * and 7, are added as integers, for example "120" and "200" give "320"; all other values are
	 * added as decimals. Afterwards the INPS1 flag and the dates are set for the whole group.
	 */
	private Map<AeRecordKey, String> aggregaDati() {
		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();
		if (getCuLavoratori().size() > 1) {
			for (Culavoratore culavoratore : getCuLavoratori()) {
				List<Curecord> recordsDaSommare = getDaSommare();
				List<Culavrecord> lavRecordsDaSommare = Culavrecord.filtertList(culavoratore, recordsDaSommare);

				for (Culavrecord record : lavRecordsDaSommare) {
					Short idSezione = record.getIdcusezione();
					Short idRecord = record.getIdcurecord();
					AeRecordKey key = factoryKey(idSezione.intValue(), idRecord.intValue(), 1);
					String v = map.get(key);
					if(idSezione==8 && idRecord==367){
		    			LOGGER.log(Level.FINE, "old value: " + v);
		    		}
					String valore = null;
					// The first relationship's value is taken as it is; later ones are added to
					// it.
					if (v == null) {
						valore = record.getValore();
					} else if (idSezione.shortValue() == 2 && (idRecord == 6 || idRecord == 7)) { // Numero di giorni: somma intera
						valore = Cu.sumInteger(record.getValore(), v);
					} else {
						valore = Cu.sumBigDecimal(record.getValore(), v);
					}
					map.put(key, valore);
				}
			}
			// A worker covering all months (record 7) makes the aggregate cover all months.
			for (Culavoratore culavoratore : getCuLavoratori()) {
				// Setting the aggregate flag makes createMap drop record 8 for every relationship.
				if (Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1, 7)) != null) {
					map.put(factoryKey(SEZ_INPS1, 7, 1), "1");
				}
			}
			// The date keys are overwritten last, replacing any value the loop above produced for
			// them.
			map = aggiornaMappaConDateAggregate(map);
		}
		return map;
	}

	/**
	 * Runs aggregaDate, which rewrites the cuSingola dates and page 1 from the first worker, then
	 * stores the four date records as dd/MM/yyyy. The CU end date (2,9) and the INAIL end date
	 * (26,74) both come from cessato_in_anno_al.
	 */
	private Map<AeRecordKey, String> aggiornaMappaConDateAggregate(Map<AeRecordKey, String> map) {
		this.aggregaDate(); // Le date riportate sotto dipendono dall'esecuzione di aggregaDate()
		int progressivo = 1;
		AeRecordKey key2 = factoryKey(2, 8, progressivo);
		map.put(key2, DateUtils.date2String(cuSingola.data_dal_assoluta, "dd/MM/yyyy"));
		AeRecordKey key3 = factoryKey(2, 9, progressivo);
		map.put(key3, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));
		AeRecordKey key4 = factoryKey(26, 73, progressivo);
		map.put(key4, DateUtils.date2String(cuSingola.assunto_in_anno_dal, "dd/MM/yyyy"));
		AeRecordKey key5 = factoryKey(26, 74, progressivo);
		map.put(key5, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));
		return map;
	}

	/**
	 * Every key built in this class goes through here, so the section, record and progressive
	 * number stay in one argument order.
	 */
	public AeRecordKey factoryKey(int idSezione, int idRecord, int progressivo) {
		AeRecordKey key = new AeRecordKey(idSezione, idRecord, progressivo);
		return key;
	}

	/**
	 * Produces the final map. The aggregated values come first; then each relationship's stored
	 * records fill only keys not yet present. Since progressivoModulo stays 1, the first
	 * relationship in the list supplies every record that was not summed.
	 */
	@Override
	public Map<AeRecordKey, String> createMap() {
		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();

		map = aggregaDati();

		int progressivoModulo = 1;
		Lavoratore prevLav = null;

		final List<Culavoratore> lavoratori = getCuLavoratori();

		for (Culavoratore culavoratore : lavoratori) {
			final List<Culavrecord> cuRecords = Culavrecord.getList(culavoratore);

			for (Culavrecord record : cuRecords) {
				final Short idSezione = record.getIdcusezione();
				final Short idRecord = record.getIdcurecord();

				if (idSezione != null && idRecord != null) {
					AeRecordKey key = factoryKey(idSezione.shortValue(), idRecord.shortValue(), progressivoModulo);
					// Record 8 of INPS1 is dropped when the map already holds flag 7 as "1":
					// either the aggregated flag, or a record 7 copied earlier in this loop.
					boolean escluso8 = (idSezione.intValue() == SEZ_INPS1) && (idRecord.intValue() == RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8) && "1".equals(map.get(factoryKey(SEZ_INPS1, 7, progressivoModulo)));
					// Non sovrascrive i valori aggregati e salta il primo record delle annotazioni
					if (map.get(key) == null && !escluso8 && !(record.getIdcurecord() == 1 && record.getIdcusezione() == SEZ_ANNOTAZIONI)) {
						String value = record.getValore();
						map.put(key, value);
					}
				} else {
					// Both ids are needed to build a key, so a record without them stops the whole
					// map with an exception.
					throw new RuntimeException("Situazione imprevista: idSezione: " + idSezione + "idRecord: " + idRecord);

				}
			}
		}
		return map;
	}

	@Override
	protected ICuSingoloLav getCuSingola() {
		// Exposes the current holder to the base class; it is null until clearData has run.
		return cuSingola;
	}

	
}
