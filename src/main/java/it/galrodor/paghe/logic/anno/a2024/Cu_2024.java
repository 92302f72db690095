/*
 * Builds the yearly CU certification for a worker: for each Culavoratore, createRecords(cuLav)
 * gathers figures from the fiscal-year position, 730 data, Uniemens months, INPS, INAIL and TFR
 * helpers, keeps them in cuSingola, and stores them through the inherited createRecords(section,
 * record, value, cuLav). createMap then builds the export map keyed by AeRecordKey. When the CU
 * spans more than one Culavoratore, the listed records are first summed or merged across them and
 * the dates are recomputed over all of them. Each rapporto's own records then fill only the keys
 * still empty. cuSingola is the shared state: clearData replaces it, initData and fetchData fill
 * it, and the date aggregation in createMap rewrites its dates.
 */
package it.galrodor.paghe.logic.anno.a2024;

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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Section numbers are used as IDCUSEZIONE and record numbers as IDCURECORD, so the same record
 * number can mean different fields in different sections.
 */
public class Cu_2024 extends Cu {

	/**
	 * Sections 1 to 22 and 24 to 32 are the two ranges that getDaSommare queries, so the numeric
	 * order of these constants matters.
	 */
	public static final int SEZ_DATI_FIS_DICH_REDDITI = 1; // DATI FISCALI E DICHIARAZIONE DEI REDDITI
	public static final int SEZ_DATI_FISC_REDDITI = 2; // DATI FISCALI E REDDITI DI LAVORO DIPENDENTE, ASSIMILATO E REDDITO FONDIARIO
	public static final int SEZ_RITENUTE = 3; // RITENUTE
	public static final int SEZ_730_DICHIARANTE = 4; // DATI RELATIVI AL 730 DEL DICHIARANTE
	public static final int SEZ_ASSIST_FISC_SOSPESA = 5; // ASSISTENZA FISCALE SOSPESA
	public static final int SEZ_730_CONIUGE = 6; // DATI RELATIVI AL 730 DEL CONIUGE
	public static final int SEZ_ONERI_DETRAIB = 7; // ONERI DETRAIBILI
	public static final int SEZ_DETRAZ_E_CREDITI = 8; // RECUPERO DI DETRAZIONI E CREDITI D’IMPOSTA
	public static final int SEZ_PREV_COMPL = 9; // PREVIDENZA COMPLEMENTARE
	public static final int SEZ_ONERI_DEDUC = 10; // ONERI DEDUCIBILI
	public static final int SEZ_ALTRI_DATI = 11; // ALTRI DATI
	public static final int SEZ_REDDITI_RIT = 12; // DATI RELATIVI AI REDDITI ASSOGGETTATI A RITENUTA A TITOLO DI IMPOSTA O ALL'IMPOSTA SOSTITUTIVA
	public static final int SEZ_COMP_ANNI_PREC = 13; // DATI RELATIVI A EVENTI ECCEZIONALI E COMPENSI (NON IN CONDIZIONE DI LAVORO DIPENDENTE) DI ANNI PRECEDENTI
	public static final int SEZ_CONGUAGLI = 14; // DATI RELATIVI A CONGUAGLI, A VERSAMENTI EFFETTUATI E A CREDITI D'IMPOSTA
	public static final int SEZ_SOMME_EROG_PREMI = 15; // SOMME DA TASSAZIONE SEPARATA PER EROGAZIONE PREMI DI RISULTATO/PRODUZIVITÀ E SOMME DA CONVERSIONE IN WELFARE DEI PREMI DI RISULTATO/PRODUTTIVITÀ E VALORI DI FRINGE BENEFIT
	public static final int SEZ_SOMME_ASSOGGET = 16; // SOMME ASSOGGETTATE A TASSAZIONE PER USCITA DALLA NAZIONE PER TRASFERIMENTO ALL’ESTERO
	public static final int SEZ_CASI_PARTICOLARI = 17; // CASI PARTICOLARI
	public static final int SEZ_DATI_CONIUGE = 18; // DATI RELATIVI AL CONIUGE / FAMILIARI A CARICO A CUI COMPETE IN TUTTO O IN PARTE LA DETRAZIONE
	public static final int SEZ_RIMBORSI = 19; // RIMBORSI DI IMPOSTE
	public static final int SEZ_PART_REDDIT = 20; // PARTECIPAZIONE REDDITI
	public static final int SEZ_COMPENSO_CAMPIONE_ITALIA = 21; // COMPENSO SPETTANTE AL TITOLARE DI UN'ATTIVITA' SPORTIVA DILETTANTISTICA RESIDENTE NEL COMUNE DI CAMPIONE D'ITALIA
	public static final int SEZ_REDDITI_CAMPIONE_ITALIA = 22; // REDDITI PRODOTTI SUL TERRITORIO DEL COMUNE DI CAMPIONE D'ITALIA DA CONTRIBUENTI RESIDENTI ALL'ESTERO
	/**
	 * Section 23 lies between the two ranges queried in getDaSommare, so none of its records are
	 * collected for summing across rapporti.
	 */
	public static final int SEZ_REDDITI_SPORT = 23;

	/**
	 * Sections 24, 25 and 26 receive the monthly Uniemens flags written by initUniemens, and
	 * mergeUniemensData combines them across rapporti.
	 */
	public static final int SEZ_INPS1_SUB = 24; // CONTRIBUTO DI SOLIDARIETA' / CONTRIBUTI ASSISTENZIALI E PREVIDENZIALI DATORE DI LAVORO SETTORE PRIVATO
	public static final int SEZ_INPS2_PA = 25; // LAVORO DIPENDENTE SETTORE PUBBLICO
	public static final int SEZ_INPS3_PARA = 26; // COMPENSI DI NATURA PARA-SUBORDINATA
	public static final int SEZ_INPS3_BIS = 27; // COMPENSI DI NATURA COMMERCIALE E INDENNITA' DELEGATI
	public static final int SEZ_INPS3_TER = 28; // REDDITI ENTI NON COMMERCIALI E LIMITATAMENTE ALLE ATTIVITA'
	public static final int SEZ_INPS4_SOCIOCOOP = 29; // COLLABORARTORI SOCI DI COOPERTATIVE DI LAVORO
	public static final int SEZ_INPS5_ALTRI_ENTI = 30; // ALTRI DATI

	public static final int SEZ_DATI_INAIL = 31; // DATI INAIL
	public static final int SEZ_TFR = 32; // DATI TFR

	/**
	 * In this section, record RECORD_PRIMO_ANNOTAZ is left out of the map built by createMap.
	 */
	public static final int SEZ_ANNOTAZIONI = 33;

	/**
	 * Record numbers within a section; RECORD_DATA_8 and RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8
	 * share the value 8 but are used with different sections (2 and 24).
	 */
	public static final int RECORD_74 = 74;
	public static final int RECORD_75 = 75;
	public static final int RECORD_GM_93 = 93;
	public static final int RECORD_GM_94 = 94;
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

	public static final int RECORD_DATA_8 = 8;
	public static final int RECORD_DATA_9 = 9;
	public static final int RECORD_DATA_415 = 415;
	public static final int RECORD_DATA_493 = 493;
	public static final int RECORD_DATA_494 = 494;
	public static final int RECORD_DATA_814 = 814;
	public static final int RECORD_DATA_815 = 815;
	public static final int RECORD_CLAUSOLA_896 = 896;
	public static final int RECORD_CLAUSOLA_897 = 897;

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
	public static final int RECORD_CB_76 = 76 + 20;

	public static final int RECORD_CB_682 = 682;
	public static final int RECORD_CB_818 = 818;
	public static final int RECORD_CB_854 = 854;
	public static final int RECORD_CB_855 = 855;
	public static final int RECORD_CB_889 = 889;
	public static final int RECORD_CB_895 = 895;

	public static final int RECORD_CB_7 = 7;
	/**
	 * In section 24 this record holds a twelve-character month string where '1' marks a month with
	 * no Uniemens position; it is written only when record 7 ("all months") is not.
	 */
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8 = 8; // Tutti i mesi con esclusione di
	public static final int RECORD_CB_49 = 49;
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50 = 50; // Tutti i mesi con esclusione di
	public static final int RECORD_CB_59 = 59;
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_60 = 60; // Tutti i mesi con esclusione di
	public static final int RECORD_CB_69 = 69;
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_70 = 70; // Tutti i mesi con esclusione di

	public static final int RECORD_CB_37 = 37;

	/**
	 * In section 25 this record receives the inclusion string, where '1' marks a month that has a
	 * Uniemens position, the opposite of records 8 and 50.
	 */
	public static final int RECORD_CB_SINGOLI_MESI_38 = 38;
	public static final int RECORD_CB_SINGOLI_MESI_40 = 40;
	public static final int RECORD_CB_SINGOLI_MESI_44 = 44;

	public static final int RECORD_PRIMO_ANNOTAZ = 1;
	public static final int RECORD_ULTIMO_PG_11_SEZ_TFR = 873;
	public static final int RECORD_ULTIMO_PG_6 = 526;

	// nei campi poi sommati
	private static final int RECORD_DATIFISCALI_6 = 6;
	/**
	 * Section 2 records 6, 7, 13 and 14 are added as integers in aggregaDati; records 400 and 405
	 * are merged there as "1"/"2" flags instead.
	 */
	private static final int RECORD_DATIFISCALI_7 = 7;
	private static final int RECORD_DATIFISCALI_13 = 13;
	private static final int RECORD_DATIFISCALI_14 = 14;
	private static final int RECORD_UNODUE_400 = 400;
	private static final int RECORD_UNODUE_405 = 405;

	/**
	 * Per-rapporto values for the CU being built; it is null until clearData or aggregaDate
	 * creates it, and every method that reads its fields expects it to exist.
	 */
	public CuSingoloLav2024 cuSingola = null;

	@Override
	public String toString() {
		return "CU 2024";
	}

	/**
	 * Runs two native SQL queries on CURECORD for the model year. The first takes the listed
	 * record numbers within sections 1 to 22; the second takes its own list within sections 24 to
	 * 32. The result is the set of record definitions whose values aggregaDati combines across
	 * rapporti, and a listed number is matched in every section of its range where it exists.
	 */
	public List<Curecord> getDaSommare() {
		int annoModello = getAnnoModello();
		List<Curecord> result = new ArrayList<>();
		// Curecord: Campi poi sommati:
		int[] array2024Fisc = { 1, 2, 4, 6, 7, 13, 14, 21, 22, 25, 26, 27, 29, 61, 62, 63, 64, 71, 72, 73, 74, 81, 82, 83, 84, 91, 92, 93, 94, 121, 122, 124, 126, 127, 141, 361, 362, 363, 364, 367, 369, 374, 375, 391, 392, 393, 394, 395, 396, 398, 399, 400, 513 };
		// The query is assembled by concatenating only ints: the model year, the CSV of the array
		// and the section bounds.
		String query = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(array2024Fisc)) + ") AND (IDCUSEZIONE >= " + SEZ_DATI_FIS_DICH_REDDITI
		        + " AND IDCUSEZIONE <= " + SEZ_REDDITI_CAMPIONE_ITALIA + ")";
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query);
		List<Curecord> fiscRecords = CayennePoConnection.performQuery(selectQuery);

		// Curecord: Dati INPS e TFR
		int[] array2024Inps = { 4, 5, 6, 43, 44, 45, 46, 801, 802, 803, 804, 809, 810, 813 };
		String query2 = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(array2024Inps)) + ") AND (IDCUSEZIONE >= " + SEZ_INPS1_SUB
		        + " AND IDCUSEZIONE <= " + SEZ_TFR + ")";
		SQLTemplate selectQuery2 = new SQLTemplate(Curecord.class, query2);
		List<Curecord> inpsRecords = CayennePoConnection.performQuery(selectQuery2);

		// The combined list drives the filter in aggregaDati; a record missing from both arrays is
		// never summed and is taken from one rapporto only.
		result = ListUtils.merge(fiscRecords, inpsRecords);
		return result;
	}

	/**
	 * Writes section 31 records 91 to 95: INAIL qualifica from the profile (created if absent),
	 * the cleaned PAT code, in-year start and end dates when present, and the cadastral code of
	 * the work comune.
	 */
	private void createInail(final Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getLavoratore();
		final Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		final Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);
		final String inailQualifica = profiloInail.getIdinailqualificacu();
		createRecords(31, 91, inailQualifica, cuLav);
		String inailPat = lav.getInailcod();
		inailPat = ExportTextFormat.clean(inailPat);
		// The cleaned PAT is written even when the length check below reports a problem, and a
		// null PAT skips the check.
		final String inailPatValue = inailPat;
		if (inailPat != null && inailPat.length() != 11) {
			final String msg = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE + "Il valore deve avere lunghezza " + 11 + " (9 caratteri + 2 di controllo).";
			Global.showWarningOrException(msg, isBatchMode());
		}
		createRecords(31, 92, inailPatValue, cuLav);
		// Records 93 and 94 use the assunto/cessato dates, which stay null when the rapporto has
		// no in-year start or end, so the record is omitted rather than defaulted.
		if (cuSingola.assunto_in_anno_dal != null) {
			createRecords(31, 93, cuSingola.assunto_in_anno_dal, cuLav);
		}
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(31, 94, cuSingola.cessato_in_anno_al, cuLav);
		}
		final String inailCodComune = Comune.getCodCatastale(Comune.getFromId(lav.getIdcomunedilavoro()));
		createRecords(31, 95, inailCodComune, cuLav);
	}

	@Override
	protected void initData(final Culavoratore culav) {
		Lavoratore lav = culav.getLavoratore();
		initPagina1(lav);
		cuSingola.data_dal_assoluta = lav.getAssunzionedata();
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = AeUtils.getDataDal(lav, getAnnoDenuncia());
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = AeUtils.getDataAl(lav, getAnnoDenuncia());
		setDefaultDate();
	}

	/**
	 * Recomputes cuSingola's dates over all rapporti of a multi-rapporto CU. It creates cuSingola
	 * only if it is still null. It keeps the earliest non-null hire date, although a null current
	 * value is replaced even by a null hire date. The in-year start and end come from lists
	 * collected in getCuLavoratori order.
	 */
	private void aggregaDate() {
		final Lavoratore lav = getFirstLavoratore();
		initPagina1(lav); // caso multi-cu
		final List<Culavoratore> cuLavList = getCuLavoratori();
		final List<Date> dateAssunzioni = new ArrayList<>();
		final List<Date> dateCessazioni = new ArrayList<>();
		for (final Culavoratore cuLav : cuLavList) {
			if (cuSingola == null) {
				cuSingola = new CuSingoloLav2024(this, cuLav);
			}
			final Lavoratore lavSel = cuLav.getLavoratore();
			final Date dataAssunz = lavSel.getAssunzionedata();
			// Example: if the second rapporto was hired earlier than the first, its hire date
			// replaces the stored one; a later hire date leaves it unchanged.
			if (cuSingola.data_dal_assoluta == null || dataAssunz != null && dataAssunz.compareTo(cuSingola.data_dal_assoluta) < 0) { // prima assunzione per un qualsiasi rapporto
				cuSingola.data_dal_assoluta = dataAssunz;
			}
			final Date dataAssunzioneAnno = AeUtils.getDataDal(lavSel, getAnnoDenuncia());
			final Date dataCessazioneAnno = AeUtils.getDataAl(lavSel, getAnnoDenuncia());
			dateAssunzioni.add(dataAssunzioneAnno);
			dateCessazioni.add(dataCessazioneAnno);
		}
		// The start is picked from the first list entry and the end from the last, by position and
		// not by comparing dates, so the list order of getCuLavoratori decides the result.
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = ListUtils.getFirst(dateAssunzioni);
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = ListUtils.getLast(dateCessazioni);
		setDefaultDate();
	}

	/**
	 * Falls back to the first and last day of the denuncia year only for data_dal_in_anno and
	 * data_al_in_anno; assunto_in_anno_dal and cessato_in_anno_al are left untouched.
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
	 * Compila i campi mensili delle sezioni INPS in base ai mesi con (o senza) una posizione Uniemens.
	 *
	 * @param cuLav
	 */
	private void initUniemens(Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getLavoratore();

		String esclusioneMesi = "";
		String inclusioneMesi = "";
		for (int mese = 1; mese <= 12; mese++) {
			String flagInclusioneMesi = "0";
			String flagEsclusione = "1";
			final boolean bUniemens = UniemensPosizione.exists(lav, mese, anno_denuncia);
			if (bUniemens) {
				flagEsclusione = "0";
				flagInclusioneMesi = "1";
			}
			esclusioneMesi += flagEsclusione;
			inclusioneMesi += flagInclusioneMesi;
		}

		if (!esclusioneMesi.equals("000000000000") && !esclusioneMesi.equals("0")) { // almeno un mese escluso
			if (lav.isSubordinato()) {
				createRecords(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, esclusioneMesi, cuLav);
				// Section 25 is written only for subordinates whose employer is under ex-INPDAP
				// management; non-subordinates get section 26 instead.
				final boolean bGestioneExInpdap = lav.getToImpresa_2().isGestioneExInpdap();
				if (bGestioneExInpdap) {
					createRecords(SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38, inclusioneMesi, cuLav);
				}
			} else {
				createRecords(SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50, esclusioneMesi, cuLav);
			}
		} else { // nessun mese escluso => tutti i mesi
			if (lav.isSubordinato()) {
				final String flag7 = "1";
				createRecords(SEZ_INPS1_SUB, RECORD_CB_7, flag7, cuLav);
				final boolean bGestioneExInpdap = lav.getToImpresa_2().isGestioneExInpdap();
				if (bGestioneExInpdap) {
					final String flag37 = "1";
					createRecords(SEZ_INPS2_PA, RECORD_CB_37, flag37, cuLav);
				}
			} else {
				final String flag49 = "1";
				createRecords(SEZ_INPS3_PARA, RECORD_CB_49, flag49, cuLav);
			}

		}

	}

	/**
	 * Writes the "AI" annotation text for the model year: the work period, the qualifica or para
	 * type, and the income amount. The hire and cessation dates are used only when they fall in
	 * the denuncia year; otherwise the first or last day of that year is used. Example: a worker
	 * hired in an earlier year and still employed shows the whole year. Culavannotaz.getOrCreate
	 * reuses the same annotation row, so a rerun overwrites the text, and the change is committed
	 * at once.
	 */
	private void initAI(final Culavoratore cuLav, final BigDecimal reddito) {
		final String aiTextPrefix = "Informazioni relative al reddito/i certificato/i:";
		String strAi = aiTextPrefix + Consts.NEW_LINE;
		String para_tipo_rapporto = "";
		String sub_q1 = "";
		String sub_q3 = "";

		final Lavoratore lav = cuLav.getLavoratore();
		if (lav.isSubordinato()) {
			final Subordinato sub = lav.getToSubordinato();
			sub_q1 = sub.getToInpsQualifica1().getDescrizione();
			final InpsQualifica3 q3 = sub.getToInpsQualifica3(); // Puo' essere null
			if (q3 != null) {
				sub_q3 = q3.getDescrizione();
			}
		} else if (lav.isParasubordinato()) {
			final Parasubordinato para = lav.getToParasubordinato();
			para_tipo_rapporto = para.getToInpsTiporapporto().getDescrizione();
		} else {
			// Only subordinates and parasubordinates can be described, so any other worker stops
			// CU generation with an exception.
			throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");
		}

		Date dal = lav.getAssunzionedata();
		if (dal == null || DateUtils.getYear(dal).intValue() != getAnnoDenuncia()) {
			dal = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}

		Date al = lav.getCessazionedata();
		if (al == null || DateUtils.getYear(al).intValue() != getAnnoDenuncia()) {
			al = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}

		final String dalStr = DateUtils.date2String(dal);
		final String alStr = DateUtils.date2String(al);
		strAi += "Periodo di lavoro ";
		strAi += "dal " + dalStr + " al " + alStr + Consts.NEW_LINE;

		if (lav.isSubordinato()) {
			strAi += "Qualifica: \"" + sub_q1 + "\", \"" + sub_q3 + "\"" + Consts.NEW_LINE;
		} else {
			strAi += "Tipologia: \"" + para_tipo_rapporto + "\"" + Consts.NEW_LINE;
		}

		strAi += "Importo: EUR " + reddito + Consts.NEW_LINE;

		final Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI");
		final Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);
		cu_lav_ann.setAnnotazione(strAi);
		CayennePoConnection.myCommit(0);
	}

	@Override
	public void createRecords(Culavoratore cuLav) {
		verificaCreditoPrecSostituto(cuLav);
		final Lavoratore lav = cuLav.getLavoratore();
		fetchData(cuLav);
		fetchAltro(lav);

		// -- dati Uniemens
		if (isPrevistaCompilazioneInps(lav)) {
			initUniemens(cuLav);
		}

		// -- redditi
		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 1, cuSingola.b1, cuLav);
		createRecords(SEZ_DATI_FIS_DICH_REDDITI, 2, cuSingola.b2, cuLav);

		createRecords(SEZ_DATI_FISC_REDDITI, 6, cuSingola.b6, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI, 7, cuSingola.b7, cuLav);
		// Record 8 always takes the absolute hire date, even from earlier years. Record 9 is
		// written only when the rapporto ends within the denuncia year.
		createRecords(SEZ_DATI_FISC_REDDITI, 8, cuSingola.data_dal_assoluta, cuLav);
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_FISC_REDDITI, 9, cuSingola.cessato_in_anno_al, cuLav);
		}
		createRecords(SEZ_DATI_FISC_REDDITI, RECORD_CB_10, cuSingola.b10, cuLav);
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

		// -- 730 del dichiarante
		final CuAssFiscale_2024 cu730 = new CuAssFiscale_2024(lav, getAnnoModello() - 2);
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

		// -- Detrazioni e crediti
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
		createRecords(SEZ_DETRAZ_E_CREDITI, RECORD_UNODUE_400, cuSingola.b400, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI, 403, cuSingola.b403, cuLav);

		// -- Previdenza
		createRecords(SEZ_PREV_COMPL, 411, cuSingola.b411, cuLav);
		createRecords(SEZ_PREV_COMPL, 412, cuSingola.b412, cuLav);
		createRecords(SEZ_PREV_COMPL, 413, cuSingola.b413, cuLav);
		createRecords(SEZ_PREV_COMPL, RECORD_DATA_415, cuSingola.b415, cuLav);

		createRecords(SEZ_PREV_COMPL, 416, cuSingola.b416, cuLav);
		createRecords(SEZ_PREV_COMPL, 417, cuSingola.b417, cuLav);
		createRecords(SEZ_PREV_COMPL, 418, cuSingola.b418, cuLav);
		createRecords(SEZ_PREV_COMPL, 419, cuSingola.b419, cuLav);
		createRecords(SEZ_PREV_COMPL, 420, cuSingola.b420, cuLav);

		createRecords(SEZ_ALTRI_DATI, RECORD_CB_478, cuSingola.b478, cuLav);

		// -- Conguagli
		createRecords(SEZ_CONGUAGLI, 531, cuSingola.b531, cuLav);
		createRecords(SEZ_CONGUAGLI, 532, cuSingola.b532, cuLav);
		createRecords(SEZ_CONGUAGLI, 544, cuSingola.b544, cuLav);
		createRecords(SEZ_CONGUAGLI, 545, cuSingola.b545, cuLav);
		createRecords(SEZ_CONGUAGLI, 546, cuSingola.b546, cuLav);

		// A zero total of payroll element 1132 is passed as null, not as a zero amount.
		createRecords(SEZ_COMP_ANNI_PREC, 513, toNullIfZero(cuSingola.b513), cuLav);

		// -- Compensi assoggettati a tassazione separata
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

		// -- Sezione Inps
		final CuInps_2024 _cuInps = cuSingola.cuInps;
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
			createRecords(26, 45, _cuInps.c45, cuLav);
			createRecords(26, 46, _cuInps.c46, cuLav);
			createRecords(26, 47, _cuInps.c47, cuLav);
			createRecords(26, 48, _cuInps.c48, cuLav);
			createRecords(26, 51, _cuInps.c51, cuLav);
		}

		createRecords(25, 9, _cuInps.c9, cuLav);
		createRecords(25, 10, _cuInps.c10, cuLav);
		createRecords(25, 11, _cuInps.c11, cuLav);
		createRecords(25, 12, _cuInps.c12, cuLav);
		createRecords(25, 13, _cuInps.c13, cuLav);
		createRecords(25, 14, _cuInps.c14, cuLav);
		createRecords(25, 15, _cuInps.c15, cuLav);
		createRecords(25, 16, _cuInps.c16, cuLav);
		createRecords(25, 17, _cuInps.c17, cuLav);
		createRecords(25, 18, _cuInps.c18, cuLav);
		createRecords(25, 19, _cuInps.c19, cuLav);
		createRecords(25, 20, _cuInps.c20, cuLav);
		createRecords(25, 21, _cuInps.c21, cuLav);
		createRecords(25, 22, _cuInps.c22, cuLav);
		createRecords(25, 23, _cuInps.c23, cuLav);
		createRecords(25, 24, _cuInps.c24, cuLav);
		createRecords(25, 25, _cuInps.c25, cuLav);
		createRecords(25, 26, _cuInps.c26, cuLav);
		createRecords(25, 27, _cuInps.c27, cuLav);
		createRecords(25, 28, _cuInps.c28, cuLav);
		createRecords(25, 29, _cuInps.c29, cuLav);
		createRecords(25, 30, _cuInps.c30, cuLav);
		createRecords(25, 31, _cuInps.c31, cuLav);
		createRecords(25, 32, _cuInps.c32, cuLav);
		createRecords(25, 33, _cuInps.c33, cuLav);
		createRecords(25, 34, _cuInps.c34, cuLav);

		// Section 29 records 74 to 76 are written together, and only when c74 has a value.
		if (_cuInps.c74 != null) {
			createRecords(29, 74, _cuInps.c74, cuLav);
			createRecords(29, 75, _cuInps.c75, cuLav);
			createRecords(29, 76, _cuInps.c76, cuLav);
		}

		// -- Inail
		if (isPrevistaCompilazioneInail(lav)) {
			createInail(cuLav);
		}

		// -- Sezione Tfr
		if (lav.isSubordinato()) {
			final CuTfr_2024 _cuTfr = cuSingola.cuTfr;
			createRecords(32, 801, _cuTfr.c801, cuLav);
			createRecords(32, 802, _cuTfr.c802, cuLav);
			createRecords(32, 803, _cuTfr.c803, cuLav);
			createRecords(32, 804, _cuTfr.c804, cuLav);
			createRecords(32, 805, _cuTfr.c805, cuLav);
			createRecords(32, 806, _cuTfr.c806, cuLav);
			createRecords(32, 807, _cuTfr.c807, cuLav);
			createRecords(32, 808, _cuTfr.c808, cuLav);
			createRecords(32, 809, _cuTfr.c809, cuLav);
			createRecords(32, 810, _cuTfr.c810, cuLav);
			createRecords(32, 811, _cuTfr.c811, cuLav);
			createRecords(32, 812, _cuTfr.c812, cuLav);
			createRecords(32, 813, _cuTfr.c813, cuLav);
			createRecords(32, 814, _cuTfr.c814, cuLav);
			createRecords(32, 815, _cuTfr.c815, cuLav);
			createRecords(32, RECORD_CB_818, _cuTfr.c818, cuLav);
			createRecords(32, 905, _cuTfr.c905, cuLav);
			createRecords(32, 920, _cuTfr.c920, cuLav);
		}

	}

	/**
	 * Fills cuSingola for one rapporto from its fiscal-year position. It works out whether the
	 * income is permanent or fixed-term, from the contract type, from the seasonal CO contract
	 * type and from the OTI/OTD flags of farm workers. It then sets the days worked, the December
	 * flag, the special-period code, the tax and additional levies, the detractions capped at
	 * gross tax, and the conguaglio amounts from the paid-data row. If the position is null, only
	 * initData has run.
	 */
	private void fetchData(final Culavoratore cuLav) {
		initData(cuLav);
		final Lavoratore lav = cuLav.getLavoratore();

		if (isIncapiente()) {
		}

		final Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);
		if (pos_fisc_anno != null) {

			final Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);

			boolean lavStagionaleTempoIndetFromCo = false;
			boolean lavStagionaleTempoDetFromCo = false;
			boolean operaioAgricolo = false;
			boolean operaioAgricoloInted = false;
			boolean operaioAgricoloDet = false;

			@SuppressWarnings("unused")
			final boolean bParasubordinato = lav.isParasubordinato();
			final boolean bSubordinato = lav.isSubordinato();

			if (bSubordinato) {
				final Subordinato sub = lav.getToSubordinato();
				operaioAgricolo = sub.isOperaioAgricolo2();

				if (operaioAgricolo) {
					// For farm workers, the last subordinate position in force during the year
					// decides between OTI and OTD; with no such position both flags stay false.
					final Posizionesubordinato posSub = Posizionesubordinato.getLastInForza(sub, anno_denuncia);
					if (posSub != null) {
						operaioAgricoloInted = posSub.isOti();
						operaioAgricoloDet = posSub.isOtd();
					}
				}

				// Seasonal workers need the CO contract type from the assunzione. If it is missing
				// a warning is raised and neither seasonal flag is set, so b1 or b2 then depends
				// only on the other conditions.
				if (lav.isStagionale()) {
					final Assunzione assunzione = sub.getToAssunzione();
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

			}

			final BigDecimal reddito = pos_fisc_anno.getImponibileIrpefNetto();

			// A zero or null taxable income raises a warning. For a provisional CU (denuncia year
			// equal to model year) the message asks to close the year position first.
			if (MathUtils.isZeroOrNull(reddito)) {
				String message = "";
				if (isCuProvvisoria()) {
					message = "Prima di elaborare la CU provvisoria, chiudere la posizione anno per " + lav + Consts.NEW_LINE + "dalla maschera \"Situazione\"";
				} else {
					message = "Impossibile determinare il reddito per " + lav + Consts.NEW_LINE + "Verificare che a dicembre sia stato effettuato il conguaglio di fine anno o in alternativa" + Consts.NEW_LINE + "per parasubordinati (e altri subordinati che hanno chiesto di non applicare il conguaglio) è necessario procedere" + Consts.NEW_LINE + "manualmente alla chiusura annuale dalla maschera Situazione Anno / Irpef";
				}
				Global.showWarningOrException(message, isBatchMode());
			}

			// b1: reddito a tempo indeterminato, b2: reddito a tempo determinato
			if (bSubordinato && lav.isTempoIndeterminato() || lavStagionaleTempoIndetFromCo || operaioAgricolo && operaioAgricoloInted) {
				cuSingola.b1 = reddito;
			}
			if (lav.isParasubordinato() || lav.isTempoDeterminato() || lavStagionaleTempoDetFromCo || operaioAgricolo && operaioAgricoloDet) {
				cuSingola.b2 = reddito;
			}

			// The AI annotation is written after the income check, so it is created even for a
			// zero income if the warning call returns.
			initAI(cuLav, reddito);

			if (pos_fisc_anno_detraz != null) {
				// Days worked include custom additions; 366 is lowered to 365, for example a full
				// leap year of employment gives b6 = 365.
				cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();
				if (cuSingola.b6.shortValue() == 366) { // al massimo 365 giorni
					cuSingola.b6 = (short) 365;
				}
				cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione());
			}

			// No in-year cessation means the rapporto was still active in December, so b10 is "1".
			if (cuSingola.cessato_in_anno_al == null) { // se non ho cessazione allora ho lavorato anche a dicembre
				cuSingola.b10 = "1";
			}

			// ggDetraz is b6 plus b7 and elpasedDay spans the in-year start and end set by
			// initData. Example: 200 work days against a longer in-year span, for a subordinate
			// with a special period, give b11 = "4". Without a special period, b11 is "1" only
			// when the CU has more than one Culavoratore.
			final int ggDetraz = MathUtils.sumWithNull(cuSingola.b6, cuSingola.b7).shortValue();
			final Date dal = cuSingola.data_dal_in_anno;
			final Date al = cuSingola.data_al_in_anno;
			final int elpasedDay = DateUtils.getElapsedDays(dal, al);

			if (bSubordinato && Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), getAnnoDenuncia())) {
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
			// Net tax is clamped to zero or above through AeUtils.toPositiveOrZero before it
			// becomes b21.
			cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);
			cuSingola.b22 = pos_fisc_anno._getAddizregionale();

			// The list returned for month 12 is read by position: index 2 is the municipal advance
			// paid, index 3 the municipal balance paid, and index 4 goes to b23. These indexes
			// must match the order that Irpef_Anno._getPagatoDuranteAnno builds.
			List<Money> pagatiAnno = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, 12);

			Money addiz_com_anticipo_pagata = pagatiAnno.get(2);
			Money addiz_com_saldo_pagata = pagatiAnno.get(3);

			cuSingola.b23 = Money.toBigDecimal(pagatiAnno.get(4));
			cuSingola.b25 = Money.toBigDecimal(addiz_com_saldo_pagata);
			cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata);

			cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();

			// b29 is the municipal advance owed, taken from the following year's position.
			final Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia + 1);
			if (pos_fisc_anno_succ != null) {
				cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
			}

			if (pos_fisc_anno != null) {
				cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta();

				cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());

				cuSingola.b363 = pos_fisc_anno_detraz.getDetrazfamiglianumerosa();

				BigDecimal detrazLavoroEPensione = Money.getValue(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
				cuSingola.b367 = detrazLavoroEPensione;

				cuSingola.b369 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());

				// le detrazioni non possono superare l'imposta lorda
				cuSingola.b374 = pos_fisc_anno_detraz.getDetrazSpettanti();
				if (cuSingola.b374 != null && cuSingola.b361 != null) {
					BigDecimal diff = MathUtils.subtractWithNull(cuSingola.b374, cuSingola.b361);
					if (MathUtils.isGreaterThanZero(diff)) {
						cuSingola.b374 = cuSingola.b361;
					}
				}
				cuSingola.b375 = MathUtils.subtractWithNull(cuSingola.b361, cuSingola.b374);

			}

			// b513 is the year's total of payroll element 1132 for this worker.
			cuSingola.b513 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 1132);

			Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, getAnnoDenuncia());
			Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
			// The conguaglio fields need the paid-data row; without it b24, b28 and b531 to b546
			// stay unset.
			if (pfaPagato != null) {
				cuSingola.b531 = pfaPagato.getImponibileirpefnettotempoindet();
				cuSingola.b532 = pfaPagato.getImponibileirpefnettotempodet();

				cuSingola.b545 = pfaPagato.getAddizcomunaleAnticipo();
				cuSingola.b544 = pfaPagato.getAddizRegionaleSaldoTrattenutaAnnoRif();
				cuSingola.b546 = pfaPagato.getAddizComunaleSaldoTrattenutaAnnoRif();

				BigDecimal tot4523 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4523);
				BigDecimal tot4522 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4522);

				// Without the conguaglio option, the regional and municipal balances withheld in
				// the reference year are added to the element totals. Example: element total 100
				// plus withheld balance 50 gives 150.
				if (pfaPagato.isOpzioneConguaglio()) {
					cuSingola.b24 = tot4523;
					cuSingola.b28 = tot4522;
				} else { // si aggiunge il saldo trattenuto nell'anno di riferimento
					cuSingola.b24 = MathUtils.sumWithNull(tot4523, pfaPagato.getAddizRegionaleSaldoTrattenutaAnnoRif());
					cuSingola.b28 = MathUtils.sumWithNull(tot4522, pfaPagato.getAddizComunaleSaldoTrattenutaAnnoRif());
				}
			}
		}
	}

	/**
	 * A CU is provisional when it is produced for the same year as its model, as long as that year
	 * is positive.
	 */
	private boolean isCuProvvisoria() {
		return anno_denuncia == anno_modello && anno_denuncia > 0;
	}

	/**
	 * Returns the bonus owed according to the custom paid-data row, that is the days and total net
	 * taxable income recorded there, computed by AltroRoot for cuSingola's worker and year. It
	 * returns null when there is no paid-data row.
	 */
	private BigDecimal calcBonunDovutoPrecedenteSost() {
		BigDecimal result = null;
		final Lavoratore lav = cuSingola.getLavoratore();
		final int anno = cuSingola.getAnno();
		final AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno);
		if (pfaCustom != null) {
			int ggCustom = Conversion.toInt(pfaCustom.getGglavoro());
			// ed il reddito complessivo al datore di lavoro precedente
			final BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			final Money dovuto = irpefAltro._calcImportoBonusRenziPerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}
		return result;
	}

	/**
	 * Returns the yearly bonus owed that AltroRoot computes for the rapporto's worker and year.
	 */
	private BigDecimal calcBonunDovuto(final Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getLavoratore();
		final int anno = cuLav.getAnno();
		final AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
		final Money dovuto = irpefAltro.calcBonusRenziAnnoDovuto();
		return dovuto.getValue();
	}

	/**
	 * Shows a warning and returns true when the paid-data row for the rapporto's year has a
	 * positive credit. The warning asks for fields 395 to 399 to be filled in by hand. It returns
	 * false when there is no row or the credit is not positive, and it never stops processing.
	 */
	public static boolean verificaCreditoPrecSostituto(final Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getLavoratore();
		final int anno = cuLav.getAnno();
		boolean bErorr = false;
		final String help = Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@software.example).";
		Posizionefiscaleannopagato pagato = Posizionefiscaleannopagato.get(lav, anno);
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

	@Override
	protected void clearData(Culavoratore culav) {
		cuSingola = new CuSingoloLav2024(this, culav);
	}

	/**
	 * Works only when the CU has more than one Culavoratore; otherwise it returns an empty map.
	 * Each rapporto's records among getDaSommare are combined under module 1. The first value is
	 * copied as it is. Later values are combined: day counts of section 2 are added as integers;
	 * records 400 and 405 stay "2" only while every value is "2" or null, otherwise they become
	 * "1"; record 478 stays "0" only while every value is "0" or null. Everything else is added as
	 * decimals.
	 */
	private Map<AeRecordKey, String> aggregaDati() {
		Map<AeRecordKey, String> map = new LinkedHashMap<>();
		if (getCuLavoratori().size() > 1) {
			for (final Culavoratore culavoratore : getCuLavoratori()) {
				final List<Curecord> recordsDaSommare = getDaSommare();
				final List<Culavrecord> lavRecordsDaSommare = Culavrecord.filtertList(culavoratore, recordsDaSommare);
				for (final Culavrecord record : lavRecordsDaSommare) {
					final int idSezione = record.getIdcusezione();
					final int idRecord = record.getIdcurecord();
					final AeRecordKey key = AeRecordKey.factoryKey(idSezione, idRecord, 1);
					final String valorePrec = map.get(key);
					String valore = null;

					// A stored null also counts as absent here, so the next rapporto's value is
					// copied instead of combined.
					if (valorePrec == null) {
						valore = record.getValore();
					} else {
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

			// The Uniemens strings are merged before the dates, and the date step calls
			// aggregaDate, which rewrites cuSingola's dates for all later readers.
			map = mergeUniemensData(map);

			map = aggiornaMappaConDateAggregate(map);
		}
		return map;
	}

	/**
	 * For each rapporto, merges its section 24 record 8, section 25 record 38 and section 26
	 * record 50 into the map. The current map value is read at the start of each pass, so it
	 * already holds the merge of earlier rapporti. tuttiMesi becomes true when any rapporto has
	 * section 24 record 7.
	 */
	private Map<AeRecordKey, String> mergeUniemensData(Map<AeRecordKey, String> map) {
		boolean tuttiMesi = false;
		for (final Culavoratore culavoratore : getCuLavoratori()) {
			if (Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), 24, 7)) != null) {
				tuttiMesi = true;
			}
			final AeRecordKey key1 = AeRecordKey.factoryKey(24, 8, 1);
			final String v1 = map.get(key1);
			final AeRecordKey key2 = AeRecordKey.factoryKey(25, 38, 1);
			final String v2 = map.get(key2);
			final AeRecordKey key3 = AeRecordKey.factoryKey(26, 50, 1);
			final String v3 = map.get(key3);
			String valore1 = null;
			String valore2 = null;
			String valore3 = null;

			final Culavrecord record1 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), 24, 8));
			if (record1 != null) {
				if (v1 == null) {
					valore1 = record1.getValore();
				} else {
					valore1 = mergeUniemensString(v1, record1.getValore(), false);
				}
				map.put(key1, valore1);
			}

			final Culavrecord record2 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), 25, 38));
			if (record2 != null) {
				if (v2 == null) {
					valore2 = record2.getValore();
				} else {
					valore2 = mergeUniemensString(v2, record2.getValore(), true);
				}
				map.put(key2, valore2);
			}

			final Culavrecord record3 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), 26, 50));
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
			map.put(AeRecordKey.factoryKey(24, 7, 1), "1");
			map.remove(AeRecordKey.factoryKey(24, 8, 1));
		}
		return map;
	}

	/**
	 * Merges two month strings position by position over the first twelve characters, so both must
	 * be at least that long. When exactly one has '1', the result is '1' for inclusion strings and
	 * '0' for exclusion strings; two '1's give '1' and anything else gives '0'. Example:
	 * exclusions "110000000000" and "100000000000" give "100000000000", since a month stays
	 * excluded only if every rapporto excludes it.
	 */
	private String mergeUniemensString(final String s1, final String s2, final boolean inclusione) {
		StringBuilder builder = new StringBuilder();
		if (s1 == null) {
			return s2;
		} else if (s2 == null) {
			return s1;
		} else {
			for (int i = 0; i < 12; i++) { // un carattere per mese
				char c1 = s1.charAt(i);
				char c2 = s2.charAt(i);
				String value = null;
				if (c1 == '1' && c2 == '0' || c1 == '0' && c2 == '1') {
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
	}

	/**
	 * Runs aggregaDate first so cuSingola holds the dates over all rapporti. It then overwrites
	 * section 2 records 8 and 9 as dd/MM/yyyy. INAIL records 93 and 94 are written only when the
	 * first rapporto needs INAIL, and only for non-null dates.
	 */
	private Map<AeRecordKey, String> aggiornaMappaConDateAggregate(Map<AeRecordKey, String> map) {
		aggregaDate();

		final int progressivo = 1;
		AeRecordKey key2 = AeRecordKey.factoryKey(SEZ_DATI_FISC_REDDITI, 8, progressivo);
		map.put(key2, DateUtils.date2String(cuSingola.data_dal_assoluta, "dd/MM/yyyy"));

		AeRecordKey key3 = AeRecordKey.factoryKey(SEZ_DATI_FISC_REDDITI, 9, progressivo);
		map.put(key3, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));

		if (isPrevistaCompilazioneInail(getFirstCuLavoratore().getLavoratore())) {

			AeRecordKey key4 = AeRecordKey.factoryKey(SEZ_DATI_INAIL, RECORD_GM_93, progressivo);
			if (cuSingola.assunto_in_anno_dal != null) {
				String valueDal = DateUtils.date2String(cuSingola.assunto_in_anno_dal, "dd/MM/yyyy");
				map.put(key4, valueDal);
			}

			AeRecordKey key5 = AeRecordKey.factoryKey(SEZ_DATI_INAIL, RECORD_GM_94, progressivo);
			if (cuSingola.cessato_in_anno_al != null) {
				String valueAl = DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy");
				map.put(key5, valueAl);
			}
		}

		return map;
	}

	@Override
	public Map<AeRecordKey, String> createMap() {
		Map<AeRecordKey, String> map = new LinkedHashMap<>();

		map = aggregaDati(); // l'ordine è importante!

		// carico tutti i campi delle singole Cu
		int progressivoModulo = 1;
		List<Culavoratore> lavoratori = getCuLavoratori();
		for (final Culavoratore culavoratore : lavoratori) {
			List<Culavrecord> cuRecords = Culavrecord.getList(culavoratore);
			for (final Culavrecord record : cuRecords) {
				Short idSezione = record.getIdcusezione();
				Short idRecord = record.getIdcurecord();
				if (idSezione == null || idRecord == null) {
					throw new RuntimeException("Situazione imprevista: idSezione: " + idSezione + "idRecord: " + idRecord);
				}
				final AeRecordKey key = AeRecordKey.factoryKey(idSezione, idRecord, progressivoModulo);
				// When the aggregated map already marks section 24 record 7 as "1" (all months), a
				// rapporto's month-exclusion record 8 is skipped so the two never appear together.
				final boolean escluso8 = (idSezione.intValue() == SEZ_INPS1_SUB) && (idRecord.intValue() == RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8) && "1".equals(map.get(AeRecordKey.factoryKey(SEZ_INPS1_SUB, RECORD_CB_7, progressivoModulo)));
				if ((map.get(key) == null) && !escluso8) { // le annotazioni sono trattate a parte
					// Record 1 of the annotations section is never copied from the stored records.
					if (!(record.getIdcurecord() == RECORD_PRIMO_ANNOTAZ && record.getIdcusezione() == SEZ_ANNOTAZIONI)) {
						String value = record.getValore();
						map.put(key, value);
					}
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
