/*
 * Causale rows read from CONGCIGDALTCAUS, with a loader for the whole table sorted by causale id
 * and an "id - description" label.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigdaltcaus;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigdaltcaus extends _Congcigdaltcaus implements IDataObject {
	
	/**
	 * Returns every row ordered by IDCAUSALE, unfiltered, exactly as performQuery yields them.
	 */
	public static List<Congcigdaltcaus> getAll() {
		final String query = "SELECT * FROM CONGCIGDALTCAUS ORDER BY IDCAUSALE";
		final SQLTemplate selectQuery = new SQLTemplate(Congcigdaltcaus.class, query);
		List<Congcigdaltcaus> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		return this.getIdcausale() + " - " + this.getDescrizione(); 
	}
}
