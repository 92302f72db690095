/*
 * Stores a worker's tax options as one Cayenne-persisted row, keyed by the worker profile id, with
 * each option saved as a small numeric code and exposed as an enum. The static maps map1 to map7
 * pair codes with enum constants. Each typed setter finds the code by reverse lookup with
 * getKeyByValue and stores it as a Short, and each getter turns the Short back into a constant
 * through the same map. The static OrDef helpers wrap those getters and substitute a default when
 * the profile is null or the stored code has no entry. getOrCreate reads the row by id and, when
 * it is missing, creates and commits one with default bonus and work-deduction codes; the delete
 * methods remove rows through the data context and commit each deletion.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profilofiscale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class Profilofiscale extends _Profilofiscale {

	/**
	 * Strategies for estimating annual income; the stored code is translated through map1, which
	 * gives no code for REDDITO_PRESUNTO_X_12_MENSILITA_DA_REDDITO_EFFETTIVO, so getKeyByValue
	 * returns null for that constant.
	 */
	public enum STRATEGIA_REDDITO_ANNUO {

		REDDITO_PRESUNTO_X_12_MENSILITA_DA_REDDITO_EFFETTIVO ("Reddito presunto x 12 mensilita da reddito effettivo"),
		REDDITO_ANNO_PREC ("Reddito anno precedente"),
		
		REDDITO_PRESUNTO_X_1_MENSILITA ("1 (fissa)"), // > per PARA
		REDDITO_PRESUNTO_X_12_MENSILITA ("12 (fisse)"),
		
		REDDITO_PRESUNTO_X_MENSILITA_SOLARI ("solari effettive"),
		REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI ("contrattuali (mensilità fisse da CCNL)"),
		REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI ("contrattuali effettive (consigliato)"),
		
		RGF_ANNO_X_PT_CONTRATTUALE ("Retribuzione globale di fatto per l'intero anno"),
		
		INCREMENTALE ("Incrementale"),
		
		NO_TAX_AREA ("No tax area");
		
		/**
		 * toString returns this label instead of the constant name.
		 */
		private String description = null;
		
		private STRATEGIA_REDDITO_ANNUO(String description) {
			this.description = description;
		}
		
		@Override
		public String toString() {
			return description;
		}
		
		/**
		 * Subordinate status is checked first, so a worker reporting both kinds gets the
		 * contract-based strategy; a worker reporting neither gets null.
		 */
		public static STRATEGIA_REDDITO_ANNUO getDefault(Lavoratore lavoratore) {
			STRATEGIA_REDDITO_ANNUO strategia = null;
			if (lavoratore.isSubordinato()) {
				strategia = REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI;
			} else if (lavoratore.isParasubordinato()) {
				strategia = REDDITO_PRESUNTO_X_MENSILITA_SOLARI;
			} 
			return strategia;
		}

		/**
		 * Builds a new list on each call, so callers may change it freely; the first entry equals
		 * the subordinate default from getDefault.
		 */
		public static List<STRATEGIA_REDDITO_ANNUO> getListForSub() {
			List<STRATEGIA_REDDITO_ANNUO> list = new ArrayList<STRATEGIA_REDDITO_ANNUO>();
			list.add(REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI);
			list.add(REDDITO_PRESUNTO_X_MENSILITA_SOLARI);
			list.add(REDDITO_PRESUNTO_X_12_MENSILITA);
			list.add(REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI);
			list.add(INCREMENTALE);
			return list;
		}
		
		/**
		 * The first entry equals the parasubordinate default from getDefault.
		 */
		public static List<STRATEGIA_REDDITO_ANNUO> getListForPara() {
			List<STRATEGIA_REDDITO_ANNUO> list = new ArrayList<STRATEGIA_REDDITO_ANNUO>();
			list.add(REDDITO_PRESUNTO_X_MENSILITA_SOLARI);
			list.add(REDDITO_PRESUNTO_X_12_MENSILITA); 
			list.add(REDDITO_PRESUNTO_X_1_MENSILITA); // Per i co.co.co
			return list;
		}
	}
	
	/**
	 * Deduction options, stored through map6 as codes 0 to 4; getPercentualeDeduzione turns only
	 * the three IMPATRIATI constants into a rate.
	 */
	public enum OPZIONI_DEDUZIONI {
		
		NESSUNA ("Nessuna deduzione"),
		IMPATRIATI_10 ("Lavoratore impatriato 10%"),
		IMPATRIATI_30 ("Lavoratore impatriato 30%"),
		IMPATRIATI_50 ("Lavoratore impatriato 50%"),
		AUMENTI_RETRIBUTIVI ("Aumenti retributivi che derivano da rinnovi contrattuali firmati nel triennio 2024-2026");
		
		private String description;

		public static OPZIONI_DEDUZIONI getDefault() {
			return NESSUNA;
		}

		private OPZIONI_DEDUZIONI(String description) {
			this.description = description;
		}

		@Override
		public String toString() {
			return description;
		}

		/**
		 * The list order differs from declaration order: AUMENTI_RETRIBUTIVI is placed right after
		 * NESSUNA.
		 */
		public static List<OPZIONI_DEDUZIONI> getList() {
			List<OPZIONI_DEDUZIONI> list = new ArrayList<OPZIONI_DEDUZIONI>();
			list.add(NESSUNA);
			list.add(AUMENTI_RETRIBUTIVI);
			list.add(IMPATRIATI_10);
			list.add(IMPATRIATI_30);
			list.add(IMPATRIATI_50);
			return list;
		}
		
		
	}	
	
	/**
	 * Global on/off switch for deductions, stored in the opzionedetrazione column as -1 or 1
	 * through map5.
	 */
	public enum OPZIONI_GLOBAL_DETRAZIONI {
		/** Da usare per i lavoratori parasubordinati associati in partecipazione. 
		 *  NB: a loro non vanno applicate le detrazioni anche se qualche committente le applica. 
		 *       Ragionare per analogia con l'occasionale.
		 */
		_DETRAZ_TUTTE_NON_APPLICARE,
		_DETRAZ_TUTTE_APPLICARE;
		
		public static OPZIONI_GLOBAL_DETRAZIONI getDefault() {
			return _DETRAZ_TUTTE_APPLICARE;
		}
	}
	
	/**
	 * STRATEGIA_DETRAZ_LAVORO (codici salvati nel profilo):
	 * -1	NON_APPLICARE
	 * 0	REDDITO_MESE
	 * 1	REDDITO_ANNO
	 * 2	DETRAZ_LAVORO_MINIMA
	 * 9	DETRAZ_LAVORO_MINIMA_100x100
	 */
	public enum STRATEGIA_DETRAZ_LAVORO {
		DETRAZ_LAVORO_SU_REDDITO_MESE,				
		DETRAZ_LAVORO_SU_REDDITO_ANNO_PRESUNTO,
		DETRAZ_LAVORO_NON_APPLICARE,
		DETRAZ_LAVORO_MINIMA,
		_DETRAZ_LAVORO_MINIMA_100x100,
		;
				
		/**
		 * New profiles get this value from create, stored as code 0 through map2.
		 */
		public static STRATEGIA_DETRAZ_LAVORO _getDefault() {
			return DETRAZ_LAVORO_SU_REDDITO_MESE;
		}
																	
	}
	

	/**
	 * STRATEGIA_DETRAZ_FAMILIARE (codici salvati nel profilo):
	 * -1 	NON APPLICARE									 				
	 * 0	DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE
	 * 2	DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO
	 * 3	100% 100%
	 *
	 */
	public enum STRATEGIA_DETRAZ_FAMILIARE {
		DETRAZ_FAMILIARE_NON_APPLICARE,
		DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE,
		_DETRAZ_FAMILIARE_100x100,
		DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO;
		
		/**
		 * The default is code -1 in map3, while a stored 0 reads as
		 * DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE, so a missing value and a stored 0 lead to
		 * different strategies.
		 */
		public static STRATEGIA_DETRAZ_FAMILIARE getDefault() {
			return DETRAZ_FAMILIARE_NON_APPLICARE;
		}
		
	}

	// Corrispondenza tra i codici numerici salvati nel profilo e le opzioni
	public static final Map<Integer, STRATEGIA_REDDITO_ANNUO> map1 = new HashMap<Integer, STRATEGIA_REDDITO_ANNUO>();
	/**
	 * These maps are filled once by the static blocks below and are only read afterwards. Within
	 * each map every value is distinct, so the reverse lookup in getKeyByValue has exactly one
	 * answer per mapped constant.
	 */
	public static final Map<Integer, STRATEGIA_DETRAZ_LAVORO> map2 = new HashMap<Integer, STRATEGIA_DETRAZ_LAVORO>();
	public static final Map<Integer, STRATEGIA_DETRAZ_FAMILIARE> map3 = new HashMap<Integer, STRATEGIA_DETRAZ_FAMILIARE>();	
	public static final Map<Integer, Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE> map4 = new HashMap<Integer, Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE>();
	public static final Map<Integer, Altro_2014.OPZIONE_CALCOLO_BONUS_2025> map7 = new HashMap<Integer, Altro_2014.OPZIONE_CALCOLO_BONUS_2025>();
	public static final Map<Integer, OPZIONI_GLOBAL_DETRAZIONI> map5 = new HashMap<Integer, OPZIONI_GLOBAL_DETRAZIONI>();	
	public static final Map<Integer, OPZIONI_DEDUZIONI> map6 = new HashMap<Integer, OPZIONI_DEDUZIONI>();
	
	static{
		// Codes start at 11 and skip 14; any stored code not listed here reads back as null, and
		// getOpzioneRedditoPresuntoOrDef then falls back to the worker-type default.
		map1.put(-1, STRATEGIA_REDDITO_ANNUO.REDDITO_ANNO_PREC);
		map1.put(11, STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_1_MENSILITA); 
		map1.put(12, STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_12_MENSILITA); 
		map1.put(13, STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_MENSILITA_SOLARI); 
		map1.put(15, STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_FISSI);
		map1.put(16, STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_MESI_DA_CONTRATTO_EFFETTIVI);
		map1.put(17, STRATEGIA_REDDITO_ANNUO.RGF_ANNO_X_PT_CONTRATTUALE);
		map1.put(18, STRATEGIA_REDDITO_ANNUO.INCREMENTALE); 
		map1.put(19, STRATEGIA_REDDITO_ANNUO.NO_TAX_AREA);
	}

	static{
		// Codes 3 to 8 are not mapped and read back as null, which getOpzioneDetrazLavOrDef
		// replaces with code 0's strategy.
		map2.put(-1, STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_NON_APPLICARE);
		map2.put(0, STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_MESE);
		map2.put(1, STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_ANNO_PRESUNTO);
		map2.put(2, STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_MINIMA);
		map2.put(9, STRATEGIA_DETRAZ_LAVORO._DETRAZ_LAVORO_MINIMA_100x100);
	}
	
	static{
		// Code 1 is not mapped, so a stored 1 reads as null and falls back to
		// DETRAZ_FAMILIARE_NON_APPLICARE.
		map3.put(-1, STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_NON_APPLICARE);
		map3.put(0, STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE);
		map3.put(2, STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO);
		map3.put(3, STRATEGIA_DETRAZ_FAMILIARE._DETRAZ_FAMILIARE_100x100);
	}
	
	static{	
		// Code 1 is not mapped; create stores the code of the enum's own default here.
		map4.put(-1, Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.MAI); 
		map4.put(0, Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.AUTO); 
		map4.put(2, Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE); 
	}
	
	static{	
		// Only -1 and 1 are mapped; setOpzionedetrazione(boolean) writes the same column through
		// Conversion.toShort, and its value reads back as a constant here only if it equals one of
		// these keys.
		map5.put(-1, OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_NON_APPLICARE); 
		map5.put(1, OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_APPLICARE); 
	}
	
	static{	
		// Codes follow declaration order of OPZIONI_DEDUZIONI, not the order of getList.
		map6.put(0, OPZIONI_DEDUZIONI.NESSUNA); 
		map6.put(1, OPZIONI_DEDUZIONI.IMPATRIATI_10);
		map6.put(2, OPZIONI_DEDUZIONI.IMPATRIATI_30);
		map6.put(3, OPZIONI_DEDUZIONI.IMPATRIATI_50);
		map6.put(4, OPZIONI_DEDUZIONI.AUMENTI_RETRIBUTIVI);
	}
			
	static{	
		// Bonus 2025 
		map7.put(-1, Altro_2014.OPZIONE_CALCOLO_BONUS_2025.MAI);  
		// Only MAI and AUTO have codes, so setOpzioneBonus2025 can store just -1 or 0.
		map7.put(0, Altro_2014.OPZIONE_CALCOLO_BONUS_2025.AUTO);  
	}
	
	
	/**
	 * Returns null for a null argument and the existing row when one is found. Otherwise create
	 * builds and commits a new row first, and only then is the global deduction switch turned off
	 * for a parasubordinate associated in partnership.
	 */
	public static Profilofiscale getOrCreate(Profilolavoratore profilo_lav) {
		Profilofiscale profilo = null;
		if (profilo_lav != null) {
			profilo = Profilofiscale.get(profilo_lav.getIdprofilo());
			if (profilo == null) {
				profilo = Profilofiscale.create(profilo_lav);
				Lavoratore l = profilo_lav.getLavoratore();
				if (l.isParasubordinato()) {
				   Parasubordinato para = l.getToParasubordinato();
				   if (para.isAssociatoInPartecipaz()) {
				     // Le detrazioni non si applicano. 	
					   profilo.setOpzioneDetrazioneGlobale(Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_NON_APPLICARE);
				   }
				}
				// A second commit is needed because create has already committed before the global
				// option was changed.
				CayennePoConnection.myCommit(0);
			}
		}
		return profilo;
	}
	
	/**
	 * Cancella il profilo fiscale
	 */
	public static DbResults delete(Profilofiscale profilo) {
		// The commit outcome is added only when canDelete reports ok; otherwise nothing is deleted
		// and the returned results stay empty.
		DbResults results = new DbResults();
		if (profilo != null) {
			DbResults r = profilo.canDelete();
			if (r.isOk()) {
				CayennePoConnection.getDataContext().deleteObject(profilo);
				results.add(CayennePoConnection.myCommit(0));
			}			
		}		
		return results;
	}
	

	
	/**
	 * Returns a fresh DbResults with nothing added; delete bases its decision on isOk() of this
	 * object.
	 */
	private DbResults canDelete() {		
		DbResults results = new DbResults();
		
		return results;
	}
	
	@Override
	public String toString() {
		Integer id = this.getIdprofilo();
		String label = "Profilo fiscale (cod. " + id + ")";
		return label;
	}

	/**
	 * The new row takes the worker profile's id, which is how get(Integer) finds it later. Only
	 * three option columns are filled, each from its enum default reversed through its map; for
	 * example, _getDefault() gives DETRAZ_LAVORO_SU_REDDITO_MESE, which getKeyByValue(map2, ...)
	 * turns into 0 for opzionedetrazl. The other options stay unset and resolve through the OrDef
	 * helpers.
	 */
	private static Profilofiscale create(Profilolavoratore profilo_lav) {
		Profilofiscale profilo = null;
		if (profilo_lav != null) {			
			profilo = CayennePoConnection.getDataContext().newObject(Profilofiscale.class);
			profilo.setIdprofilo(profilo_lav.getIdprofilo());
			profilo.setOpzionebonusirpef(Conversion.toShort(Profilofiscale.getKeyByValue(map4, Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.getDefault())));
			profilo.setOpzionebonusirpef2(Conversion.toShort(Profilofiscale.getKeyByValue(map7, Altro_2014.OPZIONE_CALCOLO_BONUS_2025.getDefault())));
			profilo.setOpzionedetrazl(Conversion.toShort(Profilofiscale.getKeyByValue(map2, STRATEGIA_DETRAZ_LAVORO._getDefault())));
			CayennePoConnection.myCommit(0);
		}		

		return profilo;
	}
	
	public static Profilofiscale get(Integer pk) {
		Profilofiscale profilo = null;
		if (pk != null) {
			// The query has no ORDER BY, so when several rows share the id, which one comes first
			// is left to the database.
			String query = "SELECT * FROM PROFILOFISCALE WHERE IDPROFILO = " + pk; // NON È UNIVOCO
			SQLTemplate rawSelect = new SQLTemplate(Profilofiscale.class, query);
			List<Profilofiscale> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				profilo = list.get(0);
			}
		}
		return profilo;
	}
	

	
	/**
	 * Selects every row with the worker's profile id and deletes them one by one through
	 * delete(Profilofiscale), so each deletion is committed on its own; a null worker yields empty
	 * results.
	 */
	public static DbResults delete(Lavoratore l) {
		DbResults results = new DbResults();
		if (l != null) {
			String query = "SELECT * FROM PROFILOFISCALE WHERE IDPROFILO = " + l.getIdprofilo(); // NON È UNIVOCO
			SQLTemplate rawSelect = new SQLTemplate(Profilofiscale.class, query);
			@SuppressWarnings("rawtypes")
			List<Profilofiscale> list = CayennePoConnection.performQuery(rawSelect);
			results = Profilofiscale.deleteList(list);
		}
		return results;
	}
	
	/**
	 * Cancella tutti i profili fiscali specificati dalla lista
	 */
	private static DbResults deleteList(@SuppressWarnings("rawtypes") List list) {
		DbResults results = new DbResults();
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Profilofiscale p = (Profilofiscale)iter.next();
				DbResults r = Profilofiscale.delete(p);
				results.add( r ); 
			}
		}		
		return results;
	}

	/**
	 * A null option clears the column; for example, _DETRAZ_TUTTE_NON_APPLICARE is stored as -1.
	 */
	public void setOpzioneDetrazioneGlobale(Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI opzionedetrazione) {
		Short s = null;
		if (opzionedetrazione != null) {
			Integer n = Profilofiscale.getKeyByValue(Profilofiscale.map5, opzionedetrazione);
			s = Conversion.toShort(n);
		}
		super.setOpzionedetrazione(s);
	}
	
	/**
	 * A stored code missing from map5 gives null; for example, 0 written by
	 * setOpzionedetrazione(boolean) reads as null if that method stored 0.
	 */
	public OPZIONI_GLOBAL_DETRAZIONI getOpzioneDetrazioneGlobale() {
		OPZIONI_GLOBAL_DETRAZIONI e = null;
		Short s = super.getOpzionedetrazione();
		if (s != null) {
			int key = Conversion.toInt(s);
			e = Profilofiscale.map5.get(key);
		}
		return e;
	}
	
	/**
	 * Private and read only by getOpzioneRedditoPresuntoOrDef; a stored 14 or any other unmapped
	 * code yields null.
	 */
	private Profilofiscale.STRATEGIA_REDDITO_ANNUO getOpzioneRedditoPresunto() {
		Profilofiscale.STRATEGIA_REDDITO_ANNUO e = null;
		Short s = super.getOpzioneredditopresunto();
		if (s != null) {
			int key = Conversion.toInt(s);
			e = Profilofiscale.map1.get(key);
		}
		return e; 
	}
	/**
	 * For example, DETRAZ_LAVORO_MINIMA is stored as 2 and _DETRAZ_LAVORO_MINIMA_100x100 as 9.
	 */
	public void setOpzioneDetrazLav(Profilofiscale.STRATEGIA_DETRAZ_LAVORO opzionedetrazioneL) {
		Short s = null;
		if (opzionedetrazioneL != null) {
			Integer n = Profilofiscale.getKeyByValue(Profilofiscale.map2, opzionedetrazioneL);
			s = Conversion.toShort(n);
		}
		super.setOpzionedetrazl(s);
	}
	
	/**
	 * Unmapped codes such as 5 read as null rather than failing.
	 */
	public Profilofiscale.STRATEGIA_DETRAZ_LAVORO getOpzioneDetrazLav() {
		Profilofiscale.STRATEGIA_DETRAZ_LAVORO e = null;
		Short s = super.getOpzionedetrazl();
		if (s != null) {
			int key = Conversion.toInt(s);
			e = Profilofiscale.map2.get(key);
		}
		return e;
	}

	/**
	 * For example, _DETRAZ_FAMILIARE_100x100 is stored as 3 and
	 * DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO as 2.
	 */
	public void setOpzioneDetrazFamil(Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE opzionedetrazioneF) {
		Short s = null;
		if (opzionedetrazioneF != null) {
			Integer n = Profilofiscale.getKeyByValue(Profilofiscale.map3, opzionedetrazioneF);
			s = Conversion.toShort(n);
		}
		super.setOpzionedetrazf(s);
	}
	/**
	 * A stored 1 is not in map3 and reads as null.
	 */
	public Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE getOpzioneDetrazFamil() {
		Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE e = null;
		Short s = super.getOpzionedetrazf();
		if (s != null) {
			int key = Conversion.toInt(s);
			e = Profilofiscale.map3.get(key);
		}
		return e;
	}

	/**
	 * Writes the same opzionebonusirpef column that create fills with the default code.
	 */
	public void setOpzioneBonusRenzi(Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE opzioneCalcoloRenzi) {
		Short s = null;
		if (opzioneCalcoloRenzi != null) {
			Integer n = Profilofiscale.getKeyByValue(Profilofiscale.map4, opzioneCalcoloRenzi);
			s = Conversion.toShort(n);
		}
		super.setOpzionebonusirpef(s);
	}
	
	/**
	 * Writes opzionebonusirpef2, which create also fills with the default code.
	 */
	public void setOpzioneBonus2025(Altro_2014.OPZIONE_CALCOLO_BONUS_2025 opzioneBonus) {
		Short s = null;
		if (opzioneBonus != null) {
			Integer n = Profilofiscale.getKeyByValue(Profilofiscale.map7, opzioneBonus);
			s = Conversion.toShort(n);
		}
		super.setOpzionebonusirpef2(s);
	}
	/**
	 * For example, IMPATRIATI_30 is stored as 2.
	 */
	public void setOpzioneDeduzioni(Profilofiscale.OPZIONI_DEDUZIONI opzioneDeduzioni) {
		Short s = null;
		if (opzioneDeduzioni != null) {
			Integer n = Profilofiscale.getKeyByValue(Profilofiscale.map6, opzioneDeduzioni);
			s = Conversion.toShort(n);
		}
		super.setOpzionededuzioni(s);
	}
	
	/**
	 * Code 1 or any other unmapped value reads as null.
	 */
	public Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE getOpzioneBonusRenzi() {
		Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE e = null;
		Short s = super.getOpzionebonusirpef();
		if (s != null) {
			int key = Conversion.toInt(s);
			e = Profilofiscale.map4.get(key);
		}
		return e;
	}
	
	/**
	 * Only -1 and 0 resolve; any other stored code gives null.
	 */
	public Altro_2014.OPZIONE_CALCOLO_BONUS_2025 getOpzioneBonus2025() {
		Altro_2014.OPZIONE_CALCOLO_BONUS_2025 e = null;
		Short s = super.getOpzionebonusirpef2();
		if (s != null) {
			int key = Conversion.toInt(s);
			e = Profilofiscale.map7.get(key);
		}
		return e;
	}
	
	/**
	 * A stored code above 4 gives null, and getPercentualeDeduzione then returns null too.
	 */
	public OPZIONI_DEDUZIONI getOpzioneDeduzioni() {
		Profilofiscale.OPZIONI_DEDUZIONI e = null;
		Short s = super.getOpzionededuzioni();
		if (s != null) {
			int key = Conversion.toInt(s);
			e = Profilofiscale.map6.get(key);
		}
		return e;
	}
	
	/**
	 * A null profile and an unmapped or empty code both end in the same default, code 0's
	 * strategy.
	 */
	public static STRATEGIA_DETRAZ_LAVORO getOpzioneDetrazLavOrDef(Profilofiscale profilofiscale)  {
		Profilofiscale.STRATEGIA_DETRAZ_LAVORO opzionedetrazione = null;
		if (profilofiscale != null) {
			opzionedetrazione = profilofiscale.getOpzioneDetrazLav();
		}
		if (opzionedetrazione == null) {
			opzionedetrazione = Profilofiscale.STRATEGIA_DETRAZ_LAVORO._getDefault();
		}
		return opzionedetrazione;
	}
	
	/**
	 * With no profile or no usable code the result is DETRAZ_FAMILIARE_NON_APPLICARE, so family
	 * deductions are off unless set.
	 */
	public static STRATEGIA_DETRAZ_FAMILIARE getOpzioneDetrazFamOrDef(Profilofiscale profilofiscale)  {
		Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE opzionedetrazioneF = Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.getDefault();
		if (profilofiscale != null) {
			opzionedetrazioneF = profilofiscale.getOpzioneDetrazFamil();
			if (opzionedetrazioneF == null) {
				opzionedetrazioneF = Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE.getDefault();
			}
		}
		return opzionedetrazioneF;
	}
	
	/**
	 * The fallback is _DETRAZ_TUTTE_APPLICARE, so a profile without a stored switch applies
	 * deductions.
	 */
	public static OPZIONI_GLOBAL_DETRAZIONI getOpzioneDetrazGlobaleOrDef(Profilofiscale profilofiscale)  {
		Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI opzionedetrazioneG = Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI.getDefault();
		if (profilofiscale != null) {
			opzionedetrazioneG = profilofiscale.getOpzioneDetrazioneGlobale();
			if (opzionedetrazioneG == null) {
				opzionedetrazioneG = Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI.getDefault();
			}
		}
		return opzionedetrazioneG;
	}
	
	/**
	 * @param l  Usato per la strategia di default se il profilo non ne specifica una
	 */
	public static STRATEGIA_REDDITO_ANNUO getOpzioneRedditoPresuntoOrDef(Lavoratore l, Profilofiscale profilofiscale)  {
		Profilofiscale.STRATEGIA_REDDITO_ANNUO strategiaRedditoAnnuo = STRATEGIA_REDDITO_ANNUO.getDefault(l);
		if (profilofiscale != null) {
			strategiaRedditoAnnuo = profilofiscale.getOpzioneRedditoPresunto();
			if (strategiaRedditoAnnuo == null) {
				strategiaRedditoAnnuo = STRATEGIA_REDDITO_ANNUO.getDefault(l);
			}
		}
		return strategiaRedditoAnnuo;
	}
	
	/**
	 * Falls back to the enum's own default both for a null profile and for an unmapped code.
	 */
	public static Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE getOpzioneBonusRenziOrDef(Profilofiscale profilofiscale) {
		Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE tipoCalcoloRenzi = Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.getDefault();
		if (profilofiscale != null) {
			tipoCalcoloRenzi = profilofiscale.getOpzioneBonusRenzi();
			if (tipoCalcoloRenzi == null) {
				tipoCalcoloRenzi = Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.getDefault();
			}
		}
		return tipoCalcoloRenzi;
	}
	
	/**
	 * With a null profile the enum default is returned for any worker type; only when a profile
	 * exists without a usable code does lav matter, giving the default to subordinates and MAI to
	 * everyone else.
	 */
	public static Altro_2014.OPZIONE_CALCOLO_BONUS_2025 getOpzioneBonus2025OrDef(Lavoratore lav, Profilofiscale profilofiscale) {
		Altro_2014.OPZIONE_CALCOLO_BONUS_2025 tipoCalcoloRenzi = Altro_2014.OPZIONE_CALCOLO_BONUS_2025.getDefault();
		if (profilofiscale != null) {
			tipoCalcoloRenzi = profilofiscale.getOpzioneBonus2025();
			if (tipoCalcoloRenzi == null) {
				if (lav.isSubordinato()) {
					tipoCalcoloRenzi = Altro_2014.OPZIONE_CALCOLO_BONUS_2025.getDefault();
				} else {
					tipoCalcoloRenzi = Altro_2014.OPZIONE_CALCOLO_BONUS_2025.MAI;
				}
				
			}
		}
		return tipoCalcoloRenzi;
	}
	
	/**
	 * NESSUNA is the fallback for a null profile or an unmapped code.
	 */
	public static OPZIONI_DEDUZIONI getOpzioneDeduzioniOrDef(Profilofiscale profilofiscale) {
		Profilofiscale.OPZIONI_DEDUZIONI opzioneDeduzioni = Profilofiscale.OPZIONI_DEDUZIONI.getDefault();
		if (profilofiscale != null) {
			opzioneDeduzioni = profilofiscale.getOpzioneDeduzioni();
			if (opzioneDeduzioni == null) {
				opzioneDeduzioni = OPZIONI_DEDUZIONI.getDefault();
			}
		}
		return opzioneDeduzioni;
	}
	
	
	/**
	 * Scans entries in iteration order and returns the first key whose value matches, or null when
	 * none does. value must be non-null because equals is called on it, and the typed setters
	 * check for null before calling.
	 */
	public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
	    for (Map.Entry<T, E> entry : map.entrySet()) {
	        if (value.equals(entry.getValue())) {
	            return entry.getKey();
	        }
	    }
	    return null;
	}
	
	/**
	 * Collects every matching key; the result is an empty set when no value matches.
	 */
	public static <T, E> Set<T> getKeysByValue(Map<T, E> map, E value) {
	    Set<T> keys = new HashSet<T>();
	    for (Map.Entry<T, E> entry : map.entrySet()) {
	        if (value.equals(entry.getValue())) {
	            keys.add(entry.getKey());
	        }
	    }
	    return keys;
	}

	/**
	 * Writes the same column as setOpzioneDetrazioneGlobale, through Conversion.toShort instead of
	 * map5.
	 */
	public void setOpzionedetrazione(boolean b) {
		super.setOpzionedetrazione(Conversion.toShort(b));	
	}

	public void setOpzionealtro(boolean b) {
		super.setOpzionealtro(Conversion.toShort(b));
	}

	public void setDetrazconiugealfiglio(boolean b) {
		super.setDetrazconiugealfiglio(Conversion.toShort(b));
	}

	/**
	 * A null option clears the column; for example, INCREMENTALE is stored as 18.
	 */
	public void setOpzioneRedditoPresunto(Profilofiscale.STRATEGIA_REDDITO_ANNUO opzione) {
		Short s = null;
		if (opzione != null) {
			Integer n = Profilofiscale.getKeyByValue(Profilofiscale.map1, opzione);
			s = Conversion.toShort(n);
		}
		super.setOpzioneredditopresunto(s);

	}
 
	/**
	 * Returns null for a null worker profile, otherwise the first row found by its id.
	 */
	public static Profilofiscale get(Profilolavoratore profiloLav) {
		Profilofiscale profiloFisc = null;
		if (profiloLav != null) {
			profiloFisc = Profilofiscale.get(profiloLav.getIdprofilo());
		}
		return profiloFisc;
	}

	/**
	 * A rate is returned only for a worker marked as impatriato whose profile holds an IMPATRIATI
	 * option; for example, code 3 reads as IMPATRIATI_50 and gives 0.5. NESSUNA,
	 * AUMENTI_RETRIBUTIVI, a missing profile or an unset code all give null, because
	 * getOpzioneDeduzioni is used without a default.
	 */
	public static BigDecimal getPercentualeDeduzione(Lavoratore lav) {
		BigDecimal perc = null;		
		if (lav != null) {
			if (lav.isLavoratoreImpatriato()) {
				Profilofiscale profFisc = Profilofiscale.get(lav.getToProfilolavoratore());
				if (profFisc != null) {
					OPZIONI_DEDUZIONI opzione = profFisc.getOpzioneDeduzioni();
					if (opzione != null) {
						if (opzione.equals(OPZIONI_DEDUZIONI.IMPATRIATI_10)) { 
							perc = new BigDecimal("0.1");
						} else if (opzione.equals(OPZIONI_DEDUZIONI.IMPATRIATI_30)) {
							perc = new BigDecimal("0.3");
						} else if (opzione.equals(OPZIONI_DEDUZIONI.IMPATRIATI_50)) {
							perc = new BigDecimal("0.5");
						}  
					}
				}				
			}
		}
		return perc;
	}

	/**
	 * Reads soggettoirap through Conversion.toBoolean, passing false as the second argument.
	 */
	public boolean isSoggettoIrap() {		
		return Conversion.toBoolean(super.getSoggettoirap(), false);
	}


	
}
