/*
 * Reads the note rows of a contract detail with a raw SQL query on CONTRATTONOTA through the
 * shared Cayenne data context.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contrattonota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattonota extends _Contrattonota implements IDataObject{
	
	/**
	 * Returns null when dett is null; otherwise returns every note whose IDCONTRATTODETTAGLIO
	 * equals the detail's id.
	 */
	public static List<Contrattonota> getAll(Contrattodettaglio dett) {
		List<Contrattonota> list = null;
		if (dett != null) {
			String query = "SELECT * FROM CONTRATTONOTA WHERE IDCONTRATTODETTAGLIO = " + dett.getIdcontrattodettaglio();
			SQLTemplate rawSelect = new SQLTemplate(Contrattonota.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

}
