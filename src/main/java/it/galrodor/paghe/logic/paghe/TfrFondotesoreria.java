/*
 * Reads the code table TFR_FONDOTESORERIA, listing all entries ordered by IDFONDOTESORERIA, or
 * fetching one by numeric id. The id 0, also held in NO, is the one value isFondoTesoreria treats
 * as false.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrFondotesoreria;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrFondotesoreria extends _TfrFondotesoreria implements IDataObject {
	public static final int NO = 0;

	public TfrFondotesoreria() {
		super();
	}

	@Override
	public String toString() {
		return getIdfondotesoreria()+ " - " + getDescrizione();
	}

	public static List<TfrFondotesoreria> getAll() {
		String query = "SELECT * FROM TFR_FONDOTESORERIA ORDER BY IDFONDOTESORERIA";
		SQLTemplate selectQuery  = new SQLTemplate(TfrFondotesoreria.class, query);  
		List<TfrFondotesoreria> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	/**
	 * Any non-zero id gives true; for example, 3 gives true and 0 gives false.
	 */
	public boolean isFondoTesoreria() {
		boolean b = true;
		Short id = getIdfondotesoreria();
		// The id must be set, because the Short is unboxed for the comparison and a null would
		// throw.
		if (id == 0) {
			b = false;
		}
		return b;
	}
	
	public static TfrFondotesoreria get(int idFondoTesoreria) {		
		TfrFondotesoreria fondo = null;			
		String query = "SELECT * FROM Tfr_Fondotesoreria WHERE Idfondotesoreria = " + idFondoTesoreria;		
		SQLTemplate selectQuery  = new SQLTemplate(TfrFondotesoreria.class, query);  
		List<TfrFondotesoreria> list = CayennePoConnection.performQuery(selectQuery);
		fondo = ListUtils.getFirst(list);
		return fondo;
	}
	
}
