/*
 * Cayenne entity for STATOPARCELLA rows, shown as their description. get loads one state by short
 * id, and getAll loads all states with no ordering. DA_SALDARE names one of those ids.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Statoparcella;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Statoparcella extends _Statoparcella implements IDataObject {  
    
	/**
	 * Id of the state that get(DA_SALDARE) loads.
	 */
	public static final short DA_SALDARE = 1;

	public static Statoparcella get(short id){
		Statoparcella statoparcella = null;
		// The id is appended unquoted, for example IDSTATOPARCELLA = 1.
		String query = "SELECT * FROM Statoparcella WHERE IDSTATOPARCELLA  = " + id;
		SQLTemplate selectQuery = new SQLTemplate(Statoparcella.class, query);
		List<?> list = CayennePoConnection.performQuery(selectQuery);
		// A null or empty result leaves the method returning null.
		if (list != null && list.size() > 0){
			statoparcella = (Statoparcella) list.get(0);
		}
		return statoparcella;
	}
	
	@Override
	public String toString(){
		return getDescrizione();
	}

	@SuppressWarnings("unchecked")
	public static List<Statoparcella> getAll() {
		String query = "SELECT * FROM STATOPARCELLA";
		SQLTemplate selectQuery = new SQLTemplate(Statoparcella.class, query);
		List<Statoparcella> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
    
}
