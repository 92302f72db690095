/*
 * Models one row of the DR_TIPOCAUSALECONTRIBAGG table, an additional-contribution cause code, and
 * sorts the known codes into families. Each family has a private static builder that returns a
 * fresh list of code constants. The public static getList* methods pass that list to
 * getAllIdFiltered, which queries the matching rows, and the instance is* methods pass it to
 * isList, which checks the row's own idcausale against it. Some families depend on the pay month
 * and year: L094 moves from the old decontribution set to the new one in July 2023. getDescMotivo,
 * getDescImporto and getDescBase run these checks in a fixed order to return HTML label text for a
 * row's motive, amount and base.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrTipocausalecontribagg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class DrTipocausalecontribagg extends _DrTipocausalecontribagg implements IDataObject {

	/**
	 * Each code constant is compared with getIdcausale() using case-sensitive String.equals, so
	 * its text must match the stored IDCAUSALE value exactly for both queries and membership
	 * checks to find it.
	 */
	public static final String GI36 = "GI36"; // INCENTIVO STABILIZZAZIONE			
	public static final String GI48 = "GI48"; // INCENTIVO STABILIZZAZIONE	lavoratori fragili 	
	public static final String RIOC = "RIOC"; // RETRIBUZIONE IN OTTEMPERANZA A SENTENZE/ORDINANZE
	public static final String DOVI = "DOVI";
	public static final String INDO = "INDO";
	public static final String DESU = "DESU"; // ESONERO ASSUNZIONI (AL SUD)	
	public static final String ESCA = "ESCA"; // INSERIMENTO LAVORATORI SOCIALMENTE UTILI (LSU/LPU/ASU/Isu)
	public static final String ANF_0035 = "0035"; // Recupero assegni facoltativi neogenitore (GENITORI)
	public static final String ANF_0036 = "0036"; // Recupero assegni facoltativi neogenitore (EREDI)
	public static final String MAL_0058 = "0058";
	public static final String MAL_E777 = "E777"; // DELEGHE E PRESTITI NON BONIFICATI			
	public static final String ANF_L035 = "L035"; // Recupero assegni facoltativi (GENITORI)
	public static final String ANF_L036 = "L036"; // Recupero assegni facoltativi (EREDI)
	public static final String ANF_H301 = "H301"; // Compensazione quota a carico dipendente assegno facoltativo

	public static final String ANF_F101 = "F101"; // Restituzione domande assegni facoltativi
	public static final String ANF_F110 = "F110"; // Restituzione domande assegni facoltativi
	public static final String ANF_F119 = "F119"; // Restituzione domande assegni facoltativi
	
	public static final String ANF_L019 = "L019"; // ANF a conguaglio 1
	public static final String ANF_L020 = "L020"; // ANF a conguaglio 2
	public static final String ANF_L021 = "L021"; // ANF a conguaglio 3
	public static final String ANF_L022 = "L022"; // ANF a conguaglio 4
	public static final String ANF_L023 = "L023"; // ANF a conguaglio 5

	public static final String S116_QUARANTENA = "S116"; // Quarantena
	public static final String S117_DISABILE = "S117"; // Quarantena Disabile	
	public static final String S118_COVID = "S118"; // Quarantena Covid
	public static final String S119_QUARANTENA_FIGLIO = "S119"; // Quarantena figlio

	public static final String L529 = "L529"; // Bonus euro 200
	public static final String L531 = "L531";
	public static final String L533 = "L533"; // Bonus euro 50
	public static final String L535 = "L535"; // Bonus euro 100
	public static final String L537 = "L537"; // Emersione
	public static final String L539 = "L539"; // Bonus 120 euro
	public static final String L543 = "L543"; // Bonus figlio ucraina

	public static final String L072 = "L072"; // Premio di risultato Aree Sismiche
	public static final String L073 = "L073"; // Premio di risultato Aree Sismiche
	public static final String L074 = "L074"; // Premio di risultato Aree Sismiche

	public static final String L024_DECONRIB_0_8_FOGLIO_MENSILE = "L024"; // Decontribuzione 0,8 per cento (MESE)
	public static final String L025_DECONRIB_0_8_TREDICESIMA = "L025"; // Decontribuzione 0,8 per cento (TREDICESIMA)
	public static final String L026_DECONRIB_0_8_RATEO_TREDICESIMA = "L026"; // Decontribuzione 0,8 per cento ESONERO_TREDICESIMA (Rateo)
	
	public static final String L094_DECONRIB_2_E_6_FOGLIO_MENSILE = "L094"; // Decontribuzione 2/6% (MESE)
	public static final String L095_DECONRIB_2_RATEO_TREDICESIMA = "L095"; // Decontribuzione 2/6% (rateo/tredicesima)	
	public static final String L096_DECONRIB_2_INTEGRAZ = "L096"; // Decontribuzione 2/6% Integrazione (MESE)	
	public static final String L097_DECONRIB_2_INTEGRAZ_TRED = "L097"; // Decontribuzione 2 Integrazione TREDICESIMA/RATEO	
	
	public static final String L098_DECONRIB_3_E_7_FOGLIO_MENSILE = "L098"; // Decontribuzione 3/7% (MESE)
	public static final String L099_DECONRIB_3_TREDICESIMA = "L099"; // Decontribuzione 3/7% (TREDICESIMA)	
	public static final String L100_DECONRIB_3_RATEO_TREDICESIMA = "L100"; // Decontribuzione 3/7% (rateo/tredicesima)	

	public static final String L027_CIGS_RECUPERO = "L027"; // Cigs Recupero
	public static final String L028_CIGS_RECUPERO = "L028"; // Cigs Recupero

	public static final String L031_UNA_TANTUM_2022_200 = "L031"; // Una Tantum 2022 (€ 200)
	public static final String L033_UNA_TANTUM_2022_150 = "L033"; // Una Tantum 2022 (€ 150)

	public static final String M026_CIGO_2022 = "M026"; // Somma Contribuzione CIGO
	public static final String M027_CIGS_2022 = "M027"; // Somma Contribuzione CIGS
	public static final String M032_CIGS_2022 = "M032"; // Somma Contribuzione CIGS

	public static final String M029_FIS_RIDOTTO_2022_015 = "M029"; // Somma Contribuzione Fisiologico
	public static final String M030_FIS_RIDOTTO_2022_010 = "M030"; // Somma Contribuzione Fisiologico
	public static final String M031_FIS_RIDOTTO_2022_004 = "M031"; // Somma Contribuzione Fisiologico

	public static final String M033_FIS_RIDOTTO_2022_024 = "M033"; // Somma Contribuzione Fisiologico
	public static final String M034_FIS_RIDOTTO_2022_055 = "M034"; // Somma Contribuzione Fisiologico
	public static final String M037_FIS_RIDOTTO_2022_069 = "M037"; // Somma Contribuzione Fisiologico

	public static final String M036_FONDO_SOL_2022 = "M036"; // Somma Contribuzione Fondo Solidarietà

	public static final String L320 = "L320"; // congedi parentali
	public static final String L327 = "L327"; // ammortizzatori sociali (NASPI, DIS-COLL, CS)
	public static final String L328 = "L328"; // ammortizzatori sociali (NASPI, DIS-COLL, CS)
	public static final String L330 = "L330"; // congedi Covid-19 genitori
	public static final String L331 = "L331"; // congedi Covid-19 lavoratori
	public static final String L050 = "L050"; // ferie
	public static final String L062 = "L062"; // assenza per malattia

	public static final String L300 = "L300"; // Congedi Covid19 Lavoratori elettrosensibili
	public static final String L301 = "L301"; // Congedi Covid19 Lavoratori VerdeCOVID
	public static final String L302 = "L302"; // Congedi Covid19 Lavoratori Figlio con disabilita
	public static final String L303 = "L303"; // Congedi Covid19 Lavoratori NO progetto di ricerca
	public static final String L306 = "L306"; // Congedi Covid19 Lavoratori progetto di ricerca
	public static final String L307 = "L307"; // Congedi Covid19 Lavoratori progetto di ricerca ELETTROSENSIB
	public static final String L308 = "L308"; // Congedi Covid19 Lavoratori progetto di ricerca VERDE
	public static final String L323 = "L323"; // Congedi Covid19 Lavoratori

	public static final String EG35 = "EG35"; // Esonero assunz. zona svantaggio geog.
	public static final String ES35 = "ES35";
	public static final String EG26 = "EG26"; // Esonero assunz. zona svantaggio geog.
	public static final String EGZS = "EGZS"; // Esonero assunz. zona svantaggio geog. ; zona sviluppo
	public static final String EZE1 = "EZE1"; // Esonero zona economica speciale
	public static final String ED25 = "ED25"; // Esonero assunz. donne zona svantaggio geog.
	public static final String ED26 = "ED26"; // Esonero assunz. donne
	public static final String EDZS = "EDZS"; // Esonero assunz. donne zona svantaggio geog. ; zona sviluppo
	public static final String EDZE = "EDZE"; // Esonero assunz. donne zona economica
	public static final String EG36 = "EG36";
	public static final String EG48 = "EG48"; // Esonero assunz. donne/giovani fragili o donne vittime violenza
	public static final String ED23 = "ED23"; // Esonero assunz. donne delle microaree o all'estero
	public static final String L577 = "L577";
	public static final String L578 = "L578";
	public static final String ELA2 = "ELA2"; // bonus mamma
	public static final String ELA3 = "ELA3"; // bonus mamma
	public static final String M054 = "M054"; // restituz. decontrib. generale / agricoli
	public static final String M055 = "M055"; // restituz. decontrib. generale / agricoli

	public static final String DPMI = "DPMI";
	/**
	 * getIdListEsonero reads this flag. Because it is true, DESU and DPMI are always part of the
	 * esonero family, which also affects getListEsonero and isEsonero.
	 */
	public static final boolean DESU_NEW_FORMAT = true;
	
	public static final String S127 = "S127"; // Assenza per donazione
	public static final String S129 = "S129"; // Assenza per inidoneita’ donazione
	public static final String S211 = "S211"; // Indennita’ sostituzione RP/RLS

	public static final String L326 = "L326"; // Ammortizzatori sociali (al di fuori Naspi, DIS-COLL, CS)
	
	@Override
	public String toString(){
		// Shows the code, then " - ", then the description. For GI36 that is "GI36 - " followed by
		// the stored description text.
		return getIdcausale() + " - " + getDescrizione();
	}

	public static List<DrTipocausalecontribagg> getAll(){
		// Returns every row sorted by code. getListNonInBusta uses this as its starting list and
		// then removes entries from it.
		final String query = "SELECT * FROM DR_TIPOCAUSALECONTRIBAGG ORDER BY IDCAUSALE";
		final SQLTemplate selectQuery = new SQLTemplate(DrTipocausalecontribagg.class, query); 
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static List<DrTipocausalecontribagg> getAllCalcoloAutomatico(){
		// The join keeps only causes that have at least one DR_TIPOCAUSALE_VALORE row. DISTINCT
		// stops a cause with several value rows from appearing once per value row.
		final String query = "SELECT DISTINCT DR_TIPOCAUSALECONTRIBAGG.* FROM DR_TIPOCAUSALECONTRIBAGG, DR_TIPOCAUSALE_VALORE WHERE DR_TIPOCAUSALECONTRIBAGG.IDCAUSALE = DR_TIPOCAUSALE_VALORE.IDCAUSALE";
		final SQLTemplate selectQuery = new SQLTemplate(DrTipocausalecontribagg.class, query); 
		return CayennePoConnection.performQuery(selectQuery);
	}
	
	public static DrTipocausalecontribagg get(final String idCausale){
		// #bind passes idCausale as a bound parameter, and the value comes from the map given to
		// setParams under the same key name. The first row of the result is returned through
		// ListUtils.getFirst.
		final String query = "SELECT * FROM DR_TIPOCAUSALECONTRIBAGG WHERE IDCAUSALE = #bind($idCausale)";
		final SQLTemplate selectQuery = new SQLTemplate(DrTipocausalecontribagg.class, query); 
		selectQuery.setParams(Collections.singletonMap("idCausale", idCausale));
		final List<DrTipocausalecontribagg> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	public boolean is(final String id){
		// getIdcausale() must be non-null, because equals is called on it. A null id argument
		// simply gives false.
		return this.getIdcausale().equals(id);
	}

	/**
	 * Shared query path for every getList* family method. When ListUtils.isNotEmpty rejects
	 * idList, no query runs and null is returned, so callers get null rather than an empty list.
	 */
	private static List<DrTipocausalecontribagg> getAllIdFiltered(List<String> idList) {
		List<DrTipocausalecontribagg> list = null;
		if(ListUtils.isNotEmpty(idList)) {
			// The codes are written into the IN clause as text by SqlUtils.list2CsvQuoted and are
			// not bound. In this class they always come from the constant builders. An IN list
			// with repeated codes still returns each matching row once.
			String query = "SELECT * FROM DR_TIPOCAUSALECONTRIBAGG WHERE IDCAUSALE IN (" + SqlUtils.list2CsvQuoted(idList) + ")";
			// Results come back in code order, not in the order the builder added the codes. For
			// example, ANF_0036 sorts ahead of L019 by its text.
			query = query + " ORDER BY IDCAUSALE";
			SQLTemplate selectQuery = new SQLTemplate(DrTipocausalecontribagg.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Adds the EREDI recovery code 0036 and the five ANF a conguaglio codes L019 to L023, six
	 * codes in all. The GENITORI recovery code 0035 is not included.
	 */
	public static List<DrTipocausalecontribagg> getListConguagliAnf(){
		List<String> idList = new ArrayList<>();
		idList.add(ANF_0036);
		idList.add(ANF_L019);
		idList.add(ANF_L020);
		idList.add(ANF_L021);
		idList.add(ANF_L022);
		idList.add(ANF_L023);
		return getAllIdFiltered(idList);
	}

	public static List<DrTipocausalecontribagg> getListInBusta(int tipo) {
		// Delegates entirely to DrTipocausaleElemento.getListCausali, passing tipo through
		// unchanged.
		return DrTipocausaleElemento.getListCausali(tipo);
	}

	/**
	 * Builds the list in two passes. First it takes every row and removes the rows that
	 * getListInBusta(0) returns. Then it removes five fixed codes, fetching each one again with
	 * get() and dropping it by List.remove(Object).
	 */
	public static List<DrTipocausalecontribagg> getListNonInBusta(){
		final List<DrTipocausalecontribagg> list = DrTipocausalecontribagg.getAll();
		final List<DrTipocausalecontribagg> exclusions =DrTipocausalecontribagg.getListInBusta(0); // Restituisce un lista di codici da escludere
		if(ListUtils.isNotEmpty(exclusions)){

			// Se c'è una stessa voce sia nella lista principale sia nella lista d'esclusione, l'elemento viene rimosso
			for (DrTipocausalecontribagg exclusion : exclusions) {
				// List.remove(Object) matches by equals and removes only the first occurrence. The
				// list from getAll holds each code once, so a single removal per exclusion is
				// enough.
				if(list.contains(exclusion)) {
					list.remove(exclusion);
				}
			}
		}
		// Voci non erogabili in busta
		list.remove(DrTipocausalecontribagg.get(DrTipocausalecontribagg.L072)); // Premio di risultato
		// Each of these five lines runs its own query through get(). If a code is not in the
		// table, or its row is already gone, remove changes nothing.
		list.remove(DrTipocausalecontribagg.get(DrTipocausalecontribagg.L537)); // Emersione
		list.remove(DrTipocausalecontribagg.get(DrTipocausalecontribagg.ANF_0035)); // Recupero ANF
		list.remove(DrTipocausalecontribagg.get(DrTipocausalecontribagg.ANF_0036)); // Recupero ANF
		list.remove(DrTipocausalecontribagg.get(DrTipocausalecontribagg.MAL_0058));
		return list;
	}

	/**
	 * Returns true at the first code in idList that equals this row's idcausale. It returns false
	 * when no code matches or when ListUtils.isNotEmpty rejects the list.
	 */
	public boolean isList(final List<String> idList){
		boolean b = false;
		if(ListUtils.isNotEmpty(idList)){
			for (String id : idList) {
				if(is(id)){
					b =true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * The four quarantine codes S116 to S119, used only to build getListQuarantenaCovid.
	 */
	private static List<String> getIdListQuarantenaCovid(){
		final List<String> list = new ArrayList<String>();		
		list.add(S116_QUARANTENA);
		list.add(S117_DISABILE);
		list.add(S118_COVID);
		list.add(S119_QUARANTENA_FIGLIO);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListQuarantenaCovid(){
		return getAllIdFiltered(getIdListQuarantenaCovid());
	}

	/**
	 * Old-code decontribution set: L024, L026, L025, L095, plus L094 for any month before July in
	 * 2023 and for any earlier year. With mese=6 and anno=2023, L094 is in this set.
	 */
	private static List<String> getIdListDecontribOldCodes(int mese, int anno) {
		final List<String> list = new ArrayList<String>();
		list.add(L024_DECONRIB_0_8_FOGLIO_MENSILE);
		list.add(L026_DECONRIB_0_8_RATEO_TREDICESIMA);
		// This condition is the exact complement of the one in getIdListDecontribNewCodes, so for
		// any mese and anno, L094 belongs to exactly one of the two sets.
		if((anno == 2023 && mese < 7) || (anno < 2023)){
			list.add(L094_DECONRIB_2_E_6_FOGLIO_MENSILE);
		}
		list.add(L025_DECONRIB_0_8_TREDICESIMA);
		list.add(L095_DECONRIB_2_RATEO_TREDICESIMA);
		return list;
	}

	/**
	 * New-code decontribution set: L098, L099, L100, plus L094 from July 2023 onward. With mese=7
	 * and anno=2023, L094 moves here and getDescMotivo changes its label.
	 */
	private static List<String> getIdListDecontribNewCodes(int mese, int anno) {
		final List<String> list = new ArrayList<String>();
		list.add(L098_DECONRIB_3_E_7_FOGLIO_MENSILE);
		list.add(L099_DECONRIB_3_TREDICESIMA);
		list.add(L100_DECONRIB_3_RATEO_TREDICESIMA);
		if((anno == 2023 && mese >= 7) || (anno > 2023)){
			list.add(L094_DECONRIB_2_E_6_FOGLIO_MENSILE);
		}		
		return list;
	}

	/**
	 * Rebuilds the month-dependent list on each call and tests this row's code against it.
	 * getDescMotivo and getDescImporto rely on this check.
	 */
	public boolean isDecontribOldCodes(int mese, int anno){
		final String id = this.getIdcausale();
		return ListUtils.isElementInArray(getIdListDecontribOldCodes(mese, anno), id);
	}

	public boolean isDecontribNewCodes(int mese, int anno){
		final String id = this.getIdcausale();
		return ListUtils.isElementInArray(getIdListDecontribNewCodes(mese, anno), id);
	}

	private static List<String> getIdListDecontrib08Perc(){
		final List<String> list = new ArrayList<String>();
		list.add(L024_DECONRIB_0_8_FOGLIO_MENSILE);
		list.add(L025_DECONRIB_0_8_TREDICESIMA);
		list.add(L026_DECONRIB_0_8_RATEO_TREDICESIMA);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListDecontrib08Perc(){
		return getAllIdFiltered(getIdListDecontrib08Perc());
	}

	/**
	 * Holds the same three codes as getIdListDecontrib6Perc, so getListDecontrib2Perc and
	 * getListDecontrib6Perc return the same rows. The same holds for the 3 and 7 per cent pair.
	 * L025 also appears in the 0.8 per cent list.
	 */
	private static List<String> getIdListDecontrib2Perc(){
		final List<String> list = new ArrayList<String>();
		list.add(L094_DECONRIB_2_E_6_FOGLIO_MENSILE);
		list.add(L025_DECONRIB_0_8_TREDICESIMA);
		list.add(L095_DECONRIB_2_RATEO_TREDICESIMA);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListDecontrib2Perc(){
		return getAllIdFiltered(getIdListDecontrib2Perc());
	}

	private static List<String> getIdListDecontrib3Perc(){
		final List<String> list = new ArrayList<String>();
		list.add(L098_DECONRIB_3_E_7_FOGLIO_MENSILE);
		list.add(L099_DECONRIB_3_TREDICESIMA);
		list.add(L100_DECONRIB_3_RATEO_TREDICESIMA);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListDecontrib3Perc(){
		return getAllIdFiltered(getIdListDecontrib3Perc());
	}

	private static List<String> getIdListDecontrib6Perc(){
		final List<String> list = new ArrayList<String>();
		list.add(L094_DECONRIB_2_E_6_FOGLIO_MENSILE);
		list.add(L025_DECONRIB_0_8_TREDICESIMA);
		list.add(L095_DECONRIB_2_RATEO_TREDICESIMA);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListDecontrib6Perc(){
		return getAllIdFiltered(getIdListDecontrib6Perc());
	}

	private static List<String> getIdListDecontrib7Perc(){
		final List<String> list = new ArrayList<String>();
		list.add(L098_DECONRIB_3_E_7_FOGLIO_MENSILE);
		list.add(L099_DECONRIB_3_TREDICESIMA);
		list.add(L100_DECONRIB_3_RATEO_TREDICESIMA);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListDecontrib7Perc(){
		return getAllIdFiltered(getIdListDecontrib7Perc());
	}

	/**
	 * getListByInpsAliquota has its own dispatch, and this union is fed only to
	 * getListAllDecontrib.
	 */
	private static List<String> getIdListAllDecontrib(){
		final List<String> list1 = getIdListDecontrib08Perc();
		final List<String> list2 = getIdListDecontrib2Perc();
		final List<String> list3 = getIdListDecontrib3Perc();
		final List<String> list4 = getIdListDecontrib6Perc();
		final List<String> list5 = getIdListDecontrib7Perc();	
		// The five lists repeat codes (L025 three times, L094 and L095 twice, L098 to L100 twice),
		// giving eight distinct codes in all. Even if the merge keeps the repeats, the IN query
		// returns each of the eight rows once.
		final List<String> list = ListUtils.merge_collection_to_list(list1, list2, list3, list4, list5);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListAllDecontrib(){
		return getAllIdFiltered(getIdListAllDecontrib());
	}

	private static List<String> getIdListBonusMamma(){
		final List<String> list = new ArrayList<String>();
		list.add(ELA2);
		list.add(ELA3);
		return list;
	}

	public boolean isBonusMamma() {
		return isList(getIdListBonusMamma());
	}

	/**
	 * The ZES family has a single member, EZE1. isZes therefore works the same as is(EZE1).
	 */
	private static List<String> getIdisZes() {
		final List<String> list = new ArrayList<String>();
		list.add(EZE1);
		return list;
	}

	public boolean isZes(){
		return isList(getIdisZes());
	}

	public static List<DrTipocausalecontribagg> getListBonusMamma(){
		return getAllIdFiltered(getIdListBonusMamma());
	}

	private static List<String> getIdListRestituzDecontribuz(){
		final List<String> list = new ArrayList<String>();
		list.add(M054);
		list.add(M055);
		return list;
	}

	public boolean isRestituzDecontrib() {
		return isList(getIdListRestituzDecontribuz());
	}	

	public static List<DrTipocausalecontribagg> gedListRestituzDecontribuz(){
		return getAllIdFiltered(getIdListRestituzDecontribuz());
	}

	/**
	 * The esonero family: the incentive and hiring-exemption codes, plus DESU and DPMI while
	 * DESU_NEW_FORMAT is set. getListEsonero and isEsonero both use this list.
	 */
	private static List<String> getIdListEsonero(){
		final List<String> list = new ArrayList<String>();
		list.add(GI36);
		list.add(GI48);
		list.add(INDO);
		if(DESU_NEW_FORMAT) {
			list.add(DESU);
			list.add(DrTipocausalecontribagg.DPMI);
		}
		list.add(RIOC);
		list.add(DOVI);
		list.add(ESCA);
		list.add(EG35);
		list.add(EG26);
		list.add(ES35);
		list.add(EGZS);
		list.add(ED25);
		list.add(EDZS);
		list.add(ED26);
		list.add(EDZE);
		list.add(EG36);
		list.add(EG48);
		list.add(ED23);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListEsonero(){
		return getAllIdFiltered(getIdListEsonero());
	}

	public boolean isEsonero() {
		return isList(getIdListEsonero());
	}

	/**
	 * Recupero ANF
	 */
	private static List<String> getIdListRecuperoAnf(){
		final List<String> list = new ArrayList<String>();		
		list.add(ANF_H301);
		list.add(ANF_L035);
		list.add(ANF_L036);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListRecuperoAnf(){
		return getAllIdFiltered(getIdListRecuperoAnf());
	}

	public boolean isRecuperoAnf() {
		return isList(getIdListRecuperoAnf());
	}

	/**
	 * Restituzione ANF
	 */
	private static List<String> getIdListRestituzioneAnf(){
		final List<String> list = new ArrayList<String>();		
		list.add(ANF_F101);
		list.add(ANF_F110);
		list.add(ANF_F119);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListRestituzioneAnf(){
		return getAllIdFiltered(getIdListRestituzioneAnf());
	}

	public boolean isRestituzioneAnf() {
		return isList(getIdListRestituzioneAnf());
	}

	public boolean isFisContributoRidotto(){
		return isList(getIdListFisContributoRidotto());
	}

	private static List<String> getIdListFisContributoRidotto() {
		final List<String> list = new ArrayList<String>();
		list.add(M029_FIS_RIDOTTO_2022_015);
		list.add(M030_FIS_RIDOTTO_2022_010);
		list.add(M031_FIS_RIDOTTO_2022_004);
		list.add(M033_FIS_RIDOTTO_2022_024);	
		list.add(M034_FIS_RIDOTTO_2022_055);	
		list.add(M037_FIS_RIDOTTO_2022_069);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListFisContributoRidotto(){
		return getAllIdFiltered(getIdListFisContributoRidotto());
	}

	/**
	 * Builds a new map on every call. LinkedHashMap keeps the keys in the order M029, M030, M031,
	 * M033, M034, M037. Each key is mapped to the rate given by the digits at the end of its
	 * constant name. For example, M029_..._015 maps to 0.0015 and M037_..._069 maps to 0.0069.
	 */
	public static Map<String, BigDecimal> getMapFisAliquoteContributoRidotto() {
		final Map<String, BigDecimal> map = new LinkedHashMap<String,BigDecimal>();
		map.put(M029_FIS_RIDOTTO_2022_015, new BigDecimal("0.0015"));
		map.put(M030_FIS_RIDOTTO_2022_010, new BigDecimal("0.0010"));
		map.put(M031_FIS_RIDOTTO_2022_004, new BigDecimal("0.0004"));
		map.put(M033_FIS_RIDOTTO_2022_024, new BigDecimal("0.0024"));	
		map.put(M034_FIS_RIDOTTO_2022_055, new BigDecimal("0.0055"));	
		map.put(M037_FIS_RIDOTTO_2022_069, new BigDecimal("0.0069"));
		return map;
	}

	public boolean isCigs() {
		return isList(getIdListCigs());
	}

	/**
	 * The CIGS family mixes the two M-codes with the two L-code recoveries, L027 and L028. isCigs
	 * therefore feeds both the "Imponibile" label in getDescMotivo and the "Importo contributo"
	 * label in getDescImporto for all four codes.
	 */
	private static List<String> getIdListCigs() {
		final List<String> list = new ArrayList<String>();
		list.add(M027_CIGS_2022);
		list.add(M032_CIGS_2022);
		list.add(DrTipocausalecontribagg.L027_CIGS_RECUPERO);
		list.add(DrTipocausalecontribagg.L028_CIGS_RECUPERO);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListCigs(){
		return getAllIdFiltered(getIdListCigs());
	}

	private static List<String> getIdListCigo(){
		final List<String> list = new ArrayList<String>();
		list.add(M026_CIGO_2022);
		return list;
	}

	public static List<DrTipocausalecontribagg> getListCigo(){
		return getAllIdFiltered(getIdListCigo());
	}

	/**
	 * Fondo di solidarietà
	 */
	public boolean isFondoSol() {
		return isList(getIdListFondoSol());
	}

	private static List<String> getIdListFondoSol() {
		final List<String> list = new ArrayList<String>();
		list.add(M036_FONDO_SOL_2022);
		return list;
	}

	/**
	 * Fondo di solidarietà
	 */
	public static List<DrTipocausalecontribagg> getListFondoSol(){
		return getAllIdFiltered(getIdListFondoSol());
	}

	/**
	 * The first predicate of InpsAliquotaaddiz that holds picks the list, in the order 0.8, 2, 3,
	 * 6, 7. A null argument, or one that satisfies no predicate, returns null.
	 */
	public static List<DrTipocausalecontribagg> getListByInpsAliquota(final InpsAliquotaaddiz inpsAliq) {
		List<DrTipocausalecontribagg> list = null; 
		if(inpsAliq != null){
			if(inpsAliq.isDecontrib08Perc()){
				list = DrTipocausalecontribagg.getListDecontrib08Perc();
			} else if(inpsAliq.isDecontrib2Perc()){
				list = DrTipocausalecontribagg.getListDecontrib2Perc();
			} else if(inpsAliq.isDecontrib3Perc()){
				list = DrTipocausalecontribagg.getListDecontrib3Perc();
			} else if(inpsAliq.isDecontrib6Perc()){
				list = DrTipocausalecontribagg.getListDecontrib6Perc();
			} else if(inpsAliq.isDecontrib7Perc()){
				list = DrTipocausalecontribagg.getListDecontrib7Perc();
			}
		}
		return list;
	}

	/**
	 * The branches are tested in order and the first match wins, so a code in two families gets
	 * the earlier label. Codes that match no branch return null. The strings contain HTML markup
	 * such as <b> and <br/>. Example: L094 with mese=5 and anno=2023 is an old code and gets
	 * "Importo della retribuzione"; with mese=8 it is a new code and gets "Impostare a <b>N</b>".
	 */
	public String getDescMotivo(final int mese, final int anno) {
		String str = null;
		if(isDecontribOldCodes(mese, anno)) {
			str = "Importo della retribuzione";
		}else if(isDecontribNewCodes(mese, anno) || this.is(DrTipocausalecontribagg.DOVI) || this.is(DrTipocausalecontribagg.RIOC) || this.isRestituzDecontrib()) {
			str = "Impostare a <b>N</b>";
		}else if(this.is(DrTipocausalecontribagg.S127) || this.is(DrTipocausalecontribagg.S129) || this.is(DrTipocausalecontribagg.S211)) {
			str = "Indicare il “CF” dell’ASL/Azienda Ospedale o dell’Associazione/Federazione di volontariato cui afferisce l’unità di raccolta<br/>"
				+ "presso la quale è stata certificata la donazione o l’inidoneità alla donazione.";
		}else if(isBonusMamma()){
			str = "Inserire codice fiscale dei figli<br/>"
				+ "separandoli con la virgola";
		}else if(this.is(DrTipocausalecontribagg.GI48) || this.is(DrTipocausalecontribagg.INDO) || this.is(DrTipocausalecontribagg.ESCA) || this.is(DrTipocausalecontribagg.GI36) || this.is(DrTipocausalecontribagg.EG36) || this.is(DrTipocausalecontribagg.ED23)) {
			str = "Data di assunzione o di trasformazione";
			str = str + "<br/>"
				+ "nel formato AAAA-MM-GG";
		}else if(isRecuperoAnf() || isRestituzioneAnf()) {
			str = "Codice fiscale del lavoratore";
		}else if(isFisContributoRidotto() || isCigs() || isFondoSol()) {
			str = "Imponibile";
		}else if(this.is(DrTipocausalecontribagg.DESU) || this.is(DrTipocausalecontribagg.DPMI) || this.is(DrTipocausalecontribagg.EG48)){
			str = "Data di assunzione o di trasformazione";
			str = str + "<br/>"
				+ "nel formato AAAA-MM-GG";
		}else if(this.is(DrTipocausalecontribagg.L577) || this.is(DrTipocausalecontribagg.L578) || this.is(DrTipocausalecontribagg.EG35) || this.is(DrTipocausalecontribagg.EG26) || this.is(DrTipocausalecontribagg.ES35) || this.is(DrTipocausalecontribagg.EGZS) || this.is(DrTipocausalecontribagg.ED25) || this.is(DrTipocausalecontribagg.EDZS) || this.is(DrTipocausalecontribagg.ED26) || this.is(DrTipocausalecontribagg.EDZE)) {
			str = "Numero di protocollo della domanda telematica";	
		}else if(this.is(DrTipocausalecontribagg.EZE1)){
			str = "'MATRICOLA_AZIENDA' oppure 'CF_PERS_FIS' o 'CF_PERS_GIU'";
		}		
		return str;
	}

	/**
	 * Both old and new decontribution codes get "Importo esonero". Only FIS reduced-rate, CIGS and
	 * Fondo Solidarietà codes get "Importo contributo". Every other code returns null.
	 */
	public String getDescImporto(final int mese, final int anno) {
		String str = null;
		if(isDecontribOldCodes(mese, anno) || isDecontribNewCodes(mese, anno)) {
			str = "Importo esonero";
		}else if(isFisContributoRidotto() || isCigs() || isFondoSol()) {
			str = "Importo contributo";
		}
		return str;
	}

	/**
	 * Only new decontribution codes have a base label. L094 returns null up to June 2023 and
	 * returns "Importo della retribuzione" from July 2023.
	 */
	public String getDescBase(final int mese, final int anno) {
		String str = null;
		if(isDecontribNewCodes(mese, anno)) {
			str = "Importo della retribuzione";
		}
		return str;
	}

	/**
	 * Takes anno before mese, which is the reverse of getDescMotivo, getDescImporto and
	 * getDescBase, so check the argument order when calling it. A null tipomotivo, or an id that
	 * TipoMotivo.factory does not recognise, gives false.
	 */
	public boolean isMotivoImporto(final int anno, final int mese) {
		boolean b = false;
		Short idTipoMotivo = this.getTipomotivo(); // Metodo di classe base
		if (idTipoMotivo != null) {
			TipoMotivo tipoMotivo = TipoMotivo.factory(Conversion.toInt(idTipoMotivo));
			if (tipoMotivo != null) {
				b = tipoMotivo.equals(TipoMotivo.IMPORTO);
			}
			// This override sits inside the null check, so it applies only when tipomotivo is set.
			// From July 2023 it forces L094 to false even if its stored type is IMPORTO, in line
			// with L094 joining the new decontribution set.
			if(is(DrTipocausalecontribagg.L094_DECONRIB_2_E_6_FOGLIO_MENSILE) && ((anno == 2023 && mese >= 7) || (anno > 2023))) {
				b = false; // Se la decontribuzione considerata è quella del 2%, a seconda del mese potrebbe avere il motivo di tipo importo, oppure no
			}
		}
		return b;
	}

	/**
	 * Restituisce il numero di mesi di validità della voce di paghe (codice contributo aggiuntivo) nell'anno
	 * @return
	 */
	public int getMesiValiditaInAnno(final Integer anno) {
		// Uses this row's own validodal and validoal dates as the validity bounds.
		return getMesiValiditaInAnno(anno, this.getValidodal(), this.getValidoal());
	}

	/**
	 * Restituisce il numero di mesi di validità della voce di paghe (codice contributo aggiuntivo) nell'anno
	 * @return
	 */
	public static int getMesiValiditaInAnno(final Integer anno, final Date validoDal, final Date validoAl) {
		// Starts at 12 months. It subtracts the months elapsed from 1 January to validoDal when
		// that date falls in anno, and the months elapsed from validoAl to 31 December when that
		// date falls in anno. For example, a start three elapsed months into the year leaves 12 -
		// 3 = 9. A bound in another year, or a null bound, leaves the count unchanged.
		int mesi = 12;
		if(validoDal != null) {
			int annoDal = DateUtils.getAnno(validoDal);
			// anno is an Integer, and comparing it with an int unboxes it. A null anno therefore
			// throws NullPointerException whenever the matching date is non-null.
			if(anno == annoDal) {
				Date firstDayOfTheYear = DateUtils.getFirstDayOfTheYear(anno).getTime();
				int elapsedMonths = DateUtils.getElapsedMonths(firstDayOfTheYear, validoDal);
				mesi = mesi - elapsedMonths;
			}
		}
		if(validoAl != null) {
			int annoAl = DateUtils.getAnno(validoAl);
			if(anno == annoAl) {
				Date lastDayOfTheYear = DateUtils.getLastDayOfTheYear(anno).getTime();
				int elapsedMonths = DateUtils.getElapsedMonths(validoAl, lastDayOfTheYear);
				mesi = mesi - elapsedMonths;
			}
		}
		return mesi;
	}

	/**
	 * Verifica se l'id causale corrente è tra quelli indicati
	 * @param args
	 * @return
	 */
	public boolean isIn(final String... args){
		// Works like isList but takes varargs. Calling it with no arguments returns false, and
		// getIdcausale() must be non-null.
		String idCausale = getIdcausale();
		for (String id : args) {
			if(idCausale.equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Codes tied to the thirteenth month or its monthly accrual: L025, L026, L095, L099 and L100.
	 * isDecontribRiferitaAlMese holds the three monthly codes, L024, L094 and L098, and no code
	 * appears in both lists.
	 */
	public boolean isDecontribRiferitaATredicesima() {
		List<String> list = new ArrayList<String>();
		list.add(L025_DECONRIB_0_8_TREDICESIMA);
		list.add(L026_DECONRIB_0_8_RATEO_TREDICESIMA);
		list.add(L095_DECONRIB_2_RATEO_TREDICESIMA);
		list.add(L099_DECONRIB_3_TREDICESIMA);
		list.add(L100_DECONRIB_3_RATEO_TREDICESIMA);
		return ListUtils.isElementInArray(list, getIdcausale());
	}

	public boolean isDecontribRiferitaAlMese() {
		List<String> list = new ArrayList<String>();
		list.add(L024_DECONRIB_0_8_FOGLIO_MENSILE);
		list.add(L094_DECONRIB_2_E_6_FOGLIO_MENSILE);
		list.add(L098_DECONRIB_3_E_7_FOGLIO_MENSILE);
		return ListUtils.isElementInArray(list, getIdcausale());
	}

	/**
	 * Fifteen leave and absence codes, including holidays L050 and sickness L062. A new list is
	 * built on every call.
	 */
	public boolean isCongedo() {
		List<String> list = new ArrayList<String>();
		list.add(L320);
		list.add(L327);
		list.add(L328);
		list.add(L050);
		list.add(L062);
		list.add(L300);
		list.add(L301);
		list.add(L302);
		list.add(L303);
		list.add(L306);
		list.add(L307);
		list.add(L308);
		list.add(L323);
		list.add(L330);
		list.add(L331);
		return ListUtils.isElementInArray(list, getIdcausale());
	}

	public enum Quota { 
		LAVORATORE, DATORE
	}

	/**
	 * The numeric ids match the values stored in tipomotivo, which isMotivoImporto converts
	 * through factory.
	 */
	public enum TipoMotivo { 
		STRINGA(1), 
		IMPORTO(2);

		int id = 0;

		TipoMotivo(int id) {
			this.id = id;
		}

		/**
		 * factory compares against the literals 1 and 2, not the id field, so a new constant also
		 * needs its own branch here. Any other id returns null.
		 */
		public static TipoMotivo factory(final int id) {
			TipoMotivo tipo = null;
			if(id == 1) {
				tipo = TipoMotivo.STRINGA;
			}else if(id == 2) {
				tipo = TipoMotivo.IMPORTO;
			}
			return tipo;
		}
	}
}
