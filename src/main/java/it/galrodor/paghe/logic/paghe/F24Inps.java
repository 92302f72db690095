/*
 * Manages the F24_Inps rows of a Dichiarazione, keyed by IDDICHIARAZIONE and a row number within
 * the declaration. Rows are read or bulk-deleted per declaration. create numbers a new row with
 * SqlManager.getMaxIdFromTable and commits it straight away.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._F24Inps;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Inps extends _F24Inps {

	@Override
	public String toString() {
		String result = "F24 Inps";
		result = result + " cod. " + this.getIddichiarazione() + ", " + this.getIdf24inps();
		return result;
	}

	public static java.util.List getList(Dichiarazione d) {
		List list = null;
		// A null declaration returns null without querying, and deleteAll then deletes nothing.
		if (d != null) {
			Integer id = d.getIddichiarazione();
			String query = "SELECT * FROM F24_Inps WHERE IDDICHIARAZIONE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(F24Inps.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static int deleteAll(Dichiarazione d) {
		int n = 0;
		List list = getList(d);
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) { // Prendi un F24
				F24Inps element = (F24Inps) iter.next();
				delete(element);
				n++;
			}
			// Each element committed its own deletion. The count returned is whatever myCommit(0,
			// n) returns.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static F24Inps create(Dichiarazione d) {
		F24Inps inps = null;
		if (d != null) {
			Integer iddichiarazione = d.getIddichiarazione();
			inps = CayennePoConnection.getDataContext().newObject(F24Inps.class);
			// Calcoliamo il prossimo id della riga per la dichiarazione
			Short idf24inps = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
					"F24_Inps", "IdF24Inps", "IdDichiarazione", iddichiarazione.intValue()));
			// The row number is taken from getMaxIdFromTable over F24_Inps rows that share this
			// IdDichiarazione in the getDbPaghe file, and is narrowed to Short by
			// Global.integerToShort.
			inps.setIddichiarazione(iddichiarazione);
			inps.setIdf24inps(idf24inps);
			CayennePoConnection.myCommit(0);
		}
		return inps;
	}

	public static void delete(F24Inps inps) {
		if (inps != null && inps.canDelete()) {
			// Deletion is committed at once, and only after canDelete agrees.
			CayennePoConnection.getDataContext().deleteObject(inps);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

}
