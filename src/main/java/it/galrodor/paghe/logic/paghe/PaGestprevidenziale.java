/*
 * Finds, creates and deletes PaGestprevidenziale rows, which are reached through the
 * IDGESTPREVIDENZIALE value stored on a PaGestione. A lookup by PaGestione reads that id and
 * fetches the row. A lookup by period and PaTipogestione joins PA_GESTPREVIDENZIALE with
 * PA_GESTIONE in raw SQL. getOrCreate uses that join and calls create only when it finds nothing.
 * create first obtains the PaGestione, fills in its id when it is missing, and builds the new row
 * with the same id, and one myCommit(0) saves both.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.paghe.auto._PaGestprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaGestprevidenziale extends _PaGestprevidenziale {

	public static void delete(PaGestprevidenziale gestPrev) {
		if(gestPrev!=null){
			CayennePoConnection.getDataContext().deleteObject(gestPrev);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Each element is deleted and committed on its own. If a later delete fails, the earlier ones
	 * are already committed.
	 */
	public static void delete(List<PaGestprevidenziale> gestPrevList) {
		if(ListUtils.isNotEmpty(gestPrevList)){
			for(PaGestprevidenziale gestPrev: gestPrevList){
				delete(gestPrev);
			}
		}
	}

	@SuppressWarnings("boxing")
	public static PaGestprevidenziale get(PaGestione paGest) {
		PaGestprevidenziale gestPrev = null;
		if (paGest != null) {
			// A PaGestione with no id stored makes the private get skip the query and return null.
			Integer idgestprev = paGest.getIdgestprevidenziale();
			gestPrev = get(idgestprev);
		}

		return gestPrev;
	}

	@SuppressWarnings("boxing")
	private static PaGestprevidenziale get(Integer idGest) {
		PaGestprevidenziale gestPrev = null;

		if (idGest != null) {
			String query = "SELECT PA_GESTPREVIDENZIALE.* FROM PA_GESTPREVIDENZIALE";
			// The id is concatenated into the SQL. Only the first returned row is kept.
			query += " WHERE PA_GESTPREVIDENZIALE.IDGESTPREVIDENZIALE = " + idGest;
			SQLTemplate rawSelect = new SQLTemplate(PaGestprevidenziale.class, query);
			List<PaGestprevidenziale> list = CayennePoConnection.performQuery(rawSelect);
			gestPrev = ListUtils.getFirst(list); // Restituisco il primo record.
		}

		return gestPrev;
	}

	public static PaGestprevidenziale getOrCreate(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		// No commit happens when a row already exists. Only the create path commits.
		PaGestprevidenziale gestPrev = getFirst(periodo, tipo);
		if (gestPrev == null) {
			gestPrev = create(periodo, tipo);
		}
		return gestPrev;
	}

	private static PaGestprevidenziale create(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		PaGestprevidenziale gestPrev = null;
		
		if(periodo != null && tipo != null){
			// The PaGestione for this period and type is obtained or created first, because it is
			// the record that holds the link id.
			PaGestione paGest = PaGestione.getOrCreate(periodo, tipo);
			Integer idGestPrev = paGest.getIdgestprevidenziale();
			if(idGestPrev == null){
				// When the PaGestione has no link yet, the id comes from
				// SqlManager.getMaxIdFromTable on the paghe database file, column
				// IdGestPrevidenziale of Pa_GestPrevidenziale.
				idGestPrev = SqlManager.getMaxIdFromTable(Config.getDbList().getDbPaghe().getFilename(), "Pa_GestPrevidenziale", "IdGestPrevidenziale");							
			}
			// The id is set back on the PaGestione so that later calls to get(PaGestione) and
			// getList can reach the new row.
			paGest.setIdgestprevidenziale(idGestPrev);
	
			gestPrev = CayennePoConnection.getDataContext().newObject(PaGestprevidenziale.class);
			gestPrev.setIdgestprevidenziale(idGestPrev);
	
			// This single commit saves both the updated PaGestione and the new
			// PaGestprevidenziale.
			CayennePoConnection.myCommit(0);
		}

		return gestPrev;
	}

	@SuppressWarnings("boxing")
	private static List<PaGestprevidenziale> getList(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		List<PaGestprevidenziale> list = null;
		if (periodo != null && tipo != null) {
			// The join keeps only rows whose id is referenced by a PaGestione with the given
			// period and type.
			String query = "SELECT PA_GESTPREVIDENZIALE.* FROM PA_GESTPREVIDENZIALE, PA_GESTIONE";
			query += " WHERE PA_GESTPREVIDENZIALE.IDGESTPREVIDENZIALE = PA_GESTIONE.IDGESTPREVIDENZIALE";
			query += " AND PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo();
			query += " AND PA_GESTIONE.IDTIPOGESTIONE = " + tipo.getIdtipogestione();
			SQLTemplate rawSelect = new SQLTemplate(PaGestprevidenziale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static PaGestprevidenziale getFirst(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		List<PaGestprevidenziale> list = getList(periodo, tipo);
		// The query has no ORDER BY, so when several rows match, which one comes first depends on
		// the database.
		return ListUtils.getFirst(list);
	}
	
}
