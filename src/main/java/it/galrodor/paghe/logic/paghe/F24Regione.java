/*
 * Manages the F24_Regione rows of a Dichiarazione, each keyed by IDDICHIARAZIONE plus a row number
 * within that declaration. getList and deleteAll work per declaration. create assigns the row
 * number through SqlManager.getMaxIdFromTable and commits the new row immediately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._F24Regione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Regione extends _F24Regione {

	@Override
	public String toString() {
		String result = "F24 Regione";
		result = result + " cod. " + this.getIddichiarazione() + ", " + this.getIdf24regione();
		return result;
	}

	public static java.util.List getList(Dichiarazione d) {
		List list = null;
		// When the declaration is null no SQL runs and the result is null, so deleteAll returns 0.
		if (d != null) {
			Integer id = d.getIddichiarazione();
			String query = "SELECT * FROM F24_Regione WHERE IDDICHIARAZIONE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(F24Regione.class, query);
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
				F24Regione element = (F24Regione) iter.next();
				delete(element);
				n++;
			}
			// The deletes already committed one by one. n is replaced by what myCommit returns for
			// the count given.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static F24Regione create(Dichiarazione d) {
		F24Regione regione = null;
		if (d != null) {
			Integer iddichiarazione = d.getIddichiarazione();
			regione = CayennePoConnection.getDataContext().newObject(F24Regione.class);
			// Calcoliamo il prossimo id della riga per la dichiarazione
			Short idf24regione = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
					"F24_Regione", "IdF24Regione", "IdDichiarazione", iddichiarazione.intValue()));
			// The row number is the result of getMaxIdFromTable on F24_Regione, restricted to this
			// IdDichiarazione in the getDbPaghe database file, narrowed to Short by
			// Global.integerToShort.
			regione.setIddichiarazione(iddichiarazione);
			regione.setIdf24regione(idf24regione);
			CayennePoConnection.myCommit(0);
		}
		return regione;
	}

	public static void delete(F24Regione regione) {
		if (regione != null && regione.canDelete()) {
			// The deletion is committed immediately, gated by canDelete.
			CayennePoConnection.getDataContext().deleteObject(regione);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

}
