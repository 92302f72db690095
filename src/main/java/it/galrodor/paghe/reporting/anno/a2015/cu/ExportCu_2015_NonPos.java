/*
 * Builds, field by field, the value lists for the four record groups of a CU15 export: CT fields
 * for the substitute and intermediary, DA fields for employer and worker, DB and DC fields from
 * stored Culavrecord values and dependents, and AU fields left empty. Every field goes through
 * addToRecordList, which picks the record class from the id prefix and delegates to the inherited
 * addToRecord. getRecordG joins the DB part and the DC part; each part loads the Culavrecord list
 * for the worker again and keeps only its own range of sections. The class also relies on
 * inherited helpers such as isQuadroCt, getAnnoRiferimento, getLavoratoreCorrente, toString and
 * EMPTY.
 */
package it.galrodor.paghe.reporting.anno.a2015.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.reporting.export.cu.ExportCu;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordD_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordH_CU;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for the CU15 export. Each public getter returns a fresh list of record values for
 * one record group, and callers receive the lists in the order the fields are added.
 */
public abstract class ExportCu_2015_NonPos extends ExportCu {
	
	/**
	 * Package prepended to the simple record class name chosen in addToRecordList, so addToRecord
	 * receives a fully qualified name such as
	 * it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU.
	 */
	final static String PREFIX = "it.galrodor.paghe.reporting.export.cu.";
	final String nameReport = "CU15";


	/**
	 * Collects the CT fields. Substitute data is read from cu_impresa.getSostituto(), and
	 * intermediary data from the intermediary of the company's group.
	 */
	public List<ValoriRecordC_CU> getRecordC(Cuimpresa cu_impresa) {

		// These locals stay null when there is no substitute or intermediary, and the null is
		// still passed on to addToRecordList for the fields that are always written.
		String sost_tel = null;
		String sost_email = null;

		String interm_cf = null;
		String interm_cell = null;
		String interm_email = null;
		String interm_entratel = null;
		boolean b_fiscoolnline = false;

		/** Sostituto d'imposta */
		Impresa sostituto = cu_impresa.getSostituto();
		String sost_cf = null;
		// A substitute that is neither a persona giuridica nor a persona fisica leaves its code,
		// phone and email null.
		if (sostituto != null) {
			Personagiuridica pg_sost;
			Personafisica pf_sost;
			if (sostituto.isPersonaGiuridica()) {
				pg_sost = sostituto.getToPersonagiuridica();
				// A legal person is identified by getCfOrPiva, while a natural person below uses
				// getCf only.
				sost_cf = sostituto.getCfOrPiva();
				sost_tel = pg_sost.getTel();
				sost_email = pg_sost.getEmail();
				// Phone and email set on the person take priority, and the default seat is used
				// only when these are empty.
				if (StringUtils.isEmpty(sost_tel)) {
					sost_tel = sostituto.getTelSedeDefault();
				}
				if (StringUtils.isEmpty(sost_email)) {
					sost_email = sostituto.getEmailSedeDefault();
				}
			} else if (sostituto.isPersonaFisica()) {
				pf_sost = sostituto.getToPersonafisica();
				sost_cf = sostituto.getCf();
				sost_tel = pf_sost.getTel();
				sost_email = pf_sost.getEmail();
				if (StringUtils.isEmpty(sost_tel)) {
					sost_tel = sostituto.getTelSedeDefault();
				}
				if (StringUtils.isEmpty(sost_email)) {
					sost_email = sostituto.getEmailSedeDefault();
				}
			}
		}
		/** Intermediario */
		Titolaredati interm = cu_impresa.getToCuGruppo().getIntermediario();
		if (interm != null) {
			interm_cf = interm.getCf();
			interm_cell = interm.getCell();
			interm_email = interm.getEmailindirizzo();
			interm_entratel = interm.getIdsedeentratel();
			// The flag becomes true only when the intermediary's enablement id maps to the
			// FISCONLINE constant; any other value, or no intermediary, leaves it false.
			if (AeUtils.AE_ABILITAZIONE.get(interm.getIdaeabilitaz()) == AeUtils.AE_ABILITAZIONE.ID_AE_ABILITAZIONE_FISCONLINE) {
				b_fiscoolnline = true;
			}
		}

		List<ValoriRecordC_CU> list = new ArrayList<ValoriRecordC_CU>();

		// The three substitute fields are written in every case, whatever the CT section flags
		// say.
		addToRecordList("CT001001", sost_cf, AeFieldType.AN_NON_POS, list);
		addToRecordList("CT001002", sost_tel, AeFieldType.AN_NON_POS, list);
		addToRecordList("CT001003", sost_email, AeFieldType.AN_NON_POS, list);
		// Section A is tested first, so if both section flags were true only the CT002 fields
		// would be written; with neither flag set, no intermediary field is emitted.
		if (isQuadroCt()) {
			if (isQuadroCtSezA()) {
				// The boolean is turned into text through Conversion.toShort and then
				// String.valueOf before it is stored as a checkbox.
				addToRecordList("CT002001", String.valueOf(Conversion.toShort(b_fiscoolnline)), AeFieldType.CB_NON_POS, list);
				addToRecordList("CT002002", interm_entratel, AeFieldType.AN_NON_POS, list);
			} else if (isQuadroCtSezB()) {
				// Section B writes the intermediary's code, Entratel seat, mobile and email.
				addToRecordList("CT003001", interm_cf, AeFieldType.AN_NON_POS, list);
				addToRecordList("CT003002", interm_entratel, AeFieldType.AN_NON_POS, list);
				addToRecordList("CT003003", interm_cell, AeFieldType.AN_NON_POS, list);
				addToRecordList("CT003004", interm_email, AeFieldType.AN_NON_POS, list);
				// The last section B checkbox is always written as "1".
				addToRecordList("CT003005", "1", AeFieldType.CB_NON_POS, list);
			}
		}

		return list;
	}



	/**
	 * Collects the DA fields: employer data from the worker's company, worker identity, tax
	 * domicile for the year of cuLav, and the commitment date of the group. cuLav.getLavoratore()
	 * must not be null, since it is dereferenced directly.
	 */
	public List<ValoriRecordD_CU> getRecordD(Culavoratore cuLav) {

		/** Percipiente */
		Lavoratore perc = cuLav.getLavoratore();

		String datore_cf = null;
		String datore_den = null;
		String datore_nome = null;
		String datore_com = null;
		String datore_cap = null;
		String datore_prov = null;
		String datore_ind = null;
		String datore_tel = null;
		String datore_email = null;
		String datore_ateco = null;
		String perc_cf = null;
		String perc_cognome = null; 
		String perc_nome = null; 
		String perc_sesso = null; 
		String perc_data_nascita = null; 
		String perc_com_nasc = null;
		String perc_prov_nasc = null;
		String perc_com_dom_2014 = null;
		String perc_cod_cat_dom_2014 = null;
		String perc_prov_dom_2014 = null;
		String perc_com_dom_2015 = null;
		String perc_cod_cat_dom_2015 = null;
		String perc_prov_dom_2015 = null;

		/** Datore di lavoro */
		Impresa datore = perc.getToImpresa();
		// Without an employer every DA001 field except DA001011 is passed as null, and DA001003 is
		// left out.
		if(datore != null) {
			// Email, ATECO code and phone come from the company and its default seat, whatever
			// kind of person it is.
			datore_email = datore.getEmailSedeDefault();
			datore_ateco = datore.getIdateco();
			Indirizzo datore_indirizzo = null;
			datore_tel = datore.getTelSedeDefault();
			if (datore.isPersonaGiuridica()) {
				// For a legal person the name goes into datore_den and the address is the
				// registered office; for a natural person datore_den holds the surname,
				// datore_nome the first name, and the address is the residence.
				datore_cf = datore.getCfOrPiva();
				Personagiuridica datore_pg = datore.getToPersonagiuridica();
				datore_den = datore_pg.getDenominazione();
				datore_indirizzo = datore_pg.getToIndirizzosedelegale();
			} else if (datore.isPersonaFisica()) {
				datore_cf = datore.getCf();
				Personafisica datore_pf = datore.getToPersonafisica();
				datore_den = datore_pf.getCognome();
				datore_nome = datore_pf.getNome();
				datore_indirizzo = datore_pf.getToIndirizzoresidenza();
			}
			if (datore_indirizzo != null) {
				// Street and house number are joined with one space, for example "Via Roma" and
				// "12" give "Via Roma 12".
				datore_ind = datore_indirizzo.getIndirizzo() + " " + datore_indirizzo.getNumcivico();
				datore_cap = datore_indirizzo.getCap();
				Comune comune = datore_indirizzo.getToComune();
				if (comune != null) {
					datore_com = comune.getDenominazione();
					// A comune with no province would throw here, because getToProvincia() is not
					// checked.
					datore_prov = comune.getToProvincia().getSigla();
				}
			}
		}

		/** Lavoratore */
		perc_cf = perc.getCf();
		perc_cognome = perc.getCognome();
		perc_nome = perc.getNome();
		Personafisica perc_pf = perc.getToPersonafisica();
		if(perc_pf!=null) {				
			perc_sesso = perc_pf.getSessoSigla();
			perc_prov_nasc = AeUtils.getSiglaProvinciaDiNascitaAE(perc_pf);
			perc_com_nasc = AeUtils.getDenomComuneOStatoNascitaAE(perc_pf);
			Date nascita = perc_pf.getNascitadata();
			if (nascita != null) {
				// The birth date is formatted by DateUtils.date2String only when it is set.
				perc_data_nascita = DateUtils.date2String(nascita);
			}
		}

		/** Domicilio fiscale */
		Posizionefiscaleanno posiz = Posizionefiscaleanno.get(perc, cuLav.getAnno());
		if (posiz != null) {
			// The id from getAddizidcomune0101 fills the *_2014 fields and the id from
			// getAddizidcomune3112 fills the *_2015 fields; an id that Comune.getFromId cannot
			// resolve leaves its three fields null.
			String id_comune_2014 = posiz.getAddizidcomune0101();
			if (id_comune_2014 != null) {
				Comune comune_2014 = Comune.getFromId(id_comune_2014);
				if (comune_2014 != null) {
					// The domicile name is taken from Comune.toString(), unlike the employer's
					// comune, which uses getDenominazione().
					perc_com_dom_2014 = comune_2014.toString();
					perc_cod_cat_dom_2014 = comune_2014.getCodcatastale();
					perc_prov_dom_2014 = comune_2014.getToProvincia().getSigla();
				}
			}
			String id_comune_2015 = posiz.getAddizidcomune3112();
			if (id_comune_2015 != null) {
				Comune comune_2015 = Comune.getFromId(id_comune_2015);
				if (comune_2015 != null) {
					perc_com_dom_2015 = comune_2015.toString();
					perc_cod_cat_dom_2015 = comune_2015.getCodcatastale();
					perc_prov_dom_2015 = comune_2015.getToProvincia().getSigla();
				}
			}
		}

		/** Records */

		List<ValoriRecordD_CU> list = new ArrayList<ValoriRecordD_CU>();

		addToRecordList("DA001001", datore_cf, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA001002", datore_den, AeFieldType.AN_NON_POS, list);

		// DA001003 is added only for a natural-person employer; for a legal person or no employer
		// the field is omitted, not written empty.
		if(datore != null && datore.isPersonaFisica()) {
			addToRecordList("DA001003", datore_nome, AeFieldType.AN_NON_POS, list);
		}

		addToRecordList("DA001004", datore_com, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA001005", datore_prov, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA001006", datore_cap, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA001007", datore_ind, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA001008", datore_tel, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA001009", datore_email, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA001010", datore_ateco, AeFieldType.AN_NON_POS, list);
		// Fields the code does not fill are still added with the inherited EMPTY value, so each of
		// them appears in the list.
		addToRecordList("DA001011", EMPTY, AeFieldType.AN_NON_POS, list);

		addToRecordList("DA002001", perc_cf, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002002", perc_cognome, AeFieldType.AN_NON_POS, list); 
		addToRecordList("DA002003", perc_nome, AeFieldType.AN_NON_POS, list); 
		addToRecordList("DA002004", perc_sesso, AeFieldType.AN_NON_POS, list); 
		addToRecordList("DA002005", perc_data_nascita, AeFieldType.DATA_NON_POS, list); 
		addToRecordList("DA002006", perc_com_nasc, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002007", perc_prov_nasc, AeFieldType.AN_NON_POS, list);

		addToRecordList("DA002008", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002009", EMPTY, AeFieldType.AN_NON_POS, list);

		addToRecordList("DA002010", EMPTY, AeFieldType.NU_NON_POS, list);
		addToRecordList("DA002020", perc_com_dom_2014, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002021", perc_prov_dom_2014, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002022", perc_cod_cat_dom_2014, AeFieldType.AN_NON_POS, list);

		addToRecordList("DA002023", perc_com_dom_2015, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002024", perc_prov_dom_2015, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002025", perc_cod_cat_dom_2015, AeFieldType.AN_NON_POS, list);

		addToRecordList("DA002030", EMPTY, AeFieldType.AN_NON_POS, list);

		addToRecordList("DA002040", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002041", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002042", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("DA002043", EMPTY, AeFieldType.AN_NON_POS, list);

		// Requires the worker's CU to have a company and a group; the date comes from the group's
		// getDataimpegno().
		Date d = cuLav.getToCuImpresa().getToCuGruppo().getDataimpegno();
		addToRecordList("DA003001", DateUtils.date2String(d), AeFieldType.DATA_NON_POS, list); 
		// The final DA checkbox is always "1".
		addToRecordList("DA003002", "1", AeFieldType.CB_NON_POS, list);

		return list;
	}



	/**
	 * Runs the DB part and then the DC part and joins the two lists with ListUtils.merge; the
	 * empty list created first is replaced by the merge result. Each part loads
	 * Culavrecord.getList(cuLav) on its own.
	 */
	public List<ValoriRecordG_CU> getRecordG(Culavoratore cuLav) {

		List<ValoriRecordG_CU> list = new ArrayList<ValoriRecordG_CU>();

		List<ValoriRecordG_CU> partOne = getRecordGparte1(cuLav);
		List<ValoriRecordG_CU> partTwo = getRecordGparte2(cuLav);

		list = ListUtils.merge(partOne, partTwo);

		return list;
	}
	/**
	 * Writes the DB001 fields from stored values, then the dependent blocks DB801 to DB80n and the
	 * DB810001 percentage.
	 */
	public List<ValoriRecordG_CU> getRecordGparte1(Culavoratore cuLav) {
		List<ValoriRecordG_CU> list = new ArrayList<ValoriRecordG_CU>();

		// Keyed by idcurecord, so DB001nnn reads map key nnn, for example DB001145 reads key 145.
		// A later record with the same key overwrites an earlier one, and a missing key gives
		// null.
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();

		List<Culavrecord> records = Culavrecord.getList(cuLav);
		if(records!=null) {
			for (Culavrecord record : records) {
				// Only sections 1 to 18 feed the DB fields; sections 19 to 23 are read by
				// getRecordGparte2. A record with a null section id would throw on intValue().
				int idsezione = record.getIdcusezione().intValue();
				if (idsezione >= 1 && idsezione <= 18) {
					map.put(record.getIdcurecord().intValue(), record.getValore());
				}
			}
		}

		addToRecordList("DB001001", map.get(1), AeFieldType.VP_NON_POS, list); 
		addToRecordList("DB001002", map.get(2), AeFieldType.NU_NON_POS, list); 
		addToRecordList("DB001003", map.get(3), AeFieldType.VP_NON_POS, list); 
		
		addToRecordList("DB001004", map.get(4), AeFieldType.VP_NON_POS, list); 
		addToRecordList("DB001005", map.get(5), AeFieldType.VP_NON_POS, list); 
		// DB001006 is written only when the value under key 1 is non-empty; every other DB001
		// field is passed on even when its value is null.
		if (StringUtils.isNotEmpty(map.get(1))) {
			addToRecordList("DB001006", map.get(6), AeFieldType.NU_NON_POS, list); 
		}
		addToRecordList("DB001007", map.get(7), AeFieldType.NU_NON_POS, list); 
		addToRecordList("DB001008", map.get(8), AeFieldType.DATA_NON_POS, list);
		addToRecordList("DB001009", map.get(9), AeFieldType.DATA_NON_POS, list);
		addToRecordList("DB001010", map.get(10), AeFieldType.CB_NON_POS, list);
		addToRecordList("DB001011", map.get(11), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001012", map.get(12), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001016", map.get(16), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001017", map.get(17), AeFieldType.VP_NON_POS, list);
	
		addToRecordList("DB001019", map.get(19), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001020", map.get(20), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001021", map.get(21), AeFieldType.VP_NON_POS, list);
		
		addToRecordList("DB001023", map.get(23), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001024", map.get(24), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001031", map.get(31), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001032", map.get(32), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001033", map.get(33), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001034", map.get(34), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001035", map.get(35), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001036", map.get(36), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001037", map.get(37), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001038", map.get(38), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001051", map.get(51), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001052", map.get(52), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001053", map.get(53), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001054", map.get(54), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001055", map.get(55), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001056", map.get(56), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001057", map.get(57), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001058", map.get(58), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001061", map.get(61), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001062", map.get(62), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001063", map.get(63), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001064", map.get(64), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001065", map.get(65), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001066", map.get(66), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001067", map.get(67), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001068", map.get(68), AeFieldType.VP_NON_POS, list);
		
		addToRecordList("DB001071", map.get(71), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001072", map.get(72), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001073", map.get(73), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001074", map.get(74), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001075", map.get(75), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001076", map.get(76), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001077", map.get(77), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001078", map.get(78), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001079", map.get(79), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001080", map.get(80), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001081", map.get(81), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001082", map.get(82), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001101", map.get(101), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001102", map.get(102), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001103", map.get(103), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001104", map.get(104), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001105", map.get(105), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001106", map.get(106), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001107", map.get(107), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001108", map.get(108), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001109", map.get(109), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001110", map.get(110), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001111", map.get(111), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001112", map.get(112), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001113", map.get(113), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001114", map.get(114), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001115", map.get(115), AeFieldType.NU_NON_POS, list);

		// The value under key 116 is typed as a year, unlike the amount and number fields around
		// it.
		addToRecordList("DB001116", map.get(116), AeFieldType.ANNO_NON_POS, list);
		addToRecordList("DB001117", map.get(117), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001118", map.get(118), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001119", map.get(119), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001120", map.get(120), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001121", map.get(121), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001141", map.get(141), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001142", map.get(142), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001143", map.get(143), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001144", map.get(144), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001145", map.get(145), AeFieldType.DATA_NON_POS, list);
		addToRecordList("DB001146", map.get(146), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001147", map.get(147), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001148", map.get(148), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001149", map.get(149), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001150", map.get(150), AeFieldType.NU_NON_POS, list);
		addToRecordList("DB001151", map.get(151), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001152", map.get(152), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001153", map.get(153), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001161", map.get(161), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001162", map.get(162), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001163", map.get(163), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001164", map.get(164), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001166", map.get(166), AeFieldType.CB_NON_POS, list);

		addToRecordList("DB001171", map.get(171), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001172", map.get(172), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001173", map.get(173), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001174", map.get(174), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001175", map.get(175), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001184", map.get(184), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001186", map.get(186), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001191", map.get(191), AeFieldType.CB_NON_POS, list);

		addToRecordList("DB001192", map.get(192), AeFieldType.AN_NON_POS, list);
		addToRecordList("DB001201", map.get(201), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001202", map.get(202), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001203", map.get(203), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001204", map.get(204), AeFieldType.CB_NON_POS, list);

		addToRecordList("DB001205", map.get(205), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001221", map.get(221), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001222", map.get(222), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001223", map.get(223), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001241", map.get(241), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001242", map.get(242), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001243", map.get(243), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001244", map.get(244), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001245", map.get(245), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001246", map.get(246), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001261", map.get(261), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001262", map.get(262), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001263", map.get(263), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001264", map.get(264), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001301", map.get(301), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001302", map.get(302), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001303", map.get(303), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001304", map.get(304), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001305", map.get(305), AeFieldType.AN_NON_POS, list);

		addToRecordList("DB001308", map.get(308), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001309", map.get(309), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001310", map.get(310), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001311", map.get(311), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001312", map.get(312), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001313", map.get(313), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001314", map.get(314), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001315", map.get(315), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001316", map.get(316), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001317", map.get(317), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001323", map.get(323), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001324", map.get(324), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001326", map.get(326), AeFieldType.CB_NON_POS, list);

		addToRecordList("DB001327", map.get(327), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001328", map.get(328), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001329", map.get(329), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001330", map.get(330), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001331", map.get(331), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001401", map.get(401), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001402", map.get(402), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001403", map.get(403), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001404", map.get(404), AeFieldType.VP_NON_POS, list);

		addToRecordList("DB001405", map.get(405), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001406", map.get(406), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001407", map.get(407), AeFieldType.VP_NON_POS, list);
		
		addToRecordList("DB001409", map.get(409), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001410", map.get(410), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001411", map.get(411), AeFieldType.VP_NON_POS, list);
		addToRecordList("DB001412", map.get(412), AeFieldType.VP_NON_POS, list);
		
		addToRecordList("DB001413", map.get(413), AeFieldType.VP_NON_POS, list);

		/** Familiari a carico del percipiente per l'anno di imposta. */
		Lavoratore lavoratore = cuLav.getLavoratore();
		Personafisica pf = lavoratore.getToPersonafisica();
		int annoDenuncia = cuLav.getToCuImpresa().getAnno();
		List<Parentela> altriFamigliari = Parentela.getAltriFamiliariACarico(pf, annoDenuncia);
		List<Parentela> figli = Parentela.getFigli(pf, annoDenuncia);
		Parentela coniuge = Parentela.getConiugeACarico(pf, annoDenuncia);
		if (coniuge != null) {
			// Each map is keyed by person, then by deduction percentage, then by month with a
			// boolean per month.
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lavoratore, coniuge, annoDenuncia);
			for (Map.Entry<Personafisica, Map<BigDecimal,Map<Integer,Boolean>>> entry: mapConiuge.entrySet()) { 
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal,Map<Integer,Boolean>> percMap = entry.getValue();
				for (Map.Entry<BigDecimal,Map<Integer,Boolean>> percEntry: percMap.entrySet()) {
					Map<Integer,Boolean> monthMap = percEntry.getValue();
					// The spouse's months are the number of month entries; the boolean in each
					// entry is not used for the spouse.
					int mesiConiuge = 0;
					for (Map.Entry<Integer,Boolean> monthEntry: monthMap.entrySet()) {
						Integer mese = monthEntry.getKey();
						mesiConiuge++;
					}
					// fillConiuge is called once per percentage entry, and every call writes the
					// same DB801 ids, so a spouse split over two percentages yields two sets of
					// DB801 fields.
					fillConiuge(coniugeAsPf, mesiConiuge, list);
				}
			}
		}

		// Block 1 belongs to the spouse, so children start at 2: the prefix "DB80"+2 is "DB802"
		// and its fields become DB802001 and onward.
		int prog = 2;
		if(figli != null) {
			for (Parentela figlio : figli) {
				Map<Personafisica, Map<BigDecimal, Map<Integer,Boolean>>> mapFiglio = Lavoratore.createMapFamiliarePerAnnoOld(lavoratore, figlio, annoDenuncia);
				for (Map.Entry<Personafisica,Map<BigDecimal,Map<Integer,Boolean>>> entry: mapFiglio.entrySet()) { 
					Personafisica figlioAsPf = entry.getKey();
					Map<BigDecimal,Map<Integer,Boolean>> percMap = entry.getValue();
					for (Map.Entry<BigDecimal,Map<Integer,Boolean>> percEntry: percMap.entrySet()) {
						BigDecimal percDetraz = percEntry.getKey();
						Map<Integer,Boolean> monthMap = percEntry.getValue();
						int mesiFiglio = 0;
						int mesiInfAnni3 = 0;
						for (Map.Entry<Integer,Boolean> monthEntry: monthMap.entrySet()) {
							Integer mese = monthEntry.getKey();
							mesiFiglio++;
							Boolean infAnni3 = monthEntry.getValue();
							// Counts the months flagged true. For example, twelve month entries
							// with the first five true give mesiFiglio 12 and mesiInfAnni3 5.
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						String prefix = "DB80"+prog;
						fillFiglio(lavoratore, figlioAsPf, prefix, percDetraz, mesiFiglio, mesiInfAnni3, list);
						// Each percentage entry of a child uses its own block, so one child split
						// across two percentages takes two numbers.
						prog++;
					}
				}
			}
		}

		// With no child block written, other relatives start at DB803; otherwise they continue
		// after the last child, for example two child blocks leave prog at 4 and the first
		// relative uses DB804.
		if (prog==2) {
			prog = 3;
		}
		if(altriFamigliari != null) {
			for (Parentela altroFamigliare : altriFamigliari) {
				Map<Personafisica, Map<BigDecimal, Map<Integer,Boolean>>> mapFamigliare = Lavoratore.createMapFamiliarePerAnnoOld(lavoratore, altroFamigliare, annoDenuncia);
				for (Map.Entry<Personafisica,Map<BigDecimal,Map<Integer,Boolean>>> entry: mapFamigliare.entrySet()) { 
					Personafisica familiareAsPf = entry.getKey();
					Map<BigDecimal,Map<Integer,Boolean>> percMap = entry.getValue();
					for (Map.Entry<BigDecimal,Map<Integer,Boolean>> percEntry: percMap.entrySet()) {
						BigDecimal percDetraz = percEntry.getKey();						
						Map<Integer,Boolean> monthMap = percEntry.getValue();
						int mesiFamiliare = 0;
						int mesiInfAnni3 = 0;
						for (Map.Entry<Integer,Boolean> monthEntry: monthMap.entrySet()) {
							Integer mese = monthEntry.getKey();
							mesiFamiliare++;
							Boolean infAnni3 = monthEntry.getValue();
							if (infAnni3) {
								mesiInfAnni3++;
							}
						}
						String prefix = "DB80"+prog;
						fillAltriFamigliari(familiareAsPf, prefix, percDetraz, mesiFamiliare, mesiInfAnni3, list);
						prog++;
					}
				}
			}				
		}

		// Only for a large family in the company's year is DB810001 written, as
		// Consts.BD_CENTO_PER_CENTO times CENTO formatted by the inherited toString.
		if (pf.isFamigliaNumerosa(annoDenuncia)) {
			BigDecimal perc_famiglia_num = Consts.BD_CENTO_PER_CENTO;
			if (perc_famiglia_num != null) {
				String strFamNum = toString(perc_famiglia_num.multiply(it.galrodor.paghe.logic.Consts.CENTO));
				addToRecordList("DB810001", strFamNum, AeFieldType.PC_NON_POS, list);
			}
		}

		return list;
	}

	/**
	 * Writes a relative block with type "A", tax code, months as a dependent, months flagged under
	 * three years, and the percentage times CENTO in field A07. Fields 002 and 003 of the block
	 * are not written.
	 */
	private void fillAltriFamigliari(Personafisica familiareAsPf, String prefix, BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> list) {
		String parente_cf = familiareAsPf.getCf();

		addToRecordList(prefix+"001", "A", AeFieldType.AN_NON_POS, list);
		addToRecordList(prefix+"004", parente_cf, AeFieldType.AN_NON_POS, list);
		addToRecordList(prefix+"005", String.valueOf(mesiACarico), AeFieldType.NU_NON_POS, list);
		addToRecordList(prefix+"006", String.valueOf(mesiInfAnni3), AeFieldType.NU_NON_POS, list);
		String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
		// The percentage is scaled by CENTO before formatting, the same way as for children and
		// the large-family field.
		addToRecordList(prefix+"A07", strDetraz, AeFieldType.PC_NON_POS, list);
	}

	/**
	 * Writes a child block: type "D" for a disabled child, otherwise "F", then tax code, months,
	 * months flagged under three years and the scaled percentage in A07.
	 */
	private void fillFiglio(Lavoratore lavoratore, Personafisica figlioAsPf, String prefix, BigDecimal percDetraz, int mesiACarico, int mesiInfAnni3, List<ValoriRecordG_CU> list) {
		String figlio_sigla = "F";
		if(figlioAsPf.isDisabile()) {
			figlio_sigla = "D";
		}				

		String figlio_cf = figlioAsPf.getCf();
		String figlio_come_coniuge = ""; // "C" = figlio trattato come coniuge

		addToRecordList(prefix+"001", figlio_sigla, AeFieldType.AN_NON_POS, list);
		addToRecordList(prefix+"004", figlio_cf, AeFieldType.AN_NON_POS, list);
		addToRecordList(prefix+"005", String.valueOf(mesiACarico), AeFieldType.NU_NON_POS, list);
		addToRecordList(prefix+"006", String.valueOf(mesiInfAnni3), AeFieldType.NU_NON_POS, list);
		if(!figlio_come_coniuge.equals("C")) {
			String strDetraz = toString(percDetraz.multiply(it.galrodor.paghe.logic.Consts.CENTO));
			addToRecordList(prefix+"A07", strDetraz, AeFieldType.PC_NON_POS, list);
		} else {
			addToRecordList(prefix+"B07", figlio_come_coniuge, AeFieldType.AN_NON_POS, list);
		}
		Personafisica pf = lavoratore.getToPersonafisica();
		// Field 008 is set only when the worker is celibe/nubile after annulment in
		// getAnnoRiferimento() and the percentage equals swing Consts.UNO; BigDecimal.equals also
		// compares scale, so 1 and 1.00 do not match.
		if(pf.isCelibeNubileDopoAnnullamento(getAnnoRiferimento()) && percDetraz.equals(it.galrodor.swing.Consts.UNO)) {
			addToRecordList(prefix+"008", "1", AeFieldType.CB_NON_POS, list);
		}
	}

	/**
	 * Writes the spouse into the fixed DB801 block: checkbox "1", tax code and months as a
	 * dependent. No percentage is written for the spouse.
	 */
	private void fillConiuge(Personafisica coniugeAsPf, int mesiACarico, List<ValoriRecordG_CU> list) {
		String cf_coniuge = coniugeAsPf.getCf();
		addToRecordList("DB801001", "1", AeFieldType.CB_NON_POS, list);
		addToRecordList("DB801004", cf_coniuge, AeFieldType.AN_NON_POS, list);
		addToRecordList("DB801005", String.valueOf(mesiACarico), AeFieldType.NU_NON_POS, list);
	}


	/**
	 * Writes the DC001 fields from records in sections 19 to 23, again keyed by idcurecord, so
	 * DC001nnn reads key nnn.
	 */
	public List<ValoriRecordG_CU> getRecordGparte2(Culavoratore cuLav) {
		List<ValoriRecordG_CU> list = new ArrayList<ValoriRecordG_CU>();

		Map<Integer, String> map = new LinkedHashMap<Integer, String>();

		List<Culavrecord> records = Culavrecord.getList(cuLav);
		if(records!=null) {
			for (Culavrecord record : records) {
				int idsezione = record.getIdcusezione().intValue();
				if (idsezione >= 19 && idsezione <= 23) {
					map.put(record.getIdcurecord().intValue(), record.getValore());
				}
			}
		}

		String matricolaInps = map.get(1);
		// A value longer than ten characters triggers a warning naming getLavoratoreCorrente(),
		// not the worker of cuLav, but the value is still written to DC001001 unchanged.
		if(matricolaInps!=null && matricolaInps.length() > 10) {
			String msg = "Lavoratore "+ getLavoratoreCorrente().getCognome() +", matricola non valida : " + matricolaInps;
			Global.showWarning(msg);
		}
		addToRecordList("DC001001", matricolaInps, AeFieldType.NU_NON_POS, list); 
		addToRecordList("DC001002", map.get(2), AeFieldType.CB_NON_POS, list); 
		addToRecordList("DC001003", map.get(3), AeFieldType.CB_NON_POS, list);
		addToRecordList("DC001004", map.get(4), AeFieldType.VP_NON_POS, list);
		addToRecordList("DC001005", map.get(5), AeFieldType.VP_NON_POS, list);
		addToRecordList("DC001006", map.get(6), AeFieldType.VP_NON_POS, list);
		addToRecordList("DC001007", map.get(7), AeFieldType.CB_NON_POS, list);
		addToRecordList("DC001008", map.get(8), AeFieldType.CB_NON_POS, list);
		addToRecordList("DC001009", map.get(9), AeFieldType.VP_NON_POS, list);

		addToRecordList("DC001010", map.get(10), AeFieldType.CB_NON_POS, list);

		addToRecordList("DC001011", map.get(11), AeFieldType.VP_NON_POS, list);
		addToRecordList("DC001012", map.get(12), AeFieldType.VP_NON_POS, list);
		addToRecordList("DC001013", map.get(13), AeFieldType.CB_NON_POS, list);
		addToRecordList("DC001014", map.get(14), AeFieldType.CB_NON_POS, list);
		// DC001015 is added only when non-empty, as a CN field; the other DC fields are added even
		// when their value is null.
		if (StringUtils.isNotEmpty(map.get(15))) {
			addToRecordList("DC001015", map.get(15), AeFieldType.CN_NON_POS, list);
		}
		addToRecordList("DC001016", map.get(16), AeFieldType.AN_NON_POS, list);
		addToRecordList("DC001017", map.get(17), AeFieldType.AN_NON_POS, list);
		addToRecordList("DC001018", map.get(18), AeFieldType.AN_NON_POS, list);
		// The value under key 19 goes to the id DC001A19, which breaks the numeric id pattern;
		// addToRecordList still routes it by its "DC" prefix.
		addToRecordList("DC001A19", map.get(19), AeFieldType.AN_NON_POS, list);
		addToRecordList("DC001020", map.get(20), AeFieldType.AN_NON_POS, list); 

		addToRecordList("DC001021", map.get(21), AeFieldType.AN_NON_POS, list);

		addToRecordList("DC001022", map.get(22), AeFieldType.ANNO_NON_POS, list);
		
		addToRecordList("DC001023", map.get(23), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001024", map.get(24), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001025", map.get(25), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001026", map.get(26), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001027", map.get(27), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001028", map.get(28), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001029", map.get(29), AeFieldType.AN_NON_POS, list);
		addToRecordList("DC001030", map.get(30), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001031", map.get(31), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001032", map.get(32), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001033", map.get(33), AeFieldType.CB_NON_POS, list);
		addToRecordList("DC001034", map.get(34), AeFieldType.CB_NON_POS, list);

		addToRecordList("DC001035", map.get(35), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001036", map.get(36), AeFieldType.NU_NON_POS, list);
		
		// The values under keys 37 and 38 use the D4 field type, the only two fields in this class
		// to do so.
		addToRecordList("DC001037", map.get(37), AeFieldType.D4_NON_POS, list);
		addToRecordList("DC001038", map.get(38), AeFieldType.D4_NON_POS, list);
		addToRecordList("DC001039", map.get(39), AeFieldType.AN_NON_POS, list); 
		addToRecordList("DC001040", map.get(40), AeFieldType.CB_NON_POS, list);

		return list;
	}



	/**
	 * Needs no input: every AU001 field from 001 to 023 is added with EMPTY, each with its own
	 * field type.
	 */
	public List<ValoriRecordH_CU> getRecordH() {
		List<ValoriRecordH_CU> list = new ArrayList<ValoriRecordH_CU>();

		addToRecordList("AU001001", EMPTY, AeFieldType.AN_NON_POS, list); 
		addToRecordList("AU001002", EMPTY, AeFieldType.ANNO_NON_POS, list);
		addToRecordList("AU001003", EMPTY, AeFieldType.CB_NON_POS, list); 
		addToRecordList("AU001004", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001005", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001006", EMPTY, AeFieldType.NU_NON_POS, list);

		addToRecordList("AU001007", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001008", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001009", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001010", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001011", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001012", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001013", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001014", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001015", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001016", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001017", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001018", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001019", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001020", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001021", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001022", EMPTY, AeFieldType.AN_NON_POS, list);
		addToRecordList("AU001023", EMPTY, AeFieldType.AN_NON_POS, list);

		return list;
	}

	// The record class is chosen from the first two characters of the field id
	private static void addToRecordList(String id, String value, AeFieldType type, List<? extends ValoreRecord> list) {
		// Maps the prefix to the record class: CT to C, DA to D, DB and DC to G, AU to H; for
		// example "DB801001" gives ValoriRecordG_CU. Any other prefix throws a RuntimeException
		// with the message "Error".
		String classname = null;
		String record_id = id.substring(0, 2);
		if (record_id.equals("CT")) {
			classname = "ValoriRecordC_CU";
		} else if (record_id.equals("DA")) {
			classname = "ValoriRecordD_CU";
		} else if (record_id.equals("DB") || record_id.equals("DC")) { 
			classname = "ValoriRecordG_CU";
		} else if (record_id.equals("AU")) {
			classname = "ValoriRecordH_CU";
		} else {
			throw new RuntimeException("Error");
		}
		// addToRecord returns a raw List that is appended to the caller's list, so nothing at
		// compile time checks that the prefix matches the list's element type; a DC id must go
		// into a ValoriRecordG_CU list.
		List recordList = addToRecord(id, value, type, PREFIX + classname);
		list.addAll(recordList);
	}

}
