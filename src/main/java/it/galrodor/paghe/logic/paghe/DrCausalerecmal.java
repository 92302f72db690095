/*
 * Reads the DR_CAUSALERECMAL lookup table. getAll lists every row ordered by id, get fetches one
 * row by a bound id, and toString renders the id and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalerecmal;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausalerecmal extends _DrCausalerecmal implements IDataObject {

	/**
	 * Causale code in the format of IDCAUSALERECMAL values, usable as the argument to get.
	 */
	public static final String S110 = "S110";
	
    @Override
    public String toString() {
        return getIdcausalerecmal() + " - " + getDescrizione();
    }

	public static List<DrCausalerecmal> getAll() {
		String query = "SELECT * FROM DR_CAUSALERECMAL ORDER BY IDCAUSALERECMAL";
    	SQLTemplate selectQuery = new SQLTemplate(DrCausalerecmal.class, query);
    	List<DrCausalerecmal> list = CayennePoConnection.performQuery(selectQuery);
    	return list;
	}

    /**
     * Binds the id as a parameter and returns the first matching row through ListUtils.getFirst.
     */
    public static DrCausalerecmal get(String idcausale) {
        DrCausalerecmal causale = null;
        String query = "SELECT * FROM DR_CAUSALERECMAL WHERE IDCAUSALERECMAL = #bind($idcausale)";
        SQLTemplate selectQuery = new SQLTemplate(DrCausalerecmal.class, query);
        selectQuery.setParameters(Collections.singletonMap("idcausale", idcausale));
        List<DrCausalerecmal> list = CayennePoConnection.performQuery(selectQuery);
        causale = ListUtils.getFirst(list);
        return causale;
    }
}
