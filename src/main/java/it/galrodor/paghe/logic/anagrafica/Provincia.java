/*
 * Persistent province record with read-only lookups through CayennePoConnection. It offers the
 * full list ordered by sigla, a single province by sigla (ignoring case) or by id, and the Regione
 * the province belongs to. getAll and getProvince_old both end in getProvince, so every list
 * caller gets the same ordering.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IProvincia;
import it.galrodor.paghe.logic.anagrafica.auto._Provincia;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Provincia extends _Provincia implements IProvincia {
	
	/**
	 * isTrento compares getIdregione with this value.
	 */
	public static String ID_TRENTO = "022";
	
	private static final long serialVersionUID = 1L;
	
	public String toString(){
		// Gives "sigla - denominazione", and a missing value prints as null.
		return this.getSigla() + " - " + this.getDenominazione();
	}
	
	public static List<Provincia> getProvince_old()
	{
		List<Provincia> province = getAll();
		return province;
	}
	
	public static List<Provincia> getProvince()
	{
		final String query = "SELECT * FROM PROVINCIA ORDER BY SIGLA";
		final SQLTemplate selectQuery = new SQLTemplate(Provincia.class, query);
		@SuppressWarnings("unchecked")
		final List<Provincia> list = CayennePoConnection.performQuery(selectQuery);  
		return list;
	}
	
    public static Provincia get(String sigla){
    	Provincia result = null;
    	if(sigla != null){
    		String queryString = "SELECT * FROM PROVINCIA WHERE UPPER(SIGLA) = #bind($sigla)";
    		SQLTemplate rawSelect = new SQLTemplate(Provincia.class, queryString);
    		// Both sides are uppercased, so "ab" and "AB" find the same row; a null sigla returns
    		// null.
    		rawSelect.setParameters(Collections.singletonMap("sigla", sigla.toUpperCase()));
    		@SuppressWarnings("unchecked")
    		List<Provincia> list = CayennePoConnection.performQuery(rawSelect);
    		result = ListUtils.getFirst(list);
    	}
		return result;
    }
    
    public static Provincia getFromId(String id){
    	Provincia result = null;
    	if(id != null){
    		// The id is matched exactly as given; a null id returns null.
    		String queryString = "SELECT * FROM PROVINCIA WHERE IDPROVINCIA = #bind($id)";
    		SQLTemplate rawSelect = new SQLTemplate(Provincia.class, queryString);
    		rawSelect.setParameters(Collections.singletonMap("id", id));
    		@SuppressWarnings("unchecked")
    		List<Provincia> list = CayennePoConnection.performQuery(rawSelect);
    		result = ListUtils.getFirst(list);
    	}
		return result;
    }
    
	public static Regione toRegione(Provincia provincia) {
		// A null provincia gives null, but a provincia without a Regione throws RuntimeException
		// instead of returning null.
		Regione regione = null;
		if(provincia != null){
			regione = provincia.getToRegione();
			if(regione == null){
				throw new RuntimeException("Impossibile determinae la regione per la provincia " + provincia);
			}
		}
		return regione;
	}
	
	/**
	 * Return the abbreviation of the given province.
	 * @param provincia
	 * @return
	 */
	public static String getSigla(Provincia provincia) {
		String sigla = null;
		if(provincia != null){
			sigla = provincia.getSigla();
		}
		return sigla;
	}

	public static List<Provincia> getAll() {
		return getProvince();
	}

	public boolean isTrento() {
		// getIdregione must be non-null, otherwise this throws NullPointerException.
		return this.getIdregione().equals(ID_TRENTO);
	}
}
