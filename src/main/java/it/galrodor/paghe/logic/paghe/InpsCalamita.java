/*
 * Reads the INPS_CALAMITA codes: getAll loads every row through a plain SQL template ordered by
 * id, and toString joins id and description for display in lists and selectors.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsCalamita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsCalamita extends _InpsCalamita implements IDataObject {

	@Override
	public String toString() {
		return getIdinpscalamita() + " - " + getDescrizione();
	}

	public static List<InpsCalamita> getAll() {
		String query = "SELECT * FROM INPS_CALAMITA ORDER BY IDINPSCALAMITA";
		return CayennePoConnection.performQuery(new SQLTemplate(InpsCalamita.class, query));
	}

}
