/*
 * Keeps at most one wage-supplement row per worker profile, found by IDPROFILO. getOrCreate runs
 * get and falls back to the private create, which links the new object to the profile and commits
 * at once. delete by profile goes through get, so a profile without a row, or a null profile,
 * leaves nothing to delete.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Profilointegrazsalariale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profilointegrazsalariale extends _Profilointegrazsalariale {
	
	public static Profilointegrazsalariale get(Profilolavoratore profLav) {
		Profilointegrazsalariale profIntSal = null;
		if(profLav != null){
			String query = "SELECT * FROM PROFILOINTEGRAZSALARIALE WHERE IDPROFILO = " + profLav.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(Profilointegrazsalariale.class, query);
			List<Profilointegrazsalariale> list = (List<Profilointegrazsalariale>) CayennePoConnection.performQuery(rawSelect);
			// When several rows share the profile id, the first one the query returns is used.
			profIntSal = ListUtils.getFirst(list);
		}
		return profIntSal;
	}
	
	private static Profilointegrazsalariale create(Profilolavoratore profLav) {
		Profilointegrazsalariale profIntSal = null;
		if(profLav != null){
			profIntSal = CayennePoConnection.getDataContext().newObject(Profilointegrazsalariale.class);
			// Both the IDPROFILO column and the relationship to the profile are set on the new
			// object.
			profIntSal.setIdprofilo(profLav.getIdprofilo());
			profIntSal.setToProfilolavoratore(profLav);
			CayennePoConnection.myCommit(0);
		}
		return profIntSal;
	}
	
	public static Profilointegrazsalariale getOrCreate(Profilolavoratore profLav) {
		Profilointegrazsalariale profIntSal = get(profLav);
		if (profIntSal == null){
			profIntSal = create(profLav);
		}
		return profIntSal;
	}
	
	public static void delete(Profilolavoratore profLav) {
		delete(get(profLav));
	}
	
	/**
	 * The commit follows each deletion, so the row is gone from the database when this returns.
	 */
	public static void delete(Profilointegrazsalariale profIntSal) {
		if(profIntSal != null){
			CayennePoConnection.getDataContext().deleteObject(profIntSal);
			CayennePoConnection.myCommit(0);
		}
	}

}
