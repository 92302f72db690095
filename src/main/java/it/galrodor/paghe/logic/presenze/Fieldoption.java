/*
 * Reads, creates and clears per-Impresa import options in the FIELDOPTION table, each identified
 * by one of the integer option codes below. removeAllOptions deletes every row of an impresa
 * directly in the database. create only builds a new object registered in the data context and
 * commits nothing. get returns the first row matching both impresa and option code. Callers that
 * persist options after create have to commit the context themselves.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.presenze.auto._Fieldoption;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fieldoption extends _Fieldoption {

    /**
     * Option codes stored in the IDOPZIONE column.
     */
    public static final int SKIP_LINES = 1;
    public static final int FIELD_SEPARATOR = 2;
    public static final int SPECIAL_CHAR = 3;
    public static final int NEW_LINE = 4;
    public static final int DATE_FORMAT = 5;
    public static final int TIME_FORMAT = 6;
    public static final int STRATEGY = 7;

    public static int[] removeAllOptions(Impresa impresa) {

        Integer idimpresa = impresa.getIdimpresa();
        String query = "DELETE FROM FIELDOPTION WHERE IDIMPRESA = " + idimpresa;

        @SuppressWarnings("unchecked")
        SQLTemplate deleteQuery = new SQLTemplate(Fieldoption.class, query);
        // The DELETE runs as a generic query. The update counts of its first result are returned,
        // so the caller can see how many rows were removed.
        int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();

        return deleteCounts;
    }

    /**
     * The option code is narrowed to Short through Global.integerToShort. Only impresa and option
     * are set, with no value and no commit.
     */
    public static Fieldoption create(Impresa impresa, int option) {
        @SuppressWarnings("deprecation")
        Fieldoption fo = CayennePoConnection.getDataContext().newObject(Fieldoption.class);
        Integer idimpresa = impresa.getIdimpresa();
        fo.setIdimpresa(idimpresa);
        fo.setIdopzione(Global.integerToShort(option));
        return fo;
    }

    /**
     * Returns null when no row matches. If several rows match, the first one the query returns
     * wins.
     */
    public static Fieldoption get(Impresa impresa, int idopzione) {
        Fieldoption result = null;
        Integer idimpresa = impresa.getIdimpresa();
        String query = "SELECT * FROM FIELDOPTION WHERE IDIMPRESA =  " + idimpresa + " AND IDOPZIONE = " + idopzione;
        @SuppressWarnings("unchecked")
        SQLTemplate selectQuery = new SQLTemplate(Fieldoption.class, query);
        @SuppressWarnings("unchecked")
        List<Fieldoption> list = (List<Fieldoption>) CayennePoConnection.performQuery(selectQuery);
        if (list != null && list.size() > 0) {
            result = list.get(0);
        }
        return result;
    }

}
