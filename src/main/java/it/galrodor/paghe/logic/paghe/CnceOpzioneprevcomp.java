/*
 * Looks up the single CnceOpzioneprevcomp row for a position id with a raw SQL query run through
 * CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceOpzioneprevcomp;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceOpzioneprevcomp extends _CnceOpzioneprevcomp {

    /**
     * Returns null when idposizione is null or no row matches; when several rows match, only the
     * first in the list is returned.
     */
    public static CnceOpzioneprevcomp get(Integer idposizione) {
        CnceOpzioneprevcomp opzionePrevComp = null;
        if (idposizione != null) {
            String query = "SELECT * FROM Cnce_Opzioneprevcomp WHERE IdPosizione = " + idposizione;
            SQLTemplate rawSelect = new SQLTemplate(CnceOpzioneprevcomp.class, query);
            List<CnceOpzioneprevcomp>  list = CayennePoConnection.performQuery(rawSelect);
            opzionePrevComp = ListUtils.getFirst(list);
        }
        return opzionePrevComp;
    }

}
