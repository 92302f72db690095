/*
 * Lists PA_QUALIFICA rows through raw SQL templates on the shared Cayenne connection, either all
 * of them or only those of one contract. Each row is labelled as id and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaQualifica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaQualifica extends _PaQualifica implements IDataObject {

	public static List<PaQualifica> getAll() {
		// Sorted by IDPAQUALIFICA, so callers get a stable order.
		String query = "SELECT * FROM PA_QUALIFICA ORDER BY IDPAQUALIFICA";
		SQLTemplate selectQuery = new SQLTemplate(PaQualifica.class, query);
		List<PaQualifica> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// For example, id 3 with description X renders as "3 - X".
		return this.getIdpaqualifica() + " - " + this.getDescrizione();
	}

	/**
	 * Gives null, not an empty list, when the contract is null. Otherwise the contract id is bound
	 * through #bind rather than pasted into the SQL text, and no ORDER BY is applied.
	 */
	public static List<PaQualifica> getAll(PaContratto contratto) {
		List<PaQualifica> list = null;
		if (contratto != null) {
			String query = "SELECT * FROM PA_QUALIFICA WHERE IDPACONTRATTO = #bind($idPaContratto)";
			SQLTemplate selectQuery = new SQLTemplate(PaQualifica.class, query);
			selectQuery.setParameters(Collections.singletonMap("idPaContratto", contratto.getIdpacontratto()));
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

}
