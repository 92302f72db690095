/*
 * Keeps one Posizioneprevfondo row per Posizionelavoratore filled from the worker's
 * Profiloprevfondo. updateFromPosLav reads the profile, gets or creates the row through
 * getOrCreate, copies the Albocovip link, three contribution percentages and three contribution
 * amounts, and commits. get finds the row with a raw SQL select on IDPOSIZIONE, and create and
 * delete each commit immediately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Posizioneprevfondo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneprevfondo extends _Posizioneprevfondo {

	/**
	 * Does nothing when posLav is null or the worker has no Profiloprevfondo; an existing row is
	 * then left as it was.
	 */
	public static void updateFromPosLav(Posizionelavoratore posLav) {

		if(posLav != null){

			Lavoratore lav = posLav.getToLavoratore();

			Profiloprevfondo profFondo = Profiloprevfondo.get(lav.getToProfilolavoratore());

			if (profFondo != null) {
				
				Posizioneprevfondo posFondo = getOrCreate(posLav);
						
				// Every value is copied as it stands, so a null on the profile overwrites whatever
				// the row held.
				posFondo.setToAlbocovip(profFondo.getToAlbocovip());
				
				posFondo.setContriblavperc(profFondo.getContriblavperc());
				posFondo.setContribdatperc(profFondo.getContribdatperc());
				posFondo.setContribassicperc(profFondo.getContribassicperc());

				posFondo.setContriblavimporto(profFondo.getContriblavimporto());
				posFondo.setContribdatimporto(profFondo.getContribdatimporto());
				posFondo.setContribassicimporto(profFondo.getContribassicimporto());
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Returns null when posLav is null or no row matches; only the first of several matches is
	 * returned.
	 */
	public static Posizioneprevfondo get(Posizionelavoratore posLav) {
		
		Posizioneprevfondo posFondo = null;
		if(posLav != null){
			String query = "SELECT * FROM POSIZIONEPREVFONDO WHERE IDPOSIZIONE = " + posLav.getIdposizione();
			SQLTemplate rawSelect = new SQLTemplate (Posizioneprevfondo.class, query);		
			List<Posizioneprevfondo> list = CayennePoConnection.performQuery(rawSelect);			
			posFondo = ListUtils.getFirst(list);		
		}
		return posFondo;
		
	}
	
	/**
	 * Called only from getOrCreate. It links the new row to the position by id and by
	 * relationship, then commits it empty.
	 */
	private static Posizioneprevfondo create(Posizionelavoratore posLav) {
		
		Posizioneprevfondo posFondo = null;
		if(posLav != null){
			posFondo = CayennePoConnection.getDataContext().newObject(Posizioneprevfondo.class);
			posFondo.setIdposizione(posLav.getIdposizione());
			posFondo.setToPosizionelavoratore(posLav);
			CayennePoConnection.myCommit(0);
		}
		
		return posFondo;
	}
	
	public static Posizioneprevfondo getOrCreate(Posizionelavoratore posLav) {
		
		Posizioneprevfondo posFondo = get(posLav);
		if (posFondo == null) {
			posFondo = create(posLav);
		}
		return posFondo;
	}
	
	/**
	 * Ignores null; otherwise it removes the row and commits at once.
	 */
	public static void delete(Posizioneprevfondo posFondo) {
		
		if(posFondo != null){
			CayennePoConnection.getDataContext().deleteObject(posFondo);
			CayennePoConnection.myCommit(0);
		}
	}

	
}
