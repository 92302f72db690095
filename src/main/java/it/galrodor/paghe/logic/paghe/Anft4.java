/*
 * Keeps Anft4 rows keyed by a datoretributivo id. Every get overload reduces its argument to that
 * id and runs a raw SQL select. create inserts a row linked to a Gestioneanf and commits, and
 * getOrCreate chains the two. The delete overloads look the row up the same way and remove it only
 * when canDelete allows, committing straight after.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Anft4;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Anft4 extends _Anft4 {
	
	
	@Override
	public String toString() {
		String result = "Anf T4";
		result += " cod. "+this.getIddatoretributivo();
		return result;
	}

	public static Anft4 getOrCreate(Gestioneanf gestAnf) {
		Anft4 anfT4 = get(gestAnf);
		if (anfT4==null) {
			anfT4 = create(gestAnf);
		}
		return anfT4;
	}	
	
	/**
	 * A null id returns null without querying; otherwise the first row with that id is returned.
	 */
	public static Anft4 get(Integer idDatoRetrib) {	
		Anft4 anfT4 = null;	
		if (idDatoRetrib!=null) {
			String query = "SELECT * FROM ANFT4";
			query += " WHERE IDDATORETRIBUTIVO = "+idDatoRetrib;
			SQLTemplate selectQuery = new SQLTemplate(Anft4.class, query);
			List<Anft4> list = (List<Anft4>) CayennePoConnection.performQuery(selectQuery);
			anfT4 = ListUtils.getFirst(list);
		}
		return anfT4;
	}
	
	public static Anft4 get(Gestioneanf gestAnf) {	
		Anft4 anfT4 = null;	
		if (gestAnf!=null) {
			anfT4 = get(gestAnf.getIddatoretributivo());
		}
		return anfT4;
	}	
	
	public static Anft4 get(Datoretributivo datoRetrib) {	
		Anft4 anfT4 = null;	
		if (datoRetrib!=null) {
			anfT4 = get(datoRetrib.getIddatoretributivo());
		}
		return anfT4;
	}	
	

	/**
	 * Crea il dato T4 collegato al dato anf e lo salva.
	 */
	public static Anft4 create(Gestioneanf gestAnf) {	
		Anft4 anfT4 = null;
		if (gestAnf!=null) {
			anfT4 = CayennePoConnection.getDataContext().newObject(Anft4.class);
			// Both the id column and the Gestioneanf relationship are set, so the row matches
			// later lookups by id.
			anfT4.setIddatoretributivo(gestAnf.getIddatoretributivo());
			anfT4.setToGestioneAnf(gestAnf);
			CayennePoConnection.myCommit(0);
		}
		return anfT4;
	}
	
	/**
	 * Elimina il dato t4 collegato (puntatore) al dato anf.
	 */
	public static void delete(Anft4 anfT4) {
		if (anfT4!=null && anfT4.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(anfT4);
			CayennePoConnection.myCommit(0);	
		}	
	}

	public static void delete(Datoretributivo datoRetrib) {
		delete(get(datoRetrib));
	}

	/**
	 * Returns true for every record, so delete(Anft4) is gated only by its null check.
	 */
	private boolean canDelete() {
		return true;
	}
	
	public static void delete(Gestioneanf gestAnf) {
		delete(get(gestAnf));	
	}
}
