/*
 * Looks up, creates and deletes PA_GESTENDEP rows, linked one to one with a PA_GESTIONE row by
 * sharing IDGESTENDEP. Lookup by period and tipo joins through PA_GESTIONE; lookup by a PaGestione
 * reads its stored id. When nothing is found, getOrCreate calls create, which gets or creates the
 * parent, keeps or obtains an id, stores it on both sides and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaGestendep;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaGestendep extends _PaGestendep {

	/**
	 * Null is skipped; otherwise the row is deleted and committed immediately.
	 */
	public static void delete(PaGestendep gest_endep) {
		if(gest_endep!=null){
			CayennePoConnection.getDataContext().deleteObject(gest_endep);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Commits once per element, so partial deletion is possible if one delete fails midway.
	 */
	public static void delete(List<PaGestendep> list) {
		if (list!=null) {
			for(PaGestendep gest_endep: list){
				delete(gest_endep);
			}
		}
	}

	public static PaGestendep get(PaGestione pa_gestione) {
		PaGestendep gest_endep = null;
		if (pa_gestione!=null){
			Integer idgestenedep = pa_gestione.getIdgestendep();
			gest_endep = get(idgestenedep);
		}
		return gest_endep;
	}

	private static PaGestendep get(Integer idgestenedep) {
	      String query = "SELECT PA_GESTENDEP.* " +
	                "FROM PA_GESTENDEP " + 
	                "WHERE PA_GESTENDEP.IDGESTENDEP = " + idgestenedep ;
	        SQLTemplate rawSelect = new SQLTemplate(PaGestendep.class, query);
	        List<PaGestendep> list = (List<PaGestendep>) CayennePoConnection.performQuery(rawSelect); 
	        PaGestendep gest_endep = ListUtils.getFirst(list) ;
		return gest_endep;
	}

	/**
	 * No null check on tipo: a missing row always leads to create.
	 */
	public static PaGestendep getOrCreate(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		PaGestendep gest_endep = getFirst(periodo, tipo);
		if (gest_endep==null){
			gest_endep = create(periodo, tipo);
		} 
		return gest_endep;
	}

	private static PaGestendep create(PaPosizioneperiodo periodo, PaTipogestione tipo) {

		// Getting the parent first ensures there is a PA_GESTIONE row to hold the id; an existing
		// IDGESTENDEP there is kept rather than replaced.
		PaGestione pa_gestione = PaGestione.getOrCreate(periodo, tipo);
		Integer idgestendep = pa_gestione.getIdgestendep();
		if (idgestendep==null){
			idgestendep = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Pa_GestEndep", "IdGestEndep");
		}
		// The id is written into the parent before the new row is made, and one myCommit call
		// follows for both changes.
		pa_gestione.setIdgestendep(idgestendep);
		PaGestendep gest_endep = CayennePoConnection.getDataContext().newObject(PaGestendep.class);
		gest_endep.setIdgestendep(idgestendep); 
		CayennePoConnection.myCommit(0);
		return gest_endep;

	}

	private static List<PaGestendep> getList(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		List<PaGestendep> list;
		// Neither periodo nor tipo is checked before being dereferenced, so both must be non-null.
		String query = "SELECT PA_GESTENDEP.* " + 
				"FROM PA_GESTENDEP, PA_GESTIONE " + 
				"WHERE PA_GESTENDEP.IDGESTENDEP = PA_GESTIONE.IDGESTENDEP " +
				"AND PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo() + " " +
				"AND PA_GESTIONE.IDTIPOGESTIONE = " + tipo.getIdtipogestione(); 
		SQLTemplate rawSelect = new SQLTemplate(PaGestendep.class, query);
		list = (List<PaGestendep>) CayennePoConnection.performQuery(rawSelect); 
		return list;
	}

	public static PaGestendep getFirst(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		PaGestendep gest_endep = null; 
			// No guard here either; getFirst inherits getList's requirement that both arguments be
			// non-null.
			List<PaGestendep> list = getList(periodo, tipo);
			gest_endep = ListUtils.getFirst(list);
		return gest_endep;
	}

}
