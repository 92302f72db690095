/*
 * Reads the code table TFR_ISCRIZIONEPREVCOMPL, listing all entries ordered by code or fetching
 * one by its string id through a bound parameter. NO, S1 and S2 are code values, and
 * isIscrittoPrevCompl is true only for S1 and S2.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrIscrizioneprevcompl;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrIscrizioneprevcompl extends _TfrIscrizioneprevcompl implements IDataObject {
	
	public static final String NO = "NO";
	public static final String S2 = "S2";
	public static final String S1 = "S1";

	public TfrIscrizioneprevcompl() {
		super();
	}
	
	public boolean isIscrittoPrevCompl() {
		boolean b = false;		
		String id = getIdprevcompl();
		// getIdprevcompl must be non-null, since equals is called on it; "S1" or "S2" gives true,
		// and "NO" or any other code gives false.
		if (id.equals(S1) == true) {
			b = true;
		} else if (id.equals(S2) == true) {
			b = true;
		}		
		return b;
	}
	
	@Override
	public String toString() {
		return getIdprevcompl()+ " - " + getDescrizione();
	}
	

	/**
	 * There is no filter, and the rows come back sorted by IDPREVCOMPL.
	 */
	public static List<TfrIscrizioneprevcompl> getAll() {
		String query = "SELECT * FROM TFR_ISCRIZIONEPREVCOMPL ORDER BY IDPREVCOMPL";
		SQLTemplate selectQuery  = new SQLTemplate(TfrIscrizioneprevcompl.class, query);  
		List<TfrIscrizioneprevcompl> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static TfrIscrizioneprevcompl get(String idPrevCompl) {
		TfrIscrizioneprevcompl tipo = null;
		// A null id skips the query and returns null.
		if (idPrevCompl != null) {
			// the id is bound as a parameter, not concatenated into the SQL
			String query = "SELECT * FROM Tfr_Iscrizioneprevcompl WHERE IDPREVCOMPL = #bind($idPrevCompl)";		
			SQLTemplate selectQuery  = new SQLTemplate(TfrIscrizioneprevcompl.class, query);  
			// The map key has to match the $idPrevCompl name in the template, or the value is not
			// bound.
			selectQuery.setParameters(Collections.singletonMap("idPrevCompl", idPrevCompl));
			List<TfrIscrizioneprevcompl> list = CayennePoConnection.performQuery(selectQuery);
			tipo = ListUtils.getFirst(list);
		}		
		return tipo;
	}	
	
	
}
