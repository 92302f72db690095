/*
 * CNCE data of a worker, one row per worker id, with lookup, creation, get-or-create and deletion.
 * Deletions commit immediately.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CnceLavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceLavoratore extends _CnceLavoratore{
	
	@Override
	public String toString(){
		String result = "Cnce Lavoratore cod. "+this.getIdlavoratore();
		return result;
	}

	// crea
	public static CnceLavoratore create(Lavoratore lav) {
		// Built with plain new rather than through the data context, with only the worker id set;
		// lav must not be null.
		CnceLavoratore cnce_lav = new CnceLavoratore();
		cnce_lav.setIdlavoratore(lav.getIdlavoratore());
		return cnce_lav;
	}


	/**
	 * A null worker gives null; otherwise ListUtils.getFirst picks from the rows matching the
	 * worker id.
	 */
	public static CnceLavoratore get(Lavoratore lav) {
		CnceLavoratore cnce_lav =null;
		if(lav!=null){
			String query = "SELECT * FROM CNCE_LAVORATORE WHERE IDLAVORATORE = "+lav.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(CnceLavoratore.class,query);
			List<CnceLavoratore> list = CayennePoConnection.performQuery(selectQuery);
			cnce_lav = ListUtils.getFirst(list);
		}
		return cnce_lav;
	}

	
	// legge e se non trova lo crea
	public  static CnceLavoratore getOrCreate(Lavoratore lav){
		CnceLavoratore cnce_lav = get(lav);
		if(cnce_lav==null){
			cnce_lav = create(lav);
		}
		return cnce_lav;
	}

	// cancella
	public static void delete(CnceLavoratore cnceLav) {
		// A null argument is ignored; otherwise the row is deleted and committed at once.
		if(cnceLav!=null){
			CayennePoConnection.getDataContext().deleteObject(cnceLav);
			CayennePoConnection.myCommit(0);
		}
	}
	


	/**
	 * Finds the worker's row first and deletes it only when one exists.
	 */
	public static void delete(Lavoratore lav) {
		CnceLavoratore cnceLav = get(lav);
		if(cnceLav!=null){
			delete(cnceLav);
		}
	}

}
