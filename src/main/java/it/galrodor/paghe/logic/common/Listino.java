/*
 * Cayenne entity for LISTINO price lists, shown as their description. getAll loads all lists
 * ordered by IDLISTINO, and get loads one list by id. delete removes a list from the shared
 * CayennePoConnection data context and then commits at once, so the removal is written right away.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Listino;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Listino extends _Listino implements IDataObject {

	@SuppressWarnings("unchecked")
	public static List<Listino> getAll(){
		String query = "SELECT * FROM LISTINO ORDER BY IDLISTINO";
		SQLTemplate selectQuery = new SQLTemplate(Listino.class, query);
        List<Listino> list = CayennePoConnection.performQuery(selectQuery);
        return list;
	}
	
	public static void delete(Listino listino) {
		if(listino.canDelete()){
			// deleteObject only registers the deletion in the shared context; the following
			// myCommit call is what carries it through, so dropping it would leave the row in
			// place.
			CayennePoConnection.getDataContext().deleteObject(listino);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		boolean ret = true;
		return ret;
	}

	@SuppressWarnings("unchecked")
	public static Listino get(int id){
    	Listino listino = null;
    	// The id is appended as a bare number, for example IDLISTINO = 4.
    	String query = "SELECT * FROM LISTINO WHERE IDLISTINO = " + id;	
		SQLTemplate selectQuery = new SQLTemplate(Listino.class, query);
		final List<Listino> list = CayennePoConnection.performQuery(selectQuery);
		// No match gives null; if several rows match, the first is used.
		if (list != null && list.size() > 0) {
			listino = list.get(0);
		}
    	return listino;
    }
	
	@Override
	public String toString() {
		return getDescrizione();
	}

}
