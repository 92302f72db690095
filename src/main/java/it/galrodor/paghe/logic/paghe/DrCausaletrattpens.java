/*
 * Loads every row of DR_CAUSALETRATTPENS, the causali for withheld one-off amounts, ordered by id,
 * through a raw SQL template run by CayennePoConnection, and renders each one as "id -
 * description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausaletrattpens;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Causale importi trattenuti somme una tantum
 */
public class DrCausaletrattpens extends _DrCausaletrattpens implements IDataObject {

	@Override
	public String toString() {
		return getIdcausaletrattpens() + " - " + getDescrizione();
	}

	public static List<DrCausaletrattpens> getAll() {
		// No filter is applied, so the whole table is returned on every call.
		String query = "SELECT * FROM " + "DR_CAUSALETRATTPENS" + " ORDER BY IDCAUSALETRATTPENS";
		SQLTemplate selectQuery = new SQLTemplate(DrCausaletrattpens.class, query);
		@SuppressWarnings("unchecked")
		List<DrCausaletrattpens> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
