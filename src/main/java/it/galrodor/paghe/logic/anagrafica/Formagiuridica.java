/*
 * Lists Formagiuridica rows, either all or only those of one IDCATEGORIA, both sorted by
 * DESCRIZIONE. toString shows the description, so instances can be displayed directly, and
 * isSocietaCooperativa answers false for every instance.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Formagiuridica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Formagiuridica extends _Formagiuridica implements IDataObject {
	
	@Override
	public String toString() {
		String result = "";
		result = getDescrizione();
		return result;
	}
	
    public static List<Formagiuridica> getAll() {
    	String query = "SELECT * FROM FORMAGIURIDICA ORDER BY DESCRIZIONE";
    	SQLTemplate selectQuery = new SQLTemplate(Formagiuridica.class, query);                                                    
    	return CayennePoConnection.getDataContext().performQuery(selectQuery);
    }	
        
    /**
     * The id is matched against IDCATEGORIA, e.g. 13 returns only forms whose IDCATEGORIA is 13,
     * in description order; an id with no rows gives an empty result.
     */
    public static List<Formagiuridica> getAllByIdCategoria(int id_categoria) {  
    	List<Formagiuridica> forme = null;
    	String query = "SELECT * FROM FORMAGIURIDICA WHERE IDCATEGORIA = " + id_categoria + " ORDER BY DESCRIZIONE";                                                                                                      
    	SQLTemplate selectQuery = new SQLTemplate(Formagiuridica.class, query);                                                    
    	forme = CayennePoConnection.getDataContext().performQuery(selectQuery);
    	return forme;
    }    
    
	public boolean isSocietaCooperativa() {
		boolean result = false;
		return result;
	}    
    

}
