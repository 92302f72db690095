/*
 * Keeps one MalattiaInfortunio row per Assenza, keyed by IdAssenza, with lookup, create-on-demand
 * and deletion.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Malattiainfortunio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@Deprecated
public class Malattiainfortunio extends _Malattiainfortunio {

	@Override
	public String toString() {
		String str = null;
		str = "Malattiainfortunio cod. " + this.getIdassenza() + " tipo " + this.getIdtipo();
		return str;
	}

	public static Malattiainfortunio get(Assenza assenza) {
		Malattiainfortunio mi = null;
		if(assenza!=null){
			// If several rows exist for one absence, the first one returned is used. If none
			// exist, the result is null.
			String query = "SELECT * FROM MalattiaInfortunio WHERE IdAssenza = " + assenza.getIdassenza();
			SQLTemplate selectQuery = new SQLTemplate(Malattiainfortunio.class, query);
			List<Malattiainfortunio> list = CayennePoConnection.performQuery(selectQuery);
			mi = ListUtils.getFirst(list);
		}
		return mi;
	}

	public static Malattiainfortunio getOrCreate(Assenza assenza){
		Malattiainfortunio mi = null;
		if(assenza!=null){
			mi = Malattiainfortunio.get(assenza);
			if(mi==null){
				mi = Malattiainfortunio.create(assenza);
				CayennePoConnection.myCommit(0);
			}
		}
		return mi;
	}

	public static void delete(Malattiainfortunio mi){
		if(mi!=null && mi.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(mi);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Only registers a new object with IdAssenza set and commits nothing, which is why getOrCreate
	 * commits right after calling it.
	 */
	public static Malattiainfortunio create(Assenza assenza) {
		Malattiainfortunio mi = null;
		mi = CayennePoConnection.getDataContext().newObject(Malattiainfortunio.class);
		mi.setIdassenza(assenza.getIdassenza());
		return mi;
	}

	/**
	 * A missing row makes get return null, which delete ignores, so an absence without a record is
	 * left untouched.
	 */
	public static void delete(Assenza assenza) {
		Malattiainfortunio mi = Malattiainfortunio.get(assenza);
		Malattiainfortunio.delete(mi);
	}

}
