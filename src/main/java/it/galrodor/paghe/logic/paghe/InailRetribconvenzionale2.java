/*
 * Holds a per-year row tied to an InailRetribconvenzionale and finds the row for a given parent
 * and year.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailRetribconvenzionale2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailRetribconvenzionale2 extends _InailRetribconvenzionale2 {

	/**
	 * Prints the parent's text plus the year; for example, parent "3 - X" with anno 5 gives "3 - X
	 * (anno 5)".
	 */
	@Override
	public String toString(){

		String result = "";
		
		InailRetribconvenzionale rc = this.getToRetribconvenzionale();
		result = rc.toString();
				
		Integer anno = this.getAnno();
		result += " (anno " + anno + ")";
		
		return result;
		
	}
	
	/**
	 * A null rc returns null with no query. The id and year are concatenated into the SQL, and the
	 * first row, if any, is taken through ListUtils.getFirst.
	 */
	public static InailRetribconvenzionale2 get(InailRetribconvenzionale rc, Integer anno) {
		
		InailRetribconvenzionale2 rc2 = null;
		
		if (rc != null) {
			
			Short id = rc.getIdretribconv();
			String query = "SELECT * FROM INAIL_RETRIBCONVENZIONALE2 WHERE IDRETRIBCONV =  " + id + " AND ANNO = " + anno + " ORDER BY IDRETRIBCONV";

			SQLTemplate rawSelect = new SQLTemplate(InailRetribconvenzionale2.class, query);
			List<InailRetribconvenzionale2> list = (List<InailRetribconvenzionale2>) CayennePoConnection.performQuery(rawSelect);

			rc2 = ListUtils.getFirst(list); 
			
		}
		
		return rc2;
		
	}


}
