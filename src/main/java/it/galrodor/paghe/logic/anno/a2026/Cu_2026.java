/*
 * Produces the CU certification records for one or more Culavoratore entries of the same model.
 * For each worker, createRecords runs fetchData, which calls initData and then fills the shared
 * cuSingola holder with fiscal, withholding, bonus and sport values. It then writes every value as
 * a section/record pair through createRecords, adding the INPS, INAIL and TFR blocks by worker
 * type. When more than one worker is grouped, createMap first takes the values from aggregaDati:
 * summed cumulable records, merged UNIEMENS month strings and date records rebuilt across all
 * workers. It then fills the remaining keys from each worker's stored rows. fromKeyToIdRecord and
 * fromKeyToIdSezione turn a field key back into record and section ids.
 */
package it.galrodor.paghe.logic.anno.a2026;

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
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Subclass of Cu that overrides initData, clearData, createRecords, createMap, getCuSingola and
 * the two key mappers. The section and record constants below are the ids passed to every
 * createRecords call and used in every AeRecordKey built here.
 */
public class Cu_2026 extends Cu {

	/**
	 * Used only in aggregaDati, to log summed values that contain a slash.
	 */
	private static final Logger LOGGER = Logger.getLogger(Cu_2026.class.getName());

	// ### SEZIONI (vedi v_cusezione) ##################################################

	public static final int SEZ_DATI_FIS_DICH_REDDITI = 1;

	/**
	 * Section ids are consecutive from 1 to 35. getDaSommare relies on the ranges from
	 * SEZ_DATI_FIS_DICH_REDDITI to SEZ_REDDITI_CAMPIONE_ITALIA and from SEZ_INPS1_SUB to SEZ_TFR
	 * being contiguous. fromKeyToIdSezione returns these same values.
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

	public static final int SEZ_SOMME_ASSOGGET = 16;

	public static final int SEZ_CASI_PARTICOLARI = 17;

	public static final int SEZ_DATI_CONIUGE = 18;

	public static final int SEZ_RIMBORSI = 19;

	public static final int SEZ_SOMMA_NON_CONCORRE = 20;

	public static final int SEZ_TIPOLOGIE_REDDIT = 21;

	public static final int SEZ_COMPENSO_CAMPIONE_ITALIA = 22;

	public static final int SEZ_REDDITI_CAMPIONE_ITALIA = 23;

	public static final int SEZ_REDDITI_SPORT = 24;

	public static final int SEZ_ASSEGNO_UNICO = 25;

	/**
	 * First of the INPS sections. initUniemens, mergeUniemensData and createMap use it for the
	 * month-flag records 7 and 8.
	 */
	public static final int SEZ_INPS1_SUB = 26;

	public static final int SEZ_INPS2_PA = 27;

	public static final int SEZ_INPS3_PARA = 28;

	public static final int SEZ_INPS3_BIS = 29;

	public static final int SEZ_INPS3_TER = 30;

	public static final int SEZ_INPS4_SOCIOCOOP = 31;

	public static final int SEZ_INPS5_ALTRI_ENTI = 32;

	public static final int SEZ_DATI_INAIL = 33;

	/**
	 * Upper bound of the second id range queried by getDaSommare, and the section that
	 * fromKeyToIdSezione returns for DC records above 800 and for every DF key.
	 */
	public static final int SEZ_TFR = 34;

	/**
	 * createMap never copies record RECORD_PRIMO_ANNOTAZ of this section from the stored rows.
	 */
	public static final int SEZ_ANNOTAZIONI = 35;

	// ### RECORD (vedi v_curecord) ##################################################

	public static final int RECORD_76 = 76;

	/**
	 * Written together with record 76 and record 78 of SEZ_INPS4_SOCIOCOOP, only when the INPS
	 * data has a non-null c76.
	 */
	public static final int RECORD_77 = 77;

	/**
	 * Start and end dates of the INAIL section. createInail writes them from the single-worker
	 * dates, and aggiornaMappaConDateAggregate overwrites them with the aggregated in-year range.
	 */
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

	/**
	 * Record ids are unique only within a section. This value 8 equals
	 * RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, but the two live in different sections, so an
	 * AeRecordKey always pairs a record id with its section id.
	 */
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

	public static final int RECORD_CB_706 = 706;

	public static final int RECORD_CB_713 = 713;

	public static final int RECORD_CB_2 = 2;

	public static final int RECORD_CB_3 = 3;

	public static final int RECORD_CB_76 = 96;

	public static final int RECORD_CB_682 = 682;

	public static final int RECORD_CB_818 = 818;

	public static final int RECORD_CB_854 = 854;

	public static final int RECORD_CB_855 = 855;

	public static final int RECORD_CB_889 = 889;

	public static final int RECORD_CB_895 = 895;

	/**
	 * Set to "1" by initUniemens when all twelve months have a UNIEMENS return. In that case the
	 * twelve-flag record 8 is not written.
	 */
	public static final int RECORD_CB_7 = 7;

	/**
	 * Holds a twelve-character string, one flag per month from January to December, where '1'
	 * marks a month with no UNIEMENS return.
	 */
	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8 = 8;

	public static final int RECORD_CB_49 = 49;

	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50 = 50;

	public static final int RECORD_CB_61 = 61;

	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_62 = 62;

	public static final int RECORD_CB_71 = 71;

	public static final int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_72 = 72;

	public static final int RECORD_CB_37 = 37;

	/**
	 * Holds a twelve-character inclusion string for ex-INPDAP employers, where '1' marks a month
	 * that has a UNIEMENS return. mergeUniemensString combines it with OR across workers.
	 */
	public static final int RECORD_CB_SINGOLI_MESI_38 = 38;

	public static final int RECORD_CB_SINGOLI_MESI_40 = 40;

	public static final int RECORD_CB_SINGOLI_MESI_44 = 44;

	/**
	 * Record id 1 of SEZ_ANNOTAZIONI, skipped by createMap when it copies stored rows into the
	 * output map.
	 */
	public static final int RECORD_PRIMO_ANNOTAZ = 1;

	public static final int RECORD_ULTIMO_PG_11_SEZ_TFR = 873;

	public static final int RECORD_ULTIMO_PG_6 = 526;

	private static final int RECORD_DATIFISCALI_6 = 6;

	private static final int RECORD_DATIFISCALI_7 = 7;

	// ########################################################

	public CuSingoloLav2026 cuSingola = null;

	@Override
        public String toString() {
                return "CU 2026";
        }

	/**
	 * Loads the Curecord definitions of this model year whose values are summed when several
	 * workers share one CU. It runs two queries, each with a fixed id list limited to a section
	 * range, because the same id names different fields in different sections. For example, id 6
	 * in the first list matches days worked in SEZ_DATI_FISC_REDDITI, while id 6 in the second
	 * list matches record 6 of SEZ_INPS1_SUB. The database is hit on every call.
	 */
	public List<Curecord> getDaSommare() {
		int annoModello = getAnnoModello();
		List<Curecord> list1 = new ArrayList<Curecord>();
		// Ids cumulable in the fiscal sections; only rows whose section lies between 1 and 23
		// inclusive are selected.
		int[] codes_prev_compl_inps = {1,2,4,6,7,13,21,22,23,24,25,26,27,28,29,61,62,63,64,71,72,73,74,81,82,83,84,91,92,93,94,121,122,124,126,127,141,361,362,367,368,369,374,375,391,392,393,394,395,398,399,400,449,513,719,720,721,725,726,727,728,732,733,734,738,739,740,741,752,754,756,781,782,783,784,785,786,787};
		// The query is assembled by concatenation from int constants and an int array, so only
		// numbers enter the SQL text.
		String query = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(codes_prev_compl_inps)) + ") AND (IDCUSEZIONE >= " + SEZ_DATI_FIS_DICH_REDDITI + " AND IDCUSEZIONE <= " + SEZ_REDDITI_CAMPIONE_ITALIA + ")";
		final SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query);
		List<Curecord> list1a = CayennePoConnection.performQuery(selectQuery);
		int[] codes_prev_compl_inps2 = {4,5,6,45,46,47,48,53,54,55,56,57,58,59,60,801,802,803,804,805,806,807,808,809,810,811,812,813,920};
		// Same pattern for the INPS, INAIL and TFR ids, limited to sections 26 to 34 inclusive.
		String query2 = "SELECT * FROM CURECORD WHERE ANNO = " + annoModello + " AND IDCURECORD IN ( " + StringUtils.list2Csv(ListUtils.intArrayToList(codes_prev_compl_inps2)) + ") AND (IDCUSEZIONE >= " + SEZ_INPS1_SUB + " AND IDCUSEZIONE <= " + SEZ_TFR + ")";
		final SQLTemplate selectQuery2 = new SQLTemplate(Curecord.class, query2);
		List<Curecord> list1b = CayennePoConnection.performQuery(selectQuery2);
		// The two result lists are combined into the single list that aggregaDati filters against
		// each worker's stored rows.
		list1 = ListUtils.merge(list1a, list1b);
		return list1;
	}

	// ################################################


        private void createInail(Culavoratore cuLav) {

                // Writes the INAIL section for one worker. createRecords calls it only when
                // isPrevistaCompilazioneInail accepts the worker. It needs cuSingola already
                // filled by initData, because records 93 and 94 come from its in-year dates.
                final Lavoratore lav = cuLav.getLavoratore();
                Profilolavoratore profiloLav = lav.getToProfilolavoratore();
                // getOrCreate ensures an INAIL profile exists, so record 91 always has a source
                // object even for a worker with no profile yet.
                Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);
                String c91 = profiloInail.getIdinailqualificacu();
                createRecords(SEZ_DATI_INAIL, 91, c91, cuLav);

                String inailPat = lav.getInailcod();
                // The code is cleaned with ExportTextFormat before the length test, so the
                // 11-character rule (9 characters plus 2 check characters) applies to the exported
                // form.
                inailPat = ExportTextFormat.clean(inailPat);
                String c92 = inailPat;
                // An empty code skips the check, and a wrong length only adds an error message.
                // Record 92 is still written on the next step, whatever its length.
                if (StringUtils.isNotEmpty(inailPat) && inailPat.length() != 11) {
                        String str = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE + "Il valore deve avere lunghezza " + 11 + " (9 caratteri + 2 di controllo).";
                        addError(str);
                }
                createRecords(SEZ_DATI_INAIL, 92, c92, cuLav);
                // The dates are written only when AeUtils returned them. These fields are never
                // defaulted to the year bounds, unlike data_dal_in_anno and data_al_in_anno.
                if (cuSingola.assunto_in_anno_dal != null) {
                        createRecords(SEZ_DATI_INAIL, RECORD_GM_93, cuSingola.assunto_in_anno_dal, cuLav);
                }
                if (cuSingola.cessato_in_anno_al != null) {
                        createRecords(SEZ_DATI_INAIL, RECORD_GM_94, cuSingola.cessato_in_anno_al, cuLav);
                }
                // Record 95 carries the cadastral code of the municipality of work, looked up from
                // the worker's municipality id.
                String inailCodComune = Comune.getCodCatastale(Comune.getFromId(lav.getIdcomunedilavoro()));
                createRecords(SEZ_DATI_INAIL, 95, inailCodComune, cuLav);
        }

        // ###################################################

        @Override
        protected void initData(Culavoratore culav) {

                // Sets up page one and the date fields of cuSingola for a single worker. fetchData
                // calls it first, so every later step sees the dates.
                final Lavoratore lav = culav.getLavoratore();
                initPagina1(lav);

                // The absolute hire date is kept as is, even when it falls before the tax year;
                // record 8 reports it.
                cuSingola.data_dal_assoluta = lav.getAssunzionedata();
                // The same in-year start date goes into two fields. assunto_in_anno_dal may stay
                // null, which createInail tests, while data_dal_in_anno is replaced by January 1
                // in setDefaultDate.
                Date dataDal = AeUtils.getDataDal(lav, getAnnoDenuncia());
                cuSingola.assunto_in_anno_dal = dataDal;
                cuSingola.data_dal_in_anno = dataDal;
                // Likewise for the end: cessato_in_anno_al stays null when AeUtils gives no date,
                // and createRecords then skips record 9 and fetchData sets b10 to "1".
                // data_al_in_anno falls back to December 31.
                Date dataAl = AeUtils.getDataAl(lav, getAnnoDenuncia());
                cuSingola.cessato_in_anno_al = dataAl;
                cuSingola.data_al_in_anno = dataAl;

                setDefaultDate();
        }

        private void aggregaDate() {

                // Multi-worker version of initData. It builds page one from the first worker and
                // widens the dates over all workers in getCuLavoratori.
                // aggiornaMappaConDateAggregate calls it after the per-worker records already
                // exist.
                Lavoratore lav = getFirstLavoratore();
                initPagina1(lav);

                List<Culavoratore> cuLavList = getCuLavoratori();

                List<Date> dateAssunzioni = new ArrayList<Date>();
                List<Date> dateCessazioni = new ArrayList<Date>();

                for (Culavoratore cuLav : cuLavList) {

                        if (cuSingola == null) {
                                cuSingola = new CuSingoloLav2026(this, cuLav); // serve per evitare un NPE
                        }

                        Lavoratore lavSel = cuLav.getLavoratore();

                        Date dataAssunz = lavSel.getAssunzionedata();
                        // Keeps the earliest hire date. While the current value is null, any date
                        // including null is taken; afterwards a null hire date never replaces a
                        // set one. For example, hire dates in two different years leave the
                        // earlier one.
                        if (cuSingola.data_dal_assoluta == null || dataAssunz != null && dataAssunz.compareTo(cuSingola.data_dal_assoluta) < 0) {
                                cuSingola.data_dal_assoluta = dataAssunz;
                        }

                        // Each worker's in-year start and end are collected first, then reduced to
                        // the earliest start and the latest end, so the aggregate covers the span
                        // of every worker.
                        Date _assunto_in_anno_dal = AeUtils.getDataDal(lavSel, getAnnoDenuncia());
                        Date _cessato_in_anno_al = AeUtils.getDataAl(lavSel, getAnnoDenuncia());
                        dateAssunzioni.add(_assunto_in_anno_dal);
                        dateCessazioni.add(_cessato_in_anno_al);

                }
                Date data = DateUtils.getLessRecentDate(dateAssunzioni);
                cuSingola.assunto_in_anno_dal = data;
                cuSingola.data_dal_in_anno = data;
                Date data2 = DateUtils.getMostRecentDate(dateCessazioni);
                cuSingola.cessato_in_anno_al = data2;
                cuSingola.data_al_in_anno = data2;

                // Runs after the reduction so the in-year pair gets year bounds when the lists
                // yield no date.
                setDefaultDate();
        }

        /**
         * Fills only data_dal_in_anno and data_al_in_anno, with January 1 and December 31 of the
         * tax year. This gives fetchData two non-null ends for getElapsedDays and gives the
         * aggregated INAIL dates a value.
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
         * Builds two twelve-character month strings for the worker from the existence of a
         * UNIEMENS return per month. The exclusion string gets '1' where no return exists; the
         * inclusion string gets '1' where one does. With returns for January to June only,
         * exclusion is "000000111111" and inclusion is "111111000000".
         */
        private void initUniemens(Culavoratore cuLav) {

                final Lavoratore lav = cuLav.getLavoratore();

                // Un flag per mese, in base all'esistenza della denuncia UNIEMENS
                String esclusioneMesi = "";
                String inclusioneMesi = "";
                for (int mese = 1; mese <= 12; mese++) {

                        String flagInclusioneMesi = "0";
                        String flagEsclusione = "1";

                        // Months are checked from 1 to 12 in order, so character 0 of each string
                        // is January. mergeUniemensString depends on this alignment.
                        boolean bUniemens = UniemensPosizione.exists(lav, mese, anno_denuncia);
                        if (bUniemens) {
                                flagEsclusione = "0"; // siamo impalti
                                flagInclusioneMesi = "1"; // l'ex-INPDAP chiede di attivare l'inclusione
                        }
                        esclusioneMesi += flagEsclusione;
                        inclusioneMesi += flagInclusioneMesi;

                }

                // When every month has a return, a single "1" flag record replaces the month
                // string: record 7 for employees, plus record 37 for ex-INPDAP employers, or
                // record 49 for the others.
                if (esclusioneMesi.equals("000000000000") || esclusioneMesi.equals("0")) { // in sostanza TUTTI i mesi con flag UNIEMENS

                        if (lav.isSubordinato()) {
                                String c7 = "1";
                                createRecords(SEZ_INPS1_SUB, RECORD_CB_7, c7, cuLav);

                                final boolean fromInpDap = lav.getToImpresa_2().isGestioneExInpdap();
                                if (fromInpDap) {
                                        String c37 = "1";
                                        createRecords(SEZ_INPS2_PA, RECORD_CB_37, c37, cuLav);
                                }

                        } else {
                                String c49 = "1";
                                createRecords(SEZ_INPS3_PARA, RECORD_CB_49, c49, cuLav);
                        }

                } else {

                        // Otherwise the month strings themselves are written. Employees get
                        // exclusion record 8 and, for ex-INPDAP, inclusion record 38. Other
                        // workers get exclusion record 50.
                        if (lav.isSubordinato()) {
                                createRecords(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, esclusioneMesi, cuLav);
                                final boolean fromInpDap = lav.getToImpresa_2().isGestioneExInpdap();
                                if (fromInpDap) {
                                        createRecords(SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38, inclusioneMesi, cuLav);
                                }

                        } else {
                                createRecords(SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50, esclusioneMesi, cuLav);
                        }

                }
        }

        /**
         * Writes the free-text annotation "AI" for the worker with the work period, the
         * qualification or contract type, and the income passed by fetchData. It commits
         * immediately. It throws a RuntimeException for a worker that is neither employee nor
         * parasubordinate.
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
                        // The first INPS qualification must exist. The third is optional and, when
                        // missing, prints as an empty quoted string.
                        sub_q1 = sub.getToInpsQualifica1().getDescrizione();
                        InpsQualifica3 q3 = sub.getToInpsQualifica3();
                        if (q3 != null) {
                                sub_q3 = q3.getDescrizione();
                        }
                } else if (l.isParasubordinato()) {
                        Parasubordinato para = l.getToParasubordinato();
                        para_tipo_rapporto = para.getToInpsTiporapporto().getDescrizione();
                } else {
                        // Non dovrebbe mai avvenire
                        throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");
                }

                // A hire date missing or in another year becomes January 1 of the tax year, and
                // the same applies to the termination date with December 31. A worker hired in an
                // earlier year and still employed shows the whole tax year.
                Date dal = l.getAssunzionedata();
                if (dal == null || DateUtils.getYear(dal) != getAnnoDenuncia()) {
                        dal = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
                }

                Date al = l.getCessazionedata();
                if (al == null || DateUtils.getYear(al) != getAnnoDenuncia()) {
                        al = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
                }

                final String dalStr = DateUtils.date2String(dal);
                final String alStr = DateUtils.date2String(al);

                strAi += "";

                strAi += "Periodo di lavoro ";
                strAi += "dal " + dalStr + " al " + alStr + Consts.NEW_LINE;

                if (l.isSubordinato()) {
                        strAi += "" + "Qualifica: \"" + sub_q1 + "\", \"" + sub_q3 + "\"" + Consts.NEW_LINE;
                } else {
                        strAi += "" + "Tipologia: \"" + para_tipo_rapporto + "\"" + Consts.NEW_LINE;
                }

                strAi += "";

                strAi += "Importo: EUR " + reddito + Consts.NEW_LINE;

                // Inserisci il testo all'interno dell'annotazione del lavoratore...
                Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI"); // Informazioni certificate
                // getOrCreate reuses the existing annotation row for this worker and code, so a
                // rerun replaces the text. The commit on the next line persists it independently
                // of the rest of the run.
                Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);
                cu_lav_ann.setAnnotazione(strAi);
                // ...persisti
                CayennePoConnection.myCommit(0);
        }

        // ###################################################

        @Override
        public void createRecords(Culavoratore cuLav) {

                // Only shows a warning dialog when a credit from a previous employer is recorded.
                // Its return value is not used here, so generation goes on.
                verificaCreditoPrecSostituto(cuLav);

                final Lavoratore lav = cuLav.getLavoratore();

                // Must run before any cuSingola field is read below, since it calls initData and
                // computes every b-field used in this method.
                fetchData(cuLav);

                fetchAltro(lav);

                // The UNIEMENS month-flag records are written only when INPS compilation is
                // expected for this worker.
                if (isPrevistaCompilazioneInps(lav)) {
                        initUniemens(cuLav);
                }

                createRecords(SEZ_DATI_FIS_DICH_REDDITI, 1, cuSingola.b1, cuLav);
                // Records 1 and 2 get the income in the field that fetchData chose by contract
                // kind. Their sum, computed next, is written later as record 752.
                createRecords(SEZ_DATI_FIS_DICH_REDDITI, 2, cuSingola.b2, cuLav);

                // ####
                final BigDecimal redditiLavoro = MathUtils.sumWithNull(cuSingola.b1, cuSingola.b2);

                // gestire SEZ_DATI_FISC_REDDITI (1 record dalla 6 alla 11)
                createRecords(SEZ_DATI_FISC_REDDITI, 6, cuSingola.b6, cuLav);
                createRecords(SEZ_DATI_FISC_REDDITI, 7, cuSingola.b7, cuLav);
                // Record 8 is the absolute hire date, not clamped to the tax year. Record 9 is
                // written only when the worker left during the year.
                createRecords(SEZ_DATI_FISC_REDDITI, 8, cuSingola.data_dal_assoluta, cuLav);
                if (cuSingola.cessato_in_anno_al != null) {
                        createRecords(SEZ_DATI_FISC_REDDITI, 9, cuSingola.cessato_in_anno_al, cuLav);
                }
                createRecords(SEZ_DATI_FISC_REDDITI, 10, cuSingola.b10, cuLav);
                createRecords(SEZ_DATI_FISC_REDDITI, 11, cuSingola.b11, cuLav);

                // gestire SEZ_RITENUTE (1 record dalla 21 alla 29)
                createRecords(SEZ_RITENUTE, 21, cuSingola.b21, cuLav);
                createRecords(SEZ_RITENUTE, 22, cuSingola.b22, cuLav);
                createRecords(SEZ_RITENUTE, 23, cuSingola.b23, cuLav);
                createRecords(SEZ_RITENUTE, 24, cuSingola.b24, cuLav);
                createRecords(SEZ_RITENUTE, 25, cuSingola.b25, cuLav);
                createRecords(SEZ_RITENUTE, 26, cuSingola.b26, cuLav);
                createRecords(SEZ_RITENUTE, 27, cuSingola.b27, cuLav);
                createRecords(SEZ_RITENUTE, 28, cuSingola.b28, cuLav);
                createRecords(SEZ_RITENUTE, 29, cuSingola.b29, cuLav);

                // Dati assistenza fiscale dichiarante
                final CuAssFiscale_2026 cu730 = new CuAssFiscale_2026(lav, getAnnoModello() - 2);
                // The assistance values come from CuAssFiscale_2026, built for the worker and for
                // the model year minus two. Each record id matches the field number it reads.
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
                createRecords(SEZ_730_DICHIARANTE, 92, cu730.field92, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 93, cu730.field93, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 94, cu730.field94, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 121, cu730.field121, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 122, cu730.field122, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 124, cu730.field124, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 125, cu730.field125, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 126, cu730.field126, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 127, cu730.field127, cuLav);
                createRecords(SEZ_730_DICHIARANTE, 141, cu730.field141, cuLav);

                // SEZ_DETRAZ_E_CREDITI
                createRecords(SEZ_DETRAZ_E_CREDITI, 361, cuSingola.b361, cuLav); // Imposta lorda
                // These values are set in fetchData: gross tax, family and work detractions, total
                // detractions capped at the gross tax, and the remaining tax as record 375.
                createRecords(SEZ_DETRAZ_E_CREDITI, 362, cuSingola.b362, cuLav);
                createRecords(SEZ_DETRAZ_E_CREDITI, 367, cuSingola.b367, cuLav);
                createRecords(SEZ_DETRAZ_E_CREDITI, 368, cuSingola.b368, cuLav);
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

                // SEZ_PREV_COMPL. 1 RECORD DALLA 411 ALLA 420
                createRecords(SEZ_PREV_COMPL, 411, cuSingola.b411, cuLav);
                createRecords(SEZ_PREV_COMPL, 412, cuSingola.b412, cuLav);
                createRecords(SEZ_PREV_COMPL, 413, cuSingola.b413, cuLav);
                createRecords(SEZ_PREV_COMPL, 415, cuSingola.b415, cuLav);
                createRecords(SEZ_PREV_COMPL, 416, cuSingola.b416, cuLav);
                createRecords(SEZ_PREV_COMPL, 417, cuSingola.b417, cuLav);
                createRecords(SEZ_PREV_COMPL, 418, cuSingola.b418, cuLav);
                createRecords(SEZ_PREV_COMPL, 419, cuSingola.b419, cuLav);
                createRecords(SEZ_PREV_COMPL, 420, cuSingola.b420, cuLav);

                // Record 449 repeats the same taxable income that fetchData placed in records 1 or
                // 2.
                createRecords(SEZ_ALTRI_DATI, 449, cuSingola.b449, cuLav);
                createRecords(SEZ_ALTRI_DATI, 478, cuSingola.b478, cuLav);

                createRecords(SEZ_CONGUAGLI, 531, cuSingola.b531, cuLav);
                createRecords(SEZ_CONGUAGLI, 532, cuSingola.b532, cuLav);
                createRecords(SEZ_CONGUAGLI, 546, cuSingola.b546, cuLav);
                createRecords(SEZ_CONGUAGLI, 547, cuSingola.b547, cuLav);
                createRecords(SEZ_CONGUAGLI, 548, cuSingola.b548, cuLav);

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

                // Records 718 to 728 come from fetchData. 718 is "1" for employees and "2" for
                // others. Records 719 to 723 carry income, days and dates only for employees, and
                // 724 to 728 carry the bonus figures.
                createRecords(SEZ_SOMMA_NON_CONCORRE, 718, cuSingola.b718, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 719, cuSingola.b719, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 720, cuSingola.b720, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 721, cuSingola.b721, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 722, cuSingola.b722, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 723, cuSingola.b723, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 724, cuSingola.b724, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 725, cuSingola.b725, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 726, cuSingola.b726, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 727, cuSingola.b727, cuLav);
                createRecords(SEZ_SOMMA_NON_CONCORRE, 728, cuSingola.b728, cuLav);

                // Record 751 is always 1 and record 752 is the sum of records 1 and 2 computed
                // above.
                createRecords(SEZ_TIPOLOGIE_REDDIT, 751, Integer.valueOf(1), cuLav);
                createRecords(SEZ_TIPOLOGIE_REDDIT, 752, redditiLavoro, cuLav);

                // The sport section is written only for parasubordinate workers flagged as
                // sportivo. fetchData fills 784 or 785 by age.
                if (isParasubSportivo(lav)) {
                        createRecords(SEZ_REDDITI_SPORT, 781, cuSingola.b781, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 782, cuSingola.b782, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 783, cuSingola.b783, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 784, cuSingola.b784, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 785, cuSingola.b785, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 786, cuSingola.b786, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 787, cuSingola.b787, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 788, cuSingola.b788, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 789, cuSingola.b789, cuLav);
                        createRecords(SEZ_REDDITI_SPORT, 790, cuSingola.b790, cuLav);
                }

                // TODO assegno unico

                final CuInps_2026 _cuInps = cuSingola.cuInps;

                // Sez. INPS1
                if (lav.isSubordinato()) {

                        // Employees get INPS1 records only when INPS compilation is expected. c2
                        // and c3 are booleans and are boxed before the call.
                        if (isPrevistaCompilazioneInps(lav)) {

                                createRecords(SEZ_INPS1_SUB, 1, _cuInps.c1, cuLav);
                                createRecords(SEZ_INPS1_SUB, 2, Boolean.valueOf(_cuInps.c2), cuLav);
                                createRecords(SEZ_INPS1_SUB, 3, Boolean.valueOf(_cuInps.c3), cuLav);
                                createRecords(SEZ_INPS1_SUB, 4, _cuInps.c4, cuLav);
                                createRecords(SEZ_INPS1_SUB, 5, _cuInps.c5, cuLav);
                                createRecords(SEZ_INPS1_SUB, 6, _cuInps.c6, cuLav);

                        }

                } else { // Se sono Autonomo o Collaboratore

                        // For all non-employees, the INPS3 records are written without the
                        // isPrevistaCompilazioneInps test used for employees.
                        createRecords(SEZ_INPS3_PARA, 45, _cuInps.c45, cuLav);
                        createRecords(SEZ_INPS3_PARA, 46, _cuInps.c46, cuLav);
                        createRecords(SEZ_INPS3_PARA, 47, _cuInps.c47, cuLav);
                        createRecords(SEZ_INPS3_PARA, 48, _cuInps.c48, cuLav);
                        createRecords(SEZ_INPS3_PARA, 51, _cuInps.c51, cuLav);

                }

                // Sez. INPS2 - Record dal 9 al 34

                createRecords(SEZ_INPS2_PA, 9, _cuInps.c9, cuLav);
                // The INPS2 records 9 to 34 are written for every worker, employee or not.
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

                // Sez. INPS4 soci di cooperativa

                if (_cuInps.c76 != null) {
                        // The cooperative section is written only when c76 is non-null, and then
                        // records 77 and 78 follow it.
                        createRecords(SEZ_INPS4_SOCIOCOOP, RECORD_76, _cuInps.c76, cuLav);
                        createRecords(SEZ_INPS4_SOCIOCOOP, RECORD_77, _cuInps.c77, cuLav);
                        createRecords(SEZ_INPS4_SOCIOCOOP, 78, _cuInps.c78, cuLav);
                }

                if (isPrevistaCompilazioneInail(lav)) {
                        createInail(cuLav);
                }

                // TFR records are written only for employees, from the CuTfr_2026 object held in
                // cuSingola. c818 is boxed to an Integer before the call.
                if (lav.isSubordinato()) {

                        CuTfr_2026 _cuTfr = cuSingola.cuTfr;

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
                        createRecords(SEZ_TFR, RECORD_DATA_814, _cuTfr.c814, cuLav);
                        createRecords(SEZ_TFR, RECORD_DATA_815, _cuTfr.c815, cuLav);

                        createRecords(SEZ_TFR, RECORD_CB_818, Integer.valueOf(_cuTfr.c818), cuLav);

                        createRecords(SEZ_TFR, RECORD_AM_835, _cuTfr.c835, cuLav);
                        createRecords(SEZ_TFR, RECORD_AM_837, _cuTfr.c837, cuLav);
                        createRecords(SEZ_TFR, 838, _cuTfr.c838, cuLav);
                        createRecords(SEZ_TFR, RECORD_AM_857, _cuTfr.c857, cuLav);
                        createRecords(SEZ_TFR, 859, _cuTfr.c859, cuLav);
                        createRecords(SEZ_TFR, 860, _cuTfr.c860, cuLav);
                        createRecords(SEZ_TFR, 861, _cuTfr.c861, cuLav);
                        createRecords(SEZ_TFR, 862, _cuTfr.c862, cuLav);
                        createRecords(SEZ_TFR, 863, _cuTfr.c863, cuLav);
                        createRecords(SEZ_TFR, 866, _cuTfr.c866, cuLav);

                        createRecords(SEZ_TFR, 867, _cuTfr.c867, cuLav);
                        createRecords(SEZ_TFR, 868, _cuTfr.c868, cuLav);
                        createRecords(SEZ_TFR, 894, _cuTfr.c894, cuLav);
                        createRecords(SEZ_TFR, RECORD_CLAUSOLA_896, _cuTfr.c896, cuLav);
                        createRecords(SEZ_TFR, 899, _cuTfr.c899, cuLav);
                        createRecords(SEZ_TFR, 900, _cuTfr.c900, cuLav);
                        createRecords(SEZ_TFR, 903, _cuTfr.c903, cuLav);
                        createRecords(SEZ_TFR, 911, _cuTfr.c911, cuLav);
                        createRecords(SEZ_TFR, 905, _cuTfr.c905, cuLav);
                        createRecords(SEZ_TFR, 920, _cuTfr.c920, cuLav);

                }
        }

        private boolean isParasubSportivo(Lavoratore lav) {
                // The && short-circuit ensures getToParasubordinato is called only for
                // parasubordinate workers.
                return lav.isParasubordinato() && lav.getToParasubordinato().isSportivo();
        }

        private void fetchData(Culavoratore cuLav) {

                // initData runs first so the date fields used below for b10, b11 and the sport
                // dates are already set.
                initData(cuLav);

                final Lavoratore lav = cuLav.getLavoratore();

                if (isIncapiente()) {
                }

                // All fiscal values below depend on the year position. When getOrCreate returns
                // null, cuSingola keeps only the dates set by initData.
                final Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);
                if (pos_fisc_anno != null) {

                        Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);
                        boolean lavStagionaleTempoIndetFromCo = false;
                        boolean lavStagionaleTempoDetFromCo = false;
                        boolean operaioAgricolo = false;
                        boolean operaioAgricoloInted = false;
                        boolean operaioAgricoloDet = false;
                        // An employee's agricultural status comes from the last position in force
                        // in the tax year. With no such position, both the OTI and OTD flags stay
                        // false.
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
                                // For seasonal workers, the CO contract type on the hire record
                                // decides fixed or open term. Without a contract type an error is
                                // added and neither seasonal flag is set.
                                if (lav.isStagionale()) { // a volte i lavoratori stagionali diventano a tempo indeterminato...
                                        Assunzione assunzione = sub.getToAssunzione();
                                        CoTipocontratto coTipoContratto = null;
                                        if (assunzione != null) {
                                                coTipoContratto = assunzione.getToCoTipoContratto();
                                        }
                                        if (coTipoContratto == null) {
                                                addError("Impossibile compilare la sezione Dati Fiscali per il lavoratore stagionale" + Consts.NEW_LINE + lav.getCognomeNome() + Consts.NEW_LINE + "Specificare un valore in Configurazione -> Dati Assunzione -> Tipo Contratto (CO)");
                                        } else if (coTipoContratto.isTempoIndet()) {
                                                lavStagionaleTempoIndetFromCo = true;
                                        } else {
                                                lavStagionaleTempoDetFromCo = true;
                                        }
                                }
                        }

                        // A null income adds an error whose text depends on whether the CU is
                        // provisional, but processing continues with the null value.
                        BigDecimal reddito = pos_fisc_anno.getImponibileIrpefLordo();
                        if (reddito == null) {
                                String message = "";
                                if (isCuProvvisoria()) {
                                        message = "Prima di elaborare la CU provvisoria, chiudere la posizione anno per " + lav + Consts.NEW_LINE + "dalla maschera \"Situazione\"";
                                } else {
                                        message = "Impossibile determinare il reddito per " + lav.toString2() + Consts.NEW_LINE + "Verificare che a dicembre sia stato effettuato il conguaglio di fine anno o in alternativa" + Consts.NEW_LINE + "per parasubordinati (e altri subordinati che hanno chiesto di non applicare il conguaglio) è necessario procedere" + Consts.NEW_LINE + "manualmente alla chiusura annuale dalla maschera Situazione Anno / Irpef";
                                }
                                addError(message);
                        }

                        // && binds tighter than ||, so b1 gets the income for an open-ended
                        // employee, a seasonal worker with an open-ended CO contract, or an
                        // agricultural OTI worker.
                        if (lav.isSubordinato() && lav.isTempoIndeterminato() || lavStagionaleTempoIndetFromCo || operaioAgricolo && operaioAgricoloInted) {
                                cuSingola.b1 = reddito;
                        }

                        // b2 gets the income for parasubordinate workers, fixed-term workers,
                        // seasonal workers with a fixed-term CO contract, or agricultural OTD
                        // workers. The two tests are independent, so neither excludes the other.
                        if (lav.isParasubordinato() || lav.isTempoDeterminato() || lavStagionaleTempoDetFromCo || operaioAgricolo && operaioAgricoloDet) {
                                cuSingola.b2 = reddito;
                        }

                        initAI(cuLav, reddito);

                        // #########################################################

                        if (pos_fisc_anno_detraz != null) {
                                // The day count is capped at 365. A full leap year returns 366,
                                // and record 6 then holds 365.
                                cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();
                                if (cuSingola.b6.shortValue() == 366) { // al massimo 365 giorni
                                        cuSingola.b6 = (short) 365;
                                }
                                // Pension days of zero become null, so record 7 carries no zero
                                // value.
                                cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione());
                        }

                        // b10 is "1" only when the worker did not leave during the tax year. The
                        // sport section reuses it as record 790.
                        if (cuSingola.cessato_in_anno_al == null) {
                                cuSingola.b10 = "1";
                        }

                        // Detraction days are work days plus pension days. They are compared with
                        // the calendar days between the in-year start and end, which
                        // setDefaultDate guarantees are non-null.
                        int ggDetraz = MathUtils.sumWithNull(cuSingola.b6, cuSingola.b7).shortValue();

                        final Date dal = cuSingola.data_dal_in_anno;
                        final Date al = cuSingola.data_al_in_anno;
                        int elpasedDay = DateUtils.getElapsedDays(dal, al);
                        int size = getCuLavoratori().size();
                        // With several grouped workers b11 is "1". For a single intermittent
                        // employee, or one with a special period, b11 becomes "4" only when the
                        // counts differ, for example 120 detraction days against a 365-day span.
                        if (size > 1) {
                                // In questo caso si sono sommati più lavoratori quindi:
                                cuSingola.b11 = "1";
                        } else if (lav.isSubordinato()) {
                                Subordinato sub = lav.getToSubordinato();
                                boolean b1 = sub.isIntermittente();
                                boolean b2 = Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), getAnnoDenuncia());

                                if ((b1 || b2) && ggDetraz != elpasedDay) {
                                        cuSingola.b11 = "4";
                                }
                        }

                        BigDecimal irpef_netta = pos_fisc_anno.getImpostanettaDovuta();
                        // Net tax due is clamped by AeUtils.toPositiveOrZero, so record 21 is
                        // never negative.
                        cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);
                        cuSingola.b22 = pos_fisc_anno._getAddizregionale();

                        // SEZ_RITENUTE

                        // Tot' accredito premio di risultato
                        final BigDecimal tot4523 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4523);
                        // Tot' prelievo premio di risultato
                        final BigDecimal tot4522 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4522);

                        // Yearly totals of the payslip elements with codes 4524 and 4525. They are
                        // added below to records 25 and 23 respectively.
                        final BigDecimal tot4524 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4524);
                        final BigDecimal tot4525 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4525);

                        // getPagatoDuranteAnno
                        List<Money> list2 = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, 12);
                        // The list comes from Irpef_Anno for the payments up to month 12. Index 2
                        // is used as the municipal advance paid and index 3 as the municipal
                        // balance paid.
                        Money addiz_com_anticipo_pagata = list2.get(2);
                        Money addiz_com_saldo_pagata = list2.get(3);

                        // Record 23 is the element at index 4 plus the 4525 total; record 25 is
                        // the balance paid plus the 4524 total.
                        cuSingola.b23 = MathUtils.sumWithNull(Money.toBigDecimal(list2.get(4)), tot4525);

                        cuSingola.b24 = tot4523; // (+) Tot' accredito premio di risultato
                        cuSingola.b25 = MathUtils.sumWithNull(Money.toBigDecimal(addiz_com_saldo_pagata), tot4524);

                        cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata);
                        cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();
                        cuSingola.b28 = tot4522;

                        // Add. Com. Anticipo Dovuta per l'anno successivo
                        Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia + 1);
                        // Record 29 reads the municipal advance due from the next year's position,
                        // fetched with getOrCreate for the tax year plus one.
                        if (pos_fisc_anno_succ != null) {
                                cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
                        }

                        // #########################################################

                        if (pos_fisc_anno != null) {
                                cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta(); // Imposta lorda
                                cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());
                                BigDecimal v367 = Money.getValue(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
                                BigDecimal v368 = pos_fisc_anno_detraz.getDetrazulteriore();
                                cuSingola.b367 = v367;
                                cuSingola.b368 = v368;
                                cuSingola.b369 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());
                                cuSingola.b374 = pos_fisc_anno_detraz.getDetrazSpettanti();
                                // Detractions are capped at the gross tax so record 375, gross
                                // minus detractions, is never negative. With gross 1,200 and
                                // detractions 1,500, b374 becomes 1,200 and b375 is 0. With
                                // detractions 900, b375 is 300.
                                if (cuSingola.b374 != null && cuSingola.b361 != null) {
                                        BigDecimal diff = MathUtils.subtractWithNull(cuSingola.b374, cuSingola.b361);
                                        if (MathUtils.isGreaterThanZero(diff)) {
                                                // Confronto x verificare che il campo b375 non diventi negativo
                                                cuSingola.b374 = cuSingola.b361; // in questo modo b375=0
                                        }
                                }
                                cuSingola.b375 = MathUtils.subtractWithNull(cuSingola.b361, cuSingola.b374);
                        }

                        // #########################################################

                        cuSingola.b449 = reddito;

                        // #########################################################

                        if (lav.isSubordinato()) {
                                // Employees get flag "1" plus income, days and the hire and end
                                // dates. Every other worker gets only flag "2" in record 718.
                                cuSingola.b718 = "1";
                                cuSingola.b719 = reddito;
                                cuSingola.b720 = null;
                                cuSingola.b721 = cuSingola.b6;
                                cuSingola.b722 = cuSingola.data_dal_assoluta;
                                cuSingola.b723 = cuSingola.cessato_in_anno_al;
                        } else {
                                cuSingola.b718 = "2";
                        }

                        // The bonus paid is the yearly total of payslip elements 1176 and 1177.
                        // The remaining bonus values are computed only when that total is
                        // positive; otherwise they stay null and record 724 is "2".
                        Money bonusErogato = CedolinoElemento.getTot(CedolinoElemento.getListPerAnno(lav, anno_denuncia, Arrays.asList(1176, 1177)));
                        Money bonusDovuto = null;
                        Money bonsuCongDebito = null;
                        Money bonusTot = null;
                        boolean isBonus = Money.isGreaterThanZero(bonusErogato);
                        if (isBonus) {

                                bonsuCongDebito = CedolinoElemento.getTot(CedolinoElemento.getListPerAnno(lav, anno_denuncia, Arrays.asList(4516)));

                                cuSingola.b724 = "1";

                                // Calcolare il bonus irpef dovuto nell'anno
                                bonusDovuto = getIrpefAltro(lav).calcBonus2025AnnoDovuto();

                                // Net bonus is paid minus the amount recovered through element
                                // 4516. Record 726 is due minus net: paid 600, recovered 100 and
                                // due 450 give net 500 and record 726 equal to -50.
                                bonusTot = Money.subtractWithNull(bonusErogato, bonsuCongDebito);

                        } else {
                                cuSingola.b724 = "2";
                        }
                        cuSingola.b725 = bonusErogato;
                        cuSingola.b726 = Money.subtractWithNull(bonusDovuto, bonusTot);
                        cuSingola.b727 = bonsuCongDebito;
                        cuSingola.b728 = null;

                        if (isParasubSportivo(lav)) { // Redditi percepiti da sportivi dilettanti
                                // Age is taken on January 1 of the tax year. Age 23 or more puts
                                // the income in record 784, younger in record 785.
                                int eta = lav.getToPersonafisica_2().getEta(DateUtils.getFirstDayOfTheYear(anno_denuncia));
                                if (eta >= 23) {
                                        cuSingola.b784 = reddito;
                                } else {
                                        cuSingola.b785 = reddito;
                                }
                                cuSingola.b786 = null;
                                cuSingola.b787 = cuSingola.b6;
                                cuSingola.b788 = cuSingola.data_dal_assoluta;
                                cuSingola.b789 = cuSingola.cessato_in_anno_al;
                                cuSingola.b790 = cuSingola.b10;
                        }

                } // pos_fisc_anno != null

        }

        private boolean isCuProvvisoria() {
                // A CU is provisional when the tax year equals the model year and is positive.
                // fetchData uses this only to choose the missing-income message.
                boolean b = (anno_denuncia == anno_modello) && (anno_denuncia > 0);
                return b;
        }

        /**
         * Computes the bonus due from the figures stored for the previous substitute: its work
         * days and net taxable income, passed to AltroRoot's custom-year calculation. It returns
         * null when no such record exists for the worker and year.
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
         * Asks AltroRoot, built for the worker's year, for the yearly bonus due and returns it as
         * a BigDecimal.
         */
        private BigDecimal calcBonunDovuto(Culavoratore cuLav) {
                Lavoratore lav = cuLav.getLavoratore();
                int anno = cuLav.getAnno();
                AltroRoot irpefAltro = AltroRoot.factory(lav, anno);
                Money dovuto = irpefAltro.calcBonusRenziAnnoDovuto(); // da controllare
                return dovuto.getValue();
        }

        /**
         * Returns true, after showing a warning that asks for fields 395 to 399, when a positive
         * credit from another employer is recorded for the worker's year. With no record or a zero
         * credit it returns false silently.
         */
        public static boolean verificaCreditoPrecSostituto(Culavoratore cuLav) {

                final Lavoratore lav = cuLav.getLavoratore();
                int anno = cuLav.getAnno();
                boolean bErorr = false;
                final String help = Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@assistenza.example).";
                Posizionefiscaleannopagato pagato = Posizionefiscaleannopagato.get(lav, anno);
                if (pagato != null) {
                        BigDecimal bd = pagato.getCreditorenzi();
                        if (MathUtils.isGreaterThanZero(bd)) {
                                bErorr = true;
                                String msg = "Attenzione se al lavoratore è sato erogato Bonus Irpef da altro datore di lavoro" + Consts.NEW_LINE + "(ovvero diverso dal sostituto " + "attuale) è necessario compilare i campi 395, 396, 397, 398, e 399." + help;
                                Global.showWarning(msg);
                        }
                }
                return bErorr;
        }

        // ###################################################

        @Override
        protected void clearData(Culavoratore culav) {
                // A fresh holder per worker ensures no b-field or date carries over from the
                // previous worker processed by this instance.
                cuSingola = new CuSingoloLav2026(this, culav);
        }

        // ###################################################

        /**
         * In base alle regole definite nella struttura dati CU, alcuni campi sono cumulabili e devono essere sommati.
         */
        private Map<AeRecordKey, String> aggregaDati() {
                // Empty unless more than one worker is grouped. It then sums every cumulable
                // record across workers under progressive 1, merges the UNIEMENS strings and
                // rewrites the date records. Days use integer sums, so 200 and 150 in record 6
                // give "350"; amounts use BigDecimal sums.
                Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();

                if (getCuLavoratori().size() > 1) {

                        for (Culavoratore culavoratore : getCuLavoratori()) {

                                // The cumulable definitions are reloaded from the database for
                                // each worker, then matched against that worker's stored rows.
                                List<Curecord> recordsDaSommare = getDaSommare();

                                List<Culavrecord> lavRecordsDaSommare = Culavrecord.filtertList(culavoratore, recordsDaSommare); // v_culavrecord
                                for (Culavrecord record : lavRecordsDaSommare) {
                                        culavoratore.getToLavoratore();
                                        int idSezione = record.getIdcusezione().intValue();
                                        int idRecord = record.getIdcurecord().intValue();
                                        AeRecordKey key = AeRecordKey.factoryKey(idSezione, idRecord, 1);
                                        String valorePrec = map.get(key);
                                        String valore = null;
                                        if (valorePrec == null) {
                                                valore = record.getValore();
                                        } else {

                                                String valore0 = record.getValore();
                                                // A value with a slash is only logged as a warning;
                                                // the sum below still runs on it.
                                                if (valore0 != null && valore0.indexOf("/") > 0) {
                                                        // TODO registrare un anno fiscale diverso per ogni lavoratore?
                                                        LOGGER.log(Level.WARNING, "Campo speciale da non sommare : " + key + " => " + valore0);
                                                }

                                                // Records 6 and 7 of SEZ_DATI_FISC_REDDITI hold day
                                                // counts and are added as integers; every other
                                                // cumulable record is added as a decimal amount.
                                                if (idSezione == SEZ_DATI_FISC_REDDITI && (idRecord == 6 || idRecord == 7)) {
                                                        valore = Cu.sumInteger(valore0, valorePrec);
                                                } else {
                                                        valore = Cu.sumBigDecimal(valore0, valorePrec);
                                                }
                                        }

                                        map.put(key, valore);
                                }
                        }

                        // Dates are written last, so the aggregated dates overwrite whatever the
                        // earlier steps left under the same keys.
                        map = mergeUniemensData(map);

                        map = aggiornaMappaConDateAggregate(map);

                }

                return map;

        }

        /**
         * Folds each worker's stored month strings into the map: exclusion records 8 and 50 with
         * AND, inclusion record 38 with OR. A worker without a given record leaves the map value
         * untouched. If any worker has record 7, the aggregate is marked as covering all months.
         */
        private Map<AeRecordKey, String> mergeUniemensData(Map<AeRecordKey, String> map) {
                boolean tuttiMesi = false;
                for (Culavoratore culavoratore : getCuLavoratori()) {
                        if (Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1_SUB, RECORD_CB_7)) != null) {
                                tuttiMesi = true;
                        }

                        AeRecordKey key1 = AeRecordKey.factoryKey(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, 1);
                        // The current map values are read at the start of each pass, so every
                        // worker's string merges with the result of the workers before it.
                        String v1 = map.get(key1);

                        AeRecordKey key2 = AeRecordKey.factoryKey(SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38, 1);
                        String v2 = map.get(key2);

                        AeRecordKey key3 = AeRecordKey.factoryKey(SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50, 1);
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
                        // Record 8 is removed so only record 7 remains. createMap also skips the
                        // per-worker record 8 through its escluso8 test.
                        map.put(AeRecordKey.factoryKey(SEZ_INPS1_SUB, RECORD_CB_7, 1), "1");
                        map.remove(AeRecordKey.factoryKey(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, 1));
                }
                return map;
        }

        /**
         * Combines two month strings character by character for the first 12 positions; either
         * string may be null, in which case the other is returned. With inclusione false a month
         * is '1' only when both are '1'. With true it is '1' when either is: "110000000000" and
         * "100000000000" give "100000000000" or "110000000000". Each non-null string needs at
         * least 12 characters.
         */
        private String mergeUniemensString(String s1, String s2, boolean inclusione) {

                StringBuilder builder = new StringBuilder();

                if (s1 == null) {
                        return s2;
                }
                if (s2 == null) {
                        return s1;
                }

                char c1;
                char c2;

                for (int i = 0; i < 12; i++) {

                        c1 = s1.charAt(i);
                        c2 = s2.charAt(i);
                        String value = null;
                        if (c1 == '1' && c2 == '0' || c1 == '0' && c2 == '1') {
                                if (inclusione) {
                                        value = "1";
                                } else {
                                        value = "0";
                                }
                        } else if (c1 == '1') {
                                value = "1";
                        } else { // tutti zero
                                value = "0";
                        }
                        builder.append(value);
                }

                return builder.toString();
        }

        /*
         * Anche i campi data possono essere aggregati in caso di lavoratori sommati.
         */
        private Map<AeRecordKey, String> aggiornaMappaConDateAggregate(Map<AeRecordKey, String> map) {

                // Recomputes cuSingola's dates across all workers before they are formatted into
                // the map below.
                aggregaDate(); // Aggiorna cuSingola

                // ## SEZ DATI FIS REDDITI ################################################################################

                int progressivo = 1;

                AeRecordKey key2 = AeRecordKey.factoryKey(SEZ_DATI_FISC_REDDITI, 8, progressivo);
                // Record 8 gets the earliest absolute hire date and record 9 the latest in-year
                // end, both formatted as dd/MM/yyyy.
                map.put(key2, DateUtils.date2String(cuSingola.data_dal_assoluta, "dd/MM/yyyy"));

                AeRecordKey key3 = AeRecordKey.factoryKey(SEZ_DATI_FISC_REDDITI, 9, progressivo);
                map.put(key3, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));

                Culavoratore firstCu = getFirstCuLavoratore();

                Lavoratore lavFirstCu = firstCu.getLavoratore();

                // The INAIL dates are added only when the first worker needs INAIL data. They use
                // the in-year pair, which setDefaultDate fills with year bounds when no date was
                // found.
                if (isPrevistaCompilazioneInail(lavFirstCu)) {
                        AeRecordKey key4 = AeRecordKey.factoryKey(SEZ_DATI_INAIL, RECORD_GM_93, progressivo);
                        String valueDal = DateUtils.date2String(cuSingola.data_dal_in_anno, "dd/MM/yyyy");
                        map.put(key4, valueDal);

                        AeRecordKey key5 = AeRecordKey.factoryKey(SEZ_DATI_INAIL, RECORD_GM_94, progressivo);
                        String valueAl = DateUtils.date2String(cuSingola.data_al_in_anno, "dd/MM/yyyy");
                        map.put(key5, valueAl);
                }

                // ###################

                return map;
        }

        // ###################################################

        @Override
        public Map<AeRecordKey, String> createMap() {

                Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();

                // The aggregated values are placed first. The loop below adds a stored row only
                // when its key is still missing, so aggregated values win, and for non-summed
                // records the first worker's value is kept.
                map = aggregaDati();

                int progressivoModulo = 1;

                List<Culavoratore> lavoratori = getCuLavoratori();
                for (Culavoratore culavoratore : lavoratori) {

                        List<Culavrecord> cuRecords = Culavrecord.getList(culavoratore);
                        for (Culavrecord record : cuRecords) {

                                Short idSezione = record.getIdcusezione();
                                Short idRecord = record.getIdcurecord();

                                if (idSezione != null && idRecord != null) {

                                        // Every key uses module 1, so rows from all workers
                                        // collapse into a single module.
                                        AeRecordKey key = AeRecordKey.factoryKey(idSezione.shortValue(), idRecord.shortValue(), progressivoModulo);
                                        String value = map.get(key);
                                        // When the aggregate says all months are covered (record 7
                                        // equal to "1"), the per-worker record 8 is not copied
                                        // back.
                                        boolean escluso8 = (idSezione.intValue() == SEZ_INPS1_SUB) && (idRecord.intValue() == RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8) && "1".equals(map.get(AeRecordKey.factoryKey(SEZ_INPS1_SUB, RECORD_CB_7, progressivoModulo)));
                                        // Il record 1 della sezione ANNOTAZIONI viene escluso
                                        if (value == null && !escluso8 && (record.getIdcurecord().intValue() != RECORD_PRIMO_ANNOTAZ || record.getIdcusezione().shortValue() != SEZ_ANNOTAZIONI)) {
                                                String value2 = record.getValore();
                                                map.put(key, value2);
                                        }
                                } else {
                                        // A stored row without a section or record id stops the
                                        // whole map build with a RuntimeException.
                                        throw new RuntimeException("Situazione imprevista: idSezione: " + idSezione + "idRecord: " + idRecord);
                                }
                        }
                }

                return map;
        }

        // ###################################################

        @Override
        protected ICuSingoloLav getCuSingola() {
                return cuSingola;
        }

        @Override
        public int fromKeyToIdRecord(String key) {

                // The key layout is read by position: characters 0-1 are the quadro, 0-2 the
                // prefix and 5-7 the record code, so a key needs at least 8 characters and a
                // numeric code. For example, "DB600A07" becomes "DB600007" through the 'A'
                // replacement, its code is read from characters 4-7, and the result is 7.
                String quadro = key.subSequence(0, 2).toString();
                String prefix = key.subSequence(0, 3).toString();
                String code = key.subSequence(5, 8).toString();

                if (prefix.equals("DB6")) {
                        // The replacement changes every 'A' (or 'B') in the key, not only the one
                        // in the code. The code is then re-read from four characters starting at
                        // index 4.
                        if (code.equals("A07")) {// record A07 di DB600
                                key = key.replace("A", "0");
                        } else if (code.equals("B07")) {// record B07 di DB600
                                key = key.replace("B", "0");
                        }
                        code = key.subSequence(4, 8).toString();
                } else if (quadro.equals("DC")) {
                        // For DC keys the codes A13 and B13 both map to record 13; other codes are
                        // parsed directly.
                        if (code.equals("A13") || code.equals("B13")) {
                                code = "013";
                        }
                }

                int idRecord = Integer.parseInt(code);
                return idRecord;
        }

        @Override
        public int fromKeyToIdSezione(String key) {

                // Maps a key to its section. Any key starting with DB6 goes to SEZ_DATI_CONIUGE,
                // and DB and DC keys are placed by record id range. Every DF key goes to SEZ_TFR,
                // and any other prefix returns 0. fromKeyToIdRecord runs first for every key, so a
                // DF key must also parse.
                String prefix = key.subSequence(0, 3).toString();

                int idcurecord = fromKeyToIdRecord(key); // attenzione alle prestazioni

                if (prefix.equals("DB6")) {
                        return SEZ_DATI_CONIUGE;
                }

                String quadro = prefix.subSequence(0, 2).toString();
                switch (quadro) {
                case "DB":
                        // Each branch checks an upper bound in ascending order. A DB key with
                        // record 367 fails every test below 411 and lands in SEZ_DETRAZ_E_CREDITI.
                        // Any record above 780 reaches SEZ_REDDITI_SPORT.
                        if (idcurecord < 5) {
                                return SEZ_DATI_FIS_DICH_REDDITI;
                        } else if (idcurecord < 21) {
                                return SEZ_DATI_FISC_REDDITI;
                        } else if (idcurecord < 54) {
                                return SEZ_RITENUTE;
                        } else if (idcurecord < 263) {
                                return SEZ_730_DICHIARANTE;
                        } else if (idcurecord < 341) {
                                return SEZ_730_CONIUGE;
                        } else if (idcurecord < 361) {
                                return SEZ_ONERI_DETRAIB;
                        } else if (idcurecord < 411) {
                                return SEZ_DETRAZ_E_CREDITI;
                        } else if (idcurecord < 431) {
                                return SEZ_PREV_COMPL;
                        } else if (idcurecord < 449) {
                                return SEZ_ONERI_DEDUC;
                        } else if (idcurecord < 481) {
                                return SEZ_ALTRI_DATI;
                        } else if (idcurecord < 511) {
                                return SEZ_REDDITI_RIT;
                        } else if (idcurecord < 531) {
                                return SEZ_COMP_ANNI_PREC;
                        } else if (idcurecord < 571) {
                                return SEZ_CONGUAGLI;
                        } else if (idcurecord < 651) {
                                return SEZ_SOMME_EROG_PREMI;
                        } else if (idcurecord < 677) {
                                return SEZ_SOMME_ASSOGGET;
                        } else if (idcurecord < 701) {
                                return SEZ_DATI_CONIUGE;
                        } else if (idcurecord < 718) {
                                return SEZ_RIMBORSI;
                        } else if (idcurecord < 761) {
                                return SEZ_SOMMA_NON_CONCORRE;
                        } else if (idcurecord < 771) {
                                return SEZ_COMPENSO_CAMPIONE_ITALIA;
                        } else if (idcurecord < 781) {
                                return SEZ_REDDITI_CAMPIONE_ITALIA;
                        } else if (idcurecord > 780) {
                                return SEZ_REDDITI_SPORT;
                        }
                        break;
                case "DC":
                        // The same scheme for DC keys: record 7 is SEZ_INPS1_SUB, 50 is
                        // SEZ_INPS3_PARA, 95 is SEZ_DATI_INAIL, and 818 falls past 800 into
                        // SEZ_TFR.
                        if (idcurecord < 9) {
                                return SEZ_INPS1_SUB;
                        } else if (idcurecord < 45) {
                                return SEZ_INPS2_PA;
                        } else if (idcurecord < 53) {
                                return SEZ_INPS3_PARA;
                        } else if (idcurecord < 65) {
                                return SEZ_INPS3_BIS;
                        } else if (idcurecord < 76) {
                                return SEZ_INPS3_TER;
                        } else if (idcurecord < 79) {
                                return SEZ_INPS4_SOCIOCOOP;
                        } else if (idcurecord < 91) {
                                return SEZ_INPS5_ALTRI_ENTI;
                        } else if (idcurecord < 801) {
                                return SEZ_DATI_INAIL;
                        } else if (idcurecord > 800) {
                                return SEZ_TFR;
                        }
                        break;
                case "DF":
                        return SEZ_TFR;
                }

                return 0;
        }

}
