/*
 * Reads, creates and deletes the Entepubblico row tied to a Personagiuridica. The row shares its
 * key with that owner: create copies idanagrafica into idente, and get(Personagiuridica) looks the
 * row up by that same number, so getOrCreate finds what create made. Create and delete commit
 * right away, while getAll returns every row with no filter.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Entepubblico;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Entepubblico extends _Entepubblico implements IDataObject {

	private static final long serialVersionUID = 1L;
	public static final String PRGAZIENDA_DEFAULT = "00000";
	

	/**
	 * Returns null for a null pg without touching the data context.
	 */
	public static Entepubblico create(Personagiuridica pg) {
		Entepubblico ente = null;
		if (pg != null) {
			Integer idanagrafica = pg.getIdanagrafica();
			ente = CayennePoConnection.getDataContext().newObject(Entepubblico.class);
			ente.setIdente(idanagrafica);
			ente.setToPersonagiuridica(pg);
			CayennePoConnection.myCommit(0);
		}
		return ente;
	}
	
	/**
	 * Returns null for a null id or when no row matches; with several matches only the first of
	 * the list is kept.
	 */
	public static Entepubblico get(Integer idente) {
		Entepubblico result = null;
		if (idente != null) {
			String query = "SELECT * FROM ENTEPUBBLICO WHERE IDENTE = " + idente;
			SQLTemplate rawSelect = new SQLTemplate(Entepubblico.class, query);
			List<Entepubblico> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}
	
	
	public static Entepubblico get(Personagiuridica pg) {
		Entepubblico ente = null;
		if(pg!=null) {
			Integer idanagrafica = pg.getIdanagrafica();
			ente = get(idanagrafica);
		}
		return ente;
	}

	
	/**
	 * Does nothing when no row exists for pg, and that includes a null pg.
	 */
	public static void delete(Personagiuridica pg) {
		Entepubblico ente = get(pg);
		if(ente!=null) {
			CayennePoConnection.getDataContext().deleteObject(ente);
			CayennePoConnection.myCommit(0);
		}
	}
	
	public static Entepubblico getOrCreate(Personagiuridica pg) {
		Entepubblico ente = get(pg);
		if(ente==null){
			ente = create(pg);
		}
		return ente;
	}
	
	
    public static List<Entepubblico> getAll() {   
    	String query = "SELECT * FROM ENTEPUBBLICO";        
    	SQLTemplate rawSelect = new SQLTemplate(Entepubblico.class, query);                                                    
    	List<Entepubblico> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
    	return list;
    }	
	

	
}
