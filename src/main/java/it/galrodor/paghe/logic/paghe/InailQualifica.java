/*
 * Reads the whole INAIL_QUALIFICA lookup table ordered by IDINAILQUALIFICA, and renders each row
 * as "<id> - <descrizione>" for display.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailQualifica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailQualifica extends _InailQualifica implements IDataObject {

	@Override
	public String toString(){
		return this.getIdinailqualifica() + " - " + this.getDescrizione();
	}
	
	/**
	 * The raw SQL runs through CayennePoConnection.performQuery with InailQualifica as the
	 * template root, so rows come back as objects of this class.
	 */
	public static List<InailQualifica> getAll(){
		
		String query = "SELECT * FROM INAIL_QUALIFICA ORDER BY IDINAILQUALIFICA";

		SQLTemplate selectQuery = new SQLTemplate(InailQualifica.class, query);
		List<InailQualifica> list = CayennePoConnection.performQuery(selectQuery);
		
		return list;
		
	}
	
}
