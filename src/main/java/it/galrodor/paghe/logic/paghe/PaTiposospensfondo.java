/*
 * Lists every PA_TIPOSOSPENSFONDO row through the shared Cayenne connection and shows each row by
 * its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTiposospensfondo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTiposospensfondo extends _PaTiposospensfondo {
    public static List<PaTiposospensfondo> getAll() {
        // There is no ORDER BY, so the order is whatever the database returns.
        String query = "SELECT * FROM PA_TIPOSOSPENSFONDO";
        SQLTemplate selectQuery = new SQLTemplate(PaTiposospensfondo.class, query);
        List<PaTiposospensfondo> list = CayennePoConnection.performQuery(selectQuery);
        return list;
    }

    @Override
    public String toString() {
        // A null description makes toString return null.
        String result = this.getDescrizione();
        return result;
    }
}
