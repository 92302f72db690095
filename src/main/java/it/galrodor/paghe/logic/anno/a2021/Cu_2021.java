/*
 * Builds the 2021 CU certification for one or more worker positions and turns it into a map of
 * field values. For each Culavoratore, clearData creates a fresh cuSingola, then createRecords
 * runs fetchData (which first runs initData) to fill cuSingola's fields, and writes them section
 * by section through the inherited createRecords(section, record, value, cuLav). createMap then
 * reads the stored records back: when there are several positions, aggregaDati sums or merges
 * selected fields, combines the Uniemens month strings and recomputes the dates. Fields not
 * aggregated are taken from the stored records in worker order. cuSingola is the shared state that
 * these steps read and replace, so the per-worker order above must hold.
 */
package it.galrodor.paghe.logic.anno.a2021;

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

public class Cu_2021 extends Cu {

	private static final Logger LOGGER = Logger.getLogger(Cu_2021.class.getName());


	/**
	 * Section ids; getDaSommare relies on sections 1 to 21 being the fiscal part and 22 to 28 the
	 * contribution and TFR part, so renumbering them changes which records it selects.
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
	 * Record ids within a section; the same number can appear under several names (8 is both
	 * RECORD_DATA_8 and RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8), so a record is identified only
	 * by the section and record id together.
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
	public static final int RECORD_CB_2 = 2;
	public static final int RECORD_CB_3 = 3;
	public static final int RECORD_CB_7 = 7;
	public static final int RECORD_CB_37 = 37;
	public static final int RECORD_CB_49 = 49;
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
	
	/**
	 * Record 1 of SEZ_ANNOTAZIONI; createMap skips it when it copies stored records into the map.
	 */
	public static final int RECORD_PRIMO_ANNOTAZ = 1;
	public static final int RECORD_ULTIMO_PG_10_SEZ_TFR = 893;
	public static final int RECORD_ULTIMO_PG_6 = 526;

	/**
	 * These four fiscal records hold day counts; aggregaDati adds them as integers instead of as
	 * amounts.
	 */
	private static final int RECORD_DATIFISCALI_6 = 6;
	private static final int RECORD_DATIFISCALI_7 = 7;
	private static final int RECORD_DATIFISCALI_13 = 13;
	private static final int RECORD_DATIFISCALI_14 = 14;

	/**
	 * Records 400 and 405 hold "1"/"2" flags; aggregaDati merges them so the result is "2" only
	 * when every position has "2".
	 */
	private static final int RECORD_UNODUE_400 = 400;
	private static final int RECORD_UNODUE_405 = 405;

	private static final boolean METODO_GIORNI_SOLARI_DA_DATA_ASSUNZ_CESSAZ = false;

	/**
	 * Per-worker state filled by fetchData and read by createRecords. clearData replaces it for
	 * each worker, and aggregaDate creates one only if it is still null, so it must be set before
	 * initData, createInail or setDefaultDate run.
	 */
	public CuSingoloLav2021 cuSingola = null;

	@Override
	public String toString() {
		return "CU 2021";
	}

	/**
	 * Loads the record definitions whose values aggregaDati merges across positions. It runs two
	 * queries for the model year and merges the results. The second list reuses ids from the first
	 * (4 and 6 appear in both), so each query also filters on a section range: the first on 1 to
	 * 21, the second on 22 to 28.
	 */
	public List<Curecord> getDaSommare() {


		int annoModello = getAnnoModello();
		List<Curecord> daSommare = new ArrayList<Curecord>();

		int[] array2021 = {
				1,
				2,
				4,
				6,
				7,
				13,
				14,

				21,

				22,
				25,
				26,

				27,
				29,

				61,
				62,
				63,
				64,

				71,
				72,
				73,
				74,

				81,
				82,
				83,
				84,

				91,
				92,
				93,
				94,

				121,
				122,
				124,
				126,
				127,

				141,

				361,
				362,
				363,
				364,

				367,
				368,
				369,

				374,
				375,

				392,
				393,
				394,

				400,
				401,
				402,
				403,
				404,
				405,
				406,
				407,
				408,
				409,

				478,

				513

		};


		// The id list is turned into a comma-separated IN clause; the section range keeps, for
		// example, record 4 of the fiscal part apart from record 4 of the INPS part.
		String query = "SELECT * FROM CURECORD"
				+ " WHERE ANNO = " + annoModello
				+ " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(array2021)) + ")"
				+ " AND (IDCUSEZIONE >= " + SEZ_DATI_FIS_DICH_REDDITI + " AND IDCUSEZIONE <= " + SEZ_REDDITI_CAMPIONE_ITALIA + ")";

		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query);
		List<Curecord> list1a = CayennePoConnection.performQuery(selectQuery);

		int[] array2021b = {
				4,
				5,
				6,
				43,
				44,
				45,
				46,
				801,
				802,
				803,
				804,
				809,
				810,
				813
		};

		String query2 = "SELECT * FROM CURECORD"
				+ " WHERE ANNO = " + annoModello
				+ " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(array2021b)) + ")"
				+ " AND (IDCUSEZIONE >= " + SEZ_INPS1_SUB + " AND IDCUSEZIONE <= " + SEZ_TFR + ")";

		SQLTemplate selectQuery2 = new SQLTemplate(Curecord.class, query2);
		List<Curecord> list1b = CayennePoConnection.performQuery(selectQuery2);

		daSommare = ListUtils.merge(list1a, list1b);

		return daSommare;
	}

	/**
	 * Writes the INAIL section for one position: qualification, PAT code, in-year hire and end
	 * dates, and the cadastral code of the work municipality. It reads cuSingola dates, so
	 * initData or aggregaDate must have run first.
	 */
	private void createInail(Culavoratore cuLav) {

		Lavoratore lav = cuLav.getToLavoratore();
		Profilolavoratore profiloLav = lav.getToProfilolavoratore();

		Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);

		String c71 = profiloInail.getIdinailqualificacu();
		createRecords(SEZ_DATI_INAIL, 71, c71, cuLav);

		String inailPat = lav.getInailcod();
		inailPat = ExportTextFormat.clean(inailPat);
		String c72 = inailPat;

		// The PAT is expected to be 11 characters after cleaning; a wrong length only produces a
		// warning (or an exception in batch mode), and the value is still written as record 72.
		final int el = 11;
		if (inailPat != null && inailPat.length() != el) {
			String msg = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE + "Il valore deve avere lunghezza " + el + " (9 caratteri + 2 di controllo).";
			Global.showWarningOrException(msg, isBatchMode());
		}

		createRecords(SEZ_DATI_INAIL, 72, c72, cuLav);

		// Uses the raw in-year dates, not the defaulted data_dal_in_anno/data_al_in_anno, so
		// records 73 and 74 are omitted when AeUtils gave no date.
		if (cuSingola.assunto_in_anno_dal != null) {
			createRecords(SEZ_DATI_INAIL, RECORD_GM_73, cuSingola.assunto_in_anno_dal, cuLav);
		}
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_INAIL, RECORD_GM_74, cuSingola.cessato_in_anno_al, cuLav);
		}

		String inailCodComune = Comune.getCodCatastale(Comune.getFromId(lav.getIdcomunedilavoro()));
		createRecords(SEZ_DATI_INAIL, 75, inailCodComune, cuLav);

	}

	/**
	 * Sets the page-1 data and the date fields for a single position. assunto_in_anno_dal and
	 * cessato_in_anno_al keep AeUtils's values, which may be null. setDefaultDate then fills only
	 * data_dal_in_anno/data_al_in_anno with 1 January and 31 December of the declaration year, so
	 * later code can count elapsed days.
	 */
	@Override
	protected void initData(Culavoratore culav) {
		Lavoratore lav = culav.getLavoratore();
		initPagina1(lav);
		cuSingola.data_dal_assoluta = lav.getAssunzionedata();
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = AeUtils.getDataDal(lav, getAnnoDenuncia());
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = AeUtils.getDataAl(lav, getAnnoDenuncia());
		this.setDefaultDate();
	}

	/**
	 * Recomputes the dates over all positions for the aggregated map. data_dal_assoluta becomes
	 * the earliest non-null hire date. The in-year start and end come from the first and last
	 * entries of the lists, in getCuLavoratori order, not from a minimum or maximum. Example:
	 * positions ordered A (2021-03-01 to 2021-06-30) then B (2021-07-01, no end) give start
	 * 2021-03-01 and end B's value.
	 */
	private void aggregaDate() {
		Lavoratore lav = getFirstLavoratore();
		initPagina1(lav);
		List<Culavoratore> cuLavList = getCuLavoratori();
		List<Date> dateAssunzioni = new ArrayList<Date>();
		List<Date> dateCessazioni = new ArrayList<Date>();
		for (Culavoratore cuLav : cuLavList) {
			if (cuSingola == null) {
				cuSingola = new CuSingoloLav2021(this, cuLav);
			}
			Lavoratore lavSel = cuLav.getToLavoratore();
			Date dataAssunz = lavSel.getAssunzionedata();
			// While no date is held yet, the first value is taken even if it is null; after that,
			// only an earlier non-null date replaces it.
			if (cuSingola.data_dal_assoluta == null || dataAssunz != null && dataAssunz.compareTo(cuSingola.data_dal_assoluta) < 0) {
				cuSingola.data_dal_assoluta = dataAssunz;
			}
			Date assuntoInAnnoDal = AeUtils.getDataDal(lavSel, getAnnoDenuncia());
			Date cessatoInAnnoAl = AeUtils.getDataAl(lavSel, getAnnoDenuncia());
			dateAssunzioni.add(assuntoInAnnoDal);
			dateCessazioni.add(cessatoInAnnoAl);
		}
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = ListUtils.getFirst(dateAssunzioni);
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = ListUtils.getLast(dateCessazioni);
		this.setDefaultDate();
	}

	private void setDefaultDate() {
		if (cuSingola.data_dal_in_anno == null) {
			cuSingola.data_dal_in_anno = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		if (cuSingola.data_al_in_anno == null) {
			cuSingola.data_al_in_anno = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}
	}

	/**
	 * Builds two 12-character month strings, January first, from whether a Uniemens position
	 * exists for each month: exclusion marks missing months with "1", inclusion marks present
	 * months with "1". Example: Uniemens only from March gives exclusion "110000000000" and
	 * inclusion "001111111111".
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
			esclusioneMesi += flagEsclusione;
			inclusioneMesi += flagInclusioneMesi;
		}

		// With at least one excluded month, the exclusion string goes to record 8 (employee) or 50
		// (non-employee), plus the inclusion string to record 38 for ex-INPDAP management. With
		// all twelve months present, the single all-months flag "1" goes to record 7, 37 or 49
		// instead.
		if (!esclusioneMesi.equals("000000000000") && !esclusioneMesi.equals("0")) {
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
		} else {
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
		}
	}

	/**
	 * Writes the "AI" annotation text for the position: work period, qualification or relationship
	 * type, and the income amount. It throws when the worker is neither employee nor
	 * para-employee, and it commits immediately through CayennePoConnection.myCommit.
	 */
	private void initAI(Culavoratore cuLav, BigDecimal reddito) {

		String aiTextPrefix = "Informazioni relative al reddito/i certificato/i:";

		String strAi = "Informazioni relative al reddito/i certificato/i:" + Consts.NEW_LINE;
		String para_tipo_rapporto = "";
		String sub_q1 = "";
		String sub_q3 = "";

		Lavoratore lav = cuLav.getToLavoratore();

		if (lav.isSubordinato()) {

			Subordinato sub = lav.getToSubordinato();
			sub_q1 = sub.getToInpsQualifica1().getDescrizione();
			InpsQualifica3 q3 = sub.getToInpsQualifica3();
			if (q3 != null) {
				sub_q3 = q3.getDescrizione();
			}

		} else if (lav.isParasubordinato()) {

			Parasubordinato para = lav.getToParasubordinato();
			para_tipo_rapporto = para.getToInpsTiporapporto().getDescrizione();

		} else {
			throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");
		}

		// A missing start or end date, or one in another year, is replaced by 1 January or 31
		// December of the declaration year, so the period always lies within that year.
		Date dal = lav.getAssunzionedata();
		if (dal == null || DateUtils.getYear(dal) != getAnnoDenuncia()) {
			dal = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		Date al = lav.getCessazionedata();
		if (al == null || DateUtils.getYear(al) != getAnnoDenuncia()) {
			al = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}

		String dalStr = DateUtils.date2String(dal);
		String alStr = DateUtils.date2String(al);

		strAi += "" + "Periodo di lavoro " + "";
		strAi += "dal " + dalStr + " al " + alStr + Consts.NEW_LINE;

		if (lav.isSubordinato()) {
			strAi += "" + "Qualifica: " + "\"" + sub_q1 + "\", \"" + sub_q3 + "\"" + Consts.NEW_LINE;
		} else {
			strAi += "" + "Tipologia: " + "\"" + para_tipo_rapporto + "\"" + Consts.NEW_LINE;
		}

		strAi += "" + "Importo: EUR " + reddito + Consts.NEW_LINE;

		Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI");
		Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);
		cu_lav_ann.setAnnotazione(strAi);

		CayennePoConnection.myCommit(0);

	}

	/**
	 * Entry point for one position. The prior-substitute check only warns, and its result is
	 * ignored. fetchData must run before any record is written because it fills cuSingola. The
	 * Uniemens month records are written before the section records.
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
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_FISC_REDDITI, RECORD_DATA_9, cuSingola.cessato_in_anno_al, cuLav);
		}
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_CB_10, cuSingola.b10, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 11, cuSingola.b11, cuLav);
		// b13 and b14 are primitive ints, so they are boxed here and always written, with 0 when
		// no days were added.
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_DATIFISCALI_13, Integer.valueOf(cuSingola.b13), cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_DATIFISCALI_14, Integer.valueOf(cuSingola.b14), cuLav);


		createRecords(SEZ_RITENUTE, 21, cuSingola.b21, cuLav);
		createRecords(SEZ_RITENUTE, 22, cuSingola.b22, cuLav);
		createRecords(SEZ_RITENUTE, 25, cuSingola.b25, cuLav);
		createRecords(SEZ_RITENUTE, 26, cuSingola.b26, cuLav);
		createRecords(SEZ_RITENUTE, 27, cuSingola.b27, cuLav);
		createRecords(SEZ_RITENUTE, 29, cuSingola.b29, cuLav);


		// The tax-assistance data is built for the model year minus two.
		CuAssFiscale_2021 cu730 = new CuAssFiscale_2021(lav, (getAnnoModello() - 2));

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
		createRecords(SEZ_DETRAZ_E_CREDITI, 391, cuSingola.b391, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 392, cuSingola.b392, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 393, cuSingola.b393, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 394, cuSingola.b394, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 395, cuSingola.b395, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 396, cuSingola.b396, cuLav);

		createRecords(SEZ_DETRAZ_E_CREDITI, RECORD_UNODUE_400, cuSingola.b400, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 401, cuSingola.b401, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 402, cuSingola.b402, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 403, cuSingola.b403, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 404, cuSingola.b404, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, RECORD_UNODUE_405, cuSingola.b405, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 406, cuSingola.b406, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 407, cuSingola.b407, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 408, cuSingola.b408, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 409, cuSingola.b409, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 410, cuSingola.b410, cuLav);


		createRecords(SEZ_PREV_COMPL, 411, cuSingola.b411, cuLav);
		createRecords(SEZ_PREV_COMPL, 412, cuSingola.b412, cuLav);
		createRecords(SEZ_PREV_COMPL, 413, cuSingola.b413, cuLav);
		createRecords(SEZ_PREV_COMPL, RECORD_DATA_415, cuSingola.b415, cuLav);
		createRecords(SEZ_PREV_COMPL, 416, cuSingola.b416, cuLav);
		createRecords(SEZ_PREV_COMPL, 417, cuSingola.b417, cuLav);
		createRecords(SEZ_PREV_COMPL, 418, cuSingola.b418, cuLav);
		createRecords(SEZ_PREV_COMPL, 419, cuSingola.b419, cuLav);
		createRecords(SEZ_PREV_COMPL, 420, cuSingola.b420, cuLav);


		createRecords(SEZ_ALTRI_DATI, 476, cuSingola.b476, cuLav);
		createRecords(SEZ_ALTRI_DATI, RECORD_CB_478, Boolean.valueOf(cuSingola.b478), cuLav);
		createRecords(SEZ_ALTRI_DATI, 479, cuSingola.b479, cuLav);
		createRecords(SEZ_ALTRI_DATI, 480, cuSingola.b480, cuLav);


		// A zero b513 becomes null, so no zero amount is stored for record 513.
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


		CuInps_2021 cuInps = cuSingola.cuInps;

		// INPS section 1 is filled only for employees whose INPS part is required; the
		// para-employee fields are written for every non-employee without that check. Sections 2
		// and 4 are written for every worker.
		if (lav.isSubordinato()) {


			if (isPrevistaCompilazioneInps(lav)) {

				createRecords(SEZ_INPS1_SUB, 1, cuInps.c1, cuLav);
				createRecords(SEZ_INPS1_SUB, RECORD_CB_2, Boolean.valueOf(cuInps.c2), cuLav);
				createRecords(SEZ_INPS1_SUB, RECORD_CB_3, Boolean.valueOf(cuInps.c3), cuLav);
				createRecords(SEZ_INPS1_SUB, 4, cuInps.c4, cuLav);
				createRecords(SEZ_INPS1_SUB, 5, cuInps.c5, cuLav);
				createRecords(SEZ_INPS1_SUB, 6, cuInps.c6, cuLav);
			}

		} else {

			createRecords(SEZ_INPS3_PARA, 45, cuInps.c45, cuLav);
			createRecords(SEZ_INPS3_PARA, 46, cuInps.c46, cuLav);
			createRecords(SEZ_INPS3_PARA, 47, cuInps.c47, cuLav);
			createRecords(SEZ_INPS3_PARA, 48, cuInps.c48, cuLav);
			createRecords(SEZ_INPS3_PARA, 51, cuInps.c51, cuLav);

		}


		createRecords(SEZ_INPS2_PA, 9, cuInps.c9, cuLav);
		createRecords(SEZ_INPS2_PA, 10, cuInps.c10, cuLav);
		createRecords(SEZ_INPS2_PA, 11, cuInps.c11, cuLav);
		createRecords(SEZ_INPS2_PA, 12, cuInps.c12, cuLav);
		createRecords(SEZ_INPS2_PA, 13, cuInps.c13, cuLav);
		createRecords(SEZ_INPS2_PA, 14, cuInps.c14, cuLav);
		createRecords(SEZ_INPS2_PA, 15, cuInps.c15, cuLav);
		createRecords(SEZ_INPS2_PA, 16, cuInps.c16, cuLav);
		createRecords(SEZ_INPS2_PA, 17, cuInps.c17, cuLav);
		createRecords(SEZ_INPS2_PA, 18, cuInps.c18, cuLav);
		createRecords(SEZ_INPS2_PA, 19, cuInps.c19, cuLav);
		createRecords(SEZ_INPS2_PA, 20, cuInps.c20, cuLav);
		createRecords(SEZ_INPS2_PA, 21, cuInps.c21, cuLav);
		createRecords(SEZ_INPS2_PA, 22, cuInps.c22, cuLav);
		createRecords(SEZ_INPS2_PA, 23, cuInps.c23, cuLav);
		createRecords(SEZ_INPS2_PA, 24, cuInps.c24, cuLav);
		createRecords(SEZ_INPS2_PA, 25, cuInps.c25, cuLav);
		createRecords(SEZ_INPS2_PA, 26, cuInps.c26, cuLav);
		createRecords(SEZ_INPS2_PA, 27, cuInps.c27, cuLav);
		createRecords(SEZ_INPS2_PA, 28, cuInps.c28, cuLav);
		createRecords(SEZ_INPS2_PA, 29, cuInps.c29, cuLav);
		createRecords(SEZ_INPS2_PA, 30, cuInps.c30, cuLav);
		createRecords(SEZ_INPS2_PA, 31, cuInps.c31, cuLav);
		createRecords(SEZ_INPS2_PA, 32, cuInps.c32, cuLav);
		createRecords(SEZ_INPS2_PA, 33, cuInps.c33, cuLav);
		createRecords(SEZ_INPS2_PA, 34, cuInps.c34, cuLav);


		createRecords(SEZ_INPS4_SOCIOCOOP, RECORD_53, cuInps.c53, cuLav);
		createRecords(SEZ_INPS4_SOCIOCOOP, RECORD_54, cuInps.c54, cuLav);
		createRecords(SEZ_INPS4_SOCIOCOOP, 55, cuInps.c55, cuLav);

		if (isPrevistaCompilazioneInail(lav)) {
			createInail(cuLav);
		}

		// TFR records are written only for employees.
		if (lav.isSubordinato()) {

			CuTfr_2021 cuTfr = cuSingola.cuTfr;
			createRecords(SEZ_TFR, 801, cuTfr.c801, cuLav);
			createRecords(SEZ_TFR, 802, cuTfr.c802, cuLav);
			createRecords(SEZ_TFR, 803, cuTfr.c803, cuLav);
			createRecords(SEZ_TFR, 804, cuTfr.c804, cuLav);
			createRecords(SEZ_TFR, 805, cuTfr.c805, cuLav);
			createRecords(SEZ_TFR, 806, cuTfr.c806, cuLav);
			createRecords(SEZ_TFR, 807, cuTfr.c807, cuLav);
			createRecords(SEZ_TFR, 808, cuTfr.c808, cuLav);
			createRecords(SEZ_TFR, 809, cuTfr.c809, cuLav);
			createRecords(SEZ_TFR, 810, cuTfr.c810, cuLav);
			createRecords(SEZ_TFR, 811, cuTfr.c811, cuLav);
			createRecords(SEZ_TFR, 812, cuTfr.c812, cuLav);
			createRecords(SEZ_TFR, 813, cuTfr.c813, cuLav);
			createRecords(SEZ_TFR, RECORD_DATA_814, cuTfr.c814, cuLav);
			createRecords(SEZ_TFR, RECORD_DATA_815, cuTfr.c815, cuLav);
			createRecords(SEZ_TFR, RECORD_CB_818, Integer.valueOf(cuTfr.c818), cuLav);
			createRecords(SEZ_TFR, 905, cuTfr.c905, cuLav);
			createRecords(SEZ_TFR, 920, cuTfr.c920, cuLav);

		}

	}

	/**
	 * Fills cuSingola from the yearly tax position. It runs initData first, so the date fields are
	 * set before the day counts and the b11 check use them. Nothing except the dates is filled
	 * when getOrCreate returns null.
	 */
	private void fetchData(Culavoratore cuLav) {

		initData(cuLav);

		Lavoratore lav = cuLav.getLavoratore();

		if (isIncapiente()) {
		}

		Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);

		if (pos_fisc_anno != null) {

			Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);


			boolean lavStagionaleTempoIndetFromCo = false;
			boolean lavStagionaleTempoDetFromCo = false;

			// A seasonal employee's open-ended or fixed-term status comes from the CO contract
			// type; without one, a warning is shown and neither b1 nor b2 is set through this
			// path.
			if (lav.isSubordinato() && lav.isStagionale()) {
				Subordinato sub = lav.getToSubordinato();
				Assunzione assunzione = sub.getToAssunzione();
				CoTipocontratto coTipoContratto = null;
				if (assunzione != null) {
					coTipoContratto = assunzione.getToCoTipoContratto();
				}
				if (coTipoContratto == null) {
					Global.showWarningOrException("Impossibile compilare la sezione Dati Fiscali per il lavoratore stagionale" + Consts.NEW_LINE + lav.getCognomeNome() + Consts.NEW_LINE + "Specificare un valore in Configurazione -> Dati Assunzione -> Tipo Contratto (CO)", isBatchMode());
				} else if (coTipoContratto.isTempoIndet()) {
					lavStagionaleTempoIndetFromCo = true;
				} else {
					lavStagionaleTempoDetFromCo = true;
				}
			}


			BigDecimal reddito = pos_fisc_anno.getImponibileIrpefNetto();


			if (lav.isTempoIndeterminato() || lavStagionaleTempoIndetFromCo) {
				cuSingola.b1 = reddito;
			}

			if (lav.isTempoDeterminato() || lavStagionaleTempoDetFromCo) {
				cuSingola.b2 = reddito;
			}


			initAI(cuLav, reddito);


			if (pos_fisc_anno_detraz != null) {
				cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();
				// A day count of 366 is capped at 365.
				if (cuSingola.b6 == 366) {
					cuSingola.b6 = 365;
				}
				cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione());


				List<Posizionefiscaledetraz> posizFiscaliDetrazPrimoSemestre;
				Calendar inizioAnno = DateUtils.createCal(1, 1, anno_denuncia);
				Calendar finePrimoSemestre = DateUtils.createCal(30, 6, anno_denuncia);
				Calendar inizioSecondoSemestre = DateUtils.createCal(1, 7, anno_denuncia);
				Calendar fineAnno = DateUtils.createCal(31, 12, anno_denuncia);


				// Days for the first half (months 1 to 6) are summed from the deduction rows
				// unless the worker was hired in the second half; the second half (months 7 to 12)
				// is skipped when the worker ended in the first half. Each skipped count is set to
				// 0.
				if (isAssuntoBetween(inizioSecondoSemestre, fineAnno)) {
					cuSingola.b13 = 0;
				} else {
					posizFiscaliDetrazPrimoSemestre = Posizionefiscaledetraz.getList(lav, 1, 6, anno_denuncia, false);
					if (posizFiscaliDetrazPrimoSemestre != null) {
						for (Posizionefiscaledetraz posFiscaleDetraz : posizFiscaliDetrazPrimoSemestre) {
							int ggDetraz = Conversion.toInt(posFiscaleDetraz.getGglavoro());
							cuSingola.b13 = cuSingola.b13 + ggDetraz;
						}
					}
				}

				if (isCessatoBetween(inizioAnno, finePrimoSemestre)) {
					cuSingola.b14 = 0;
				} else {
					posizFiscaliDetrazPrimoSemestre = Posizionefiscaledetraz.getList(lav, 7, 12, anno_denuncia, false);
					if (posizFiscaliDetrazPrimoSemestre != null) {
						for (Posizionefiscaledetraz posFiscaleDetraz : posizFiscaliDetrazPrimoSemestre) {
							int ggDetraz = Conversion.toInt(posFiscaleDetraz.getGglavoro());
							cuSingola.b14 = cuSingola.b14 + ggDetraz;
						}
					}
				}

			}

			// Record 10 is set to "1" only when no in-year end date exists.
			if (cuSingola.cessato_in_anno_al == null) {
				cuSingola.b10 = "1";
			}

			// b11 becomes "4" for an employee with at least one special period whose deduction
			// days (b6 plus b7, nulls treated as absent) differ from the days between the in-year
			// dates. Otherwise it becomes "1" when the CU covers more than one position. Example:
			// b6 = 200, b7 null gives 200, compared with the elapsed days of the defaulted period.
			final int ggDetraz = MathUtils.sumWithNull(cuSingola.b6, cuSingola.b7).shortValue();
			Date dal = cuSingola.data_dal_in_anno;
			Date al = cuSingola.data_al_in_anno;
			final int elpasedDay = DateUtils.getElapsedDays(dal, al);
			if (lav.isSubordinato() && Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), getAnnoDenuncia())) {
				if (ggDetraz != elpasedDay) {
					cuSingola.b11 = "4";
				}
			} else {
				int size = getCuLavoratori().size();
				if (size > 1) {
					cuSingola.b11 = "1";
				}
			}




			BigDecimal irpef_netta = pos_fisc_anno.getImpostanettaDovuta();

			cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);
			cuSingola.b22 = pos_fisc_anno._getAddizregionale();

			// The paid list is read by index: element 2 is taken as the municipal surcharge
			// advance and element 3 as its balance.
			List<Money> pagati = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, 12);
			Money addiz_com_anticipo_pagata = pagati.get(2);
			Money addiz_com_saldo_pagata = pagati.get(3);


			cuSingola.b25 = Money.toBigDecimal(addiz_com_saldo_pagata);

			cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata);

			cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();


			// Record 29 comes from the next year's position, which getOrCreate may create.
			Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia + 1);
			if (pos_fisc_anno_succ != null) {
				cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
			}




			if (pos_fisc_anno != null) {
				cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta();

				cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());

				cuSingola.b363 = pos_fisc_anno_detraz.getDetrazfamiglianumerosa();

				BigDecimal ulterioreDetrazRicalcolata = cuSingola.calcUlterioreDetrazione();
				BigDecimal v367 = Money.getValue(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
				cuSingola.b367 = v367; 

				cuSingola.b369 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());



				cuSingola.b374 = pos_fisc_anno_detraz.getDetrazSpettanti();
				cuSingola.b368 = ulterioreDetrazRicalcolata;

				// The deductions in b374 are capped at the gross tax in b361, and b375 is the
				// remainder. Example: b361 = 1000 and b374 = 1200 give b374 = 1000 and b375 = 0.
				if (cuSingola.b374 != null && cuSingola.b361 != null) {
					BigDecimal diff = MathUtils.subtractWithNull(cuSingola.b374, cuSingola.b361);
					if (MathUtils.isGreaterThanZero(diff)) {
						cuSingola.b374 = cuSingola.b361;
					}
				}

				cuSingola.b375 = MathUtils.subtractWithNull(cuSingola.b361, cuSingola.b374);

			}


			Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);

			// The amount paid out is the sum of two payslip element totals for months 1 to 12
			// minus a third. A negative result moves to trattenuto and the paid amount becomes
			// zero. Example: 50 + 0 - 80 = -30 gives b392 = 0 and b394 = -30.
			Money erogato1 = CedolinoElemento.getTot(pfa, 1, 12, 1121, false);
			Money erogato2 = CedolinoElemento.getTot(pfa, 1, 12, 1129, false);
			Money debito = CedolinoElemento.getTot(pfa, 1, 12, 4512, false);
			Money erogato = Money.sumWithNull(erogato1, erogato2).subtractWithNull(debito);
			Money trattenuto = null;

			if (Money.isLessThanZero(erogato)) {
				trattenuto = erogato;
				erogato = Money.ZERO_EURO;
			}

			cuSingola.b392 = Money.toBigDecimal(erogato);

			String strRenzi = "2";
			if (MathUtils.isGreaterThanZero(cuSingola.b392)) {
				strRenzi = "1";
			}
			// Flag "1" when something was paid out, "2" otherwise; b393 is the amount due minus
			// the amount paid out.
			cuSingola.b391 = strRenzi;

			BigDecimal bonusDovuto = calcBonunDovuto(cuLav);
			cuSingola.b393 = MathUtils.subtractWithNull(bonusDovuto, cuSingola.b392);
			if (trattenuto != null) {
				cuSingola.b394 = Money.toBigDecimal(trattenuto);
			}

			BigDecimal bonusErogatoPrecedenteSost = null;
			// Fields 395 to 399 are filled only when a record of amounts paid by a previous
			// substitute exists for the year; flag 395 follows the same "1"/"2" rule as 391.
			Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(lav, Integer.valueOf(anno_denuncia));
			if (pfa_pagato != null) {
				bonusErogatoPrecedenteSost = pfa_pagato.getCreditorenzi();
				cuSingola.b396 = bonusErogatoPrecedenteSost;
				String strRenziPrecedenteSost = "2";
				if (MathUtils.isGreaterThanZero(cuSingola.b396)) {
					strRenziPrecedenteSost = "1";
				}
				cuSingola.b395 = strRenziPrecedenteSost;
				BigDecimal bonusDovutoPrecedenteSost = calcBonunDovutoPrecedenteSost();
				cuSingola.b397 = MathUtils.subtractWithNull(bonusDovutoPrecedenteSost, cuSingola.b396);
				cuSingola.b399 = cuSingola.getCfSostitutoPrecedente();
			}


			cuSingola.b513 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 1132);

		}

	}

	/**
	 * Amount due for the previous substitute, computed from that record's days and net income
	 * through AltroRoot; it returns null when no such record exists.
	 */
	private BigDecimal calcBonunDovutoPrecedenteSost() {
		BigDecimal result = null;
		Lavoratore lav = cuSingola.getLavoratore();
		int anno = cuSingola.getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, Integer.valueOf(anno));
		if (pfaCustom != null) {
			int ggCustom = Conversion.toInt(pfaCustom.getGglavoro());
			BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusRenziPerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}
		return result;
	}

	/**
	 * Amount due for the year from AltroRoot, using the position's own worker and year.
	 */
	private BigDecimal calcBonunDovuto(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		int anno = cuLav.getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Money dovuto = irpefAltro.calcBonusRenziAnnoDovuto();
		return dovuto.getValue();
	}

	/**
	 * Shows a warning and returns true when a positive credit from a previous substitute is
	 * recorded for the year; it changes no data.
	 */
	public static boolean verificaCreditoPrecSostituto(Culavoratore cuLav) {

		Lavoratore lav = cuLav.getLavoratore();
		int anno = cuLav.getAnno();
		boolean bErorr = false;

		String help = Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@fornitore.example).";

		Posizionefiscaleannopagato pagato = Posizionefiscaleannopagato.get(lav, Integer.valueOf(anno));
		if (pagato != null) {
			BigDecimal bd = pagato.getCreditorenzi();
			if (MathUtils.isGreaterThanZero(bd)) {
				bErorr = true;
				String msg = "Attenzione se al lavoratore è sato erogato Bonus Irpef da altro datore di lavoro" + Consts.NEW_LINE + "(ovvero diverso dal sostituto attuale) è necessario compilare i campi 395, 396, 397, 398, e 399." + help;
				Global.showWarning(msg);
			}
		}

		return bErorr;
	}

	/**
	 * Called per position so each worker starts from an empty CuSingoloLav2021.
	 */
	@Override
	protected void clearData(Culavoratore culav) {
		cuSingola = new CuSingoloLav2021(this, culav);
	}

	/**
	 * Merges the records listed by getDaSommare across positions, keyed with progressive 1. With a
	 * single position it returns an empty map, and createMap then copies that position's records
	 * as they are. The first value seen is kept as it is, and later ones are combined with it
	 * according to the record type.
	 */
	private Map<AeRecordKey, String> aggregaDati() {
		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();

		if (getCuLavoratori().size() > 1) {

			for (Culavoratore culavoratore : getCuLavoratori()) {

				List<Curecord> recordsDaSommare = getDaSommare();
				List<Culavrecord> lavRecordsDaSommare = Culavrecord.filtertList(culavoratore, recordsDaSommare);
				for (Culavrecord record : lavRecordsDaSommare) {

					int idSezione = record.getIdcusezione();
					int idRecord = record.getIdcurecord();
					AeRecordKey key = factoryKey(idSezione, idRecord, 1);
					String valorePrec = map.get(key);
					String valore = null;

					if (valorePrec == null) {

						valore = record.getValore();

					} else {
						// Day counts are added as integers (for example "120" and "100" give
						// "220"). Records 400/405 stay "2" only if both sides are "2" or the new
						// one is null. Record 478 stays "0" on the same rule. Every other record
						// is added as an amount.
						if (idSezione == SEZ_DATI_FISC_REDDITI && (idRecord == RECORD_DATIFISCALI_6 || idRecord == RECORD_DATIFISCALI_7 || idRecord == RECORD_DATIFISCALI_13 || idRecord == RECORD_DATIFISCALI_14)) {
							valore = Cu.sumInteger(record.getValore(), valorePrec);
						} else if (idRecord == RECORD_UNODUE_400 || idRecord == RECORD_UNODUE_405) {
							valore = record.getValore();
							if (valorePrec.equals("2") && (valore == null || valore.equals("2"))) {
								valore = "2";
							} else {
								valore = "1";
							}
						} else if (idRecord == RECORD_CB_478) {
							valore = record.getValore();
							if (valorePrec.equals("0") && (valore == null || valore.equals("0"))) {
								valore = "0";
							} else {
								valore = "1";
							}
						} else {
							valore = Cu.sumBigDecimal(record.getValore(), valorePrec);
						}
					}

					map.put(key, valore);
				}

			}

			// Uniemens strings and dates are merged after the sums, and the dates overwrite any
			// summed values under the same keys.
			map = mergeUniemensData(map);

			map = aggiornaMappaConDateAggregate(map);
		}

		return map;
	}

	/**
	 * Merges the Uniemens month records of every position into the map. Records 8 and 50 are
	 * combined as exclusion strings and record 38 as an inclusion string. If any position stored
	 * record 7, all-months is set and the merged record 8 removed.
	 */
	private Map<AeRecordKey, String> mergeUniemensData(Map<AeRecordKey, String> map) {

		boolean tuttiMesi = false;
		for (Culavoratore culavoratore : getCuLavoratori()) {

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

	// Combines two 12-month flag strings; where they disagree the result depends on whether the flags mark inclusion or exclusion
	private String mergeUniemensString(String s1, String s2, boolean inclusione) {
		// Null input returns the other string unchanged. Both strings are read as at least 12
		// characters. Where the flags match, a '1' is kept and anything else becomes '0'. Example:
		// exclusion "110000000000" with "000000000011" gives "000000000000", while inclusion
		// "001111111111" with "111111111100" gives "111111111111".
		StringBuilder builder = new StringBuilder();
		if (s1 == null) {
			return s2;
		}
		if (s2 == null) {
			return s1;
		}
		for (int i = 0; i < 12; i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			String value = null;
			if ((c1 == '1' && c2 == '0') || (c1 == '0' && c2 == '1')) {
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
		return new String(builder);
	}

	/**
	 * Calls aggregaDate, which rewrites cuSingola's dates for all positions, then stores them as
	 * dd/MM/yyyy text. Records 9 and 74 both take the aggregated end date.
	 */
	private Map<AeRecordKey, String> aggiornaMappaConDateAggregate(Map<AeRecordKey, String> map) {

		aggregaDate();

		final int progressivo = 1;
		AeRecordKey key2 = factoryKey(SEZ_DATI_FISC_REDDITI, RECORD_DATA_8, progressivo);
		map.put(key2, DateUtils.date2String(cuSingola.data_dal_assoluta, "dd/MM/yyyy"));

		AeRecordKey key3 = factoryKey(SEZ_DATI_FISC_REDDITI, RECORD_DATA_9, progressivo);
		map.put(key3, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));

		AeRecordKey key4 = factoryKey(SEZ_DATI_INAIL, RECORD_GM_73, progressivo);
		map.put(key4, DateUtils.date2String(cuSingola.assunto_in_anno_dal, "dd/MM/yyyy"));

		AeRecordKey key5 = factoryKey(SEZ_DATI_INAIL, RECORD_GM_74, progressivo);
		map.put(key5, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));

		return map;
	}

	public AeRecordKey factoryKey(int idSezione, int idRecord, int progressivo) {
		AeRecordKey key = new AeRecordKey(idSezione, idRecord, progressivo);
		return key;
	}

	/**
	 * Final map for the CU. The aggregated values are placed first. Then each position's stored
	 * records fill only the keys still missing, all with progressive 1, so for non-aggregated
	 * fields the earliest position in list order wins. A key mapped to null also counts as
	 * missing.
	 */
	@Override
	public Map<AeRecordKey, String> createMap() {

		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();


		map = aggregaDati();


		int progressivoModulo = 1;
		Lavoratore prevLav = null;
		List<Culavoratore> lavoratori = getCuLavoratori();
		for (Culavoratore culavoratore : lavoratori) {
			List<Culavrecord> cuRecords = Culavrecord.getList(culavoratore);
			for (Culavrecord record : cuRecords) {
				Short idSezione = record.getIdcusezione();
				Short idRecord = record.getIdcurecord();

				if (idSezione == null || idRecord == null) {
					throw new RuntimeException("Situazione imprevista: idSezione: " + idSezione + "idRecord: " + idRecord);
				}

				AeRecordKey key = factoryKey(idSezione, idRecord, progressivoModulo);
				// Record 8 is skipped once the map already marks all months through record 7, so
				// the two never appear together.
				boolean escluso8 = (idSezione.intValue() == SEZ_INPS1_SUB) && (idRecord.intValue() == RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8) && "1".equals(map.get(factoryKey(SEZ_INPS1_SUB, RECORD_CB_7, progressivoModulo)));

				// The first annotation record is never copied from storage.
				if (map.get(key) == null && !escluso8 && !(record.getIdcurecord() == RECORD_PRIMO_ANNOTAZ && record.getIdcusezione() == Cu_2021.SEZ_ANNOTAZIONI)) {
					String value = record.getValore();
					map.put(key, value);
				}

			}
		}

		return map;
	}

	@Override
	protected ICuSingoloLav getCuSingola() {
		return cuSingola;
	}

}
