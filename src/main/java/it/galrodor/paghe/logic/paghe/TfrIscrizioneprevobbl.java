/*
 * Reads the code table TFR_ISCRIZIONEPREVOBBL, listing all entries ordered by IDPREVOBBL or
 * fetching one by string id through a bound parameter. P93 holds one code value for callers, and
 * nothing here uses it.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrIscrizioneprevobbl;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrIscrizioneprevobbl extends _TfrIscrizioneprevobbl implements IDataObject {
	
	public static final String P93 = "P93";

	public TfrIscrizioneprevobbl() {
		super();
	}
	
	@Override
	public String toString() {
		// Shows the code and the description separated by " - ".
		return getIdprevobbl()+ " - " + getDescrizione();
	}
	
	public static List<TfrIscrizioneprevobbl> getAll() {
		String query = "SELECT * FROM TFR_ISCRIZIONEPREVOBBL ORDER BY IDPREVOBBL";
		SQLTemplate selectQuery  = new SQLTemplate(TfrIscrizioneprevobbl.class, query);  
		List<TfrIscrizioneprevobbl> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static TfrIscrizioneprevobbl get(String idPrevObbl) {
		TfrIscrizioneprevobbl tipo = null;
		// A null id skips the query and returns null.
		if (idPrevObbl != null) {
			// the id is bound as a parameter, not concatenated into the SQL
			String query = "SELECT * FROM Tfr_Iscrizioneprevobbl WHERE IDPREVOBBL = #bind($idPrevObbl)";		
			SQLTemplate selectQuery  = new SQLTemplate(TfrIscrizioneprevobbl.class, query);  
			// The map key has to match the $idPrevObbl name in the template, or the value is not
			// bound.
			selectQuery.setParameters(Collections.singletonMap("idPrevObbl", idPrevObbl));
			List<TfrIscrizioneprevobbl> list = CayennePoConnection.performQuery(selectQuery);
			// If several rows carry the same code, getFirst picks one.
			tipo = ListUtils.getFirst(list);
		}		
		return tipo;
	}
	
	
}
