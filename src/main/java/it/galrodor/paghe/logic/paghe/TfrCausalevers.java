/*
 * Lists the TFR_CAUSALEVERS codes ordered by IDCAUSALEVERS and shows each one as its id, a dash
 * and its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrCausalevers;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrCausalevers extends _TfrCausalevers implements IDataObject {

    public String toString() {
        return this.getIdcausalevers() + " - " + this.getDescrizione();
    }

    /**
     * A fresh query runs on every call, and the result list is returned unchanged.
     */
    public static List<TfrCausalevers> getAll() {
        String query = "SELECT * FROM TFR_CAUSALEVERS ORDER BY IDCAUSALEVERS";
        SQLTemplate selectQuery = new SQLTemplate(TfrCausalevers.class, query);
        List<TfrCausalevers> dataObjects = (List<TfrCausalevers>) CayennePoConnection.performQuery(selectQuery);
        return dataObjects;
    }
}
