/*
 * Stores the pension-recovery lines of a declaration's banking-benefits section, each tied to a
 * recovery cause (DaCausalerecpens). Three getList overloads, taking an id, a declaration or the
 * parent section, all end in the id-based query. create attaches each line both to its cause and
 * to the parent DaPrestazbancari, and makes that parent first through getOrCreate if it does not
 * exist yet. Deletion goes row by row with a commit each time.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaRecuperopensbancari;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaRecuperopensbancari extends _DaRecuperopensbancari {

	@Override
	public String toString() {
		String result = "D.a. recupero pens. bancari";
		// Example: declaration 42 and cause "R1" give "D.a. recupero pens. bancari cod. 42, R1".
		result += " cod. " + this.getIddenunciaaziendale() + ", " + this.getIdcausalerecpens();
		return result;
	}

	/**
	 * Returns null for a null id; otherwise all lines stored under that declaration id.
	 */
	public static List<DaRecuperopensbancari> getList(Integer id) {
		List<DaRecuperopensbancari> list = null;
		if (id != null) {
			String query = "SELECT * FROM Da_Recuperopensbancari WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaRecuperopensbancari.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static List getList(Denunciaaziendale da) {
		List list = null;
		if (da != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			list = getList(iddichiarazione);
		}
		return list;
	}

	/**
	 * The parent section shares the declaration id, so this returns the same lines as the
	 * declaration overload.
	 */
	public static List<DaRecuperopensbancari> getList(DaPrestazbancari bancari) {
		List<DaRecuperopensbancari> list = null;
		if (bancari != null) {
			Integer iddichiarazione = bancari.getIddenunciaaziendale();
			list = getList(iddichiarazione);
		}
		return list;
	}

	/**
	 * The returned count comes from the final myCommit(0, n), after each delete has already
	 * committed on its own.
	 */
	public static int deleteAll(Denunciaaziendale da) {
		int n = 0;
		List list = getList(da);
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				DaRecuperopensbancari element = (DaRecuperopensbancari) iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * cauale must be non-null, because its id is read without a check; a null da returns null.
	 */
	public static DaRecuperopensbancari create(Denunciaaziendale da, DaCausalerecpens cauale) {
		DaRecuperopensbancari recuperopens = null;
		if (da != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			recuperopens = CayennePoConnection.getDataContext().newObject(DaRecuperopensbancari.class);
			recuperopens.setIddenunciaaziendale(iddichiarazione);
			recuperopens.setIdcausalerecpens(cauale.getIdcausalerecpens());
			recuperopens.setToDaCausaleRecPens(cauale);
			// The parent section is looked up or inserted and committed before the line is linked
			// to it, so the line never points to a missing parent.
			DaPrestazbancari daPrestazBancari = DaPrestazbancari.getOrCreate(da);
			recuperopens.setToDaPrestazBancari(daPrestazBancari);
			CayennePoConnection.myCommit(0);
		}
		return recuperopens;
	}

	public static void delete(DaRecuperopensbancari recuperopens) {
		if (recuperopens != null) {
			// canDelete always returns true, so any non-null line is deleted and committed.
			if (recuperopens.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(recuperopens);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}
}
