/*
 * Reads the INAIL_PROFESSIONE lookup table, returning either every row or only those whose
 * description contains a given text, ordered by IDINAILPROFESSIONE in both cases.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailProfessione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailProfessione extends _InailProfessione implements IDataObject {

	@Override
	public String toString(){
		// Renders as "<id> - <descrizione>".
		return this.getIdinailprofessione() + " - " + this.getDescrizione();
	}
	
	public static List<InailProfessione> getAll(){
		
		String query = "SELECT * FROM INAIL_PROFESSIONE ORDER BY IDINAILPROFESSIONE";

		SQLTemplate selectQuery = new SQLTemplate(InailProfessione.class, query);
		List<InailProfessione> list = CayennePoConnection.performQuery(selectQuery);
		
		return list;
		
	}
	
	/**
	 * The filter is wrapped as "%text%" and both sides are lowercased, so "ab" matches any
	 * description containing "AB" in any case. The text is not escaped, so % or _ inside it act as
	 * LIKE wildcards. A null argument becomes the literal pattern "%null%".
	 */
	public static List<InailProfessione> getAll(String descrizione){
		
		String query = "SELECT * FROM INAIL_PROFESSIONE WHERE LOWER(DESCRIZIONE) LIKE LOWER(#bind($filtro 'VARCHAR')) ORDER BY IDINAILPROFESSIONE";

		SQLTemplate selectQuery = new SQLTemplate(InailProfessione.class, query);
		selectQuery.setParameters(Collections.singletonMap("filtro", "%" + descrizione + "%"));
		List<InailProfessione> list = CayennePoConnection.performQuery(selectQuery);
		
		return list;
		
	}
	
}
