/*
 * Holiday types from TIPOFESTIVITA, with static lookups and id-only equality helpers. get loads
 * one type by id, and getAll returns the rows not flagged NASCOSTO = 1. getAllDiLegge and
 * getAllNonDiLegge split the rows by the DILEGGE flag. Both equals overloads compare only
 * idtipofestivita and return false whenever an argument or an id is null.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipofestivita extends _Tipofestivita implements IDataObject{
	
    /**
     * Integer codes of holiday types. equals(int, Tipofestivita) lets callers test a row against
     * one of them, e.g. equals(PATRONO, t).
     */
    public static final int PATRONO = 100;
    public static final int DILEGGE = 1;
    public static final int ALTRE_DA_CONTRATTO = 50;
    public static final int ALTRE_SOPPRESSE = 40;
    public static final int F411 = 41;

    public String toString() {
        return super.getDescrizione();
    }

    /**
     * Ottiene un'istanza di questa classe mappata sul DB.
     *
     * @param idTipo L'id che identifica questa istanza.
     * @return L'istanza scelta.
     */
    public static Tipofestivita get(int idTipo) {
          // idTipo is concatenated into the query. The result is whatever ListUtils.getFirst takes
          // from the returned list.
          String query = "SELECT * FROM TIPOFESTIVITA WHERE IDTIPOFESTIVITA = " + idTipo;
          @SuppressWarnings("unchecked")
          SQLTemplate rawSelect = new SQLTemplate(Tipofestivita.class, query);
          @SuppressWarnings("unchecked")
		  List<Tipofestivita> list = (List<Tipofestivita>) CayennePoConnection.performQuery(rawSelect);
          return ListUtils.getFirst(list);
    }
    
    /**
     * Ottiene tutte le feste (nascoste escluse).
     */                
    public static List<Tipofestivita> getAll() {
          // Under SQL rules a NULL in NASCOSTO fails the <> 1 test as well, so such rows are also
          // left out.
          String query = "SELECT * FROM TIPOFESTIVITA WHERE NASCOSTO <> 1";
          @SuppressWarnings("unchecked")
          SQLTemplate rawSelect = new SQLTemplate(Tipofestivita.class, query);
          @SuppressWarnings("unchecked")
		  List<Tipofestivita> list = ((List<Tipofestivita>) CayennePoConnection.performQuery(rawSelect));
          return list;
    }
    
    /**
     * Ottiene tutte le feste nazionali.
     */                
    public static List<Tipofestivita> getAllDiLegge() {
          String query = "SELECT * FROM TIPOFESTIVITA WHERE DILEGGE = 1";
          @SuppressWarnings("unchecked")
          SQLTemplate rawSelect = new SQLTemplate(Tipofestivita.class, query);
          @SuppressWarnings("unchecked")
		  List<Tipofestivita> list = ((List<Tipofestivita>) CayennePoConnection.performQuery(rawSelect));
          return list;
    }
    
    /**
     * Ottiene tutte le feste non nazionali.
     */                  
    public static List<Tipofestivita> getAllNonDiLegge() {
          // Rows whose DILEGGE is NULL or a value other than 0 and 1 appear neither here nor in
          // getAllDiLegge.
          String query = "SELECT * FROM TIPOFESTIVITA WHERE DILEGGE = 0";
          @SuppressWarnings("unchecked")
          SQLTemplate rawSelect = new SQLTemplate(Tipofestivita.class, query);
          @SuppressWarnings("unchecked")
		  List<Tipofestivita> list = ((List<Tipofestivita>) CayennePoConnection.performQuery(rawSelect));
          return list;
    }
    
    /**
     * Uguaglianza solo sull'id.
     */
    public static boolean equals(int id1, Tipofestivita tipoFest){
    	boolean b = false; // tipoFest puo' essere null
    	if(tipoFest != null){
        	Short id2 = tipoFest.getIdtipofestivita();
        	if(id2 != null){
        		// The Short id is widened with MathUtils.short2Int before comparing. For example,
        		// id1 = 100 matches a row whose id is 100, the PATRONO code.
        		int id3 = MathUtils.short2Int(id2);
        		if(id3 == id1){
        			b = true;
        		}
        	}    		
    	}
    	return b;
    }
    
    /**
     * Uguaglianza solo sull'id.
     */
    public static boolean equals(Tipofestivita tipoFest1, Tipofestivita tipoFest2){
    	boolean b = false; // entrambi possono essere null
    	if(tipoFest1 != null && tipoFest2 != null){
        	Short id1 = tipoFest1.getIdtipofestivita(); 
        	Short id2 = tipoFest2.getIdtipofestivita();
        	if(id1 != null && id2 != null){
        		// Short.equals compares values rather than references, so two distinct Short
        		// objects holding the same id match. Two null ids still give false.
        		if(id1.equals(id2)){
        			b = true;
        		}
        	}    		
    	}
    	return b;
    }
    
}
