/*
 * Looks up or creates the one INAIL profile row for a company and one of its sites, keyed by the
 * pair of company id and site id. getOrCreate first runs get, a raw SQL select on both ids, and
 * calls create only when no row comes back. create registers a new object in the shared Cayenne
 * data context and commits it at once, so a second getOrCreate finds the row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.auto._Profiloinailimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloinailimpresa extends _Profiloinailimpresa {
	
	@Override
	public String toString() {
		String str = "Profilo inail per impresa ";
		str += this.getIdimpresa() + " sede " + this.getIdsedeimpresa();
		return str;
	}
	
	/**
	 * Both arguments must be non-null: with either null, get returns null and create then reads
	 * the id from the null argument.
	 */
	public static Profiloinailimpresa getOrCreate(Impresa impresa, Sedeimpresa sede) {
		Profiloinailimpresa profilo = get(impresa, sede);
		if (profilo == null){
			profilo = create(impresa, sede);
		}
		return profilo;
	}
	
	public static Profiloinailimpresa create(Impresa impresa, Sedeimpresa sede) {
		Profiloinailimpresa profilo = CayennePoConnection.getDataContext().newObject(Profiloinailimpresa.class);
		Integer idimpresa = impresa.getIdimpresa();
		Short idsedeimpresa = sede.getIdsedeimpresa();		
		profilo.setIdimpresa(idimpresa);
		profilo.setIdsedeimpresa(idsedeimpresa);
		// The commit happens before returning, so the caller gets an object whose row is already
		// stored.
		CayennePoConnection.myCommit(0);
		return profilo;
	}
	
	public static Profiloinailimpresa get(Impresa impresa, Sedeimpresa sede) {
        Profiloinailimpresa profilo = null;
        if (impresa != null && sede != null) {
            Integer idimpresa = impresa.getIdimpresa();
            Short idsedeimpresa = sede.getIdsedeimpresa();
            // Only the first matching row is used; any further rows with the same company and site
            // are ignored.
            String query = "SELECT * FROM PROFILOINAILIMPRESA WHERE IDIMPRESA = " + idimpresa + " AND IDSEDEIMPRESA = " + idsedeimpresa; 
            SQLTemplate rawSelect = new SQLTemplate(Profiloinailimpresa.class, query);
            List list = CayennePoConnection.performQuery(rawSelect);
            if (list != null && list.size() > 0) {
                profilo = (Profiloinailimpresa) (list.get(0));
            }
        }
        return profilo;

    }

}
