/*
 * Stores the interprofessional-fund section of a company declaration (Denunciaaziendale): at most
 * one row per declaration, looked up by the declaration id IDDENUNCIAAZIENDALE. Reads use raw SQL
 * through CayennePoConnection, and writes go through the shared data context followed by an
 * immediate commit. getOrCreate runs get and then, only if nothing is found, create, so callers
 * are not left with a second row. Four flags report whether each adhesion or revocation id is
 * filled in.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaFondointerprof;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaFondointerprof extends _DaFondointerprof {

	/**
	 * Example: declaration id 42 gives "D.a. fondo interprof. cod. 42".
	 */
	@Override
	public String toString() {
		String result = "D.a. fondo interprof.";
		result += " cod. " + this.getIddenunciaaziendale();
		return result;
	}

	// Se esiste la restituisco, altrimenti la creo.
	// Se non sono sicuro dell'esistenza posso usare questo metodo in alternativa a coppia di metodi (delete
	// e create).
	public static DaFondointerprof getOrCreate(Denunciaaziendale da) {
		DaFondointerprof fondointerprof = null;
		if (da != null) {
			// The lookup must come before create, otherwise each call would insert a new row.
			fondointerprof = get(da);
			if (fondointerprof == null) {
				fondointerprof = create(da);
			}
		}
		return fondointerprof;
	}

	public static DaFondointerprof get(Denunciaaziendale da) {
		DaFondointerprof fondointerprof = null;
		if (da != null) {
			Integer id = da.getIddenunciaaziendale();
			String query = "SELECT * FROM Da_Fondointerprof WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaFondointerprof.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);
			// A null or empty result means no row, so the method returns null; if several rows
			// exist, only the first is returned.
			if (list != null && list.size() > 0) {
				fondointerprof = (DaFondointerprof) list.get(0);
			}
		}
		return fondointerprof;
	}

	// Cerca di non usare questo metodo in modo diretto altrimenti rischi di generare un duplicato.
	public static DaFondointerprof create(Denunciaaziendale da) {
		DaFondointerprof fondointerprof = null;
		if (da != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			// The object is registered in the shared context, so the commit below is what inserts
			// it.
			fondointerprof = CayennePoConnection.getDataContext().newObject(DaFondointerprof.class);
			// The key column and the relationship are both set, so the row carries the declaration
			// id even when the relationship is not read back.
			fondointerprof.setIddenunciaaziendale(iddichiarazione);
			fondointerprof.setToDenunciaAziendale(da);
			CayennePoConnection.myCommit(0);
		}
		return fondointerprof;
	}

	public static void delete(DaFondointerprof fondointerprof) {
		if (fondointerprof != null) {
			// canDelete always returns true, so every non-null object is removed and committed.
			if (fondointerprof.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(fondointerprof);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * True as soon as the first adhesion id holds any value; isAdesione2, isRevoca1 and isRevoca2
	 * follow the same rule for their own ids.
	 */
	public boolean isAdesione1() {
		boolean b = false;
		if (this.getIdfondointeradesione1() != null) {
			b = true;
		}
		return b;
	}

	public boolean isAdesione2() {
		boolean b = false;
		if (this.getIdfondointeradesione2() != null) {
			b = true;
		}
		return b;
	}

	public boolean isRevoca1() {
		boolean b = false;
		if (this.getIdfondointerrevoca1() != null) {
			b = true;
		}
		return b;
	}

	public boolean isRevoca2() {
		boolean b = false;
		if (this.getIdfondointerrevoca2() != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Each delete call already commits on its own; n counts the objects passed to delete.
	 */
	public static int deleteAll(Denunciaaziendale da) {
		int n = 0;
		List<DaFondointerprof> list = getList(da);
		if (list != null) {
			for (DaFondointerprof element : list) {
				delete(element);
				n++;
			}
			// The result becomes whatever myCommit(0, n) returns, not just the loop count.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * Returns null when da is null; otherwise every row of the declaration, unlike get, which
	 * keeps only the first.
	 */
	public static List<DaFondointerprof> getList(Denunciaaziendale da) {
		List<DaFondointerprof> list = null;
		if (da != null) {
			Integer id = da.getIddenunciaaziendale();
			String query = "SELECT * FROM Da_Fondointerprof WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaFondointerprof.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

}
