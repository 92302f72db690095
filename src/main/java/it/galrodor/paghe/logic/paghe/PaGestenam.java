/*
 * Looks up, creates and deletes PA_GESTENAM rows, each linked to a PA_GESTIONE row through a
 * shared IDGESTENAM value. Lookups are raw SQL via SQLTemplate: by period and tipo through a join
 * on PA_GESTIONE, or by a PaGestione through its stored id. getOrCreate falls back to create,
 * which obtains the parent through PaGestione.getOrCreate, reuses or obtains the id, writes it
 * into the parent and commits once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaGestenam;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaGestenam extends _PaGestenam {

	/**
	 * Null is ignored; otherwise the row is deleted and committed on its own.
	 */
	public static void delete(PaGestenam gest_enam) {
		if(gest_enam!=null){
			CayennePoConnection.getDataContext().deleteObject(gest_enam);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Each element triggers its own delete and commit; a null list does nothing.
	 */
	public static void delete(List<PaGestenam> list) {
		if (list!=null) {
			for(PaGestenam gest_enam: list){
				delete(gest_enam);
			}
		}
	}

	public static PaGestenam get(PaGestione pa_gestione) {
		PaGestenam gest_enam = null;
		if (pa_gestione!=null){
			Integer idgestenam = pa_gestione.getIdgestenam();
			gest_enam = get(idgestenam);
		}
		return gest_enam;
	}

	private static PaGestenam get(Integer idgestenam) {
	      String query = "SELECT PA_GESTENAM.* " +
	                "FROM PA_GESTENAM " + 
	                "WHERE PA_GESTENAM.IDGESTENAM = " + idgestenam ;
	        SQLTemplate rawSelect = new SQLTemplate(PaGestenam.class, query);
	        List<PaGestenam> list = (List<PaGestenam>) CayennePoConnection.performQuery(rawSelect); 
	        PaGestenam gest_enam = ListUtils.getFirst(list) ;
		return gest_enam;
	}

	/**
	 * Creation is attempted whenever no row is found, with no separate check on tipo.
	 */
	public static PaGestenam getOrCreate(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		PaGestenam gest_enam = getFirst(periodo, tipo);
		if (gest_enam==null){
			gest_enam = create(periodo, tipo);
		} 
		return gest_enam;
	}

	private static PaGestenam create(PaPosizioneperiodo periodo, PaTipogestione tipo) {

		// An id already stored on the parent is reused; only a missing one is obtained from
		// SqlManager.getMaxIdFromTable for Pa_GestEnam.
		PaGestione pa_gestione = PaGestione.getOrCreate(periodo, tipo);
		Integer idgestenam = pa_gestione.getIdgestenam();
		if (idgestenam==null){
			idgestenam = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Pa_GestEnam", "IdGestEnam");
		}
		// The same id goes into both the parent and the new row, which is what the join in getList
		// matches on.
		pa_gestione.setIdgestenam(idgestenam);
		PaGestenam gest_enam = CayennePoConnection.getDataContext().newObject(PaGestenam.class);
		gest_enam.setIdgestenam(idgestenam); 
		CayennePoConnection.myCommit(0);
		return gest_enam;

	}

	private static List<PaGestenam> getList(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		List<PaGestenam> list;
		// Both arguments are dereferenced here without a guard, so callers must pass non-null
		// values.
		String query = "SELECT PA_GESTENAM.* " + 
				"FROM PA_GESTENAM, PA_GESTIONE " + 
				"WHERE PA_GESTENAM.IDGESTENAM = PA_GESTIONE.IDGESTENAM " +
				"AND PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo() + " " +
				"AND PA_GESTIONE.IDTIPOGESTIONE = " + tipo.getIdtipogestione(); 
		SQLTemplate rawSelect = new SQLTemplate(PaGestenam.class, query);
		list = (List<PaGestenam>) CayennePoConnection.performQuery(rawSelect); 
		return list;
	}

	public static PaGestenam getFirst(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		PaGestenam gest_enam = null; 
			// Delegates straight to getList, so the same non-null precondition applies to getFirst
			// and to getOrCreate.
			List<PaGestenam> list = getList(periodo, tipo);
			gest_enam = ListUtils.getFirst(list);
		return gest_enam;
	}

}
