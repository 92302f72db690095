/*
 * Looks up, creates and deletes PA_GESTPENSIONISTICA rows, linked to PA_GESTIONE through
 * IDGESTPENSIONISTICA. A row can be found through a specific PaGestione, or for a whole period
 * through any PA_GESTIONE row whose type is among PaTipogestione.getAllPensionistica. getOrCreate
 * chooses between these lookups. create gets or creates the parent, reuses or obtains the id,
 * stores it on both sides and commits once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaGestpensionistica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaGestpensionistica extends _PaGestpensionistica {

	/**
	 * Null is ignored; otherwise the row is deleted and committed immediately.
	 */
	public static void delete(PaGestpensionistica gestPens) {
		if(gestPens!=null){
			CayennePoConnection.getDataContext().deleteObject(gestPens);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private static PaGestpensionistica create(PaPosizioneperiodo periodo,  PaTipogestione tipo) {
		PaGestpensionistica gestPens = null;
		// Returns null without touching the database when either argument is null.
		if (periodo!=null && tipo!=null){
			PaGestione paGest = PaGestione.getOrCreate(periodo, tipo);
			Integer idGestPens = paGest.getIdgestpensionistica();
	        if (idGestPens==null){
	        	// A new id is drawn only when the parent has none; otherwise the existing id is
	        	// reused so that parent and child share it.
	        	idGestPens = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Pa_GestPensionistica", "IdGestPensionistica");
	    	}
			paGest.setIdgestpensionistica(idGestPens); 
			gestPens = CayennePoConnection.getDataContext().newObject(PaGestpensionistica.class);
			gestPens.setIdgestionepensionistica(idGestPens);
			CayennePoConnection.myCommit(0);
		}		
        return gestPens;
      }

	private static List<PaGestpensionistica> getAll(PaPosizioneperiodo periodo) {
		List<PaGestpensionistica> list = null;
		if (periodo!=null){
			List<String> strTipoGestId = new ArrayList<String>();
			// Ids of every pension type; if there are none, strTipoGestId stays empty and is
			// passed empty to list2CsvQuoted.
			List<PaTipogestione> tipoGestList = PaTipogestione.getAllPensionistica();
			if (ListUtils.isNotEmpty(tipoGestList)){
				for(PaTipogestione tipoGest : tipoGestList){
					strTipoGestId.add(Conversion.toString(tipoGest.getIdtipogestione()));
				}
			}
			
			// The join keeps only pension rows referenced by a PA_GESTIONE row of this period
			// whose type is one of the pension types.
			String query = "SELECT PA_GESTPENSIONISTICA.* " +
					"FROM PA_GESTPENSIONISTICA, PA_GESTIONE " + 
					"WHERE PA_GESTPENSIONISTICA.IDGESTPENSIONISTICA = PA_GESTIONE.IDGESTPENSIONISTICA " +
					"AND PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo() + " " +
					"AND PA_GESTIONE.IDTIPOGESTIONE IN (" + SqlUtils.list2CsvQuoted(strTipoGestId) + ")"; 
			SQLTemplate rawSelect = new SQLTemplate(PaGestpensionistica.class, query);
			list = (List<PaGestpensionistica>) CayennePoConnection.performQuery(rawSelect); 
		}
		return list;
	}

	
	// Se non c'è lo genero
    public static PaGestpensionistica getOrCreate(PaPosizioneperiodo periodo, PaTipogestione tipo) {
        // Lookup goes through the PA_GESTIONE row of this tipo; without a tipo any pension row
        // for the period counts.
        PaGestpensionistica gestPens = (periodo!=null && tipo!=null) ? get(PaGestione.getOrCreate(periodo, tipo)) : get(periodo);
        // When both arguments were given, PaGestione.getOrCreate has already run above, so the
        // parent may have just been created and committed before create looks it up again.
        if (gestPens==null){
        	gestPens = create(periodo, tipo);
        } 
        return gestPens;
      }
	
    public static PaGestpensionistica get(PaPosizioneperiodo periodo) {
        List<PaGestpensionistica> list = getAll(periodo);
        // A null period makes getAll return null, which is passed to ListUtils.getFirst.
        return ListUtils.getFirst(list);
	}

	public static PaGestpensionistica get(PaGestione paGest) {
		PaGestpensionistica gestPens = null;
		if (paGest!=null){
			// Matches only on the pension id stored in the given parent row, not on its period or
			// type.
			String query = "SELECT * FROM PA_GESTPENSIONISTICA WHERE IDGESTPENSIONISTICA = " + paGest.getIdgestpensionistica(); 
			SQLTemplate rawSelect = new SQLTemplate(PaGestpensionistica.class, query);
			List<PaGestpensionistica> list = (List<PaGestpensionistica>) CayennePoConnection.performQuery(rawSelect); 
			gestPens = ListUtils.getFirst(list);
		}
		return gestPens;
	}



}
