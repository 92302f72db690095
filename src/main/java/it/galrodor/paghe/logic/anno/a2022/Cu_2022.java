/*
 * Builds the 2022 CU certification data for the workers attached to this CU. For each worker,
 * createRecords first fills the shared cuSingola holder through fetchData, which calls initData
 * and then reads the yearly fiscal position. It then writes every field as a section/record value
 * through the inherited createRecords(section, record, value, cuLav), adding the INPS, INAIL and
 * TFR parts only when they apply. createMap then reads the stored records back into a map keyed by
 * section, record and progressive. When there are several Culavoratore entries, aggregaDati first
 * sums or merges the shared fields, and the per-entry values fill only the keys still missing.
 * cuSingola must exist before initData or setDefaultDate run: clearData creates it, and
 * aggregaDate creates it only if it is null.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.export.ExportTextFormat;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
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
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Cu_2022 extends Cu {

	private static final Logger LOGGER = Logger.getLogger(Cu_2022.class.getName());

	/**
	 * Section identifiers as stored in IDCUSEZIONE. Sections 1 to 21 are the fiscal part and 22 to
	 * 28 the INPS, INAIL and TFR part; getDaSommare filters on these two contiguous ranges, so
	 * renumbering a section changes what gets aggregated.
	 */
	public static final int SEZ_DATI_FIS_DICH_REDDITI = 1;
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

	/**
	 * Record identifiers are unique only within a section, so several constants share a number,
	 * e.g. RECORD_DATA_8 and RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8 are both 8.
	 */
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

	public static final int RECORD_DATA_8 = 8;
	public static final int RECORD_DATA_9 = 9;
	public static final int RECORD_DATA_415 = 415;
	public static final int RECORD_DATA_493 = 493;
	public static final int RECORD_DATA_494 = 494;
	public static final int RECORD_DATA_814 = 814;
	public static final int RECORD_DATA_815 = 815;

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

	// Sezione 1, Sezione 2
	public static final int RECORD_CB_2 = 2;
	public static final int RECORD_CB_3 = 3;
	public static final int RECORD_CB_7 = 7;
	public static final int RECORD_CB_37 = 37;
	public static final int RECORD_CB_49 = 49;

	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8 = 8;
	public static final int RECORD_CB_SINGOLI_MESI_38 = 38; // 38, 40, 44
	public static final int RECORD_CB_SINGOLI_MESI_40 = 40;
	public static final int RECORD_CB_SINGOLI_MESI_44 = 44;
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50 = 50;
	public static final int RECORD_CB_76 = 76;
	public static final int RECORD_CB_818 = 818;
	public static final int RECORD_CB_854 = 854;
	public static final int RECORD_CB_855 = 855;
	public static final int RECORD_CB_889 = 889;
	public static final int RECORD_CB_895 = 895;

	public static final int RECORD_PRIMO_ANNOTAZ = 1;
	public static final int RECORD_ULTIMO_PG_10_SEZ_TFR = 893;
	public static final int RECORD_ULTIMO_PG_6 = 526;

	/**
	 * These are the fiscal-data records (section 2) that aggregaDati adds as whole numbers of days
	 * rather than as decimal amounts.
	 */
	private static final int RECORD_DATIFISCALI_6 = 6;
	private static final int RECORD_DATIFISCALI_7 = 7;
	private static final int RECORD_DATIFISCALI_13 = 13;
	private static final int RECORD_DATIFISCALI_14 = 14;

	/**
	 * Records 400 and 405 are combined by aggregaDati as flags, not summed.
	 */
	private static final int RECORD_UNODUE_400 = 400;
	private static final int RECORD_UNODUE_405 = 405;

	private static final boolean METODO_GIORNI_SOLARI_DA_DATA_ASSUNZ_CESSAZ = false;

	/**
	 * Per-worker values (b*, dates, cuInps, cuTfr) collected by fetchData and read while writing
	 * records. clearData replaces it for each worker, so values never carry over from the previous
	 * worker unless clearData is skipped.
	 */
	public CuSingoloLav2022 cuSingola = null;

	@Override
	public String toString() {
		return "CU 2022";
	}

	/**
	 * Loads, for the model year, the CURECORD definitions whose values must be combined across
	 * multiple Culavoratore entries. It uses two native queries, one per section range, and
	 * concatenates their results. Only integer constants are spliced into the SQL text.
	 */
	public List<Curecord> getDaSommare() {
		int annoModello = this.getAnnoModello();
		List<Curecord> list2 = new ArrayList<>();
		// Record ids looked up only within sections 1 to 21; ids such as 4 or 6 also appear in the
		// second list but refer to different sections there.
		int[] array2022 = new int[] { 1, 2, 4, 6, 7, 13, 14, 21, 22, 25, 26, 27, 29, 61, 62, 63, 64, 71, 72, 73, 74, 81, 82, 83, 84, 91, 92, 93,
				94, 121, 122, 124, 126, 127, 141, 361, 362, 363, 364, 367, 368, 369, 374, 375, 391, 392, 393, 394, 395, 396, 398, 399, 400, 513 };
		String query = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(array2022)) + ") AND "
				+ "(IDCUSEZIONE >= " + SEZ_DATI_FIS_DICH_REDDITI + " AND IDCUSEZIONE <= " + SEZ_REDDITI_CAMPIONE_ITALIA + ")";
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query);
		List<Curecord> list1a = (List<Curecord>) CayennePoConnection.performQuery(selectQuery);

		// Record ids looked up only within sections 22 to 28 (INPS, INAIL, TFR).
		int array2022b[] = new int[] { 4, 5, 6, 43, 44, 45, 46, 801, 802, 803, 804, 809, 810, 813 };
		String query2 = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(array2022b)) + ") AND "
				+ "(IDCUSEZIONE >= " + SEZ_INPS1_SUB + " AND IDCUSEZIONE <= " + SEZ_TFR + ")";
		SQLTemplate selectQuery2 = new SQLTemplate(Curecord.class, query2);
		List<Curecord> list1b = (List<Curecord>) CayennePoConnection.performQuery(selectQuery2);
		list2 = ListUtils.merge(list1a, list1b);
		return list2;
	}

	/**
	 * Writes the INAIL section for one worker: record 71 is the CU qualification from the INAIL
	 * profile (created if absent), 72 the PAT code, 73 and 74 the in-year start and end dates, and
	 * 75 the cadastral code of the municipality of work.
	 */
	private void createInail(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getToLavoratore();

		Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);
		String c71 = profiloInail.getIdinailqualificacu();
		createRecords(SEZ_DATI_INAIL, 71, c71, cuLav);
		String inailPat = lav.getInailcod();

		// The PAT is cleaned before its length is checked. A length other than 11 is only reported
		// through Global.showWarningOrException with the batch flag; if that call returns, record
		// 72 is still written with the value as it is.
		inailPat = ExportTextFormat.clean(inailPat);
		String c72 = inailPat;
		if ((inailPat != null) && (inailPat.length() != 11)) {
			String str = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE + "Il valore deve avere lunghezza " + 11 + " (9 caratteri + 2 di controllo).";
			Global.showWarningOrException(str, isBatchMode());
		}
		createRecords(SEZ_DATI_INAIL, 72, c72, cuLav);
		// A null in-year date means AeUtils found no hiring or ending inside the declaration year,
		// so the corresponding record is not written at all.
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
	 * Sets the date fields for a single worker. data_dal_assoluta is the real hiring date, even if
	 * it is years earlier. The in-year dates from AeUtils are stored twice: assunto/cessato keep a
	 * possible null, while data_dal_in_anno/data_al_in_anno are later filled by setDefaultDate.
	 * Requires cuSingola to be non-null, which clearData guarantees.
	 */
	@Override
	protected void initData(Culavoratore culav) {
		Lavoratore lav = culav.getLavoratore();
		initPagina1(lav);

		cuSingola.data_dal_assoluta = lav.getAssunzionedata();
		// Chained assignment: both fields receive the same AeUtils value, but only the
		// data_*_in_anno copy gets a default later.
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = AeUtils.getDataDal(lav, this.getAnnoDenuncia());
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = AeUtils.getDataAl(lav, this.getAnnoDenuncia());
		setDefaultDate();
	}

	/**
	 * Recomputes the date fields when one person has several Culavoratore entries, so the
	 * aggregated CU shows one overall period. The earliest hiring date wins, while the in-year
	 * start and end are the first and last values as collected in getCuLavoratori order, not as
	 * sorted by date.
	 */
	private void aggregaDate() {
		Lavoratore lav = this.getFirstLavoratore();
		initPagina1(lav);

		List<Culavoratore> cuLavList = getCuLavoratori();

		List<Date> dateAssunzioni = new ArrayList<>();
		List<Date> dateCessazioni = new ArrayList<>();

		for (Culavoratore cuLav : cuLavList) {
			// Normally cuSingola is already set from the last worker processed; it is created from
			// the first entry only when nothing has set it yet.
			if (cuSingola == null) {
				cuSingola = new CuSingoloLav2022(this, cuLav);
			}
			Lavoratore lavSel = cuLav.getToLavoratore();
			Date dataAssunz = lavSel.getAssunzionedata();
			// Keeps the earliest non-null hiring date. For example, dates 01/03/2015 then
			// 01/06/2010 leave 01/06/2010. A null current value is always replaced, even by
			// another null.
			if ((cuSingola.data_dal_assoluta == null) || ((dataAssunz != null) && (dataAssunz.compareTo(cuSingola.data_dal_assoluta) < 0))) {
				cuSingola.data_dal_assoluta = dataAssunz;
			}
			Date _assunto_in_anno_dal = AeUtils.getDataDal(lavSel, this.getAnnoDenuncia());
			Date _cessato_in_anno_al = AeUtils.getDataAl(lavSel, this.getAnnoDenuncia());

			dateAssunzioni.add(_assunto_in_anno_dal);
			dateCessazioni.add(_cessato_in_anno_al);
		}
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = ListUtils.getFirst(dateAssunzioni);
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = ListUtils.getLast(dateCessazioni);

		setDefaultDate();
	}

	/**
	 * Fills missing in-year bounds with the year limits. For declaration year 2021 the defaults
	 * are 01/01/2021 and 31/12/2021, which fetchData then uses to count the elapsed days.
	 */
	private void setDefaultDate() {
		if (cuSingola.data_dal_in_anno == null) {
			cuSingola.data_dal_in_anno = DateUtils.getFirstDayOfTheYearDate(this.getAnnoDenuncia());
		}
		if (cuSingola.data_al_in_anno == null) {
			cuSingola.data_al_in_anno = DateUtils.getLastDayOfTheYearDate(this.getAnnoDenuncia());
		}
	}

	/**
	 * Builds two 12-character month maps, January first, from UniEMENS positions. The exclusion
	 * map has '1' where a month has no position and the inclusion map is its complement. For
	 * example, positions from January to June only give exclusion "000000111111" and inclusion
	 * "111111000000".
	 */
	private void initUniemens(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		String esclusioneMesi = "";
		String inclusioneMesi = "";
		for (int mese = 1; mese <= 12; mese++) {
			String flagInclusioneMesi = "0";
			String flagEsclusione = "1";
			boolean bUniemens = UniemensPosizione.exists(lav, mese, this.anno_denuncia);
			if (bUniemens) {
				flagEsclusione = "0";
				flagInclusioneMesi = "1";
			}
			esclusioneMesi = esclusioneMesi + flagEsclusione;
			inclusioneMesi = inclusioneMesi + flagInclusioneMesi;
		}

		// When every month has a position, the "all months" flags are written (7 for employees, 37
		// as well for ex-INPDAP, 49 for others). Otherwise the month maps go to 8, 38 or 50.
		if (esclusioneMesi.equals("000000000000") || esclusioneMesi.equals("0")) { // nessun mese escluso
			if (lav.isSubordinato()) {
				String c7 = "1";
				createRecords(SEZ_INPS1_SUB, 7, c7, cuLav);
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					String c37 = "1";
					createRecords(SEZ_INPS2_PA, 37, c37, cuLav);
				}
			} else {
				String c49 = "1";
				createRecords(SEZ_INPS3_PARA, 49, c49, cuLav);
			}
		} else { // tutti i mesi con esclusione di quelli indicati
			if (lav.isSubordinato()) {
				String c8 = esclusioneMesi;
				createRecords(SEZ_INPS1_SUB, 8, c8, cuLav);
				if (lav.getToImpresa_2().isGestioneExInpdap()) {
					String c38 = inclusioneMesi;
					createRecords(SEZ_INPS2_PA, 38, c38, cuLav);
				}
			} else {
				String c50 = esclusioneMesi;
				createRecords(SEZ_INPS3_PARA, 50, c50, cuLav);
			}
		}
	}

	/**
	 * Composes the "AI" annotation text: the work period, the INPS qualification or relationship
	 * type, and the taxable amount. It stores the text on the worker's annotation row and commits
	 * at once. Throws for a worker who is neither subordinate nor parasubordinate.
	 */
	private void initAI(Culavoratore cuLav, BigDecimal reddito) {
		String aiTextPrefix = "Informazioni relative al reddito/i certificato/i:";
		String strAi = aiTextPrefix + Consts.NEW_LINE;

		String para_tipo_rapporto = "";
		String sub_q1 = "";
		String sub_q3 = "";

		Lavoratore l = cuLav.getToLavoratore();
		if (l.isSubordinato()) {
			Subordinato sub = l.getToSubordinato();
			sub_q1 = sub.getToInpsQualifica1().getDescrizione();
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
		// Dates outside the declaration year are clamped to its bounds; for example, a worker
		// hired in 2019 gets "dal 01/01/2021" for year 2021.
		if ((dal == null) || (DateUtils.getYear(dal).intValue() != this.getAnnoDenuncia())) {
			dal = DateUtils.getFirstDayOfTheYearDate(this.getAnnoDenuncia());
		}

		Date al = l.getCessazionedata();
		if ((al == null) || (DateUtils.getYear(al).intValue() != this.getAnnoDenuncia())) {
			al = DateUtils.getLastDayOfTheYearDate(this.getAnnoDenuncia());
		}

		String dalStr = DateUtils.date2String(dal);
		String alStr = DateUtils.date2String(al);
		strAi += "" + "Periodo di lavoro ";
		strAi += "dal " + dalStr + " al " + alStr + Consts.NEW_LINE;

		if (l.isSubordinato()) {
			strAi += "" + "Qualifica: \"" + sub_q1 + "\", \"" + sub_q3 + "\"" + Consts.NEW_LINE;
		} else {
			strAi += "" + "Tipologia: \"" + para_tipo_rapporto + "\"" + Consts.NEW_LINE;
		}

		strAi += "" + "Importo: EUR " + reddito + Consts.NEW_LINE;

		Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI");
		Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);
		cu_lav_ann.setAnnotazione(strAi);
		// Committed here, so the annotation is saved even if later record writing fails.
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Main per-worker flow. The order matters: fetchData fills cuSingola before any value is
	 * written, and initUniemens runs before the INPS records so flag records 7 and 8 exist for
	 * mergeUniemensData. The return value of verificaCreditoPrecSostituto is ignored, so its
	 * warning never stops generation.
	 */
	@Override
	public void createRecords(Culavoratore cuLav) {

		verificaCreditoPrecSostituto(cuLav);

		Lavoratore lav = cuLav.getToLavoratore();
		fetchData(cuLav);

		fetchAltro(lav);

		if (isPrevistaCompilazioneInps(lav)) {
			initUniemens(cuLav);
		}

		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 1, cuSingola.b1, cuLav);
		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 2, cuSingola.b2, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_DATIFISCALI_6, cuSingola.b6, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_DATIFISCALI_7, cuSingola.b7, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_DATA_8, cuSingola.data_dal_assoluta, cuLav);
		// Record 9 (end date) exists only for a worker whose employment ended within the year.
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_FISC_REDDITI, RECORD_DATA_9, cuSingola.cessato_in_anno_al, cuLav);
		}
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_CB_10, cuSingola.b10, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 11, cuSingola.b11, cuLav);
		createRecords(SEZ_RITENUTE, 21, cuSingola.b21, cuLav);
		createRecords(SEZ_RITENUTE, 22, cuSingola.b22, cuLav);
		createRecords(SEZ_RITENUTE, 25, cuSingola.b25, cuLav);
		createRecords(SEZ_RITENUTE, 26, cuSingola.b26, cuLav);
		createRecords(SEZ_RITENUTE, 27, cuSingola.b27, cuLav);
		createRecords(SEZ_RITENUTE, 29, cuSingola.b29, cuLav);

		// The assistance-data object gets the model year minus two, e.g. 2020 for a 2022 model.
		CuAssFiscale_2022 cu730 = new CuAssFiscale_2022(lav, this.getAnnoModello() - 2);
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

		createRecords(SEZ_DETRAZ_E_CREDITI, 361, cuSingola.b361, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 362, cuSingola.b362, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 363, cuSingola.b363, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 367, cuSingola.b367, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 368, cuSingola.b368, cuLav);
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

		createRecords(SEZ_PREV_COMPL, 411, cuSingola.b411, cuLav);
		createRecords(SEZ_PREV_COMPL, 412, cuSingola.b412, cuLav);
		createRecords(SEZ_PREV_COMPL, 413, cuSingola.b413, cuLav);
		createRecords(SEZ_PREV_COMPL, 415, cuSingola.b415, cuLav);
		createRecords(SEZ_PREV_COMPL, 416, cuSingola.b416, cuLav);
		createRecords(SEZ_PREV_COMPL, 417, cuSingola.b417, cuLav);
		createRecords(SEZ_PREV_COMPL, 418, cuSingola.b418, cuLav);
		createRecords(SEZ_PREV_COMPL, 419, cuSingola.b419, cuLav);
		createRecords(SEZ_PREV_COMPL, 420, cuSingola.b420, cuLav);

		createRecords(SEZ_ALTRI_DATI, 476, cuSingola.b476, cuLav);
		createRecords(SEZ_COMP_ANNI_PREC, 513, toNullIfZero(cuSingola.b513), cuLav);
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

		// INPS employee records 1 to 6 depend on isPrevistaCompilazioneInps, while the
		// parasubordinate records 45 to 51 and sections 23 and 25 are written for every worker of
		// the matching kind.
		CuInps_2022 _cuInps = cuSingola.cuInps;
		if (lav.isSubordinato()) {
			if (isPrevistaCompilazioneInps(lav)) {
				createRecords(SEZ_INPS1_SUB, 1, _cuInps.c1, cuLav);
				createRecords(SEZ_INPS1_SUB, 2, _cuInps.c2, cuLav);
				createRecords(SEZ_INPS1_SUB, 3, _cuInps.c3, cuLav);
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

		// The INAIL section is added only when isPrevistaCompilazioneInail allows it for this
		// worker.
		if (isPrevistaCompilazioneInail(lav)) {
			createInail(cuLav);
		}

		// TFR records are produced only for subordinate workers; cuTfr is not read otherwise.
		if (lav.isSubordinato()) {
			CuTfr_2022 _cuTfr = cuSingola.cuTfr;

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
	 * Derives the cuSingola values from the fiscal position of the declaration year. Taxable
	 * income goes to b1 or b2 by contract kind. It also sets the day counts b6/b7, the flags
	 * b10/b11, the tax and surcharge fields b21 to b29, the detractions b361 to b375 and the
	 * element total b513. Nothing beyond initData and the dates is set when no fiscal position is
	 * returned.
	 */
	private void fetchData(Culavoratore cuLav) {
		initData(cuLav);
		Lavoratore lav = cuLav.getLavoratore();

		if (this.isIncapiente()) {
		}

		Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);
		if (pos_fisc_anno != null) {
			Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);

			boolean lavStagionaleTempoIndetFromCo = false;
			boolean lavStagionaleTempoDetFromCo = false;
			boolean operaioAgricolo = false;
			boolean operaioAgricoloInted = false;
			boolean operaioAgricoloDet = false;

			// For subordinates, farm workers are classed by the OTI/OTD flags of their last
			// position in force, and seasonal workers by the CO contract type. A missing CO type
			// only warns, and then no seasonal flag is set.
			if (lav.isSubordinato()) {
				Subordinato sub = lav.getToSubordinato();
				operaioAgricolo = sub.isOperaioAgricolo2();
				if (operaioAgricolo) {
					Posizionesubordinato posSub = Posizionesubordinato.getLastInForza(sub, anno_denuncia);
					if (posSub != null) {
						operaioAgricoloInted = posSub.isOti();
						operaioAgricoloDet = posSub.isOtd();
					}
				}
				if (lav.isStagionale()) {
					Assunzione assunzione = sub.getToAssunzione();
					CoTipocontratto coTipoContratto = null;
					if (assunzione != null) {
						coTipoContratto = assunzione.getToCoTipoContratto();
					}
					if (coTipoContratto == null) {
						Global.showWarningOrException("Impossibile compilare la sezione Dati Fiscali per il lavoratore stagionale" + Consts.NEW_LINE + lav.getCognomeNome() + Consts.NEW_LINE
								+ "Specificare un valore in Configurazione -> Dati Assunzione -> Tipo Contratto (CO)", isBatchMode());
					} else if (coTipoContratto.isTempoIndet()) {
						lavStagionaleTempoIndetFromCo = true;
					} else {
						lavStagionaleTempoDetFromCo = true;
					}
				}
			}

			BigDecimal reddito = pos_fisc_anno.getImponibileIrpefNetto();
			// Income is copied to b1 for open-ended relations and to b2 for fixed-term ones; a
			// worker matching neither condition gets neither field.
			if (lav.isTempoIndeterminato() || lavStagionaleTempoIndetFromCo || (operaioAgricolo && operaioAgricoloInted)) {
				cuSingola.b1 = reddito;
			}

			if (lav.isTempoDeterminato() || lavStagionaleTempoDetFromCo || (operaioAgricolo && operaioAgricoloDet)) {
				cuSingola.b2 = reddito;
			}
			initAI(cuLav, reddito);

			if (pos_fisc_anno_detraz != null) {
				cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();
				// A leap-year count of 366 days is capped at 365; for example, a worker employed
				// all of 2020 reports 365.
				if (cuSingola.b6.shortValue() == 366) {
					cuSingola.b6 = 365;
				}

				cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione()); // gg detrazione pensione

				Calendar inizioAnno = DateUtils.createCal(1, 1, anno_denuncia);
				Calendar finePrimoSemestre = DateUtils.createCal(30, 6, anno_denuncia);
				Calendar _inizioSecondoSemestre = DateUtils.createCal(1, 7, anno_denuncia);
				Calendar _fineSecondoSemestre = DateUtils.createCal(31, 12, anno_denuncia);

				// Workers ceased in the first half of the year get zero days. Otherwise ggLavoro
				// accumulates the gglavoro of the detraction entries fetched with arguments 7 and
				// 12 for the year.
				if (isCessatoBetween(inizioAnno, finePrimoSemestre)) {
					cuSingola.ggLavoro = 0;
				} else {
					List<Posizionefiscaledetraz> posizFiscaliDetrazPrimoSemestre = Posizionefiscaledetraz.getList(lav, 7, 12, anno_denuncia, false);
					if (posizFiscaliDetrazPrimoSemestre != null) {
						for (Posizionefiscaledetraz posFiscaleDetraz : posizFiscaliDetrazPrimoSemestre) {
							int ggDetraz = Conversion.toInt(posFiscaleDetraz.getGglavoro());
							cuSingola.ggLavoro += ggDetraz;
						}
					}
				}
			}

			// b10 is "1" only when there is no in-year cessation date.
			if (cuSingola.cessato_in_anno_al == null) {
				cuSingola.b10 = "1";
			}

			// Compares detraction days (b6 plus b7) with the calendar span between the in-year
			// bounds, which setDefaultDate guarantees are non-null. b11 becomes "4" only for
			// employees with a special period and a mismatch; otherwise it becomes "1" when the CU
			// covers more than one Culavoratore entry.
			int ggDetraz = MathUtils.sumWithNull(cuSingola.b6, cuSingola.b7).shortValue();
			Date dal = cuSingola.data_dal_in_anno;
			Date al = cuSingola.data_al_in_anno;
			int elpasedDay = DateUtils.getElapsedDays(dal, al);
			if (lav.isSubordinato() && Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), getAnnoDenuncia())) {
				if (ggDetraz != elpasedDay) {
					// giorni di detrazione diversi dal periodo di lavoro nell'anno
					cuSingola.b11 = "4";
				}
			} else {
				int size = getCuLavoratori().size();
				if (size > 1) {
					cuSingola.b11 = "1";
				}
			}

			BigDecimal irpef_netta = pos_fisc_anno.getImpostanettaDovuta();
			// Net IRPEF is floored at zero before being reported.
			cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);

			// Addizionale Regionale Irpef
			cuSingola.b22 = pos_fisc_anno._getAddizregionale();

			// addizionale comunale irpef

			List<Money> list2 = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, 12);
			// The paid list for months up to 12 holds the municipal surcharge advance at index 2
			// and the balance at index 3. b25 takes the balance and b26 the advance.
			Money addiz_com_anticipo_pagata = list2.get(2);
			Money addiz_com_saldo_pagata = list2.get(3);

			cuSingola.b25 = Money.toBigDecimal(addiz_com_saldo_pagata);
			cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata);
			cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();

			// The advance due on the municipal surcharge (b29) comes from the following year's
			// fiscal position, which getOrCreate may create.
			Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia + 1);
			if (pos_fisc_anno_succ != null) {
				cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
			}

			if (pos_fisc_anno != null) {

				cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta();
				cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());
				cuSingola.b363 = pos_fisc_anno_detraz.getDetrazfamiglianumerosa();

				BigDecimal ulterioreDetraz = pos_fisc_anno_detraz.getDetrazulteriore();
				BigDecimal v367 = Money.getValue(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
				cuSingola.b367 = v367;
				cuSingola.b369 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());
				cuSingola.b374 = pos_fisc_anno_detraz.getDetrazSpettanti();
				cuSingola.b368 = ulterioreDetraz;

				// Detractions reported (b374) are capped at the gross tax (b361), so b375 is never
				// negative when both exist. For example, gross 3000 and detractions 3500 give b374
				// = 3000 and b375 = 0; detractions of 2000 give b375 = 1000.
				if ((cuSingola.b374 != null) && (cuSingola.b361 != null)) {
					BigDecimal diff = MathUtils.subtractWithNull(cuSingola.b374, cuSingola.b361);
					if (MathUtils.isGreaterThanZero(diff)) {
						cuSingola.b374 = cuSingola.b361;
					}
				}
				cuSingola.b375 = MathUtils.subtractWithNull(cuSingola.b361, cuSingola.b374);
			}

			// b513 is the yearly total of payroll element 1132.
			cuSingola.b513 = CedolinoElemento.getTotAnno(lav, this.getAnnoDenuncia(), 1132);
		}
	}

	/**
	 * Computes the bonus owed for the year using the custom days and income recorded on the
	 * paid-position row; returns null when that row does not exist.
	 */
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

	/**
	 * Returns the annual bonus owed as computed by AltroRoot for this worker and year.
	 */
	private BigDecimal calcBonunDovuto(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		int anno = cuLav.getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Money dovuto = irpefAltro.calcBonusRenziAnnoDovuto();
		return dovuto.getValue();
	}

	/**
	 * Shows a warning and returns true when the paid-position row records a positive bonus credit
	 * from a previous withholding agent, so the operator knows fields 395 to 399 need manual
	 * values. It does not change any data.
	 */
	public static boolean verificaCreditoPrecSostituto(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		int anno = cuLav.getAnno();
		boolean bErorr = false;
		String help = Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@supporto.example).";
		Posizionefiscaleannopagato pagato = Posizionefiscaleannopagato.get(lav, anno);
		if (pagato != null) {
			BigDecimal bd = pagato.getCreditorenzi(); // credito bonus Irpef riconosciuto dal sostituto precedente
			if (MathUtils.isGreaterThanZero(bd)) {
				bErorr = true;
				String msg = "Attenzione se al lavoratore è sato erogato Bonus Irpef da altro datore di lavoro" + Consts.NEW_LINE
						+ "(ovvero diverso dal sostituto attuale) è necessario compilare i campi 395, 396, 397, 398, e 399." + help;
				Global.showWarning(msg);
			}
		}
		return bErorr;
	}

	/**
	 * Starts a fresh per-worker holder so no value from the previously processed worker remains.
	 */
	@Override
	protected void clearData(Culavoratore culav) {
		cuSingola = new CuSingoloLav2022(this, culav);
	}

	@Override
	protected ICuSingoloLav getCuSingola() {
		return cuSingola;
	}

	/**
	 * With more than one Culavoratore entry, combines the summable records of all entries under
	 * progressive 1. The first value is taken as is. Section 2 day records are added as integers,
	 * and 400/405 stay "2" only while every further value is "2" or null. Record 478 stays "0"
	 * only while each value is "0" or null. All other records are added as decimals. For example,
	 * record 6 values "120" and "90" give "210", and 400 values "2" then "1" give "1".
	 */
	private Map<AeRecordKey, String> aggregaDati() {
		Map<AeRecordKey, String> map = new LinkedHashMap<>();

		if (getCuLavoratori().size() > 1) {
			for (Culavoratore culavoratore : getCuLavoratori()) {
				List<Curecord> recordsDaSommare = getDaSommare();
				List<Culavrecord> lavRecordsDaSommare = Culavrecord.filtertList(culavoratore, recordsDaSommare);
				for (Culavrecord record : lavRecordsDaSommare) {
					int idSezione = record.getIdcusezione().intValue();
					int idRecord = record.getIdcurecord().intValue();
					AeRecordKey key = factoryKey(idSezione, idRecord, 1);
					String valorePrec = map.get(key);
					String valore = null;
					if (valorePrec == null) {
						valore = record.getValore();
					} else if ((idSezione == 2) && ((idRecord == 6) || (idRecord == 7) || (idRecord == 13) || (idRecord == 14))) {
						valore = sumInteger(record.getValore(), valorePrec);
					} else if ((idRecord == 400) || (idRecord == 405)) {
						valore = record.getValore();
						if ((valorePrec.equals("2")) && ((valore == null) || (valore.equals("2")))) {
							valore = "2";
						} else {
							valore = "1";
						}
					} else if (idRecord == 478) {
						valore = record.getValore();
						if ((valorePrec.equals("0")) && ((valore == null) || (valore.equals("0")))) {
							valore = "0";
						} else {
							valore = "1";
						}
					} else {
						valore = sumBigDecimal(record.getValore(), valorePrec);
					}
					map.put(key, valore);
				}
			}

			// Month maps are merged only after summing, and the dates are rebuilt last, so they
			// replace any summed date values.
			map = mergeUniemensData(map);

			map = aggiornaMappaConDateAggregate(map);
		}
		return map;
	}

	/**
	 * Merges the UniEMENS month maps of all entries into the map. Records 8 and 50 are combined as
	 * exclusion maps and record 38 as an inclusion map, and an entry with no such record leaves
	 * the accumulated value untouched. tuttiMesi becomes true if any entry has record 7.
	 */
	private Map<AeRecordKey, String> mergeUniemensData(Map<AeRecordKey, String> map) {
		boolean tuttiMesi = false;
		for (Culavoratore culavoratore : getCuLavoratori()) {
			if (Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1_SUB, 7)) != null) {
				tuttiMesi = true;
			}
			AeRecordKey key1 = factoryKey(SEZ_INPS1_SUB, 8, 1);
			String v1 = map.get(key1);

			AeRecordKey key2 = factoryKey(SEZ_INPS2_PA, 38, 1);
			String v2 = map.get(key2);

			AeRecordKey key3 = factoryKey(SEZ_INPS3_PARA, 50, 1);
			String v3 = map.get(key3);

			String valore1 = null;
			String valore2 = null;
			String valore3 = null;

			Culavrecord record1 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1_SUB, 8));
			if (record1 != null) {
				if (v1 == null) {
					valore1 = record1.getValore();
				} else {
					valore1 = mergeUniemensString(v1, record1.getValore(), false);
				}
				map.put(key1, valore1);
			}

			Culavrecord record2 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS2_PA, 38));
			if (record2 != null) {
				if (v2 == null) {
					valore2 = record2.getValore();
				} else {
					valore2 = mergeUniemensString(v2, record2.getValore(), true);
				}
				map.put(key2, valore2);
			}

			Culavrecord record3 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS3_PARA, 50));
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
			map.put(factoryKey(SEZ_INPS1_SUB, 7, 1), "1");
			map.remove(factoryKey(SEZ_INPS1_SUB, 8, 1));
		}

		return map;
	}

	/**
	 * Combines two 12-character month maps; both must have at least 12 characters unless one is
	 * null, in which case the other is returned. Equal months keep their value. Differing months
	 * become '1' for an inclusion map and '0' for an exclusion map, so a month stays excluded only
	 * if excluded in both. For example, exclusion maps "110000000000" and "100000000001" give
	 * "100000000000".
	 */
	private String mergeUniemensString(String s1, String s2, boolean inclusione) { // s2 è il nuovo
		StringBuilder builder = new StringBuilder();
		if (s1 == null) {
			return s2;
		}
		if (s2 == null) {
			return s1;
		}
		for (int i = 0; i < 12; i++) {
			char c1 = s1.charAt(i); // vecchio
			char c2 = s2.charAt(i); // nuovo
			String value = null;
			if (((c1 == '1') && (c2 == '0')) || ((c1 == '0') && (c2 == '1'))) {
				if (inclusione) {
					value = "1";
				} else {
					value = "0";
				}
			} else if (c1 == '1') {
				value = "1";
			} else {
				value = "0";
			}
			builder.append(value);
		}
		return builder.toString();
	}

	/**
	 * Rebuilds the aggregated period through aggregaDate and writes it as dd/MM/yyyy into records
	 * 8 and 9 of section 2 and records 73 and 74 of the INAIL section, all under progressive 1.
	 */
	private Map<AeRecordKey, String> aggiornaMappaConDateAggregate(Map<AeRecordKey, String> map) {
		aggregaDate();

		int progressivo = 1;
		AeRecordKey key2 = factoryKey(SEZ_DATI_FISC_REDDITI, RECORD_DATA_8, progressivo);
		map.put(key2, DateUtils.date2String(this.cuSingola.data_dal_assoluta, "dd/MM/yyyy"));

		AeRecordKey key3 = factoryKey(SEZ_DATI_FISC_REDDITI, RECORD_DATA_9, progressivo);
		map.put(key3, DateUtils.date2String(this.cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));

		AeRecordKey key4 = factoryKey(SEZ_DATI_INAIL, RECORD_GM_73, progressivo);
		map.put(key4, DateUtils.date2String(this.cuSingola.assunto_in_anno_dal, "dd/MM/yyyy"));

		AeRecordKey key5 = factoryKey(SEZ_DATI_INAIL, RECORD_GM_74, progressivo);
		map.put(key5, DateUtils.date2String(this.cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));

		return map;
	}

	/**
	 * Single place where map keys are built, so every lookup and insert in this class combines
	 * section, record and progressive in the same order.
	 */
	public AeRecordKey factoryKey(int idSezione, int idRecord, int progressivo) {
		AeRecordKey key = new AeRecordKey(idSezione, idRecord, progressivo);
		return key;
	}

	/**
	 * Produces the final record map. It starts from the aggregated values (empty for a single
	 * entry), then adds each entry's stored records only for keys still missing. Aggregated values
	 * and the first entry's values therefore win, and every key uses progressive 1.
	 */
	@Override
	public Map<AeRecordKey, String> createMap() {
		Map<AeRecordKey, String> map = new LinkedHashMap<>();

		map = aggregaDati();

		int progressivoModulo = 1;
		Lavoratore prevLav = null;

		List<Culavoratore> lavoratori = getCuLavoratori();
		for (Culavoratore culavoratore : lavoratori) {
			List<Culavrecord> cuRecords = Culavrecord.getList(culavoratore);
			for (Culavrecord record : cuRecords) {
				Short idSezione = record.getIdcusezione();
				Short idRecord = record.getIdcurecord();
				// A stored record without a section or record id cannot form a key, so generation
				// stops here.
				if ((idSezione == null) || (idRecord == null)) {
					throw new RuntimeException("Situazione imprevista: " + "idSezione: " + idSezione + "idRecord: " + idRecord);
				}
				AeRecordKey key = factoryKey(idSezione.shortValue(), idRecord.shortValue(), progressivoModulo);
				// Record 8 (months with exclusions) is skipped when the map already says "all
				// months" through record 7, keeping the two mutually exclusive.
				boolean escluso8 = (idSezione.intValue() == SEZ_INPS1_SUB) && (idRecord.intValue() == 8) && "1".equals(map.get(factoryKey(SEZ_INPS1_SUB, 7, progressivoModulo)));
				if ((map.get(key) == null) && !escluso8) {
					// la prima annotazione non viene riportata
					if ((record.getIdcurecord() != RECORD_PRIMO_ANNOTAZ) || (record.getIdcusezione() != SEZ_ANNOTAZIONI)) {
						// The first annotation record of the annotations section is never copied
						// into the map.
						String value = record.getValore();
						map.put(key, value);
					}
				}
			}
		}

		return map;
	}
}
