/*
 * Reads the DMAG_TIPOMANODOPERA lookup table, either as a full list ordered by id or as the single
 * row matching an int id. isOti and isOtd test a row's id against the two id constants the class
 * declares.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipomanodopera;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTipomanodopera extends _DmagTipomanodopera implements IDataObject {

	/**
	 * Id values tested by isOtd (1) and isOti (2); any other id makes both tests return false.
	 */
	public static final int OTD = 1;
	public static final int OTI = 2;
	
	@Override
	public String toString() {
		return this.getIdtipomanodopera() + " - " + getDescrizione();
	}
	
    public static List<DmagTipomanodopera> getAll(){
    	List<DmagTipomanodopera> list = null;

		String query = "SELECT * FROM DMAG_TIPOMANODOPERA ORDER BY IDTIPOMANODOPERA";
		SQLTemplate selectQuery = new SQLTemplate(DmagTipomanodopera.class, query); 
		// Each returned row is mapped to a DmagTipomanodopera because the class is the template
		// root.
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
    }

	public static DmagTipomanodopera get(int idTipo) {
		DmagTipomanodopera tipo = null;
		
		// An int cannot be null, so concatenating it always yields a complete clause, e.g. 2 gives
		// "WHERE IDTIPOMANODOPERA = 2".
		String query = "SELECT * FROM DMAG_TIPOMANODOPERA WHERE IDTIPOMANODOPERA = " + idTipo;
		SQLTemplate selectQuery = new SQLTemplate(DmagTipomanodopera.class, query);
		List<DmagTipomanodopera> list = CayennePoConnection.performQuery(selectQuery);
		tipo = ListUtils.getFirst(list);
		return tipo;
	}
	

	public boolean isOti(){
		boolean b = false;
		// Compares the row's id numerically with OTI; isOtd below does the same check against OTD.
		if(getIdtipomanodopera() == OTI){
			b = true;
		}
		return b;
	}
	
	public boolean isOtd(){
		boolean b = false;
		if(getIdtipomanodopera() == OTD){
			b = true;
		}
		return b;
	}
}
