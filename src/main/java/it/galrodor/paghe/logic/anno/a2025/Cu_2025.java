package it.galrodor.paghe.logic.anno.a2025;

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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Cu_2025 extends Cu  {
	
	private static final Logger LOGGER = Logger.getLogger(Cu_2025.class.getName());

	public Cu_2025() {
		super();
	}

	@Override
	public String toString() {
		return "CU 2025";
	}

	public final static int SEZ_DATI_FIS_DICH_REDDITI   = 1; // 26 record
	public final static int SEZ_DATI_FISC_REDDITI       = 2; // 7 record -> Irpef scaglioni
	public final static int SEZ_RITENUTE                = 3; // 10 record
	public final static int SEZ_730_DICHIARANTE         = 4; // 27 record
	public final static int SEZ_ASSIST_FISC_SOSPESA     = 5; // 10 record -> non usare
	public final static int SEZ_730_CONIUGE             = 6; // 18 record
	public final static int SEZ_ONERI_DETRAIB           = 7; // 15 record -> non usare
	public final static int SEZ_DETRAZ_E_CREDITI        = 8; // 15 record
	public final static int SEZ_PREV_COMPL              = 9; // 50 record
	public final static int SEZ_ONERI_DEDUC             = 10; // 6 record
	public final static int SEZ_ALTRI_DATI              = 11; // 2 record
	public final static int SEZ_REDDITI_RIT             = 12; // 13 record
	public final static int SEZ_COMP_ANNI_PREC          = 13; // 60 record -> non usare
	public final static int SEZ_CONGUAGLI               = 14; // 24 record
	public final static int SEZ_SOMME_EROG_PREMI        = 15; // 14 record
	public final static int SEZ_SOMME_ASSOGGET          = 16; // 6 record -> non usare
	public final static int SEZ_CASI_PARTICOLARI        = 17; // 8 record -> non usare
	public final static int SEZ_DATI_CONIUGE            = 18; // 12 record -> non usare
	public final static int SEZ_RIMBORSI                = 19; // 5 record -> non usare
	public final static int SEZ_INDENNITA_TREDIC        = 20; // 4 record
	public final static int SEZ_PART_REDDIT             = 21; // 6 record
	public final static int SEZ_COMPENSO_CAMPIONE_ITALIA= 22; // 4 record -> non usare
	public final static int SEZ_REDDITI_CAMPIONE_ITALIA = 23; // 4 record -> non usare
	public final static int SEZ_REDDITI_SPORT           = 24; // 3 record -> non usare
	public final static int SEZ_ASSEGNO_UNICO           = 25; // 7 record -> non usare

	public final static int SEZ_INPS1_SUB               = 26; // 53 record
	public final static int SEZ_INPS2_PA                = 27; // 35 record
	public final static int SEZ_INPS3_PARA              = 28; // 50 record
	public final static int SEZ_INPS3_BIS               = 29; // 21 record -> non usare
	public final static int SEZ_INPS3_TER               = 30; // 14 record -> non usare
	public final static int SEZ_INPS4_SOCIOCOOP         = 31; // 3 record
	public final static int SEZ_INPS5_ALTRI_ENTI        = 32; // 2 record -> non usare

	public final static int SEZ_DATI_INAIL              = 33; // 6 record
	public final static int SEZ_TFR                     = 34; // 144 record
	public final static int SEZ_ANNOTAZIONI             = 35; // 2 record

	// > Sez. 1 – Dati fiscali e Dichiarazione dei Redditi -----------------------------------------------------------------------------------------------------------------
	public final static int RECORD_74					= 74;  // "PRODOTTO SALUTE" presso il SSN
	public final static int RECORD_75					= 75;  // "PRODOTTO SANITARIO" 

	// > Mensile GEST.MENS ------------------------------------------------------------------------------------------------------------------------------------------------
	public final static int RECORD_GM_93				= 93;  // Data protocollo irrevocabilità opzione (Lav autonomo)
	public final static int RECORD_GM_94				= 94;  // N° protocollo irrevocabilità opzione (Lav autonomo)

	// > Annuale ----------------------------------------------------------------------------------------------------------------------------------------------------------
	public final static int RECORD_AM_489 				= 489; // Istituto di previdenza
	public final static int RECORD_AM_820 				= 820; // Ex-feriè - Totale retribuzione annua
	public final static int RECORD_AM_821 				= 821; // Ex-feriè - Indennità sostitutiva ferie non godute (non "eleggibile")
	public final static int RECORD_AM_822				= 822; // Ex-feriè - N° gg residuo
	public final static int RECORD_AM_835 				= 835; // Ex-festività - Indennità sostitutiva ex-festività non godute (non "eleggibile")
	public final static int RECORD_AM_836				= 836; // Ex-festività - N° gg residuo
	public final static int RECORD_AM_837				= 837; // Ex-festività - Retribuzione base
	public final static int RECORD_AM_857 				= 857; // Permessi - Totale retribuzione annua
	public final static int RECORD_AM_858				= 858; // Permessi - Indennità sostitutiva ex-permessi non godute (non "eleggibile")
	public final static int RECORD_AM_859 				= 859; // Permessi - N° ore residuo
	public final static int RECORD_AM_875				= 875; // Data fine rapporto di lavoro
	public final static int RECORD_AM_883				= 883; // Indennità TFR non corrisposta
	// Da quette date non compilabili nula
	// >>> record 425, 483, 824, 839, 860, 875 inviabili solo con la quattordicesima)
	// >>> 425 data assunzione (inviabile solo per pensionati che hanno assunto >= 01/01/2006)
	// >>> 483 data inizio rapporto di lavoro
	// >>> 824 data fine periodo per il quale si richiede la valorizzazione delle "ferie - Retribuzione base"
	// >>> 860 data fine periodo - Permessi
	public final static int RECORD_DATA_8 				= 8;   // Dipendenti - Data ultima retribuzione
	public final static int RECORD_DATA_9 				= 9;   // Dipendenti - Data efficacia da "Tempo determinato" a "Tempo indeterminato"
	public final static int RECORD_DATA_415 			= 415; // Collaboratori coord. continuativa / economica - Data ultimo pagamento
	public final static int RECORD_DATA_493 			= 493; // Parasubordinati puri - Data inizio contratto di lavoro continuativo diverso da quello con cui aver richiesto per la prima volta l
	public final static int RECORD_DATA_494 			= 494; // Parasubordinati puri - Data fine contratto 
	public final static int RECORD_DATA_814 			= 814; // "Altre somme" (tranne ferie/ex-festività): data di competenza
	public final static int RECORD_DATA_815 			= 815; // "Altre somme" (tranne ferie/ex-festività): data del pagamento.
	public final static int RECORD_CLAUSOLA_896 		= 896; // requisiti per essere “lavoratore dipendente” ma operante presso l’estero
	public final static int RECORD_CLAUSOLA_897 		= 897; // data di inizio del periodo di 12 mesi soprincitato


	public final static int RECORD_CB_10 				= 10;  // Rapporto di lavoro

	public final static int RECORD_CB_52 				= 52;  // Dichiarati fiscali - Dichiarati fiscali : si riferisce al valore "anno_modello" di lavoratori che sono stati soggetti, nell'anno di denuncia, a trattenute di almeno IRPEF LORDA, ADD. REG., ADD. COM. 
	public final static int RECORD_CB_123 				= 123; // 123 - Per i dipendenti: si riferisce all'anno di modello se l'imponibile IRPEF (o reddito di pensione) dell'anno di modello è >= 0.
	public final static int RECORD_CB_128 				= 128; // Per i collaboratori coord. continuativa / economica: si riferisce all'anno di modello se l'imponibile IRPEF (o reddito di pensione) dell'anno di modello è >= 0.
	public final static int RECORD_CB_323 				= 323; // Canone/corrispettivo CO dell'anno di modello, se esiste almeno un contratto CO per il lavoratore in tale anno.
	public final static int RECORD_CB_328 				= 328; // Personale inquadrato con CCNL specifico:  - Sezione 2 – Redditi sostituto corrente (Datore di lavoro corrente): si riferisce all'anno di modello se l'imponibile IRPEF (o reddito di pensione) dell'anno di modello è >= 0.
	public final static int RECORD_CB_472 				= 472;  // Valorizzato come '1' se in almeno un mese dell'anno c'è una riga uniemensposizione con tipo uniemens.idtipo = 'M'
	public final static int RECORD_CB_706 				= 706;  // Valorizzato come '1' se in almeno un mese dell'anno c'è una rga uniemensposizione con tipo uniemens.idtipo = 'D'
	public final static int RECORD_CB_713				= 713;  // Periodi di familiari a carico dell'anno di modello, inclusi per 1/2.

	public final static int RECORD_CB_2 				= 2;   // Compare solo se almeno un rigo REFICHE ha minuten = 60 (cioè se nell'anno di modello sono state eseguite meno di 60 ore di assenza ingiustificata)
	public final static int RECORD_CB_3 				= 3;   // compare soloo se, fornendo la ditta i dati anagrafici, uno dei seguenti campi ha valore nullo: 27 - Comune di nascita; 28 - Stato di nascita; 29 - Comune di residenza; 30 - Stato di residenza.
	public final static int RECORD_CB_76				= 96; 
	public final static int RECORD_CB_682 				= 682; // Compare solo se il rapporto di lavoro è su 3 o più mesi nell'anno di modello ed esiste almeno un periodo di assunzione con una posizionesubordinato.idgestionenew in 15 o 23 (lavoro domestico), per la quale è stato ripartito l'imponibile in modalità automatica (checkautoripartizionegest = 1)
	public final static int RECORD_CB_818 				= 818;  // Compare solo se non c'è nessuna uniemensposizione con mcod = m articolo 53bis
	public final static int RECORD_CB_854 				= 854; // In questa procedura non si gestisce il particolare CCNL
	public final static int RECORD_CB_855 				= 855;
	public final static int RECORD_CB_889 				= 889;  // In questa procedura non si gestisce il particolare CCNL
	public final static int RECORD_CB_895 				= 895;

	public final static int RECORD_CB_7 				= 7;   // Mesi di assenza obbligatoria dal lavoro
	public final static int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8 = 8;   // 	Compare solo se c'è un rigo UNIEMENSANNUO con IdUniEmensTipo = M, anno di modello tra gli anni della riga, idinpsgestesclusioni = 8,31
	public final static int RECORD_CB_49 				= 49;  // Compare solo se il rapporto di lavoro è su 2 o più mesi nell'anno di modello
	public final static int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50 = 50;  // Compare solo se c'è un rigo UNIEMENSANNUO con IdUniEmensTipo = M, anno di modello tra gli anni della riga, idinpsgestesclusioni = 12,13
	public final static int RECORD_CB_59 				= 59;  // 	Compare solo se il rapporto di lavoro è su 2 o più mesi nell'anno di modello
	public final static int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_60 = 60;  // 	Compare solo se c'è un rigo UNIEMENSANNUO con IdUniEmensTipo = M, anno di modello tra gli anni della riga, idinpsgestesclusioni = 6
	public final static int RECORD_CB_69 				= 69;  // 	Compare solo se il rapporto di lavoro è su 2 o più mesi nell'anno di modello
	public final static int RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_70 = 70;  // 	Compare solo se c'è un rigo UNIEMENSANNUO con IdUniEmensTipo = M, anno di modello tra gli anni della riga, idinpsgestesclusioni = 7,29

	public final static int RECORD_CB_37 				= 37;  //     Compare solo se il rapporto di lavoro è non è su tutti i 12 mesi dell'anno di modello (in tal caso si riempiono i record a partire da 38, impostando il valore a 1 se il lavoratore non ha alcuna riga in uniemens posizioni per quel mese)
	public final static int RECORD_CB_SINGOLI_MESI_38				= 38; // Compare solo se il rapporto di lavoro è su 2 o più mesi nell'anno di modello
	public final static int RECORD_CB_SINGOLI_MESI_40				= 40; 
	public final static int RECORD_CB_SINGOLI_MESI_44				= 44;


	public final static int RECORD_PRIMO_ANNOTAZ        = 1;
	public final static int RECORD_ULTIMO_PG_11_SEZ_TFR     = 873;
	public final static int RECORD_ULTIMO_PG_6      = 526;


	// Dati da CAYENNE -----------------------------------------------------------------------------------------------------------------------------------------------------

	private final static int RECORD_DATIFISCALI_6 = 6; 
	private final static int RECORD_DATIFISCALI_7 = 7; 

	public CuSingoloLav2025 cuSingola = null;

	/**
	 * Lists the record definitions whose values get summed across relationships: fiscal ids
	 * restricted to sections 1-23, and INPS/TFR ids restricted to sections 26-34. The section
	 * bounds matter because the same record id can exist in more than one section.
	 */
	public List<Curecord> getDaSommare() {
		int annoModello = getAnnoModello();
		List<Curecord> daSommare = new ArrayList<Curecord>();
		int[] array2025Fisc = { 1,2,4,6,7,13,14,21,22,25,26,27,29,61,62,63,64,71,72,73,74,81,82,83,84,91,92,93,94,121,122,124,126,127,141,361,362,364,367,369,374,375,391,392,393,394,395,396,398,399,400,513,742};
		String query = new StringBuilder().append("SELECT * FROM CURECORD WHERE ANNO = ").append(annoModello).append(" AND IDCURECORD IN ( ") //
				.append(StringUtils.list2Csv(ListUtils.intArrayToList(array2025Fisc)))
				.append(") AND (IDCUSEZIONE >= ").append(SEZ_DATI_FIS_DICH_REDDITI).append(" AND IDCUSEZIONE <= ").append(SEZ_REDDITI_CAMPIONE_ITALIA).append(")").toString();
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query);
		List<Curecord> list1a = CayennePoConnection.performQuery(selectQuery);

		int[] array2025Inps = { 4,5,6,43,44,45,46,801,802,803,804,809,810,813};
		String query2 = new StringBuilder().append("SELECT * FROM CURECORD WHERE ANNO = ").append(annoModello).append(" AND IDCURECORD IN ( ") //
				.append(StringUtils.list2Csv(ListUtils.intArrayToList(array2025Inps)))
				.append(") AND (IDCUSEZIONE >= ").append(SEZ_INPS1_SUB).append(" AND IDCUSEZIONE <= ").append(SEZ_TFR).append(")").toString();
		SQLTemplate selectQuery2 = new SQLTemplate(Curecord.class, query2);
		List<Curecord> list1b = CayennePoConnection.performQuery(selectQuery2);

		daSommare = ListUtils.merge(list1a, list1b);
		return daSommare;
	}



	private void createInail(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLav);
		String qualificaInail = profiloInail.getIdinailqualificacu();
		createRecords(SEZ_DATI_INAIL, 91, qualificaInail, cuLav);
		String inailPat = lav.getInailcod();
		inailPat = ExportTextFormat.clean(inailPat);
		String patValue = inailPat;
		// A PAT of the wrong length only raises a warning (or an exception in batch mode,
		// depending on Global); in the first case the value is still written to record 92
		// unchanged.
		if ((inailPat != null) && (inailPat.length() != 11)) {
			String str = "Pat errata per il lavoratore " + lav + Consts.NEW_LINE + "Il valore deve avere lunghezza " + 11 + " (9 caratteri + 2 di controllo).";
			Global.showWarningOrException(str, this.isBatchMode());
		}
		createRecords(SEZ_DATI_INAIL, 92, patValue, cuLav);
		// Records 93/94 use the raw in-year hire and termination dates, which stay null when no
		// date falls within the year; setDefaultDate fills only the data_*_in_anno copies, so
		// these records are then skipped.
		if (cuSingola.assunto_in_anno_dal != null) {
			createRecords(SEZ_DATI_INAIL, 93, cuSingola.assunto_in_anno_dal, cuLav);
		}
		if (cuSingola.cessato_in_anno_al != null) {
			createRecords(SEZ_DATI_INAIL, 94, cuSingola.cessato_in_anno_al, cuLav);
		}
		String inailCodComune = Comune.getCodCatastale( Comune.getFromId(lav.getIdcomunedilavoro()) );
		createRecords(SEZ_DATI_INAIL, 95, inailCodComune,	cuLav);
	}

	@Override
	protected void initData(Culavoratore culav) {
		Lavoratore lav = culav.getLavoratore();
		initPagina1(lav);
		// Date comricevute	
		cuSingola.data_dal_assoluta = lav.getAssunzionedata();
		// The assunto/cessato fields and the data_*_in_anno fields start with the same value; only
		// the latter get year-boundary defaults in setDefaultDate.
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = AeUtils.getDataDal(lav, getAnnoDenuncia());
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = AeUtils.getDataAl(lav, getAnnoDenuncia());
		setDefaultDate();
	}

	private void aggregaDate() {
		Lavoratore lav = getFirstLavoratore();
		// Page 1 is initialised from the first worker before the loop; the loop then creates
		// cuSingola only when it is still null.
		initPagina1(lav); // questo metodo deve essere richiamato prima del ciclo
		// Date comricevute	
		List<Culavoratore> cuLavList = this.getCuLavoratori();
		List<Date> dateAssunzioni = new ArrayList<>();
		List<Date> dateCessazioni = new ArrayList<>();
		for (Culavoratore cuLav : cuLavList) {
			if (cuSingola == null) {
				cuSingola = new CuSingoloLav2025(this, cuLav);
			}
			Lavoratore lavSel = cuLav.getLavoratore();
			final Date dataAssunz = lavSel.getAssunzionedata();
			// Keeps the earliest hire date among all relationships; a null date never replaces one
			// already found.
			if ((cuSingola.data_dal_assoluta == null) || ((dataAssunz != null) && (dataAssunz.compareTo(cuSingola.data_dal_assoluta) < 0))) {
				cuSingola.data_dal_assoluta = dataAssunz;
			}
			final Date _assunto_in_anno_dal = AeUtils.getDataDal(lavSel, getAnnoDenuncia());
			final Date _cessato_in_anno_al = AeUtils.getDataAl(lavSel, getAnnoDenuncia());
			dateAssunzioni.add(_assunto_in_anno_dal);
			dateCessazioni.add(_cessato_in_anno_al);
		}
		// Over all relationships the in-year period runs from the earliest start to the latest
		// end.
		cuSingola.assunto_in_anno_dal = cuSingola.data_dal_in_anno = DateUtils.getLessRecentDate(dateAssunzioni);
		cuSingola.cessato_in_anno_al = cuSingola.data_al_in_anno = DateUtils.getMostRecentDate(dateCessazioni);
		setDefaultDate();
	}

	/**
	 * A null start or end in the year means the relationship covers that year boundary, so 1
	 * January and 31 December of the reporting year are used.
	 */
	private void setDefaultDate() {
		if (cuSingola.data_dal_in_anno == null) {
			cuSingola.data_dal_in_anno = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		if (cuSingola.data_al_in_anno == null) {
			cuSingola.data_al_in_anno = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}
	}

	private void initUniemens(Culavoratore cuLav) {
		Lavoratore lav = cuLav.getLavoratore();
		String esclusioneMesi = "";
		String inclusioneMesi = "";
		// TODO Per i lavoratori che sono stati in forza solo durante alcuni mesi dell'anno, devono essere ignorati i mesi durante i quali non erano in forza.
		// TODO Per i lavoratori che sono stati in forza durante alcuni mesi dell'anno, per i mesi di cui non ci sono i dati nei cu_moduli ma ci sono in Uniemensposizione, si collega un modulo PosizioneMensile 
		// o si chiede all'utente di inserirne uno (Se non esistono i dati di Uniemensposizione li mette come non usa)
		// TODO Per i lavoratori che non sono stati mai in forza, non si crea il quadro.
		// TODO Off-line vedere bene come lavorano i programmi -> caso limite.
		for (int mese = 1; mese <= 12; mese++) {
			// Default for a month with no Uniemens position: excluded in the exclusion mask, not
			// included in the inclusion mask. The two masks are always bitwise complements, e.g.
			// exclusion "000011111111" pairs with inclusion "111100000000".
			String flagInclusioneMesi = "0";
			String flagEsclusione = "1";
			final boolean bUniemens = UniemensPosizione.exists(lav, mese, this.anno_denuncia);
			if (bUniemens) {
				flagEsclusione = "0";
				flagInclusioneMesi = "1";
			}
			esclusioneMesi += flagEsclusione;
			inclusioneMesi += flagInclusioneMesi;
		}
		// Every month had a Uniemens position, so a single "all twelve months" flag (7, 37 or 49)
		// is written instead of a monthly mask.
		if ((esclusioneMesi.equals("000000000000")) || (esclusioneMesi.equals("0"))) { // compilare tutti i dodici mesi (campo 7 per i dipendenti)
			if (lav.isSubordinato()) {
				String valore7 = "1";
				createRecords(SEZ_INPS1_SUB, 7, valore7, cuLav);
				if (lav.getToImpresa_2().isGestioneExInpdap()) { // Gruppo facoltativo per i dipendenti, straordinario per i collaboratori.
					String valore37 = "1";
					createRecords(SEZ_INPS2_PA, 37, valore37, cuLav);
				}
			} else { // lav.isParasubordinato()
				String valore49 = "1";
				createRecords(SEZ_INPS3_PARA, 49, valore49, cuLav);
			}
		} else {// verifica i singoli mesi (campi 8 e 38 per i dipendenti, 50 per i collaboratori)
			// The exclusion mask goes to records 8/50 and the inclusion mask to record 38 of the
			// public-administration section.
			if (lav.isSubordinato()) { 
				createRecords(SEZ_INPS1_SUB, 8, esclusioneMesi, cuLav);
				// Gruppo facoltativo per i dipendenti, straordinario per i collaboratori.
				if (lav.getToImpresa_2().isGestioneExInpdap()) { 
					createRecords(SEZ_INPS2_PA, 38, inclusioneMesi, cuLav);
				}
			} else { // lav.isParasubordinato()
				createRecords(SEZ_INPS3_PARA, 50, esclusioneMesi, cuLav);
			}
		}
	}

	/**
	 * Writes the "AI" free-text annotation with period, qualification or contract type, and
	 * amount, and commits it at once. A worker who is neither subordinate nor parasubordinate
	 * stops the process.
	 */
	private void initAI(Culavoratore cuLav, BigDecimal reddito) {
		final String aiTextPrefix = "Informazioni relative al reddito/i certificato/i:";
		String strAi = aiTextPrefix + Consts.NEW_LINE;
		String para_tipo_rapporto = "";
		String sub_q1 = "";
		String sub_q3 = "";
		Lavoratore l = cuLav.getLavoratore();
		if (l.isSubordinato()) {
			Subordinato sub = l.getToSubordinato();
			sub_q1 = sub.getToInpsQualifica1().getDescrizione();
			InpsQualifica3 q3 = sub.getToInpsQualifica3();
			if (q3 != null) {
				sub_q3 = q3.getDescrizione(); // Campo non sempre compilato  
			}
		} else if (l.isParasubordinato()) {
			Parasubordinato para = l.getToParasubordinato();
			para_tipo_rapporto = para.getToInpsTiporapporto().getDescrizione();
		} else {
			throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");
		}
		Date dal = l.getAssunzionedata();
		// A hire or termination date outside the reporting year is replaced by the year boundary,
		// so the printed period never leaves the year.
		if ((dal == null) || (DateUtils.getYear(dal) != getAnnoDenuncia()))  {
			dal = DateUtils.getFirstDayOfTheYearDate(getAnnoDenuncia());
		}
		Date al = l.getCessazionedata();
		if ((al == null) || (DateUtils.getYear(al) != getAnnoDenuncia()) ) {
			al = DateUtils.getLastDayOfTheYearDate(getAnnoDenuncia());
		}
		final String dalStr = DateUtils.date2String(dal);
		final String alStr = DateUtils.date2String(al);
		strAi += ("") + ("Periodo di lavoro ");
		strAi += ("dal " + dalStr + " al " + alStr + Consts.NEW_LINE);
		if (l.isSubordinato()) {
			strAi += ("") + ("Qualifica: \"" + sub_q1 + "\", \""+ sub_q3 + "\"" + Consts.NEW_LINE);
		} else { // lav.isParasubordinato()
			strAi += ("") + ("Tipologia: \"" + para_tipo_rapporto + "\""  + Consts.NEW_LINE);
		}

		// The amount is printed as given; when reddito is null the text reads "EUR null".
		strAi += ("") + ("Importo: EUR " + reddito + Consts.NEW_LINE);

		Cuannotazione annotaz = Cuannotazione.get(getAnnoModello(), "AI");
		Culavannotaz cu_lav_ann = Culavannotaz.getOrCreate(cuLav, annotaz);
		cu_lav_ann.setAnnotazione(strAi);
		CayennePoConnection.myCommit(0);
	}

	@Override
	public void createRecords(Culavoratore cuLav) {
		verificaCreditoPrecSostituto(cuLav);
		Lavoratore lav = cuLav.getLavoratore();
		// fetchData must run first: it fills cuSingola, which every createRecords call below
		// reads.
		fetchData(cuLav);
		fetchAltro(lav);

		// Genera il quadro INPS
		if (isPrevistaCompilazioneInps(lav))
		{
			initUniemens(cuLav);
		}

		// >>>>>>>>>>>>>>>> SEZ_DATI_FIS_DICH_REDDITI > 1
		createRecords(SEZ_DATI_FIS_DICH_REDDITI , 1	, cuSingola.b1	, cuLav);
		createRecords(SEZ_DATI_FIS_DICH_REDDITI , 2	, cuSingola.b2	, cuLav);
		// Record 742 receives the sum of the permanent and fixed-term income (records 1 and 2).
		final BigDecimal redditiLavoro = MathUtils.sumWithNull(cuSingola.b1,cuSingola.b2);

		// >>>>>>>>>>>>>>>> SEZ_DATI_FISC_REDDITI > 2
		// 2 - 3 -> dati irpef scaglioni per lav.isSubordinato()
		// 4 - 5 -> dati irpef scaglioni per lav.isParasubordinato()
		createRecords(SEZ_DATI_FISC_REDDITI     , 6	, cuSingola.b6	, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI     , 7	, cuSingola.b7	, cuLav);
		createRecords(SEZ_DATI_FISC_REDDITI     , 8	, cuSingola.data_dal_assoluta	, cuLav);
		if (cuSingola.cessato_in_anno_al != null)
		{
			createRecords(SEZ_DATI_FISC_REDDITI     , 9	, cuSingola.cessato_in_anno_al	, cuLav);
		}
		createRecords(SEZ_DATI_FISC_REDDITI     , 10	, cuSingola.b10	, cuLav);  // Dipende fortemente da altro quadro
		createRecords(SEZ_DATI_FISC_REDDITI     , 11	, cuSingola.b11	, cuLav);

		// >>>>>>>>>>>>>>>> SEZ_RITENUTE ---> SEZ_IRPEF_RAPPORTO_CORRENTE > 3
		// IRPEF LORDA in: 361, e se presenti, 363, 365, 366
		createRecords(SEZ_RITENUTE              , 21	, cuSingola.b21	, cuLav);
		createRecords(SEZ_RITENUTE              , 22	, cuSingola.b22	, cuLav);
		createRecords(SEZ_RITENUTE              , 23	, cuSingola.b23	, cuLav);
		createRecords(SEZ_RITENUTE              , 24	, cuSingola.b24	, cuLav);
		createRecords(SEZ_RITENUTE              , 25	, cuSingola.b25	, cuLav);
		createRecords(SEZ_RITENUTE              , 26	, cuSingola.b26	, cuLav);
		createRecords(SEZ_RITENUTE              , 27	, cuSingola.b27	, cuLav);
		createRecords(SEZ_RITENUTE              , 28	, cuSingola.b28	, cuLav);
		createRecords(SEZ_RITENUTE              , 29	, cuSingola.b29	, cuLav);

		// >>>>>>>>>>>>>>>> SEZ_730_DICHIARANTE > 4

		CuAssFiscale_2025 cu730 = new CuAssFiscale_2025(lav, getAnnoModello()-2);
		
		createRecords(SEZ_730_DICHIARANTE     , 61, cu730.field61	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 62, cu730.field62	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 63, cu730.field63	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 64, cu730.field64	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 71, cu730.field71	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 72, cu730.field72	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 73, cu730.field73	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 74, cu730.field74	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 75, cu730.field75	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 81, cu730.field81	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 82, cu730.field82	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 83, cu730.field83	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 84, cu730.field84	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 85, cu730.field85	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 91, cu730.field91	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 92, cu730.field92	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 93, cu730.field93	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 94, cu730.field94	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 121, cu730.field121	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 122, cu730.field122	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 124, cu730.field124	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 125, cu730.field125	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 126, cu730.field126	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 127, cu730.field127	, cuLav);
		createRecords(SEZ_730_DICHIARANTE     , 141, cu730.field141	, cuLav);

		// >>>>>>>>>>>>>>>> SEZ_DETRAZ_E_CREDITI > 8
		createRecords(SEZ_DETRAZ_E_CREDITI     , 361, cuSingola.b361	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 362, cuSingola.b362	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 367, cuSingola.b367	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 369, cuSingola.b369	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 374, cuSingola.b374	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 375, cuSingola.b375	, cuLav);	
		
		createRecords(SEZ_DETRAZ_E_CREDITI     , 390, cuSingola.b390	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 391, cuSingola.b391	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 392, cuSingola.b392	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 393, cuSingola.b393	, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI     , 394, cuSingola.b394	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 395, cuSingola.b395	, cuLav);
		createRecords(SEZ_DETRAZ_E_CREDITI     , 397, cuSingola.b397	, cuLav);	
		createRecords(SEZ_DETRAZ_E_CREDITI     , 398, cuSingola.b398	, cuLav);		
		createRecords(SEZ_DETRAZ_E_CREDITI     , 399, cuSingola.b399	, cuLav);		
		createRecords(SEZ_DETRAZ_E_CREDITI     , 400, cuSingola.b400	, cuLav);		
		createRecords(SEZ_DETRAZ_E_CREDITI     , 403, cuSingola.b403	, cuLav);
		
		// >>>>>>>>>>>>>>>> SEZ_PREV_COMPL > 411 - 420
		createRecords(SEZ_PREV_COMPL     ,411, cuSingola.b411	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,412, cuSingola.b412	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,413, cuSingola.b413	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,415, cuSingola.b415	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,416, cuSingola.b416	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,417, cuSingola.b417	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,418, cuSingola.b418	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,419, cuSingola.b419	, cuLav);
		createRecords(SEZ_PREV_COMPL     ,420, cuSingola.b420	, cuLav);
	
		// >>>>>>>>>>>>>>>> SEZ_ALTRI_DATI > 11
		createRecords(SEZ_ALTRI_DATI     ,478, cuSingola.b478	, cuLav);

		// >>>>>>>>>>>>>>>> SEZ_CONGUAGLI > 14
		createRecords(SEZ_CONGUAGLI     ,531, cuSingola.b531	, cuLav);
		createRecords(SEZ_CONGUAGLI     ,532, cuSingola.b532	, cuLav);
		createRecords(SEZ_CONGUAGLI     ,544, cuSingola.b544	, cuLav);
		createRecords(SEZ_CONGUAGLI     ,545, cuSingola.b545	, cuLav);
		createRecords(SEZ_CONGUAGLI     ,546, cuSingola.b546	, cuLav);

		// >>>>>>>>>>>>>>>> SEZ_SOMME_EROG_PREMI > 15
		createRecords(SEZ_SOMME_EROG_PREMI     ,571, cuSingola.b571	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,572, cuSingola.b572	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,573, cuSingola.b573	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,574, cuSingola.b574	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,575, cuSingola.b575	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,576, cuSingola.b576	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,577, cuSingola.b577	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,578, cuSingola.b578	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,579, cuSingola.b579	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,580, cuSingola.b580	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,581, cuSingola.b581	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,582, cuSingola.b582	, cuLav);
		createRecords(SEZ_SOMME_EROG_PREMI     ,583, cuSingola.b583	, cuLav);
		
		// >>>>>>>>>>>>>>>> 721, 723, 726 -> Importo Bonus Natale  
		createRecords(SEZ_INDENNITA_TREDIC     , 721, cuSingola.b721	, cuLav); 
		createRecords(SEZ_INDENNITA_TREDIC     , 723, cuSingola.b723	, cuLav);
		createRecords(SEZ_INDENNITA_TREDIC     , 726, cuSingola.b726	, cuLav);
		
		// >>>>>>>>>>>>>>>> SEZ_PART_REDDIT > vanno compilati solo 741 e 742
		
		createRecords(SEZ_PART_REDDIT     , 741, Integer.valueOf(1)	, cuLav); // Valore fisso
		createRecords(SEZ_PART_REDDIT     , 742, redditiLavoro	, cuLav);

		// > ------- Inizio QUADRO INPS -------- >

		CuInps_2025 _cuInps = this.cuSingola.cuInps;

		// >>>>>>>>>>>>>>>>>> Se dipendente
		if (lav.isSubordinato()) {
			if (isPrevistaCompilazioneInps(lav)) {
				createRecords(SEZ_INPS1_SUB     ,1, _cuInps.c1	, cuLav);
				createRecords(SEZ_INPS1_SUB     ,2, _cuInps.c2	, cuLav);
				createRecords(SEZ_INPS1_SUB     ,3, _cuInps.c3	, cuLav);
				createRecords(SEZ_INPS1_SUB     ,4, _cuInps.c4	, cuLav);
				createRecords(SEZ_INPS1_SUB     ,5, _cuInps.c5	, cuLav);
				createRecords(SEZ_INPS1_SUB     ,6, _cuInps.c6	, cuLav);
			}
		// >>>>>>>>>>>>>>> Altrimenti
		} else {
			createRecords(SEZ_INPS3_PARA     ,45, _cuInps.c45	, cuLav);
			createRecords(SEZ_INPS3_PARA     ,46, _cuInps.c46	, cuLav);
			createRecords(SEZ_INPS3_PARA     ,47, _cuInps.c47	, cuLav);
			createRecords(SEZ_INPS3_PARA     ,48, _cuInps.c48	, cuLav);
			createRecords(SEZ_INPS3_PARA     ,51, _cuInps.c51	, cuLav);
		}

		// >>>>>>>>>>>>>> Campi 9 - 34 per PA
		createRecords(SEZ_INPS2_PA     ,9, _cuInps.c9	, cuLav);
		createRecords(SEZ_INPS2_PA     ,10, _cuInps.c10	, cuLav);
		createRecords(SEZ_INPS2_PA     ,11, _cuInps.c11	, cuLav);
		createRecords(SEZ_INPS2_PA     ,12, _cuInps.c12	, cuLav);
		createRecords(SEZ_INPS2_PA     ,13, _cuInps.c13	, cuLav);
		createRecords(SEZ_INPS2_PA     ,14, _cuInps.c14	, cuLav);
		createRecords(SEZ_INPS2_PA     ,15, _cuInps.c15	, cuLav);
		createRecords(SEZ_INPS2_PA     ,16, _cuInps.c16	, cuLav);
		createRecords(SEZ_INPS2_PA     ,17, _cuInps.c17	, cuLav);
		createRecords(SEZ_INPS2_PA     ,18, _cuInps.c18	, cuLav);
		createRecords(SEZ_INPS2_PA     ,19, _cuInps.c19	, cuLav);
		createRecords(SEZ_INPS2_PA     ,20, _cuInps.c20	, cuLav);
		createRecords(SEZ_INPS2_PA     ,21, _cuInps.c21	, cuLav);
		createRecords(SEZ_INPS2_PA     ,22, _cuInps.c22	, cuLav);
		createRecords(SEZ_INPS2_PA     ,23, _cuInps.c23	, cuLav);
		createRecords(SEZ_INPS2_PA     ,24, _cuInps.c24	, cuLav);
		createRecords(SEZ_INPS2_PA     ,25, _cuInps.c25	, cuLav);
		createRecords(SEZ_INPS2_PA     ,26, _cuInps.c26	, cuLav);
		createRecords(SEZ_INPS2_PA     ,27, _cuInps.c27	, cuLav);
		createRecords(SEZ_INPS2_PA     ,28, _cuInps.c28	, cuLav);
		createRecords(SEZ_INPS2_PA     ,29, _cuInps.c29	, cuLav);
		createRecords(SEZ_INPS2_PA     ,30, _cuInps.c30	, cuLav);
		createRecords(SEZ_INPS2_PA     ,31, _cuInps.c31	, cuLav);
		createRecords(SEZ_INPS2_PA     ,32, _cuInps.c32	, cuLav);
		createRecords(SEZ_INPS2_PA     ,33, _cuInps.c33	, cuLav);
		createRecords(SEZ_INPS2_PA     ,34, _cuInps.c34	, cuLav);

		// >>>>>>>>>>>>>>>>>> Soc. Cooperativa 
		if (_cuInps.c74 != null) {
			createRecords(SEZ_INPS4_SOCIOCOOP     ,74, _cuInps.c74	, cuLav);
			createRecords(SEZ_INPS4_SOCIOCOOP     ,75, _cuInps.c75	, cuLav);
			createRecords(SEZ_INPS4_SOCIOCOOP     ,76, _cuInps.c76	, cuLav);
		}
		// < ---------- Fine QUADRO INPS---------- < 


		// Crea la sezione "Dati INAIL"
		if (isPrevistaCompilazioneInail(lav)) {
			createInail(cuLav);
		}

		// Crea la sezione "Dati TFR"
		if (lav.isSubordinato()) {
			CuTfr_2025 _cuTfr = this.cuSingola.cuTfr;
			createRecords(SEZ_TFR     ,801, _cuTfr.c801	, cuLav);
			createRecords(SEZ_TFR     ,802, _cuTfr.c802	, cuLav);
			createRecords(SEZ_TFR     ,803, _cuTfr.c803	, cuLav);
			createRecords(SEZ_TFR     ,804, _cuTfr.c804	, cuLav);
			createRecords(SEZ_TFR     ,805, _cuTfr.c805	, cuLav);
			createRecords(SEZ_TFR     ,806, _cuTfr.c806	, cuLav);
			createRecords(SEZ_TFR     ,807, _cuTfr.c807	, cuLav);
			createRecords(SEZ_TFR     ,808, _cuTfr.c808	, cuLav);
			createRecords(SEZ_TFR     ,809, _cuTfr.c809	, cuLav);
			createRecords(SEZ_TFR     ,810, _cuTfr.c810	, cuLav);
			createRecords(SEZ_TFR     ,811, _cuTfr.c811	, cuLav);
			createRecords(SEZ_TFR     ,812, _cuTfr.c812	, cuLav);
			createRecords(SEZ_TFR     ,813, _cuTfr.c813	, cuLav);
			createRecords(SEZ_TFR     ,814, _cuTfr.c814	, cuLav);
			createRecords(SEZ_TFR     ,815, _cuTfr.c815	, cuLav);
			createRecords(SEZ_TFR     ,818, _cuTfr.c818	, cuLav);  
			createRecords(SEZ_TFR     ,835, _cuTfr.c835	, cuLav);
			createRecords(SEZ_TFR     ,837, _cuTfr.c837	, cuLav);
			createRecords(SEZ_TFR     ,838, _cuTfr.c838	, cuLav);
			createRecords(SEZ_TFR     ,857, _cuTfr.c857	, cuLav);  
			createRecords(SEZ_TFR     ,859, _cuTfr.c859	, cuLav);
			createRecords(SEZ_TFR     ,860, _cuTfr.c860	, cuLav);
			createRecords(SEZ_TFR     ,861, _cuTfr.c861	, cuLav);
			createRecords(SEZ_TFR     ,862, _cuTfr.c862	, cuLav);
			createRecords(SEZ_TFR     ,863, _cuTfr.c863	, cuLav);
			createRecords(SEZ_TFR     ,866, _cuTfr.c866	, cuLav);
			createRecords(SEZ_TFR     ,867, _cuTfr.c867	, cuLav);
			createRecords(SEZ_TFR     ,868, _cuTfr.c868	, cuLav);  
			createRecords(SEZ_TFR     ,894, _cuTfr.c894	, cuLav);
			createRecords(SEZ_TFR     ,896, _cuTfr.c896	, cuLav);  
			createRecords(SEZ_TFR     ,899, _cuTfr.c899	, cuLav);  
			createRecords(SEZ_TFR     ,900, _cuTfr.c900	, cuLav);  
			createRecords(SEZ_TFR     ,903, _cuTfr.c903	, cuLav);
			createRecords(SEZ_TFR     ,911, _cuTfr.c911	, cuLav);
			createRecords(SEZ_TFR     ,905, _cuTfr.c905	, cuLav);
			createRecords(SEZ_TFR     ,920, _cuTfr.c920	, cuLav);
		}
	}

	private void fetchData(Culavoratore cuLav) {

		initData(cuLav);

		final Lavoratore lav = cuLav.getLavoratore();

		if (this.isIncapiente())
		{
		}

		// Everything below depends on the fiscal position of the reporting year; without one,
		// cuSingola keeps only the dates set by initData.
		Posizionefiscaleanno pos_fisc_anno = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia);

		if (pos_fisc_anno != null)
		{
			Posizionefiscaleannodetraz pos_fisc_anno_detraz = Posizionefiscaleannodetraz.getOrCreate(pos_fisc_anno);

			boolean lavStagionaleTempoIndetFromCo = false;
			boolean lavStagionaleTempoDetFromCo = false;
			boolean operaioAgricolo = false;
			boolean operaioAgricoloInted = false;
			boolean operaioAgricoloDet = false;
			
			final boolean bSubordinato = lav.isSubordinato();
			final boolean bParasub = lav.isParasubordinato();
			if (bSubordinato) {
				Subordinato sub = lav.getToSubordinato();
				operaioAgricolo = sub.isOperaioAgricolo2();
				if (operaioAgricolo) {
					Posizionesubordinato posSub = Posizionesubordinato.getLastInForza(sub, this.anno_denuncia);
					if (posSub != null) {
						operaioAgricoloInted = posSub.isOti();
						operaioAgricoloDet = posSub.isOtd();
					}
				}
				// Nel caso dello stagionale il modo di calcolare la previdenza dipende dal tipo di contratto (tempo ind/det)
				if (lav.isStagionale()) {
					Assunzione assunzione = sub.getToAssunzione();
					CoTipocontratto coTipoContratto = null;
					if (assunzione != null) {
						coTipoContratto = assunzione.getToCoTipoContratto();
					}
					if (coTipoContratto == null) {
						Global.showWarningOrException("Impossibile compilare la sezione Dati Fiscali per il lavoratore stagionale" + Consts.NEW_LINE + lav.getCognomeNome()
						+ Consts.NEW_LINE + "Specificare un valore in Configurazione -> Dati Assunzione -> Tipo Contratto (CO)", this.isBatchMode());
					} else if (coTipoContratto.isTempoIndet()) {
						lavStagionaleTempoIndetFromCo = true;
					} else {
						lavStagionaleTempoDetFromCo = true;
					}
				}
			} // else lav non subordinato
			BigDecimal reddito = pos_fisc_anno.getImponibileIrpefLordo();

			// A null taxable income is reported but does not stop processing; records 1 and 2 then
			// receive null.
			if (reddito == null) {
				String message = "";
				if (isCuProvvisoria()) {
					message = "Prima di elaborare la CU provvisoria, chiudere la posizione anno per " + lav + Consts.NEW_LINE + "dalla maschera \"Situazione\"";
				} else {
					message = "Impossibile determinare il reddito per " + lav.toString2() + Consts.NEW_LINE + "Verificare che a dicembre sia stato effettuato il conguaglio di fine anno o in alternativa"
							+ Consts.NEW_LINE + "per parasubordinati (e altri subordinati che hanno chiesto di non applicare il conguaglio) è necessario procedere"
							+ Consts.NEW_LINE+ "manualmente alla chiusura annuale dalla maschera Situazione Anno / Irpef";
				}
				Global.showWarningOrException(message, this.isBatchMode());
			}
			// Records 1 and 2 are filled by two separate conditions, so the income can end up in
			// one, both or neither of them.
			if (bSubordinato && lav.isTempoIndeterminato() || lavStagionaleTempoIndetFromCo || (operaioAgricolo && operaioAgricoloInted)) {
				cuSingola.b1 = reddito;
			}
			if (bParasub || lav.isTempoDeterminato() || lavStagionaleTempoDetFromCo || (operaioAgricolo && operaioAgricoloDet)) {
				cuSingola.b2 = reddito;
			}

			initAI(cuLav, reddito); // Custom info aggiuntive

			if (pos_fisc_anno_detraz != null)
			{
				cuSingola.b6 = pos_fisc_anno_detraz.fetchGglavoroTotAndAddCustom();  
				// Days of work are capped at 365: in a leap year a full year of 366 days becomes
				// 365.
				if (cuSingola.b6 == (short) 366) cuSingola.b6 = (short) 365;
				cuSingola.b7 = toNullIfZero(pos_fisc_anno_detraz.getGgpensione());
			}
			// Record 10 is set to "1" only for a worker still in service at year end, that is,
			// with no termination date within the year.
			if (cuSingola.cessato_in_anno_al == null) { // Lavoratore in forza -> se lavoratore cessato non compilare mai
				cuSingola.b10 = "1";
			}
			int ggDetraz = MathUtils.sumWithNull(cuSingola.b6, cuSingola.b7).shortValue();
			Date dal = cuSingola.data_dal_in_anno;
			Date al = cuSingola.data_al_in_anno;
			int elpasedDay = DateUtils.getElapsedDays(dal, al);
			// Record 11 is "1" when the CU covers more than one relationship. For a single
			// subordinate it is "4" only for intermittent contracts or particular periods, and
			// only when the days declared (6+7) differ from the days elapsed in the in-year
			// period.
			final int size = getCuLavoratori().size();
			if (size > 1) {
					cuSingola.b11 = "1";
			} else if (bSubordinato) {
				Subordinato sub = lav.getToSubordinato();
				boolean b1 = sub.isIntermittente(); // Contratto intermittente
				boolean b2 = Irpef_2007_Mese.isAlmenoUnPeriodoParticolare(lav.getToSubordinato(), this.getAnnoDenuncia());
				if ((b1 || b2) && (ggDetraz != elpasedDay)) {
					cuSingola.b11 = "4";
				}
			}
			BigDecimal irpef_netta = pos_fisc_anno.getImpostanettaDovuta(); // Non è ancora stato fatto il conguaglio
			// Negative net IRPEF is reported as zero.
			cuSingola.b21 = AeUtils.toPositiveOrZero(irpef_netta);
			cuSingola.b22 = pos_fisc_anno._getAddizregionale(); // Tutto l'anno

			final int mese = 12;
			// Values paid up to December. Index 2 holds the municipal surcharge advance, index 3
			// its balance, and index 4 goes to record 23.
			List<Money> pagatoAnno = Irpef_Anno._getPagatoDuranteAnno(pos_fisc_anno, mese);
			Money addiz_com_anticipo_pagata = pagatoAnno.get(2);
			Money addiz_com_saldo_pagata = pagatoAnno.get(3);
			cuSingola.b23 = Money.toBigDecimal(pagatoAnno.get(4));

			cuSingola.b25 = Money.toBigDecimal(addiz_com_saldo_pagata);   // Potrebbe essere da configurare...
			cuSingola.b26 = Money.toBigDecimal(addiz_com_anticipo_pagata); // Potrebbe essere da configurare...
			cuSingola.b27 = pos_fisc_anno._getAddizcomunaleSaldoResiduo();  // metti qui il residuo

			// Record 29 takes the municipal surcharge advance owed for the following year.
			Posizionefiscaleanno pos_fisc_anno_succ = Posizionefiscaleanno.getOrCreate(lav, anno_denuncia + 1);
			if (pos_fisc_anno_succ != null)
			{
				cuSingola.b29 = pos_fisc_anno_succ._getAddizcomunaleAnticipoDovuto();
			}
			
			if (pos_fisc_anno != null) {
				cuSingola.b361 = pos_fisc_anno.getImpostalordaDovuta();
				cuSingola.b362 = Money.toBigDecimal(pos_fisc_anno_detraz.__getDetrazioneCarichiFamigliaSpettanti());
				BigDecimal v367 = Money.getValue(pos_fisc_anno_detraz._getDetrazLavoroEPensioneSpettanti());
				cuSingola.b367 = v367;  
				cuSingola.b369 = Money.toBigDecimal(pos_fisc_anno_detraz._getDetrazioneOneriSpettanti());
				cuSingola.b374 = pos_fisc_anno_detraz.getDetrazSpettanti();
				// Deductions used (374) never exceed the gross tax (361), so the net tax (375) is
				// never negative. Example: 361 = 1000 and deductions due 1200 give 374 = 1000 and
				// 375 = 0. When only 361 is present, 375 is computed with the null deductions.
				if ( (cuSingola.b374 != null) && (cuSingola.b361 != null) ) {
					BigDecimal diff = MathUtils.subtractWithNull(cuSingola.b374, cuSingola.b361);
					if (MathUtils.isGreaterThanZero(diff)) {
						cuSingola.b374 =cuSingola.b361;
					}
				}
				cuSingola.b375 = MathUtils.subtractWithNull(cuSingola.b361, cuSingola.b374);
			}
			
			cuSingola.b513 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 1132);

			final Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, getAnnoDenuncia());
			final Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
			if (pfaPagato != null)
			{
				cuSingola.b531 = pfaPagato.getImponibileirpefnettotempoindet();
				cuSingola.b532 = pfaPagato.getImponibileirpefnettotempodet();

				cuSingola.b545 = pfaPagato.getAddizcomunaleAnticipo();

				cuSingola.b544 = pfaPagato.getAddizRegionaleSaldoTrattenutaAnnoRif();
				cuSingola.b546 = pfaPagato.getAddizComunaleSaldoTrattenutaAnnoRif();
				
				final BigDecimal tot4523 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4523);
				final BigDecimal tot4522 = CedolinoElemento.getTotAnno(lav, getAnnoDenuncia(), 4522);
				// With the year-end adjustment option the records 24/28 take only the payslip
				// totals; otherwise the regional or municipal balance withheld for the reference
				// year is added.
				if (pfaPagato.isOpzioneConguaglio()) {
					cuSingola.b24 = tot4523;
					cuSingola.b28 = tot4522;
				} else {
					cuSingola.b24 = MathUtils.sumWithNull(tot4523, pfaPagato.getAddizRegionaleSaldoTrattenutaAnnoRif());
					cuSingola.b28 = MathUtils.sumWithNull(tot4522, pfaPagato.getAddizComunaleSaldoTrattenutaAnnoRif());
				}
			}

			// Bonus Natale
			final Posizionefiscaleannodetraz pfaDetraz = Posizionefiscaleannodetraz.get(pfa);
			final BigDecimal bonusNatale = CedolinoElemento.getTotAnno(lav, anno_denuncia, 1180);
			// The Christmas bonus records 721/723/726 are written only when the year's total for
			// that payslip item is positive.
			if (MathUtils.isGreaterThanZero(bonusNatale)) {
				cuSingola.b721 = pfa.getRedditocomplessivo();
				cuSingola.b723 = bonusNatale;
				cuSingola.b726 = Conversion.toBigDecimal(pfaDetraz.getGglavoro());
			}
		} // if pos fisc anno

	}

	private boolean isCuProvvisoria() {
		// The CU is provisional when the reporting year equals the model year, that is, it is
		// produced for the year still in progress.
		return (this.anno_denuncia == this.anno_modello) && (this.anno_denuncia > 0);
	}

	private BigDecimal calcBonunDovutoPrecedenteSost() {
		BigDecimal result =null;
		final Lavoratore lav = cuSingola.getLavoratore();
		final int anno = cuSingola.getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno); 
		final Posizionefiscaleannopagato pfaCustom = Posizionefiscaleannopagato.get(lav, anno); 
		if (pfaCustom != null) {
			final int ggCustom =  Conversion.toInt(pfaCustom.getGglavoro());
			final BigDecimal redditoCustom = pfaCustom.getImponibileIrpefNettoTot();
			Money dovuto = irpefAltro._calcImportoBonusRenziPerAnnoCustom(Money.euro(redditoCustom), ggCustom);
			result = dovuto.getValue();
		}
		return result;
	}

	@SuppressWarnings("unused")
	private BigDecimal calcBonunDovuto(Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getLavoratore();
		final int anno = cuLav.getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(lav, anno); 
		Money dovuto = irpefAltro.calcBonusRenziAnnoDovuto();
		return dovuto.getValue();
	}

	public static boolean verificaCreditoPrecSostituto(Culavoratore cuLav) {
		final Lavoratore lav = cuLav.getLavoratore();
		// Warns only and never blocks generation: returns true when a credit from a previous
		// withholding agent is recorded for the year, so the caller can decide what to do;
		// createRecords ignores the result.
		final int anno = cuLav.getAnno();
		boolean bErorr = false;
		final String help =  Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@vendor.example).";
		final Posizionefiscaleannopagato pagato = Posizionefiscaleannopagato.get(lav, anno);
		if (pagato != null) {
			BigDecimal bd = pagato.getCreditorenzi();
			if (MathUtils.isGreaterThanZero(bd)) {
				bErorr = true;
				String msg = "Attenzione se al lavoratore è sato erogato Bonus Irpef da altro datore di lavoro"  + Consts.NEW_LINE;
				msg += "(ovvero diverso dal sostituto attuale) è necessario compilare i campi 395, 396, 397, 398, e 399." + help;
				Global.showWarning(msg);
			}
		}
		return bErorr;
	}

	@Override
	protected void clearData(Culavoratore culav) {
		// A fresh per-worker holder for each Culavoratore, so no value from the previous worker
		// carries over.
		this.cuSingola = new CuSingoloLav2025(this, culav);
	}

	private Map<AeRecordKey, String> aggregaDati() {
		// Builds the summed values used when one CU covers several employment relationships. With
		// a single Culavoratore the map stays empty and createMap takes every value from the
		// stored records.
		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>();
		if (this.getCuLavoratori().size() > 1) {
			for (Culavoratore culavoratore : this.getCuLavoratori()) {
				List<Curecord> recordsDaSommare = getDaSommare();
				List<Culavrecord> lavRecordsDaSommare = Culavrecord.filtertList(culavoratore, recordsDaSommare);
				for (Culavrecord record : lavRecordsDaSommare) {
					int idSezione = record.getIdcusezione().intValue();
					int idRecord = record.getIdcurecord().intValue();
					// Progressivo is forced to 1 so that the same field from every relationship
					// lands on one key and gets summed.
					final AeRecordKey key = AeRecordKey.factoryKey(idSezione, idRecord, 1); // taglia la sezione!
					final String valorePrec = map.get(key);
					String valore = null;
					if (valorePrec == null) {
						valore = record.getValore();
					} else {
						String valore0 = record.getValore();
						// Values containing "/" are dates, which cannot be summed; they are only
						// logged here and still go through the sum below.
						if ((valore0 != null) && (valore0.indexOf("/") > 0)) { // nb: valore0 può essere numerico senza querere un "/"...
							LOGGER.log(Level.WARNING, "Campo speciale da non sommare : " + key + " => " + valore0);
						}
						// Days fields 6 and 7 are whole numbers, so they are summed as integers;
						// every other summed field is an amount.
						if ( (idSezione == SEZ_DATI_FISC_REDDITI) && ((idRecord == RECORD_DATIFISCALI_6) || (idRecord == RECORD_DATIFISCALI_7)) )  {
							valore = Cu.sumInteger(valore0, valorePrec);
						} else {
							valore = Cu.sumBigDecimal(valore0, valorePrec);
						}
					}
					map.put(key, valore);
				}
			}
			// The month masks and the dates cannot be summed, so after the numeric pass they are
			// recomputed: masks merged bit by bit, dates overwritten by the aggregated ones.
			map = mergeUniemensData(map);
			map = aggiornaMappaConDateAggregate(map);
		}
		return map;
	}

	private Map<AeRecordKey, String> mergeUniemensData(Map<AeRecordKey, String> map) {
		boolean tuttiMesi = false;
		for (Culavoratore culavoratore : this.getCuLavoratori()) {
			if (Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1_SUB, 7)) != null) {
				tuttiMesi = true;
			}
			final AeRecordKey key1 = AeRecordKey.factoryKey(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, 1); // taglia la sezione!
			final String v1 = map.get(key1);
			final AeRecordKey key2 = AeRecordKey.factoryKey(SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38, 1); // taglia la sezione!
			final String v2 = map.get(key2);
			final AeRecordKey key3 = AeRecordKey.factoryKey(SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50, 1); // taglia la sezione!
			final String v3 = map.get(key3);
			String valore1 = null;
			String valore2 = null;
			String valore3 = null;
			final Culavrecord record1 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8));
			if (record1 != null) {
				if (v1 == null) {
					valore1 = record1.getValore();
				} else {
					valore1 = mergeUniemensString(v1, record1.getValore(), false);
				}
				map.put(key1, valore1);
			}
			final Culavrecord record2 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS2_PA, RECORD_CB_SINGOLI_MESI_38));
			if (record2 != null) {
				if (v2 == null) {
					valore2 = record2.getValore();
				} else {
					valore2 = mergeUniemensString(v2, record2.getValore(), true);
				}
				map.put(key2, valore2);
			}
			final Culavrecord record3 = Culavrecord.get(culavoratore, Curecord.get(getAnnoModello(), SEZ_INPS3_PARA, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_50));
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
			map.put(AeRecordKey.factoryKey(SEZ_INPS1_SUB, 7, 1), "1");
			map.remove(AeRecordKey.factoryKey(SEZ_INPS1_SUB, RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8, 1));
		}
		return map;
	}

	/**
	 * @param s1
	 * @param s2
	 * @param inclusione
	 * @return s1 | s2 se inclusione, altrimenti s1 & s2
	 */
	private String mergeUniemensString(String s1, String s2, boolean inclusione) {
		// Merges two 12-character month masks, one char per month from January. Where the two
		// differ, inclusion masks (record 38) take "1" (OR) and exclusion masks (records 8 and 50)
		// take "0" (AND). Example: "110000000000" and "011000000000" give "111000000000" with
		// inclusione and "010000000000" without. Both strings must have at least 12 characters, or
		// charAt throws.
		StringBuilder builder = new StringBuilder();
		if (s1 == null) {
			return s2;
		}
		if (s2 == null) {
			return s1;
		}
		for (int i=0; i<12; i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			String value = null;
			// Only the disagreeing case depends on the mask kind; when the characters agree the
			// shared value is copied.
			if ((c1=='1') && (c2=='0') || (c1=='0') && (c2=='1'))
			{
				if (inclusione) {
					value = "1";
				} else {
					value = "0";
				}
			} else if (c1=='1') {
				value = "1";
			} else {
				value = "0";
			}
			builder.append(value);
		}
		return builder.toString();
	}

	private Map<AeRecordKey, String> aggiornaMappaConDateAggregate(Map<AeRecordKey, String> map) {
		aggregaDate();
		int progressivo = 1;
		final AeRecordKey key2 = AeRecordKey.factoryKey(SEZ_DATI_FISC_REDDITI, 8, progressivo);
		map.put(key2, DateUtils.date2String(cuSingola.data_dal_assoluta, "dd/MM/yyyy"));
		final AeRecordKey key3 = AeRecordKey.factoryKey(SEZ_DATI_FISC_REDDITI, 9, progressivo);
		map.put(key3, DateUtils.date2String(cuSingola.cessato_in_anno_al, "dd/MM/yyyy"));
		final Culavoratore firstCu = getFirstCuLavoratore();
		final Lavoratore lavFirstCu = firstCu.getLavoratore();
		if (isPrevistaCompilazioneInail(lavFirstCu)) {
			final AeRecordKey key4 = AeRecordKey.factoryKey(SEZ_DATI_INAIL, 93, progressivo);
			final String valueDal = DateUtils.date2String(cuSingola.data_dal_in_anno, "dd/MM/yyyy");
			map.put(key4, valueDal);
			final AeRecordKey key5 = AeRecordKey.factoryKey(SEZ_DATI_INAIL, 94, progressivo);
			final String valueAl = DateUtils.date2String(cuSingola.data_al_in_anno, "dd/MM/yyyy");
			map.put(key5, valueAl);
		}
		return map;
	}

	@Override
	public Map<AeRecordKey, String> createMap() {
		// Insertion order is the output order. Aggregated values go in first, and the loop below
		// never overwrites a key that already holds a value, so the sums win over each
		// relationship's own record.
		Map<AeRecordKey, String> map = new LinkedHashMap<AeRecordKey, String>(); // mappa ordinata del foglio excel
		map = aggregaDati();
		int progressivoModulo = 1;
		final List<Culavoratore> lavoratori = this.getCuLavoratori();
		for (Culavoratore culavoratore : lavoratori) {
			final List<Culavrecord> cuRecords = Culavrecord.getList(culavoratore);
			for (Culavrecord record : cuRecords) {
				final Short idSezione = record.getIdcusezione();
				final Short idRecord = record.getIdcurecord();
				if ((idSezione != null) && (idRecord != null)) {
					final AeRecordKey key = AeRecordKey.factoryKey(idSezione, idRecord, progressivoModulo);
					final boolean escluso8 = (idSezione.intValue() == SEZ_INPS1_SUB) && (idRecord.intValue() == RECORD_CB_TUTTI_MESI_CON_ESCLUSIONE_DI_8) && "1".equals(map.get(AeRecordKey.factoryKey(SEZ_INPS1_SUB, 7, progressivoModulo)));
					// The first annotation record of the annotations section is never copied here,
					// while every other record fills only keys still empty.
					if ( (map.get(key) == null) && !escluso8 && ((record.getIdcurecord()!=RECORD_PRIMO_ANNOTAZ) || (record.getIdcusezione() != SEZ_ANNOTAZIONI)) ) {
						final String value = record.getValore();
						map.put(key, value);
					}
				} else {
					// Every stored record must carry both a section and a record id; a record
					// lacking either stops the whole map.
					throw new RuntimeException("Situazione imprevista: idSezione: " + idSezione + "idRecord: " + idRecord);
				}
			}
		}
		return map;
	}

	@Override
	protected ICuSingoloLav getCuSingola() {
		return this.cuSingola;
	}
}
