/*
 * Looks up the pension fund row that applies to a contract detail, an INPS qualification and a
 * complementary pension form, with an optional level. The query is built as a raw SQL template and
 * only the first row of the sorted result is returned.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contrattodettagliofondo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattodettagliofondo extends _Contrattodettagliofondo {	
	
	
    /**
     * Returns a contrattodettagliofondo given iddettaglio, idinpsqualifica1, idformaprevcompl, idlivello.
     */	
	public static Contrattodettagliofondo get(Contrattodettaglio dett, InpsQualifica1 q1, Albocovip fondo, Contrattodettagliolivello liv) {
		Contrattodettagliofondo result = null;
        // All three of detail, qualification and fund are required, or null is returned without a
        // query; the level may be null.
        if (dett != null && q1 != null && fondo != null) {
        	Map<String, Object> params = new HashMap<String, Object>();
        	String query = "SELECT * FROM CONTRATTODETTAGLIOFONDO";
        	query = query + " WHERE IDCONTRATTODETTAGLIO = '"+dett.getIdcontrattodettaglio()+"'";        	
        	query = query + " AND IDINPSQUALIFICA1 = '" + q1.getIdinpsqualifica1() + "'";
        	query = query + " AND IDFORMAPREVCOMPL = '" + fondo.getIdformaprevcompl() + "'";        
        	if (liv != null) {
        		// With a level, rows for that level and rows with no level both match; without
        		// one, only rows with no level match.
        		query = query + " AND (IDLIVELLO IS NULL OR IDLIVELLO = #bind($idlivello))";
        		params.put("idlivello", liv.getIdlivello());
        	}else{
        		query = query + " AND IDLIVELLO IS NULL";
        	}
        	// Newest validity date comes first, and ties on the date are broken by level in
        	// descending order, so getFirst takes the latest applicable row.
        	query += " ORDER BY VALIDODAL DESC, IDLIVELLO DESC";
        	SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliofondo.class, query);
        	rawSelect.setParameters(params);
        	List<Contrattodettagliofondo> list = CayennePoConnection.performQuery(rawSelect);
        	result = ListUtils.getFirst(list);
        }
        return result;
    }    
      
    
}
