/*
 * Builds the record values of a yearly certification model (CU) for each worker and then assembles
 * them into a map from AeRecordKey to text. For one Culavoratore, createRecords calls fetchData.
 * fetchData first runs initData to set dates on the shared cuSingola holder, then reads the yearly
 * fiscal position, payments and payslip totals into that holder's fields. createRecords then
 * writes each field to its section and record through the inherited createRecords overloads,
 * adding UniEmens month flags, INAIL and TFR data where they apply. createMap first merges
 * summable values, month strings and dates across all workers of the same CU, then fills every key
 * still empty from each worker's stored records. cuSingola is mutable state shared by all these
 * steps and must be set before createRecords reads it, as clearData does.
 */
package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.export.ExportTextFormat;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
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
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Year-specific CU logic. Each constant below is a section id or record id that becomes part of an
 * AeRecordKey, so a value here has to match the stored Curecord definitions.
 */
public class Cu_2023 extends Cu {

	// SEZIONI
	public static final int SEZ_DATI_FIS_DICH_REDDITI = 1;
	/**
	 * Section ids run consecutively from 1 to 29. getDaSommare relies on this, selecting sections
	 * 1 to 21 and 22 to 28 with plain lower and upper bounds.
	 */
	public static final int SEZ_DATI_FISC_REDDITI = 2;
	public static final int SEZ_RITENUTE = 3;
	public static final int SEZ_730_DICHIARANTE = 4;
	public static final int SEZ_ASSIST_FISC_SOSPESA = 5;
	public static final int SEZ_730_CONIUGE = 6;
	public static final int SEZ_ONERI_DETRAIB = 7;
	public static final int SEZ_DETRAZ_E_CREDITI = 8;
	public static final int SEZ_PREV_COMPL = 9;
	public static final int SEZ_ONERI_DEDUC = 10;
	public static final int SEZ_ALTRI_DATI = 11;
	public static final int SEZ_REDDITI_RIT = 12;
	public static final int SEZ_COMP_ANNI_PREC = 13;
	public static final int SEZ_CONGUAGLI = 14;
	public static final int SEZ_SOMME_EROG_PREMI = 15;
	public static final int SEZ_CASI_PART = 16; 
	public static final int SEZ_DATI_CONIUGE = 17;
	public static final int SEZ_RIMBORSI = 18;
	public static final int SEZ_PART_REDDIT = 19;
	public static final int SEZ_COMPENSO_CAMPIONE_ITALIA = 20; 
	public static final int SEZ_REDDITI_CAMPIONE_ITALIA = 21; 
	public static final int SEZ_INPS1_SUB = 22;
	public static final int SEZ_INPS2_PA = 23;
	public static final int SEZ_INPS3_PARA = 24;
	public static final int SEZ_INPS4_SOCIOCOOP = 25;
	public static final int SEZ_INPS5_ALTRI_ENTI = 26;
	public static final int SEZ_DATI_INAIL = 27;
	public static final int SEZ_TFR = 28;
	public static final int SEZ_ANNOTAZIONI = 29;

	// RECORDS
	public static final int RECORD_53 = 53;
	public static final int RECORD_54 = 54;
	public static final int RECORD_GM_73 = 73;
	public static final int RECORD_GM_74 = 74;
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

	// Record Senza nessuna compilazione (si tratta di un campo testo o di un campo data)
	public static final int RECORD_DATA_8 = 8;
	public static final int RECORD_DATA_9 = 9;
	public static final int RECORD_DATA_415 = 415;
	public static final int RECORD_DATA_493 = 493;
	public static final int RECORD_DATA_494 = 494;
	public static final int RECORD_DATA_814 = 814;
	public static final int RECORD_DATA_815 = 815;

	// Records con  compilazione condizionale (sono records che possono essere compilati nel caso lo richieda il testo informativo riportato nella stessa cella)
	public static final int RECORD_CB_10 = 10;
	public static final int RECORD_CB_52 = 52;
	public static final int RECORD_CB_123 = 123;
	public static final int RECORD_CB_128 = 128;
	public static final int RECORD_CB_323 = 323;
	public static final int RECORD_CB_328 = 328;
	public static final int RECORD_CB_472 = 472;
	public static final int RECORD_CB_478 = 478;
	public static final int RECORD_CB_642 = 642;
	public static final int RECORD_CB_643 = 643;
	public static final int RECORD_CB_706 = 706;
	public static final int RECORD_CB_713 = 713;

	public static final int RECORD_CB_2 = 2;
	public static final int RECORD_CB_3 = 3;
	public static final int RECORD_CB_7 = 7;
	public static final int RECORD_CB_37 = 37;
	public static final int RECORD_CB_49 = 49;
	/**
	 * This id shares the value 8 with RECORD_DATA_8, and RECORD_CB_7 shares 7 with
	 * RECORD_DATIFISCALI_7; only the section id in the key tells them apart (INPS1 against fiscal
	 * data).
	 */
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8 = 8;
	public static final int RECORD_CB_SINGOLI_MESI_38 = 38;
	public static final int RECORD_CB_SINGOLI_MESI_40 = 40;
	public static final int RECORD_CB_SINGOLI_MESI_44 = 44;
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50 = 50;
	public static final int RECORD_CB_76 = 76;

	public static final int RECORD_CB_818 = 818;

	public static final int RECORD_CB_854 = 854;
	public static final int RECORD_CB_855 = 855;
	public static final int RECORD_CB_889 = 889;
	public static final int RECORD_CB_895 = 895;

	// RECORDS NON MAPPATI / INTERVALLO
	public static final int RECORD_PRIMO_ANNOTAZ = 1;
	public static final int RECORD_ULTIMO_PG_10_SEZ_TFR = 893;
	public static final int RECORD_ULTIMO_PG_6 = 526;

	/**
	 * Record ids of section 2 that aggregaDati adds as whole numbers through sumInteger instead of
	 * as decimals when several workers are merged.
	 */
	private static final int RECORD_DATIFISCALI_6 = 6;
	private static final int RECORD_DATIFISCALI_7 = 7;
	private static final int RECORD_DATIFISCALI_13 = 13;
	private static final int RECORD_DATIFISCALI_14 = 14;
	
	/**
	 * Records 400 and 405 are merged as flags by aggregaDati, matched by record id whatever the
	 * section: the result stays "2" only while every worker's value is "2" or absent, and becomes
	 * "1" otherwise.
	 */
	private static final int RECORD_UNODUE_400 = 400;
	private static final int RECORD_UNODUE_405 = 405;

	/**
	 * Holder filled by fetchData and read by createRecords. It is reassigned by clearData and
	 * reused by aggregaDate, so its contents describe the worker handled last or, after
	 * aggregaDate, the merged dates.
	 */
	public CuSingoloLav2023 cuSingola = null;

	@Override
	public String toString(){
		return "CU 2023";
	}

	/**
	 * Loads the Curecord definitions for the model year whose values aggregaDati sums across
	 * workers. It runs two queries, one over sections 1 to 21 and one over sections 22 to 28, each
	 * with its own id list, and merges the two results.
	 */
	public List<Curecord> getDaSommare() {
		int annoModello = getAnnoModello();
		List<Curecord> result = new ArrayList<Curecord>();

		// dati fiscali
		int[] array2023 = {1, 2, 4, 6, 7, 13, 14, 21, 22, 25, 26, 27, 29, 61, 62, 63, 64, 71, 72, 73, 74, 81, 82, 83,
				84, 91, 92, 93, 94, 121, 122, 124, 126, 127, 141, 361, 362, 363, 364, 367, 369, 374, 375, 391, 392, 393,
				394, 395, 396, 398, 399, 400, 513};
		// The IN list is the int array written as comma-separated values. The section bounds keep
		// apart ids found in both lists, such as 4 and 6, so the fiscal query cannot match the
		// INPS record with the same number.
		String query = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( "
				+ StringUtils.list2Csv(ListUtils.intArrayToList(array2023)) + ")"
				+ " AND (IDCUSEZIONE >= " + SEZ_DATI_FIS_DICH_REDDITI + " AND IDCUSEZIONE <= " + SEZ_REDDITI_CAMPIONE_ITALIA + ")";
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query);
		List<Curecord> listSez1to21 = CayennePoConnection.performQuery(selectQuery);
		
		// dati inps
		int[] array2022  = {4, 5, 6, 43, 44, 45, 46, 801, 802, 803, 804, 809, 810, 813};
		String query2022 = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( "
				+ StringUtils.list2Csv(ListUtils.intArrayToList(array2022)) + ")"
				+ " AND (IDCUSEZIONE >= " + SEZ_INPS1_SUB + " AND IDCUSEZIONE <= " + SEZ_TFR + ")";
		SQLTemplate selectQuery2022 = new SQLTemplate(Curecord.class, query2022);
		List<Curecord> listSez22to28 = CayennePoConnection.performQuery(selectQuery2022);
		
		// The merged list is what aggregaDati hands to Culavrecord.filtertList for each worker.
		result = ListUtils.merge(listSez1to21, listSez22to28);
		
		return result;
	}

	/**
	 * Writes the INAIL section for one worker from its INAIL profile, its position code, the
	 * in-year dates left on cuSingola by initData and the cadastral code of the municipality where
	 * it works.
	 */
	private void createInail(Culavoratore cuLav){
		Lavoratore lav = cuLav.getLavoratore();
		Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);

		String c71 = profiloInail.getIdinailqualificacu();
		createRecords(SEZ_DATI_INAIL, 71, c71, cuLav);

		String inailPat = lav.getInailcod();
		inailPat = ExportTextFormat.clean(inailPat);

		String c72 = inailPat;
		// A code whose length is not 11 only goes through Global.showWarningOrException with
		// isBatchMode(). If that call returns, the code is written unchanged, and a null code
		// skips the check entirely.
		if(inailPat != null && inailPat.length() != 11){
			String str = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE;
			str += "Il valore deve avere lunghezza " + 11 + " (9 caratteri + 2 di controllo).";
			Global.showWarningOrException(str, isBatchMode() );
		}
		createRecords(SEZ_DATI_INAIL, 72, c72, cuLav);

		// assunto_in_anno_dal and cessato_in_anno_al keep their nulls after setDefaultDate. A null
		// therefore leaves records 73 and 74 out instead of writing a year boundary.
		if (cuSingola.assunto_in_anno_dal != null) {
			createRecords(SEZ_DATI_INAIL, 73, cuSingola.assunto_in_anno_dal, cuLav);
		}

		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_INAIL, 74, cuSingola.cessato_in_anno_al, cuLav);
		}

		String inailCodComune = Comune.getCodCatastale(Comune.getFromId(lav.getIdcomunedilavoro()));
		createRecords(SEZ_DATI_INAIL, 75, inailCodComune, cuLav);

	}
	
	/**
	 * Sets the worker's dates on cuSingola: the absolute hire date, plus the in-year start and end
	 * that AeUtils gives for the declaration year. Each in-year date goes to two fields, and
	 * setDefaultDate then fills only the data_*_in_anno pair. fetchData calls this before anything
	 * else, so all later date reads see these values.
	 */
	@Override
	protected void initData(Culavoratore culav) {	
		Lavoratore lav = culav.getLavoratore();
		initPagina1(lav);
		cuSingola.data_dal_assoluta = lav.getAssunzionedata();
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = AeUtils.getDataDal(lav, getAnnoDenuncia());
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = AeUtils.getDataAl(lav, getAnnoDenuncia());	
		setDefaultDate();
	}

	/**
	 * Recomputes the dates across every worker of this CU. data_dal_assoluta becomes the earliest
	 * non-null hire date. The in-year dates are not compared: they are taken through
	 * ListUtils.getFirst and getLast from lists built in getCuLavoratori order, and either list
	 * can hold nulls.
	 */
	private void aggregaDate() {
		Lavoratore lav = getFirstLavoratore();
		initPagina1(lav);
		List<Culavoratore> cuLavList = getCuLavoratori();
		List<Date> dateAssunzioni = new ArrayList<Date>();
		List<Date> dateCessazioni = new ArrayList<Date>();
		for (Culavoratore cuLav : cuLavList) {

			// A holder is built from the current worker only when none exists. An existing holder
			// keeps all its other fields, and only its dates are overwritten below.
			if(cuSingola == null){
				cuSingola = new CuSingoloLav2023(this, cuLav);
			}

			Lavoratore lavSel = cuLav.getLavoratore();
			Date dataAssunz = lavSel.getAssunzionedata();
			// A null minimum is replaced even by a null hire date, so a leading null can later be
			// overtaken by another worker's real date. A null date never replaces a date already
			// set.
			if (cuSingola.data_dal_assoluta == null || (dataAssunz != null && dataAssunz.compareTo(cuSingola.data_dal_assoluta) < 0)) {
				cuSingola.data_dal_assoluta = dataAssunz;
			}

			Date _assunto_in_anno_dal = AeUtils.getDataDal(lavSel, getAnnoDenuncia());
			Date _cessato_in_anno_al = AeUtils.getDataAl(lavSel, getAnnoDenuncia());	

			dateAssunzioni.add(_assunto_in_anno_dal);
			dateCessazioni.add(_cessato_in_anno_al);
		}

		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = ListUtils.getFirst(dateAssunzioni);
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = ListUtils.getLast(dateCessazioni);

		setDefaultDate();
	}

	/**
	 * Sets only the data_*_in_anno fields to 1 January and 31 December of the declaration year
	 * when they are null. The assunto/cessato fields keep their nulls, which decide records 9, 73,
	 * 74 and b10.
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
	 * Builds two 12-character month strings, January first, from UniemensPosizione.exists. The
	 * exclusion string has '1' for each month without a position, and the inclusion string is its
	 * digit-by-digit complement. Example: positions from March to December give exclusion
	 * 110000000000 and inclusion 001111111111.
	 */
	private void initUniemens(Culavoratore cuLav) {

		Lavoratore lav = cuLav.getLavoratore();

		String esclusioneMesi = "";
		String inclusioneMesi = "";

		for (int mese = 1; mese <= 12; mese++) {
			String flagInclusioneMesi = "0";
			String flagEsclusione = "1";
			boolean bUniemens = UniemensPosizione.exists(lav, mese, anno_denuncia);

			if (bUniemens) {
				flagEsclusione = "0";
				flagInclusioneMesi = "1";
			}

			esclusioneMesi = esclusioneMesi + flagEsclusione;
			inclusioneMesi = inclusioneMesi + flagInclusioneMesi;
		}

		// When no month is excluded, the single "all months" flag is written (7, plus 37 for
		// ex-INPDAP employers, or 49 for non-subordinates) instead of a month string.
		if (esclusioneMesi.equals("000000000000") || esclusioneMesi.equals("0")) {
			if (lav.isSubordinato()) {
				String c7 = "1";
				createRecords(SEZ_INPS1_SUB, RECORD_CB_7, c7, cuLav);
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					String c37 = "1";
					createRecords(SEZ_INPS2_PA, RECORD_CB_37, c37, cuLav);
				}
			} else {
				String c49 = "1";
				createRecords(SEZ_INPS3_PARA, RECORD_CB_49, c49, cuLav);
			}
		} else {
			// Otherwise record 8 or 50 receives the exclusion string, while ex-INPDAP record 38
			// receives the inclusion string. The two sections therefore encode the same months
			// with opposite digits.
			if (lav.isSubordinato()) {
				String c8 = esclusioneMesi;
				createRecords(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, c8, cuLav);
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					String c38 = inclusioneMesi;
					createRecords(SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38, c38, cuLav);
				}
			} else {
				String c50 = esclusioneMesi;
				createRecords(SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50, c50, cuLav);
			}
		}

	}


	/**
	 * Writes the 'AI' annotation for the worker. It holds the work period clipped to the
	 * declaration year, the INPS qualifications or relationship type, and the amount passed in,
	 * and is stored on the worker's Culavannotaz. A worker that is neither subordinate nor
	 * parasubordinate stops record creation with a RuntimeException.
	 */
	private void initAI(Culavoratore cuLav, BigDecimal reddito) {

		String aiTextPrefix = "Informazioni relative al reddito/i certificato/i:";

		String strAi = "Informazioni relative al reddito/i certificato/i:" + Consts.NEW_LINE;
		String para_tipo_rapporto = "";
		String sub_q1 = "";
		String sub_q3 = "";

		Lavoratore l = cuLav.getLavoratore();

		if (l.isSubordinato()) {
			Subordinato sub = l.getToSubordinato();
			sub_q1 = sub.getToInpsQualifica1().getDescrizione();
			// Qualification 3 is optional; when it is absent, the text shows an empty quoted
			// value.
			InpsQualifica3 q3 = sub.getToInpsQualifica3();
			if (q3 != null) {
				sub_q3 = q3.getDescrizione();
			}

		} else if (l.isParasubordinato()) {
			Parasubordinato para = l.getToParasubordinato();
			para_tipo_rapporto = para.getToInpsTiporapporto().getDescrizione();
		} else {
			throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");
		}

		Date dal = l.getAssunzionedata();
		// A hire date that is missing or outside the declaration year is shown as 1 January of
		// that year, and the cessation date is treated the same way with 31 December. Example: a
		// worker hired in September of the previous year and still employed shows the full year.
		if (dal == null || DateUtils.getYear(dal) != getAnnoDenuncia()) {
			dal = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}

		Date al = l.getCessazionedata();
		if (al == null || DateUtils.getYear(al) != getAnnoDenuncia()) {
			al = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}

		String dalStr = DateUtils.date2String(dal);
		String alStr = DateUtils.date2String(al);

		strAi += "" + "Periodo di lavoro ";
		strAi += "dal " + dalStr + " al " + alStr + Consts.NEW_LINE;

		if (l.isSubordinato()) {
			strAi += "" + "Qualifica: " + "\"" + sub_q1 + "\", " + "\"" + sub_q3 + "\"" + Consts.NEW_LINE;
		} else {
			strAi += "" + "Tipologia: " + "\"" + para_tipo_rapporto + "\"" + Consts.NEW_LINE;
		}

		// The amount is appended in BigDecimal's own string form, so the value's scale decides how
		// many decimals appear.
		strAi += "" + "Importo: " + "EUR " + reddito + Consts.NEW_LINE;

		Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI");
		Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);
		cu_lav_ann.setAnnotazione(strAi);

		// The annotation is committed right away through CayennePoConnection.myCommit, before
		// createRecords writes the remaining records.
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Entry point for one worker. It warns about a previous employer's credit, loads cuSingola
	 * through fetchData, then writes the values section by section through the inherited
	 * createRecords(section, record, value, cuLav). fetchData has to come first, because it calls
	 * initData and sets every cuSingola field read below.
	 */
	@Override
	public void createRecords(Culavoratore cuLav) {

		verificaCreditoPrecSostituto(cuLav);

		Lavoratore lav = cuLav.getLavoratore();
		
		fetchData(cuLav);
		fetchAltro(lav);

		// Month flags are written only when isPrevistaCompilazioneInps holds. The same test guards
		// the subordinate INPS records 1 to 6 further down.
		if (isPrevistaCompilazioneInps(lav)) {  
			initUniemens(cuLav);
		}

		// DATI FISCALI
		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 1, cuSingola.b1, cuLav);
		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 2, cuSingola.b2, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 6, cuSingola.b6, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 7, cuSingola.b7, cuLav);
		// Record 8 takes the absolute hire date, which can fall before the declaration year.
		// Record 9 is written only when the worker ended within the year.
		createRecords(SEZ_DATI_FISC_REDDITI, 8, cuSingola.data_dal_assoluta, cuLav);
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_FISC_REDDITI, 9, cuSingola.cessato_in_anno_al, cuLav);
		}
		createRecords(SEZ_DATI_FISC_REDDITI, 10, cuSingola.b10, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 11, cuSingola.b11, cuLav);
		createRecords(SEZ_RITENUTE, 21, cuSingola.b21, cuLav);
		createRecords(SEZ_RITENUTE, 22, cuSingola.b22, cuLav);
		createRecords(SEZ_RITENUTE, 23, cuSingola.b23, cuLav);
		createRecords(SEZ_RITENUTE, 24, cuSingola.b24, cuLav);
		createRecords(SEZ_RITENUTE, 25, cuSingola.b25, cuLav);
		createRecords(SEZ_RITENUTE, 26, cuSingola.b26, cuLav);
		createRecords(SEZ_RITENUTE, 27, cuSingola.b27, cuLav);
		createRecords(SEZ_RITENUTE, 28, cuSingola.b28, cuLav);
		createRecords(SEZ_RITENUTE, 29, cuSingola.b29, cuLav);
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		// 730
		CuAssFiscale_2023 cu730 = new CuAssFiscale_2023(lav,getAnnoModello() - 2);
		
		// The 730 values come from the CuAssFiscale_2023 built just above for the model year minus
		// two; a model year of 2023, for example, gives 2021.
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
		
		// DETRAZIONI E CREDITI
		createRecords(SEZ_DETRAZ_E_CREDITI, 361, cuSingola.b361, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 362, cuSingola.b362, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 363, cuSingola.b363, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 367, cuSingola.b367, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 369, cuSingola.b369, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 374, cuSingola.b374, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 375, cuSingola.b375, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 390, cuSingola.b390, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 391, cuSingola.b391, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 392, cuSingola.b392, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 393, cuSingola.b393, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 394, cuSingola.b394, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 395, cuSingola.b395, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 397, cuSingola.b397, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 398, cuSingola.b398, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 399, cuSingola.b399, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 400, cuSingola.b400, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 403, cuSingola.b403, cuLav);

		// PREV_COMPL
		createRecords(SEZ_PREV_COMPL, 411, cuSingola.b411, cuLav);
		createRecords(SEZ_PREV_COMPL, 412, cuSingola.b412, cuLav);
		createRecords(SEZ_PREV_COMPL, 413, cuSingola.b413, cuLav);
		createRecords(SEZ_PREV_COMPL, 415, cuSingola.b415, cuLav);
		createRecords(SEZ_PREV_COMPL, 416, cuSingola.b416, cuLav);
		createRecords(SEZ_PREV_COMPL, 417, cuSingola.b417, cuLav);
		createRecords(SEZ_PREV_COMPL, 418, cuSingola.b418, cuLav);
		createRecords(SEZ_PREV_COMPL, 419, cuSingola.b419, cuLav);
		createRecords(SEZ_PREV_COMPL, 420, cuSingola.b420, cuLav);

		// ALTRI DATI
		createRecords(SEZ_ALTRI_DATI, 476, cuSingola.b476, cuLav);
		
		// CONG IN FAVORE
		createRecords(SEZ_CONGUAGLI, 531, cuSingola.b531, cuLav);
		createRecords(SEZ_CONGUAGLI, 532, cuSingola.b532, cuLav);
		createRecords(SEZ_CONGUAGLI, 544, cuSingola.b544, cuLav);
		createRecords(SEZ_CONGUAGLI, 545, cuSingola.b545, cuLav);
		createRecords(SEZ_CONGUAGLI, 546, cuSingola.b546, cuLav);

		// Record 513 passes through toNullIfZero, the same treatment fetchData gives b7.
		createRecords(SEZ_COMP_ANNI_PREC, 513, toNullIfZero(cuSingola.b513), cuLav);

		// SOMME EROG E PREM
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

		CuInps_2023 _cuInps = cuSingola.cuInps;
		
		// Subordinates get records 1 to 6 only when INPS compilation applies, while every other
		// worker gets the parasubordinate records 45 to 48 and 51 with no such check. The
		// ex-INPDAP and cooperative-member records below are written for every worker.
		if (lav.isSubordinato()) {
			if(isPrevistaCompilazioneInps(lav)){
				createRecords(SEZ_INPS1_SUB, 1, _cuInps.c1, cuLav);
				// Boolean.valueOf hands c2 and c3 to createRecords as Boolean objects.
				createRecords(SEZ_INPS1_SUB, 2, Boolean.valueOf(_cuInps.c2), cuLav);
				createRecords(SEZ_INPS1_SUB, 3, Boolean.valueOf(_cuInps.c3), cuLav);
				createRecords(SEZ_INPS1_SUB, 4, _cuInps.c4, cuLav);
				createRecords(SEZ_INPS1_SUB, 5, _cuInps.c5, cuLav);
				createRecords(SEZ_INPS1_SUB, 6, _cuInps.c6, cuLav);
			}
		} else {
			createRecords(SEZ_INPS3_PARA, 45, _cuInps.c45, cuLav);
			createRecords(SEZ_INPS3_PARA, 46, _cuInps.c46, cuLav);
			createRecords(SEZ_INPS3_PARA, 47, _cuInps.c47, cuLav);
			createRecords(SEZ_INPS3_PARA, 48, _cuInps.c48, cuLav);
			createRecords(SEZ_INPS3_PARA, 51, _cuInps.c51, cuLav);
		}

		createRecords(SEZ_INPS2_PA, 9, _cuInps.c9, cuLav);
		createRecords(SEZ_INPS2_PA, 10, _cuInps.c10, cuLav);
		createRecords(SEZ_INPS2_PA, 11, _cuInps.c11, cuLav);
		createRecords(SEZ_INPS2_PA, 12, _cuInps.c12, cuLav);
		createRecords(SEZ_INPS2_PA, 13, _cuInps.c13, cuLav);
		createRecords(SEZ_INPS2_PA, 14, _cuInps.c14, cuLav);
		createRecords(SEZ_INPS2_PA, 15, _cuInps.c15, cuLav);
		createRecords(SEZ_INPS2_PA, 16, _cuInps.c16, cuLav);
		createRecords(SEZ_INPS2_PA, 17, _cuInps.c17, cuLav);
		createRecords(SEZ_INPS2_PA, 18, _cuInps.c18, cuLav);
		createRecords(SEZ_INPS2_PA, 19, _cuInps.c19, cuLav);
		createRecords(SEZ_INPS2_PA, 20, _cuInps.c20, cuLav);
		createRecords(SEZ_INPS2_PA, 21, _cuInps.c21, cuLav);
		createRecords(SEZ_INPS2_PA, 22, _cuInps.c22, cuLav);
		createRecords(SEZ_INPS2_PA, 23, _cuInps.c23, cuLav);
		createRecords(SEZ_INPS2_PA, 24, _cuInps.c24, cuLav);
		createRecords(SEZ_INPS2_PA, 25, _cuInps.c25, cuLav);
		createRecords(SEZ_INPS2_PA, 26, _cuInps.c26, cuLav);
		createRecords(SEZ_INPS2_PA, 27, _cuInps.c27, cuLav);
		createRecords(SEZ_INPS2_PA, 28, _cuInps.c28, cuLav);
		createRecords(SEZ_INPS2_PA, 29, _cuInps.c29, cuLav);
		createRecords(SEZ_INPS2_PA, 30, _cuInps.c30, cuLav);
		createRecords(SEZ_INPS2_PA, 31, _cuInps.c31, cuLav);
		createRecords(SEZ_INPS2_PA, 32, _cuInps.c32, cuLav);
		createRecords(SEZ_INPS2_PA, 33, _cuInps.c33, cuLav);
		createRecords(SEZ_INPS2_PA, 34, _cuInps.c34, cuLav);

		createRecords(SEZ_INPS4_SOCIOCOOP, 53, _cuInps.c53, cuLav);
		createRecords(SEZ_INPS4_SOCIOCOOP, 54, _cuInps.c54, cuLav);
		createRecords(SEZ_INPS4_SOCIOCOOP, 55, _cuInps.c55, cuLav);

		// The INAIL records depend on isPrevistaCompilazioneInail and on the dates initData has
		// already set.
		if(isPrevistaCompilazioneInail(lav)){
			createInail(cuLav);
		}

		// TFR records are written for subordinates only, using the holder's cuTfr.
		if (lav.isSubordinato()) {
			CuTfr_2023 _cuTfr = cuSingola.cuTfr;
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
	}
	
	/**
	 * Fills cuSingola from the worker's fiscal position for the declaration year. It first
	 * classifies the contract as open-ended or fixed-term to choose between b1 and b2, then
	 * derives day counts, withholdings, regional and municipal surcharges, detractions and
	 * adjustments. A missing income or contract type only raises warnings, so some values can stay
	 * null.
	 */
	private void fetchData(Culavoratore cuLav) {
		
		initData(cuLav); // E' il primo metodo che va richiamato (deve essere richiamato prima di usare le stime)
		
		Lavoratore lav = cuLav.getLavoratore();
		
		if (isIncapiente()) {
		}

		// Everything below depends on this position. If it is null, no fiscal field of cuSingola
		// is set and no AI annotation is written.
		Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);
		
		if (pos_fisc_anno != null) {
			
			Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);
			
			boolean lavStagionaleTempoIndetFromCo = false;
			boolean lavStagionaleTempoDetFromCo = false;
			boolean operaioAgricolo = false;
			boolean operaioAgricoloInted = false;
			boolean operaioAgricoloDet = false;
			
			boolean bParasubordinato = lav.isParasubordinato();
			boolean bSubordinato = lav.isSubordinato();
			if(bSubordinato){
				Subordinato sub = lav.getToSubordinato(); 
				operaioAgricolo = sub.isOperaioAgricolo2();
				if(operaioAgricolo){
					// For agricultural workers, the last position in force in the year decides
					// between OTI and OTD. With no such position, both stay false and this route
					// sets neither b1 nor b2.
					Posizionesubordinato posSub = Posizionesubordinato.getLastInForza(sub, anno_denuncia);
					if(posSub != null){
						operaioAgricoloInted = posSub.isOti();
						operaioAgricoloDet = posSub.isOtd();
					}
				}
				if (lav.isStagionale()) {
					Assunzione assunzione = sub.getToAssunzione();
					CoTipocontratto coTipoContratto = null;
					if(assunzione != null){
						coTipoContratto = assunzione.getToCoTipoContratto();
					}
					// A seasonal worker without a CO contract type gets only a warning, and the
					// seasonal flags then count it as neither open-ended nor fixed-term.
					if(coTipoContratto == null){
						Global.showWarningOrException("Impossibile compilare la sezione Dati Fiscali per il lavoratore stagionale" + Consts.NEW_LINE
								+ lav.getCognomeNome() + Consts.NEW_LINE + "Specificare un valore in Configurazione -> Dati Assunzione -> Tipo Contratto (CO)", isBatchMode());
					} else if(coTipoContratto.isTempoIndet()){
						lavStagionaleTempoIndetFromCo = true;
					} else {
						lavStagionaleTempoDetFromCo = true;
					}
				}					
			}			
	
			BigDecimal reddito = pos_fisc_anno.getImponibileIrpefNetto();
			// A zero or null income only triggers a warning; the value is still copied into b1 or
			// b2 and into the annotation.
			if(MathUtils.isZeroOrNull(reddito)){
				String message = "Impossibile deterimare il reddito per " + lav + Consts.NEW_LINE + "Verificare che a dicembre sia stato effettuato il conguaglio di fine anno (o chiusura annuale)";
				Global.showWarningOrException(message, isBatchMode());
			} 
			
			// The b1 and b2 tests are independent, so depending on which conditions hold, the
			// income can go to b1, to b2, to both or to neither.
			if ((bSubordinato && lav.isTempoIndeterminato()) || lavStagionaleTempoIndetFromCo || (operaioAgricolo && operaioAgricoloInted) ) {
				cuSingola.b1 = reddito;
			}
			
			if (bParasubordinato || lav.isTempoDeterminato() || lavStagionaleTempoDetFromCo || (operaioAgricolo && operaioAgricoloDet)) {
				cuSingola.b2 = reddito;
			}	
			
			initAI(cuLav, reddito);
				
			if (pos_fisc_anno_detraz != null) {
				
				// Worked days are the detraction record's total plus custom additions. Exactly 366
				// is lowered to 365.
				cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();
				if(cuSingola.b6.shortValue() == 366){
					cuSingola.b6 = (short) 365;
				}
				cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione());

				Calendar inizioAnno = DateUtils.createCal(1, 1, anno_denuncia);
				Calendar finePrimoSemestre = DateUtils.createCal(30, 6, anno_denuncia);
				Calendar inizioSecondoSemestre = DateUtils.createCal(1, 7, anno_denuncia);
				Calendar fineAnno = DateUtils.createCal(31, 12, anno_denuncia);
				
				// When the worker did not end between 1 January and 30 June, ggLavoro adds the
				// getGglavoro of each position that Posizionefiscaledetraz.getList returns for
				// arguments 7 and 12. Otherwise ggLavoro is reset to 0.
				if(! isCessatoBetween(inizioAnno, finePrimoSemestre)){
					List<Posizionefiscaledetraz> posizFiscaliDetrazPrimoSemestre = Posizionefiscaledetraz.getList(lav, 7, 12, anno_denuncia, false);
					if(posizFiscaliDetrazPrimoSemestre != null) {
						for(Posizionefiscaledetraz posFiscaleDetraz : posizFiscaliDetrazPrimoSemestre){
							int ggDetraz = Conversion.toInt(posFiscaleDetraz.getGglavoro());
							cuSingola.ggLavoro = cuSingola.ggLavoro + ggDetraz;
						}
					}
				} else {
					cuSingola.ggLavoro = 0;
				}
								
			}
						
			// b10 is "1" only when the worker has no cessation date in the year.
			if (cuSingola.cessato_in_anno_al == null) {
				cuSingola.b10 = "1";
			}
			
			// For a subordinate with a special period, b11 becomes "4" whenever b6 plus b7 (nulls
			// ignored) differs from the days DateUtils.getElapsedDays counts between the in-year
			// dates. Example: b6=200 and b7 null give 200, which is compared against the count for
			// the worker's in-year span.
			int ggDetraz = MathUtils.sumWithNull(cuSingola.b6, cuSingola.b7).shortValue();
			Date dal = cuSingola.data_dal_in_anno;
			Date al = cuSingola.data_al_in_anno;			
			int elpasedDay = DateUtils.getElapsedDays(dal, al);
			
			if(bSubordinato && Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), getAnnoDenuncia())){
				if (ggDetraz != elpasedDay) {
					cuSingola.b11 = "4";
				}
			} else {
				// Any other worker gets "1" only when this CU groups more than one Culavoratore.
				int size = getCuLavoratori().size();
				if (size > 1) {
					cuSingola.b11 = "1";
				}
			}

			BigDecimal irpef_netta = pos_fisc_anno.getImpostanettaDovuta();
			// A negative net tax is reported as zero through AeUtils.toPositiveOrZero.
			cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);
			cuSingola.b22 = pos_fisc_anno._getAddizregionale();
		
			// The amounts paid up to month 12 are read by position: index 2 goes to b26, index 3
			// to b25 and index 4 to b23. The list must therefore hold at least five entries.
			List<Money> importiPagati = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, 12);
			Money addiz_com_anticipo_pagata=importiPagati.get(2);
			Money addiz_com_saldo_pagata=importiPagati.get(3);
			
			cuSingola.b23 = Money.toBigDecimal(importiPagati.get(4));
			cuSingola.b25 = Money.toBigDecimal(addiz_com_saldo_pagata);
			cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata);
			
			cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();
			
			// b29 is read from the following year's position, so the advance due next year appears
			// on this year's CU.
			Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia + 1);
			if(pos_fisc_anno_succ != null){
				cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
			}
			
			if(pos_fisc_anno != null){
				
				cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta();
				cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());
				cuSingola.b363 = pos_fisc_anno_detraz.getDetrazfamiglianumerosa();
				
				BigDecimal v367 = Money.getValue(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
				cuSingola.b367 = v367;   
				
				cuSingola.b369 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());
				
				// b374 is capped at b361 when both are set. Example: b361=1000 and b374=1200 give
				// a difference of 200, so b374 becomes 1000 and b375 becomes 0; with b374=800,
				// b375 is 200.
				cuSingola.b374 = pos_fisc_anno_detraz.getDetrazSpettanti();
				if(cuSingola.b374 != null && cuSingola.b361 != null){
					BigDecimal diff = MathUtils.subtractWithNull(cuSingola.b374, cuSingola.b361);
					if(MathUtils.isGreaterThanZero(diff)){
						cuSingola.b374 = cuSingola.b361;
					}
				}
			
				cuSingola.b375 = MathUtils.subtractWithNull(cuSingola.b361, cuSingola.b374);
				
			}
		
			// b513 is the yearly payslip total of element code 1132.
			cuSingola.b513 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 1132);
							
			// The paid record is looked up through get. When it is absent, b24, b28 and b531 to
			// b546 stay unset.
			Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, getAnnoDenuncia());
			Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
			if(pfaPagato != null){
				cuSingola.b531 = pfaPagato.getImponibileirpefnettotempoindet();
				cuSingola.b532 = pfaPagato.getImponibileirpefnettotempodet();
				
				cuSingola.b545 = pfaPagato.getAddizcomunaleAnticipo();
				cuSingola.b544 = pfaPagato.getAddizRegionaleSaldoTrattenutaAnnoRif();
				cuSingola.b546 = pfaPagato.getAddizComunaleSaldoTrattenutaAnnoRif();
				
				BigDecimal tot4523 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4523);
				BigDecimal tot4522 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4522);
				
				// With the conguaglio option, b24 and b28 are the payslip totals alone. Without
				// it, the regional and municipal balances withheld for the reference year are
				// added. Example: tot4523=100 with a regional balance of 40 gives b24=140 without
				// the option and 100 with it.
				if(pfaPagato.isOpzioneConguaglio()){
					cuSingola.b24 = tot4523;
					cuSingola.b28 = tot4522;
				} else {
					cuSingola.b24 = MathUtils.sumWithNull(tot4523, pfaPagato.getAddizRegionaleSaldoTrattenutaAnnoRif());
					cuSingola.b28 = MathUtils.sumWithNull(tot4522, pfaPagato.getAddizComunaleSaldoTrattenutaAnnoRif());
				}
				
			}
			
		}

	}


	private BigDecimal calcBonunDovutoPrecedenteSost() {

		BigDecimal result = null;

		Lavoratore lav = cuSingola.getLavoratore();
		int anno = cuSingola.getAnno();

		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);

		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno);
		
		if (pfaCustom != null) {
			int ggCustom = Conversion.toInt(pfaCustom.getGglavoro());
			BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusRenziPerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}

		return result;
	}

	private BigDecimal calcBonunDovuto(Culavoratore cuLav) {

		Lavoratore lav = cuLav.getLavoratore();
		int anno = cuLav.getAnno();

		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);

		Money dovuto = irpefAltro.calcBonusRenziAnnoDovuto();

		return dovuto.getValue();
	}

	/**
	 * Shows a warning when the paid record for the worker's year has a positive getCreditorenzi,
	 * and returns whether it did. createRecords ignores the result and carries on.
	 */
	public static boolean verificaCreditoPrecSostituto(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		int anno = cuLav.getAnno();

		boolean bErorr = false;
		String help = Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@assistenza.example).";

		Posizionefiscaleannopagato pagato = Posizionefiscaleannopagato.get(lav, anno);
		if (pagato != null) {
			BigDecimal bd = pagato.getCreditorenzi();
			if (MathUtils.isGreaterThanZero(bd)) {
				bErorr = true;
				String msg = "Attenzione se al lavoratore è sato erogato Bonus Irpef da altro datore di lavoro" + Consts.NEW_LINE
						+ "(ovvero diverso dal sostituto attuale) è necessario compilare i campi " + "395, 396, 397, 398, e 399." + help;
				Global.showWarning(msg);
			}
		}

		return bErorr;

	}

	/**
	 * Replaces the holder with a fresh one bound to this worker, so values from the previous
	 * worker do not carry over into fields fetchData leaves unset.
	 */
	@Override
	protected void clearData(Culavoratore culav) {
		cuSingola = new CuSingoloLav2023(this, culav);		
	}
	
	/**
	 * Merges the summable records of every worker, all under progressivo 1, when the CU covers
	 * more than one worker. With a single worker it returns an empty map, and createMap then uses
	 * stored values only.
	 */
	private Map<AeRecordKey, String> aggregaDati() {

		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();
		
		if (getCuLavoratori().size() > 1) {

			for (Culavoratore culavoratore : getCuLavoratori()) {

				List<Curecord> recordsDaSommare = getDaSommare();
				// Only the worker's stored records whose definition is in the summable list take
				// part.
				List<Culavrecord> lavRecordsDaSommare = Culavrecord.filtertList(culavoratore, recordsDaSommare);
				for (Culavrecord record : lavRecordsDaSommare) {
					int idSezione = record.getIdcusezione().intValue();
					int idRecord = record.getIdcurecord().intValue();
					AeRecordKey key = factoryKey(idSezione, idRecord, 1);
					String valorePrec = map.get(key);
					String valore = null;
					// The first worker's value for a key is copied unchanged; each later worker's
					// value is combined with the value already in the map.
					if (valorePrec == null) {
						valore = record.getValore();
					} else if (idSezione == SEZ_DATI_FISC_REDDITI && (idRecord == RECORD_DATIFISCALI_6 || idRecord == RECORD_DATIFISCALI_7 || idRecord == RECORD_DATIFISCALI_13 || idRecord == RECORD_DATIFISCALI_14)) {
						valore = sumInteger(record.getValore(), valorePrec);
					} else if(idRecord == RECORD_UNODUE_400 || idRecord == RECORD_UNODUE_405){
						valore = record.getValore();
						if(valorePrec.equals("2") && (valore == null || valore.equals("2"))){
							valore = "2";
						} else {
							valore = "1";
						}
					} else if(idRecord == RECORD_CB_478) {
						valore = record.getValore();
						if(valorePrec.equals("0") && (valore == null || valore.equals("0"))){
							valore = "0";
						} else {
							valore = "1";
						}
					} else {
						// Every other summable record is added as a decimal through sumBigDecimal.
						valore = sumBigDecimal(record.getValore(), valorePrec);
					}
					map.put(key, valore);
				}
				

			}

			// Month strings are merged after the sums. The aggregated dates then overwrite records
			// 8 and 9 and, when INAIL applies, 73 and 74.
			map = mergeUniemensData(map);
			map = aggiornaMappaConDateAggregate(map);

		}
		
		return map;
	}

	/**
	 * For each worker, merges its stored month strings for records 8, 38 and 50 into the map's
	 * current values. If any worker has the all-months record 7, the aggregate gets record 7 set
	 * to "1" and record 8 removed.
	 */
	private Map<AeRecordKey, String> mergeUniemensData(Map<AeRecordKey, String> map) {

		boolean tuttiMesi = false;
		for (Culavoratore culavoratore : getCuLavoratori()) {
			// tuttiMesi can only turn true, so one worker with record 7 is enough.
			if (Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1_SUB, RECORD_CB_7)) != null) {
				tuttiMesi = true;
			}

			AeRecordKey key1 = factoryKey(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, 1);
			String v1 = map.get(key1);
			AeRecordKey key2 = factoryKey(SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38, 1);
			String v2 = map.get(key2);
			AeRecordKey key3 = factoryKey(SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50, 1);
			String v3 = map.get(key3);

			String valore1 = null;
			String valore2 = null;
			String valore3 = null;

			Culavrecord record1 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8));
			if (record1 != null) {
				if (v1 == null) {
					valore1 = record1.getValore();
				} else {
					// Exclusion strings are merged with inclusione false and inclusion record 38
					// with true; in both cases a month counts as covered when any worker covers
					// it.
					valore1 = mergeUniemensString(v1, record1.getValore(), false);
				}
				map.put(key1, valore1);
			}

			Culavrecord record2 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38));
			if (record2 != null) {
				if (v2 == null) {
					valore2 = record2.getValore();
				} else {
					valore2 = mergeUniemensString(v2, record2.getValore(), true);
				}
				map.put(key2, valore2);
			}

			Culavrecord record3 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50));
			if (record3 != null) {
				if (v3 == null) {
					valore3 = record3.getValore();
				} else {
					valore3 = mergeUniemensString(v3, record3.getValore(), false);
				}
				map.put(key3, valore3);
			}
		}

		// A worker covering all months (record 7) makes the aggregate cover all months.
		if (tuttiMesi) {
			map.put(factoryKey(SEZ_INPS1_SUB, RECORD_CB_7, 1), "1");
			map.remove(factoryKey(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, 1));
		}

		return map;
	
	}

	/**
	 * Combines two month strings position by position over the first 12 characters. Equal digits
	 * are kept, and differing digits give '1' when inclusione is true and '0' when it is false.
	 * Example with false: 110000000000 and 111100000000 give 110000000000. A null on either side
	 * returns the other string.
	 */
	private String mergeUniemensString(String s1, String s2, boolean inclusione) { 
		StringBuilder builder = new StringBuilder();
		if (s1 == null) {
			return s2;
		}
		if (s2 == null) {
			return s1;
		}
		for (int i = 0; i < 12; i++) {
			final char c1 = s1.charAt(i);
			final char c2 = s2.charAt(i);
			String value = null;
			if (c1 == '1' && c2 == '0' || (c1 == '0' && c2 == '1')) {
				if (inclusione) {
					value = "1";
				} else {
					value = "0";
				}
			}
			else if (c1 == '1') {
				value = "1";
			}
			else {
				value = "0";
			}
			builder.append(value);
		}

		return builder.toString();
	}

	/**
	 * Calls aggregaDate, which rewrites cuSingola's dates from all workers, then stores them as
	 * dd/MM/yyyy strings. Whether INAIL applies is judged from the first worker only.
	 */
	private Map<AeRecordKey, String> aggiornaMappaConDateAggregate(Map<AeRecordKey, String> map) {
		
		aggregaDate();

		final int progressivo = 1;
		AeRecordKey key2 = factoryKey(SEZ_DATI_FISC_REDDITI, RECORD_DATA_8, progressivo);
		map.put(key2, DateUtils.date2String(cuSingola.data_dal_assoluta, "dd/MM/yyyy"));

		AeRecordKey key3 = factoryKey(SEZ_DATI_FISC_REDDITI, RECORD_DATA_9, progressivo);
		map.put(key3, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));

		// Inail
		if (isPrevistaCompilazioneInail(getFirstCuLavoratore().getLavoratore())) {
			AeRecordKey key4 = factoryKey(SEZ_DATI_INAIL, 73, progressivo);
			map.put(key4, DateUtils.date2String(cuSingola.assunto_in_anno_dal, "dd/MM/yyyy"));

			AeRecordKey key5 = factoryKey(SEZ_DATI_INAIL, 74, progressivo);
			map.put(key5, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));
		}

		return map;
	}

 
	/**
	 * Both aggregaDati and createMap pass progressivo 1, so an aggregated value and a worker's
	 * stored value land on the same key, and createMap keeps the aggregated one.
	 */
	public AeRecordKey factoryKey(int idSezione, int idRecord, int progressivo) {
		AeRecordKey key = new AeRecordKey(idSezione, idRecord, progressivo);
		return key;
	}

	/**
	 * Starts from the aggregated map and adds each worker's stored records only for keys still
	 * empty. For keys that are not aggregated, the value of the first worker in getCuLavoratori
	 * order wins.
	 */
	@Override
	public Map<AeRecordKey, String> createMap() {
		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();
		map = aggregaDati();

		int progressivoModulo = 1; // Progressivo sul join tra modulo (/ cu / ae, ecc) e lavoratore

		List<Culavoratore> lavoratori = getCuLavoratori();
		for (Culavoratore culavoratore : lavoratori) {

			List<Culavrecord> cuRecords = Culavrecord.getList(culavoratore);

			for (Culavrecord record : cuRecords) {

				Short idSezione = record.getIdcusezione();
				Short idRecord = record.getIdcurecord();

				// A stored record without a section id or record id aborts building the whole map
				// with a RuntimeException.
				if (idSezione == null || idRecord == null) {
					throw new RuntimeException("Situazione imprevista: idSezione: " + idSezione + "idRecord: " + idRecord);
				}

				AeRecordKey key = factoryKey(idSezione.shortValue(), idRecord.shortValue(), progressivoModulo);
				// Record 8 is skipped when the map already holds "1" for record 7, so the
				// all-months flag and the month string do not both appear.
				boolean escluso8 = (idSezione.intValue() == SEZ_INPS1_SUB) && (idRecord.intValue() == RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8) && "1".equals(map.get(factoryKey(SEZ_INPS1_SUB, RECORD_CB_7, progressivoModulo)));
				
				if ((map.get(key) == null) && !escluso8) {
					// Record 1 of the annotations section is never copied into the map.
					if (record.getIdcurecord().intValue() != RECORD_PRIMO_ANNOTAZ || record.getIdcusezione().shortValue() != SEZ_ANNOTAZIONI) {
						String value = record.getValore();
						map.put(key, value);
					}
				}

			}

		}

		return map;
	}

	/**
	 * Gives the base class the current holder, which stays null until clearData or aggregaDate
	 * assigns one.
	 */
	@Override
	protected ICuSingoloLav getCuSingola() {
		return cuSingola;
	}

}
