/*
 * Handles the LAVPENSTRATTENUTA row of a Lavpensionato, found by the Lavpensionato's
 * IDDATORETRIBUTIVO. create only registers the object, and getOrCreate commits after it. delete
 * removes the linked Fondidiversi rows before the row itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavpenstrattenuta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavpenstrattenuta extends _Lavpenstrattenuta {

	/**
	 * With a null lavPens both get and create return null, yet myCommit(0) still runs.
	 */
	public static Lavpenstrattenuta getOrCreate(Lavpensionato lavPens) {
		Lavpenstrattenuta lavPensTratt = get(lavPens);
		if (lavPensTratt == null) {
			lavPensTratt = create(lavPens);
			CayennePoConnection.myCommit(0);
		}
		return lavPensTratt;
	}

	public static Lavpenstrattenuta get(Lavpensionato lavPens) {
		Lavpenstrattenuta lavPensTratt = null;
		if (lavPens != null) {
			String query = "SELECT * FROM LAVPENSTRATTENUTA";
			query = query + " WHERE IDDATORETRIBUTIVO = " + lavPens.getIddatoretributivo();
			SQLTemplate selectQuery = new SQLTemplate(Lavpenstrattenuta.class, query);
			List<Lavpenstrattenuta> list = CayennePoConnection.performQuery(selectQuery);
			lavPensTratt = ListUtils.getFirst(list);
		}
		return lavPensTratt;
	}

	/**
	 * Sets the id column and the relationship; there is no commit here.
	 */
	public static Lavpenstrattenuta create(Lavpensionato lavPens) {
		Lavpenstrattenuta lavPensTratt = null;
		if (lavPens != null) {
			lavPensTratt = CayennePoConnection.getDataContext().newObject(Lavpenstrattenuta.class);
			lavPensTratt.setIddatoretributivo(lavPens.getIddatoretributivo());
			lavPensTratt.setToLavPensionato(lavPens);
		}
		return lavPensTratt;
	}

	/**
	 * Each Fondidiversi from getList is deleted through Fondidiversi.delete before this row, then
	 * one final commit covers this row's deletion.
	 */
	public static void delete(Lavpenstrattenuta lavPensTratt) {
		if (lavPensTratt != null && lavPensTratt.canDelete()) {
			List<Fondidiversi> fondi = Fondidiversi.getList(lavPensTratt);
			if(ListUtils.isNotEmpty(fondi)) {
				for (Fondidiversi fondo : fondi) {
					Fondidiversi.delete(fondo);
				}
			}
			CayennePoConnection.getDataContext().deleteObject(lavPensTratt);
			CayennePoConnection.myCommit(0);
		}

	}

	private boolean canDelete() {
		return true;
	}
	
}
