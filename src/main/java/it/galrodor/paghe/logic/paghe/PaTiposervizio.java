/*
 * Lists every PA_TIPOSERVIZIO row through the shared Cayenne connection and labels each row as its
 * id followed by its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTiposervizio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTiposervizio extends _PaTiposervizio implements IDataObject {
    public static List<PaTiposervizio> getAll() {
        // Unordered; the database decides the row order.
        String query = "SELECT * FROM PA_TIPOSERVIZIO";
        SQLTemplate selectQuery = new SQLTemplate(PaTiposervizio.class, query);
        return CayennePoConnection.performQuery(selectQuery);
    }

    @Override
    public String toString() {
        // For example, id 1 with description X gives "1 - X".
        return getIdtiposervizio() + " - " + getDescrizione();
    }
}
