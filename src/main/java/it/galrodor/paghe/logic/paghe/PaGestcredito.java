/*
 * Looks up, creates and deletes PA_GESTCREDITO rows, each tied to a PA_GESTIONE row by sharing the
 * same IDGESTCREDITO value. Reads run as raw SQL through SQLTemplate and
 * CayennePoConnection.performQuery. A lookup by period and management type joins through
 * PA_GESTIONE, while a lookup by a PaGestione uses the id that row already stores. Creation goes
 * through PaGestione.getOrCreate, so the parent row exists before the id is copied into it. Every
 * write ends with CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaGestcredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaGestcredito extends _PaGestcredito {

	/**
	 * A null argument is ignored. Otherwise the object is removed from the shared data context and
	 * committed straight away, so each call makes its own commit.
	 */
	public static void delete(PaGestcredito gest_credito) {
		if(gest_credito!=null){
			CayennePoConnection.getDataContext().deleteObject(gest_credito);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Deletes one element at a time, so a list of n items leads to n separate commits. A null list
	 * does nothing.
	 */
	public static void delete(List<PaGestcredito> list) {
		if (list!=null) {
			for(PaGestcredito paGestcredito: list){
				delete(paGestcredito);
			}
		}
	}

	public static PaGestcredito get(PaGestione pa_gestione) {
		PaGestcredito gest_credito = null;
		if (pa_gestione!=null){
			Integer idgestcredito = pa_gestione.getIdgestcredito();
			gest_credito = get(idgestcredito);
		}
		return gest_credito;
	}

	private static PaGestcredito get(Integer idgestcredito) {
	      String query = "SELECT PA_GESTCREDITO.* " +
	                "FROM PA_GESTCREDITO " + 
	                "WHERE PA_GESTCREDITO.IDGESTCREDITO = " + idgestcredito ;
	        SQLTemplate rawSelect = new SQLTemplate(PaGestcredito.class, query);
	        List<PaGestcredito> list = (List<PaGestcredito>) CayennePoConnection.performQuery(rawSelect); 
	        // The query filters on the key column, and only the first row of the result, as given
	        // by ListUtils.getFirst, is returned.
	        PaGestcredito gest_credito = ListUtils.getFirst(list) ;
		return gest_credito;
	}

	// TODO: controllare se va bene restituire null
	public static PaGestcredito getOrCreate(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		// With a null tipo, getFirst skips the query and yields null, and the guard below also
		// skips creation, so the result stays null.
		PaGestcredito gest_credito = getFirst(periodo, tipo);
		if (gest_credito==null && tipo!=null){
			gest_credito = create(periodo, tipo);
		} 
		return gest_credito;
	}

	private static PaGestcredito create(PaPosizioneperiodo periodo, PaTipogestione tipo) {

		// The parent row is fetched or created first so that its IDGESTCREDITO can be reused or
		// filled in; an id already stored there is kept.
		PaGestione pa_gestione = PaGestione.getOrCreate(periodo, tipo);
		Integer idgestcredito = pa_gestione.getIdgestcredito();
		if (idgestcredito==null){
			idgestcredito = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Pa_GestCredito", "IdGestCredito");
		}
		// Both the parent's id and the new credit row are pending in the same data context when
		// myCommit runs, and the join in getList depends on them sharing this id.
		pa_gestione.setIdgestcredito(idgestcredito);
		PaGestcredito gest_credito = CayennePoConnection.getDataContext().newObject(PaGestcredito.class);
		gest_credito.setIdgestcredito(idgestcredito); 
		CayennePoConnection.myCommit(0);
		return gest_credito;

	}

	private static List<PaGestcredito> getList(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		List<PaGestcredito> list = null;
		if (periodo!=null && tipo!=null) {
			// The inner join returns only credit rows whose id is referenced by a PA_GESTIONE row
			// for this period and tipo; both ids are concatenated into the SQL text.
			String query = "SELECT PA_GESTCREDITO.* " + 
					"FROM PA_GESTCREDITO, PA_GESTIONE " + 
					"WHERE PA_GESTCREDITO.IDGESTCREDITO = PA_GESTIONE.IDGESTCREDITO " +
					"AND PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo() + " " +
					"AND PA_GESTIONE.IDTIPOGESTIONE = " + tipo.getIdtipogestione(); 
			SQLTemplate rawSelect = new SQLTemplate(PaGestcredito.class, query);
			list = (List<PaGestcredito>) CayennePoConnection.performQuery(rawSelect);
		} 
		return list;
	}

	public static PaGestcredito getFirst(PaPosizioneperiodo periodo, PaTipogestione tipo) {
		PaGestcredito gest_credito = null; 
		// Both arguments must be non-null for a lookup to run; otherwise null is returned without
		// querying.
		if (periodo!=null && tipo!=null) {
			List<PaGestcredito> list = getList(periodo, tipo);
			gest_credito = ListUtils.getFirst(list); 
		} 
		return gest_credito;
	}

}
