/*
 * Looks up the sickness treatment row for a CNEL contract id in the TRATTAMENTOMALATTIA table with
 * a bound-parameter Cayenne query.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TrattamentoMalattia;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TrattamentoMalattia extends _TrattamentoMalattia {
	
	private static final long serialVersionUID = 1L;
	
	public static TrattamentoMalattia getByCnel(String idCnelContratto) {

		final List<TrattamentoMalattia> listTrattamentoMalattia = new ArrayList<>();
		// This is the fallback result. A null contract id, or a query with no rows, returns this
		// new, unsaved and empty instance instead of null.
		TrattamentoMalattia trattamentoMalattia = new TrattamentoMalattia();
		
		if (idCnelContratto != null){
			final String query = "SELECT * FROM TRATTAMENTOMALATTIA " +
					"WHERE IDCNELCONTRATTO = #bind($idCnelContratto);";
			final SQLTemplate selectQuery = new SQLTemplate(TrattamentoMalattia.class, query);
			selectQuery.setParameters(Collections.singletonMap("idCnelContratto", idCnelContratto));
			final List<TrattamentoMalattia> listTrattamentoMalattiaCayenne = CayennePoConnection.performQuery(selectQuery);
			// The query result is checked for null and emptiness before its rows are copied.
			if(listTrattamentoMalattiaCayenne != null && listTrattamentoMalattiaCayenne.size() > 0){
				listTrattamentoMalattia.addAll(listTrattamentoMalattiaCayenne);
			}
			if(listTrattamentoMalattia != null && listTrattamentoMalattia.size() > 0){
				// When several rows share the contract id, only the first is used.
				trattamentoMalattia = listTrattamentoMalattia.get(0);
			}
		}
		
		return trattamentoMalattia;
	}
	
}
