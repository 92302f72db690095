/*
 * Manages the INAIL profile row tied to a worker profile id in PROFILOINAIL: lookup by raw SELECT,
 * creation on demand with an immediate commit, and deletion that checks canDelete per row and
 * gathers commit outcomes into a DbResults. updateForTirocinio builds on getOrCreate to set
 * qualification code B on that row and commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profiloinail;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloinail extends _Profiloinail {	

	/**
	 * Creates only when no row is found, so one existing row per worker profile is reused.
	 */
	public static Profiloinail getOrCreate(Profilolavoratore profilo_lav) {
		Profiloinail profilo = null;
		if(profilo_lav != null){
			profilo = Profiloinail.get(profilo_lav);
			if(profilo == null){
				profilo = Profiloinail.create(profilo_lav);
				CayennePoConnection.myCommit(0);
			}	
		}
		return profilo;	
	}

	/**
	 * The row is deleted only if canDelete is ok; the commit result is then added, so a skipped
	 * row leaves the results empty.
	 */
	public static DbResults delete(Profiloinail profilo) {
		DbResults results = new DbResults();
		if(profilo != null){ 
			DbResults r = profilo.canDelete();
			if(r.isOk()){
				CayennePoConnection.getDataContext().deleteObject(profilo);				
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	private DbResults canDelete() {
		DbResults results = new DbResults();				
		return results;
	}

	@Override
	public String toString()
	{
		Integer id = getIdprofilo();
		String str = "Profilo fiscale (cod. " + id + ")";
		return str;
	}

	public static Profiloinail create(Profilolavoratore profilo_lav) {
		Profiloinail profilo = null;
		if(profilo_lav != null){
			profilo = CayennePoConnection.getDataContext().newObject(Profiloinail.class);
			profilo.setIdprofilo(profilo_lav.getIdprofilo());
			CayennePoConnection.myCommit(0);
		}		
		return profilo;
	}

	/**
	 * Returns the first matching row, or null for a null profile or no match.
	 */
	public static Profiloinail get(Profilolavoratore profiloLav) {
		Profiloinail profilo = null;
		if(profiloLav != null){
			String query = "SELECT * FROM PROFILOINAIL WHERE IDPROFILO = " + profiloLav.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(Profiloinail.class, query);		
			List<Profiloinail> list = CayennePoConnection.performQuery(rawSelect);			
			if(list != null && list.size() > 0){
				profilo = list.get(0);
			}
		}
		return profilo;
	}
	
	/**
	 * Selects every row for the worker's profile id, deletes each through delete, and merges their
	 * results; a null worker gives an empty DbResults.
	 */
	public static DbResults delete(Lavoratore l) {
		DbResults results = new DbResults();
		if(l != null){
			String query = "SELECT * FROM PROFILOINAIL WHERE IDPROFILO = " + l.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(Profiloinail.class, query);		
			List<Profiloinail> list = CayennePoConnection.performQuery(rawSelect);
			results = Profiloinail.deleteList(list);			
		}
		return results;
	}

	private static DbResults deleteList(List<Profiloinail> list) {
		DbResults results = new DbResults();
		if(list != null){
			Iterator<Profiloinail> iter = list.iterator();
			while(iter.hasNext()){
				Profiloinail p = iter.next();
				DbResults r = Profiloinail.delete(p);
				results.add(r);
			}
		}
		return results;
	}
	
	/**
	 *  Ad un profilo inail imposto il codice qualifica B
	 * @param profilo_lav
	 */
	public static void updateForTirocinio(Profilolavoratore profilo_lav) {
		// A null profile makes getOrCreate return null, and then nothing is changed.
		Profiloinail profilo = Profiloinail.getOrCreate(profilo_lav);
		if(profilo != null){
			// The qualification is looked up by its code and the commit that follows stores it on
			// the row.
			profilo.setToInailqualificacu(InailQualificacu.getById("B"));
			CayennePoConnection.myCommit(0);
		}		
	}	
}
