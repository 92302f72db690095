/*
 * Manages one LAVPENSIONATO row per Datoretributivo, keyed by IDDATORETRIBUTIVO. create commits
 * itself, and getOrCreate commits again after it for a new row. delete first removes the dependent
 * Lavpensrimborso and Lavpenstrattenuta rows, then the row itself. getList fetches every row
 * belonging to a Posizionesubordinato through its Datoretributivo records.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavpensionato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavpensionato extends _Lavpensionato {

	public static Lavpensionato getOrCreate(Datoretributivo dato) {
		Lavpensionato lavPens = get(dato);
		if (lavPens == null) {
			lavPens = create(dato);
			CayennePoConnection.myCommit(0);
		}
		return lavPens;
	}

	public static Lavpensionato get(Datoretributivo dato) {
		Lavpensionato lavPens = null;
		if (dato != null) {
			String query = "SELECT * FROM LAVPENSIONATO";
			query = query + " WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			SQLTemplate selectQuery = new SQLTemplate(Lavpensionato.class, query);
			List<Lavpensionato> list = CayennePoConnection.performQuery(selectQuery);
			lavPens = ListUtils.getFirst(list);
		}
		return lavPens;
	}

	/**
	 * Sets both the IDDATORETRIBUTIVO column and the relationship to dato before committing; a
	 * null dato returns null with no commit.
	 */
	private static Lavpensionato create(Datoretributivo dato) {
		Lavpensionato lavPens = null;
		if (dato != null) {
			lavPens = CayennePoConnection.getDataContext().newObject(Lavpensionato.class);
			lavPens.setIddatoretributivo(dato.getIddatoretributivo());
			lavPens.setToDatoretributivo(dato);
			CayennePoConnection.myCommit(0);
		}
		return lavPens;
	}

	/**
	 * Dependent rows are removed before their parent, and each child delete commits separately;
	 * the children's own null checks cover a missing Lavpensrimborso or Lavpenstrattenuta.
	 */
	public static void delete(Lavpensionato lavPens) {
		if (lavPens != null && lavPens.canDelete()) {
			Lavpensrimborso.delete(Lavpensrimborso.get(lavPens));
			Lavpenstrattenuta.delete(Lavpenstrattenuta.get(lavPens));
			CayennePoConnection.getDataContext().deleteObject(lavPens);
			CayennePoConnection.myCommit(0);
		}

	}

	private boolean canDelete() {
		return true;
	}
	
	public static List<Lavpensionato> getList(Posizionesubordinato posSub) {
		List<Lavpensionato> list = null;
		if(posSub != null) {
			// Joins DATORETRIBUTIVO to POSIZIONESUBORDINATO on IDPOSIZIONE and to LAVPENSIONATO on
			// IDDATORETRIBUTIVO, keeping only the LAVPENSIONATO columns; a null posSub returns
			// null, not an empty list.
			String query = "SELECT LAVPENSIONATO.* FROM DATORETRIBUTIVO, LAVPENSIONATO, POSIZIONESUBORDINATO";
			query += " WHERE DATORETRIBUTIVO.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE"
					+ " AND DATORETRIBUTIVO.IDDATORETRIBUTIVO = LAVPENSIONATO.IDDATORETRIBUTIVO";
			query += " AND POSIZIONESUBORDINATO.IDPOSIZIONE = " + posSub.getIdposizione();
			SQLTemplate selectQuery = new SQLTemplate(Lavpensionato.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
}
