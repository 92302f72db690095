/*
 * Transfer-type rows from CO_TIPOTRASFERIMENTO, shown by description alone, with a static loader
 * that reads the whole table through the shared connection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTipotrasferimento;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTipotrasferimento extends _CoTipotrasferimento {
	
	@Override
	public String toString() {
		return this.getDescrizione();
	}

	/**
	 * Rows come back sorted by IDTIPOTRASFERIMENTO, even though the label shows only the
	 * description.
	 */
	public static List<CoTipotrasferimento> getAll() {
		final String query = "SELECT * FROM CO_TIPOTRASFERIMENTO ORDER BY IDTIPOTRASFERIMENTO";
		final SQLTemplate selectQuery = new SQLTemplate(CoTipotrasferimento.class, query);
		List<CoTipotrasferimento> doList = CayennePoConnection.performQuery(selectQuery);

		return doList;
	}
	
}
