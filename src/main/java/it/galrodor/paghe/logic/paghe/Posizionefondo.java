/*
 * Links a worker position to the supplementary pension fund chosen in the worker's profile, with
 * one POSIZIONEFONDO row per position. Lookups run raw SQL by position id. getOrCreate uses get
 * and falls back to create. create walks from the worker to the profile, the pension profile and
 * the fund, builds a row only when every step is non-null, and commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Posizionefondo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionefondo  extends _Posizionefondo  { 

    /**
     * Returns null for a null position; both get methods pass that on to ListUtils.getFirst.
     */
    private static List<Posizionefondo> getList(Posizionelavoratore posLav){
		List<Posizionefondo> list = null;
		if(posLav != null){
			String query = "SELECT * FROM POSIZIONEFONDO WHERE IDPOSIZIONE = " + posLav.getIdposizione();
        	SQLTemplate rawSelect = new SQLTemplate(Posizionefondo.class, query);
    		list = CayennePoConnection.performQuery(rawSelect);    		
		}
    	return list;
	}
    
	public static Posizionefondo get(Posizionelavoratore posLav) {
		return ListUtils.getFirst(getList(posLav));
	}

	/**
	 * Goes through the subordinate position's parent worker position, so it finds the same row as
	 * the other get.
	 */
	public static Posizionefondo get(Posizionesubordinato posSub) {
		Posizionefondo posFondo = null;
		if(posSub != null){
			posFondo = ListUtils.getFirst(Posizionefondo.getList(posSub.getToPosizionelavoratore()));
		}
		return posFondo;
	}
    
    public static Posizionefondo getOrCreate(Posizionelavoratore posLav) {
        Posizionefondo posFondo = get(posLav);
        if(posFondo == null){
            posFondo = create(posLav);
        }
        return posFondo;
    }

    /**
     * Returns null without writing anything when the profile, pension profile or fund is missing.
     * posLav.getToLavoratore() is used without a check, so the position must have a worker.
     */
    public static Posizionefondo create(Posizionelavoratore posLav) {
    	Posizionefondo posFondo = null;
    	if(posLav != null){
    		Profilolavoratore profLav = posLav.getToLavoratore().getToProfilolavoratore();
			if(profLav != null){
	            Profiloprevfondo profPrevFondo = Profiloprevfondo.get(profLav);
	            if(profPrevFondo != null){
	            	Albocovip fondo = profPrevFondo.getToAlbocovip();
	            	if(fondo != null){
	                    posFondo = CayennePoConnection.getDataContext().newObject(Posizionefondo.class);
	                    posFondo.setIdposizione(posLav.getIdposizione());
	                    posFondo.setToPosizionelavoratore(posLav);
	                    // The fund's id is copied into the form column next to the relationship.
	                    posFondo.setIdformaprevcompl(fondo.getIdformaprevcompl());
	                    posFondo.setToFormaprevcompl(fondo);
	                    CayennePoConnection.myCommit(0);
	            	}
	            }
			}
		}
		return posFondo;
	}
    
    public static void delete(Posizionefondo posFondo) {
    	if(posFondo != null){
    		CayennePoConnection.getDataContext().deleteObject(posFondo);
    		CayennePoConnection.myCommit(0);
    	}
	}
    
}
