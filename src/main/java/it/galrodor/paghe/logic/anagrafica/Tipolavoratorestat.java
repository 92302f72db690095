/*
 * Lookup of statistical worker types keyed by strings such as "NR00" and "NFOR" rather than
 * numbers. toString joins key and description, e.g. "NFOR - " plus its description. get resolves
 * one entry by primary key, getNfor is a shortcut for the "NFOR" entry, and getAll lists every row
 * ordered by key.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipolavoratorestat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

/**
 * The persistent class for the TIPOLAVORATORESTAT database table.
 * 
 */
public class Tipolavoratorestat extends _Tipolavoratorestat implements IDataObject {
	
	public static final String ID_LAVORATORE_NON_RETRIBUITO = "NR00";
	public static final String ID_LAVORATORE_NON_IN_FORZA = "NFOR";	

	public Tipolavoratorestat() {
		super();
	}
	
	@Override
	public String toString() {
		String result = null;
		result = getIdtipolavoratorestat() + " - " + getDescrizione();
		return result;
	}
	
	/**
	 * ritorna il lavoratore non in forza
	 * @return
	 */
	public static Tipolavoratorestat getNfor(){
		return  get(ID_LAVORATORE_NON_IN_FORZA);
	}
	
	public static Tipolavoratorestat get(String id){
		Tipolavoratorestat tipo = null;
		// Uses the commons-lang3 StringUtils: a null or empty id returns null without any lookup.
		if (StringUtils.isNotEmpty(id)){
			tipo = (Tipolavoratorestat) Cayenne.objectForPK( CayennePoConnection.getDataContext(), "Tipolavoratorestat", id );
		}
		return tipo;
	}
	
	public static List<Tipolavoratorestat> getAll(){
		String query = "SELECT * FROM TIPOLAVORATORESTAT ORDER BY IDTIPOLAVORATORESTAT"; 
		SQLTemplate selectQuery = new SQLTemplate(Tipolavoratorestat.class, query);
		List<Tipolavoratorestat> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}	
	

}
