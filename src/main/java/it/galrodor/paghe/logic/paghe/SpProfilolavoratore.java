/*
 * Looks up, creates and deletes the profile row in SP_PROFILOLAVORATORE that belongs to a worker,
 * and decides whether a relationship type may be entered for it. getOrCreate calls get and falls
 * back to the private create, committing only when a new object was made. delete also commits at
 * once. Reads run raw SQL through CayennePoConnection, while writes go through its shared data
 * context.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._SpProfilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpProfilolavoratore extends _SpProfilolavoratore {

	public static SpProfilolavoratore get(Lavoratore l){
		SpProfilolavoratore spProf = null;

		// The worker's id is the value matched against the IDPROFILO column of the table.
		Integer idprofilo = l.getIdlavoratore();
		String query = "SELECT SP_PROFILOLAVORATORE.* FROM SP_PROFILOLAVORATORE WHERE";
		query += " SP_PROFILOLAVORATORE.IDPROFILO";
		query += " = " + idprofilo ;

		SQLTemplate rawSelect = new SQLTemplate(SpProfilolavoratore.class, query);
		List<SpProfilolavoratore>  list = (List<SpProfilolavoratore>) CayennePoConnection.performQuery(rawSelect);
		spProf = ListUtils.getFirst(list);

		return spProf;
	}

	public static SpProfilolavoratore getOrCreate(Lavoratore l) {
		SpProfilolavoratore spProfilo = null;
		if(l != null){
			spProfilo = get(l);
			if(spProfilo == null){
				spProfilo = SpProfilolavoratore.create(l);
				// The commit runs only for a freshly created object, so a row that already exists
				// comes back untouched.
				CayennePoConnection.myCommit(0);
			}
		}
		return spProfilo;
	}

	private static SpProfilolavoratore create(Lavoratore l){
		// The new object is registered in the shared data context and is stored by the commit that
		// getOrCreate issues right after.
		SpProfilolavoratore spProfilo = CayennePoConnection.getDataContext().newObject(SpProfilolavoratore.class);
		Profilolavoratore profilo = l.getToProfilolavoratore();
		spProfilo.setToProfilo(profilo);
		return spProfilo;
	}

	public static void delete(SpProfilolavoratore spProf) {
		if(spProf != null && spProf.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(spProf);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete(){
		boolean b = true;
		return b;
	}

	/**
	 * Yields true only when each link of the chain profile, worker, subordinate and INPS
	 * qualification exists and that qualification reports isAutonomoSpetOrSport. A null link
	 * anywhere yields false.
	 */
	public boolean canInsertTipoRapportoLav() {
		boolean b = false;
		Profilolavoratore profilo = this.getToProfilo();
		if(profilo != null){
			Lavoratore lav = profilo.getLavoratore();
			if(lav != null){
				Subordinato sub = lav.getToSubordinato();
				if(sub != null){
					InpsQualifica1 q1 = sub.getToInpsQualifica1();
					if(q1 != null && q1.isAutonomoSpetOrSport()){
						b = true;
					}
				}
			}
		}
		return b;
	}

}
