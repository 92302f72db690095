/*
 * Manages the F24_Altroente rows of a Dichiarazione. Each row is keyed by IDDICHIARAZIONE plus a
 * row number within that declaration. Rows are listed and bulk-deleted per declaration. create
 * takes the row number from SqlManager.getMaxIdFromTable and commits the new row immediately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._F24Altroente;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Altroente extends _F24Altroente {

	@Override
	public String toString() {
		String result = "F24 Altro ente";
		result = result + " cod. " + this.getIddichiarazione() + ", " + this.getIdf24altroente();
		return result;
	}

	public static java.util.List getList(Dichiarazione d) {
		List list = null;
		// A null declaration skips the query and returns null, which deleteAll treats as nothing
		// to delete.
		if (d != null) {
			Integer id = d.getIddichiarazione();
			String query = "SELECT * FROM F24_Altroente WHERE IDDICHIARAZIONE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(F24Altroente.class, query);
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
				F24Altroente element = (F24Altroente) iter.next();
				delete(element);
				n++;
			}
			// Each single delete has already committed. The returned count is whatever myCommit
			// gives back for n.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static F24Altroente create(Dichiarazione d) {
		F24Altroente altroente = null;
		if (d != null) {
			Integer iddichiarazione = d.getIddichiarazione();
			altroente = CayennePoConnection.getDataContext().newObject(F24Altroente.class);
			// Calcoliamo il prossimo id della riga per la dichiarazione
			Short idf24altroente = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
					"F24_Altroente", "IdF24Altroente", "IdDichiarazione", iddichiarazione.intValue()));
			// The row number comes from getMaxIdFromTable over the F24_Altroente rows with this
			// IdDichiarazione, read from the getDbPaghe database file. Global.integerToShort then
			// narrows it to Short.
			altroente.setIddichiarazione(iddichiarazione);
			altroente.setIdf24altroente(idf24altroente);
			CayennePoConnection.myCommit(0);
		}
		return altroente;
	}

	public static void delete(F24Altroente altroente) {
		if (altroente != null && altroente.canDelete()) {
			// Each deletion is committed on its own, so bulk deletes commit once per row.
			CayennePoConnection.getDataContext().deleteObject(altroente);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

}
