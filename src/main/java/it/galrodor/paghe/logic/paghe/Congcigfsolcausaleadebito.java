/*
 * Reads every row of CONGCIGFSOLCAUSALEADEBITO ordered by cause id, and shows each one as its id,
 * " - " and its description, so D1 described as Z becomes "D1 - Z".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigfsolcausaleadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigfsolcausaleadebito extends _Congcigfsolcausaleadebito implements IDataObject {

	public static List<Congcigfsolcausaleadebito> getAll() {
		String query = "SELECT * FROM CONGCIGFSOLCAUSALEADEBITO ORDER BY IDCAUSALE";
		SQLTemplate selectQuery = new SQLTemplate(Congcigfsolcausaleadebito.class, query);
		List<Congcigfsolcausaleadebito> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	@Override
	public String toString() {
		return getIdcausale() + " - " + getDescrizione();
	}
}
