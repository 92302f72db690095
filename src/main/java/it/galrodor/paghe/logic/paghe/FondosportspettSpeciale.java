/*
 * Manages the FONDOSPORTSPETT_SPECIALE record of a Datoparticolare, keyed by iddatoretributivo and
 * linked both to its Fondosportspett and to an SpCausaleretrspec. It works like
 * FondosportspettOrdinaria: lookups go by Datoparticolare or upward from Fondosportspett, and
 * creation first builds any missing Fondosportspett and Fondospeciale rows. Deletion is driven by
 * Fondosportspett.delete.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondosportspettSpeciale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class FondosportspettSpeciale extends _FondosportspettSpeciale {

	public static FondosportspettSpeciale get(Datoparticolare datoPart){
		FondosportspettSpeciale fondoSportSpec = null;		
		if (datoPart!=null){			
			String query = "SELECT * FROM FONDOSPORTSPETT_SPECIALE WHERE IDDATORETRIBUTIVO = "+datoPart.getIddatoretributivo();										         
	        SQLTemplate selectQuery = new SQLTemplate(FondosportspettSpeciale.class, query);  	    
	        List<FondosportspettSpeciale> list = (List<FondosportspettSpeciale>) CayennePoConnection.performQuery(selectQuery);
	        fondoSportSpec = ListUtils.getFirst(list);   

		}
		return fondoSportSpec;
	}
	
	/**
	 * Follows fondoSport to its Fondospeciale and then to its Datoparticolare; a null link at any
	 * step gives null instead of a query.
	 */
	public static FondosportspettSpeciale get(Fondosportspett fondoSport){
		FondosportspettSpeciale fondoSportSpec = null;
		if (fondoSport!=null){
			Fondospeciale fondoSpec = fondoSport.getToFondospeciale();
			if (fondoSpec!=null){
				Datoparticolare datoPart = fondoSpec.getToDatoparticolare();
				fondoSportSpec = get(datoPart);
			}
		}
		return fondoSportSpec;
	}
	
	/**
	 * All three arguments are required; if any of them is null, nothing is created and null is
	 * returned.
	 */
	private static FondosportspettSpeciale create(Datoparticolare datoPart, SpCausaleretrspec causale, Date dataInizio){		
		FondosportspettSpeciale fondoSportSpec = null;		
		if ((datoPart!=null) && (causale!=null) && (dataInizio!=null)){
			Fondosportspett fondoSport = Fondosportspett.getOrCreate(datoPart);
			if (fondoSport!=null){
				fondoSportSpec = CayennePoConnection.getDataContext().newObject(FondosportspettSpeciale.class);
				fondoSportSpec.setIddatoretributivo(datoPart.getIddatoretributivo());				
				fondoSportSpec.setToSportSpett(fondoSport);
				fondoSportSpec.setDatainizio(dataInizio);
				// The causale is stored twice, once as a relationship and once through
				// setIdcausaleretrspecc as an id column, so both must be changed together.
				fondoSportSpec.setToSpcausaleretrspec(causale);
				fondoSportSpec.setIdcausaleretrspecc(causale.getIdcausaleretrspec());
				CayennePoConnection.myCommit(0);				
			}
		}		
    	return fondoSportSpec;		
	}
	
	/**
	 * causale and dataInizio matter only on creation; an existing row is returned unchanged even
	 * if its causale differs from the one passed.
	 */
	public static FondosportspettSpeciale getOrCreate(Datoparticolare datoPart, SpCausaleretrspec causale, Date dataInizio){
		FondosportspettSpeciale fondoSportSpec = null;
		if (datoPart!=null){
			fondoSportSpec = get(datoPart);			
			if (fondoSportSpec==null){
				fondoSportSpec = create(datoPart, causale, dataInizio);				
			}
		}
    	return fondoSportSpec;
	}

	public static void delete(FondosportspettSpeciale fondoSportSpec){
		if ((fondoSportSpec!=null) && (fondoSportSpec.canDelete())){
			CayennePoConnection.getDataContext().deleteObject(fondoSportSpec);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete(){
		// Nessun controllo sui dati collegati: l'eliminazione è sempre consentita
		return true;
	}
}
