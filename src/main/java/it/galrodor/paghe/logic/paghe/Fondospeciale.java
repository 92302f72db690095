/*
 * Manages the Fondospeciale record keyed by a Datoparticolare's iddatoretributivo, which is the
 * parent of the Fondosportspett and Fondoprevmarinara records. Their create methods call
 * getOrCreate here first. delete here removes both children before removing the record itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondospeciale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fondospeciale extends _Fondospeciale {

	/**
	 * Returns the first FONDOSPECIALE row matching datoPart's iddatoretributivo, or null when
	 * datoPart is null.
	 */
	public static Fondospeciale get(Datoparticolare datoPart){
		Fondospeciale fondoSpec = null;		
		if (datoPart!=null){			
			String query = "SELECT * FROM FONDOSPECIALE WHERE IDDATORETRIBUTIVO = " + datoPart.getIddatoretributivo() ;        
	        SQLTemplate selectQuery = new SQLTemplate(Fondospeciale.class, query);  
	        List<Fondospeciale> list = (List<Fondospeciale>) CayennePoConnection.performQuery(selectQuery); 
	        fondoSpec = ListUtils.getFirst(list);
		}
		return fondoSpec;
	}
	
	/**
	 * Sets both the id column and the relationship to datoPart, so later navigation through
	 * getToDatoparticolare works from the new object.
	 */
	private static Fondospeciale create(Datoparticolare datoPart){		
		Fondospeciale fondoSpec = null;		
		if (datoPart!=null){
			fondoSpec = CayennePoConnection.getDataContext().newObject(Fondospeciale.class);
			fondoSpec.setIddatoretributivo(datoPart.getIddatoretributivo());	
			fondoSpec.setToDatoparticolare(datoPart);
			CayennePoConnection.myCommit(0);
		}
    	return fondoSpec;		
	}
	
	public static Fondospeciale getOrCreate(Datoparticolare datoPart){
		Fondospeciale fondoSpec = null;
		if (datoPart!=null){
	    	fondoSpec = get(datoPart);
	    	if (fondoSpec==null){
	    		fondoSpec = create(datoPart);
	    	} 		
		}   	
    	return fondoSpec;
	}
	
	public static void delete(Fondospeciale fondoSpec){
		if ((fondoSpec!=null) && (fondoSpec.canDelete())){
			// Children go first, each deleted and committed by its own helper, and the parent row
			// is deleted last.
			Fondosportspett.delete(fondoSpec);			
			Fondoprevmarinara.delete(fondoSpec);
			CayennePoConnection.getDataContext().deleteObject(fondoSpec);
			CayennePoConnection.myCommit(0);			
		}
	}
	
	private boolean canDelete(){
		// Nessun controllo sui dati collegati: l'eliminazione è sempre consentita
		return true;
	}
}
