/*
 * Ties a Contrattoriallineamento row to a Datoparticolare through its IDDATORETRIBUTIVO, with
 * lookup, get-or-create and delete helpers over the shared Cayenne data context.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contrattoriallineamento;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattoriallineamento extends _Contrattoriallineamento {

	/**
	 * Deletes and commits at once; a null argument is ignored.
	 */
	public static void delete(Contrattoriallineamento contrattoriallineamento) {
		if (contrattoriallineamento != null) {
			if (contrattoriallineamento.canDelete()){
            	CayennePoConnection.getDataContext().deleteObject(contrattoriallineamento);            
            	CayennePoConnection.myCommit(0);        
			}	
        }
	}

	private boolean canDelete() {
		boolean result = true;
		return result;
	}
	
	/**
	 * Registers the object without committing; getOrCreate commits right after. dato_part must be
	 * non-null.
	 */
	public static Contrattoriallineamento create(Datoparticolare dato_part) {
		Contrattoriallineamento cr = null;
		cr = CayennePoConnection.getDataContext().newObject(Contrattoriallineamento.class);
		cr.setIddatoretributivo(dato_part.getIddatoretributivo());
        return cr;
	}

	/**
	 * Returns null for a null dato_part; otherwise returns the existing row or a freshly created
	 * and committed one.
	 */
	public static Contrattoriallineamento getOrCreate(Datoparticolare dato_part) {
		Contrattoriallineamento cr = null;
	    if (dato_part != null) {
	    	cr =  Contrattoriallineamento.get(dato_part);
		    if (cr == null) {
		    	cr = Contrattoriallineamento.create(dato_part);
		    	CayennePoConnection.myCommit(0);
		    }
	    }
	    return cr;
	}

	/**
	 * Takes the first row whose IDDATORETRIBUTIVO matches, or null when there is none or dato_part
	 * is null.
	 */
	public static Contrattoriallineamento get(Datoparticolare dato_part) {
		Contrattoriallineamento cr = null;
		if (dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
	        String query = "SELECT * FROM Contrattoriallineamento WHERE IDDATORETRIBUTIVO = " + iddato;	                
	        SQLTemplate selectQuery = new SQLTemplate(Contrattoriallineamento.class, query);
	        List list = CayennePoConnection.performQuery(selectQuery);
	        if (list != null) {
	            if ( list.size() > 0) {	
	            	cr = (Contrattoriallineamento) list.get(0);
	            }
	         }
	    }
	    return cr;
	}
	
	@Override
	public String toString() {
		String result = "Contratto riallineamento";		
		result = result + " cod. " + this.getIddatoretributivo();
		return result;
	}

}
