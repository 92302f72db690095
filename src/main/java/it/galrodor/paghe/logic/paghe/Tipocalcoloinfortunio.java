/*
 * Reads the injury calculation types: getAll loads every TIPOCALCOLOINFORTUNIO row through a plain
 * SQL template ordered by IDTIPOINFORTUNIO, and toString joins that id and the description for
 * display.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipocalcoloinfortunio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipocalcoloinfortunio extends _Tipocalcoloinfortunio implements IDataObject {

	@Override
	public String toString() {
		return getIdtipoinfortunio() + " - " + getDescrizione();
	}

	public static List<Tipocalcoloinfortunio> getAll() {
		String query = "SELECT * FROM TIPOCALCOLOINFORTUNIO ORDER BY IDTIPOINFORTUNIO";
		return CayennePoConnection.performQuery(new SQLTemplate(Tipocalcoloinfortunio.class, query));
	}

}
