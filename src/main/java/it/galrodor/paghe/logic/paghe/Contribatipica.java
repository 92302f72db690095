/*
 * Contribatipica rows belong to a Datoparticolare and carry its Iddatoretributivo, which is the
 * only key the lookups use. get runs a raw SQL select on that key through a Cayenne SQLTemplate
 * and returns the first row or null. create registers a new object in the DataContext from
 * CayennePoConnection. getOrCreate calls get first and runs create plus myCommit(0) only when
 * nothing was found.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contribatipica;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.PersistenceState;
import org.apache.cayenne.query.SQLTemplate;

public class Contribatipica extends _Contribatipica {

	@Override
	public String toString() {
		String str = "Contrib. atipica";
		str+= " cod. "+this.getIddatoretributivo();
		return str;
	}

	public static void delete(Contribatipica contrib_atipica) {
		if (contrib_atipica != null) {
			// canDelete always returns true, so any non-null object passed here is deleted.
			if (contrib_atipica.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(contrib_atipica);
				PersistenceState.persistenceStateName(contrib_atipica.getPersistenceState());
	            CayennePoConnection.myCommit(0);
	    		PersistenceState.persistenceStateName(contrib_atipica.getPersistenceState());
				CayennePoConnection.getDataContext().commitChanges();
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

	public static Contribatipica create(Datoparticolare dato_part) {
		Contribatipica contrib_atipica = null;
		contrib_atipica = CayennePoConnection.getDataContext().newObject(Contribatipica.class);
		// The key is copied explicitly as well as set through the relationship, so the new object
		// holds the Iddatoretributivo value that get searches on.
		contrib_atipica.setIddatoretributivo(dato_part.getIddatoretributivo());
		contrib_atipica.setToDatoparticolare(dato_part);
		return contrib_atipica;
	}

	public static Contribatipica getOrCreate(Datoparticolare dato_part) {
		Contribatipica contrib_atipica = null;
		if(dato_part != null) {
			contrib_atipica = Contribatipica.get(dato_part);
	        if (contrib_atipica == null) {
	        	contrib_atipica = Contribatipica.create(dato_part);
	            CayennePoConnection.myCommit(0);
	        }
		}
		return contrib_atipica;
	}	
	
	public static Contribatipica get(Datoparticolare dato_part) {
		Contribatipica contrib_atipica = null;
		if(dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM Contribatipica WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(Contribatipica.class, query);
	        List<Contribatipica> list = CayennePoConnection.performQuery(selectQuery);
	        // If several rows share the key, the first one the query returns wins, and the select
	        // has no ORDER BY.
	        if (list != null && list.size() > 0) {
	        	contrib_atipica = list.get(0);
	        }
		}
		return contrib_atipica;
	}	
}
