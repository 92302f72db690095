/*
 * Read-only lookup of the revocation codes for the interprofessional fund, returned sorted by code
 * for use as a selection list.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaFondointerrevoca;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaFondointerrevoca extends _DaFondointerrevoca implements IDataObject {

	@Override
	public String toString() {
		// Example: code 3 with description "X" gives "3 - X".
		return this.getIdfondointerrevoca() + " - " + this.getDescrizione();
	}

	public static List<DaFondointerrevoca> getAll() {
		// The ORDER BY keeps the list in code order, which is the order callers show.
		String query = "SELECT * FROM Da_Fondointerrevoca ORDER BY IDFONDOINTERREVOCA";
		SQLTemplate selectQuery = new SQLTemplate(DaFondointerrevoca.class, query);
		List<DaFondointerrevoca> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
}
