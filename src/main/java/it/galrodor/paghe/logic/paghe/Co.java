/*
 * Creates, finds and deletes Co records, each of which is bound one-to-one to a Dichiarazione of
 * type TIPO_CO. A Co is created by first creating its Dichiarazione and copying that id into the
 * Co. getOrCreate first tries a lookup by company, worker, type code and period. List queries join
 * DICHIARAZIONE and CO on IDDICHIARAZIONE and filter by author or subject. Deleting removes the Co
 * and then its Dichiarazione, each with its own commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Co;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Co extends _Co {
	@Override
	public String toString() {
		String result = null;				
		result = "Comunicazione obbligatoria tipo " + this.getIddichiarazione();
		
		return result;
	}
 
	/**
	 * Returns null when anno or l is null. The type and, as the Dichiarazione's subject, the
	 * company are stored as get filters on them, with the Dichiarazione's period.
	 */
	public static Co create(Impresa impresa, Lavoratore l, String idtipoco, Short mese, Integer anno) {
		Co co = null;
		if (anno != null && l != null) {
			co = create(l);
			// Short.valueOf throws NumberFormatException if idtipoco is null or not a number.
			co.setIdtipoco(Short.valueOf(idtipoco));
			// These Dichiarazione changes come after the commit inside create(l) and are not
			// committed here; getOrCreate commits them afterwards, so a direct caller must commit
			// too.
			co.getToDichiarazione().setIdsoggetto(impresa.getIdimpresa());
			co.getToDichiarazione().update(mese, anno);
		}
		return co;
	}

	/**
	 * The Dichiarazione is created first so that its id can be copied into the new Co before the
	 * single commit at the end.
	 */
	public static Co create(Lavoratore l) {
		Co co = null;
		
		Integer idtipo = Tipodichiarazione.TIPO_CO;
		Dichiarazione d = Dichiarazione.create(l, idtipo);
				
		Integer iddichiarazione = d.getIddichiarazione();
		
		co = CayennePoConnection.getDataContext().newObject(Co.class);
		co.setToDichiarazione(d);
		co.setIddichiarazione(iddichiarazione);		
		if (l != null) {
			Integer idsoggetto = l.getIdanagrafica();
			co.setIdsoggetto(idsoggetto);
		}		
		CayennePoConnection.myCommit(0);
		return co;
	}

	/**
	 * Each delete commits on its own; n counts the elements passed to delete. The value returned
	 * is whatever myCommit(0, n) yields. A null list gives 0.
	 */
	private static int deleteList(List<Co> list) {
		int n = 0;

		if (list != null) {
			Iterator iter = list.iterator();
			while(iter.hasNext()) {
				Co element = (Co)iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		
		return n;
	}

	public static int deleteAll(Titolaredati t) {
		int n = 0;

		List<Co> list = getList(t);
		n = deleteList(list);
		
		return n;
	}

	public static int deleteAll(Impresa impresa) {
		int n = 0;

		List<Co> list = getList(impresa);
		n = deleteList(list);
		
		return n;
	}

	@SuppressWarnings("unchecked")
	public static List<Co> getList(Titolaredati t) {
		List<Co> list = null;
		if (t != null) {
			Integer idautore = t.getIdtitolaredati();
			// Selects the Co rows whose Dichiarazione has this Titolaredati as its author; a null
			// argument returns null rather than an empty list.
			String query = "SELECT CO.* FROM DICHIARAZIONE, CO WHERE DICHIARAZIONE.IDDICHIARAZIONE = CO.IDDICHIARAZIONE AND DICHIARAZIONE.IDAUTORE = " + idautore;
			SQLTemplate selectQuery = new SQLTemplate(Co.class, query); 
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public static List<Co> getList(Impresa impresa) {
		List<Co> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			// Same join as above, but filtered on the Dichiarazione subject, which create sets to
			// the company id.
			String query = "SELECT CO.* FROM DICHIARAZIONE, CO WHERE DICHIARAZIONE.IDDICHIARAZIONE = CO.IDDICHIARAZIONE AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(Co.class, query); 
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Returns the first matching Co or null. l must be non-null whenever impresa is. Only idtipoco
	 * is bound; the other values are concatenated into the SQL text.
	 */
	public static Co get(Impresa impresa, Lavoratore l, String idtipoco, Short mese, Integer anno) {
		Co co = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			Integer idsoggetto = l.getIdanagrafica();
			String query = "SELECT CO.* FROM DICHIARAZIONE, CO " + 
					"WHERE DICHIARAZIONE.IDDICHIARAZIONE = CO.IDDICHIARAZIONE " + 
					"AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa + " " +
					"AND DICHIARAZIONE.ANNO = " + anno + " " +
					"AND DICHIARAZIONE.MESE = " + mese + " " +
					"AND CO.IDSOGGETTO = " + idsoggetto + " " + 
					"AND CO.IDTIPOCO = #bind($idtipoco)";
			SQLTemplate selectQuery = new SQLTemplate(Co.class, query);
			selectQuery.setParameters(Collections.singletonMap("idtipoco", idtipoco));
			@SuppressWarnings({ "unchecked", "rawtypes" })
			List list = CayennePoConnection.performQuery(selectQuery); 
			if (list != null && list.size() > 0) {
				co = (Co) list.get(0);
			}
		}
		return co;
	}

	public static Co getOrCreate(Impresa impresa, Lavoratore l, String idtipoco, Short mese, Integer anno) {
		Co co = null;
		// Any of the three arguments being null yields null without a query.
		if (impresa != null && l != null && idtipoco != null) {
			co = get(impresa, l, idtipoco, mese, anno);
			if (co == null) {
				co = create(impresa, l, idtipoco, mese, anno);
				// Persists the subject and period that the five-argument create set on the
				// Dichiarazione after its own commit.
				CayennePoConnection.myCommit(0);
			}
		}
		return co;
	}

	/**
	 * The Dichiarazione is read before the Co is deleted. The Co goes first, so no CO row still
	 * points at it when the Dichiarazione is deleted.
	 */
	public static void delete(Co co) {
		if (co != null && co.canDelete()) {
			Dichiarazione dichiarazione = co.getToDichiarazione();
			CayennePoConnection.getDataContext().deleteObject(co);
			CayennePoConnection.myCommit(0);
			if (dichiarazione != null) {
				CayennePoConnection.getDataContext().deleteObject(dichiarazione);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Always true, so delete skips only null.
	 */
	private boolean canDelete() {
		return true;
	}
	
}
