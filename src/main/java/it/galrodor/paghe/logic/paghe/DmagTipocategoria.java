/*
 * Lookup list for DmagTipocategoria rows: each row gets a label built from its id and description.
 * getAll returns every row, ordered by id, through raw SQL on the shared Cayenne connection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipocategoria;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTipocategoria extends _DmagTipocategoria implements IDataObject {

	@Override
	public String toString() {
		// Label in the form "id - descrizione", the same shape used by the sibling type tables.
		return this.getIdtipocategoria() + " - " + this.getDescrizione();
	}

	public static List<DmagTipocategoria> getAll() {
		String query = "SELECT * FROM DMAG_TIPOCATEGORIA ORDER BY IDTIPOCATEGORIA";
		SQLTemplate selectQuery = new SQLTemplate(DmagTipocategoria.class, query);
		List<DmagTipocategoria> dataObjects = CayennePoConnection.performQuery(selectQuery);
		return dataObjects;
	}

}
