/*
 * Cayenne entity for M770_STATOSOCPERIODOIMPOSTA state rows, shown as "id - description". getAll
 * loads every state ordered by IDSTATOSOC, and get loads one by id through CayennePoConnection.
 * ID_PERIODO_NORMALE names one of those ids for callers to pass to get.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._M770Statosocperiodoimposta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class M770Statosocperiodoimposta extends _M770Statosocperiodoimposta implements IDataObject {

	/**
	 * Id of the row that get(ID_PERIODO_NORMALE) loads.
	 */
	public static final int ID_PERIODO_NORMALE = 6;
	
	@Override
	public String toString(){
		return getIdstatosoc() + " - " + getDescrizione();
	}

    @SuppressWarnings("unchecked")
	public static List<M770Statosocperiodoimposta> getAll(){
    	String query = "SELECT * FROM M770_STATOSOCPERIODOIMPOSTA ORDER BY IDSTATOSOC";
        SQLTemplate selectQuery = new SQLTemplate(M770Statosocperiodoimposta.class, query);
        List<M770Statosocperiodoimposta> list = CayennePoConnection.performQuery(selectQuery);
		return list;
    }
    
    @SuppressWarnings("unchecked")
    public static M770Statosocperiodoimposta get(int id){
    	M770Statosocperiodoimposta stato = null;
    	// An id of zero or below skips the query and returns null. A positive id is quoted, for
    	// example IDSTATOSOC = '6'.
    	if(id > 0){
	    	String query = "SELECT * FROM M770_STATOSOCPERIODOIMPOSTA WHERE IDSTATOSOC = '" + id + "'";
	    	SQLTemplate selectQuery = new SQLTemplate(M770Statosocperiodoimposta.class, query);
	    	List<M770Statosocperiodoimposta> list = CayennePoConnection.performQuery(selectQuery);
			// ListUtils.getFirst keeps the first of the matching rows.
			stato = ListUtils.getFirst(list);
    	}
		return stato;    	
    	
    }
}
