/*
 * Looks up the single CncePrevcomp row for a position id with a raw SQL query run through
 * CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CncePrevcomp;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CncePrevcomp extends _CncePrevcomp {

	/**
	 * Returns null when idposizione is null or nothing matches; otherwise returns the first row of
	 * the result list.
	 */
	public static CncePrevcomp get(Integer idposizione) {
		CncePrevcomp prevComp = null;
		if (idposizione != null) {
			String query = "SELECT * FROM Cnce_Prevcomp WHERE IdPosizione = " + idposizione;
			SQLTemplate rawSelect = new SQLTemplate(CncePrevcomp.class, query);
			List<CncePrevcomp>  list = CayennePoConnection.performQuery(rawSelect);
			prevComp = ListUtils.getFirst(list);
		}
		return prevComp;
	}

}
