/*
 * Manages PA_GESTIONE rows, each keyed by a period and a management type, which hold the ids
 * linking to the credit, enam, endep and pension rows. Rows are read with raw SQL for a whole
 * period, for one type, or for a set of types. Deleting a row first removes its linked credit,
 * endep and pension rows. Creating a row assigns an IdGestione numbered within its period and sets
 * both the id columns and the relationships before committing.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaGestione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaGestione extends _PaGestione {
	
	/**
	 * For each row of the period, PaInquadramento.delete and PaAltroenteversante.deleteAll run
	 * with the whole period before the row is deleted, so they repeat on every iteration. When the
	 * period has no PA_GESTIONE rows, neither is called.
	 */
	public static void delete(PaPosizioneperiodo periodo) {
		List<PaGestione> paGestList = getList(periodo);
		if(paGestList!=null){
			for(PaGestione paGest : paGestList){
				PaInquadramento.delete(periodo);
				PaAltroenteversante.deleteAll(periodo);				
				delete(paGest);
			}
		}
	}
	
	/**
	 * Returns null for a null period; otherwise it returns every row of the period, whatever its
	 * type.
	 */
	public static List<PaGestione> getList(PaPosizioneperiodo periodo) {
		List<PaGestione> list = null;
		if (periodo!=null){		      
			String query = "SELECT * " +
					"FROM PA_GESTIONE " + 
					"WHERE PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo(); 
			SQLTemplate rawSelect = new SQLTemplate(PaGestione.class, query);
			list = (List<PaGestione>) CayennePoConnection.performQuery(rawSelect); 
		}
		return list;
	}	
	
	/**
	 * Children are looked up through the ids stored in this row and deleted before the parent,
	 * each with its own commit.
	 */
	private static void delete(PaGestione paGest) {
		if(paGest!=null){
			PaGestcredito.delete(PaGestcredito.get(paGest));
			PaGestendep.delete(PaGestendep.get(paGest));
			PaGestpensionistica.delete(PaGestpensionistica.get(paGest));
			CayennePoConnection.getDataContext().deleteObject(paGest);
			CayennePoConnection.myCommit(0);
		}
	}	
	
    /**
     * create returns null when either argument is null, so the result can be null.
     */
    public static PaGestione getOrCreate(PaPosizioneperiodo periodo,  PaTipogestione tipoGest) {
        PaGestione paGest = get(periodo, tipoGest);
        if (paGest==null){
            paGest = create(periodo, tipoGest);
        } 
        return paGest;
      }
	
	
	private static List<PaGestione> getList(PaPosizioneperiodo periodo,  PaTipogestione tipoGest){
        List<PaGestione> list = null ;
        if (periodo!=null){
			// Cerco le righe di PA_GESTIONE relative al PaPosizioneperiodo indicato
			String query = "SELECT * " +
					"FROM PA_GESTIONE " + 
					"WHERE PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo() + " " +
					"AND PA_GESTIONE.IDTIPOGESTIONE = " + tipoGest.getIdtipogestione(); 
			SQLTemplate rawSelect = new SQLTemplate(PaGestione.class, query);
			list = (List<PaGestione>) CayennePoConnection.performQuery(rawSelect); 
        }
		return list;
	}

    /**
     * Builds an IN clause: the type ids become strings and are joined by SqlUtils.list2CsvQuoted,
     * so ids 3 and 5 give one query that matches either. A null period, or a list that
     * ListUtils.isNotEmpty rejects, yields null without querying.
     */
    private static List<PaGestione> getList(PaPosizioneperiodo periodo, List<PaTipogestione> tipoGestList){
        List<PaGestione> list = null ;
        if (periodo!=null && ListUtils.isNotEmpty(tipoGestList)){
        	List<String> strTipoGestId = new ArrayList<String>();
        	for(PaTipogestione tipoGest : tipoGestList){
        		strTipoGestId.add(Conversion.toString(tipoGest.getIdtipogestione()));
        	}
			// Cerco le righe di PA_GESTIONE relative al PaPosizioneperiodo indicato
			String query = "SELECT * " +
					"FROM PA_GESTIONE " + 
					"WHERE PA_GESTIONE.IDPAPERIODO = " + periodo.getIdpaperiodo() + " " +
					"AND PA_GESTIONE.IDTIPOGESTIONE IN (" + SqlUtils.list2CsvQuoted(strTipoGestId) + ")"; 
			SQLTemplate rawSelect = new SQLTemplate(PaGestione.class, query);
			list = (List<PaGestione>) CayennePoConnection.performQuery(rawSelect); 
        }
		return list;
	}
    
	
	private static PaGestione get(PaPosizioneperiodo periodo,  PaTipogestione tipoGest){
		List<PaGestione> list  = getList(periodo,  tipoGest);
		return ListUtils.getFirst(list);
	}

	private static PaGestione create(PaPosizioneperiodo periodo, PaTipogestione tipoGest){
		PaGestione paGest = null;
        if (periodo!=null && tipoGest!=null){
			Integer idpaperiodo = periodo.getIdpaperiodo();
			// IdGestione is computed by getMaxIdFromTableStartAt over only the rows with this
			// IdPaPeriodo, so the numbering is per period. The value is narrowed with
			// Conversion.toShort for the setter.
			Integer idgestione = SqlManager.getMaxIdFromTableStartAt(0, it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Pa_Gestione", "IdGestione", "IdPaPeriodo", idpaperiodo);
			paGest = CayennePoConnection.getDataContext().newObject(PaGestione.class);
			paGest.setIdpaperiodo(idpaperiodo);
			paGest.setIdgestione(Conversion.toShort(idgestione));
			paGest.setIdtipogestione(tipoGest.getIdtipogestione());
			paGest.setToPaTipoGestione(tipoGest);
			paGest.setToPaPosizionePeriodo(periodo); 
			CayennePoConnection.myCommit(0);
        }
		return paGest;
	}

	
	/**
	 * Deletes only rows of the given types, each through delete(PaGestione) so that their linked
	 * children go too; unlike delete(periodo), it does not touch the period-wide inquadramento or
	 * altroenteversante data.
	 */
	public static void deleteAll(PaPosizioneperiodo periodo, List<PaTipogestione> tipoGestList) {
		List<PaGestione> paGestList = PaGestione.getList(periodo, tipoGestList);
		if(paGestList!=null){
			for(PaGestione paGest : paGestList){
				delete(paGest);
			}
		}
	}	
	
	
    /**
     * The query has no ORDER BY, so the row returned is whichever the database lists first among
     * the matching types.
     */
    public static PaGestione get(PaPosizioneperiodo periodo, List<PaTipogestione> tipoGestList) {
        List<PaGestione> list = PaGestione.getList(periodo, tipoGestList);
        return ListUtils.getFirst(list);
	}

	
}
