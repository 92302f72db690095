/*
 * Reads the DR_CAUSALEACREDITO lookup table, whose id is a String. It returns either all rows
 * ordered by id or the row for a given id, using a bound parameter. The three constants name id
 * codes that callers can pass to get.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausaleacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausaleacredito extends _DrCausaleacredito implements IDataObject {
	
	/**
	 * Id strings usable with get; they are plain codes and are not checked against the table here.
	 */
	public final static String L051 = "L051";
	public final static String L431 = "L431";
	public final static String L206 = "L206";

	@Override
	public String toString() {
		return this.getIdcausaleacredito() + " - " + getDescrizione();
	}

	/**
	 * Elenco dei crediti retributivi
	 */
	public static List<DrCausaleacredito> getAll(){
		List<DrCausaleacredito> list = null;

		String query = "SELECT * FROM DR_CAUSALEACREDITO ORDER BY IDCAUSALEACREDITO";
		SQLTemplate selectQuery = new SQLTemplate(DrCausaleacredito.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}


	public static DrCausaleacredito get(String idCausale){
		DrCausaleacredito causale = null;
		// A null id skips the query entirely, so get(null) returns null without touching the
		// database.
		if (idCausale != null) {		
			String query = "SELECT * FROM DR_CAUSALEACREDITO WHERE IDCAUSALEACREDITO = #bind($id)";
			SQLTemplate selectQuery = new SQLTemplate(DrCausaleacredito.class, query);
			// #bind($id) takes its value from this map entry, so idCausale is sent as a statement
			// parameter rather than spliced into the SQL.
			selectQuery.setParameters(Collections.singletonMap("id", idCausale));
			List<DrCausaleacredito> list = CayennePoConnection.performQuery(selectQuery);
			causale = ListUtils.getFirst(list);
		}
		return causale;
	}

}
