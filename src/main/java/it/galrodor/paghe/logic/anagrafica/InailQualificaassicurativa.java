/*
 * Exposes the INAIL_QUALIFICAASSICURATIVA lookup rows as a list ordered by IDINAILQUALIFICAASS,
 * with each entry displayed by its descrizione.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._InailQualificaassicurativa;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailQualificaassicurativa extends _InailQualificaassicurativa {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString(){
		return this.getDescrizione();
	}
	
	@SuppressWarnings("unchecked")
	public static List<InailQualificaassicurativa> getAll() {
		// Loads every row without a filter, in id order.
		String query = "SELECT * FROM INAIL_QUALIFICAASSICURATIVA ORDER BY IDINAILQUALIFICAASS";
    	SQLTemplate selectQuery = new SQLTemplate(InailQualificaassicurativa.class, query);
        List<InailQualificaassicurativa> doList = CayennePoConnection.performQuery(selectQuery);
        return doList;
	}

}
