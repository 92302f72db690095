/*
 * Transformation rows from CO_TRASFORMAZIONE, labelled by description only, with a static loader
 * that returns the whole table through the shared connection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTrasformazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTrasformazione extends _CoTrasformazione implements IDataObject {

	@Override
	public String toString() {
		return this.getDescrizione();
	}
	
	/**
	 * Returns every row ordered by IDTRASFORMAZIONE, exactly as performQuery yields them.
	 */
	public static List<CoTrasformazione> getAll(){
		final String query = "SELECT * FROM CO_TRASFORMAZIONE ORDER BY IDTRASFORMAZIONE";
		final SQLTemplate selectQuery = new SQLTemplate(CoTrasformazione.class, query);
        List<CoTrasformazione> doList = CayennePoConnection.performQuery(selectQuery);
        
        return doList;
    }

}
