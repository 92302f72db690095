/*
 * Manages CUD declarations, each made of a Dichiarazione of the CUD type plus a Cud row that
 * shares its IDDICHIARAZIONE and records the worker as IDSOGGETTO. The create methods build the
 * Dichiarazione first, then the Cud, and commit. Lookups run SQL templates that join DICHIARAZIONE
 * with CUD and filter by author, subject, year or month. Deletion runs in the reverse order: the
 * Cudfield rows go first, then the Cud, then its Dichiarazione.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Cud;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cud extends _Cud {

	public Cud() {		
	}

	@Override
	public String toString() {
		String str = "Cud cod. " + getIddichiarazione();
		return str;
	}
	
	/**
	 * Returns null when anno or l is null; otherwise it builds the CUD through create(l) and then
	 * writes month and year onto its Dichiarazione with update.
	 */
	public static Cud create(Impresa impresa, Lavoratore l, Short mese, Integer anno) {
		Cud cud = null;
		if (anno != null) {
			if (l != null) {
				cud = create(l);
				Dichiarazione d = cud.getToDichiarazione();
				d.update(mese, anno);
			}
		}
		return cud;
	}

	public static Cud create(Lavoratore l) {
		Cud cud = null;
		if (l != null) {
			// The Dichiarazione must exist first, because the Cud takes its key from it.
			Integer idtipo = Tipodichiarazione.TIPO_CUD;
			Dichiarazione d = Dichiarazione.create(l, idtipo.intValue());
			Integer iddichiarazione = d.getIddichiarazione();
			cud = CayennePoConnection.getDataContext().newObject(Cud.class);
			// Both the relationship and the raw key column are set, so the Cud points at the same
			// IDDICHIARAZIONE as its Dichiarazione.
			cud.setToDichiarazione(d);
			cud.setIddichiarazione(iddichiarazione);
			// CUD.IDSOGGETTO holds the worker's anagrafica id, and the worker lookups below filter
			// on this column.
			Integer idsoggetto = l.getIdanagrafica();
			cud.setIdsoggetto(idsoggetto);
			CayennePoConnection.myCommit(0);
		}
		return cud;
	}
	
	/**
	 * Passes each element to delete() and counts it, then takes the count from myCommit(0, n); a
	 * null list gives 0.
	 */
	private static int deleteList(List<Cud> list) {
		int n = 0;
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Cud element = (Cud) iter.next();
				Cud.delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}
	
	public static int deleteAll(Titolaredati t) {
		int n = 0;
		List<Cud> list = getList(t);
		n = deleteList(list);
		return n;
	}

	public static int deleteAll(Impresa impresa) {
		int n = 0;
		List<Cud> list = getList(impresa);
		n = deleteList(list);
		return n;
	}

	/**
	 * Selects the Cuds whose Dichiarazione has IDAUTORE equal to the data holder's id; a null
	 * holder gives null rather than an empty list.
	 */
	public static List<Cud> getList(Titolaredati t) {
		List<Cud> list = null;
		if (t != null) {
			Integer idautore = t.getIdtitolaredati();
			String query = "SELECT CUD.* FROM DICHIARAZIONE, CUD WHERE DICHIARAZIONE.IDDICHIARAZIONE = CUD.IDDICHIARAZIONE AND DICHIARAZIONE.IDAUTORE = " + idautore;
			SQLTemplate selectQuery = new SQLTemplate(Cud.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Filters on DICHIARAZIONE.IDSOGGETTO compared with the company id; a null company gives null.
	 */
	public static List getList(Impresa impresa) {
		List list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT CUD.* FROM DICHIARAZIONE, CUD WHERE DICHIARAZIONE.IDDICHIARAZIONE = CUD.IDDICHIARAZIONE AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(Cud.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * A null impresa gives null, but the rows are matched on the worker's id in both tables plus
	 * year and month; when several rows match, the first one is returned.
	 */
	public static Cud get(Impresa impresa, Lavoratore l, Short mese, Integer anno) {
		Cud cud = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			Integer idsoggetto = l.getIdanagrafica();
			String query = "SELECT CUD.* FROM DICHIARAZIONE, CUD WHERE DICHIARAZIONE.IDDICHIARAZIONE = CUD.IDDICHIARAZIONE AND DICHIARAZIONE.IDSOGGETTO = " + idsoggetto  + " AND CUD.IDSOGGETTO = " + idsoggetto  + " AND DICHIARAZIONE.ANNO = " + anno + " AND DICHIARAZIONE.MESE = " + mese;
			SQLTemplate selectQuery = new SQLTemplate(Cud.class, query);
			List<Cud> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				cud = list.get(0);
			}
		}
		return cud;
	}

	/**
	 * Needs a non-null worker and a positive year, and matches on worker and year only, whatever
	 * the month. create(l) commits before the year is set, so the commit here is what stores that
	 * year.
	 */
	public static Cud getOrCreate(Lavoratore l, int anno) {
		Cud cud = null;
		if (l != null && anno > 0) {			
			cud = get(l, anno);
			if (cud == null) {
				cud = create(l, anno);
				CayennePoConnection.myCommit(0);
			}
		}
		return cud;
	}

	private static Cud create(Lavoratore l, int anno) {
		Cud cud = null;
		if (l != null && anno > 0) {
			cud = create(l);
			cud.getToDichiarazione().setAnno(anno);
		}
		return cud;
	}

	/**
	 * Same join as the month-based get, without the MESE condition.
	 */
	private static Cud get(Lavoratore l, int anno) {
		Cud cud = null;
		if (l != null) {			
			Integer idsoggetto = l.getIdanagrafica();
			String query = "SELECT CUD.* FROM DICHIARAZIONE, CUD WHERE DICHIARAZIONE.IDDICHIARAZIONE = CUD.IDDICHIARAZIONE AND DICHIARAZIONE.IDSOGGETTO = " + idsoggetto  + " AND CUD.IDSOGGETTO = " + idsoggetto  + " AND DICHIARAZIONE.ANNO = " + anno;
			SQLTemplate selectQuery = new SQLTemplate(Cud.class, query);
			List<Cud> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				cud = list.get(0);
			}
		}
		return cud;
	}
	
	/**
	 * The Dichiarazione is read before the Cud is deleted. The Cud and the Dichiarazione are
	 * committed one after the other, so a failure between the two commits can leave the
	 * Dichiarazione behind.
	 */
	public static void delete(Cud cud) {
		if (cud != null && cud.canDelete()) {
			Dichiarazione dichiarazione = cud.getToDichiarazione();
			Cudfield.deleteAllFor(cud);
			CayennePoConnection.getDataContext().deleteObject(cud);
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
