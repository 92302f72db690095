/*
 * Loads CO_TIPOCOMUNICAZIONE entities ordered by id; their text form is the description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTipocomunicazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTipocomunicazione extends _CoTipocomunicazione  implements IDataObject {

	public static final int COMUNICAZ_OBBLIGATORIA = 1;
	
	@Override
	public String toString() {
		return getDescrizione();
	}
	
	/**
	 * Returns every row with no filter, in IDTIPOCOMUNICAZIONE order.
	 */
	public static List<CoTipocomunicazione> getAll() {
		String query = "SELECT * FROM CO_TIPOCOMUNICAZIONE ORDER BY IDTIPOCOMUNICAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(CoTipocomunicazione.class, query);
		List<CoTipocomunicazione> doList = CayennePoConnection.performQuery(selectQuery);
		return doList;
	}

}
