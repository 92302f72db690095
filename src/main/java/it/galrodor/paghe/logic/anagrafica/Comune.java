/*
 * Municipality entity with static lookups by cadastral code, id, name and province. Each lookup
 * runs an SQLTemplate through CayennePoConnection and keeps the first row returned. Null-tolerant
 * helpers walk from comune to provincia to regione. The helpers differ on a miss: null, "" ("n.d."
 * for idToDescrizione, "-1" for codCatastaleToId), or an exception in toProvincia.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.paghe.logic.anagrafica.auto._Comune;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Comune extends _Comune implements IComune {

	/**
	 * Returned by codCatastaleToId when no municipality matches the code, so callers always get a
	 * non-null id string from it.
	 */
	private static final String ID_NON_DEFINITO = "-1";

	@Override
	public String getCodcatastale() { 
		return super.getCodcatastale(); 
	}	
	
	@Override
	public String toString(){
		String str = this.getDenominazione();  	
		String codCat = this.getCodcatastale();
		// The code is appended only when it is non-empty; "Alfa" with code "A001" gives "Alfa -
		// A001", and with no code gives just "Alfa".
		if (StringUtils.isNotEmpty(codCat)) {
			str = str + " - " + codCat;
		}	
		return str;
	}
	
	public static String getCodCatastale(Comune comune) {
		// Returns "" rather than null for a null comune or a missing code, so the result can be
		// concatenated directly.
		String result = "";
		if (comune != null && comune.getCodcatastale() != null) {
			result = comune.getCodcatastale();
		}
		return result;
	}
	
	/**
	 * Converte il codice catastale (A001, A002, A003, etc...) nel codice istat (38002).
	 * 
	 * @param codcatastale
	 * @return
	 */
	public static String fromCodCatastaleToIstat(String codcatastale) {
		String id = null;
		Comune comune = getFromCodCatastale(codcatastale);
		// Returns null on no match, unlike codCatastaleToId, which returns "-1" for the same miss.
		if (comune != null) {
			id = comune.getIdcomune();
		}
		return id;
	}
		
	public Regione getRegione(){
		Regione regione = null;
		Provincia provincia = this.getToProvincia();
		// A comune without a province gives null here rather than the exception that getProvincia
		// throws.
		if (provincia != null) {
			regione = provincia.getToRegione();
		}
		return regione;
	}
	
	public static Comune getFromCodCatastale(String codcatastale) {
		
		Comune comune = null;
		
		// The code is bound as a parameter through #bind. Unlike getFromId and
		// getFromDenominazione, this lookup has no null check first.
		String query = "SELECT * FROM COMUNE WHERE CODCATASTALE = #bind($codcatastale)";
		SQLTemplate selectQuery = new SQLTemplate(Comune.class, query);		
		selectQuery.setParameters(Collections.singletonMap("codcatastale", codcatastale));
		List<Comune> list = CayennePoConnection.performQuery(selectQuery);
		// With several rows for the same code, only the first is kept; the query has no ORDER BY,
		// so it does not fix which row that is.
		if (list != null && list.size() > 0){
			comune = list.get(0);
		} 
		return comune;
	}
	
	public static Comune getFromId(String idcomune) {
	
		Comune comune = null;
		if (idcomune != null) {
			String query = "SELECT * FROM COMUNE WHERE IDCOMUNE = #bind($idcomune)"; 
			SQLTemplate selectQuery = new SQLTemplate(Comune.class, query);
			selectQuery.setParameters(Collections.singletonMap("idcomune", idcomune));
			List<Comune> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0){
				comune = list.get(0);
			} 
		}
		return comune;
	}
	
	public static Comune getFromDenominazione(String denominazione) {
		Comune comune = null;
		if (denominazione != null) {
			String query = "SELECT * FROM COMUNE WHERE DENOMINAZIONE = #bind($denominazione)"; 
			SQLTemplate selectQuery = new SQLTemplate(Comune.class, query);
			selectQuery.setParameters(Collections.singletonMap("denominazione", denominazione));
			List<Comune> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0){
				comune = list.get(0);
			} 
		}
		return comune;
	}
	
	public static List<Comune> getAllForF24() {
		List<Comune> list = null;
		// Sorted by cadastral code, whereas getAll sorts by name.
		String query = "SELECT * FROM COMUNE ORDER BY CODCATASTALE";
		SQLTemplate selectQuery = new SQLTemplate(Comune.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static Provincia toProvincia(Comune comune) {
		Provincia provincia = null;
		// A null comune yields null. A non-null comune without a province throws RuntimeException.
		if (comune != null) {
			provincia = comune.getToProvincia();
			if (provincia == null) {
				throw new RuntimeException("Impossibile determinae la provincia per il comune " + comune);
			}
		}
		return provincia;
	}
	
	public Provincia getProvincia() {
		return toProvincia(this);
	}
		
	public static String toIdComune(Indirizzo indirizzo) {

		String idcomune = null;

		// Gives null when Indirizzo.toComune gives null.
		Comune comune = Indirizzo.toComune(indirizzo);
		if (comune != null) {
			idcomune = comune.getIdcomune();
		}

		return idcomune;
	
	}
	
	public static String codCatastaleToId(String codcatastale) {
		
		String idcomune = Comune.ID_NON_DEFINITO;
		
		Comune comune = getFromCodCatastale(codcatastale);
		if (comune != null) {
			idcomune = comune.getIdcomune();
		}
		
		return idcomune;
	}

	public static String getDenominazione(Comune comune) {
		String denom = null;
		if (comune != null) {
			denom = comune.getDenominazione();
		}
		return denom;
	}
	
	public static String idToDescrizione(String idcomune) {
		// Kept when the id is null or matches no row.
		String comune_nome = "n.d."; // idcomune sbagliato, o comune non inserito/definito
		if (idcomune != null) {
			Comune c = getFromId(idcomune);
			if (c != null) {
				comune_nome = c.getDenominazione();
			}
		}
		return comune_nome;
	}
	
	public static Regione toRegione(Comune comune) {
		
		Regione regione = null;
		
		// Same walk as the instance getRegione, but it also accepts a null comune.
		if (comune != null) {
			Provincia provincia = comune.getToProvincia();
			if (provincia != null) {
				regione = provincia.getToRegione();
			}
		}
		return regione;
	}
	
	/**
	 * Ottiene la regione del comune con ID specificato.
	 * @param idcomune un comune valido.
	 * @return null se l'id del comune è sbagliato
	 */
	public static Regione toRegione(String idcomune) {
		Regione regione = null;
		// getFromId returns null for a null or unknown id, and toRegione(null) returns null, so
		// both cases end in null.
		Comune comune = Comune.getFromId(idcomune);
		regione = Comune.toRegione(comune);
		return regione;
	}
	
	public static boolean equals(Comune c1, Comune c2) {
		boolean b = false;
		// Two nulls count as equal and exactly one null as unequal. Otherwise the idcomune values
		// are compared, which requires c1 to have a non-null id.
		if (c1 != null && c2 != null) {
			if (c1.getIdcomune().equals(c2.getIdcomune())) {
				b = true;
			}
		} else if (c1 == null && c2 == null) {
			b = true;
		}
		return b;
	}
	
	public static String getToCsv(List<Comune> comuni) {
		String csv = null;
		// A null list gives null and an empty list gives "". For example, codes A001 and A002 give
		// "'A001', 'A002'".
		if (comuni != null) {
			csv = "";
			for (Comune comune : comuni) {
				String cod_cat = comune.getCodcatastale();
				if (csv.length() > 0) {
					csv = csv + ", '" + cod_cat + "'";
				} else {
					csv = "'" + cod_cat + "'";
				}
			}
		}
		return csv;
	}
	
	/**
	 * Ordered by name
	 * @param prov
	 * @return
	 */
	public static List<Comune> getAllByProvincia(Provincia prov) {
		List<Comune> comuni = null;
		if (prov != null) {
			// The province id is written into the SQL inside quotes. A null province skips the
			// query and returns null.
			String query = "SELECT * FROM COMUNE WHERE IDPROVINCIA = '" + prov.getIdprovincia() + "' ORDER BY DENOMINAZIONE";
			SQLTemplate selectQuery = new SQLTemplate(Comune.class, query);
			comuni = CayennePoConnection.performQuery(selectQuery);
		}
		return comuni;
	}

	public static List<Comune> getAll() {
		// Sorted by name, unlike getAllForF24.
		String query = "SELECT * FROM COMUNE ORDER BY DENOMINAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(Comune.class, query);
		List<Comune> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}


}
