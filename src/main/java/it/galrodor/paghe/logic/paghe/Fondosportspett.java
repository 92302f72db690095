/*
 * Manages the Fondosportspett record for a Datoparticolare's iddatoretributivo, which sits between
 * Fondospeciale above and the FondosportspettOrdinaria and FondosportspettSpeciale records below.
 * Creating it first ensures the parent Fondospeciale exists. Deleting it first removes both lower
 * records, so the chain of deletes runs from Fondospeciale downward.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondosportspett;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fondosportspett extends _Fondosportspett {

	/**
	 * Returns the first FONDOSPORTSPETT row matching datoPart's iddatoretributivo, or null when
	 * datoPart is null.
	 */
	public static Fondosportspett get(Datoparticolare datoPart){
		Fondosportspett fondoSport = null;
		if (datoPart!=null){			
			String query = "SELECT * FROM FONDOSPORTSPETT WHERE IDDATORETRIBUTIVO = " + datoPart.getIddatoretributivo() ;        
	        SQLTemplate selectQuery = new SQLTemplate(Fondosportspett.class, query);  
	        List<Fondosportspett> list = (List<Fondosportspett>) CayennePoConnection.performQuery(selectQuery); 	                		       
	        fondoSport = ListUtils.getFirst(list);
		}		      				
		return fondoSport;
	}
	
	private static Fondosportspett create(Datoparticolare datoPart){		
		Fondosportspett fondoSport = null;
		if (datoPart!=null){
			// getOrCreate may itself insert and commit a Fondospeciale row before this one is
			// built.
			Fondospeciale fondoSpec = Fondospeciale.getOrCreate(datoPart);
			if (fondoSpec!=null){
				fondoSport = CayennePoConnection.getDataContext().newObject(Fondosportspett.class);
				fondoSport.setIddatoretributivo(datoPart.getIddatoretributivo());
				fondoSport.setToFondospeciale(fondoSpec);
				CayennePoConnection.myCommit(0);				
			}
		}
    	return fondoSport;		
	}
	
	public static Fondosportspett getOrCreate(Datoparticolare datoPart){
		Fondosportspett fondoSport = null;
		if (datoPart!=null){
	    	fondoSport = get(datoPart);
	    	if (fondoSport==null){
	    		fondoSport = create(datoPart);
	    	}    	
		}
    	return fondoSport;
	}
	
	public static void delete(Fondosportspett fondoSport){
		if ((fondoSport!=null) && (fondoSport.canDelete())){			
			// Both children are found through fondoSport's Fondospeciale and its Datoparticolare;
			// if either link is null they come back null, and their delete calls then do nothing.
			FondosportspettOrdinaria fondoSportOrd = FondosportspettOrdinaria.get(fondoSport);
			FondosportspettSpeciale fondoSportSpec = FondosportspettSpeciale.get(fondoSport);
			FondosportspettOrdinaria.delete(fondoSportOrd);
			FondosportspettSpeciale.delete(fondoSportSpec);
			
			CayennePoConnection.getDataContext().deleteObject(fondoSport);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete(){
		// Nessun controllo sui dati collegati: l'eliminazione è sempre consentita
		return true;
	}

	/**
	 * Entry point used by Fondospeciale.delete; fondoSpec must not be null, since it is
	 * dereferenced without a check.
	 */
	public static void delete(Fondospeciale fondoSpec){
		Fondosportspett fondoSport = fondoSpec.getToFondoSportSpett();
		delete(fondoSport);
	}
	
	
}
