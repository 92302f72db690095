/*
 * Manages the Gestionecig row that belongs to each Datoretributivo. get looks it up by raw SQL,
 * create inserts it with id and relationship and commits, and getOrCreate chains both. delete
 * clears the dependent Cigoadebito, Cigoacredito, Cigsadebito, Cigsacredito and Cigsdatistat
 * records before the row itself. deleteAll applies delete to the row of every retributive datum of
 * a subordinate position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Gestionecig;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Gestionecig extends _Gestionecig {

	@Override
	public String toString() {
		String result = "Gestione Cig";
		result+= " cod. " + this.getIddatoretributivo();
		return result;
	}	

	public static Gestionecig getOrCreate(Datoretributivo dato) {
		Gestionecig cig = null;
		if (dato != null) {
			cig = get(dato);
			if (cig == null) {
				cig = create(dato);
				CayennePoConnection.myCommit(0);
			}
		}
		return cig;
	}
	
	public static Gestionecig get(Datoretributivo dato) {
		Gestionecig cig = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM GESTIONECIG WHERE IDDATORETRIBUTIVO = "+iddato;
			SQLTemplate selectQuery = new SQLTemplate(Gestionecig.class, query );
			List<Gestionecig> list = CayennePoConnection.performQuery(selectQuery);	
			// Null when no row exists for the datum; only the first match is used.
			cig = ListUtils.getFirst(list);
		}
		return cig;
	}
	
	public static Gestionecig create(Datoretributivo dato) {
		Gestionecig cig = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			cig = CayennePoConnection.getDataContext().newObject(Gestionecig.class);
			cig.setIddatoretributivo(iddato);
			cig.setToDatoretributivo(dato);						
			CayennePoConnection.myCommit(0);
		}
		return cig;
	}	


	public static void delete(Gestionecig cig) {
		if (cig != null && cig.canDelete()) {
			// Dependents go first so that no record is left referring to a deleted Gestionecig.
			// The single commit at the end persists the row deletion.
			Cigoadebito.deleteAll(cig);
			Cigoacredito.delete(cig);
			Cigsadebito.deleteAll(cig);
			Cigsacredito.delete(cig);
			Cigsdatistat.deleteAll(cig);		
			CayennePoConnection.getDataContext().deleteObject(cig);		
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		return true;
	}
	
	public static void deleteAll(Posizionesubordinato pos_sub) {	
		List<Gestionecig> list = getAll(pos_sub);
		if (list != null) {
			for (Gestionecig gestionecig : list) {
				// Entries are null for data without a row; delete ignores null.
				delete(gestionecig);
			}
		}
	}

	private static List<Gestionecig> getAll(Posizionesubordinato pos_sub) {
		List<Gestionecig> list = null;
		if (pos_sub != null) {
			list = new ArrayList<Gestionecig>();
			List<Datoretributivo> dati = pos_sub.getDatoretributivoArrayNoCache();
			// Adds one entry per datum, in datum order. get returns null for a datum with no row,
			// and that null is added too, so the list size equals the number of data.
			for (Datoretributivo dato : dati) {
				Gestionecig gestionecig = Gestionecig.get(dato);
				list.add(gestionecig);
			}
		}
		return list;
	}


}
