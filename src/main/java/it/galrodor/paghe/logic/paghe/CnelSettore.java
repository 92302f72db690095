/*
 * Reads CNEL_SETTORE rows with raw SQL: a full list ordered by id, and a lookup by id whose value
 * is bound as a parameter. toString joins the id and description for display, in the same form
 * CnelContratto uses.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnelSettore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

public class CnelSettore extends _CnelSettore implements IDataObject {

    @Override
    public String toString() {
        String result = getIdcnelsettore() + " - " + getDescrizione();
        return result;
    }

    /**
     * Returns all sectors ordered by IDCNELSETTORE, with no filter.
     */
    public static List<CnelSettore> getAll() {
        String query = "SELECT * FROM CNEL_SETTORE ORDER BY IDCNELSETTORE";
        SQLTemplate rawSelect = new SQLTemplate(CnelSettore.class, query);
        return CayennePoConnection.performQuery(rawSelect);
    }

    /**
     * Uses the commons-lang3 StringUtils.isNotEmpty, so a null or empty id returns null with no
     * query; otherwise returns the first match or null.
     */
    public static CnelSettore get(final String id) {
        CnelSettore result = null;
        if (StringUtils.isNotEmpty(id)) {
            String query = "SELECT * FROM CNEL_SETTORE WHERE IDCNELSETTORE = #bind($id)";
            SQLTemplate rawSelect = new SQLTemplate(CnelSettore.class, query);
            rawSelect.setParameters(Collections.singletonMap("id", id));
            List<CnelSettore> settList = CayennePoConnection.performQuery(rawSelect);
            result = ListUtils.getFirst(settList);
        }
        return result;
    }

}
