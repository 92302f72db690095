/*
 * Finds a CnceTipoaltrocontributo row by its string id through a parameterised raw SQL query.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceTipoaltrocontributo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceTipoaltrocontributo extends _CnceTipoaltrocontributo {
	
    /**
     * The id is passed as a #bind parameter rather than spliced into the SQL text, so Cayenne
     * sends it as a bound value; a null id or no match yields null.
     */
    public static CnceTipoaltrocontributo get(String idaltrocontributo) {
        CnceTipoaltrocontributo prevComp = null;
		if (idaltrocontributo != null) {
		    String query = "SELECT * FROM Cnce_Tipoaltrocontributo WHERE IdAltroContributo = #bind($id)";
		    SQLTemplate rawSelect = new SQLTemplate(CnceTipoaltrocontributo.class, query);
		    rawSelect.setParameters(Collections.singletonMap("id", idaltrocontributo));
		    List<CnceTipoaltrocontributo>  list = CayennePoConnection.performQuery(rawSelect);
		    prevComp = ListUtils.getFirst(list);
		}
		return prevComp;
    }

}
