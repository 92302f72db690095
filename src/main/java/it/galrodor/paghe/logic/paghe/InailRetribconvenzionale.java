/*
 * Loads INAIL_RETRIBCONVENZIONALE rows in one of two ways: all of them, or only those that have a
 * matching INAIL_RETRIBCONVENZIONALE2 row for a given year. Both are ordered by IDRETRIBCONV.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailRetribconvenzionale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailRetribconvenzionale extends _InailRetribconvenzionale implements IDataObject {

	@Override
	public String toString(){
		return this.getIdretribconv() + " - " + this.getDescrizione();
	}
	
	public static List<InailRetribconvenzionale> getAll() {
		
		List<InailRetribconvenzionale> list = null;
		String query = "SELECT * FROM INAIL_RETRIBCONVENZIONALE ORDER BY IDRETRIBCONV";
		SQLTemplate rawSelect = new SQLTemplate(InailRetribconvenzionale.class, query);
		list = (List<InailRetribconvenzionale>) CayennePoConnection.performQuery(rawSelect);

		return list;
		
	}

	/**
	 * An inner join on IDRETRIBCONV, so an id with no row for that year is left out, and an id
	 * with two rows for the year appears twice. The year is concatenated into the SQL text. A null
	 * anno yields "ANNO = null", which in SQL matches no row, so the list comes back empty.
	 */
	public static List<InailRetribconvenzionale> getList(Integer anno) {
		
		List<InailRetribconvenzionale> list = null;
		String query = "SELECT INAIL_RETRIBCONVENZIONALE.* " +
		               "FROM INAIL_RETRIBCONVENZIONALE, INAIL_RETRIBCONVENZIONALE2 " +
		               "WHERE INAIL_RETRIBCONVENZIONALE.IDRETRIBCONV = INAIL_RETRIBCONVENZIONALE2.IDRETRIBCONV " +
                       " AND ANNO = " + anno +
                       " ORDER BY INAIL_RETRIBCONVENZIONALE.IDRETRIBCONV";
		SQLTemplate rawSelect = new SQLTemplate(InailRetribconvenzionale.class, query);
		list = (List<InailRetribconvenzionale>) CayennePoConnection.performQuery(rawSelect);

		return list;
		
	}

	

}
