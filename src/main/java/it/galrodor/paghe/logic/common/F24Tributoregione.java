/*
 * Cayenne entity for F24_TRIBUTOREGIONE rows, shown as its code and description. get looks up one
 * row by code, ignoring case, and getAll loads every row. Both run raw SQLTemplate queries through
 * CayennePoConnection and return the mapped objects.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.common.logic.icommon.IF24Tributoregione;
import it.galrodor.paghe.logic.common.auto._F24Tributoregione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Tributoregione extends _F24Tributoregione implements IF24Tributoregione {

    public static final String COD_3802 = "3802";
    public static final String COD_3803 = "3803";
    public static final String COD_3796 = "3796";
    public static final String COD_3790 = "3790";
    
	@Override
	public String toString() {
        // The code comes first and the description second, with the description passed through
        // StringUtils.lowerUcFirst.
        String txt = getTributo() + " - " + StringUtils.lowerUcFirst(getDescrizione());
		return txt;
	}

	@SuppressWarnings("unchecked")
	public static F24Tributoregione get(String cod_tributo){
		F24Tributoregione tributo = null;
		// A null code skips the query, so get returns null.
		if(cod_tributo != null){
			// Both the column and the bound value are upper-cased, so a lookup for "abc" finds a
			// stored "ABC"; #bind passes the code as a parameter instead of pasting it into the
			// text.
			String query = "SELECT * FROM F24_TRIBUTOREGIONE WHERE UPPER(TRIBUTO) = #bind($tributo)";
			SQLTemplate rawSelect = new SQLTemplate(F24Tributoregione.class, query);
			rawSelect.setParameters(Collections.singletonMap("tributo", cod_tributo.toUpperCase()));
			List<F24Tributoregione> list = CayennePoConnection.performQuery(rawSelect);			
			// Only the first of the matching rows is kept.
			tributo = ListUtils.getFirst(list);
		}
		return tributo;
	}
	
	@SuppressWarnings("unchecked")
	public static List<F24Tributoregione> getAll(){
		String query = "SELECT * FROM F24_TRIBUTOREGIONE";
        SQLTemplate rawSelect = new SQLTemplate(F24Tributoregione.class, query);
        List<F24Tributoregione> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
}
