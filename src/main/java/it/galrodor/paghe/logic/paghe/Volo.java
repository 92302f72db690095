/*
 * Entity linked to a Datoretributivo by its IDDATORETRIBUTIVO column. get looks up the row for one
 * owner with a raw SQL select.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Volo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Volo extends _Volo{

	@Override
	public String toString() {		
		return "Volo per Datoretributivo cod. " + getIddatoretributivo();
	}

	/**
	 * Returns null for a null owner. When several rows match, ListUtils.getFirst picks the first
	 * one returned.
	 */
	public static Volo get(Datoretributivo datoRetrib){
		Volo volo = null;
		if(datoRetrib!=null){			
			String query = "SELECT * FROM VOLO WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();			
	  		SQLTemplate selectQuery = new SQLTemplate(Volo.class, query);	  		
	  		List<Volo> list = CayennePoConnection.performQuery(selectQuery);
	  		volo = ListUtils.getFirst(list);
		}
		return volo;
	}
	
	
}
