/*
 * Turns the data of a company, a worker and a map of numbered input values into lists of coded
 * field records, all typed with NON_POS field types. getRecordC and getRecordD read straight from
 * company and worker objects and fix the module number at 1. getRecordGparte1 and getRecordGparte2
 * read each value from the map under the pair of a numeric id and the module number progr, and
 * getRecordGparte1 also expands the worker's spouse, children and other dependants into numbered
 * family blocks. Every record passes through the private addToRecord pair, where the first two
 * letters of the code pick the record class that the inherited builder is asked to produce.
 * Records are appended in call order, so the sequence of calls is the sequence of the output, and
 * the methods rely on state held by the inherited exporter: current company, current worker, CU
 * group, reference year and an exception flag.
 */
package it.galrodor.paghe.reporting.anno.a2020.cu;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.Intermediario;
import it.galrodor.paghe.logic.anno.a2016.Percipiente;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.anno.a2017.cu.AnnoMese;
import it.galrodor.paghe.reporting.export.cu.ExportCu;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordD_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so it is used through subclasses. Beyond the record methods it relies on what ExportCu
 * provides: the isQuadroCt checks, EMPTY, the BigDecimal toString, showErrorRecordG, the getters
 * for the current worker, the CU group and the reference year, the exception flag, and the
 * five-argument addToRecord that actually builds records.
 */
public abstract class ExportCu_2020_NonPos extends ExportCu {

	/**
	 * Package name that the static addToRecord joins with a simple class name, e.g. PREFIX plus
	 * "ValoriRecordG_CU" gives "it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU", the
	 * string handed to the inherited builder. It is package-private, so other classes in this
	 * package can read it too.
	 */
	static final String PREFIX = "it.galrodor.paghe.reporting.export.cu." ;

	/**
	 * Start of every family-block code except the large-family one. The slot number and a
	 * three-character suffix are appended: slot 2 with suffix "001" gives "DB602001", and slot 1,
	 * DB601, is the spouse block written with fixed codes in fillConiuge.
	 */
	private static final String FAM_PREFIX = "DB60";  // DB +  Esempio (primo familiare a carico) -> "60" + "1"
	
	/**
	 * Fixed report name, final and package-private, so every instance carries the same value.
	 */
	final String nameReport = "CU20";
	
	/**
	 * Returns the CT records for the company of cuImpresa, all in module 1. The company's own
	 * contact fields are written only when not empty. The inherited isQuadroCt check decides
	 * whether any further block is written, and then isQuadroCtSezA or isQuadroCtSezB chooses
	 * between the CT002 block, built from the Sostituto, and the CT003 block, built from the
	 * Intermediario. When isQuadroCt is false, the list holds at most CT001001 to CT001003.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ValoriRecordC_CU> getRecordC(Cuimpresa cuImpresa) {

		// The value is passed as the module number to every addToRecord call below, so no two
		// records of one call differ in module.
		int prog = 1;  // IL PROGRESSIVO MODULO NEL QUADRO C E' CONFERMATO ESSERE SEMPRE 1
		// Stores the company as the exporter's current one before anything else runs. The
		// assignment persists after the method returns, so inherited code that later reads the
		// current company sees this one.
		setImpresaCorrente(cuImpresa.getImpresa());
		
        // Both views are built from the same cuImpresa. The Intermediario is created on every
        // call, but its fields are read only in the section B branch.
        Sostituto sostituto = new Sostituto(cuImpresa);
        Intermediario intermediario = new Intermediario(cuImpresa);
        
		List<ValoriRecordC_CU> list = new ArrayList<ValoriRecordC_CU>();

		// CT001001 is written even if cf_piva is empty. The next two contact fields are skipped
		// when StringUtils.isNotEmpty is false, so they are then absent from the list.
		addToRecord("CT001001",  sostituto.cf_piva, 						AeFieldType.CF_NON_POS, 		list, prog);
		if (StringUtils.isNotEmpty(sostituto.cell)) {
			addToRecord("CT001002", sostituto.cell, 						AeFieldType.AN_NON_POS, 		list, prog);
		}
		if (StringUtils.isNotEmpty(sostituto.email)) {
			addToRecord("CT001003", sostituto.email, 						AeFieldType.AN_NON_POS, 		list, prog);
		}
		// The else-if makes the two sections exclusive: if both section checks were true, only
		// section A would be written.
		if (this.isQuadroCt()) {
			if (this.isQuadroCtSezA()) {
				// abilitato_fisconline goes through Conversion.toShort and then String.valueOf, so
				// the check-box field receives the decimal text of that short, not the raw field
				// value.
				addToRecord("CT002001", String.valueOf(Conversion.toShort(sostituto.abilitato_fisconline)),	AeFieldType.CB_NON_POS, 	list, prog);
				if (StringUtils.isNotEmpty(sostituto.sede_entratel)) {
					addToRecord("CT002002", sostituto.sede_entratel, 		AeFieldType.AN_NON_POS, 	list, prog);
				}
			} else if (this.isQuadroCtSezB()) {
				// In section B the fiscal code and sede_entratel of the Intermediario are always
				// written. Its phone and e-mail follow the same skip-if-empty rule used for the
				// company's contacts.
				addToRecord("CT003001", intermediario.interm_cf, 			AeFieldType.CF_NON_POS, 	list, prog);
				addToRecord("CT003002", intermediario.sede_entratel, 		AeFieldType.AN_NON_POS, 	list, prog);
				if (StringUtils.isNotEmpty(intermediario.interm_cell)) {
					addToRecord("CT003003", intermediario.interm_cell, 		AeFieldType.AN_NON_POS, 	list, prog);
				}
				if (StringUtils.isNotEmpty(intermediario.interm_email)) {
					addToRecord("CT003004", intermediario.interm_email, 	AeFieldType.AN_NON_POS, 	list, prog);
				}
				// CT003005 is the fixed check-box value "1" whenever section B is written; no
				// input affects it.
				addToRecord("CT003005", "1", 								AeFieldType.CB_NON_POS, 	list, prog);
			}
		}
		// The caller receives the records in the order they were appended: CT001 first, then the
		// chosen section.
		return list;
	}
	

	/**
	 * Returns the DA records for one worker. The DA001 block describes the employer through a
	 * Sostituto built from the worker's Cuimpresa. The DA002 block describes the worker through a
	 * Percipiente for the inherited reference year. DA003 closes with the commitment date of the
	 * CU group. Unlike getRecordC, this method does not call setImpresaCorrente. Several codes are
	 * passed the inherited EMPTY value instead of data, so those calls append whatever the
	 * inherited builder produces for an empty value.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ValoriRecordD_CU> getRecordD(Culavoratore cuLav) {
		
		// Module 1 is used for every DA record, just as getRecordC does for CT.
		int progr = 1;  // IL PROGRESSIVO MODULO NEL QUADRO D E' CONFERMATO ESSERE SEMPRE 1
		// cuLav supplies both the worker and its owning Cuimpresa. The Impresa taken from that
		// same Cuimpresa decides below whether the first-name field is written.
		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		Lavoratore lav = cuLav.getToLavoratore();
        // The Sostituto is rebuilt from the Cuimpresa on each call; nothing is cached between
        // workers of the same company.
        Sostituto sostituto = new Sostituto(cuImpresa);
        Impresa datore = cuImpresa.getImpresa();
        // The Percipiente is built for getAnnoRiferimento(), so the residence and domicile fields
        // below reflect whatever year that inherited getter returns.
        Percipiente percipiente = new Percipiente(lav, getAnnoRiferimento());
        
		List<ValoriRecordD_CU> list = new ArrayList<ValoriRecordD_CU>();
		
        // DA001001 and DA001002 are written even when their Sostituto values are empty.
        // getCognomeODenominaz supplies the single name field used for both kinds of employer.
        addToRecord("DA001001",  sostituto.cf_piva, 				AeFieldType.CF_NON_POS,			list, progr);  // vedi nota 1, 2
        addToRecord("DA001002",  sostituto.getCognomeODenominaz(),	AeFieldType.AN_NON_POS, 	list, progr);  // vedi nota 1
        // DA001003 is written only when the employer's isPersonaFisica() is true. Otherwise no
        // first-name record exists in the list.
        if (datore.isPersonaFisica()) {
            addToRecord("DA001003",  sostituto.nome, 				AeFieldType.AN_NON_POS, 	list, progr);
        }
        // The four address parts are written unconditionally, whatever their content.
        addToRecord("DA001004",  sostituto.indirizzo_comune, 		AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA001005",  sostituto.indirizzo_prov, 			AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA001006",  sostituto.indirizzo_cap, 			AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA001007",  sostituto.indirizzo_via, 			AeFieldType.AN_NON_POS, 	list, progr);
        // Phone and e-mail are omitted when StringUtils.isNotEmpty is false, unlike the address
        // fields above.
        if (StringUtils.isNotEmpty(sostituto.tel)) {
	        addToRecord("DA001008",  sostituto.tel, 				AeFieldType.AN_NON_POS, 	list, progr);
        }
        if (StringUtils.isNotEmpty(sostituto.email)) {
	        addToRecord("DA001009",  sostituto.email, 				AeFieldType.AN_NON_POS, 	list, progr);
        }
        addToRecord("DA001010",  sostituto.ateco, 					AeFieldType.AN_NON_POS, 	list, progr);
        // DA001011 carries no data of its own; it is passed EMPTY.
        addToRecord("DA001011",  EMPTY, 							AeFieldType.AN_NON_POS, 	list, progr);
        
        // The worker's identity fields, from DA002001 to DA002007, are always written from the
        // Percipiente.
        addToRecord("DA002001",  percipiente.cf,					AeFieldType.CF_NON_POS, 	list, progr);
        addToRecord("DA002002",  percipiente.cognome, 				AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002003",  percipiente.nome, 					AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002004",  percipiente.sesso, 				AeFieldType.AN_NON_POS, 	list, progr);
        // lav_nascita is handed over unchanged with the DATA_NON_POS type. Unlike DA003001 below,
        // it is not converted through DateUtils in this method.
        addToRecord("DA002005",  percipiente.lav_nascita, 			AeFieldType.DATA_NON_POS, 	list, progr);
        addToRecord("DA002006",  percipiente.nascita_com, 			AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002007",  percipiente.nascita_prov, 			AeFieldType.AN_NON_POS, 	list, progr);
        // DA002008 to DA002010 are filled with EMPTY. The last one is typed NU_NON_POS, so the
        // inherited builder receives an empty value for a numeric field.
        addToRecord("DA002008",  EMPTY, 							AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002009",  EMPTY, 							AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002010",  EMPTY, 							AeFieldType.NU_NON_POS, 	list, progr);
        
        // DA002020 to DA002022 are always written. DA002023 is added only when lav_rif_comune_fuso
        // is not null, so an empty but non-null string would still be written. This differs from
        // the StringUtils.isNotEmpty checks used elsewhere in this class.
        addToRecord("DA002020",  percipiente.lav_rif_com, 			AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002021",  percipiente.lav_rif_prov, 			AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002022",  percipiente.lav_rif_cod_com, 		AeFieldType.AN_NON_POS, 	list, progr);
        if (percipiente.lav_rif_comune_fuso != null) {
            addToRecord("DA002023",  percipiente.lav_rif_comune_fuso, AeFieldType.AN_NON_POS, 	list, progr);
        }
        
		// The whole DA002024 to DA002026 group is keyed on lav_cod_cat_dom_0101 alone. If it is
		// null, none of the three is written, even when the municipality or province fields hold
		// values. DA002027 also needs its own field to be non-null.
		if (percipiente.lav_cod_cat_dom_0101 != null) {  /* vedi nota 5 */
	        addToRecord("DA002024",  percipiente.lav_com_dom_0101, 				AeFieldType.AN_NON_POS, 	list, progr);
	        addToRecord("DA002025",  percipiente.lav_prov_dom_0101,				AeFieldType.AN_NON_POS, 	list, progr);
	        addToRecord("DA002026",  percipiente.lav_cod_cat_dom_0101,			AeFieldType.AN_NON_POS, 	list, progr);
	        if (percipiente.lav_com_fuso_dom_0101 != null) { /* vedi nota 5 */
	        	addToRecord("DA002027",  percipiente.lav_com_fuso_dom_0101, 	AeFieldType.AN_NON_POS, 	list, progr);
	        }
		}  
		
        // DA002030 to DA002044 are all written with EMPTY, each with its own field type, among
        // them CF, CB and N3.
        addToRecord("DA002030",  EMPTY, 							AeFieldType.CF_NON_POS, 	list, progr);
        addToRecord("DA002040",  EMPTY, 							AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002041",  EMPTY, 							AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002042",  EMPTY, 							AeFieldType.AN_NON_POS, 	list, progr);
        addToRecord("DA002043",  EMPTY, 							AeFieldType.CB_NON_POS, 	list, progr);
        addToRecord("DA002044",  EMPTY, 							AeFieldType.N3_NON_POS, 	list, progr);
        // The date is reached through the company's CU group; getToCuGruppo() returning null would
        // throw a NullPointerException here.
        Date d = cuImpresa.getToCuGruppo().getDataimpegno();
        // DateUtils.date2String turns the date into text before it is passed, so this field
        // receives a string already formatted by that utility.
        addToRecord("DA003001",  DateUtils.date2String(d), 			AeFieldType.DATA_NON_POS, 	list, progr);
        // DA003002 is always the check-box value "1".
        addToRecord("DA003002",  "1", 								AeFieldType.CB_NON_POS, 	list, progr);
        
		return list;
	}

	
	/**
	 * Returns the first part of the G records for module progr. Most codes are looked up in map
	 * under AeRecordKey2(id, progr), where id is the number passed next to the code. The spouse,
	 * children and other dependants of the current worker are then expanded into DB601, DB60n and
	 * DB610001 records, followed by the DB0017xx codes. Records are appended strictly in call
	 * order, so moving a call moves its record in the output. The method reads
	 * getLavoratoreCorrente() and getCuGruppo(), so both must be set on the exporter before the
	 * call.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ValoriRecordG_CU> getRecordGparte1(Map<AeRecordKey2, String> map, int progr) {
		
		// Every addToRecord below appends to this list, so its order is the call order.
		List<ValoriRecordG_CU> listG = new LinkedList<ValoriRecordG_CU>();
		
		/**
		 * ATTENZIONE: NON MODIFICARE L'ORDINE DELLE CHIAMATE AD addToRecord() !!!
		 */
		
		addToRecord("DB001001", 1,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		// Each call of this form reads map.get(new AeRecordKey2(id, progr)). When nothing is
		// stored for that pair, the value handed on is null, because Map.get returns null for a
		// missing key.
		addToRecord("DB001002", 2,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001003", 3,	AeFieldType.VP_NON_POS, 					map, listG, progr);
		addToRecord("DB001004", 4,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001005", 5,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		// Fields 6 and 7, and field 9 further on, are written only when StringUtils.isNotEmpty
		// accepts their value. Most other DB001 fields are written whatever the map holds.
		AeRecordKey2 key6 = new AeRecordKey2(6, progr);
		if (StringUtils.isNotEmpty(map.get(key6))) {
			addToRecord("DB001006", 6,	AeFieldType.N3_NON_POS,   				map, listG, progr);
		}
		AeRecordKey2 key7 = new AeRecordKey2(7, progr);
		// key6 and key7 are reused in the sum below, which reads both values whether or not the
		// fields were written.
		if (StringUtils.isNotEmpty(map.get(key7))) {
			addToRecord("DB001007", 7,	AeFieldType.N3_NON_POS,   				map, listG, progr);
		}
		// vedi nota 25
		int totGg = Conversion.stringToInteger(map.get(key6)) + Conversion.stringToInteger(map.get(key7));
		// The two day counts are summed with Conversion.stringToInteger. For example, 200 and 200
		// give 400, which is over 365 and triggers showErrorRecordG with the sum in the message.
		// The method does not stop there: both fields stay in the list and all later records are
		// still built.
		if (totGg > 365) {
			showErrorRecordG("La somma dei campi DB001006 e DB001007 vale " + totGg + Consts.NEW_LINE + "I giorni di detrazione non devono superare i 365.");
		}
		// DB001008 is always written. DB001009 follows the same optional rule as fields 6 and 7.
		addToRecord("DB001008", 8,	AeFieldType.DATA_NON_POS,   				map, listG, progr);
		AeRecordKey2 key9 = new AeRecordKey2(9, progr);
		if (StringUtils.isNotEmpty(map.get(key9))) {
			addToRecord("DB001009", 9,	AeFieldType.DATA_NON_POS,   			map, listG, progr); 
		}
		addToRecord("DB001010", 10,	AeFieldType.CB_NON_POS,   					map, listG, progr);  // vedi nota 6
		addToRecord("DB001011", 11,	AeFieldType.NU_NON_POS,   					map, listG, progr);
		// From here the DB001 codes follow ascending map ids. Gaps in the numbering, such as 12 to
		// 20 or 37 to 50, are ids this method never reads.
		addToRecord("DB001021", 21,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001022", 22,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001023", 23,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001024", 24,	AeFieldType.VP_NON_POS,  					map, listG, progr);
		addToRecord("DB001025", 25,	AeFieldType.VP_NON_POS,  					map, listG, progr);
		addToRecord("DB001026", 26,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001027", 27,	AeFieldType.VP_NON_POS,  					map, listG, progr);
		addToRecord("DB001028", 28,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001029", 29,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001030", 30,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001031", 31,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001032", 32,	AeFieldType.VP_NON_POS,   					map, listG, progr); 
		addToRecord("DB001033", 33,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001034", 34,	AeFieldType.VP_NON_POS,   					map, listG, progr); 
		addToRecord("DB001035", 35,	AeFieldType.VP_NON_POS,   					map, listG, progr); 
		addToRecord("DB001036", 36,	AeFieldType.VP_NON_POS,   					map, listG, progr); 
		// DB001051 is read as alphanumeric while its neighbours are amounts or flags; only the
		// field type passed here differs from call to call.
		addToRecord("DB001051", 51,	AeFieldType.AN_NON_POS,   					map, listG, progr); 
		addToRecord("DB001052", 52,	AeFieldType.CB_NON_POS,   					map, listG, progr);
		addToRecord("DB001053", 53,	AeFieldType.CB_NON_POS,   					map, listG, progr);
		addToRecord("DB001054", 54,	AeFieldType.NU_NON_POS,   					map, listG, progr); 
		addToRecord("DB001055", 55,	AeFieldType.NU_NON_POS,   					map, listG, progr); 
		addToRecord("DB001061", 61,	AeFieldType.VP_NON_POS,  					map, listG, progr); 
		addToRecord("DB001062", 62,	AeFieldType.VP_NON_POS,   					map, listG, progr); 
		addToRecord("DB001063", 63,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001064", 64,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001071", 71,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001072", 72,	AeFieldType.VP_NON_POS,   					map, listG, progr); 
		addToRecord("DB001073", 73,	AeFieldType.VP_NON_POS,  					map, listG, progr);
		addToRecord("DB001074", 74,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001075", 75,	AeFieldType.N2_NON_POS,   					map, listG, progr);
		addToRecord("DB001081", 81,	AeFieldType.VP_NON_POS, 					map, listG, progr);  // vedi nota 8
		addToRecord("DB001082", 82,	AeFieldType.VP_NON_POS,  					map, listG, progr);
		addToRecord("DB001083", 83,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001084", 84,	AeFieldType.VP_NON_POS,  					map, listG, progr);
		addToRecord("DB001085", 85,	AeFieldType.AN_NON_POS,   					map, listG, progr);
		addToRecord("DB001091", 91,	AeFieldType.VP_NON_POS,  					map, listG, progr);
		addToRecord("DB001092", 92,	AeFieldType.VP_NON_POS,   					map, listG, progr);  // vedi nota 9
		addToRecord("DB001093", 93,	AeFieldType.VP_NON_POS,   					map, listG, progr);
		addToRecord("DB001094", 94,	AeFieldType.VP_NON_POS,   					map, listG, progr); 
		// Ids 103 to 105 and 108 to 110 are skipped here, as are other ids wherever the code
		// numbering jumps.
		addToRecord("DB001101", 101,	AeFieldType.VP_NON_POS, 				map, listG, progr); 
		addToRecord("DB001102", 102,	AeFieldType.VP_NON_POS,  				map, listG, progr); 
		addToRecord("DB001106", 106,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001107", 107,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001111", 111,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001112", 112,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001121", 121,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001122", 122,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001123", 123,	AeFieldType.CB_NON_POS,  				map, listG, progr);
		addToRecord("DB001124", 124,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001125", 125,	AeFieldType.AN_NON_POS,   				map, listG, progr); 
		addToRecord("DB001126", 126,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001127", 127,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001128", 128,	AeFieldType.CB_NON_POS,   				map, listG, progr);
		addToRecord("DB001131", 131,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001132", 132,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001133", 133,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001141", 141,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001142", 142,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001143", 143,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001151", 151,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001152", 152,	AeFieldType.VP_NON_POS,  				map, listG, progr); 
		addToRecord("DB001153", 153,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001161", 161,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001162", 162,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001163", 163,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001164", 164,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001165", 165,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001166", 166,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001167", 167,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		// The DB001261 to DB001333 run mirrors the layout of DB001061 to DB001133: each code keeps
		// the same field type as the code 200 lower that is present.
		addToRecord("DB001261", 261,	AeFieldType.VP_NON_POS,   				map, listG, progr);  
		addToRecord("DB001262", 262,	AeFieldType.VP_NON_POS,   				map, listG, progr);  
		addToRecord("DB001263", 263,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001264", 264,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001271", 271,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001272", 272,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001273", 273,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001274", 274,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001275", 275,	AeFieldType.N2_NON_POS,   				map, listG, progr);
		addToRecord("DB001281", 281,	AeFieldType.VP_NON_POS, 				map, listG, progr);  // vedi nota 8
		addToRecord("DB001282", 282,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001283", 283,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001284", 284,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001285", 285,	AeFieldType.AN_NON_POS,   				map, listG, progr);
		addToRecord("DB001291", 291,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001292", 292,	AeFieldType.VP_NON_POS,   				map, listG, progr);  // vedi nota 9
		addToRecord("DB001293", 293,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001294", 294,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001301", 301,	AeFieldType.VP_NON_POS, 				map, listG, progr); 
		addToRecord("DB001302", 302,	AeFieldType.VP_NON_POS,  				map, listG, progr); 
		addToRecord("DB001306", 306,	AeFieldType.VP_NON_POS,  				map, listG, progr); 
		addToRecord("DB001307", 307,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001311", 311,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001312", 312,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001321", 321,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001322", 322,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001323", 323,	AeFieldType.CB_NON_POS,   				map, listG, progr);
		addToRecord("DB001324", 324,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001325", 325,	AeFieldType.AN_NON_POS,   				map, listG, progr); 
		addToRecord("DB001326", 326,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001327", 327,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001328", 328,	AeFieldType.CB_NON_POS,  				map, listG, progr);
		addToRecord("DB001331", 331,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001332", 332,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001333", 333,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		// In this run NU and VP types alternate, e.g. 341 NU then 342 VP, so each numeric field is
		// paired with an amount that follows it.
		addToRecord("DB001341", 341,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001342", 342,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001343", 343,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001344", 344,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001345", 345,	AeFieldType.NU_NON_POS,   				map, listG, progr);
		addToRecord("DB001346", 346,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001347", 347,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001348", 348,	AeFieldType.VP_NON_POS,  				map, listG, progr); 
		addToRecord("DB001349", 349,	AeFieldType.NU_NON_POS,   				map, listG, progr); 
		addToRecord("DB001350", 350,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001351", 351,	AeFieldType.NU_NON_POS,  				map, listG, progr);
		addToRecord("DB001352", 352,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001361", 361,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001362", 362,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001363", 363,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001364", 364,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001365", 365,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001366", 366,	AeFieldType.VP_NON_POS,   				map, listG, progr);  // vedi nota 12
		addToRecord("DB001367", 367,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001368", 368,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001369", 369,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001370", 370,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001371", 371,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001372", 372,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001373", 373,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001374", 374,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001375", 375,	AeFieldType.N3_NON_POS,    				map, listG, progr);
		addToRecord("DB001376", 376,	AeFieldType.ANNO_NON_POS,   			map, listG, progr);  // vedi nota 13
		addToRecord("DB001377", 377,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001378", 378,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001379", 379,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001380", 380,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001381", 381,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001382", 382,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001383", 383,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001384", 384,	AeFieldType.VP_NON_POS,   				map, listG, progr);  
		addToRecord("DB001385", 385,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001386", 386,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001391", 391,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001392", 392,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001393", 393,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001394", 394,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001395", 395,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001396", 396,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001397", 397,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001398", 398,	AeFieldType.VP_NON_POS,   				map, listG, progr);  // vedi nota 12
		// DB001399 is typed as a fiscal code, the first CF_NON_POS field in this method; several
		// more appear in the 400 to 700 ranges.
		addToRecord("DB001399", 399,	AeFieldType.CF_NON_POS, 				map, listG, progr);
		addToRecord("DB001411", 411,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001412", 412,	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001413", 413,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001414", 414,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001415", 415,	AeFieldType.DATA_NON_POS, 				map, listG, progr);
		addToRecord("DB001416", 416,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001417", 417,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001418", 418,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001419", 419,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001420", 420,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001421", 421, 	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001422", 422, 	AeFieldType.VP_NON_POS,   				map, listG, progr); 
		addToRecord("DB001423", 423, 	AeFieldType.VP_NON_POS,   	 			map, listG, progr);
		addToRecord("DB001424", 424, 	AeFieldType.CF_NON_POS, 				map, listG, progr); 
		addToRecord("DB001425", 425, 	AeFieldType.CF_NON_POS, 				map, listG, progr); 
		addToRecord("DB001426", 426, 	AeFieldType.CF_NON_POS, 				map, listG, progr); 
		addToRecord("DB001427", 427, 	AeFieldType.CF_NON_POS, 				map, listG, progr); 
		addToRecord("DB001431", 431,	AeFieldType.VP_NON_POS,   				map, listG, progr);  // vedi nota 16
		addToRecord("DB001432", 432,	AeFieldType.NU_NON_POS,    				map, listG, progr); // vedi nota 16
		addToRecord("DB001433", 433,	AeFieldType.VP_NON_POS,    				map, listG, progr);	// vedi nota 16
		addToRecord("DB001434", 434,	AeFieldType.NU_NON_POS,    				map, listG, progr); // vedi nota 16
		addToRecord("DB001435", 435,	AeFieldType.VP_NON_POS,    				map, listG, progr);	// vedi nota 16
		addToRecord("DB001436", 436,	AeFieldType.NU_NON_POS,    				map, listG, progr); // vedi nota 16
		addToRecord("DB001437", 437,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 16
		addToRecord("DB001438", 438,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 16
		addToRecord("DB001439", 439,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 16
		addToRecord("DB001440", 440,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 16
		addToRecord("DB001441", 441,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 16
		addToRecord("DB001442", 442,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 16
		addToRecord("DB001443", 443,	AeFieldType.CF_NON_POS,  				map, listG, progr);	// vedi nota 16
		addToRecord("DB001444", 444,	AeFieldType.CB_NON_POS,  				map, listG, progr);
		addToRecord("DB001455", 455,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001456", 456,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001457", 457,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001458", 458,	AeFieldType.N3_NON_POS,   				map, listG, progr);
		addToRecord("DB001459", 459,	AeFieldType.VP_NON_POS,   				map, listG, progr);		
		addToRecord("DB001461", 461,	AeFieldType.N3_NON_POS,   				map, listG, progr);
		addToRecord("DB001462", 462,	AeFieldType.NU_NON_POS,   				map, listG, progr);
		addToRecord("DB001463", 463,	AeFieldType.VP_NON_POS,  				map, listG, progr);
		addToRecord("DB001464", 464,	AeFieldType.NU_NON_POS,   				map, listG, progr);
		addToRecord("DB001465", 465,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001466", 466,	AeFieldType.ANNO_NON_POS,   			map, listG, progr);
		addToRecord("DB001467", 467,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001468", 468,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001469", 469,	AeFieldType.VP_NON_POS,   				map, listG, progr); // vedi nota 13
		addToRecord("DB001470", 470,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001471", 471,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001472", 472,	AeFieldType.CB_NON_POS,    				map, listG, progr);
		addToRecord("DB001473", 473,	AeFieldType.AN_NON_POS,    				map, listG, progr);
		addToRecord("DB001474", 474,	AeFieldType.VP_NON_POS,    				map, listG, progr);  // vedi nota 25/bis
		addToRecord("DB001481", 481,	AeFieldType.VP_NON_POS, 				map, listG, progr);
		addToRecord("DB001482", 482,	AeFieldType.VP_NON_POS, 				map, listG, progr); 
		addToRecord("DB001483", 483,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001484", 484,	AeFieldType.NU_NON_POS, 				map, listG, progr); 
		addToRecord("DB001485", 485,	AeFieldType.VP_NON_POS,   				map, listG, progr);
		addToRecord("DB001486", 486,	AeFieldType.AN_NON_POS,   				map, listG, progr);
		addToRecord("DB001487", 487,	AeFieldType.VP_NON_POS,    				map, listG, progr); // vedi nota 24
		addToRecord("DB001488", 488,	AeFieldType.VP_NON_POS,    				map, listG, progr); // vedi nota 24
		// DB001A89 and DB001B89 are not read from the map. Both are written with an empty string
		// through the static overload, so nothing stored under id 489 reaches the output. Placing
		// them here keeps them ahead of DB001490 in the list.
		addToRecord("DB001A89", "",  AeFieldType.NU_NON_POS,    				listG, progr); // vedi nota 25/bis. Per i motivi per cui questa istruzione viene messa prima del campo DB001490 vedere la nota 29
		// DB001B89 uses the N2 type with the same empty value. Together with DB001A89 it fills the
		// 489 position of the sequence.
		addToRecord("DB001B89", "",  AeFieldType.N2_NON_POS,    				listG, progr); // vedi nota 25/bis. Per i motivi per cui questa istruzione viene messa prima del campo DB001490 vedere la nota 29
		// DB001490 is the first code in this method typed as a percentage, PC_NON_POS, and is read
		// from the map like the others.
		addToRecord("DB001490", 490,	AeFieldType.PC_NON_POS,     			map, listG, progr); // vedi nota 25/bis. Per i motivi per cui questa istruzione viene messa dopo il campo DB001489 vedere la nota 29
		addToRecord("DB001491", 491,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001492", 492,	AeFieldType.N3_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001493", 493,	AeFieldType.DATA_NON_POS,   			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001494", 494,	AeFieldType.DATA_NON_POS,   			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001495", 495,	AeFieldType.CF_NON_POS,    				map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001496", 496,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001497", 497,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001498", 498,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001499", 499,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001500", 500,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001501", 501,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 25/bis
		addToRecord("DB001511", 511,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001512", 512,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001513", 513,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001514", 514,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001515", 515,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001516", 516,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001517", 517,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001518", 518,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001519", 519,	AeFieldType.ANNO_NON_POS, 				map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001520", 520,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001521", 521,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001522", 522,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001523", 523,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001524", 524,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001525", 525,	AeFieldType.ANNO_NON_POS,   			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001526", 526,	AeFieldType.CF_NON_POS,     			map, listG, progr); // vedi nota 8/bis
		addToRecord("DB001531", 531,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001532", 532,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001533", 533,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001534", 534,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001535", 535,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001536", 536,	AeFieldType.CF_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001537", 537,	AeFieldType.N2_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis 
		addToRecord("DB001538", 538,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001539", 539,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001540", 540,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001541", 541,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001542", 542,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001543", 543,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001544", 544,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001545", 545,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001546", 546,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001547", 547,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001548", 548,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001549", 549,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001550", 550,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001551", 551,	AeFieldType.NU_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001552", 552,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001553", 553,	AeFieldType.NU_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001554", 554,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/bis/bis
		addToRecord("DB001561", 561,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001562", 562,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001563", 563,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001564", 564,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001565", 565,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001566", 566,	AeFieldType.VP_NON_POS,     			map, listG, progr);  // vedi nota 12/bis
		// DB001571 introduces the single-digit N1 type, used again for DB001581, DB001591 and
		// DB001614.
		addToRecord("DB001571", 571,	AeFieldType.N1_NON_POS,     			map, listG, progr);
		addToRecord("DB001572", 572,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001573", 573,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001574", 574,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001575", 575,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001576", 576,	AeFieldType.VP_NON_POS,     			map, listG, progr);  // vedi nota 12/bis
		addToRecord("DB001577", 577,	AeFieldType.NU_NON_POS,     			map, listG, progr);
		addToRecord("DB001578", 578,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001579", 579,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001580", 580,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001581", 581,	AeFieldType.N1_NON_POS,     			map, listG, progr);
		addToRecord("DB001591", 591,	AeFieldType.N1_NON_POS,     			map, listG, progr);
		addToRecord("DB001592", 592,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001593", 593,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001594", 594,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 23
		addToRecord("DB001595", 595,	AeFieldType.CF_NON_POS,     			map, listG, progr); // vedi nota 23
		addToRecord("DB001596", 596,	AeFieldType.NU_NON_POS,     			map, listG, progr);
		addToRecord("DB001597", 597,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001598", 598,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001599", 599,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 12/bis
		addToRecord("DB001600", 600,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001601", 601,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001611", 611,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001612", 612,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001613", 613,	AeFieldType.CF_NON_POS,     			map, listG, progr);
		addToRecord("DB001614", 614,	AeFieldType.N1_NON_POS,     			map, listG, progr);
		addToRecord("DB001615", 615,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001616", 616,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001617", 617,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 28
		addToRecord("DB001618", 618,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 28
		addToRecord("DB001619", 619,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 28
		addToRecord("DB001620", 620,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 28
		addToRecord("DB001621", 621,	AeFieldType.VP_NON_POS,     			map, listG, progr); // vedi nota 9/quat
		addToRecord("DB001631", 631,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001632", 632,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001641", 641,	AeFieldType.CF_NON_POS,     			map, listG, progr);
		addToRecord("DB001642", 642,	AeFieldType.CB_NON_POS,     			map, listG, progr);
		addToRecord("DB001643", 643,	AeFieldType.CB_NON_POS,     			map, listG, progr); // vedi nota 15
		
		/*
		 * ATTENZIONE: VEDI NOTA11 E NOTA 11/QUATER
		 */
		Lavoratore l = this.getLavoratoreCorrente();
		// l is dereferenced at once, so the inherited current worker must not be null. pf, the
		// worker's natural person, is the starting point of every dependant lookup below.
		Personafisica pf = l.getToPersonafisica();
		// The filing year comes from the CU group, not from getAnnoRiferimento(). The dependant
		// lists and month maps below use this year, while fillFiglio checks the worker's marital
		// status against getAnnoRiferimento().
		int annoDenuncia = getCuGruppo().getAnno();
		List<Parentela> altriFamigliari = Parentela.getAltriFamiliariACarico(pf, annoDenuncia);
		List<Parentela> figli = Parentela.getFigli(pf, annoDenuncia);
		// Only the first spouse returned by getPrimoConiuge is considered, and this lookup takes
		// no year. Children and other dependants are filtered by annoDenuncia.
		Parentela coniuge = Parentela.getPrimoConiuge(pf);

		// With no spouse, no DB601 record is produced at all.
		if (coniuge != null) {
			// The returned map is keyed by person, then by deduction percentage, then by month
			// number, with a Boolean per month. For the spouse only the number of month entries is
			// used.
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(l, coniuge, annoDenuncia);
			for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
				// Spouse months are summed across all percentage keys. For example, 4 months under
				// one percentage and 8 under another give 12, written as a single DB601005 value;
				// the percentages themselves are not exported for the spouse.
				int mesiConiuge = 0; // Numero di mesi a carico del coniuge  // FIXME se l'utente ha cambiato la percentuale di detrazione nel corso dell'anno, faccio casino
				for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
					BigDecimal percDetraz = entry2.getKey();
					Map<Integer, Boolean> map3 = entry2.getValue();
					for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
						Integer mese = entry3.getKey();
						mesiConiuge++;
					}
				}
				// fillConiuge uses fixed DB601 codes, so each person key in mapConiuge appends
				// another set of the same three codes.
				fillConiuge(coniugeAsPf, mesiConiuge, listG, progr);
			}
		}
		
		// Slots for children and other dependants start at 2 because slot 1, DB601, belongs to the
		// spouse block. Each slot becomes the prefix FAM_PREFIX plus its number, e.g. DB602.
		int prog_famigliari = 2;
		if (ListUtils.isNotEmpty(figli)) {
			for (Parentela figlio : figli) {
				// Children use the same month map as the spouse, but here both the percentage key
				// and the Boolean value are used.
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFiglio = Lavoratore.createMapFamiliarePerAnnoOld(l, figlio, annoDenuncia);
				for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFiglio.entrySet()) {
					Personafisica figlioAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					// Each percentage entry of a child gets its own slot. A child with 6 months at
					// one percentage and 6 at another takes two consecutive prefixes, such as
					// DB602 and DB603, with 6 months in each.
					for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();
						Map<Integer, Boolean> map3 = entry2.getValue();
						// Both counters restart for every percentage entry, so they count months
						// within that entry only.
						int mesiFiglio = 0; // Numero di mesi a carico del figlio
						int mesiInfAnni3 = 0; // Mesi di eta' inferiore a 3 anni  
						for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							mesiFiglio++;
							Boolean infAnni3 = entry3.getValue();							
							// The Boolean is unboxed in this test, so a null value in the month
							// map would throw a NullPointerException. For example, 12 month
							// entries with the first 5 set to true give mesiFiglio 12 and
							// mesiInfAnni3 5.
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						String prefix = FAM_PREFIX + prog_famigliari;
						fillFiglio(l, figlioAsPf, prefix, percDetraz, mesiFiglio, mesiInfAnni3, listG, progr);
						// The slot counter advances after each percentage entry, not after each
						// child.
						prog_famigliari++;
					}
				}
			}
		}
		
		// If no child slot was used, the counter is still 2 and moves to 3, so other dependants
		// start at DB603 and DB602 is left out. With children, numbering continues right after the
		// last child slot: two child slots, DB602 and DB603, make the first other dependant DB604.
		if (prog_famigliari == 2) {
			prog_famigliari = 3;
		}
		// Other dependants are counted exactly like children, one slot per percentage entry, but
		// are written by fillAltriFamigliari with their own type letter.
		if (ListUtils.isNotEmpty(altriFamigliari)) {
			for (Parentela altroFamigliare : altriFamigliari) {
				// Same helper as for children; the slot number carries on from where the children
				// stopped.
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFamigliare = Lavoratore.createMapFamiliarePerAnnoOld(l, altroFamigliare, annoDenuncia);
				for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFamigliare.entrySet()) {
					Personafisica familiareAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();
						Map<Integer, Boolean> map3 = entry2.getValue();
						int mesiFamiliare = 0; // Numero di mesi a carico del familiare
						int mesiInfAnni3 = 0; // Mesi di eta' inferiore a 3 anni  
						for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							mesiFamiliare++;
							Boolean infAnni3 = entry3.getValue();							
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						String prefix = FAM_PREFIX + prog_famigliari;
						// Each call writes a full block under a new prefix, e.g. DB603 then DB604
						// for two percentage entries of one dependant.
						fillAltriFamigliari(familiareAsPf, prefix, percDetraz, mesiFamiliare, mesiInfAnni3, listG, progr);
						prog_famigliari++;
					}
				}
			}
		}

		// The large-family record is written only when isFamigliaNumerosa holds for annoDenuncia.
		// Its value is not read from the worker's data.
		if (pf.isFamigliaNumerosa(annoDenuncia)) {  // vedi nota 11/bis/ter
			BigDecimal perc_famiglia_num = Consts.BD_CENTO_PER_CENTO;  // FIXME - vedi nota 11/bis/ter
			if (perc_famiglia_num != null) {
				// BD_CENTO_PER_CENTO comes from it.galrodor.types.Consts and CENTO from
				// it.galrodor.paghe.logic.Consts. Their product is formatted by the inherited
				// toString before being typed as a percentage.
				String strFamNum = toString(perc_famiglia_num.multiply(it.galrodor.paghe.logic.Consts.CENTO));
				// DB610001 is appended after all dependant slots and before the DB0017xx fields,
				// so its place in the list depends on this block running exactly here.
				addToRecord("DB610001", strFamNum, AeFieldType.PC_NON_POS,  listG, progr);
			}
		}
		
		// The remaining DB001 codes are read from the map again and come after every family record
		// in the list.
		addToRecord("DB001701", 701,	AeFieldType.NU_NON_POS,    				map, listG, progr);
		addToRecord("DB001702", 702,	AeFieldType.NU_NON_POS,     			map, listG, progr); // vedi nota 25/ter
		addToRecord("DB001703", 703,	AeFieldType.NU_NON_POS,    				map, listG, progr); // vedi nota 25/ter
		addToRecord("DB001704", 704,	AeFieldType.VP_NON_POS,     			map, listG, progr);
		addToRecord("DB001705", 705,	AeFieldType.CF_NON_POS,    				map, listG, progr);
		addToRecord("DB001706", 706,	AeFieldType.CB_NON_POS,     			map, listG, progr); // vedi nota 25/quater
		addToRecord("DB001707", 707,	AeFieldType.CF_NON_POS,     			map, listG, progr);
		addToRecord("DB001708", 708,	AeFieldType.NU_NON_POS,    				map, listG, progr);
		addToRecord("DB001709", 709,	AeFieldType.NU_NON_POS,    				map, listG, progr);
		addToRecord("DB001710", 710,	AeFieldType.NU_NON_POS,    				map, listG, progr);
		addToRecord("DB001711", 711,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001712", 712,	AeFieldType.CF_NON_POS,    				map, listG, progr);
		addToRecord("DB001713", 713,	AeFieldType.CB_NON_POS,    				map, listG, progr);
		addToRecord("DB001741", 741,	AeFieldType.NU_NON_POS,    				map, listG, progr);
		addToRecord("DB001742", 742,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001743", 743,	AeFieldType.NU_NON_POS,    				map, listG, progr);
		addToRecord("DB001744", 744,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001745", 745,	AeFieldType.NU_NON_POS,    				map, listG, progr);
		addToRecord("DB001746", 746,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001761", 761,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001762", 762,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001763", 763,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001764", 764,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001765", 765,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001766", 766,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001771", 771,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001772", 772,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001773", 773,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001774", 774,	AeFieldType.VP_NON_POS,    				map, listG, progr);
		addToRecord("DB001775", 775,	AeFieldType.VP_NON_POS,      			map, listG, progr);

		// The list is returned unsorted, in exactly the call order above.
		return listG;
		
	}
	
	/**
	 * Appends one block for a dependant who is neither spouse nor child, under prefix. It writes
	 * type letter "A" in 001, the fiscal code in 004, the month count in 005, the months flagged
	 * true in 006, and the scaled percentage in A07. With prefix DB603 the codes are DB603001,
	 * DB603004, DB603005, DB603006 and DB603A07.
	 */
	private void fillAltriFamigliari(Personafisica familiareAsPf, String prefix, BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		String parente_cf = familiareAsPf.getCf();
		
		addToRecord(prefix+"001", "A", AeFieldType.AN_NON_POS, listG, progr);
		addToRecord(prefix+"004", parente_cf, AeFieldType.AN_NON_POS, listG, progr);
		addToRecord(prefix+"005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr);
		addToRecord(prefix+"006", String.valueOf(mesiInfAnni3), AeFieldType.N2_NON_POS, listG, progr); // Mesi di eta' inferiore a 3 anni
		// percDetraz is multiplied by CENTO before the inherited toString formats it. A null
		// percentage key would throw a NullPointerException at this multiply.
		String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
		addToRecord(prefix+"A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);  // Percentuale di detrazione 
	}
	
	/**
	 * Appends one child block under prefix, shaped like fillAltriFamigliari but with letter "F",
	 * or "D" when the child's isDisabile() is true, plus an optional 008 flag. For prefix DB602
	 * and a disabled child it yields DB602001 "D", DB602004 with the fiscal code, DB602005 with
	 * the months, DB602006 with the months flagged true, and DB602A07 with the percentage.
	 */
	private void fillFiglio(Lavoratore l, Personafisica figlioAsPf, String prefix, BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		String figlio_sigla = "F";
		if (figlioAsPf.isDisabile()) {
			figlio_sigla = "D";
		}
		String figlio_cf = figlioAsPf.getCf();
		String figlio_come_coniuge = "";
		
		addToRecord(prefix+"001", figlio_sigla, AeFieldType.AN_NON_POS, listG, progr);
		// The child's fiscal code is typed CF_NON_POS; the month counts go out as two-digit N2
		// fields.
		addToRecord(prefix+"004", figlio_cf, AeFieldType.CF_NON_POS, listG, progr);
		addToRecord(prefix+"005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr);
		addToRecord(prefix+"006", String.valueOf(mesiInfAnni3), AeFieldType.N2_NON_POS, listG, progr); // Mesi di eta' inferiore a 3 anni
		if (!figlio_come_coniuge.equals("C")) {
			String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
			addToRecord(prefix+"A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);  // Percentuale di detrazione 
		} else {
			addToRecord(prefix+"B07", figlio_come_coniuge, AeFieldType.AN_NON_POS, listG, progr);
		}		
		// The marital-status check uses the worker's natural person, taken from l, not the child.
		Personafisica pf = l.getToPersonafisica();
		if (pf.isCelibeNubileDopoAnnullamento(getAnnoRiferimento())) {
			// The 008 flag is written only when percDetraz equals UNO from
			// it.galrodor.swing.Consts. BigDecimal.equals also compares scale, so a value
			// numerically equal to UNO but with a different scale does not match.
			if (percDetraz.equals(it.galrodor.swing.Consts.UNO)) {
				addToRecord(prefix+"008", "1", AeFieldType.CB_NON_POS, listG, progr);  // TODO: chiedere se va indicato solo se il carico e' al 100%
			}
		}
	}
	
	/**
	 * Appends the spouse block with fixed DB601 codes: check box "1" in DB601001, the fiscal code
	 * in DB601004 and the month count in DB601005. Unlike the other dependants, it writes no 006
	 * count and no percentage.
	 */
	private void fillConiuge(Personafisica coniugeAsPf, int mesiACarico, List<ValoriRecordG_CU> listResults, int progr) {
		String cf_coniuge = coniugeAsPf.getCf();
		addToRecord("DB601001", "1", AeFieldType.CB_NON_POS, listResults, progr);
		addToRecord("DB601004", cf_coniuge, AeFieldType.CF_NON_POS, listResults, progr);
		addToRecord("DB601005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listResults, progr);
	}

	/**
	 * Returns the second part of the G records for module progr: the DC, DF and DN codes read from
	 * map under AeRecordKey2(id, progr). Some stored values are split into a year and a month
	 * through AnnoMese, and two are split on a slash into rate and clause. The body sits inside a
	 * try. Any exception, including the RuntimeException thrown for an unknown code prefix, sets
	 * the inherited exception flag and prints the stack trace. The method then returns the records
	 * appended so far, and only that flag tells a partial list from a complete one.
	 */
	public List<ValoriRecordG_CU> getRecordGparte2(Map<AeRecordKey2, String> map, int progr) {

		// Because of the catch below, this list may be returned only partly filled, holding every
		// record appended before the failing call.
		List<ValoriRecordG_CU> listG = new LinkedList<ValoriRecordG_CU>();

		try {  // TODO: correggere l'errore numerico che lancia l'eccezione "ERRORE DB001490"
			
			/**
			 * ATTENZIONE: NON MODIFICARE L'ORDINE DELLE CHIAMATE AD addToRecord() !!!
			 */
			
			addToRecord("DC001001",  1,		AeFieldType.N10_NON_POS,    	map, listG, progr); 
			addToRecord("DC001002",  2,		AeFieldType.CB_NON_POS,     	map, listG, progr);  // error: campo obbligatorio non impostato  DC001002
			addToRecord("DC001003",  3,		AeFieldType.CB_NON_POS,     	map, listG, progr);  // error: campo obbligatorio non impostato  DC001003
			addToRecord("DC001004",  4,		AeFieldType.VP_NON_POS,    		map, listG, progr); 
			addToRecord("DC001005",  5,		AeFieldType.VP_NON_POS,     	map, listG, progr);  // vedi nota 25/ter
			addToRecord("DC001006",  6,		AeFieldType.VP_NON_POS,     	map, listG, progr); 
			addToRecord("DC001007",  7,		AeFieldType.CB_NON_POS,     	map, listG, progr);  // error: campo obbligatorio non impostato  DC001007
			addToRecord("DC001008", 	8,		AeFieldType.CB12_NON_POS,   	map, listG, progr);  // error: campo obbligatorio non impostato  DC001008
			addToRecord("DC001009",  9, 	AeFieldType.CN_NON_POS,     	map, listG, progr);  // error: campo obbligatorio non impostato  DC001009
			addToRecord("DC001010", 10, 	AeFieldType.AN_NON_POS,     	map, listG, progr);  // vedi nota 19
			addToRecord("DC001011", 11, 	AeFieldType.AN_NON_POS,    		map, listG, progr);	 // vedi nota 19 
			addToRecord("DC001012", 12, 	AeFieldType.NU_NON_POS,    		map, listG, progr);  // vedi nota 14/bis
			// DC001A13 is read under id 13 and appended before DC001B13, so the two stay adjacent
			// and in this order in the list.
			addToRecord("DC001A13", 		13, 	AeFieldType.NU_NON_POS, map, listG, progr);  // vedi nota 26. Per i motivi per cui questa istruzione viene messa prima del campo DC001B13 vedere la nota 29
			// DC001B13 is read under id 13999 rather than 13, so the map must hold this second
			// value under 13999 for the same progr.
			addToRecord("DC001B13", 		13999, 	AeFieldType.NU_NON_POS, map, listG, progr);  // vedi nota 26. Per i motivi per cui questa istruzione viene messa dopo il campo DC001A13 vedere la nota 29
			addToRecord("DC001014", 14, 	AeFieldType.NU_NON_POS,    		map, listG, progr);  // vedi nota 26. Per i motivi per cui questa istruzione viene messa dopo i campi DC001A13 e DC001B13 vedere la nota 29
			addToRecord("DC001015", 15, 	AeFieldType.NU_NON_POS,    		map, listG, progr);  // vedi nota 27
			addToRecord("DC001016", 16, 	AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DC001017", 17, 	AeFieldType.ANNO_NON_POS,    	map, listG, progr);  // vedi nota 20
			addToRecord("DC001018", 18, 	AeFieldType.VN_NON_POS,     	map, listG, progr);
			addToRecord("DC001019", 19, 	AeFieldType.VN_NON_POS,     	map, listG, progr);  // vedi nota 25/ter
			addToRecord("DC001020", 20, 	AeFieldType.VN_NON_POS,    		map, listG, progr);
			addToRecord("DC001021", 21, 	AeFieldType.VN_NON_POS,    		map, listG, progr);
			addToRecord("DC001022", 22, 	AeFieldType.VN_NON_POS,     	map, listG, progr);	 // vedi nota 28/bis
			addToRecord("DC001023", 23, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001024", 24, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001025", 25, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001026", 26, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001027", 27, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001028", 28, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001029", 29, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001030", 30, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001031", 31, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001032", 32, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001033", 33, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001034", 34, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/bis
			addToRecord("DC001035", 35, 	AeFieldType.CB_NON_POS,     	map, listG, progr); // vedi nota 28/ter
			addToRecord("DC001036", 36, 	AeFieldType.CB12_NON_POS,   	map, listG, progr); // vedi nota 17/ter
			addToRecord("DC001037", 37, 	AeFieldType.CF_NON_POS,     	map, listG, progr);	// vedi nota 17/ter
			addToRecord("DC001038", 38, 	AeFieldType.CB12_NON_POS,   	map, listG, progr); // vedi nota 17/ter
			addToRecord("DC001039", 39, 	AeFieldType.CF_NON_POS,     	map, listG, progr); // vedi nota 17/ter
			addToRecord("DC001040", 40, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 25/quater - error DC001040 - Campo obbligatorio non impostato
			addToRecord("DC001041", 41, 	AeFieldType.CF_NON_POS,     	map, listG, progr); // vedi nota 28/quater
			addToRecord("DC001042", 42, 	AeFieldType.CB12_NON_POS,   	map, listG, progr); // vedi nota 28/quater
			addToRecord("DC001043", 43, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/quater
			addToRecord("DC001044", 44, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/quater
			addToRecord("DC001045", 45, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/quater
			addToRecord("DC001046", 46, 	AeFieldType.VN_NON_POS,     	map, listG, progr); // vedi nota 28/quater
			addToRecord("DC001047", 47, 	AeFieldType.CB_NON_POS,     	map, listG, progr);
			addToRecord("DC001048", 48, 	AeFieldType.CB12_NON_POS,   	map, listG, progr);
			addToRecord("DC001049", 49, 	AeFieldType.AN_NON_POS,     	map, listG, progr); // vedi nota 28/quinquies
			addToRecord("DC001050", 50, 	AeFieldType.CF_NON_POS,    		map, listG, progr);
			addToRecord("DC001051", 51, 	AeFieldType.CN_NON_POS,     	map, listG, progr); // vedi nota 28/sexies
			addToRecord("DC001052", 52, 	AeFieldType.AN_NON_POS,     	map, listG, progr); // vedi nota 28/settimies
			addToRecord("DC001053", 53, 	AeFieldType.AN_NON_POS,     	map, listG, progr);
			addToRecord("DC001054", 54, 	AeFieldType.AN_NON_POS,     	map, listG, progr); // vedi nota 28/otties
			addToRecord("DC001055", 55, 	AeFieldType.VN_NON_POS,     	map, listG, progr);
			addToRecord("DC001056", 56, 	AeFieldType.VN_NON_POS,     	map, listG, progr);
			addToRecord("DC001057", 57, 	AeFieldType.VN_NON_POS,     	map, listG, progr);
			addToRecord("DC001058", 58, 	AeFieldType.VN_NON_POS,    		map, listG, progr);
			addToRecord("DC001059", 59, 	AeFieldType.CB_NON_POS,     	map, listG, progr);
			addToRecord("DC001060", 60, 	AeFieldType.VN_NON_POS,     	map, listG, progr);
			addToRecord("DC001071", 71, 	AeFieldType.AN_NON_POS,     	map, listG, progr); // vedi nota 28/novies
			addToRecord("DC001072", 72, 	AeFieldType.N11_NON_POS,    	map, listG, progr); // vedi nota 28/novies/bis
			// Fields 73 and 74 are the only DC codes skipped when StringUtils.isNotEmpty rejects
			// their value. Every other DC code is written whatever the map holds.
			AeRecordKey2 key73 = new AeRecordKey2(73, progr);
			if (StringUtils.isNotEmpty(map.get(key73))) {
				addToRecord("DC001073", 73, AeFieldType.D4_NON_POS,    		map, listG, progr); // Questo campo e' facoltativo
			}
			AeRecordKey2 key74 = new AeRecordKey2(74, progr);
			if (StringUtils.isNotEmpty(map.get(key74))) {
				addToRecord("DC001074", 74, AeFieldType.D4_NON_POS,			map, listG, progr); // Questo campo e' facoltativo
			}
			addToRecord("DC001075", 75, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 28/decies
			// DC001076 closes the DC block. DF and then DN codes follow in the same list, so a
			// caller receives all three groups mixed in this order.
			addToRecord("DC001076", 76, AeFieldType.CB_NON_POS,     		map, listG, progr);
			// The DF block reads ids 801 to 917 and 920. Ids 918 and 919 are never read, and some
			// ids are split into two codes instead of being written under their own number.
			addToRecord("DF001801", 801, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001802", 802, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001803", 803, AeFieldType.VP_NON_POS,    		map, listG, progr); // vedi nota 25/novies
			addToRecord("DF001804", 804, AeFieldType.VP_NON_POS,    		map, listG, progr); // vedi nota 25/novies
			addToRecord("DF001805", 805, AeFieldType.VP_NON_POS,    		map, listG, progr); // vedi nota 25/novies
			addToRecord("DF001806", 806, AeFieldType.VP_NON_POS,    		map, listG, progr); // vedi nota 25/novies
			addToRecord("DF001807", 807, AeFieldType.VP_NON_POS,    		map, listG, progr); // vedi nota 25/novies
			addToRecord("DF001808", 808, AeFieldType.PC_NON_POS,    		map, listG, progr); // vedi nota 25/novies
			addToRecord("DF001809", 809, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001810", 810, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001811", 811, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001812", 812, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001813", 813, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001814", 814, AeFieldType.DATA_NON_POS,   		map, listG, progr);
			addToRecord("DF001815", 815, AeFieldType.DATA_NON_POS,    		map, listG, progr);
			addToRecord("DF001816", 816, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001817", 817, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001818", 818, AeFieldType.CB_NON_POS,    		map, listG, progr);
			addToRecord("DF001819", 819, AeFieldType.CF_NON_POS,    		map, listG, progr);
			AeRecordKey2 key820 = new AeRecordKey2(820, progr);
			// AnnoMese.factory parses the stored value. When it returns null, neither DF001A20 nor
			// DF001B20 is written. Otherwise the year goes to the A code as NU and the month to
			// the B code as N2, and DF001820 itself never appears.
			AnnoMese r820 = AnnoMese.factory(map.get(key820));
			if (r820 != null) {
				addToRecord("DF001A20", r820.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B20", r820.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			AeRecordKey2 key821 = new AeRecordKey2(821, progr);
			// Ids 821, 822, 835, 836, 837, 857, 858, 859, 875 and 883 get the same year and month
			// split, each guarded by its own null check, so one unparsed value removes only its
			// own pair.
			AnnoMese r821 = AnnoMese.factory(map.get(key821));
			if (r821 != null) {
				addToRecord("DF001A21", r821.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B21", r821.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			AeRecordKey2 key822 = new AeRecordKey2(822, progr);
			AnnoMese r822 = AnnoMese.factory(map.get(key822));
			if (r822 != null) {
				addToRecord("DF001A22", r822.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B22", r822.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			// Plain map reads resume after the split dates, one record per id.
			addToRecord("DF001823", 823, AeFieldType.PC_NON_POS,    		map, listG, progr);
			addToRecord("DF001824", 824, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001825", 825, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001826", 826, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001827", 827, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001828", 828, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001829", 829, AeFieldType.ANNO_NON_POS,    		map, listG, progr);
			addToRecord("DF001830", 830, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001831", 831, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001832", 832, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001833", 833, AeFieldType.ANNO_NON_POS,    		map, listG, progr);
			addToRecord("DF001834", 834, AeFieldType.CF_NON_POS,    		map, listG, progr);
			AeRecordKey2 key835 = new AeRecordKey2(835, progr);
			AnnoMese r835 = AnnoMese.factory(map.get(key835));
			if (r835 != null) {
				addToRecord("DF001A35", r835.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B35", r835.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			AeRecordKey2 key836 = new AeRecordKey2(836, progr);
			AnnoMese r836 = AnnoMese.factory(map.get(key836));
			if (r836 != null) {
				addToRecord("DF001A36", r836.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B36", r836.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			AeRecordKey2 key837 = new AeRecordKey2(837, progr);
			AnnoMese r837 = AnnoMese.factory(map.get(key837));
			if (r837 != null) {
				addToRecord("DF001A37", r837.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B37", r837.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			addToRecord("DF001838", 838, AeFieldType.PC_NON_POS,    		map, listG, progr);
			addToRecord("DF001839", 839, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001840", 840, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001841", 841, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001842", 842, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001843", 843, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001844", 844, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001845", 845, AeFieldType.ANNO_NON_POS,    		map, listG, progr);
			addToRecord("DF001846", 846, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001847", 847, AeFieldType.PC_NON_POS,    		map, listG, progr);
			addToRecord("DF001848", 848, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001849", 849, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001850", 850, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001851", 851, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001852", 852, AeFieldType.ANNO_NON_POS,    		map, listG, progr);
			addToRecord("DF001853", 853, AeFieldType.CF_NON_POS,    		map, listG, progr);
			addToRecord("DF001854", 854, AeFieldType.CB_NON_POS,    		map, listG, progr);
			addToRecord("DF001855", 855, AeFieldType.CB_NON_POS,    		map, listG, progr);
			addToRecord("DF001856", 856, AeFieldType.CF_NON_POS,    		map, listG, progr);
			AeRecordKey2 key857 = new AeRecordKey2(857, progr);
			AnnoMese r857 = AnnoMese.factory(map.get(key857));
			if (r857 != null) {
				addToRecord("DF001A57", r857.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B57", r857.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			AeRecordKey2 key858 = new AeRecordKey2(858, progr);
			AnnoMese r858 = AnnoMese.factory(map.get(key858));
			if (r858 != null) {
				addToRecord("DF001A58", r858.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B58", r858.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			AeRecordKey2 key859 = new AeRecordKey2(859, progr);
			AnnoMese r859 = AnnoMese.factory(map.get(key859));
			if (r859 != null) {
				addToRecord("DF001A59", r859.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B59", r859.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			addToRecord("DF001860", 860, AeFieldType.PC_NON_POS,    		map, listG, progr);
			addToRecord("DF001861", 861, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001862", 862, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001863", 863, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001864", 864, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001865", 865, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001866", 866, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001867", 867, AeFieldType.ANNO_NON_POS,    		map, listG, progr);
			addToRecord("DF001868", 868, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001869", 869, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001870", 870, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001871", 871, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001872", 872, AeFieldType.ANNO_NON_POS,    		map, listG, progr);
			addToRecord("DF001873", 873, AeFieldType.CF_NON_POS,    		map, listG, progr);
			addToRecord("DF001874", 874, AeFieldType.NU_NON_POS,    		map, listG, progr);
			AeRecordKey2 key875 = new AeRecordKey2(875, progr);
			AnnoMese r875 = AnnoMese.factory(map.get(key875));
			if (r875 != null) {
				addToRecord("DF001A75", r875.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B75", r875.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			addToRecord("DF001876", 876, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001877", 877, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001878", 878, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001879", 879, AeFieldType.ANNO_NON_POS,    		map, listG, progr);
			addToRecord("DF001880", 880, AeFieldType.CF_NON_POS,    		map, listG, progr);
			addToRecord("DF001881", 881, AeFieldType.NU_NON_POS,    		map, listG, progr);
			addToRecord("DF001882", 882, AeFieldType.VP_NON_POS,    		map, listG, progr);
			AeRecordKey2 key883 = new AeRecordKey2(883, progr);
			AnnoMese r883 = AnnoMese.factory(map.get(key883));
			if (r883 != null) {
				addToRecord("DF001A83", r883.getAnno(), AeFieldType.NU_NON_POS,    		listG, progr);
				addToRecord("DF001B83", r883.getMese(), AeFieldType.N2_NON_POS,    		listG, progr);
			}
			addToRecord("DF001884",	884, AeFieldType.VP_NON_POS,    map, listG, progr);
			addToRecord("DF001885",	885, AeFieldType.AN_NON_POS,    map, listG, progr);
			addToRecord("DF001886", 886, AeFieldType.VP_NON_POS,    map, listG, progr);
			addToRecord("DF001887", 887, AeFieldType.ANNO_NON_POS,    map, listG, progr);
			addToRecord("DF001888", 888, AeFieldType.VP_NON_POS,    map, listG, progr);
			addToRecord("DF001889", 889, AeFieldType.CB_NON_POS,    map, listG, progr);
			addToRecord("DF001890", 890, AeFieldType.VP_NON_POS,    map, listG, progr);
			addToRecord("DF001891", 891, AeFieldType.PC_NON_POS,    map, listG, progr);
			addToRecord("DF001892", 892, AeFieldType.VP_NON_POS,    map, listG, progr);
			addToRecord("DF001893", 893, AeFieldType.VP_NON_POS,    map, listG, progr);
			addToRecord("DF001894", 894, AeFieldType.VP_NON_POS,    map, listG, progr);
			addToRecord("DF001895", 895, AeFieldType.CB_NON_POS,    map, listG, progr);
			// Ids 896 and 897 each hold rate and clause text separated by "/". A value such as
			// "10/X" splits into "10" for the A code, typed PC, and "X" for the B code, typed AN.
			// "10" alone, or "10/X/Y", gives one or three parts, and nothing is written. "10/"
			// also gives one part, because String.split drops trailing empty strings.
			AeRecordKey2 key896 = new AeRecordKey2(896, progr);
			String str896 = map.get(key896);
			AeRecordKey2 key897 = new AeRecordKey2(897, progr);
			String str897 = map.get(key897);
			// These four locals start empty and are read only inside the branches that also assign
			// them.
			String aliquota1 = "";
			String clausola1 = "";
			String aliquota2 = "";
			String clausola2 = "";
			if (!StringUtils.isEmpty(str896)) {
				String[] array = str896.split("/");
				if (array.length == 2) {
					aliquota1 = array[0];
					clausola1 = array[1];
					addToRecord("DF001A96", aliquota1, AeFieldType.PC_NON_POS,    		listG, progr);
					addToRecord("DF001B96", clausola1, AeFieldType.AN_NON_POS,    		listG, progr);
				}
			}
			if (!StringUtils.isEmpty(str897)) {
				String[] array = str897.split("/");
				if (array.length == 2) {
					aliquota2 = array[0];
					clausola2 = array[1];
					addToRecord("DF001A97", aliquota2, AeFieldType.PC_NON_POS,    		listG, progr);
					addToRecord("DF001B97", clausola2, AeFieldType.AN_NON_POS,    		listG, progr);
				}
			}
			// After the two split pairs, ids 898 to 917 are plain map reads again.
			addToRecord("DF001898", 898, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001899", 899, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001900", 900, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001901", 901, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001902", 902, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001903", 903, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001904", 904, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001905", 905, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001906", 906, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001907", 907, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001908", 908, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001909", 909, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001910", 910, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001911", 911, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001912", 912, AeFieldType.AN_NON_POS,    		map, listG, progr);
			addToRecord("DF001913", 913, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001914", 914, AeFieldType.VP_NON_POS,    		map, listG, progr);
			addToRecord("DF001915", 915, AeFieldType.CF_NON_POS,			map, listG, progr);
			addToRecord("DF001916", 916, AeFieldType.CF_NON_POS,    		map, listG, progr);
			addToRecord("DF001917", 917, AeFieldType.PC_NON_POS,    		map, listG, progr);
			addToRecord("DF001920", 920, AeFieldType.VP_NON_POS,    		map, listG, progr);
			// DN001001 to DN001055 are all alphanumeric fields read straight from ids 1001 to
			// 1055, with no optional checks.
			addToRecord("DN001001", 1001, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001002", 1002, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001003", 1003, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001004", 1004, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001005", 1005, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001006", 1006, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001007", 1007, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001008", 1008, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quater
			addToRecord("DN001009", 1009, AeFieldType.AN_NON_POS,     		map, listG, progr);	// vedi nota 3quinquies
			addToRecord("DN001010", 1010, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quinquies
			addToRecord("DN001011", 1011, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quinquies
			addToRecord("DN001012", 1012, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3quinquies
			addToRecord("DN001013", 1013, AeFieldType.AN_NON_POS,     		map, listG, progr);
			addToRecord("DN001014", 1014, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001015", 1015, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001016", 1016, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001017", 1017, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001018", 1018, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001019", 1019, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001020", 1020, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001021", 1021, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001022", 1022, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001023", 1023, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001024", 1024, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001025", 1025, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001026", 1026, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001027", 1027, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001028", 1028, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001029", 1029, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001030", 1030, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001031", 1031, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001032", 1032, AeFieldType.AN_NON_POS,     		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001033", 1033, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001034", 1034, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001035", 1035, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001036", 1036, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001037", 1037, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001038", 1038, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001039", 1039, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001040", 1040, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001041", 1041, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001042", 1042, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001043", 1043, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001044", 1044, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001045", 1045, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001046", 1046, AeFieldType.AN_NON_POS, 			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001047", 1047, AeFieldType.AN_NON_POS,  			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001048", 1048, AeFieldType.AN_NON_POS,  			map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001049", 1049, AeFieldType.AN_NON_POS,    		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001050", 1050, AeFieldType.AN_NON_POS,    		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001051", 1051, AeFieldType.AN_NON_POS,    		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001052", 1052, AeFieldType.AN_NON_POS,    		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001053", 1053, AeFieldType.AN_NON_POS,    		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001054", 1054, AeFieldType.AN_NON_POS,    		map, listG, progr); // vedi nota 3sexies
			addToRecord("DN001055", 1055, AeFieldType.AN_NON_POS,    		map, listG, progr); // vedi nota 3sexies

		} catch (Exception e) {
			// exception is inherited state. It is set here and never cleared in this method, so
			// after one failure it stays true for later calls unless other code resets it.
			exception = true;
			// The stack trace goes to standard error and the exception is not rethrown. The
			// partial listG is returned right after.
			e.printStackTrace();
		}
		return listG;
	}

	// TODO: spostare in ExportCU
	private <T extends ValoreRecord> void addToRecord(String codExportRecord, int idRecord, AeFieldType fieldType, Map<AeRecordKey2, String> mapData, List<T> listResults, int filterProgressivo) {
		// Builds the key from idRecord and the module filterProgressivo, so the same id can yield
		// different values in different modules. The static overload then receives the looked-up
		// value, or null when the key is absent.
		AeRecordKey2 key = new AeRecordKey2(idRecord, filterProgressivo);
    	addToRecord(codExportRecord, mapData.get(key), fieldType, listResults, filterProgressivo);
	}

	
	// TODO: spostare in ExportCU
	private static <T> void addToRecord(String string, String value, AeFieldType type, List<T> list, int progressivoModulo) {
        // Maps the first two letters of the code to a record class: CT to ValoriRecordC_CU; DA to
        // ValoriRecordD_CU; DB, DC, DF and DN to ValoriRecordG_CU; AU to ValoriRecordH_CU. Any
        // other prefix throws a RuntimeException. It then passes PREFIX plus that name to the
        // inherited five-argument addToRecord, which must be static since it is called from a
        // static method, and appends what it returns. "DF001A96", for instance, starts with DF and
        // resolves to the ValoriRecordG_CU name.
        String classname = null;
        // substring(0, 2) throws StringIndexOutOfBoundsException for a code shorter than two
        // characters, before any class is chosen.
        String record_id = string.substring(0, 2); 
		if (record_id.equals("CT")) {
			classname = "ValoriRecordC_CU";
		} else if (record_id.equals("DA")) {
			classname = "ValoriRecordD_CU";
		} else if (record_id.equals("DB") || record_id.equals("DC") || record_id.equals("DF") || record_id.equals("DN")) {
			classname = "ValoriRecordG_CU";
		} else if (record_id.equals("AU")) {
			classname = "ValoriRecordH_CU";
		} else {
			// In getRecordGparte2 this exception is caught and only sets the exception flag. In
			// the other methods of this class it propagates to the caller.
			throw new RuntimeException("Error");
		}
	    List<T> list2 = addToRecord(string, value, type, PREFIX + classname, progressivoModulo);
	    // list is modified in place. The returned records are added at its end in their own order,
	    // so the caller's list grows call by call.
	    list.addAll(list2);
	}
	
}
