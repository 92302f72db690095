/*
 * Holds the statistical-info rows of a declaration, one per info type (Tipoinfostat), keyed by the
 * declaration id. getList reads all rows of a declaration with raw SQL. deleteAll removes them one
 * by one. create inserts a row linked to both the declaration and the type, and commits it.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaInfostat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaInfostat extends _DaInfostat {

	@Override
	public String toString() {
		// Example: declaration 42 and type "A" give "D.a. info statistiche cod. 42, A".
		String result = "D.a. info statistiche";
		result += " cod. " + this.getIddenunciaaziendale() + ", " + this.getIdtipoinfostat();
		return result;
	}

	public static List<DaInfostat> getList(Denunciaaziendale da) {
		List<DaInfostat> list = null;
		if (da != null) {
			Integer id = da.getIddenunciaaziendale();
			String query = "SELECT * FROM Da_Infostat WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaInfostat.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Each delete commits individually; the returned count comes from the final myCommit(0, n).
	 */
	public static int deleteAll(Denunciaaziendale da) {
		int n = 0;
		List<DaInfostat> list = getList(da);
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				DaInfostat element = (DaInfostat) iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * Both arguments are required; if either is null, nothing is created and null is returned.
	 */
	public static DaInfostat create(Denunciaaziendale da, Tipoinfostat tipoinfostat) {
		DaInfostat infostat = null;
		if (da != null && tipoinfostat != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			infostat = CayennePoConnection.getDataContext().newObject(DaInfostat.class);
			// il valore restituito non viene usato
			Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Da_Infostat",
					"IdInfostat", "IdDichiarazione", iddichiarazione));
			infostat.setIddenunciaaziendale(iddichiarazione);
			String idtipoinfostat = tipoinfostat.getIdtipoinfostat();
			// The type id is stored as a column and also as a relationship, which keeps the two
			// consistent on the new row.
			infostat.setIdtipoinfostat(idtipoinfostat);
			infostat.setToTipoInfoStat(tipoinfostat);
			CayennePoConnection.myCommit(0);
		}
		return infostat;
	}

	public static void delete(DaInfostat infostat) {
		if (infostat != null) {
			// canDelete always returns true, so any non-null row is deleted and committed.
			if (infostat.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(infostat);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

}
