/*
 * Lookup list for DmagTipoclassific rows, which DmagLavoratore.copyFrom carries forward between
 * months. Each row gets an "id - description" label, and getAll returns every row ordered by
 * IDTIPOCLASSIFIC.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipoclassific;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTipoclassific extends _DmagTipoclassific implements IDataObject {

	@Override
	public String toString() {
		return this.getIdtipoclassific() + " - " + this.getDescrizione();
	}

	public static List<DmagTipoclassific> getAll() {
		String query = "SELECT * FROM DMAG_TIPOCLASSIFIC ORDER BY IDTIPOCLASSIFIC";
		SQLTemplate selectQuery = new SQLTemplate(DmagTipoclassific.class, query);
		List<DmagTipoclassific> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
}
