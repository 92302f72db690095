/*
 * Reads the other INPS insurance codes: getAll loads every INPS_ALTREASS row through a plain SQL
 * template ordered by id, and toString joins id and description for lists and combo boxes.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAltreass;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAltreass extends _InpsAltreass implements IDataObject {

	@Override
	public String toString() {
		return getIdinpsaltreass() + " - " + getDescrizione();
	}

	public static List<InpsAltreass> getAll() {
		String query = "SELECT * FROM INPS_ALTREASS ORDER BY IDINPSALTREASS";
		return CayennePoConnection.performQuery(new SQLTemplate(InpsAltreass.class, query));
	}

}
