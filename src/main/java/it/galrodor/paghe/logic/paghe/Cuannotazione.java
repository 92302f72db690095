/*
 * Read-only lookups of Cuannotazione rows filtered by ANNO. get also matches IDCUANNOTAZ and
 * returns the first row, while getList returns all rows for annoModello ordered by IDCUANNOTAZ.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cuannotazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cuannotazione extends _Cuannotazione implements IDataObject {

	@Override
	public String toString() {
		return this.getIdcuannotaz() + " - " + this.getDescrizione();
	}

	public static Cuannotazione get(int annoModello, String idAnnotaz) {
		Cuannotazione cuAnnotaz = null;
		// Raddoppia gli apici per non rompere il letterale SQL
		String idAnnotazSql = (idAnnotaz == null) ? null : idAnnotaz.replace("'", "''");
		// For example, O'K becomes 'O''K' in the query. A null idAnnotaz is concatenated as the
		// text null, so the query compares IDCUANNOTAZ with the literal 'null'.
		String query = "SELECT * FROM CUANNOTAZIONE WHERE ANNO = " + annoModello + " AND IDCUANNOTAZ = '" + idAnnotazSql + "'";
		SQLTemplate selectQuery = new SQLTemplate(Cuannotazione.class, query);
		List<Cuannotazione> list = CayennePoConnection.performQuery(selectQuery);
		cuAnnotaz = ListUtils.getFirst(list);
		return cuAnnotaz;
	}

	public static List<Cuannotazione> getList(int annoModello) {
		String query = "SELECT * FROM CUANNOTAZIONE WHERE ANNO = " + annoModello + " ORDER BY IDCUANNOTAZ";
		SQLTemplate selectQuery = new SQLTemplate(Cuannotazione.class, query);
        List<Cuannotazione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
