/*
 * Manages the F24_Erario rows of a Dichiarazione, keyed by IDDICHIARAZIONE plus a row number
 * within that declaration. getList reads the rows by declaration and deleteAll removes each one.
 * create adds a row whose number comes from SqlManager.getMaxIdFromTable and commits it at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._F24Erario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Erario extends _F24Erario {

	@Override
	public String toString() {
		String result = "F24 Erario";
		result = result + " cod. " + this.getIddichiarazione() + ", " + this.getIdf24erario();
		return result;
	}

	public static List<F24Erario> getList(Dichiarazione d) {
		List<F24Erario> list = null;
		// With a null declaration no query runs and null is returned, and deleteAll then returns
		// 0.
		if (d != null) {
			Integer iddato = d.getIddichiarazione();
			String query = "SELECT * FROM F24_Erario WHERE IDDICHIARAZIONE = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(F24Erario.class, query);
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
				F24Erario element = (F24Erario) iter.next();
				delete(element);
				n++;
			}
			// The deletes above each committed already. n becomes the value myCommit returns when
			// it is handed that count.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static F24Erario create(Dichiarazione d) {
		F24Erario erario = null;
		if (d != null) {
			Integer iddichiarazione = d.getIddichiarazione();
			erario = CayennePoConnection.getDataContext().newObject(F24Erario.class);
			// Calcoliamo il prossimo id della riga per la dichiarazione
			Short idf24erario = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
					"F24_Erario", "IdF24Erario", "IdDichiarazione", iddichiarazione.intValue()));
			// The row number was computed by getMaxIdFromTable on F24_Erario, grouped by this
			// IdDichiarazione in the getDbPaghe database file, and narrowed with
			// Global.integerToShort.
			erario.setIddichiarazione(iddichiarazione);
			erario.setIdf24erario(idf24erario);
			CayennePoConnection.myCommit(0);
		}
		return erario;
	}

	public static void delete(F24Erario erario) {
		if (erario != null && erario.canDelete()) {
			// The removal is committed immediately, and only when canDelete allows it.
			CayennePoConnection.getDataContext().deleteObject(erario);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

}
