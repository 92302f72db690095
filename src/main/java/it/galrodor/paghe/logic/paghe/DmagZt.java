/*
 * Reads the DMAG_ZT lookup table, either as the full list ordered by IDZT or as the single row
 * matching a Short id. toString labels a row as its id followed by its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagZt;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagZt extends _DmagZt implements IDataObject {
	
	@Override
	public String toString() {
		// Displays as "id - description", e.g. id 7 with description X gives "7 - X".
		return this.getIdzt() + " - " + getDescrizione();
	}


	public static List<DmagZt> getAll(){
		List<DmagZt> list = null;

		String query = "SELECT * FROM DMAG_ZT ORDER BY IDZT";
		SQLTemplate selectQuery = new SQLTemplate(DmagZt.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	
	public static DmagZt get(Short idzt){
		DmagZt zt = null;
		
		// The id is concatenated into the SQL text; a null idzt becomes "= null", which matches no
		// row.
		String query = "SELECT * FROM DMAG_ZT WHERE IDZT = " + idzt;
		SQLTemplate selectQuery = new SQLTemplate(DmagZt.class, query);
		List<DmagZt> list = CayennePoConnection.performQuery(selectQuery);
		zt = ListUtils.getFirst(list);
		return zt;
	}
	
}
