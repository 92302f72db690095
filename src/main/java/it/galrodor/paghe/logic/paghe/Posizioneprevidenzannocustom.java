/*
 * Holds one row of custom values per worker and reference year, keyed by IDLAVORATORE and
 * ANNORIFERIMENTO. getOrCreate looks the row up with get and, if none exists, creates it through
 * create. The worker is found again from the stored id by getToLavoratore, which toString uses for
 * its label.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Posizioneprevidenzannocustom;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneprevidenzannocustom extends _Posizioneprevidenzannocustom {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no null checks, so lav must not be null. Returns the first matching row, or null.
	 */
	public static Posizioneprevidenzannocustom get(Lavoratore lav, Integer anno) {		
		List<Posizioneprevidenzannocustom> list = null;		
		Integer idlavoratore = lav.getIdlavoratore();		
		String query = "SELECT * FROM POSIZIONEPREVIDENZANNOCUSTOM";
		query += " WHERE ANNORIFERIMENTO = " + anno ;
		query += " AND IDLAVORATORE = " + idlavoratore;
				
		SQLTemplate rawSelect = new SQLTemplate (Posizioneprevidenzannocustom.class, query);
		list = CayennePoConnection.performQuery(rawSelect);		
		return ListUtils.getFirst(list);
	}

	/**
	 * Returns null if either argument is null. A newly created row is committed twice, inside
	 * create and again here.
	 */
	public static Posizioneprevidenzannocustom getOrCreate(Lavoratore lav, Integer anno) {
		Posizioneprevidenzannocustom p = null;
		if((lav != null) && (anno != null)){
			p = get(lav, anno);
			if (p == null) {
				p = create(lav, anno);					
				CayennePoConnection.myCommit(0);				
			}
		}
		return p;
	}

	/**
	 * Sets only the two key columns; the row is committed before any custom value is stored.
	 */
	private static Posizioneprevidenzannocustom create(Lavoratore lav, Integer anno) {		
		Posizioneprevidenzannocustom p = null;		
		if((lav != null) && (anno != null)){			
			p = CayennePoConnection.getDataContext().newObject(Posizioneprevidenzannocustom.class);
			Integer idlavoratore = lav.getIdlavoratore();
			p.setIdlavoratore(idlavoratore);
			p.setAnnoriferimento(anno);
			CayennePoConnection.myCommit(0);
		}		
		return p;
	}

	 
	/**
	 * Calls getToLavoratore, so the worker with the stored id must exist for the label to be
	 * built.
	 */
	@Override
	public String toString() {
		String str =  "Posizione previdenziale anno " +  this.getAnnoriferimento() +  " valori custom per: " + this.getToLavoratore().toString2();
		return str;
	}
 

	/**
	 * Looks the worker up through Lavoratore.get with the stored id on every call.
	 */
	public Lavoratore getToLavoratore() {
		Lavoratore l = Lavoratore.get(this.getIdlavoratore());
		return l;
	}

}
