/*
 * Keeps the optional Extrace record of a Personafisica, reached through getToExtraCe. getOrCreate
 * checks that link via exist and get and builds a new record only when it is empty; create
 * attaches the record but leaves committing to the caller, while delete unlinks, deletes and
 * commits. Two helpers answer side questions: whether a cf value already appears in PERSONAFISICA
 * and whether the residence address is in Italy.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Extrace;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Extrace extends _Extrace {

	private static final long serialVersionUID = 1L;
	
    /**
     * Persona must be non-null: with null, exist is false and create then fails when setting the
     * link.
     */
    public static Extrace getOrCreate(Personafisica persona) {

        Extrace ex = null;
        if(!exist(persona)){
            ex = create(persona);
        }else{
            ex = get(persona);
        }
        return ex;
    }

    private static boolean exist(Personafisica persona) {
        boolean b = false;
        Extrace extrace = Extrace.get(persona);
        if (extrace != null) {
            b = true;
        }
        return b;
    }  

    public static Extrace get(Personafisica pf) {
    	Extrace extraCe = null;
    	if(pf != null) {
    		extraCe = pf.getToExtraCe();
    	}    	
        return extraCe;
    }
        

    /**
     * The id comes from SqlManager.getMaxIdFromTable over the IdExtraCe column of the anagraphic
     * database; no commit happens here or in getOrCreate.
     */
    public static Extrace create(Personafisica pf) { 
    	Extrace extraCe = CayennePoConnection.getDataContext().newObject(Extrace.class);    	
    	Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "Extrace", "IdExtraCe");
		extraCe.setIdextrace(newid);
		pf.setToExtraCe(extraCe);
		return extraCe;
    }

        
    /**
     * The value goes through #bind, so it reaches the query as a parameter; true when at least one
     * row matches.
     */
    public static boolean exist(String cf) {
    	boolean result = false;
        String query = "SELECT * FROM PERSONAFISICA WHERE cf = #bind($cf)";
        SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);                                                    
        rawSelect.setParameters(Collections.singletonMap("cf", cf));
        List<Extrace> persone = CayennePoConnection.performQuery(rawSelect);
        if(persone != null && persone.size() > 0) {
        	result = true;
        }
    	return result;
    }
    
    /**
     * The link is cleared before the record is deleted, so the person no longer points at it when
     * the commit runs.
     */
    public static void delete(Personafisica pf) {
		Extrace extra = pf.getToExtraCe();
		if (extra!=null) {
			if (extra.canDelete()) {
				pf.setToExtraCe(null);
				CayennePoConnection.getDataContext().deleteObject(extra);
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	private boolean canDelete() {
		boolean result = true;
		return result;
	}

	/**
	 * False when the person has no residence address; otherwise the address's own isItalia
	 * decides.
	 */
	public static boolean isSoggiornanteInItalia(Personafisica pf) {
		boolean b = false;
		Indirizzo indirizzo = pf.getToIndirizzoresidenza();
		if (indirizzo != null) {
			b = indirizzo.isItalia();
		}
		return b;
	}
	
}
