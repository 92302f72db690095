/*
 * Looks up one FONDOPREVVALORE row by a pair of ids, taken from an Albocovip and a
 * Contrattodettaglio, using a Cayenne SQL template with named #bind parameters.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoprevvalore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Fondoprevvalore extends _Fondoprevvalore {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns null without querying when either argument is null; otherwise it returns whatever
	 * ListUtils.getFirst picks from the matching rows.
	 */
	public static Fondoprevvalore get(Albocovip fondo, Contrattodettaglio contrDett) {
		Fondoprevvalore valore = null;
		if ((fondo!=null) && (contrDett!=null)){				
			String query = "SELECT * FROM FONDOPREVVALORE WHERE IDFORMAPREVCOMPL = #bind($idformaprevcompl) AND IDINPSCONTRATTO = #bind($idinpscontratto)";        
	        SQLTemplate rawSelect = new SQLTemplate(Fondoprevvalore.class, query);  
	        // I valori sono passati come parametri per evitare l'iniezione SQL
	        Map<String, Object> params = new HashMap<String, Object>();
	        // Both ids are bound as strings, so 15 is passed as "15".
	        params.put("idformaprevcompl", "" + fondo.getIdformaprevcompl());
	        params.put("idinpscontratto", "" + contrDett.getIdinpscontratto());
	        rawSelect.setParameters(params);
	        final List<Fondoprevvalore> list = (List<Fondoprevvalore>)CayennePoConnection.performQuery(rawSelect);		                
	        valore = ListUtils.getFirst(list);								
		}
		return valore;
	}
	
}
