/*
 * Stores the benefit-recovery lines of a declaration for the solidarity funds, each tied to a
 * recovery cause (DaCausalerecprest) and keyed by the declaration id. getList reads all lines of a
 * declaration with raw SQL. deleteAll removes them one by one. create links a new line to both the
 * declaration and the cause, and commits it.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaRecuperoprestfondisol;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaRecuperoprestfondisol extends _DaRecuperoprestfondisol {

	@Override
	public String toString() {
		String result = "D.a. recupero pres. fondi. sol.";
		// Example: declaration 42 and cause "P2" give "D.a. recupero pres. fondi. sol. cod. 42,
		// P2".
		result += " cod. " + this.getIddenunciaaziendale() + ", " + this.getIdcausalerecprest();
		return result;
	}

	public static List<DaRecuperoprestfondisol> getList(Denunciaaziendale da) {
		List<DaRecuperoprestfondisol> list = null;
		if (da != null) {
			Integer id = da.getIddenunciaaziendale();
			String query = "SELECT * FROM Da_Recuperoprestfondisol WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaRecuperoprestfondisol.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Returns 0 for a null declaration; otherwise the count from myCommit(0, n) after every row
	 * has been deleted and committed.
	 */
	public static int deleteAll(Denunciaaziendale da) {
		int n = 0;
		List list = getList(da);
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				DaRecuperoprestfondisol element = (DaRecuperoprestfondisol) iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * causale must be non-null, because its id is read without a check; only da is tested, and a
	 * null da returns null.
	 */
	public static DaRecuperoprestfondisol create(Denunciaaziendale da, DaCausalerecprest causale) {
		DaRecuperoprestfondisol recupero = null;
		if (da != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			recupero = CayennePoConnection.getDataContext().newObject(DaRecuperoprestfondisol.class);
			recupero.setIddenunciaaziendale(iddichiarazione);
			recupero.setToDaCausaleRecPrest(causale);
			recupero.setToDenunciaAziendale(da);
			// The cause id is stored as a column as well as the relationship set above.
			recupero.setIdcausalerecprest(causale.getIdcausalerecprest());
			CayennePoConnection.myCommit(0);
		}
		return recupero;
	}

	public static void delete(DaRecuperoprestfondisol recupero) {
		if (recupero != null) {
			// canDelete always returns true, so any non-null line is deleted and committed.
			if (recupero.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(recupero);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

}
