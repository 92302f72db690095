/*
 * Internship-type rows from CO_TIPOTIROCINIO, labelled "id - description", with one static loader
 * that reads the whole table through the shared connection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTipotirocinio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTipotirocinio extends _CoTipotirocinio implements IDataObject {

	@Override
	public String toString() {
		return this.getIdtipotirocinio() + " - " + this.getDescrizione();
	}

	/**
	 * Returns every row sorted by IDTIPOTIROCINIO, with no filter.
	 */
	public static List<CoTipotirocinio> getAll() {
		final String query = "SELECT * FROM CO_TIPOTIROCINIO ORDER BY IDTIPOTIROCINIO";
		final SQLTemplate selectQuery = new SQLTemplate(CoTipotirocinio.class, query);

		List<CoTipotirocinio> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
