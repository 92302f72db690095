/*
 * Reads the TFR_CAUSALEREC codes ordered by IDCAUSALEREC. Unlike most of the similar lookups,
 * toString shows only the description, without the id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrCausalerec;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrCausalerec extends _TfrCausalerec implements IDataObject {

	public String toString(){
		String result = this.getDescrizione();
		return result;
    }

    /**
     * Each call runs the query again and returns the rows in id order.
     */
    public static List<TfrCausalerec> getAll() {
        String query = "SELECT * FROM TFR_CAUSALEREC ORDER BY IDCAUSALEREC ";
        SQLTemplate selectQuery = new SQLTemplate(TfrCausalerec.class, query);
        List<TfrCausalerec> list = (List<TfrCausalerec>) CayennePoConnection.performQuery(selectQuery);
        return list;
    }
}
