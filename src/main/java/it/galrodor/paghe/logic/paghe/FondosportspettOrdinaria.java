/*
 * Manages the FONDOSPORTSPETT_ORDINARIA record of a Datoparticolare, keyed by iddatoretributivo
 * and linked to its Fondosportspett. Lookups go either by Datoparticolare or upward from a
 * Fondosportspett through Fondospeciale. Creation first builds any missing Fondosportspett and
 * Fondospeciale, so one getOrCreate can insert up to three rows, each committed separately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondosportspettOrdinaria;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class FondosportspettOrdinaria extends _FondosportspettOrdinaria {

	public static FondosportspettOrdinaria get(Datoparticolare datoPart){
		FondosportspettOrdinaria fondoSportOrd = null;		
		if (datoPart!=null){			
			String query = "SELECT * FROM FONDOSPORTSPETT_ORDINARIA WHERE IDDATORETRIBUTIVO = "+datoPart.getIddatoretributivo();										         
	        SQLTemplate selectQuery = new SQLTemplate(FondosportspettOrdinaria.class, query);  	       
	        List<FondosportspettOrdinaria> list = (List<FondosportspettOrdinaria>) CayennePoConnection.performQuery(selectQuery); 
	        fondoSportOrd = ListUtils.getFirst(list);

		}
		return fondoSportOrd;
	}
	
	/**
	 * Walks from fondoSport to its Fondospeciale to its Datoparticolare and queries by that; a
	 * null link anywhere along the way gives null.
	 */
	public static FondosportspettOrdinaria get(Fondosportspett fondoSport){
		FondosportspettOrdinaria fondoSportOrd = null;
		if (fondoSport!=null){
			Fondospeciale fondoSpec = fondoSport.getToFondospeciale();
			if (fondoSpec!=null){
				Datoparticolare datoPart = fondoSpec.getToDatoparticolare();
				fondoSportOrd = get(datoPart);
			}
		}
		return fondoSportOrd;
	}
	
	/**
	 * Reached only through getOrCreate, after the lookup found no row.
	 */
	private static FondosportspettOrdinaria create(Datoparticolare datoPart, Date dataInizio){		
		FondosportspettOrdinaria fondoSportOrd = null;		
		if ((datoPart!=null) && (dataInizio!=null)){
			Fondosportspett fondoSport = Fondosportspett.getOrCreate(datoPart);
			if (fondoSport!=null){
				fondoSportOrd = CayennePoConnection.getDataContext().newObject(FondosportspettOrdinaria.class);
				fondoSportOrd.setIddatoretributivo(datoPart.getIddatoretributivo());				
				fondoSportOrd.setToSportSpett(fondoSport);
				fondoSportOrd.setDatainizio(dataInizio);
				CayennePoConnection.myCommit(0);
			}
		}		
    	return fondoSportOrd;		
	}
	
	/**
	 * dataInizio is used only when a new row is created; an existing row is returned with its own
	 * start date, and a null dataInizio with no existing row yields null.
	 */
	public static FondosportspettOrdinaria getOrCreate(Datoparticolare datoPart, Date dataInizio){
		FondosportspettOrdinaria fondoSportOrd = null;
		if (datoPart!=null){
			fondoSportOrd = get(datoPart);			
			if (fondoSportOrd==null){
				fondoSportOrd = create(datoPart, dataInizio);				
			}
		}
    	return fondoSportOrd;
	}
	
	/**
	 * Called by Fondosportspett.delete during the cascade; a null argument deletes nothing.
	 */
	public static void delete(FondosportspettOrdinaria fondoSportOrd){
		if ((fondoSportOrd!=null) && (fondoSportOrd.canDelete())){
			CayennePoConnection.getDataContext().deleteObject(fondoSportOrd);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete(){
		// Nessun controllo sui dati collegati: l'eliminazione è sempre consentita
		return true;
	}
	
	
}
