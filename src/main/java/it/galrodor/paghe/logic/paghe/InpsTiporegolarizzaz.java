/*
 * Reads INPS regularisation types from INPS_TIPOREGOLARIZZAZ, either one row by id or all rows
 * sorted by id, through Cayenne SQL templates run by CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTiporegolarizzaz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTiporegolarizzaz extends _InpsTiporegolarizzaz {

    /**
     * There is no null guard here: the id goes straight into a parameter bound with the VARCHAR
     * type. The first matching row is returned through ListUtils.getFirst.
     */
    public static InpsTiporegolarizzaz get(String id) {
        InpsTiporegolarizzaz tipo_regol = null;

        String query = "SELECT * FROM INPS_TIPOREGOLARIZZAZ WHERE IDTIPOREGOLARIZZAZ = #bind($id 'VARCHAR')";
        SQLTemplate rawSelect = new SQLTemplate(InpsTiporegolarizzaz.class, query);
        rawSelect.setParameters(Collections.singletonMap("id", id));
        List<InpsTiporegolarizzaz> list = CayennePoConnection.performQuery(rawSelect);
        tipo_regol = ListUtils.getFirst(list);
        return tipo_regol;
    }

    /**
     * Renders as the description followed by the id in brackets, for example "description (id)".
     */
    public String toString() {
        String result = this.getDescrizione() + " (" + this.getIdtiporegolarizzaz() + ")";
        return result;
    }

    /**
     * Returns every row ordered by id, with no filter on expiry or anything else.
     */
    public static List<InpsTiporegolarizzaz> getAll() {
        String query = "SELECT * FROM INPS_TIPOREGOLARIZZAZ ORDER BY IDTIPOREGOLARIZZAZ";
        SQLTemplate rawSelect = new SQLTemplate(InpsTiporegolarizzaz.class, query);
        List<InpsTiporegolarizzaz> list = CayennePoConnection.performQuery(rawSelect);
        return list;
    }
}
