/*
 * Cayenne entity for PARCELLA rows. getParcelle loads all of them ordered by IDPARCELLA, get loads
 * one by id, and delete removes an object from the shared CayennePoConnection context and commits
 * immediately. The items of a parcel are read through Parcellaelemento.getByParcella.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Parcella;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Parcella extends _Parcella implements IDataObject {

	@SuppressWarnings("unchecked")
	public static List<Parcella> getParcelle(){
		String query = "SELECT * FROM PARCELLA ORDER BY IDPARCELLA";
		SQLTemplate selectQuery = new SQLTemplate(Parcella.class, query);
        List<Parcella> list = CayennePoConnection.performQuery(selectQuery);
        return list;
	}
	
	public static void delete(Parcella parcella) {
		if(parcella.canDelete()){
			// The context only marks the object as deleted; myCommit then writes the deletion.
			CayennePoConnection.getDataContext().deleteObject(parcella);
			CayennePoConnection.myCommit(0);
		}
	}
	
	public boolean canDelete() {		
		boolean ret = true;
		return ret;
	}

	@SuppressWarnings("unchecked")
	public static Parcella get(int id){
		Parcella parcella = null;
    	// The id is appended as a bare number, for example IDPARCELLA = 9.
    	String query = "SELECT * FROM PARCELLA WHERE IDPARCELLA = " + id;
    	SQLTemplate selectQuery = new SQLTemplate(Parcella.class, query);
    	final List<Parcella> list = CayennePoConnection.performQuery(selectQuery);
		// No match yields null; otherwise the first row is returned.
		if (list != null && list.size() > 0) {
			parcella = list.get(0);
		}
    	return parcella;
    }
	
}
