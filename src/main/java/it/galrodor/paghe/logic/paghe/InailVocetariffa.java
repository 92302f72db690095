/*
 * Finds an INAIL_VOCETARIFFA row by its String key, given either directly or read from a
 * SedeimpresapatVoce. Each row displays as "<descrizione> (cod. <id>)".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.SedeimpresapatVoce;
import it.galrodor.paghe.logic.paghe.auto._InailVocetariffa;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailVocetariffa extends _InailVocetariffa {

	@Override
	public String toString(){
		String result = this.getDescrizione() + " (cod. " + this.getIdvocetariffa() + ")";
		return result;
	}
	
	/**
	 * The key is bound as a VARCHAR parameter. Returns the first matching row, or null when none
	 * matches.
	 */
	public static InailVocetariffa get(String idvoce) {
		
		InailVocetariffa result = null;
		
		String query = "SELECT * FROM INAIL_VOCETARIFFA WHERE IDVOCETARIFFA = #bind($idvoce 'VARCHAR')";
		SQLTemplate rawSelect = new SQLTemplate(InailVocetariffa.class, query);
		rawSelect.setParameters(Collections.singletonMap("idvoce", idvoce));
		List list = CayennePoConnection.performQuery(rawSelect);
		
		if (list != null && list.size() > 0) {
			result = (InailVocetariffa)list.get(0);
		}

		return result;
		
	}

	/**
	 * The voce argument is dereferenced directly, so it must not be null. Its getVocetariffa value
	 * is used as the key.
	 */
	public static InailVocetariffa get(SedeimpresapatVoce voce) {
		String idvoce = voce.getVocetariffa();
		InailVocetariffa tariffa = InailVocetariffa.get(idvoce);
		return tariffa;
	}

	 
}
