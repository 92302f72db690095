/*
 * Reads F24_CAUSALEINPS codes, listing them ordered by CAUSALE or finding one by code regardless
 * of case, and prints each as the code followed by its descrizione passed through
 * StringUtils.lowerUcFirst. isEntebilaterale compares this code with the id of every InpsCodconv
 * row.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.common.logic.icommon.IF24Causaleinps;
import it.galrodor.paghe.logic.common.auto._F24Causaleinps;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Causaleinps extends _F24Causaleinps implements IF24Causaleinps {

	public static final String COD_DM10 = "DM10";
	public static final String COD_CXX = "CXX";
	public static final String COD_C10 = "C10";


	@Override
	public String toString() {		
		return getCausale()+" - "+StringUtils.lowerUcFirst(getDescrizione());			
	}


	public static List<F24Causaleinps> getAll() {
		String query = "SELECT * FROM F24_CAUSALEINPS ORDER BY CAUSALE";
		SQLTemplate rawSelect = new SQLTemplate(F24Causaleinps.class, query);
		List<F24Causaleinps> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	
	/**
	 * Both the column (UPPER) and the bound parameter (toUpperCase) are upper-cased, so "dm10"
	 * matches "DM10"; a null id skips the query and returns null, and only the first row is kept.
	 */
	public static F24Causaleinps get(String id) {
		F24Causaleinps causale = null;
		if (id != null) {
			String query = "SELECT * FROM F24_CAUSALEINPS WHERE UPPER(CAUSALE) = #bind($id)";
			SQLTemplate rawSelect = new SQLTemplate(F24Causaleinps.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", id.toUpperCase()));
			List<F24Causaleinps> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				causale = list.get(0);
			}
		}
		return causale;
	}
	
	
	/**
	 * Controlla se la causale corrisponde al codice di un ente bilaterale (InpsCodconv).
	 */
	public boolean isEntebilaterale() {
		boolean b = false;
		String causale = getCausale();
		// Loads all InpsCodconv rows on every call; the loop keeps scanning after a match, which
		// leaves the result unchanged.
		List<InpsCodconv> entiNilaterali = InpsCodconv.getAll();
		for (InpsCodconv inpsCodconv : entiNilaterali) {
			if (causale.equals(inpsCodconv.getIdcodconv())) {
				b =true;
			}
		}
		return b;
	}

}
