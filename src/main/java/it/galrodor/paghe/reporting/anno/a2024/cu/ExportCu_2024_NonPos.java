/*
 * Builds ordered lists of coded field values for one certification export. getRecordC emits the CT
 * fields for the withholding agent and, when needed, the intermediary. getRecordD emits the DA
 * fields for the agent, the recipient and the commitment date. getRecordGparte1 and
 * getRecordGparte2 emit the long run of numbered DB, DC, DF and DN fields, reading them from a map
 * keyed by field id and module progressive; part 1 also builds the dependent-family slots from the
 * current worker's kinship data. Every value passes through the static addToRecord, which picks a
 * record class from the code's first two letters and appends what the inherited helper returns, so
 * list order is call order.
 */
package it.galrodor.paghe.reporting.anno.a2024.cu;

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
import java.util.Map.Entry;

/**
 * Abstract year-specific exporter. It relies on inherited members (isQuadroCt checks, EMPTY,
 * getAnnoRiferimento, getLavoratoreCorrente, getCuGruppo, showErrorRecordG, toString, the
 * exception flag and the five-argument addToRecord), so a concrete subclass must supply or inherit
 * all of them before any getRecord method runs.
 */
public abstract class ExportCu_2024_NonPos extends ExportCu {
			
	 /**
	  * Package prefix that the static addToRecord joins to a bare class name. It keeps its
	  * trailing dot so that, for example, "ValoriRecordG_CU" becomes a full class name in this
	  * package.
	  */
	 static final String PREFIX = "it.galrodor.paghe.reporting.export.cu.";
	 /**
	  * Start of each family-slot code. The slot number is appended, then the field suffix, so slot
	  * 2 and suffix "001" give "DB602001". The spouse uses the literal DB601 codes, which fits
	  * this pattern as slot 1.
	  */
	 private static final String FAM_PREFIX = "DB60";	
	final String nameReport = "CU24";
	
	
	/**
	 * Returns the CT fields for the company's agent data, with module progressive 1. Mandatory
	 * fields are added unconditionally. Contact fields and the CT002/CT003 blocks are added only
	 * when their condition holds, so the list length varies from one company to another.
	 */
	public List<ValoriRecordC_CU> getRecordC(final Cuimpresa cuImpresa) {
		
		// The C record has a single module, so the progressive is fixed here and not passed in by
		// the caller.
		int prog = 1;
		// Both views are built from the same cuImpresa. Intermediario is built even when neither
		// CT section is chosen, although its fields are read only in section B.
		final Sostituto sostituto = new Sostituto(cuImpresa);
		final Intermediario intermediario = new Intermediario(cuImpresa);		
		List<ValoriRecordC_CU> list = new ArrayList<ValoriRecordC_CU>();
		
		// The agent's tax code is written whatever its content. Only the contact fields below are
		// skipped when empty, so an empty code still yields a CT001001 entry.
		addToRecord("CT001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list, prog);
		// Se presenti
		if(StringUtils.isNotEmpty(sostituto.cell)){
			addToRecord("CT001002", sostituto.cell, AeFieldType.AN_NON_POS, list, prog);
		}
		if(StringUtils.isNotEmpty(sostituto.email)){
			addToRecord("CT001003", sostituto.email, AeFieldType.AN_NON_POS, list, prog);
		}		
		// Sections A and B exclude each other: section B is tested only inside the else branch, so
		// when isQuadroCtSezA() is true the intermediary block is never emitted, even if
		// isQuadroCtSezB() would also be true.
		if(isQuadroCt()){
			if(isQuadroCtSezA()) {
				// The online-enablement flag is converted to a short and then to text, so the
				// checkbox field receives a numeric string rather than a boolean literal.
				addToRecord("CT002001", String.valueOf(Conversion.toShort(sostituto.abilitato_fisconline)), AeFieldType.CB_NON_POS, list, prog);						
				if(StringUtils.isNotEmpty(sostituto.sede_entratel)){
					addToRecord("CT002002", sostituto.sede_entratel, AeFieldType.AN_NON_POS, list, prog);
				}				
			} else{				
				if(isQuadroCtSezB()) {		
					// In section B the intermediary's tax code and seat are always written, while
					// its phone and e-mail follow the same non-empty rule used for the agent.
					addToRecord("CT003001", intermediario.interm_cf, AeFieldType.CF_NON_POS, list, prog);
					addToRecord("CT003002", intermediario.sede_entratel, AeFieldType.AN_NON_POS, list, prog);
					if(StringUtils.isNotEmpty(intermediario.interm_cell)){
						addToRecord("CT003003", intermediario.interm_cell, AeFieldType.AN_NON_POS, list, prog);						
					}
					if(StringUtils.isNotEmpty(intermediario.interm_email)){
						addToRecord("CT003004", intermediario.interm_email, AeFieldType.AN_NON_POS, list, prog);
					}
					// The closing section-B checkbox is always set to "1" whenever the section is
					// emitted; no field of the intermediary decides it.
					addToRecord("CT003005", "1", AeFieldType.CB_NON_POS, list, prog);
				}
			}			
		}
		
		// With no contacts and no CT section, the list holds only what CT001001 produced.
		return list;		
	}

	

	/**
	 * Returns the DA fields for one worker's certification: the signing agent, the recipient's
	 * personal and residence data, and the commitment block. Everything is derived from cuLav and
	 * the objects reached through it, all under progressive 1.
	 */
	public List<ValoriRecordD_CU> getRecordD(Culavoratore cuLav) {	
		
		int progr = 1;
		// The company record, the agent view and the employer are all reached from the worker's
		// certification, so one call needs no other input besides the inherited reference year.
		final Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		final Lavoratore lav = cuLav.getLavoratore();
		final Sostituto sostituto = new Sostituto(cuImpresa);
		final Impresa datore = cuImpresa.getImpresa();
		// The recipient view is built for the inherited reference year, and its residence and
		// domicile fields below are whatever it computes for that year.
		final Percipiente percipiente = new Percipiente(lav, getAnnoRiferimento());
		
		List<ValoriRecordD_CU> list = new ArrayList<ValoriRecordD_CU>();

		// Sottoscrittore
		addToRecord("DA001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list, progr);
		// For company employers this field carries the name of the business; for natural persons
		// it carries the surname, and the first name follows in DA001003.
		addToRecord("DA001002", sostituto.getCognomeODenominaz(), AeFieldType.AN_NON_POS, list, progr);
		// The first-name field is emitted only when the employer is a natural person, so company
		// employers get no DA001003 entry at all.
		if (datore.isPersonaFisica()) {
			addToRecord("DA001003", sostituto.nome, AeFieldType.AN_NON_POS, list, progr);
		}
		// Address fields are written unconditionally, even when empty. Only phone and e-mail below
		// are skipped when empty.
		addToRecord("DA001004", sostituto.indirizzo_comune, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA001005", sostituto.indirizzo_prov, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA001006", sostituto.indirizzo_cap, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA001007", sostituto.indirizzo_via, AeFieldType.AN_NON_POS, list, progr);

		// Se presenti
		if (StringUtils.isNotEmpty(sostituto.tel)) {
			addToRecord("DA001008", sostituto.tel, AeFieldType.AN_NON_POS, list, progr);
		}
		if (StringUtils.isNotEmpty(sostituto.email)) {
			addToRecord("DA001009", sostituto.email, AeFieldType.AN_NON_POS, list, progr);
		}

		// The activity code is written as it comes from the agent view, with no emptiness check.
		addToRecord("DA001010", sostituto.ateco, AeFieldType.AN_NON_POS, list, progr);
        addToRecord("DA001011", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Lasciare sempre vuoto.
        addToRecord("DA001012", EMPTY, AeFieldType.CN_NON_POS, list, progr); // Lasciare sempre vuoto.

		// Dati percipiente
		addToRecord("DA002001", percipiente.cf, AeFieldType.CF_NON_POS, list, progr);
		addToRecord("DA002002", percipiente.cognome, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002003", percipiente.nome, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002004", percipiente.sesso, AeFieldType.AN_NON_POS, list, progr);
		// The birth date goes in as the recipient view's own value, typed as a date field, and no
		// reformatting is done here.
		addToRecord("DA002005", percipiente.lav_nascita, AeFieldType.DATA_NON_POS, list, progr);
		addToRecord("DA002006", percipiente.nascita_com, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002007", percipiente.nascita_prov, AeFieldType.AN_NON_POS, list, progr);

		addToRecord("DA002008", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002009", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002010", EMPTY, AeFieldType.NU_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002011", EMPTY, AeFieldType.NU_NON_POS, list, progr); // Lasciare sempre vuoto.
		
	
		// Residence comune, province and cadastral code are always emitted. Only the merged-comune
		// field depends on a non-null value.
		addToRecord("DA002020", percipiente.lav_rif_com, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002021", percipiente.lav_rif_prov, AeFieldType.AN_NON_POS, list, progr);
		addToRecord("DA002022", percipiente.lav_rif_cod_com, AeFieldType.AN_NON_POS, list, progr);
		// This is a null check, not an emptiness check, so an empty string still produces a
		// DA002023 entry.
		if (percipiente.lav_rif_comune_fuso != null) {
			addToRecord("DA002023", percipiente.lav_rif_comune_fuso, AeFieldType.AN_NON_POS, list, progr);
		}
		// The whole domicile block hangs on the cadastral code: when it is null, comune, province
		// and merged comune are all omitted, even if those fields hold values.
		if (percipiente.lav_cod_cat_dom_0101 != null) {
			addToRecord("DA002024", percipiente.lav_com_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			addToRecord("DA002025", percipiente.lav_prov_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			addToRecord("DA002026", percipiente.lav_cod_cat_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			// Inside the domicile block the merged comune is again added only when it is not null.
			if (percipiente.lav_com_fuso_dom_0101 != null) {
				addToRecord("DA002027", percipiente.lav_com_fuso_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			}
		}
	
		addToRecord("DA002030", EMPTY, AeFieldType.CF_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002040", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002041", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002042", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002043", EMPTY, AeFieldType.CB_NON_POS, list, progr); // Lasciare sempre vuoto.
		addToRecord("DA002044", EMPTY, AeFieldType.N3_NON_POS, list, progr); // Lasciare sempre vuoto.

		// Impegni
		Date d = cuImpresa.getToCuGruppo().getDataimpegno();// Data impegno
		// The commitment date comes from the certification group that the company belongs to, so
		// every worker in that group gets the same date, turned to text by DateUtils.date2String.
		addToRecord("DA003001", DateUtils.date2String(d), AeFieldType.DATA_NON_POS, list, progr);
		// The commitment checkbox is always "1" whenever the D record is produced.
		addToRecord("DA003002", "1", AeFieldType.CB_NON_POS, list, progr);

		return list;		
	}

	/**
	 * Returns the first part of the G fields for one module. Each numbered call reads map entry
	 * (id, progr) and writes it under code "DB001" plus the id, so DB001035 reads key 35. Then it
	 * inserts the family slots from the current worker's kinship data and ends with the advance,
	 * fund and 7xx fields. Only fields 6, 7 and 9 are skipped when empty.
	 */
	public List<ValoriRecordG_CU> getRecordGparte1(final Map<AeRecordKey2, String> map, int progr) {

		// A LinkedList suffices because entries are only appended, and their order is the order in
		// which the fields are emitted.
		List<ValoriRecordG_CU> listG = new LinkedList<ValoriRecordG_CU>();

		// -----------------------------------------------
		// Sezioni II, III e IV. Reddito di dipendente **
		// -----------------------------------------------
		addToRecord("DB001001", 1, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001002", 2, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001003", 3, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001004", 4, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001005", 5, AeFieldType.VP_NON_POS, map, listG, progr);

		// Prog. 6: detraz lav. dip
		AeRecordKey2 key6 = new AeRecordKey2(6, progr);
		// Fields 6 and 7 are written only when the map holds non-empty text for them. An absent
		// key reads as null here and is skipped as well.
		if(StringUtils.isNotEmpty(map.get(key6))){
			addToRecord("DB001006", 6, AeFieldType.N3_NON_POS, map, listG, progr);
		} 
		AeRecordKey2 key7 = new AeRecordKey2(7, progr);
		if(StringUtils.isNotEmpty(map.get(key7))){
			addToRecord("DB001007", 7, AeFieldType.N3_NON_POS, map, listG, progr);
		}
		
		// I giorni di detrazione complessivi non devono superare i 365
		int totGg = Conversion.stringToInteger(map.get(key6)) + Conversion.stringToInteger(map.get(key7));
		// The sum is checked after both fields have been added, and showErrorRecordG does not stop
		// the method, so both values stay in the list. For example 200 and 180 give totGg 380,
		// which triggers the message, while 200 and 165 give exactly 365, which passes.
		if(totGg>365){		
			showErrorRecordG("La somma dei campi DB001006 e DB001007 vale " + totGg + Consts.NEW_LINE + "I giorni di detrazione non devono superare i 365.");	
		}

		// The start date is always written, while the end date (field 9) is written only when
		// non-empty.
		addToRecord("DB001008", 8, AeFieldType.DATA_NON_POS, map, listG, progr);
				
		
		AeRecordKey2 key9 = new AeRecordKey2(9, progr);
		if(StringUtils.isNotEmpty(map.get(key9))){
			addToRecord("DB001009", 9, AeFieldType.DATA_NON_POS, map, listG, progr);
		} 
		// From here on each code and map id match one to one. Gaps in the numbering, such as 13 to
		// 20, are simply never emitted.
		addToRecord("DB001010", 10, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DB001011", 11, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001012", 12, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001021", 21, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001022", 22, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001023", 23, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001024", 24, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001025", 25, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001026", 26, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001027", 27, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001028", 28, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001029", 29, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001030", 30, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001031", 31, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001032", 32, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001033", 33, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001034", 34, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001035", 35, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001036", 36, AeFieldType.VP_NON_POS, map, listG, progr);

		// Not every field is an amount: the AeFieldType argument gives each value its format
		// (text, checkbox, number, date, year, percentage or tax code), and it must match the
		// form's definition for that code.
		addToRecord("DB001051", 51, AeFieldType.AN_NON_POS, map, listG, progr);

		addToRecord("DB001052", 52, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DB001054", 54, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001055", 55, AeFieldType.NU_NON_POS, map, listG, progr);

		// Sezione V. TFR   
		addToRecord("DB001061", 61, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001062", 62, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001063", 63, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001064", 64, AeFieldType.VP_NON_POS, map, listG, progr);		

		// Sezione VI-A. Redditi già tassati. 
		addToRecord("DB001071", 71, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001072", 72, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001073", 73, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001074", 74, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001075", 75, AeFieldType.N2_NON_POS, map, listG, progr);

		// Sezione VI-B. Redditi già tassati. 
		addToRecord("DB001081", 81, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001082", 82, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001083", 83, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001084", 84, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001085", 85, AeFieldType.AN_NON_POS, map, listG, progr);

		// Sezione VI-C. Redditi già tassati. 
		addToRecord("DB001091", 91, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001092", 92, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001093", 93, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001094", 94, AeFieldType.VP_NON_POS, map, listG, progr);

		// -----------------------------
		// Sezioni VII e VIII. Contributi previdenza complementare
		// -----------------------------
		addToRecord("DB001101", 101, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001102", 102, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001111", 111, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001112", 112, AeFieldType.VP_NON_POS, map, listG, progr);

		// -----------------------------
		// Sezione IX. Riquadro CASUALI
		// -----------------------------
		addToRecord("DB001121", 121, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001122", 122, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001123", 123, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DB001124", 124, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001125", 125, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DB001126", 126, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001127", 127, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001128", 128, AeFieldType.CB_NON_POS, map, listG, progr);

		// -----------------------------
		// Sezione X. Riquadro ONERI DETRAIBILI E DEDUCIBILI
		// -----------------------------
		// Prevedenza Complementare Deducibile / Detraibile 
		addToRecord("DB001131", 131, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001132", 132, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001133", 133, AeFieldType.VP_NON_POS, map, listG, progr);
		// Sanitari Deducibili / Detraibile
		addToRecord("DB001141", 141, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001142", 142, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001143", 143, AeFieldType.VP_NON_POS, map, listG, progr);
		// Prevedenza Assicurativa Deducibile / Detraibile
		addToRecord("DB001151", 151, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001152", 152, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001153", 153, AeFieldType.VP_NON_POS, map, listG, progr);
		// Interessi passivi
		addToRecord("DB001161", 161, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001162", 162, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001163", 163, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001164", 164, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001165", 165, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001166", 166, AeFieldType.VP_NON_POS, map, listG, progr);

		// -----------------------------
		// Riquadro Carichi figli
		// -----------------------------
		addToRecord("DB001261", 261, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001262", 262, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001263", 263, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001264", 264, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001271", 271, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001272", 272, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001273", 273, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001274", 274, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001275", 275, AeFieldType.N2_NON_POS, map, listG, progr);
		addToRecord("DB001281", 281, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001282", 282, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001283", 283, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001284", 284, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001285", 285, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DB001291", 291, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001292", 292, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001293", 293, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001294", 294, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001301", 301, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001302", 302, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001311", 311, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001312", 312, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001321", 321, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001322", 322, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001323", 323, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DB001324", 324, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001325", 325, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DB001326", 326, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001327", 327, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001328", 328, AeFieldType.CB_NON_POS, map, listG, progr);

		addToRecord("DB001331", 331, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001332", 332, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001333", 333, AeFieldType.VP_NON_POS, map, listG, progr);

		// The 341–352 pairs alternate between a number field and the amount that follows it, so a
		// pair is kept together only if both keys are filled.
		addToRecord("DB001341", 341, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001342", 342, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001343", 343, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001344", 344, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001345", 345, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001346", 346, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001347", 347, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001348", 348, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001349", 349, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001350", 350, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001351", 351, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001352", 352, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001361", 361, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001362", 362, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001363", 363, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001364", 364, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001365", 365, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001366", 366, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001367", 367, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001369", 369, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001370", 370, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001371", 371, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001372", 372, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001373", 373, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001374", 374, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001375", 375, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001376", 376, AeFieldType.VP_NON_POS, map, listG, progr);		
		addToRecord("DB001377", 377, AeFieldType.N3_NON_POS, map, listG, progr);	
		// Year-typed field: the map value must already be in the year format expected for ANNO
		// fields, because no conversion is done here.
		addToRecord("DB001378", 378, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DB001379", 379, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001380", 380, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001381", 381, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001382", 382, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001383", 383, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001384", 384, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001385", 385, AeFieldType.VP_NON_POS, map, listG, progr);			
		addToRecord("DB001390", 390, AeFieldType.NU_NON_POS, map, listG, progr);

		addToRecord("DB001391", 391, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001392", 392, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001393", 393, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001394", 394, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001395", 395, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001397", 397, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001398", 398, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001399", 399, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001400", 400, AeFieldType.VP_NON_POS, map, listG, progr);
		// Tax-code fields (403, 424–427, 443 and others) are taken verbatim from the map and typed
		// CF, leaving any validation to the record layer.
		addToRecord("DB001403", 403, AeFieldType.CF_NON_POS, map, listG, progr);

		addToRecord("DB001411", 411, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001412", 412, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001413", 413, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001415", 415, AeFieldType.DATA_NON_POS, map, listG, progr);
		addToRecord("DB001416", 416, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001417", 417, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001418", 418, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001419", 419, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001420", 420, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001421", 421, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001422", 422, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001423", 423, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001424", 424, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001425", 425, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001426", 426, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001427", 427, AeFieldType.CF_NON_POS, map, listG, progr);

		addToRecord("DB001431", 431, AeFieldType.VP_NON_POS, map, listG, progr);	
		addToRecord("DB001432", 432, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001433", 433, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001434", 434, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001435", 435, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001436", 436, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001437", 437, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001438", 438, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001439", 439, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001440", 440, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001441", 441, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001442", 442, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001443", 443, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001444", 444, AeFieldType.CB_NON_POS, map, listG, progr);

		addToRecord("DB001455", 455, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001456", 456, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001457", 457, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001458", 458, AeFieldType.N3_NON_POS, map, listG, progr);
		addToRecord("DB001459", 459, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001461", 461, AeFieldType.N3_NON_POS, map, listG, progr);
		addToRecord("DB001462", 462, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001463", 463, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001464", 464, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001465", 465, AeFieldType.VP_NON_POS, map, listG, progr);
		// Another year field inside a run of amounts; its type, not its position, drives its
		// formatting.
		addToRecord("DB001466", 466, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DB001467", 467, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001468", 468, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001469", 469, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001470", 470, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001471", 471, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001472", 472, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DB001473", 473, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DB001474", 474, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001475", 475, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001476", 476, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001477", 477, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001478", 478, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001479", 479, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001481", 481, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001482", 482, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001483", 483, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001484", 484, AeFieldType.NU_NON_POS, map, listG, progr);

		addToRecord("DB001485", 485, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001486", 486, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DB001487", 487, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001488", 488, AeFieldType.VP_NON_POS, map, listG, progr);


		// Campo 489 diviso in due sottocampi, lasciati vuoti
		addToRecord("DB001A89", "", AeFieldType.NU_NON_POS, listG, progr);
		// Field 489 is split into the A89 and B89 subfields, and both are filled with empty
		// strings, not read from the map, so any value stored under key 489 is ignored.
		addToRecord("DB001B89", "", AeFieldType.N2_NON_POS, listG, progr);	
		
		// Percentage-typed field: the map value is passed on as is, unlike the family percentages,
		// which are scaled before formatting.
		addToRecord("DB001490", 490, AeFieldType.PC_NON_POS, map, listG, progr);
		addToRecord("DB001491", 491, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001492", 492, AeFieldType.N3_NON_POS, map, listG, progr);
		addToRecord("DB001493", 493, AeFieldType.DATA_NON_POS, map, listG, progr);
		addToRecord("DB001494", 494, AeFieldType.DATA_NON_POS, map, listG, progr);
		addToRecord("DB001495", 495, AeFieldType.CF_NON_POS, map, listG, progr);

		addToRecord("DB001496", 496, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001497", 497, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001498", 498, AeFieldType.VP_NON_POS, map, listG, progr); 
		addToRecord("DB001499", 499, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001500", 500, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001501", 501, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001511", 511, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001512", 512, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001513", 513, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001514", 514, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001515", 515, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001516", 516, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001519", 519, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DB001520", 520, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001521", 521, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001522", 522, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001523", 523, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001524", 524, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001525", 525, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DB001526", 526, AeFieldType.CF_NON_POS, map, listG, progr);

		addToRecord("DB001531", 531, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001532", 532, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001533", 533, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001534", 534, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001535", 535, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001536", 536, AeFieldType.CF_NON_POS, map, listG, progr);

		addToRecord("DB001537", 537, AeFieldType.NU_NON_POS, map, listG, progr);

		addToRecord("DB001538", 538, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001539", 539, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001540", 540, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001541", 541, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001542", 542, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001543", 543, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001544", 544, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001545", 545, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001546", 546, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001547", 547, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001548", 548, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001549", 549, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001550", 550, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001551", 551, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001552", 552, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001553", 553, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001554", 554, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001561", 561, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001562", 562, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001563", 563, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001564", 564, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001565", 565, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001566", 566, AeFieldType.VP_NON_POS, map, listG, progr);
		
		// One-digit number field (N1). The map text must fit that width, since no truncation is
		// done here.
		addToRecord("DB001571", 571, AeFieldType.N1_NON_POS, map, listG, progr);
		addToRecord("DB001572", 572, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001573", 573, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001574", 574, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001575", 575, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001576", 576, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001577", 577, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001578", 578, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001579", 579, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001580", 580, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001581", 581, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001582", 582, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001583", 583, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001591", 591, AeFieldType.N1_NON_POS, map, listG, progr);
		addToRecord("DB001592", 592, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001593", 593, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001594", 594, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001595", 595, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001596", 596, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001597", 597, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001598", 598, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001599", 599, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001600", 600, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001601", 601, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001602", 602, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001603", 603, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001611", 611, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001612", 612, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001613", 613, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001614", 614, AeFieldType.N1_NON_POS, map, listG, progr);
		addToRecord("DB001615", 615, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001616", 616, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001617", 617, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001618", 618, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001619", 619, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001620", 620, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DB001631", 631, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001632", 632, AeFieldType.VP_NON_POS, map, listG, progr);

		// Familiari a carico
		Lavoratore l = getLavoratoreCorrente();
		// The family data is taken from the inherited current worker, not from the map, so the
		// caller must set that worker to the one whose progr is being exported before calling this
		// method.
		Personafisica pf = l.getToPersonafisica();
		// The family lists use the year of the certification group. The child flag in fillFiglio,
		// by contrast, uses the inherited reference year.
		int annoDenuncia = getCuGruppo().getAnno();
		
		// Both lists are fetched before the spouse is handled, but only consumed after the child
		// slots are numbered, because other relatives take the slots that follow the children.
		List<Parentela> altriFamigliari = Parentela.getAltriFamiliariACarico(pf, annoDenuncia); 	
		List<Parentela> figli = Parentela.getFigli(pf, annoDenuncia);
		
		// Punto 1: coniuge
		Parentela coniuge =  Parentela.getPrimoConiuge(pf);
		// Only the first spouse returned by getPrimoConiuge is reported; with none, no DB601 field
		// is emitted at all.
		if(coniuge != null){	
			// The map nests person, then detraction percentage, then month to a flag, as built for
			// that year by createMapFamiliarePerAnnoOld.
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = 
					Lavoratore.createMapFamiliarePerAnnoOld(l, coniuge, annoDenuncia);			
			for(Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()){

				Personafisica coniugeAsPf = entry.getKey();
				
				Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
				
				// Numero di mesi a carico, su tutte le percentuali di detrazione
				int mesiConiuge = 0;
				// The spouse's months are totalled across every percentage. For example, 4 months
				// at one rate and 8 at another give mesiConiuge 12, written as a single DB601005
				// value.
				for (Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) { 
					
					BigDecimal percDetraz = entry2.getKey();
					
					Map<Integer, Boolean> map3 = entry2.getValue();			
					for (Entry<Integer, Boolean> entry3 : map3.entrySet()) {
						
						Integer mese = entry3.getKey();
						mesiConiuge++;
					}
				}
				// fillConiuge always writes to DB601, so each entry in mapConiuge appends another
				// set of the same three codes rather than a new slot.
				fillConiuge(coniugeAsPf, mesiConiuge, listG, progr);
			}				
		}
		
		int prog_famigliari = 2; // Prima riservata al coniuge
		
		// Punto 2: figli
		if(ListUtils.isNotEmpty(figli)){
			// Children are numbered in the order the figli list returns them, and each percentage
			// a child has opens a new slot.
			for(Parentela figlio : figli){
								
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFiglio = 
						Lavoratore.createMapFamiliarePerAnnoOld(l, figlio, annoDenuncia);
				
				for(Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFiglio.entrySet()){

					Personafisica figlioAsPf = entry.getKey();
					
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					
					// A child whose percentage changed during the year gets one slot per
					// percentage: 6 months at one rate and 6 at another produce DB602 and DB603
					// for the same tax code.
					for (Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						
						BigDecimal percDetraz = entry2.getKey();
						
						Map<Integer, Boolean> map3 = entry2.getValue();			
						
						// Both counters are reset for each percentage, so every slot reports only
						// the months counted under its own rate.
						int mesiFiglio = 0, mesiInfAnni3 = 0;
						for (Entry<Integer, Boolean> entry3 : map3.entrySet()) {

							Integer mese = entry3.getKey();
							mesiFiglio++;							
							Boolean infAnni3 = entry3.getValue();
							// The flag is a Boolean unboxed in the if, so a null value in the
							// month map throws NullPointerException.
							if(infAnni3){
								mesiInfAnni3++;
							}
						}
						
						// Months under three years are capped at 2 before writing. For example 5
						// such months are written as 2, and 1 is written unchanged.
						if(mesiInfAnni3>2){
							mesiInfAnni3 = 2;
						}
						
						// The slot number is appended as plain decimal text. With prog_famigliari
						// 3 the prefix is "DB603", and fillFiglio adds "001" to give "DB603001".
						String prefix = FAM_PREFIX + prog_famigliari;
						fillFiglio(l, figlioAsPf, prefix, percDetraz, mesiFiglio, mesiInfAnni3, listG, progr);
						// The counter is shared with the other relatives below, so their slots
						// continue right after the last child slot.
						prog_famigliari++;
					}
				}					
			}
		}				

		// -------------------------
		// ALTRI FAMILIARI
		// -------------------------		
		if(prog_famigliari == 2){
			// For example, with no child slot written the first other relative goes to DB603; with
			// two child slots it goes to DB604, because the counter already stands at 4.
			prog_famigliari = 3; // Riservo prog 2 ai figli anche se assenti
		}
		// Other relatives use the same nested map as children, with one slot per percentage entry.
		if( ListUtils.isNotEmpty(altriFamigliari)){	
			for(Parentela altroFamigliare : altriFamigliari){
				
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFamigliare = 
						Lavoratore.createMapFamiliarePerAnnoOld(l, altroFamigliare, annoDenuncia);		
				
				for(Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFamigliare.entrySet()){

					Personafisica familiareAsPf = entry.getKey();
					
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					
					for (Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();
						
						Map<Integer, Boolean> map3 = entry2.getValue();			
						
						// Unlike the children's count, the under-three count is passed on without
						// the cap of 2.
						int mesiFamiliare = 0, mesiInfAnni3 = 0;
						for (Entry<Integer, Boolean> entry3 : map3.entrySet()) {

							Integer mese = entry3.getKey();
							mesiFamiliare++;							
							Boolean infAnni3 = entry3.getValue();
							if(infAnni3){
								mesiInfAnni3++;
							}
						}
						
						// Numbering goes on from wherever the children left the counter, so the
						// order of the fetched lists decides each relative's slot code.
						String prefix = FAM_PREFIX + prog_famigliari;
						fillAltriFamigliari(familiareAsPf, prefix, percDetraz, mesiFamiliare, mesiInfAnni3, listG, progr);
						prog_famigliari++;
					}
				}					
			}
		}			
		
		// Addebito Acconti
		addToRecord("DB001701", 701, AeFieldType.NU_NON_POS, map, listG, progr);
		// Advance-payment charge fields 701 to 713 are read from the map after all family slots,
		// so in the list they follow the last DB60 entry.
		addToRecord("DB001702", 702, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001703", 703, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001704", 704, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001705", 705, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001706", 706, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DB001707", 707, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001708", 708, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001709", 709, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001710", 710, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001711", 711, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001712", 712, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001713", 713, AeFieldType.CB_NON_POS, map, listG, progr);

		// DA MODULO C
		addToRecord("DB001741", 741, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001742", 742, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001743", 743, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001744", 744, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001745", 745, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001746", 746, AeFieldType.VP_NON_POS, map, listG, progr);
		
		// -----------------------------
		// FONDO REILTLAVORO
		// -----------------------------
		addToRecord("DB001761", 761, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001762", 762, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001763", 763, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001764", 764, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001765", 765, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001766", 766, AeFieldType.VP_NON_POS, map, listG, progr);
		
		addToRecord("DB001771", 771, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001772", 772, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001773", 773, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001774", 774, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001775", 775, AeFieldType.VP_NON_POS, map, listG, progr);
		
		addToRecord("DB001781", 781, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001782", 782, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001783", 783, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001784", 784, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001785", 785, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001786", 786, AeFieldType.VP_NON_POS, map, listG, progr);
		
		// Returned even when the 365-day check has raised its message; that check never removes
		// entries.
		return listG;
	}

	/**
	 * Writes one other-relative slot under the given prefix: a fixed letter "A", the tax code, the
	 * months dependent, the months under three years and the scaled percentage in field A07.
	 */
	private void fillAltriFamigliari(Personafisica familiareAsPf, String prefix,
		BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		String parente_sigla = "A";
		// Field 004 is filled with whatever getCf returns and is typed AN here, not CF as in the
		// child slot.
		String parente_cf = familiareAsPf.getCf();
		addToRecord(prefix + "001", parente_sigla, AeFieldType.AN_NON_POS, listG, progr);
		addToRecord(prefix + "004", parente_cf, AeFieldType.AN_NON_POS, listG, progr);
		// The month counts are written as two-digit numbers from their int values, so 12 becomes
		// "12" and 0 becomes "0".
		addToRecord(prefix + "005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr);
		addToRecord(prefix + "006", String.valueOf(mesiInfAnni3), AeFieldType.N2_NON_POS, listG, progr);	
		// The percentage key is multiplied by logic.Consts.CENTO and formatted by the inherited
		// toString before it becomes the A07 value.
		String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
		addToRecord(prefix + "A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);
	}

	/**
	 * Writes one child slot: letter F, or D for a disabled child, then the tax code, the months
	 * dependent and the scaled percentage in A07. It also writes the 008 flag when its condition
	 * holds and a months field 010 fixed at zero.
	 */
	private void fillFiglio(Lavoratore l, Personafisica figlioAsPf, String prefix,
			BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		
		String figlio_sigla = "F";
		// The disabled letter replaces F outright, so a disabled child is reported with "D" only.
		if(figlioAsPf.isDisabile()){
			figlio_sigla = "D";					
		} 
		
		// The child's tax code is typed CF here, while the other-relatives slot types the same
		// field as AN.
		String figlio_cf = figlioAsPf.getCf();
		String figlio_come_coniuge = "";
		
		addToRecord(prefix + "001", figlio_sigla, AeFieldType.AN_NON_POS, listG, progr);
		addToRecord(prefix + "004", figlio_cf, AeFieldType.CF_NON_POS, listG, progr);
		addToRecord(prefix + "005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr);
		if(!figlio_come_coniuge.equals("C")){
			// The scaling is the same as for other relatives: the percentage times
			// logic.Consts.CENTO, then turned into text by the inherited toString.
			String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
			addToRecord(prefix + "A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);
		} else {
			addToRecord(prefix + "B07", figlio_come_coniuge, AeFieldType.AN_NON_POS, listG, progr);
		}
		Personafisica pf = l.getToPersonafisica();
		// The 008 flag is added only when the worker is unmarried after annulment for the
		// reference year and the percentage equals swing.Consts.UNO. BigDecimal.equals also
		// compares scale, so the value must match UNO in scale as well as in amount.
		if(pf.isCelibeNubileDopoAnnullamento(getAnnoRiferimento()) && percDetraz.equals(it.galrodor.swing.Consts.UNO)){					
			addToRecord(prefix + "008", "1", AeFieldType.CB_NON_POS, listG, progr);
		}
		
		int mesiDetrazFigliMaggiori21Anni = 0;
		// Field 010 is always written as "0", because the counter above is never changed.
		addToRecord(prefix + "010", String.valueOf(mesiDetrazFigliMaggiori21Anni), AeFieldType.N2_NON_POS, listG, progr);
	}

	/**
	 * Writes the spouse under the fixed DB601 codes: checkbox "1", the tax code and the months
	 * dependent. No percentage or under-three field is written for the spouse.
	 */
	private void fillConiuge(Personafisica coniugeAsPf, int mesiACarico, List<ValoriRecordG_CU> listResults, int progr) {
		String cf_coniuge = coniugeAsPf.getCf();
		addToRecord("DB601001", "1" , AeFieldType.CB_NON_POS, listResults, progr);
		addToRecord("DB601004", cf_coniuge, AeFieldType.CF_NON_POS, listResults, progr);
		addToRecord("DB601005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listResults, progr);
	}

	/**
	 * Returns the second part of the G fields: signer data (DC), withholding-agent sections (DF)
	 * and the DN text fields, all read from map entries (id, progr). Any exception stops the list
	 * where it failed and sets the inherited exception flag, so callers must check that flag, not
	 * only the returned list.
	 */
	public List<ValoriRecordG_CU> getRecordGparte2(final Map<AeRecordKey2, String> map, int progr) {

		List<ValoriRecordG_CU> listG = new LinkedList<ValoriRecordG_CU>();

		// The try covers every addToRecord call below, including the RuntimeException thrown for
		// an unknown code prefix.
		try {
		
		// -----------------------------
		// SEZIONE XI. Dati anagrafici del soggetto FIRMATARIO
		// -----------------------------
		addToRecord("DC001001", 1, AeFieldType.N10_NON_POS, map, listG, progr);
		addToRecord("DC001002", 2, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DC001003", 3, AeFieldType.CB_NON_POS, map, listG, progr);	
		addToRecord("DC001004", 4, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DC001005", 5, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DC001006", 6, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DC001007", 7, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DC001008", 8, AeFieldType.CB12_NON_POS, map, listG, progr);
		addToRecord("DC001009", 9, AeFieldType.CN_NON_POS, map, listG, progr);
		addToRecord("DC001010", 10, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DC001011", 11, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DC001012", 12, AeFieldType.NU_NON_POS, map, listG, progr);
		
		// Field 13 is written as two subfields. A13 reads key 13, and B13 reads the distinct key
		// 13999 of the same module.
		addToRecord("DC001A13", 13, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DC001B13", 13999, AeFieldType.NU_NON_POS, map, listG, progr);
		
		addToRecord("DC001014", 14, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DC001015", 15, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DC001016", 16, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DC001017", 17, AeFieldType.ANNO_NON_POS, map, listG, progr);
		// VN-typed fields (18 to 36 and others) are passed verbatim, and all formatting is left to
		// the record layer.
		addToRecord("DC001018", 18, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001019", 19, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001020", 20, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001021", 21, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001022", 22, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001023", 23, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001024", 24, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001025", 25, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001026", 26, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001027", 27, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001028", 28, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001029", 29, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001030", 30, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001031", 31, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001032", 32, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001033", 33, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001034", 34, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001035", 35, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001036", 36, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001037", 37, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DC001038", 38, AeFieldType.CB12_NON_POS, map, listG, progr);
		addToRecord("DC001039", 39, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DC001040", 40, AeFieldType.CB12_NON_POS, map, listG, progr);
		addToRecord("DC001041", 41, AeFieldType.CF_NON_POS, map, listG, progr); 
		
		addToRecord("DC001042", 42, AeFieldType.VN_NON_POS, map, listG, progr);
		// DA MODULO C sez. 2
		addToRecord("DC001043", 43, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DC001044", 44, AeFieldType.CB12_NON_POS, map, listG, progr);
		addToRecord("DC001045", 45, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001046", 46, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001047", 47, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001048", 48, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001049", 49, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DC001050", 50, AeFieldType.CB12_NON_POS, map, listG, progr);
		addToRecord("DC001051", 51, AeFieldType.AN_NON_POS, map, listG, progr);

		addToRecord("DC001052", 52, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DC001053", 53, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001054", 54, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001055", 55, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001056", 56, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001057", 57, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001058", 58, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001059", 59, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DC001060", 60, AeFieldType.CB12_NON_POS, map, listG, progr);
		addToRecord("DC001061", 61, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DC001062", 62, AeFieldType.AN_NON_POS, map, listG, progr); 

		// D6 is a field type distinct from DATA; the map value must already be in the shape that
		// type expects.
		addToRecord("DC001074", 74, AeFieldType.D6_NON_POS, map, listG, progr);
		addToRecord("DC001075", 75, AeFieldType.D6_NON_POS, map, listG, progr);
		addToRecord("DC001076", 76, AeFieldType.VN_NON_POS, map, listG, progr);
		addToRecord("DC001077", 77, AeFieldType.CN_NON_POS, map, listG, progr);
		addToRecord("DC001078", 78, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DC001079", 79, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DC001080", 80, AeFieldType.AN_NON_POS, map, listG, progr); 
		addToRecord("DC001081", 81, AeFieldType.VN_NON_POS, map, listG, progr); 
		addToRecord("DC001082", 82, AeFieldType.VN_NON_POS, map, listG, progr); 
		addToRecord("DC001083", 83, AeFieldType.VN_NON_POS, map, listG, progr); 
		addToRecord("DC001084", 84, AeFieldType.VN_NON_POS, map, listG, progr); 
		addToRecord("DC001085", 85, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DC001086", 86, AeFieldType.VN_NON_POS, map, listG, progr);

		addToRecord("DC001091", 91, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DC001092", 92, AeFieldType.N11_NON_POS, map, listG, progr);
		
		AeRecordKey2 key93 = new AeRecordKey2(93, progr);
		// Fields 93 and 94 are optional: they are written only when their map text is non-empty.
		// Absent or empty keys leave no entry.
		if(StringUtils.isNotEmpty(map.get(key93))){
			addToRecord("DC001093", 93, AeFieldType.D4_NON_POS, map, listG, progr);
		}
		AeRecordKey2 key94 = new AeRecordKey2(94, progr);
		if(StringUtils.isNotEmpty(map.get(key94))){
			addToRecord("DC001094", 94, AeFieldType.D4_NON_POS, map, listG, progr);
		}
		
		addToRecord("DC001095", 95, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DC001096", 96, AeFieldType.CB_NON_POS, map, listG, progr);

		// -----------------------------
		// SEZIONE XII: quadro A: sostituti di imposta
		// -----------------------------
		addToRecord("DF001801", 801, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001802", 802, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001803", 803, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001804", 804, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001805", 805, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001806", 806, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001807", 807, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001808", 808, AeFieldType.PC_NON_POS, map, listG, progr);

		addToRecord("DF001809", 809, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001810", 810, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001811", 811, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001812", 812, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001813", 813, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001814", 814, AeFieldType.DATA_NON_POS, map, listG, progr);
		addToRecord("DF001815", 815, AeFieldType.DATA_NON_POS, map, listG, progr);
		addToRecord("DF001816", 816, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001817", 817, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001818", 818, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DF001819", 819, AeFieldType.CF_NON_POS, map, listG, progr);

		AeRecordKey2 key820 = new AeRecordKey2(820, progr);
		// AnnoMese.factory parses the stored text. When it returns null, neither subfield is
		// written; otherwise getAnno goes to A20 and getMese to B20.
		AnnoMese r820 = AnnoMese.factory(map.get(key820));
		if(r820 != null){
			addToRecord("DF001A20", r820.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B20", r820.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}		
		
		AeRecordKey2 key821 = new AeRecordKey2(821, progr);
		AnnoMese r821 = AnnoMese.factory(map.get(key821));
		if(r821 != null){
			addToRecord("DF001A21", r821.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B21", r821.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	
		
		AeRecordKey2 key822 = new AeRecordKey2(822, progr);
		AnnoMese r822 = AnnoMese.factory(map.get(key822));
		if(r822 != null){
			addToRecord("DF001A22", r822.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B22", r822.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}
		
		// Percentage fields in this section are passed verbatim, without the scaling applied to
		// family slots.
		addToRecord("DF001823", 823, AeFieldType.PC_NON_POS, map, listG, progr);
		addToRecord("DF001824", 824, AeFieldType.VP_NON_POS, map, listG, progr);
		
		addToRecord("DF001825", 825, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DF001826", 826, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001827", 827, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001828", 828, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001829", 829, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001830", 830, AeFieldType.VP_NON_POS, map, listG, progr); 

		addToRecord("DF001831", 831, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DF001832", 832, AeFieldType.VP_NON_POS, map, listG, progr); 
		addToRecord("DF001833", 833, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001834", 834, AeFieldType.CF_NON_POS, map, listG, progr);

		AeRecordKey2 key835 = new AeRecordKey2(835, progr);
		// Fields 835–837, 857–859, 875 and 883 follow the same pattern: parse with
		// AnnoMese.factory and write the year and month pair only on a non-null result.
		AnnoMese r835 = AnnoMese.factory(map.get(key835));
		if(r835 != null){
			addToRecord("DF001A35", r835.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B35", r835.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	

		AeRecordKey2 key836 = new AeRecordKey2(836, progr);
		AnnoMese r836 = AnnoMese.factory(map.get(key836));
		if(r836 != null){
			addToRecord("DF001A36", r836.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B36", r836.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	

		AeRecordKey2 key837 = new AeRecordKey2(837, progr);
		AnnoMese r837 = AnnoMese.factory(map.get(key837));
		if(r837 != null){
			addToRecord("DF001A37", r837.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B37", r837.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	

		addToRecord("DF001838", 838, AeFieldType.PC_NON_POS, map, listG, progr);
		addToRecord("DF001839", 839, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001840", 840, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001841", 841, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DF001842", 842, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001843", 843, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001844", 844, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001845", 845, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001846", 846, AeFieldType.VP_NON_POS, map, listG, progr); 

		addToRecord("DF001847", 847, AeFieldType.PC_NON_POS, map, listG, progr);
		addToRecord("DF001848", 848, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001849", 849, AeFieldType.VP_NON_POS, map, listG, progr); 

		addToRecord("DF001850", 850, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DF001851", 851, AeFieldType.VP_NON_POS, map, listG, progr); 
		addToRecord("DF001852", 852, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001853", 853, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DF001854", 854, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DF001855", 855, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DF001856", 856, AeFieldType.CF_NON_POS, map, listG, progr);

		AeRecordKey2 key857 = new AeRecordKey2(857, progr);
		AnnoMese r857 = AnnoMese.factory(map.get(key857));
		if(r857 != null){
			addToRecord("DF001A57", r857.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B57", r857.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	

		AeRecordKey2 key858 = new AeRecordKey2(858, progr);
		AnnoMese r858 = AnnoMese.factory(map.get(key858));
		if(r858 != null){
			addToRecord("DF001A58", r858.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B58", r858.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	

		AeRecordKey2 key859 = new AeRecordKey2(859, progr);
		AnnoMese r859 = AnnoMese.factory(map.get(key859));
		if(r859 != null){
			addToRecord("DF001A59", r859.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B59", r859.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}

		addToRecord("DF001860", 860, AeFieldType.PC_NON_POS, map, listG, progr);
		addToRecord("DF001861", 861, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001862", 862, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001863", 863, AeFieldType.AN_NON_POS, map, listG, progr);

		addToRecord("DF001864", 864, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001865", 865, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001866", 866, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001867", 867, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001868", 868, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001869", 869, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001870", 870, AeFieldType.AN_NON_POS, map, listG, progr);

		addToRecord("DF001871", 871, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001872", 872, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001873", 873, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DF001874", 874, AeFieldType.NU_NON_POS, map, listG, progr);

		AeRecordKey2 key875 = new AeRecordKey2(875, progr);
		AnnoMese r875 = AnnoMese.factory(map.get(key875));
		if(r875 != null){
			addToRecord("DF001A75", r875.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B75", r875.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	

		addToRecord("DF001876", 876, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001877", 877, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DF001878", 878, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001879", 879, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001880", 880, AeFieldType.CF_NON_POS, map, listG, progr);

		addToRecord("DF001881", 881, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DF001882", 882, AeFieldType.VP_NON_POS, map, listG, progr);

		AeRecordKey2 key883 = new AeRecordKey2(883, progr);
		AnnoMese r883 = AnnoMese.factory(map.get(key883));
		if(r883 != null){
			addToRecord("DF001A83", r883.getAnno(), AeFieldType.NU_NON_POS, listG, progr);
			addToRecord("DF001B83", r883.getMese(), AeFieldType.N2_NON_POS, listG, progr);
		}	

		addToRecord("DF001884", 884, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001885", 885, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DF001886", 886, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001887", 887, AeFieldType.ANNO_NON_POS, map, listG, progr);
		addToRecord("DF001888", 888, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001889", 889, AeFieldType.CB_NON_POS, map, listG, progr);
		addToRecord("DF001890", 890, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001891", 891, AeFieldType.PC_NON_POS, map, listG, progr);
		addToRecord("DF001892", 892, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001893", 893, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001894", 894, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001895", 895, AeFieldType.CB_NON_POS, map, listG, progr);

		// Campi 896 e 897 nel formato "aliquota/clausola", scritti solo se completi
		AeRecordKey2 key896 = new AeRecordKey2(896, progr);
		// Both raw values are read before either is parsed; each holds a rate and a clause joined
		// by a slash.
		String str896 = map.get(key896);
		AeRecordKey2 key897 = new AeRecordKey2(897, progr);
		String str897 = map.get(key897);
		
		 String aliquota1 = "", clausola1 = "", aliquota2 = "", clausola2 = "";
		// For example "23/B" splits into "23" and "B", giving A96 "23" and B96 "B". A value
		// without a slash, or with two slashes, gives a length other than 2 and writes nothing.
		if(!StringUtils.isEmpty(str896)){
			String[] array = str896.split("/");
			if(array.length == 2){
				aliquota1 = array[0];
				clausola1 = array[1];
				
				addToRecord("DF001A96", aliquota1, AeFieldType.PC_NON_POS, listG, progr);
				addToRecord("DF001B96", clausola1, AeFieldType.AN_NON_POS, listG, progr);
			}
		}

		if(!StringUtils.isEmpty(str897)){
			String[] array = str897.split("/");
			// Field 897 is handled exactly like 896, and each field is decided on its own, so one
			// can be written without the other.
			if(array.length == 2){
				aliquota2 = array[0];
				clausola2 = array[1];
				
				addToRecord("DF001A97", aliquota2, AeFieldType.PC_NON_POS, listG, progr);
				addToRecord("DF001B97", clausola2, AeFieldType.AN_NON_POS, listG, progr);
			}
		}
		

		addToRecord("DF001898", 898, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001899", 899, AeFieldType.VP_NON_POS, map, listG, progr);

		// -----------------------------
		// SEZIONE XIII-XIV: sostituti di imposta
		// -----------------------------
		addToRecord("DF001900", 900, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001901", 901, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001902", 902, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001903", 903, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001904", 904, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001905", 905, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001906", 906, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001907", 907, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001908", 908, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001909", 909, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001910", 910, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001911", 911, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001912", 912, AeFieldType.AN_NON_POS, map, listG, progr);

		// -----------------------------
		// SEZIONE XVII
		// -----------------------------
		addToRecord("DF001913", 913, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DF001914", 914, AeFieldType.VP_NON_POS, map, listG, progr);

		addToRecord("DF001915", 915, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DF001916", 916, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DF001917", 917, AeFieldType.PC_NON_POS, map, listG, progr);

		addToRecord("DF001920", 920, AeFieldType.VP_NON_POS, map, listG, progr);

		// DN fields map code suffix 001–054 to ids 1001–1054, so these keys never clash with the
		// DC ids 1–54.
		addToRecord("DN001001", 1001, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001002", 1002, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001003", 1003, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001004", 1004, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001005", 1005, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001006", 1006, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001007", 1007, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001008", 1008, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001009", 1009, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001010", 1010, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001011", 1011, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001012", 1012, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001013", 1013, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001014", 1014, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001015", 1015, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001016", 1016, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001017", 1017, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001018", 1018, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001019", 1019, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001020", 1020, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001021", 1021, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001022", 1022, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001023", 1023, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001024", 1024, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001025", 1025, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001026", 1026, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001027", 1027, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001028", 1028, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001029", 1029, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001030", 1030, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001031", 1031, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001032", 1032, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001033", 1033, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001034", 1034, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001035", 1035, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001036", 1036, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001037", 1037, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001038", 1038, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001039", 1039, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001040", 1040, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001041", 1041, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001042", 1042, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001043", 1043, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001044", 1044, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001045", 1045, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001046", 1046, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001047", 1047, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001048", 1048, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001049", 1049, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001050", 1050, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001051", 1051, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001052", 1052, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001053", 1053, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DN001054", 1054, AeFieldType.AN_NON_POS, map, listG, progr);

		} catch (Exception e) {
			// The flag is inherited state and is not cleared here, so it stays set for later calls
			// until something else resets it.
			exception = true;
			// The stack trace goes to standard error, and the partial list gathered before the
			// failure is still returned below.
			e.printStackTrace();
		}

		// On success the list holds every field in call order. After a failure it holds only the
		// fields added before the exception.
		return listG;
	}
	
	/**
	 * Looks up map entry (idRecord, filterProgressivo) and hands its value to the static overload,
	 * which uses the same progressive as the module number of the record.
	 */
	private <T extends ValoreRecord> void addToRecord(String codExportRecord, int idRecord, AeFieldType fieldType, final Map<AeRecordKey2, String> map, List<T> listResults, int filterProgressivo) {
		AeRecordKey2 key = new AeRecordKey2(idRecord, filterProgressivo);	 
		// A missing key yields null from map.get, and that null is passed on unchanged.
		addToRecord(codExportRecord, map.get(key), fieldType, listResults, filterProgressivo);
	}

	/**
	 * Picks the record class from the first two letters of the code, asks the inherited helper for
	 * the records and appends them. T is unchecked, so the caller's list element type must match
	 * the class that the code's prefix selects.
	 */
	private static <T> void addToRecord(final String string, String value, AeFieldType type, final List<T> list, int progressivoModulo) {
		String classname = null;
		// Codes shorter than two characters make substring throw StringIndexOutOfBoundsException
		// before any prefix check.
		String record_id = string.substring(0, 2);
		if(record_id.equals("CT")){	
			classname = "ValoriRecordC_CU";
		} else if(record_id.equals("DA")){
			classname = "ValoriRecordD_CU";
		} else if(record_id.equals("DB") || record_id.equals("DC") || record_id.equals("DF") || record_id.equals("DN")){
			classname = "ValoriRecordG_CU";
		} else if(record_id.equals("AU")){
			classname = "ValoriRecordH_CU";
		} else if(record_id.equals("LB")){
			classname = "ValoriRecordHLCU";
		} else {
			// Any other prefix, including lowercase forms, throws. Inside getRecordGparte2 this is
			// caught and sets the exception flag, while elsewhere it reaches the caller.
			throw new RuntimeException("Error");
		}
		// The full name is built from PREFIX, so "DB001001" leads to PREFIX plus
		// "ValoriRecordG_CU", and the helper also receives the module number.
		List<T> list2 = addToRecord(string, value, type, PREFIX + classname, progressivoModulo);
		// Whatever the helper returns is appended in order, so the position of each call sets the
		// field's place in the output.
		list.addAll(list2);
	}
		


}
