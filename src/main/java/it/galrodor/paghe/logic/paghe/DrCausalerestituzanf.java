/*
 * Reads the ANF recovery causale codes from table DR_CAUSALERESTITUZANF through raw SQL templates
 * run by CayennePoConnection. getAll returns every row ordered by id, getFirst takes the head of
 * that ordered list, and get looks up a single row by its id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalerestituzanf;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Codici causale per le variabili di recupero ANF
 */
public class DrCausalerestituzanf extends _DrCausalerestituzanf implements IDataObject {
	
	/**
	 * Causale id values exposed as constants so callers can compare them against
	 * getIdcausalerestituzanf.
	 */
	public static final String F101 = "F101";   
	public static final String F110 = "F110";


	@Override
	public String toString() {
		// Renders as "id - description", the form shown wherever the object is turned into text.
		return getIdcausalerestituzanf() + " - " + getDescrizione();
	}

	public static List<DrCausalerestituzanf> getAll() {
		String query = "SELECT * FROM " + "DR_CAUSALERESTITUZANF" + " ORDER BY IDCAUSALERESTITUZANF";
		SQLTemplate selectQuery = new SQLTemplate(DrCausalerestituzanf.class, query);
		@SuppressWarnings("unchecked")
		List<DrCausalerestituzanf> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static DrCausalerestituzanf getFirst() {
		List<DrCausalerestituzanf> list = getAll();
		// Needs at least one row: on an empty table get(0) throws IndexOutOfBoundsException
		// instead of returning null.
		DrCausalerestituzanf causale = list.get(0);
		return causale;
	}

	public static DrCausalerestituzanf get(String idCausale) {	
		DrCausalerestituzanf causale = null;				
		// A null id skips the query and yields null.
		if(idCausale != null){
			// The id is passed through #bind as a query parameter instead of being concatenated
			// into the SQL text.
			String query = "SELECT * FROM " + "DR_CAUSALERESTITUZANF" +" WHERE " + "IDCAUSALERESTITUZANF" + " = #bind($idCausale)";
			SQLTemplate selectQuery = new SQLTemplate(DrCausalerestituzanf.class, query);
			selectQuery.setParameters(Collections.singletonMap("idCausale", idCausale));
			@SuppressWarnings("unchecked")
			List<DrCausalerestituzanf> list = CayennePoConnection.performQuery(selectQuery);
			causale  = ListUtils.getFirst(list);
		}							
		return causale;
	}


}
