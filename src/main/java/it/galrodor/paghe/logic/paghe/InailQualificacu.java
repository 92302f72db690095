/*
 * Reads the INAIL_QUALIFICACU lookup table, either as a full list ordered by its key or as a
 * single row fetched by its String key. That key is bound as a VARCHAR parameter rather than
 * written into the SQL.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailQualificacu;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailQualificacu extends _InailQualificacu implements IDataObject {

	/**
	 * A key value of the same String form that getById accepts.
	 */
	public final static String ID_TIROCINANTI = "B";
	
	@Override
	public String toString(){
		// Renders as "<id> - <descrizione>".
		return this.getIdinailqualificacu() + " - " + this.getDescrizione();
	}
	
	public static List<InailQualificacu> getAll(){
		
		String query = "SELECT * FROM INAIL_QUALIFICACU ORDER BY IDINAILQUALIFICACU";

		SQLTemplate selectQuery = new SQLTemplate(InailQualificacu.class, query);
		List<InailQualificacu> list = CayennePoConnection.performQuery(selectQuery);
		
		return list;
		
	}
	
	/**
	 * A null id returns null without running a query. Otherwise it returns the first matching row,
	 * or null when the query gives none.
	 */
	public static InailQualificacu getById(String id){

		InailQualificacu qualifica = null;
		
		if (id != null) {

			String query = "SELECT * FROM INAIL_QUALIFICACU WHERE IDINAILQUALIFICACU = #bind($id 'VARCHAR')";
			
			SQLTemplate rawSelect = new SQLTemplate(InailQualificacu.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", id));
			List<InailQualificacu> results = (List<InailQualificacu>) CayennePoConnection.performQuery(rawSelect);
			
			if (ListUtils.isNotEmpty(results)) {
				qualifica = results.get(0);
			}

		}
		
		return qualifica;
		
	}
	
}
