/*
 * Cayenne data object for TIPOLIMITE rows, offering lookup by key, the full ordered list, and a
 * default. getDefault delegates to getFirst, which loads the whole table through getAll and takes
 * the first entry. The default is therefore the row with the lowest key.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipolimite;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipolimite  extends _Tipolimite  implements IDataObject {

    /**
     * Declared as a short, so it widens implicitly when passed to get(int).
     */
    public static final short INPS = 1;

    @Override
    public String toString() {
    	return getDescrizione();
    }

    /**
     * Concatenates the int key into the WHERE clause and returns the first matching row through
     * ListUtils.getFirst.
     */
    public static Tipolimite get(final int idTipo) {
		String query = "SELECT * FROM TIPOLIMITE WHERE IDTIPOLIMITE = " + idTipo;
		SQLTemplate selectQuery = new SQLTemplate(Tipolimite.class, query);
		List<Tipolimite> list = CayennePoConnection.performQuery(selectQuery); 
    	return ListUtils.getFirst(list);
    }

	public static List<Tipolimite> getAll() {
		String query = "SELECT * FROM TIPOLIMITE ORDER BY IDTIPOLIMITE";
		SQLTemplate selectQuery = new SQLTemplate(Tipolimite.class, query);
		return CayennePoConnection.performQuery(selectQuery);
    }

    private static Tipolimite getFirst() {
		List<Tipolimite> list = Tipolimite.getAll();
		return ListUtils.getFirst(list);
    }
		    
	// Default object
	public static Tipolimite getDefault() {
		return getFirst();
	}

}
