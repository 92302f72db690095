/*
 * Manages the excess-ceiling record attached to a Datoparticolare, keyed by the same
 * iddatoretributivo. get looks the row up by that id, and create builds an uncommitted object in
 * the shared Cayenne data context. getOrCreate combines the two and commits only when it had to
 * create; delete removes the object and commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Eccedenzamassimale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Eccedenzamassimale extends _Eccedenzamassimale {

	public String toString() {
		String str = "Eccedenza massimale";
		str += " cod. " + this.getIddatoretributivo();
		return  str;
	}

	/**
	 * canDelete always returns true, so any non-null record is deleted and committed immediately.
	 */
	public static void delete(Eccedenzamassimale eccedenza) {
		if (eccedenza != null && eccedenza.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(eccedenza);
			CayennePoConnection.myCommit(0); 
			}
		}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Does not commit. dato_part must be non-null, since its id is read without a check.
	 */
	public static Eccedenzamassimale create(Datoparticolare dato_part) {
		Eccedenzamassimale eccedenza = null;
		eccedenza = CayennePoConnection.getDataContext().newObject(Eccedenzamassimale.class);
		eccedenza.setIddatoretributivo(dato_part.getIddatoretributivo());
		return eccedenza;
	}
	
	public static Eccedenzamassimale getOrCreate(Datoparticolare dato_part) {
		Eccedenzamassimale eccedenza = null;
		if (dato_part != null) {
			eccedenza = get(dato_part);
			if (eccedenza == null) {
				eccedenza = create(dato_part);
				CayennePoConnection.myCommit(0); 
			}
		}
		return eccedenza;
	}

	public static Eccedenzamassimale get(Datoparticolare dato_part) {
		Eccedenzamassimale eccedenza = null;
		if (dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM Eccedenzamassimale WHERE IDDATORETRIBUTIVO = "
					+ iddato;
			SQLTemplate selectQuery = new SQLTemplate(Eccedenzamassimale.class, query);
			List<Eccedenzamassimale> list = CayennePoConnection.performQuery(selectQuery);
			eccedenza = ListUtils.getFirst(list);
		}
		return eccedenza;
	}
}
