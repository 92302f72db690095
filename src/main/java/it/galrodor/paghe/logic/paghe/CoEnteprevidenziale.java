/*
 * Reads the CO_ENTEPREVIDENZIALE lookup table by id, by description or as a whole, and tells
 * whether an entity carries the ID_INPS id. Both isInps variants compare the entity's id with that
 * constant.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoEnteprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoEnteprevidenziale extends _CoEnteprevidenziale implements IDataObject {
	
	/**
	 * Id values held in IDENTEPREVIDENZIALE; in this class only ID_INPS is used, by isInps and
	 * getInpsElem.
	 */
	public static final int ID_INPS = 1;
	public static final int ID_INPDAP = 3;
	public static final int ID_ENPALS = 5;
	public static final int ID_INPGI = 18;

	@Override
	public String toString() {
		String result = this.getIdenteprevidenziale() + " - " + this.getDescrizione();
		return result;
	}

	@SuppressWarnings("unchecked")
	public static List<CoEnteprevidenziale> getAll() {
		String query = "SELECT * FROM CO_ENTEPREVIDENZIALE ORDER BY IDENTEPREVIDENZIALE";
		SQLTemplate selectQuery = new SQLTemplate(CoEnteprevidenziale.class, query);
		List<CoEnteprevidenziale> list = CayennePoConnection.performQuery(selectQuery); 
		return list;
	}
	
	/**
	 * The id is concatenated into the SQL; null returns null without a query, and no match gives
	 * null.
	 */
	public static CoEnteprevidenziale get(Short idente) {
		CoEnteprevidenziale ente = null;
		if (idente != null) {
			String query = "SELECT * FROM CO_ENTEPREVIDENZIALE WHERE IDENTEPREVIDENZIALE = " + idente;
	    	SQLTemplate selectQuery = new SQLTemplate(CoEnteprevidenziale.class, query);
	    	@SuppressWarnings("unchecked")
			List<CoEnteprevidenziale> list = CayennePoConnection.performQuery(selectQuery); 
			ente = ListUtils.getFirst(list); 		
		}
		return ente;		
	}

	/**
	 * Static form that also accepts a null entity, answering false.
	 */
	public static boolean isInps(CoEnteprevidenziale ente) {
		
		boolean result = false;
		
		if (ente != null) {
			Short s = ente.getIdenteprevidenziale(); 
			// The Short is unboxed to int for the comparison, so the values compare numerically.
			if (s != null && s == CoEnteprevidenziale.ID_INPS) {
				result = true;
			}
		}
		
		return result; 
	}

	/**
	 * Converts the int constant to Short for get; returns null if that row is not in the table.
	 */
	public static CoEnteprevidenziale getInpsElem() {
		CoEnteprevidenziale co_elem = CoEnteprevidenziale.get(Conversion.toShort(CoEnteprevidenziale.ID_INPS));
		return co_elem;
	}
	
	public boolean isInps() {
		
		boolean result = false;

		Short s = this.getIdenteprevidenziale(); 
		if (s != null && s == CoEnteprevidenziale.ID_INPS) {
			result = true;
		}
		
		return result; 		
				
	}

	/**
	 * The match is exact but case-insensitive, since LOWER is applied to both sides; if several
	 * rows match, the first is returned.
	 */
	public static CoEnteprevidenziale get(String desc) {
		CoEnteprevidenziale ente = null;
		if (desc != null) {
			String query = "SELECT * FROM CO_ENTEPREVIDENZIALE WHERE LOWER(DESCRIZIONE) = LOWER(#bind($desc))";
	    	SQLTemplate selectQuery = new SQLTemplate(CoEnteprevidenziale.class, query);
	    	selectQuery.setParameters(Collections.singletonMap("desc", desc));
	    	@SuppressWarnings("unchecked")
			List<CoEnteprevidenziale> list = CayennePoConnection.performQuery(selectQuery); 
			ente = ListUtils.getFirst(list); 		
		}
		return ente;		
	}
	
}
