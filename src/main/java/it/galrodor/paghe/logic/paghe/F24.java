/*
 * Manages F24 records, each bound to a Dichiarazione of type TIPO_F24 whose IDDICHIARAZIONE it
 * reuses as its own key. Creation builds the declaration first and copies that id onto the new
 * F24. Lookups join DICHIARAZIONE and F24 by author, by subject company, or by company plus month
 * and year. getOrCreate puts get and create together. Deletion removes the F24 and then its
 * declaration, committing after each step.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._F24;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24 extends _F24 {

	@Override
	public String toString() {
		String str = "F24 cod. " + this.getIddichiarazione();
		return str;
	}

	public static F24 create(Impresa impresa, Short mese, Integer anno) {
		F24 f24 = null;
		if (impresa != null) {
			f24 = F24.create(impresa);
			// The month and year are stored on the linked declaration, not on the F24 row.
			f24.getToDichiarazione().update(mese, anno);
		}
		return f24;
	}

	public static F24 create(Impresa impresa) {
		F24 f24 = null;
		Integer idtipo = Tipodichiarazione.TIPO_F24;
		// The declaration has to exist first, because its IDDICHIARAZIONE becomes the key of the
		// new F24.
		Dichiarazione d = Dichiarazione.create(impresa, idtipo);
		Integer iddichiarazione = d.getIddichiarazione();
		f24 = CayennePoConnection.getDataContext().newObject(F24.class);
		f24.setToDichiarazione(d);
		f24.setIddichiarazione(iddichiarazione);
		CayennePoConnection.myCommit(0);
		return f24;
	}

	public static int deleteAll(List<F24> list) {
		int n = 0;
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) { // Prendi la F24
				F24 element = (F24) iter.next();
				delete(element);
				n++;
			}
			// Each delete has already committed. The count returned is whatever myCommit yields
			// when it is given the number of deletions made.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static int deleteAll(Titolaredati t) {
		int n = 0;
		List<F24> list = F24.getList(t);
		n = F24.deleteAll(list);
		return n;
	}

	public static int deleteAll(Impresa impresa) {
		int n = 0;
		List<F24> list = F24.getList(impresa);
		n = F24.deleteAll(list);
		return n;
	}

	public static List<F24> getList(Titolaredati t) {
		List<F24> list = null;
		if (t != null) {
			Integer idtitolare = t.getIdtitolaredati();
			// This filters on the declaration's author (IDAUTORE), while the Impresa overload
			// filters on its subject (IDSOGGETTO).
			String query = "SELECT F24.* FROM DICHIARAZIONE, F24 " + "WHERE DICHIARAZIONE.IDDICHIARAZIONE = F24.IDDICHIARAZIONE " + "AND DICHIARAZIONE.IDAUTORE = " + idtitolare;
			SQLTemplate selectQuery = new SQLTemplate(F24.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;

	}

	public static java.util.List getList(Impresa impresa) {
		java.util.List list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT F24.* " + "FROM DICHIARAZIONE, F24 " + "WHERE DICHIARAZIONE.IDDICHIARAZIONE = F24.IDDICHIARAZIONE " + "AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(F24.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;

	}

	public static F24 get(Impresa impresa, Short mese, Integer anno) {
		F24 f24 = null;
		if (impresa != null) {
			Integer idImpresa = impresa.getIdimpresa();
			// A null mese or anno is written into the SQL as the word null. In SQL a comparison
			// with NULL matches no row, so the method then returns null.
			String query = "SELECT F24.* " + "FROM DICHIARAZIONE, F24 " + "WHERE DICHIARAZIONE.IDDICHIARAZIONE = F24.IDDICHIARAZIONE " + "AND DICHIARAZIONE.IDSOGGETTO = " + idImpresa + " AND DICHIARAZIONE.ANNO = " + anno + " AND DICHIARAZIONE.MESE = " + mese;
			SQLTemplate selectQuery = new SQLTemplate(F24.class, query);
			java.util.List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				f24 = (F24) list.get(0);
			}
		}
		return f24;
	}

	public static boolean exists(Impresa impresa, int mese, int anno) {
		// The int month is narrowed to Short so that get can be reused.
		return F24.get(impresa, Conversion.intToShort(mese), anno) != null;
	}

	public static F24 getOrCreate(Impresa impresa, Short mese, Integer anno) {
		F24 f24 = null;
		if (impresa != null) {
			f24 = F24.get(impresa, mese, anno);
			if (f24 == null) {
				f24 = F24.create(impresa, mese, anno);
				// This runs one more commit after create, which has already committed the new F24.
				CayennePoConnection.myCommit(0);
			}
		}
		return f24;
	}

	public static void delete(F24 f24) {
		if (f24 != null && f24.canDelete()) {
			// The declaration is read before anything is deleted. The F24 row, which points at it
			// through IDDICHIARAZIONE, is removed and committed first, and then the declaration
			// itself is removed.
			Dichiarazione dichiarazione = f24.getToDichiarazione();
			CayennePoConnection.getDataContext().deleteObject(f24);
			CayennePoConnection.myCommit(0);
			if (dichiarazione != null) {
				CayennePoConnection.getDataContext().deleteObject(dichiarazione);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

}
