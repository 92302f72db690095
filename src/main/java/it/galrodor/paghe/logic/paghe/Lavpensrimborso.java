/*
 * Handles the Lavpensrimborso row linked to a Lavpensionato, keyed by their shared
 * IDDATORETRIBUTIVO. Both public get overloads pull that id from a Lavpensionato or a
 * Datoretributivo and pass it to the private get(Integer), which runs the query. create registers
 * a new object without committing, and getOrCreate commits after it. delete removes the row and
 * commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavpensrimborso;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavpensrimborso extends _Lavpensrimborso {

	/**
	 * Shows the IDDATORETRIBUTIVO; for id 42 it gives "Lav. pens. rimborso cod. 42".
	 */
	@Override
	public String toString() {
		String result = "Lav. pens. rimborso";
		result = result + " cod. " + this.getIddatoretributivo();
		return result;
	}

	public static Lavpensrimborso getOrCreate(Lavpensionato lavPensionato) {
		Lavpensrimborso lavpensrimborso = null;
		if (lavPensionato != null) {
			lavpensrimborso = get(lavPensionato);
			if (lavpensrimborso == null) {
				lavpensrimborso = create(lavPensionato);
				CayennePoConnection.myCommit(0);
			}
		}
		return lavpensrimborso;
	}

	public static Lavpensrimborso get(Lavpensionato lav_pens) {
		Lavpensrimborso lav_pens_tratt = null;
		if (lav_pens != null) {
			Integer iddato = lav_pens.getIddatoretributivo();
			lav_pens_tratt = get(iddato);
		}
		return lav_pens_tratt;
	}

	public static Lavpensrimborso get(Datoretributivo dato) {
		Lavpensrimborso lav_pens_tratt = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			lav_pens_tratt = get(iddato);
		}
		return lav_pens_tratt;
	}

	/**
	 * A null id skips the query; with a null or empty list the result stays null, otherwise the
	 * first row is taken.
	 */
	private static Lavpensrimborso get(Integer iddato) {
		Lavpensrimborso lavpensrimborso = null;
		if (iddato != null) {
			String query = "SELECT * FROM Lavpensrimborso WHERE IDDATORETRIBUTIVO = "
					+ iddato;
			SQLTemplate selectQuery = new SQLTemplate(Lavpensrimborso.class,
					query);
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				lavpensrimborso = (Lavpensrimborso) list.get(0);
			}
		}
		return lavpensrimborso;
	}

	/**
	 * Copies the id column and sets the Lavpensionato relationship, but leaves committing to the
	 * caller.
	 */
	public static Lavpensrimborso create(Lavpensionato lavPensionato) {
		Lavpensrimborso lavpensrimborso = null;
		if (lavPensionato != null) {
			Integer iddato = lavPensionato.getIddatoretributivo();
			lavpensrimborso = CayennePoConnection
					.getDataContext().newObject(Lavpensrimborso.class);
			lavpensrimborso.setIddatoretributivo(iddato);
			lavpensrimborso.setToLavPensionato(lavPensionato);
		}
		return lavpensrimborso;
	}

	public static void delete(Lavpensrimborso lavpensrimborso) {
		if (lavpensrimborso != null && (lavpensrimborso.canDelete())) {
			CayennePoConnection.getDataContext().deleteObject(lavpensrimborso);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}
}
