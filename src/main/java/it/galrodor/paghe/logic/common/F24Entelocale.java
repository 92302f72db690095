/*
 * Loads all F24_ENTELOCALE rows for display, each shown by its descrizione, and implements
 * IDataObject.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Entelocale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Entelocale extends _F24Entelocale implements IDataObject {

	@Override
	public String toString() {
		return getDescrizione();
	}

	public static List<F24Entelocale> getAll() {
		String query = "SELECT * FROM F24_ENTELOCALE";
		SQLTemplate rawSelect = new SQLTemplate(F24Entelocale.class, query);
		// The untyped list from performQuery is returned as List<F24Entelocale> unchecked; the
		// template's root class makes the rows F24Entelocale objects.
		List list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	
}
