/*
 * Builds the field lists for a non-positional CU export. getRecordC returns the CT fields, taken
 * from a Sostituto and an Intermediario. getRecordD returns the DA fields, taken from the
 * declarant and from a Percipiente. getRecordGparte1 and getRecordGparte2 return the DB, DC, DF
 * and DN fields, read from a map keyed by field number and module progressive. Every field ends in
 * the private static addToRecord, which chooses a record class from the first two characters of
 * the code, calls the inherited overload and appends its result. The family entries in part 1 do
 * not come from the map: they are built from the current worker's relatives and use DB60 codes
 * numbered by a running counter.
 */
package it.galrodor.paghe.reporting.anno.a2023.cu;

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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@SuppressWarnings("java:S1192") // Removes warning about String literals
public abstract class ExportCu_2023_NonPos extends ExportCu {

	/**
	 * Package that addToRecord puts in front of a simple class name such as ValoriRecordG_CU
	 * before calling the inherited overload. The trailing dot is what separates the package from
	 * the class name in the result.
	 */
	static final String PREFIX = "it.galrodor.paghe.reporting.export.cu.";

	/**
	 * Start of every child and other-relative code. The counter in getRecordGparte1 is appended as
	 * a number, so counter 2 gives DB602, and the suffix 001 then gives DB602001. The spouse codes
	 * DB601xxx are written as literals in fillConiuge.
	 */
	private static final String FAM_PREFIX = "DB60";

	final String nameReport = "CU23";
	
	/**
	 * Builds the CT fields from one Cuimpresa, all with progressive 1. The tax code is written
	 * unconditionally. Phone and email are written only when non-empty. When isQuadroCt() holds,
	 * either section A (CT002) or section B (CT003) follows, never both, because B sits in an
	 * else-if. Fields skipped by a check are absent from the list, not present as blanks.
	 */
	public List<ValoriRecordC_CU> getRecordC(Cuimpresa cuImpresa) {

		// There is a single CT module, so the progressive stays 1 and no code here changes it.
		int prog = 1;

		// Both helpers are built from the same Cuimpresa. Section B reads only the Intermediario;
		// every other CT field reads the Sostituto.
		Sostituto sostituto = new Sostituto(cuImpresa);
		Intermediario intermediario = new Intermediario(cuImpresa);

		List<ValoriRecordC_CU> list = new ArrayList<>();

		// Unlike the contact fields below, this call has no emptiness test, so CT001001 is passed
		// on for every Cuimpresa, even when cf_piva is empty.
		addToRecord("CT001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list, prog);

		// Optional contact. When isNotEmpty is false the call is skipped entirely, so the list
		// holds no CT001002 entry at all rather than a blank one.
		if (StringUtils.isNotEmpty(sostituto.cell)) {
			addToRecord("CT001002", sostituto.cell, AeFieldType.AN_NON_POS, list, prog);
		}
		
		if (StringUtils.isNotEmpty(sostituto.email)) {
			addToRecord("CT001003", sostituto.email, AeFieldType.AN_NON_POS, list, prog);
		}

		// Both section predicates are inherited. isQuadroCtSezA is tested first, so when both A
		// and B hold only section A is written. When isQuadroCt() is false, neither CT002 nor
		// CT003 appears.
		if (isQuadroCt()) {
			// In section A, CT002001 is abilitato_fisconline passed through Conversion.toShort and
			// then turned into its decimal string by String.valueOf. That value is always written
			// once section A is chosen.
			if (isQuadroCtSezA()) {
				// Compilare la seguente sezione quando si tratta di un sostituto/societa' che dichiara di poter effettuare adempimenti telematici, ma che intende delegare ad un intermediario
				addToRecord("CT002001", String.valueOf(Conversion.toShort(sostituto.abilitato_fisconline)), AeFieldType.CB_NON_POS, list, prog); // (indicare 1 se si intende conferire l'incarico ad un intermediario. Lasciare in bianco nel caso in cui si intenda trasmettere direttamente la certificazione unica)
				// CT002002 depends only on sede_entratel being non-empty; an empty string leaves
				// it out of the list.
				if (StringUtils.isNotEmpty(sostituto.sede_entratel)) {
					addToRecord("CT002002", sostituto.sede_entratel, AeFieldType.AN_NON_POS, list, prog); // (da compilare soltanto quando nel record CT002001 e' indicato 1);
				}
			} else if (isQuadroCtSezB()) {
				// Compilare la seguente sezione quando si tratta di un soggetto ad alta efficacia (che, solitamente ha un intermediario abilitato)
				addToRecord("CT003001", intermediario.interm_cf, AeFieldType.CF_NON_POS, list, prog); // (obbligatorio)
				// CT003001 and CT003002 are passed without any emptiness test, unlike CT003003 and
				// CT003004 that follow, so both are always present in section B.
				addToRecord("CT003002", intermediario.sede_entratel, AeFieldType.AN_NON_POS, list, prog); // (max 5 caratteri; obbligatorio)
				if (StringUtils.isNotEmpty(intermediario.interm_cell)) {
					addToRecord("CT003003", intermediario.interm_cell, AeFieldType.AN_NON_POS, list, prog); // (facoltativo)
				}
				if (StringUtils.isNotEmpty(intermediario.interm_email)) {
					addToRecord("CT003004", intermediario.interm_email, AeFieldType.AN_NON_POS, list, prog); // (facoltativo)
				}
				// Constant value: section B writes 1 here whatever the Intermediario holds, so
				// this field never reflects the data.
				addToRecord("CT003005", "1", AeFieldType.CB_NON_POS, list, prog); // (obbligatorio; indicare 1 per confermare la presenza nell'albo degli intermediari abilitati - comma 1 lettera b)
			}
		}

		// The list holds the fields in call order. With isQuadroCt() false and no phone or email,
		// it holds only CT001001.
		return list;
	}


	/**
	 * Builds the DA fields for one worker certificate. The Cuimpresa and the Lavoratore are both
	 * reached through the Culavoratore. The Sostituto and the employer Impresa supply the
	 * declarant block, and a Percipiente built for getAnnoRiferimento() supplies the recipient
	 * block. Several codes are always written with the inherited EMPTY value so that they are
	 * present though blank. The DA003 pair closes the list.
	 */
	public List<ValoriRecordD_CU> getRecordD(Culavoratore cuLav) {
		// There is a single DA module per worker, so every field here uses progressive 1.
		int progr = 1;

		// The Culavoratore must be linked to a Cuimpresa, and that Cuimpresa to an Impresa and a
		// group. These links are dereferenced below without null checks, so a missing link ends in
		// a NullPointerException.
		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		Lavoratore lav = cuLav.getLavoratore();
		
		Sostituto sostituto = new Sostituto(cuImpresa);
		// The Impresa is read only for isPersonaFisica(), which decides whether DA001003 is
		// written. The name written there still comes from the Sostituto.
		Impresa datore =  cuImpresa.getImpresa();
		
		// The Percipiente gets the reference year as well as the worker. All recipient fields
		// below are read from its public fields without further conversion.
		Percipiente percipiente = new Percipiente(lav, getAnnoRiferimento());

		List<ValoriRecordD_CU> list = new ArrayList<>();

		// Codice fiscale del dichiarante:
		addToRecord("DA001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list, progr);

		// Cognome (oppure Denominazione per Societa') del dichiarante:
		addToRecord("DA001002", sostituto.getCognomeODenominaz(), AeFieldType.AN_NON_POS, list, progr);

		// Nome del dichiarante (non compilare per i soggetti diversi dalla persone fisiche):
		if (datore.isPersonaFisica()) {
			// Written only for a natural-person employer. For any other Impresa the code is
			// missing from the list rather than present as a blank.
			addToRecord("DA001003", sostituto.nome, AeFieldType.AN_NON_POS, list, progr);
		}

		// Comune (o Stato estero) di domicilio fiscale del dichiarante
		addToRecord("DA001004", sostituto.indirizzo_comune, AeFieldType.AN_NON_POS, list, progr);

		// Provincia di domicilio fiscale del dichiarante
		addToRecord("DA001005", sostituto.indirizzo_prov, AeFieldType.AN_NON_POS, list, progr);

		// CAP dell'indirizzo di domicilio fiscale del dichiarante (solo nel caso di domicilio fiscale in Italia)
		addToRecord("DA001006", sostituto.indirizzo_cap, AeFieldType.AN_NON_POS, list, progr);

		// Via, piazza, ecc. del dichiarante
		addToRecord("DA001007", sostituto.indirizzo_via, AeFieldType.AN_NON_POS, list, progr);

		// Phone and email are the only declarant fields gated on content. The address parts above
		// are passed on whatever they hold.
		if (StringUtils.isNotEmpty(sostituto.tel)) {
			addToRecord("DA001008", sostituto.tel, AeFieldType.AN_NON_POS, list, progr);
		}
		
		if (StringUtils.isNotEmpty(sostituto.email)) {
			addToRecord("DA001009", sostituto.email, AeFieldType.AN_NON_POS, list, progr);
		}
		
		addToRecord("DA001010", sostituto.ateco, AeFieldType.AN_NON_POS, list, progr); // Attività economica prevalente, codice ATECO

		// Always written, using the inherited EMPTY value, so the code is present in every DA
		// list.
		addToRecord("DA001011", EMPTY, AeFieldType.AN_NON_POS, list, progr);



		// DA001012 Valore 2: Codice carica.Si riporta il codice relativo alla carica rivestita dal dichiarante nel periodo di imposta riferito alla certificazione (per i soggetti diversi dalle persone fisiche).
		// Codice
		// Denominazione // // Esempi
		// 1 Rappresentante legale, amministratore o socio amministratore (per le societa' di persone)
		// 2 Liquidatore
		// 3 Socio unico o socio di maggioranza (persona fisica) (per le societa' di capitali)
		// 4 Rappresentante o commissario di Governo
		// 5 Curatore fallimentare o commissario giudiziale
		// 6 Comunione ereditaria
		// 7 Tutore dell'incapace
		// 8 Custode giudiziario
		// 9 Rappresentante fiscale del soggetto non residente
		// 10 Rappresentante di minori, inabilitati, interdetti
		// 11 Amministratore o liquidatore della societa' beneficiaria o conferitaria di un'operazione straordinaria
		// 12 Altri casi di possesso del codice fiscale
		addToRecord("DA001012", EMPTY, AeFieldType.CN_NON_POS, list, progr);


		// DA002000 Informazioni anagrafiche del percipiente
		addToRecord("DA002001", percipiente.cf, AeFieldType.CF_NON_POS, list, progr); // Codice fiscale 
		addToRecord("DA002002", percipiente.cognome, AeFieldType.AN_NON_POS, list, progr); // Cognome 
		addToRecord("DA002003", percipiente.nome, AeFieldType.AN_NON_POS, list, progr); // Nome 

		// Sesso: Indicare 1 per il genere maschile o 2 per quello femminile 
		addToRecord("DA002004", percipiente.sesso, AeFieldType.AN_NON_POS, list, progr);
		// lav_nascita is already a string in Percipiente. No date formatting happens here, unlike
		// DA003001, which goes through DateUtils.date2String.
		addToRecord("DA002005", percipiente.lav_nascita, AeFieldType.DATA_NON_POS, list, progr); // Data di nascita 
		addToRecord("DA002006", percipiente.nascita_com, AeFieldType.AN_NON_POS, list, progr); // Comune (o Stato) estero di nascita 
		addToRecord("DA002007", percipiente.nascita_prov, AeFieldType.AN_NON_POS, list, progr); // Provincia di nascita 
		// DA002008 to DA002011 are emitted blank for every worker. Each still gets its own field
		// type (AN or NU), so a later change that fills them keeps the same typing.
		addToRecord("DA002008", EMPTY, AeFieldType.AN_NON_POS, list, progr); // DA002008: Causale
		addToRecord("DA002009", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Data effetto
		addToRecord("DA002010", EMPTY, AeFieldType.NU_NON_POS, list, progr); // Numero giorni
		addToRecord("DA002011", EMPTY, AeFieldType.NU_NON_POS, list, progr); // Numero giorni
		// The reference-municipality fields DA002020 to DA002022 are unconditional; only DA002023
		// is gated.
		addToRecord("DA002020", percipiente.lav_rif_com, AeFieldType.AN_NON_POS, list, progr); // Comune (o Stato estero) di riferimento 
		addToRecord("DA002021", percipiente.lav_rif_prov, AeFieldType.AN_NON_POS, list, progr); // Provincia di riferimento 
		addToRecord("DA002022", percipiente.lav_rif_cod_com, AeFieldType.AN_NON_POS, list, progr); // Codice comune Codice catastale del comune oppure codice Stato estero 
		// This is a null check only. An empty string here would still be written, unlike the
		// isNotEmpty tests used for the declarant's contacts.
		if (percipiente.lav_rif_comune_fuso != null) {
			addToRecord("DA002023", percipiente.lav_rif_comune_fuso, AeFieldType.AN_NON_POS, list, progr); // Codice comune Codice catastale del comune oppure codice Stato estero NULLABLE 
		}
		// The 01/01 residence block is gated on the cadastral code alone. When
		// lav_cod_cat_dom_0101 is null, DA002024 to DA002027 are all skipped, even if the name and
		// province are set. When it is set, name, province and code go together, and DA002027 is
		// added only if its own value is non-null.
		if (percipiente.lav_cod_cat_dom_0101 != null) {
			addToRecord("DA002024", percipiente.lav_com_dom_0101, AeFieldType.AN_NON_POS, list, progr); // Comune (o Stato estero) di residenza al 01/01 NULLABLE 
			addToRecord("DA002025", percipiente.lav_prov_dom_0101, AeFieldType.AN_NON_POS, list, progr); // Provincia di residenza al 01/01 NULLABLE 
			addToRecord("DA002026", percipiente.lav_cod_cat_dom_0101, AeFieldType.AN_NON_POS, list, progr);
			if (percipiente.lav_com_fuso_dom_0101 != null) {
				addToRecord("DA002027", percipiente.lav_com_fuso_dom_0101, AeFieldType.AN_NON_POS, list, progr); // NULLABLE
			}
		}
		// Placeholder block: DA002030 and DA002040 to DA002044 are always present and blank, each
		// typed as the field would be if filled (CF, AN, CB, N3).
		addToRecord("DA002030", EMPTY, AeFieldType.CF_NON_POS, list, progr); // Codice fiscale
		addToRecord("DA002040", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Tipo intermediario
		addToRecord("DA002041", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Cognome o denominazione
		addToRecord("DA002042", EMPTY, AeFieldType.AN_NON_POS, list, progr); // Nome
		addToRecord("DA002043", EMPTY, AeFieldType.CB_NON_POS, list, progr); // Caso particolare
		addToRecord("DA002044", EMPTY, AeFieldType.N3_NON_POS, list, progr); // Numero di comunicazione
		// The date comes from the Cuimpresa's group through getToCuGruppo().getDataimpegno() and
		// is formatted by DateUtils.date2String. The group must be set, as it is dereferenced
		// without a check.
		addToRecord("DA003001", DateUtils.date2String(cuImpresa.getToCuGruppo().getDataimpegno()), AeFieldType.DATA_NON_POS, list, progr); 
		// The constant flag 1 is written for every worker, whatever the data.
		addToRecord("DA003002", "1", AeFieldType.CB_NON_POS, list, progr); 

		// Gated fields that were skipped are simply absent, so the size of this list varies from
		// worker to worker.
		return list;
	}


	/**
	 * Builds the DB fields of one module. progr selects the entries of map that belong to it: each
	 * map-based call looks up the key (field number, progr). The DB001 fields up to 643 come
	 * first. Then come the DB60 family slots, derived from the current worker's relatives, and the
	 * optional DB610001. The method ends with DB001701 to DB001775, again read from the map. The
	 * list order is exactly this call order.
	 */
	public List<ValoriRecordG_CU> getRecordGparte1(Map<AeRecordKey2, String> map, int progr) {

		// LinkedList grows only by addAll in the static addToRecord; no element is removed or
		// reordered afterwards.
		List<ValoriRecordG_CU> listG = new LinkedList<>();

		// DB001000 Redditi di lavoro dipendente e assimilati 
		addToRecord("DB001001", 1, AeFieldType.VP_NON_POS, map, listG, progr); // Periodo di lavoro - dal
		addToRecord("DB001002", 2, AeFieldType.VP_NON_POS, map, listG, progr); // Periodo di lavoro - fino al
		addToRecord("DB001003", 3, AeFieldType.VP_NON_POS, map, listG, progr); // Retribuzioni in denaro
		addToRecord("DB001004", 4, AeFieldType.VP_NON_POS, map, listG, progr); // - di cui arretrati
		addToRecord("DB001005", 5, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi previdenziali obbligatori
		
		// Fields 6 and 7 are optional. An empty or missing value leaves the code out instead of
		// sending a blank N3 field.
		AeRecordKey2 key6 = new AeRecordKey2(6, progr);
		if (StringUtils.isNotEmpty(map.get(key6))) {
			addToRecord("DB001006", 6, AeFieldType.N3_NON_POS, map, listG, progr); // Giorni detrazione lavoro dipendente
		}
		
		AeRecordKey2 key7 = new AeRecordKey2(7, progr);
		if (StringUtils.isNotEmpty(map.get(key7))) {
			addToRecord("DB001007", 7, AeFieldType.N3_NON_POS, map, listG, progr); // Giorni detrazione assimilati
		}
		
		// The day total is checked across the two optional fields. For example, 250 and 120 give
		// totGg 370, which exceeds 365 and triggers showErrorRecordG, while 200 and 165 give
		// exactly 365, which passes. Fields 6 and 7 are already in listG when the check runs, and
		// the check does not remove them.
		int totGg = Conversion.stringToInteger(map.get(key6)) + Conversion.stringToInteger(map.get(key7));
		if (totGg > 365) {
			showErrorRecordG("La somma dei campi DB001006 e DB001007 vale " + totGg +Consts.NEW_LINE+  "I giorni di detrazione non devono superare i 365.");
		}
		// DB001008 has no presence check, unlike DB001009 below, so it is always passed on.
		addToRecord("DB001008", 8, AeFieldType.DATA_NON_POS, map, listG, progr); // Inizio rapporto

		// DB001009 follows the same present-only rule as fields 6 and 7: it is written only when
		// the map value for key 9 is non-empty.
		AeRecordKey2 key9 = new AeRecordKey2(9, progr);
		if (StringUtils.isNotEmpty(map.get(key9))) {
			addToRecord("DB001009", 9, AeFieldType.DATA_NON_POS, map, listG, progr);
		}
		addToRecord("DB001010", 10, AeFieldType.CB_NON_POS, map, listG, progr); // Cessazione rapporto
		addToRecord("DB001011", 11, AeFieldType.NU_NON_POS, map, listG, progr); // Tipo Cessazione
		addToRecord("DB001012", 12, AeFieldType.VP_NON_POS, map, listG, progr); // Totale periodo

		// Altri dati contributivi (ad es. imponibili quota 1% e quota eccedente, somme non soggette a ritenuta, ecc)
		addToRecord("DB001021", 21, AeFieldType.VP_NON_POS, map, listG, progr); // Imponibili quota 1%
		addToRecord("DB001022", 22, AeFieldType.VP_NON_POS, map, listG, progr); // Imponibili quota eccedente
		addToRecord("DB001023", 23, AeFieldType.VP_NON_POS, map, listG, progr); // Imponibili finanziario
		addToRecord("DB001024", 24, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001025", 25, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001026", 26, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001027", 27, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001028", 28, AeFieldType.VP_NON_POS, map, listG, progr); // Imponibili finanziario
		addToRecord("DB001029", 29, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001030", 30, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001031", 31, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001032", 32, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001033", 33, AeFieldType.VP_NON_POS, map, listG, progr); // Somme non soggette a ritenuta - Periodi precedenti
		addToRecord("DB001034", 34, AeFieldType.VP_NON_POS, map, listG, progr); // Somme non soggette a ritenuta
		addToRecord("DB001035", 35, AeFieldType.VP_NON_POS, map, listG, progr); // Imponibile fiscale
		addToRecord("DB001036", 36, AeFieldType.VP_NON_POS, map, listG, progr); // Irpef lorda
		addToRecord("DB001051", 51, AeFieldType.AN_NON_POS, map, listG, progr); // Irpef lorda
		addToRecord("DB001052", 52, AeFieldType.CB_NON_POS, map, listG, progr); // Irpef lorda
		addToRecord("DB001054", 54, AeFieldType.NU_NON_POS, map, listG, progr); // Irpef lorda
		addToRecord("DB001055", 55, AeFieldType.NU_NON_POS, map, listG, progr); // Irpef lorda
		addToRecord("DB001061", 61, AeFieldType.VP_NON_POS, map, listG, progr); // Detrazione comprensiva detr. spet.+eff.coniuge
		addToRecord("DB001062", 62, AeFieldType.VP_NON_POS, map, listG, progr); // di cui detr. spettanti
		addToRecord("DB001063", 63, AeFieldType.VP_NON_POS, map, listG, progr); // di cui detr. per effettivo coniuge
		addToRecord("DB001064", 64, AeFieldType.VP_NON_POS, map, listG, progr); // Detrazione spettante per oneri
		addToRecord("DB001071", 71, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001072", 72, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001073", 73, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001074", 74, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001075", 75, AeFieldType.N2_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001081", 81, AeFieldType.VP_NON_POS, map, listG, progr); // Arrotondamento
		addToRecord("DB001082", 82, AeFieldType.VP_NON_POS, map, listG, progr); // Arrotondamento
		addToRecord("DB001083", 83, AeFieldType.VP_NON_POS, map, listG, progr); // Arrotondamento
		addToRecord("DB001084", 84, AeFieldType.VP_NON_POS, map, listG, progr); // Arrotondamento
		addToRecord("DB001085", 85, AeFieldType.AN_NON_POS, map, listG, progr); // Arrotondamento
		addToRecord("DB001091", 91, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute effettuate
		addToRecord("DB001092", 92, AeFieldType.VP_NON_POS, map, listG, progr); // In eccedenza versate a tassazione separata
		addToRecord("DB001093", 93, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute Imposte per il periodo di rapporto indicato nella DB001001-DB001002
		addToRecord("DB001094", 94, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute Addizionale regionale per il periodo di rapporto indicato nella DB001001-DB001002
		addToRecord("DB001101", 101, AeFieldType.VP_NON_POS, map, listG, progr); // Irpef a conguaglio
		addToRecord("DB001102", 102, AeFieldType.VP_NON_POS, map, listG, progr); // Credito erariale
		addToRecord("DB001111", 111, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale com
		addToRecord("DB001112", 112, AeFieldType.VP_NON_POS, map, listG, progr); // a conguaglio
		addToRecord("DB001121", 121, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale -Trattenute sospese
		addToRecord("DB001122", 122, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale -Trattenute sospese
		addToRecord("DB001123", 123, AeFieldType.CB_NON_POS, map, listG, progr); // Addizionale regionale -Trattenute sospese
		addToRecord("DB001124", 124, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale -Trattenute sospese
		addToRecord("DB001125", 125, AeFieldType.AN_NON_POS, map, listG, progr); // Ad.com.le -Trattenute sospese
		addToRecord("DB001126", 126, AeFieldType.VP_NON_POS, map, listG, progr); // Ad.com.le -Trattenute sospese
		addToRecord("DB001127", 127, AeFieldType.VP_NON_POS, map, listG, progr); // Ad.com.le -Trattenute sospese
		addToRecord("DB001128", 128, AeFieldType.CB_NON_POS, map, listG, progr); // Ad.com.le contitolari -Trattenute sospese
		addToRecord("DB001131", 131, AeFieldType.VP_NON_POS, map, listG, progr); // Ad.com.le
		addToRecord("DB001132", 132, AeFieldType.VP_NON_POS, map, listG, progr); // Ad.com.le
		addToRecord("DB001133", 133, AeFieldType.VP_NON_POS, map, listG, progr); // Ad.com.le
		addToRecord("DB001141", 141, AeFieldType.VP_NON_POS, map, listG, progr); // Ad. CC
		addToRecord("DB001142", 142, AeFieldType.VP_NON_POS, map, listG, progr); // Ad. CC
		addToRecord("DB001143", 143, AeFieldType.VP_NON_POS, map, listG, progr); // Ad. CC
		addToRecord("DB001151", 151, AeFieldType.VP_NON_POS, map, listG, progr); // Ad regionale
		addToRecord("DB001152", 152, AeFieldType.VP_NON_POS, map, listG, progr); // Ad regionale
		addToRecord("DB001153", 153, AeFieldType.VP_NON_POS, map, listG, progr); // Ad regionale
		addToRecord("DB001161", 161, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001162", 162, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001163", 163, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001164", 164, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001165", 165, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001166", 166, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001261", 261, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001262", 262, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001263", 263, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001264", 264, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001271", 271, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001272", 272, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001273", 273, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001274", 274, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001275", 275, AeFieldType.N2_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001281", 281, AeFieldType.VP_NON_POS, map, listG, progr); // Ad. CC
		addToRecord("DB001282", 282, AeFieldType.VP_NON_POS, map, listG, progr); // Ad. CC
		addToRecord("DB001283", 283, AeFieldType.VP_NON_POS, map, listG, progr); // Ad. CC
		addToRecord("DB001284", 284, AeFieldType.VP_NON_POS, map, listG, progr); // Ad. CC
		addToRecord("DB001285", 285, AeFieldType.AN_NON_POS, map, listG, progr); // Ad coc
		addToRecord("DB001291", 291, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001292", 292, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001293", 293, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001294", 294, AeFieldType.VP_NON_POS, map, listG, progr); // Ad comunale
		addToRecord("DB001301", 301, AeFieldType.VP_NON_POS, map, listG, progr); // Ad regionale contitolari
		addToRecord("DB001302", 302, AeFieldType.VP_NON_POS, map, listG, progr); // Ad regionale contitolari
		addToRecord("DB001311", 311, AeFieldType.VP_NON_POS, map, listG, progr); // ritenute
		addToRecord("DB001312", 312, AeFieldType.VP_NON_POS, map, listG, progr); // ritenute
		addToRecord("DB001321", 321, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale - Trattenute sospese
		addToRecord("DB001322", 322, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale - Trattenute sospese
		addToRecord("DB001323", 323, AeFieldType.CB_NON_POS, map, listG, progr); // Addizionale regionale - Trattenute sospese
		addToRecord("DB001324", 324, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale - Trattenute sospese
		addToRecord("DB001325", 325, AeFieldType.AN_NON_POS, map, listG, progr); // Addizionale regionale - Trattenute sospese
		addToRecord("DB001326", 326, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale - Trattenute sospese
		addToRecord("DB001327", 327, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale - Trattenute sospese
		addToRecord("DB001328", 328, AeFieldType.CB_NON_POS, map, listG, progr); // Addizionale regionale contitolari - Trattenute sospese
		addToRecord("DB001331", 331, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale 
		addToRecord("DB001332", 332, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale 
		addToRecord("DB001333", 333, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale 
		// From 341 to 352 a count field (NU) alternates with an amount (VP), each read from its
		// own key. The pairs are matched only by their adjacent numbers.
		addToRecord("DB001341", 341, AeFieldType.NU_NON_POS, map, listG, progr); // Crediti
		addToRecord("DB001342", 342, AeFieldType.VP_NON_POS, map, listG, progr); // Crediti
		addToRecord("DB001343", 343, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001344", 344, AeFieldType.VP_NON_POS, map, listG, progr); // Crediti
		addToRecord("DB001345", 345, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001346", 346, AeFieldType.VP_NON_POS, map, listG, progr); // Crediti
		addToRecord("DB001347", 347, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001348", 348, AeFieldType.VP_NON_POS, map, listG, progr); // Crediti
		addToRecord("DB001349", 349, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001350", 350, AeFieldType.VP_NON_POS, map, listG, progr); // Crediti
		addToRecord("DB001351", 351, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001352", 352, AeFieldType.VP_NON_POS, map, listG, progr); // Crediti
		addToRecord("DB001361", 361, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute Imposte e addiz. dovute periodi prec.
		addToRecord("DB001362", 362, AeFieldType.VP_NON_POS, map, listG, progr); // Cred. per erogazioni socie
		addToRecord("DB001363", 363, AeFieldType.VP_NON_POS, map, listG, progr); // Cred. per erogazioni socie
		addToRecord("DB001364", 364, AeFieldType.VP_NON_POS, map, listG, progr); // Cori
		addToRecord("DB001365", 365, AeFieldType.VP_NON_POS, map, listG, progr); // Cori
		addToRecord("DB001366", 366, AeFieldType.VP_NON_POS, map, listG, progr); // Rit. addizionale IRPEF
		addToRecord("DB001367", 367, AeFieldType.VP_NON_POS, map, listG, progr); // Rit. addizionale IRPEF. C
		addToRecord("DB001369", 369, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001370", 370, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001371", 371, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001372", 372, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001373", 373, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001374", 374, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001375", 375, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001376", 376, AeFieldType.VP_NON_POS, map, listG, progr); // Ente territoriale e strumentali pubblici
		addToRecord("DB001377", 377, AeFieldType.N3_NON_POS, map, listG, progr); // DB001377 Numero complessivo di giorni Nota compilare se gli importi sono valorizzati.Indicare il numero complessivo di giorni nei quali è ripartito l'importo dell'ammontare lordo (DB001376).
		addToRecord("DB001378", 378, AeFieldType.ANNO_NON_POS, map, listG, progr); // DB001378 Anno di effettuazione del conguaglio Indicare l'anno in cui sono state effettuate le operazioni di conguaglio lavoro dipendente di detassazione ove spettante.
		addToRecord("DB001379", 379, AeFieldType.VP_NON_POS, map, listG, progr); // DB001379 Indennità di fine rapporto
		addToRecord("DB001380", 380, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001381", 381, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001382", 382, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001383", 383, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001384", 384, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001385", 385, AeFieldType.VP_NON_POS, map, listG, progr); // finanziario
		addToRecord("DB001390", 390, AeFieldType.NU_NON_POS, map, listG, progr); // Altri redditi soggetti a tassazione separata
		addToRecord("DB001391", 391, AeFieldType.VP_NON_POS, map, listG, progr); // Importo corrisposto
		addToRecord("DB001392", 392, AeFieldType.VP_NON_POS, map, listG, progr); // Imposta sostitutiva dovuta
		addToRecord("DB001393", 393, AeFieldType.VP_NON_POS, map, listG, progr); // Cons sede effettivo
		addToRecord("DB001394", 394, AeFieldType.VP_NON_POS, map, listG, progr); // Cons remigratori
		addToRecord("DB001395", 395, AeFieldType.VP_NON_POS, map, listG, progr); // Cons sede effettivo
		addToRecord("DB001397", 397, AeFieldType.NU_NON_POS, map, listG, progr); // Indennità equipollente
		addToRecord("DB001398", 398, AeFieldType.VP_NON_POS, map, listG, progr); // Importo corrisposto
		addToRecord("DB001399", 399, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute irpef
		addToRecord("DB001400", 400, AeFieldType.VP_NON_POS, map, listG, progr); // Addizionale regionale
		// A tax-code field read from map and typed CF, placed among amounts. The same CF typing
		// recurs at 424 to 427, 443, 495 and other keys, so these map entries must hold tax codes.
		addToRecord("DB001403", 403, AeFieldType.CF_NON_POS, map, listG, progr); // Con
		addToRecord("DB001411", 411, AeFieldType.NU_NON_POS, map, listG, progr); // Redditi arretrati tassati in esercizi precedenti
		addToRecord("DB001412", 412, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001413", 413, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001415", 415, AeFieldType.DATA_NON_POS, map, listG, progr);
		addToRecord("DB001416", 416, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001417", 417, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001418", 418, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001419", 419, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001420", 420, AeFieldType.NU_NON_POS, map, listG, progr); // Ritenute pagate in eccedenza tassate in esercizi precedenti
		addToRecord("DB001421", 421, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001422", 422, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001423", 423, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001424", 424, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001425", 425, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001426", 426, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001427", 427, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001431", 431, AeFieldType.VP_NON_POS, map, listG, progr); // Contributi previdenziali pagati su imponibili di anni precedenti
		addToRecord("DB001432", 432, AeFieldType.NU_NON_POS, map, listG, progr); // Redditi di anni precedenti soggetti a tassazione separata tassati in esercizi precedenti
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
		addToRecord("DB001481", 481, AeFieldType.VP_NON_POS, map, listG, progr); // Ritenute dovute in conseguenza della dichiarazione
		addToRecord("DB001482", 482, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001483", 483, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001484", 484, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001485", 485, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001486", 486, AeFieldType.AN_NON_POS, map, listG, progr);
		addToRecord("DB001487", 487, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001488", 488, AeFieldType.VP_NON_POS, map, listG, progr);
		// DB001A89 and DB001B89 do not come from the map. The static overload is called directly
		// with an empty string, so both codes are emitted blank in every module, whatever map
		// holds.
		addToRecord("DB001A89", "", AeFieldType.NU_NON_POS, listG, progr);
		addToRecord("DB001B89", "", AeFieldType.N2_NON_POS, listG, progr);

		// The map-based pattern resumes here, and code suffix and key coincide again from 490
		// onward.
		addToRecord("DB001490", 490, AeFieldType.PC_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001491", 491, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001492", 492, AeFieldType.N3_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001493", 493, AeFieldType.DATA_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001494", 494, AeFieldType.DATA_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001495", 495, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001496", 496, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001497", 497, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001498", 498, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001499", 499, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001500", 500, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001501", 501, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001511", 511, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001512", 512, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001513", 513, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001514", 514, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001515", 515, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001516", 516, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001519", 519, AeFieldType.ANNO_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001520", 520, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001521", 521, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001522", 522, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001523", 523, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001524", 524, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001525", 525, AeFieldType.ANNO_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001526", 526, AeFieldType.CF_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001531", 531, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001532", 532, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001533", 533, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001534", 534, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001535", 535, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001536", 536, AeFieldType.CF_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001537", 537, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001538", 538, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001539", 539, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001540", 540, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001541", 541, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001542", 542, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001543", 543, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001544", 544, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001545", 545, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001546", 546, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001547", 547, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001548", 548, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001549", 549, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001550", 550, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001551", 551, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001552", 552, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001553", 553, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001554", 554, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001561", 561, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001562", 562, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001563", 563, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001564", 564, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001565", 565, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001566", 566, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001571", 571, AeFieldType.N1_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001572", 572, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001573", 573, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001574", 574, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001575", 575, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001576", 576, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001577", 577, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001578", 578, AeFieldType.VP_NON_POS, map, listG, progr); // Quota previdenza complementare - cessati
		addToRecord("DB001579", 579, AeFieldType.VP_NON_POS, map, listG, progr); // Quota previdenza complementare - non cessati
		addToRecord("DB001580", 580, AeFieldType.VP_NON_POS, map, listG, progr); // Quota previdenza complementare - non cessati
		addToRecord("DB001581", 581, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001582", 582, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001591", 591, AeFieldType.N1_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001592", 592, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001593", 593, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001594", 594, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001595", 595, AeFieldType.CF_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001596", 596, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001597", 597, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001598", 598, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001599", 599, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001600", 600, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001601", 601, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001602", 602, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001611", 611, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001612", 612, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001613", 613, AeFieldType.CF_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001614", 614, AeFieldType.N1_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001615", 615, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001616", 616, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001617", 617, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001618", 618, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001619", 619, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001620", 620, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001631", 631, AeFieldType.VP_NON_POS, map, listG, progr); // DB001631- DB001632 Redditi ex art. 309 del D.Lgs. n. 81/2008
		addToRecord("DB001632", 632, AeFieldType.VP_NON_POS, map, listG, progr); // DB001631- DB001632 Redditi ex art. 309 del D.Lgs. n. 81/2008
		addToRecord("DB001641", 641, AeFieldType.CF_NON_POS, map, listG, progr);
		addToRecord("DB001642", 642, AeFieldType.CB_NON_POS, map, listG, progr); // DB001642 Detrazione ridotta da sabato (SO_SABATO == true)
		addToRecord("DB001643", 643, AeFieldType.CB_NON_POS, map, listG, progr); // DB001643 Detrazione integrata da sabato (SO_DOMENICA == true)


		// The family data comes from the inherited current worker, not from map or progr. The DB60
		// entries therefore belong to whichever worker is current when this runs, and they are
		// repeated in each module built for that worker.
		Lavoratore l = getLavoratoreCorrente();
		Personafisica pf = l.getToPersonafisica();
		// annoDenuncia is the group's year and drives every relative lookup and the large-family
		// test below. fillFiglio instead tests marital status against getAnnoRiferimento().
		int annoDenuncia = getCuGruppo().getAnno();
		List<Parentela> altriFamigliari = Parentela.getAltriFamiliariACarico(pf, annoDenuncia);
		List<Parentela> figli = Parentela.getFigli(pf, annoDenuncia);
		Parentela coniuge = Parentela.getPrimoConiuge(pf); // Viene considerato solo il primo coniuge

		// *************************************************************
		// *** DETRAZIONI X CONIUGE A CARICO
		// *************************************************************

		if (coniuge != null) {
			// Map shape: Personafisica, then detraction percentage, then month number, then a
			// Boolean flag. For the spouse only the total number of month entries is kept; the
			// percentages and flags are not written.
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(l, coniuge, annoDenuncia);
			for (Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal, Map<Integer, Boolean>> percMap = entry.getValue();
				// The counter sits outside the percentage loop, so months are summed across
				// percentages. For example, 5 months at one percentage and 7 at another give
				// mesiConiuge 12.
				int mesiConiuge = 0;
				for (Entry<BigDecimal, Map<Integer, Boolean>> percEntry : percMap.entrySet()) {
					BigDecimal percDetraz = percEntry.getKey();
					Map<Integer, Boolean> mesiMap = percEntry.getValue();
					for (Entry<Integer, Boolean> mesiEntry : mesiMap.entrySet()) {
						Integer mese = mesiEntry.getKey();
						mesiConiuge++; // Non mi interessano i singoli mesi indicati in chiave mappa.
					}
				}
				// fillConiuge is called once per Personafisica entry and always writes the fixed
				// DB601 codes. With more than one entry, the same DB601 codes would be appended
				// again.
				fillConiuge(coniugeAsPf, mesiConiuge, listG, progr);
			}
		}

		// *************************************************************
		// *** DETRAZIONI FIGLI A CARICO
		// *************************************************************

		int prog_famigliari = 2; // Le chiavi DB60 partono da 02 perché la 01 è occupata dall'eventuale coniuge
		// The counter advances once per percentage entry, not once per child. A child with months
		// at two different percentages takes two slots, for example DB602 and DB603, and the next
		// child starts at DB604.
		if (ListUtils.isNotEmpty(figli)) {
			for (Parentela figlio : figli) {
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFiglio = Lavoratore.createMapFamiliarePerAnnoOld(l, figlio, annoDenuncia);
				for (Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFiglio.entrySet()) {
					Personafisica figlioAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> percMap = entry.getValue();
					for (Entry<BigDecimal, Map<Integer, Boolean>> percEntry : percMap.entrySet()) {
						BigDecimal percDetraz = percEntry.getKey();
						Map<Integer, Boolean> mesiMap = percEntry.getValue();
						// Both counters reset for each percentage, so each slot reports only the
						// months under its own percentage. A month whose Boolean value is true
						// also counts toward mesiInfAnni3.
						int mesiFiglio = 0;
						int mesiInfAnni3 = 0;
						for (Entry<Integer, Boolean> mesiEntry : mesiMap.entrySet()) {
							Integer mese = mesiEntry.getKey();
							mesiFiglio++;
							Boolean infAnni3 = mesiEntry.getValue();
							// The Boolean is unboxed in this test, so a null value in the month
							// map throws a NullPointerException here.
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						if (mesiInfAnni3 > 2) {
							// TODO : problema: in alcuni casi si può avere anche 3 mesi al di sotto dell'età(es: aprile-giugno o agosto-ottobre) 
							mesiInfAnni3 = 2;
						}

						// An int concatenated to a String gives its decimal text. Counter 2 yields
						// DB602, and fillFiglio then appends suffixes such as 001 or A07 to form
						// DB602001 or DB602A07.
						String prefix = FAM_PREFIX + prog_famigliari;
						// fillFiglio also receives the worker itself, because suffix 008 depends
						// on the worker's marital status and not on the child's data.
						fillFiglio(l, figlioAsPf, prefix, percDetraz, mesiFiglio, mesiInfAnni3, listG, progr);
						prog_famigliari++;
					}
				}
			}
		}

		// *************************************************************
		// *** DETRAZIONI ALTRI FAMIGLIARI A CARICO
		// *************************************************************

		if (prog_famigliari == 2) {
			prog_famigliari = 3; // Senza figli, gli altri familiari partono da 03
		}
		
		// Other relatives continue the same counter. With two child slots, DB602 and DB603, the
		// first relative gets DB604. With no children, it starts at DB603 because of the
		// adjustment above.
		if (ListUtils.isNotEmpty(altriFamigliari)) {
			for (Parentela altroFamigliare : altriFamigliari) {
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapFamigliare = Lavoratore.createMapFamiliarePerAnnoOld(l, altroFamigliare, annoDenuncia);
				for (Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapFamigliare.entrySet()) {
					Personafisica familiareAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> percMap = entry.getValue();
					for (Entry<BigDecimal, Map<Integer, Boolean>> percEntry : percMap.entrySet()) {
						BigDecimal percDetraz = percEntry.getKey();
						Map<Integer, Boolean> mesiMap = percEntry.getValue();
						// Counting works per percentage entry as for the children, so a relative
						// with two percentages also takes two consecutive slots.
						int mesiFamiliare = 0;
						int mesiInfAnni3 = 0;
						for (Entry<Integer, Boolean> mesiEntry : mesiMap.entrySet()) {
							Integer mese = mesiEntry.getKey();
							mesiFamiliare++;
							Boolean infAnni3 = mesiEntry.getValue(); // quando True, indica che anagraficamente il parente non aveva ancora 3 anni.
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						String prefix = FAM_PREFIX + prog_famigliari;
						
						// Each call writes one relative slot under the current prefix. The counter
						// is then incremented, so the next percentage or relative cannot reuse it.
						fillAltriFamigliari(familiareAsPf, prefix, percDetraz, mesiFamiliare, mesiInfAnni3, listG, progr);
						prog_famigliari++;
					}
				}
			}
		}
		
		// The large-family test uses annoDenuncia. When true, DB610001 carries
		// Consts.BD_CENTO_PER_CENTO multiplied by CENTO and formatted by the inherited toString,
		// the same scaling that is applied to the family percentages.
		if (pf.isFamigliaNumerosa(annoDenuncia)) {
			BigDecimal perc_famiglia_num = Consts.BD_CENTO_PER_CENTO;
			if (perc_famiglia_num != null) {
				String strFamNum = toString(perc_famiglia_num.multiply(it.galrodor.paghe.logic.Consts.CENTO));
				addToRecord("DB610001", strFamNum, AeFieldType.PC_NON_POS, listG, progr);
			}
		}
		// Map-based fields resume after the family block, so DB001701 to DB001713 follow the DB60
		// and DB610 entries in the list, not the DB001643 field.
		addToRecord("DB001701", 701, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001702", 702, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001703", 703, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001704", 704, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001705", 705, AeFieldType.CF_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001706", 706, AeFieldType.CB_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001707", 707, AeFieldType.CF_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001708", 708, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001709", 709, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001710", 710, AeFieldType.NU_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001711", 711, AeFieldType.VP_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001712", 712, AeFieldType.CF_NON_POS, map, listG, progr); // Trattenute sospese
		addToRecord("DB001713", 713, AeFieldType.CB_NON_POS, map, listG, progr); // Trattenute sospese

		// From 741 to 746 a count (NU) again alternates with an amount (VP), all read
		// unconditionally for the given progressive.
		addToRecord("DB001741", 741, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001742", 742, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001743", 743, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001744", 744, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001745", 745, AeFieldType.NU_NON_POS, map, listG, progr);
		addToRecord("DB001746", 746, AeFieldType.VP_NON_POS, map, listG, progr);


		// Fields 761 to 775 are all amounts read without conditions. The uncommented codes between
		// them use the same VP type as their neighbours.
		addToRecord("DB001761", 761, AeFieldType.VP_NON_POS, map, listG, progr); // Importi
		addToRecord("DB001762", 762, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001763", 763, AeFieldType.VP_NON_POS, map, listG, progr); // Importi
		addToRecord("DB001764", 764, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001765", 765, AeFieldType.VP_NON_POS, map, listG, progr); // Importi
		addToRecord("DB001766", 766, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001771", 771, AeFieldType.VP_NON_POS, map, listG, progr); // Importi
		addToRecord("DB001772", 772, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001773", 773, AeFieldType.VP_NON_POS, map, listG, progr); // Importi
		addToRecord("DB001774", 774, AeFieldType.VP_NON_POS, map, listG, progr);
		addToRecord("DB001775", 775, AeFieldType.VP_NON_POS, map, listG, progr); // Importi

		// For a worker without spouse, children, other relatives or the large-family flag, the
		// list holds only the map-based fields plus DB001A89 and DB001B89.
		return listG;
	}



	/**
	 * Writes one other-relative slot under prefix: type A, the relative's tax code, the months
	 * counted by the caller, the under-three months, and the percentage in suffix A07. The
	 * percentage is multiplied by CENTO and turned into text by the inherited toString before
	 * being sent as a PC field.
	 */
	private void fillAltriFamigliari(Personafisica familiareAsPf, String prefix, BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		String parente_cf = familiareAsPf.getCf(); // XXX Potrebbe essere nullo se non avessi abbastanza dati!
		
		addToRecord(prefix + "001", "A", AeFieldType.AN_NON_POS, listG, progr); // Tipo familiare
		addToRecord(prefix + "004", parente_cf, AeFieldType.AN_NON_POS, listG, progr); // Codice fiscale familiare
		// Month counts are sent as decimal strings through String.valueOf, so a count of 0 is sent
		// as 0 rather than skipped.
		addToRecord(prefix + "005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr); // Mesi a carico
		addToRecord(prefix + "006", String.valueOf(mesiInfAnni3), AeFieldType.N2_NON_POS, listG, progr); // Mesi a carico perché al di sotto dei tre anni
		// BigDecimal.multiply returns a new value and leaves percDetraz unchanged. A null
		// percentage key would throw here.
		String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
		addToRecord(prefix + "A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);
	}



	/**
	 * Writes one child slot under prefix. The type is D for a disabled child and F otherwise,
	 * followed by the tax code as CF, the months, the under-three months and the percentage in
	 * A07. Suffix 008 with value 1 is added only when the worker is single after annulment in
	 * getAnnoRiferimento() and the percentage equals UNO. Suffixes 009 and 010 always carry 1.
	 */
	private void fillFiglio(Lavoratore l, Personafisica figlioAsPf, String prefix, BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> listG, int progr) {
		String figlio_sigla = "F";
		if (figlioAsPf.isDisabile()) {
			figlio_sigla = "D";
		}
		String figlio_cf = figlioAsPf.getCf(); // XXX Potrebbe essere nullo se non avessi abbastanza dati!
		String figlio_come_coniuge = ""; // Il figlio non viene mai classificato come coniuge

		// The prefix already contains the slot number, so with prefix DB602 this call writes code
		// DB602001.
		addToRecord(prefix + "001", figlio_sigla, AeFieldType.AN_NON_POS, listG, progr); // Tipo familiare
		addToRecord(prefix + "004", figlio_cf, AeFieldType.CF_NON_POS, listG, progr); // Codice fiscale familiare
		addToRecord(prefix + "005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listG, progr); // Mesi a carico
		addToRecord(prefix + "006", String.valueOf(mesiInfAnni3), AeFieldType.N2_NON_POS, listG, progr); // Mesi a carico perché al di sotto dei tre anni

		if (!figlio_come_coniuge.equals("C")) {
			String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
			addToRecord(prefix + "A07", strDetraz, AeFieldType.PC_NON_POS, listG, progr);
			
		} else {
			addToRecord(prefix + "B07", figlio_come_coniuge, AeFieldType.AN_NON_POS, listG, progr); // Figlio classificato come coniuge
		}

		// Lavoratore celibe/nubile con detrazione per il figlio al 100%
		Personafisica pf = l.getToPersonafisica();
		// BigDecimal.equals compares scale as well as value, so suffix 008 is written only when
		// percDetraz matches UNO in both. A value of 1 and a value of 1.00 are not equal under
		// equals.
		if (pf.isCelibeNubileDopoAnnullamento(getAnnoRiferimento()) && percDetraz.equals(it.galrodor.swing.Consts.UNO)) {
			addToRecord(prefix + "008", "1", AeFieldType.CB_NON_POS, listG, progr);
		}

		// Both suffixes are written for every child slot with the constant 1, independent of the
		// child or the months.
		addToRecord(prefix + "009", "1", AeFieldType.N2_NON_POS, listG, progr);
		addToRecord(prefix + "010", "1", AeFieldType.N2_NON_POS, listG, progr);
	}



	/**
	 * Writes the spouse slot under the fixed codes DB601001, DB601004 and DB601005: the constant
	 * 1, the spouse's tax code and the month total from the caller. Unlike the child and relative
	 * slots, no percentage field is written for the spouse.
	 */
	private void fillConiuge(Personafisica coniugeAsPf, int mesiACarico, List<ValoriRecordG_CU> listResults, int progr) {
		String cf_coniuge = coniugeAsPf.getCf();
		
		addToRecord("DB601001", "1", AeFieldType.CB_NON_POS, listResults, progr); // Indicare 1 se il coniuge è un soggetto non residente OPPURE un soggetto residente senza codice fiscale
		addToRecord("DB601004", cf_coniuge, AeFieldType.CF_NON_POS, listResults, progr); // Codice fiscale coniuge
		// The month total is sent as its decimal string, so 12 becomes "12", typed N2.
		addToRecord("DB601005", String.valueOf(mesiACarico), AeFieldType.N2_NON_POS, listResults, progr); // Mesi a carico
	}

	/**
	 * Builds the DC, DF and DN fields of one module from map, with progr selecting the module's
	 * entries. Most calls read key (n, progr) and pass it with a type. A few are written only when
	 * present, year-month values are split into two codes through AnnoMese, and keys 896 and 897
	 * are split on a slash. The whole body runs in one try block. Any exception stops the
	 * remaining fields, sets the inherited exception flag, prints the stack trace and returns the
	 * fields added so far.
	 */
	public List<ValoriRecordG_CU> getRecordGparte2(Map<AeRecordKey2, String> map, int progr) {

		List<ValoriRecordG_CU> listG = new LinkedList<>();

		try {

			// DC map keys run from 1 to 76 and match the code's last digits. The exception is the
			// pair DC001A13 and DC001B13, which read keys 13 and 13999.
			addToRecord("DC001001", 1, AeFieldType.N10_NON_POS, map, listG, progr); // 100
			addToRecord("DC001002", 2, AeFieldType.CB_NON_POS, map, listG, progr); // 101
			addToRecord("DC001003", 3, AeFieldType.CB_NON_POS, map, listG, progr); // 102
			addToRecord("DC001004", 4, AeFieldType.VP_NON_POS, map, listG, progr); // 103
			addToRecord("DC001005", 5, AeFieldType.VP_NON_POS, map, listG, progr); // 104
			addToRecord("DC001006", 6, AeFieldType.VP_NON_POS, map, listG, progr); // 105
			addToRecord("DC001007", 7, AeFieldType.CB_NON_POS, map, listG, progr); // 106
			addToRecord("DC001008", 8, AeFieldType.CB12_NON_POS, map, listG, progr); // 107 (deve avere 12 cifre)
			addToRecord("DC001009", 9, AeFieldType.CN_NON_POS, map, listG, progr); // 108
			addToRecord("DC001010", 10, AeFieldType.AN_NON_POS, map, listG, progr); // 109
			addToRecord("DC001011", 11, AeFieldType.AN_NON_POS, map, listG, progr); // 110
			addToRecord("DC001012", 12, AeFieldType.NU_NON_POS, map, listG, progr); // 111

			addToRecord("DC001A13", 13, AeFieldType.NU_NON_POS, map, listG, progr); // Nota Si riporta l'ulteriore imposta rateizzata in riferimento ai redditi prodotti nel periodo d'imposta oggetto della dichiarazione. 112A
			addToRecord("DC001B13", 13999, AeFieldType.NU_NON_POS, map, listG, progr); // Nota si riporta il numero di rate dell'addizionale comunale IRPEF gia' trattenute nel periodo d'imposta - 112B

			addToRecord("DC001014", 14, AeFieldType.NU_NON_POS, map, listG, progr); // 113
			addToRecord("DC001015", 15, AeFieldType.NU_NON_POS, map, listG, progr); // 114
			addToRecord("DC001016", 16, AeFieldType.NU_NON_POS, map, listG, progr); // 115
			addToRecord("DC001017", 17, AeFieldType.ANNO_NON_POS, map, listG, progr); // 116
			addToRecord("DC001018", 18, AeFieldType.VN_NON_POS, map, listG, progr); // 117
			addToRecord("DC001019", 19, AeFieldType.VN_NON_POS, map, listG, progr); // 118
			addToRecord("DC001020", 20, AeFieldType.VN_NON_POS, map, listG, progr); // 119
			addToRecord("DC001021", 21, AeFieldType.VN_NON_POS, map, listG, progr); // 120
			addToRecord("DC001022", 22, AeFieldType.VN_NON_POS, map, listG, progr); // 121
			addToRecord("DC001023", 23, AeFieldType.VN_NON_POS, map, listG, progr); // 122
			addToRecord("DC001024", 24, AeFieldType.VN_NON_POS, map, listG, progr); // 123
			addToRecord("DC001025", 25, AeFieldType.VN_NON_POS, map, listG, progr); // 124
			addToRecord("DC001026", 26, AeFieldType.VN_NON_POS, map, listG, progr); // 125
			addToRecord("DC001027", 27, AeFieldType.VN_NON_POS, map, listG, progr); // 126
			addToRecord("DC001028", 28, AeFieldType.VN_NON_POS, map, listG, progr); // 127
			addToRecord("DC001029", 29, AeFieldType.VN_NON_POS, map, listG, progr); // 128
			addToRecord("DC001030", 30, AeFieldType.VN_NON_POS, map, listG, progr); // 129
			addToRecord("DC001031", 31, AeFieldType.VN_NON_POS, map, listG, progr); // 130
			addToRecord("DC001032", 32, AeFieldType.VN_NON_POS, map, listG, progr); // 131
			addToRecord("DC001033", 33, AeFieldType.VN_NON_POS, map, listG, progr); // 132
			addToRecord("DC001034", 34, AeFieldType.VN_NON_POS, map, listG, progr); // 133
			addToRecord("DC001035", 35, AeFieldType.VN_NON_POS, map, listG, progr); // 134
			addToRecord("DC001036", 36, AeFieldType.VN_NON_POS, map, listG, progr); // 135

			addToRecord("DC001037", 37, AeFieldType.CB_NON_POS, map, listG, progr); // 136
			addToRecord("DC001038", 38, AeFieldType.CB12_NON_POS, map, listG, progr); // 137 Deve avere 12 cifre
			addToRecord("DC001039", 39, AeFieldType.CF_NON_POS, map, listG, progr); // 138

			addToRecord("DC001040", 40, AeFieldType.CB12_NON_POS, map, listG, progr); // 139 Deve avere 12 cifre
			addToRecord("DC001041", 41, AeFieldType.CF_NON_POS, map, listG, progr); // 140
			addToRecord("DC001042", 42, AeFieldType.VN_NON_POS, map, listG, progr); // 141

			addToRecord("DC001043", 43, AeFieldType.CF_NON_POS, map, listG, progr); // 142
			addToRecord("DC001044", 44, AeFieldType.CB12_NON_POS, map, listG, progr); // 143 Deve avere 12 cifre
			addToRecord("DC001045", 45, AeFieldType.VN_NON_POS, map, listG, progr); // 144

			addToRecord("DC001046", 46, AeFieldType.VN_NON_POS, map, listG, progr); // 145
			addToRecord("DC001047", 47, AeFieldType.VN_NON_POS, map, listG, progr); // 146
			addToRecord("DC001048", 48, AeFieldType.VN_NON_POS, map, listG, progr); // 147
			addToRecord("DC001049", 49, AeFieldType.CB_NON_POS, map, listG, progr); // 148
			addToRecord("DC001050", 50, AeFieldType.CB12_NON_POS, map, listG, progr); // 149 Deve avere 12 cifre

			addToRecord("DC001051", 51, AeFieldType.AN_NON_POS, map, listG, progr); // 150
			addToRecord("DC001052", 52, AeFieldType.CF_NON_POS, map, listG, progr); // 151
			addToRecord("DC001053", 53, AeFieldType.D6_NON_POS, map, listG, progr); // 152
			addToRecord("DC001054", 54, AeFieldType.D6_NON_POS, map, listG, progr); // 153

			addToRecord("DC001055", 55, AeFieldType.VN_NON_POS, map, listG, progr); // 154
			addToRecord("DC001056", 56, AeFieldType.CN_NON_POS, map, listG, progr); // 155
			addToRecord("DC001057", 57, AeFieldType.AN_NON_POS, map, listG, progr); // 156
			addToRecord("DC001058", 58, AeFieldType.AN_NON_POS, map, listG, progr); // 157
			addToRecord("DC001059", 59, AeFieldType.AN_NON_POS, map, listG, progr); // 158
			addToRecord("DC001060", 60, AeFieldType.VN_NON_POS, map, listG, progr); // 159
			addToRecord("DC001061", 61, AeFieldType.VN_NON_POS, map, listG, progr); // 160
			addToRecord("DC001062", 62, AeFieldType.VN_NON_POS, map, listG, progr); // 161
			addToRecord("DC001063", 63, AeFieldType.VN_NON_POS, map, listG, progr); // 162
			addToRecord("DC001064", 64, AeFieldType.CB_NON_POS, map, listG, progr); // 163

			addToRecord("DC001065", 65, AeFieldType.VN_NON_POS, map, listG, progr); // 164

			addToRecord("DC001071", 71, AeFieldType.AN_NON_POS, map, listG, progr); // 170
			addToRecord("DC001072", 72, AeFieldType.N11_NON_POS, map, listG, progr); // 171
			// DC001073 and DC001074 are optional: each is written only when the map holds a
			// non-empty value for its key, unlike the unconditional fields around them.
			AeRecordKey2 key73 = new AeRecordKey2(73, progr);
			if (StringUtils.isNotEmpty(map.get(key73))) {
				addToRecord("DC001073", 73, AeFieldType.D4_NON_POS, map, listG, progr); // 172
			}
			AeRecordKey2 key74 = new AeRecordKey2(74, progr);
			if (StringUtils.isNotEmpty(map.get(key74))) {
				addToRecord("DC001074", 74, AeFieldType.D4_NON_POS, map, listG, progr); // 173
			}
			addToRecord("DC001075", 75, AeFieldType.AN_NON_POS, map, listG, progr); // 174
			addToRecord("DC001076", 76, AeFieldType.CB_NON_POS, map, listG, progr); // 175

			// DF block: map keys run from 801 to 920, and each code ends in the key's last three
			// digits, so DF001801 reads key (801, progr).
			addToRecord("DF001801", 801, AeFieldType.VP_NON_POS, map, listG, progr); // 176
			addToRecord("DF001802", 802, AeFieldType.VP_NON_POS, map, listG, progr); // 177
			addToRecord("DF001803", 803, AeFieldType.VP_NON_POS, map, listG, progr); // 178
			addToRecord("DF001804", 804, AeFieldType.VP_NON_POS, map, listG, progr); // 179
			addToRecord("DF001805", 805, AeFieldType.VP_NON_POS, map, listG, progr); // 180
			addToRecord("DF001806", 806, AeFieldType.VP_NON_POS, map, listG, progr); // 181
			addToRecord("DF001807", 807, AeFieldType.VP_NON_POS, map, listG, progr); // 182
			addToRecord("DF001808", 808, AeFieldType.PC_NON_POS, map, listG, progr); // 183
			addToRecord("DF001809", 809, AeFieldType.VP_NON_POS, map, listG, progr); // 184
			addToRecord("DF001810", 810, AeFieldType.VP_NON_POS, map, listG, progr); // 185
			addToRecord("DF001811", 811, AeFieldType.VP_NON_POS, map, listG, progr); // 186
			addToRecord("DF001812", 812, AeFieldType.VP_NON_POS, map, listG, progr); // 187
			addToRecord("DF001813", 813, AeFieldType.VP_NON_POS, map, listG, progr); // 188
			addToRecord("DF001814", 814, AeFieldType.DATA_NON_POS, map, listG, progr); // 189
			addToRecord("DF001815", 815, AeFieldType.DATA_NON_POS, map, listG, progr); // 190
			addToRecord("DF001816", 816, AeFieldType.VP_NON_POS, map, listG, progr); // 191
			addToRecord("DF001817", 817, AeFieldType.NU_NON_POS, map, listG, progr); // 192
			addToRecord("DF001818", 818, AeFieldType.CB_NON_POS, map, listG, progr); // 193
			addToRecord("DF001819", 819, AeFieldType.CF_NON_POS, map, listG, progr); // 194

			AeRecordKey2 key820 = new AeRecordKey2(820, progr);
			// AnnoMese.factory parses the stored year-month text. When it returns null, neither
			// DF001A20 nor DF001B20 is written, so the pair is all or nothing. When it succeeds,
			// the year goes to the A code as NU and the month to the B code as N2.
			AnnoMese r820 = AnnoMese.factory(map.get(key820)); // AAAAMM
			if (r820 != null) {
				addToRecord("DF001A20", r820.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 195
				addToRecord("DF001B20", r820.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 196
			}
			AeRecordKey2 key821 = new AeRecordKey2(821, progr);
			// Keys 821 and 822 follow the same all-or-nothing split, giving DF001A21/B21 and
			// DF001A22/B22.
			AnnoMese r821 = AnnoMese.factory(map.get(key821)); // AAAAMM
			if (r821 != null) {
				addToRecord("DF001A21", r821.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 197
				addToRecord("DF001B21", r821.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 198
			}
			AeRecordKey2 key822 = new AeRecordKey2(822, progr);
			AnnoMese r822 = AnnoMese.factory(map.get(key822)); // AAAAMM
			if (r822 != null) {
				addToRecord("DF001A22", r822.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 199
				addToRecord("DF001B22", r822.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 200
			}

			// A percentage field (PC) read unconditionally, placed right after the three
			// year-month pairs in the list.
			addToRecord("DF001823", 823, AeFieldType.PC_NON_POS, map, listG, progr); // 201

			addToRecord("DF001824", 824, AeFieldType.VP_NON_POS, map, listG, progr); // 202
			addToRecord("DF001825", 825, AeFieldType.AN_NON_POS, map, listG, progr); // 203
			addToRecord("DF001826", 826, AeFieldType.NU_NON_POS, map, listG, progr); // 204
			addToRecord("DF001827", 827, AeFieldType.NU_NON_POS, map, listG, progr); // 205
			addToRecord("DF001828", 828, AeFieldType.VP_NON_POS, map, listG, progr); // 206
			addToRecord("DF001829", 829, AeFieldType.ANNO_NON_POS, map, listG, progr); // 207
			addToRecord("DF001830", 830, AeFieldType.VP_NON_POS, map, listG, progr); // 208
			addToRecord("DF001831", 831, AeFieldType.AN_NON_POS, map, listG, progr); // 209
			addToRecord("DF001832", 832, AeFieldType.VP_NON_POS, map, listG, progr); // 210
			addToRecord("DF001833", 833, AeFieldType.ANNO_NON_POS, map, listG, progr); // 211
			addToRecord("DF001834", 834, AeFieldType.CF_NON_POS, map, listG, progr); // 212
			// Keys 835 to 837 use the same year-month split as 820 to 822 and produce DF001A35/B35
			// to DF001A37/B37 only when factory succeeds.
			AeRecordKey2 key835 = new AeRecordKey2(835, progr);
			AnnoMese r835 = AnnoMese.factory(map.get(key835)); // AAAAMM
			if (r835 != null) {
				addToRecord("DF001A35", r835.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 213
				addToRecord("DF001B35", r835.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 214
			}
			AeRecordKey2 key836 = new AeRecordKey2(836, progr);
			AnnoMese r836 = AnnoMese.factory(map.get(key836)); // AAAAMM
			if (r836 != null) {
				addToRecord("DF001A36", r836.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 215
				addToRecord("DF001B36", r836.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 216
			}
			AeRecordKey2 key837 = new AeRecordKey2(837, progr);
			AnnoMese r837 = AnnoMese.factory(map.get(key837)); // AAAAMM
			if (r837 != null) {
				addToRecord("DF001A37", r837.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 217
				addToRecord("DF001B37", r837.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 218
			}
			addToRecord("DF001838", 838, AeFieldType.PC_NON_POS, map, listG, progr); // 219
			addToRecord("DF001839", 839, AeFieldType.VP_NON_POS, map, listG, progr); // 220
			addToRecord("DF001840", 840, AeFieldType.VP_NON_POS, map, listG, progr); // 221

			addToRecord("DF001841", 841, AeFieldType.AN_NON_POS, map, listG, progr); // 222
			addToRecord("DF001842", 842, AeFieldType.NU_NON_POS, map, listG, progr); // 223
			addToRecord("DF001843", 843, AeFieldType.NU_NON_POS, map, listG, progr); // 224
			addToRecord("DF001844", 844, AeFieldType.VP_NON_POS, map, listG, progr); // 225
			addToRecord("DF001845", 845, AeFieldType.ANNO_NON_POS, map, listG, progr); // 226
			addToRecord("DF001846", 846, AeFieldType.VP_NON_POS, map, listG, progr); // 227
			addToRecord("DF001847", 847, AeFieldType.PC_NON_POS, map, listG, progr); // 228
			addToRecord("DF001848", 848, AeFieldType.VP_NON_POS, map, listG, progr); // 229
			addToRecord("DF001849", 849, AeFieldType.VP_NON_POS, map, listG, progr); // 230
			addToRecord("DF001850", 850, AeFieldType.AN_NON_POS, map, listG, progr); // 231
			addToRecord("DF001851", 851, AeFieldType.VP_NON_POS, map, listG, progr); // 232
			addToRecord("DF001852", 852, AeFieldType.ANNO_NON_POS, map, listG, progr); // 233
			addToRecord("DF001853", 853, AeFieldType.CF_NON_POS, map, listG, progr); // 234
			addToRecord("DF001854", 854, AeFieldType.CB_NON_POS, map, listG, progr); // 235
			addToRecord("DF001855", 855, AeFieldType.CB_NON_POS, map, listG, progr); // 236
			addToRecord("DF001856", 856, AeFieldType.CF_NON_POS, map, listG, progr); // 237

			// Keys 857 to 859 repeat the split pattern. None of these six codes appears when the
			// stored value cannot be turned into an AnnoMese.
			AeRecordKey2 key857 = new AeRecordKey2(857, progr);
			AnnoMese r857 = AnnoMese.factory(map.get(key857)); // AAAAMM
			if (r857 != null) {
				addToRecord("DF001A57", r857.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 238
				addToRecord("DF001B57", r857.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 239
			}
			AeRecordKey2 key858 = new AeRecordKey2(858, progr);
			AnnoMese r858 = AnnoMese.factory(map.get(key858)); // AAAAMM
			if (r858 != null) {
				addToRecord("DF001A58", r858.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 240
				addToRecord("DF001B58", r858.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 241
			}
			AeRecordKey2 key859 = new AeRecordKey2(859, progr);
			AnnoMese r859 = AnnoMese.factory(map.get(key859)); // AAAAMM
			if (r859 != null) {
				addToRecord("DF001A59", r859.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 242
				addToRecord("DF001B59", r859.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 243
			}

			addToRecord("DF001860", 860, AeFieldType.PC_NON_POS, map, listG, progr); // 244
			addToRecord("DF001861", 861, AeFieldType.VP_NON_POS, map, listG, progr); // 245
			addToRecord("DF001862", 862, AeFieldType.VP_NON_POS, map, listG, progr); // 246
			addToRecord("DF001863", 863, AeFieldType.AN_NON_POS, map, listG, progr); // 247
			addToRecord("DF001864", 864, AeFieldType.NU_NON_POS, map, listG, progr); // 248
			addToRecord("DF001865", 865, AeFieldType.NU_NON_POS, map, listG, progr); // 249
			addToRecord("DF001866", 866, AeFieldType.VP_NON_POS, map, listG, progr); // 250
			addToRecord("DF001867", 867, AeFieldType.ANNO_NON_POS, map, listG, progr); // 251
			addToRecord("DF001868", 868, AeFieldType.VP_NON_POS, map, listG, progr); // 252
			addToRecord("DF001869", 869, AeFieldType.VP_NON_POS, map, listG, progr); // 253
			addToRecord("DF001870", 870, AeFieldType.AN_NON_POS, map, listG, progr); // 254
			addToRecord("DF001871", 871, AeFieldType.VP_NON_POS, map, listG, progr); // 255
			addToRecord("DF001872", 872, AeFieldType.ANNO_NON_POS, map, listG, progr); // 256
			addToRecord("DF001873", 873, AeFieldType.CF_NON_POS, map, listG, progr); // 257
			addToRecord("DF001874", 874, AeFieldType.NU_NON_POS, map, listG, progr); // 258

			// Key 875 and, further down, key 883 are single year-month fields split the same way,
			// between ordinary map-based fields.
			AeRecordKey2 key875 = new AeRecordKey2(875, progr);
			AnnoMese r875 = AnnoMese.factory(map.get(key875)); // AAAAMM
			if (r875 != null) {
				addToRecord("DF001A75", r875.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 259
				addToRecord("DF001B75", r875.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 260
			}

			addToRecord("DF001876", 876, AeFieldType.VP_NON_POS, map, listG, progr); // 261
			addToRecord("DF001877", 877, AeFieldType.AN_NON_POS, map, listG, progr); // 262
			addToRecord("DF001878", 878, AeFieldType.VP_NON_POS, map, listG, progr); // 263
			addToRecord("DF001879", 879, AeFieldType.ANNO_NON_POS, map, listG, progr); // 264
			addToRecord("DF001880", 880, AeFieldType.CF_NON_POS, map, listG, progr); // 265
			addToRecord("DF001881", 881, AeFieldType.NU_NON_POS, map, listG, progr); // 266
			addToRecord("DF001882", 882, AeFieldType.VP_NON_POS, map, listG, progr); // 267

			AeRecordKey2 key883 = new AeRecordKey2(883, progr);
			AnnoMese r883 = AnnoMese.factory(map.get(key883)); // AAAAMM
			if (r883 != null) {
				addToRecord("DF001A83", r883.getAnno(), AeFieldType.NU_NON_POS, listG, progr); // 268
				addToRecord("DF001B83", r883.getMese(), AeFieldType.N2_NON_POS, listG, progr); // 269
			}

			addToRecord("DF001884", 884, AeFieldType.VP_NON_POS, map, listG, progr); // 270
			addToRecord("DF001885", 885, AeFieldType.AN_NON_POS, map, listG, progr); // 271
			addToRecord("DF001886", 886, AeFieldType.VP_NON_POS, map, listG, progr); // 272
			addToRecord("DF001887", 887, AeFieldType.ANNO_NON_POS, map, listG, progr); // 273
			addToRecord("DF001888", 888, AeFieldType.VP_NON_POS, map, listG, progr); // 274
			addToRecord("DF001889", 889, AeFieldType.CB_NON_POS, map, listG, progr); // 275
			addToRecord("DF001890", 890, AeFieldType.VP_NON_POS, map, listG, progr); // 276
			addToRecord("DF001891", 891, AeFieldType.PC_NON_POS, map, listG, progr); // 277
			addToRecord("DF001892", 892, AeFieldType.VP_NON_POS, map, listG, progr); // 278
			addToRecord("DF001893", 893, AeFieldType.VP_NON_POS, map, listG, progr); // 279
			addToRecord("DF001894", 894, AeFieldType.VP_NON_POS, map, listG, progr); // 280
			addToRecord("DF001895", 895, AeFieldType.CB_NON_POS, map, listG, progr); // 281

			// --- Parte 1
			AeRecordKey2 key896 = new AeRecordKey2(896, progr);
			// Raw text for key 896, kept for the split below. Nothing is added for this key
			// directly, so DF001896 as such never appears.
			String str896 = map.get(key896);

			// --- Parte 2
			AeRecordKey2 key897 = new AeRecordKey2(897, progr);
			String str897 = map.get(key897);

			// These start empty and are assigned only when a split succeeds. They serve only to
			// carry the two parts into the addToRecord calls.
			String aliquota1 = "";
			String clausola1 = "";
			String aliquota2 = "";
			String clausola2 = "";

			if (!StringUtils.isEmpty(str896)) {
				// The slash has no special meaning in the regex, so "15.18/1" splits into "15.18"
				// and "1": DF001A96 gets 15.18 and DF001B96 gets 1. String.split drops trailing
				// empty parts, so "15.18/" gives one part and writes nothing. "/1" gives an empty
				// rate and clause 1. "15.18/1/2" gives three parts and also writes nothing.
				String[] array = str896.split("/"); // Esempio 15.18/1 oppure "" (vuoto)
				if (array.length == 2) {
					aliquota1 = array[0]; // aliquota?
					clausola1 = array[1]; // clausola?
					addToRecord("DF001A96", aliquota1, AeFieldType.PC_NON_POS, listG, progr); // 282
					addToRecord("DF001B96", clausola1, AeFieldType.AN_NON_POS, listG, progr); // 283
				}
			}

			if (!StringUtils.isEmpty(str897)) {
				// The same split and the same length-2 rule apply to key 897, which fills DF001A97
				// and DF001B97.
				String[] array = str897.split("/"); // Esempio 15.18/1 oppure "" (vuoto)
				if (array.length == 2) {
					aliquota2 = array[0]; // aliquota?
					clausola2 = array[1]; // clausola?
					addToRecord("DF001A97", aliquota2, AeFieldType.PC_NON_POS, listG, progr); // 284
					addToRecord("DF001B97", clausola2, AeFieldType.AN_NON_POS, listG, progr); // 285
				}
			}

			// Map-based fields resume at 898, so any split pairs sit in the list between DF001895
			// and DF001898.
			addToRecord("DF001898", 898, AeFieldType.VP_NON_POS, map, listG, progr); // 286
			addToRecord("DF001899", 899, AeFieldType.VP_NON_POS, map, listG, progr); // 287
			addToRecord("DF001900", 900, AeFieldType.VP_NON_POS, map, listG, progr); // 288
			addToRecord("DF001901", 901, AeFieldType.VP_NON_POS, map, listG, progr); // 289
			addToRecord("DF001902", 902, AeFieldType.VP_NON_POS, map, listG, progr); // 290
			addToRecord("DF001903", 903, AeFieldType.VP_NON_POS, map, listG, progr); // 291
			addToRecord("DF001904", 904, AeFieldType.VP_NON_POS, map, listG, progr); // 292
			addToRecord("DF001905", 905, AeFieldType.VP_NON_POS, map, listG, progr); // 293
			addToRecord("DF001906", 906, AeFieldType.VP_NON_POS, map, listG, progr); // 294
			addToRecord("DF001907", 907, AeFieldType.VP_NON_POS, map, listG, progr); // 295
			addToRecord("DF001908", 908, AeFieldType.VP_NON_POS, map, listG, progr); // 296
			addToRecord("DF001909", 909, AeFieldType.VP_NON_POS, map, listG, progr); // 297
			addToRecord("DF001910", 910, AeFieldType.VP_NON_POS, map, listG, progr); // 298
			addToRecord("DF001911", 911, AeFieldType.VP_NON_POS, map, listG, progr); // 299
			addToRecord("DF001912", 912, AeFieldType.AN_NON_POS, map, listG, progr); // 300
			addToRecord("DF001913", 913, AeFieldType.VP_NON_POS, map, listG, progr); // 301
			addToRecord("DF001914", 914, AeFieldType.VP_NON_POS, map, listG, progr); // 302
			addToRecord("DF001915", 915, AeFieldType.CF_NON_POS, map, listG, progr); // 303
			addToRecord("DF001916", 916, AeFieldType.CF_NON_POS, map, listG, progr); // 304

			// After key 917 the next key read is 920. Codes DF001918 and DF001919 are not produced
			// by this method.
			addToRecord("DF001917", 917, AeFieldType.PC_NON_POS, map, listG, progr); // 305

			addToRecord("DF001920", 920, AeFieldType.VP_NON_POS, map, listG, progr); // 306

			// DN fields read keys 1001 to 1054, one key per code, all typed AN whatever the stored
			// text looks like.
			addToRecord("DN001001", 1001, AeFieldType.AN_NON_POS, map, listG, progr); // 345
			addToRecord("DN001002", 1002, AeFieldType.AN_NON_POS, map, listG, progr); // 346
			addToRecord("DN001003", 1003, AeFieldType.AN_NON_POS, map, listG, progr); // 347
			addToRecord("DN001004", 1004, AeFieldType.AN_NON_POS, map, listG, progr); // 348
			addToRecord("DN001005", 1005, AeFieldType.AN_NON_POS, map, listG, progr); // 349
			addToRecord("DN001006", 1006, AeFieldType.AN_NON_POS, map, listG, progr); // 350
			addToRecord("DN001007", 1007, AeFieldType.AN_NON_POS, map, listG, progr); // 351
			addToRecord("DN001008", 1008, AeFieldType.AN_NON_POS, map, listG, progr); // 352
			addToRecord("DN001009", 1009, AeFieldType.AN_NON_POS, map, listG, progr); // 353
			addToRecord("DN001010", 1010, AeFieldType.AN_NON_POS, map, listG, progr); // 354
			addToRecord("DN001011", 1011, AeFieldType.AN_NON_POS, map, listG, progr); // 355
			addToRecord("DN001012", 1012, AeFieldType.AN_NON_POS, map, listG, progr); // 356
			addToRecord("DN001013", 1013, AeFieldType.AN_NON_POS, map, listG, progr); // 357
			addToRecord("DN001014", 1014, AeFieldType.AN_NON_POS, map, listG, progr); // 358
			addToRecord("DN001015", 1015, AeFieldType.AN_NON_POS, map, listG, progr); // 359
			addToRecord("DN001016", 1016, AeFieldType.AN_NON_POS, map, listG, progr); // 360
			addToRecord("DN001017", 1017, AeFieldType.AN_NON_POS, map, listG, progr); // 361
			addToRecord("DN001018", 1018, AeFieldType.AN_NON_POS, map, listG, progr); // 362
			addToRecord("DN001019", 1019, AeFieldType.AN_NON_POS, map, listG, progr); // 363
			addToRecord("DN001020", 1020, AeFieldType.AN_NON_POS, map, listG, progr); // 364
			addToRecord("DN001021", 1021, AeFieldType.AN_NON_POS, map, listG, progr); // 365
			addToRecord("DN001022", 1022, AeFieldType.AN_NON_POS, map, listG, progr); // 366
			addToRecord("DN001023", 1023, AeFieldType.AN_NON_POS, map, listG, progr); // 367
			addToRecord("DN001024", 1024, AeFieldType.AN_NON_POS, map, listG, progr); // 368
			addToRecord("DN001025", 1025, AeFieldType.AN_NON_POS, map, listG, progr); // 369
			addToRecord("DN001026", 1026, AeFieldType.AN_NON_POS, map, listG, progr); // 370
			addToRecord("DN001027", 1027, AeFieldType.AN_NON_POS, map, listG, progr); // 371
			addToRecord("DN001028", 1028, AeFieldType.AN_NON_POS, map, listG, progr); // 372
			addToRecord("DN001029", 1029, AeFieldType.AN_NON_POS, map, listG, progr); // 373
			addToRecord("DN001030", 1030, AeFieldType.AN_NON_POS, map, listG, progr); // 374
			addToRecord("DN001031", 1031, AeFieldType.AN_NON_POS, map, listG, progr); // 375
			addToRecord("DN001032", 1032, AeFieldType.AN_NON_POS, map, listG, progr); // 376
			addToRecord("DN001033", 1033, AeFieldType.AN_NON_POS, map, listG, progr); // 377
			addToRecord("DN001034", 1034, AeFieldType.AN_NON_POS, map, listG, progr); // 378
			addToRecord("DN001035", 1035, AeFieldType.AN_NON_POS, map, listG, progr); // 379
			addToRecord("DN001036", 1036, AeFieldType.AN_NON_POS, map, listG, progr); // 380
			addToRecord("DN001037", 1037, AeFieldType.AN_NON_POS, map, listG, progr); // 381
			addToRecord("DN001038", 1038, AeFieldType.AN_NON_POS, map, listG, progr); // 382
			addToRecord("DN001039", 1039, AeFieldType.AN_NON_POS, map, listG, progr); // 383
			addToRecord("DN001040", 1040, AeFieldType.AN_NON_POS, map, listG, progr); // 384
			addToRecord("DN001041", 1041, AeFieldType.AN_NON_POS, map, listG, progr); // 385
			addToRecord("DN001042", 1042, AeFieldType.AN_NON_POS, map, listG, progr); // 386
			addToRecord("DN001043", 1043, AeFieldType.AN_NON_POS, map, listG, progr); // 387
			addToRecord("DN001044", 1044, AeFieldType.AN_NON_POS, map, listG, progr); // 388
			addToRecord("DN001045", 1045, AeFieldType.AN_NON_POS, map, listG, progr); // 389
			addToRecord("DN001046", 1046, AeFieldType.AN_NON_POS, map, listG, progr); // 390
			addToRecord("DN001047", 1047, AeFieldType.AN_NON_POS, map, listG, progr); // 391
			addToRecord("DN001048", 1048, AeFieldType.AN_NON_POS, map, listG, progr); // 392
			addToRecord("DN001049", 1049, AeFieldType.AN_NON_POS, map, listG, progr); // 393
			addToRecord("DN001050", 1050, AeFieldType.AN_NON_POS, map, listG, progr); // 394
			addToRecord("DN001051", 1051, AeFieldType.AN_NON_POS, map, listG, progr); // 395
			addToRecord("DN001052", 1052, AeFieldType.AN_NON_POS, map, listG, progr); // 396
			addToRecord("DN001053", 1053, AeFieldType.AN_NON_POS, map, listG, progr); // 397
			addToRecord("DN001054", 1054, AeFieldType.AN_NON_POS, map, listG, progr); // 398
		} catch (Exception e) {
			// The method still returns normally with the partial list. A caller has to inspect
			// this inherited flag to tell a complete list from one cut short by an exception.
			exception = true;
			e.printStackTrace();
		}
		return listG;
	}

	
	/**
	 * Map-based variant: it builds the key (idRecord, filterProgressivo) and forwards the value
	 * under the same progressive, so an entry stored for another module is never picked up. A
	 * missing key gives null from Map.get, and that null is passed on to the static overload.
	 */
	private <T extends ValoreRecord> void addToRecord(String codExportRecord, int idRecord, AeFieldType fieldType, Map<AeRecordKey2, String> mapData, List<T> listResults, int filterProgressivo) {
		AeRecordKey2 key = new AeRecordKey2(idRecord, filterProgressivo);
		addToRecord(codExportRecord, mapData.get(key), fieldType, listResults, filterProgressivo);
	}

	
	/**
	 * Routes a field code to its record class by its first two characters: CT to ValoriRecordC_CU,
	 * DA to ValoriRecordD_CU, DB, DC, DF and DN to ValoriRecordG_CU, and AU to ValoriRecordH_CU.
	 * The caller's list must hold the record type that the prefix selects, because the elements
	 * returned are appended to it.
	 */
	private static <T> void addToRecord(String string, String value, AeFieldType type, List<T> list, int progressivoModulo) {
		String classname = null;
		// A code shorter than two characters makes substring throw StringIndexOutOfBoundsException
		// before any prefix test.
		String record_id = string.substring(0, 2);
		// The comparison is exact and case-sensitive, so "ct" or "Db" falls through to the
		// exception below.
		if (record_id.equals("CT")) {
			classname = "ValoriRecordC_CU";
		} else if (record_id.equals("DA")) {
			classname = "ValoriRecordD_CU";
		} else if (record_id.equals("DB") || record_id.equals("DC") || record_id.equals("DF") || record_id.equals("DN")) {
			classname = "ValoriRecordG_CU";
		} else if (record_id.equals("AU")) {
			classname = "ValoriRecordH_CU";
		} else {
			// Thrown for any other prefix. The message does not include the code, so the field
			// that caused it is not named.
			throw new RuntimeException("Error");
		}
		// PREFIX plus the simple class name gives the fully qualified name, e.g.
		// "it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU". Whatever the inherited overload
		// returns is appended after what the caller has already collected, so output order follows
		// call order.
		List<T> list2 = addToRecord(string, value, type, PREFIX + classname, progressivoModulo);
		list.addAll(list2);
	}

	
}
