/*
 * Loads first-level ATECO categories for a classification version. It returns either all of them
 * or those under one second-level category, given as an object or as its id. Results are always
 * sorted by description. Category ids are bound parameters, while the version number is
 * concatenated into the SQL.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._IstatAtecocategoria1;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IstatAtecocategoria1 extends _IstatAtecocategoria1 implements IDataObject {

	@Override
    public String toString() {
        return getIdcategoria1() + " - " + getDescrizione();
    }
	
	/**
	 * Returns null, not an empty list, when cat is null. Otherwise it runs the same query as
	 * getAllForId with cat's id.
	 */
	public static List<IstatAtecocategoria1> getAllForCategoria2(final IstatAtecocategoria2 cat, final int versione) {
		List<IstatAtecocategoria1> list = null;
		if(cat!=null) {
			String query = "SELECT * FROM ISTAT_ATECOCATEGORIA1";
			query += " WHERE AtecoVersione2 = " + versione;
			query += " AND IdCategoria2 = #bind($idcat2)";
	        query += " ORDER BY Descrizione";
	        final SQLTemplate selectQuery = new SQLTemplate(IstatAtecocategoria1.class, query);
	        selectQuery.setParameters(Collections.singletonMap("idcat2", cat.getIdcategoria2()));
	        list = CayennePoConnection.getDataContext().performQuery(selectQuery);
		}
        return list;
    }
    
	/**
	 * Compares versione with the AtecoVersione2 column and binds the id to IdCategoria2. A null id
	 * returns null without querying.
	 */
	public static List<IstatAtecocategoria1> getAllForId(final String idcat2, final int versione) {
		List<IstatAtecocategoria1> list = null;
		if(idcat2!=null) {
			String query = "SELECT * FROM ISTAT_ATECOCATEGORIA1";
			query += " WHERE AtecoVersione2 = " + versione;
			query += " AND IdCategoria2 = #bind($idcat2)";
	        query += " ORDER BY Descrizione";
	        final SQLTemplate selectQuery = new SQLTemplate(IstatAtecocategoria1.class, query);
	        selectQuery.setParameters(Collections.singletonMap("idcat2", idcat2));
	        list = CayennePoConnection.getDataContext().performQuery(selectQuery);
	    }
        return list;
    }
    
	/**
	 * Unlike the two lookups above, compares versione with AtecoVersione1 rather than
	 * AtecoVersione2 and has no category filter.
	 */
	public static List<IstatAtecocategoria1> getAll(final int versione) {
		List<IstatAtecocategoria1> list = null;
		String query = "SELECT * FROM ISTAT_ATECOCATEGORIA1";
		query += " WHERE AtecoVersione1 = " + versione;
        query += " ORDER BY Descrizione";
        final SQLTemplate selectQuery = new SQLTemplate(IstatAtecocategoria1.class, query);
        list = CayennePoConnection.getDataContext().performQuery(selectQuery);
        return list;
    }
    
	

}
