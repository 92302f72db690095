/*
 * Lists the TFR_CAUSALEMCADEB codes ordered by IDCAUSALEMCADEB and shows each one as its id, a
 * dash and its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrCausalemcadeb;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrCausalemcadeb extends _TfrCausalemcadeb implements IDataObject {

	public String toString(){
		return this.getIdcausalemcadeb() + " - " + this.getDescrizione();
	}
	
    /**
     * The query result is returned as it is, and each call queries the database again.
     */
    public static List<TfrCausalemcadeb> getAll() {
        String query = "SELECT * FROM TFR_CAUSALEMCADEB ORDER BY IDCAUSALEMCADEB";
        SQLTemplate selectQuery = new SQLTemplate(TfrCausalemcadeb.class, query);
        return CayennePoConnection.performQuery(selectQuery);
    }
}
