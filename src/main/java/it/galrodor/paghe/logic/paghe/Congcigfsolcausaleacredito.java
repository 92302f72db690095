/*
 * Loads all rows of CONGCIGFSOLCAUSALEACREDITO ordered by their id, and prints each one as id and
 * description joined by " - ", so cause C1 described as Y shows as "C1 - Y".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigfsolcausaleacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigfsolcausaleacredito extends _Congcigfsolcausaleacredito implements IDataObject {

	public static List<Congcigfsolcausaleacredito> getAll() {
		String query = "SELECT * FROM CONGCIGFSOLCAUSALEACREDITO ORDER BY IDCAUSALE";
		SQLTemplate selectQuery = new SQLTemplate(Congcigfsolcausaleacredito.class, query);
		List<Congcigfsolcausaleacredito> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		return getIdcausale() + " - " + getDescrizione();
	}
	
}
