/*
 * Lists the TFR_CAUSALEMCACRED codes ordered by IDCAUSALEMCACRED and shows each one as its id, a
 * dash and its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrCausalemcacred;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrCausalemcacred extends _TfrCausalemcacred implements IDataObject {

	public String toString(){
		return this.getIdcausalemcacred() + " - " + this.getDescrizione();
	}
	
    /**
     * The query result is returned directly, and each call runs a fresh query.
     */
    public static List<TfrCausalemcacred> getAll() {
        String query = "SELECT * FROM TFR_CAUSALEMCACRED ORDER BY IDCAUSALEMCACRED ";
        SQLTemplate selectQuery = new SQLTemplate(TfrCausalemcacred.class, query);
        return  CayennePoConnection.performQuery(selectQuery);
    }
}
