/*
 * Keeps the link rows between an Uniemens declaration and a company (Impresa) in UNIEMENS_IMPRESA,
 * keyed by IDDICHIARAZIONE and IDIMPRESA, through the shared Cayenne data context in
 * CayennePoConnection. Adding goes through getOrCreate, which queries for an existing link before
 * creating one. Every single create or delete commits at once with myCommit(0). Bulk add and clear
 * loop over their inputs and then commit again with a count. Lookups by company, month and year
 * join DICHIARAZIONE, UNIEMENS and UNIEMENS_IMPRESA. The position lists read this link's rows in
 * UNIEMENS_POSIZIONE and split them with UniemensPosizione.isSub and isPara.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._UniemensImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class UniemensImpresa extends _UniemensImpresa {

	@Override
	public String toString() {
		// Declaration 12 with no company found gives "Dichiarazione 12"; the " per '...'" suffix
		// is added only when Impresa.get returns a company.
		String str = "Dichiarazione ";
		Integer idimpresa = this.getIdimpresa();
		final Impresa impresa = Impresa.get(idimpresa);
		Integer iddichiarazione = this.getIddichiarazione();
		str += iddichiarazione;
		if (impresa != null) {
			str += " per '" + impresa.toString() + "'";
		}

		return str;
	}
	
	/**
	 * When either argument is null, getOrCreate creates nothing, but the commit still runs.
	 */
	public static void add(Uniemens uniemens, Impresa impresa) {
		getOrCreate(uniemens, impresa);
		CayennePoConnection.myCommit(0);		
	}

	/**
	 * n counts every element visited, whether its link already existed or was just created, and is
	 * then replaced by what myCommit(0, n) returns; a null or empty list returns 0 with no commit.
	 */
	public static int add(Uniemens uniemens, List<Impresa> imprese) {
		int n = 0;
		if (ListUtils.isNotEmpty(imprese)) {
			for (Impresa impresa : imprese) {				
				getOrCreate(uniemens, impresa);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * Looking up the pair before creating keeps these methods from adding a second link for the
	 * same declaration and company; either argument being null yields null.
	 */
	private static UniemensImpresa getOrCreate(Uniemens uniemens, Impresa impresa) {
		UniemensImpresa uniemensImp = null;
		if (uniemens != null && impresa != null) {
			uniemensImp = ListUtils.getFirst(UniemensImpresa.getAll(uniemens, impresa));
			if (uniemensImp == null) {
				uniemensImp = create(uniemens, impresa);
			}
		}
		return uniemensImp;
	}

	/**
	 * Both arguments must be non-null, which getOrCreate guarantees; the new row gets both ids
	 * plus the relationship to the declaration and is committed before it is returned.
	 */
	private static UniemensImpresa create(Uniemens uniemens, Impresa impresa) {
		UniemensImpresa uniemensImp = null;
		final Integer idimpresa = impresa.getIdimpresa();
		final Integer iddichiarazione = uniemens.getIddichiarazione();
		uniemensImp = CayennePoConnection.getDataContext().newObject(UniemensImpresa.class);
		uniemensImp.setIddichiarazione(iddichiarazione);
		uniemensImp.setIdimpresa(idimpresa);
		uniemensImp.setToUniemens(uniemens);				
		CayennePoConnection.myCommit(0);
		return uniemensImp;
	}

	/**
	 * n counts each row visited even if delete skips it; a null declaration gives a null list, so
	 * nothing is committed and 0 is returned.
	 */
	public static int clear(Uniemens uniemens) {
		int n = 0;
		List<UniemensImpresa> list = getAll(uniemens);
		if (list != null) {
			for (UniemensImpresa element : list) {
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * Returns null, not an empty list, for a null declaration.
	 */
	static List<UniemensImpresa> getAll(Uniemens uniemens) {
		List<UniemensImpresa> list = null;
		if (uniemens != null) {
			String query = "SELECT * FROM UNIEMENS_IMPRESA WHERE IDDICHIARAZIONE = " + uniemens.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(UniemensImpresa.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * A null argument is ignored; otherwise the row is removed and committed on its own.
	 */
	public static void delete(UniemensImpresa uniemens_imp) {
		if (uniemens_imp != null && uniemens_imp.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(uniemens_imp);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		// TODO verificare i vincoli
		return true;
	}

	/**
	 * @return the impresa
	 */
	public Impresa getToImpresa_2() {
		// Resolves the company from the stored IDIMPRESA through Impresa.get, on each call.
		Integer idimpresa = getIdimpresa();
		final Impresa impresa = Impresa.get(idimpresa);
		return impresa;
	}

	/**
	 * Same loop as clear but with no count and no final commit; each delete commits by itself.
	 */
	public static void delete(Uniemens uniemens) {
		List<UniemensImpresa> list = UniemensImpresa.getAll(uniemens);
		if (list != null) {
			for (UniemensImpresa uniemensImpresa : list) {
				delete(uniemensImpresa);
			}
		}
		
	}

	/**
	 * True when get finds at least one link for the company in that month and year.
	 */
	public static boolean exists(Impresa impresa, int mese, int anno) {
		boolean b = false;
		UniemensImpresa ui = UniemensImpresa.get(impresa, mese, anno);
		if (ui != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Takes the first row from getAll, so with several matching declarations which one is returned
	 * depends on the query's order.
	 */
	public static UniemensImpresa get(Impresa impresa, int mese, int anno) {
		UniemensImpresa ui = null;
		List<UniemensImpresa> list = UniemensImpresa.getAll(impresa, mese, anno);
		ui = ListUtils.getFirst(list);
		return ui;
	}

	/**
	 * A month or year of zero or less drops that filter: mese 3 with anno 0 matches every March,
	 * and 0, 0 matches all of the company's declarations. The inner joins leave out links whose
	 * declaration has no DICHIARAZIONE row.
	 */
	public static List<UniemensImpresa> getAll(final Impresa impresa, final int mese, final int anno) {
		List<UniemensImpresa> list = null;
		if (impresa != null) {			
			String query = "SELECT UNIEMENS_IMPRESA.* FROM DICHIARAZIONE, UNIEMENS, UNIEMENS_IMPRESA WHERE DICHIARAZIONE.IDDICHIARAZIONE = UNIEMENS.IDDICHIARAZIONE AND UNIEMENS.IDDICHIARAZIONE = UNIEMENS_IMPRESA.IDDICHIARAZIONE AND UNIEMENS_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa();
			if (mese > 0) {
				query += " AND DICHIARAZIONE.MESE = " + mese;
			}
			if (anno > 0) {
				query += " AND DICHIARAZIONE.ANNO = " + anno;
			}
			SQLTemplate selectQuery = new SQLTemplate(UniemensImpresa.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static List<UniemensImpresa> getAll(final Uniemens uniemens, final Impresa impresa) {
		List<UniemensImpresa> list = null;
		if ((impresa != null) && (uniemens != null)) {
			String query = "SELECT UNIEMENS_IMPRESA.* FROM DICHIARAZIONE, UNIEMENS, UNIEMENS_IMPRESA WHERE DICHIARAZIONE.IDDICHIARAZIONE = UNIEMENS.IDDICHIARAZIONE AND UNIEMENS.IDDICHIARAZIONE = UNIEMENS_IMPRESA.IDDICHIARAZIONE AND UNIEMENS.IDDICHIARAZIONE = " +  uniemens.getIddichiarazione() + " AND UNIEMENS_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa();			
			SQLTemplate selectQuery = new SQLTemplate(UniemensImpresa.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public List<UniemensPosizione> getUniemensPosizioneLavArray() {
		List<UniemensPosizione> list = null;
		// Selects this declaration's position rows whose worker position belongs to this link's
		// company.
		String query = "SELECT UNIEMENS_POSIZIONE.* FROM UNIEMENS_POSIZIONE, POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDPOSIZIONE = UNIEMENS_POSIZIONE.IDPOSIZIONE AND UNIEMENS_POSIZIONE.IDDICHIARAZIONE = " + this.getIddichiarazione() + " AND POSIZIONELAVORATORE.IDIMPRESA = " + this.getIdimpresa();			
		SQLTemplate selectQuery = new SQLTemplate(UniemensPosizione.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Each isSub call runs its own query, so this costs one extra query per position; a null base
	 * list gives null.
	 */
	public List<UniemensPosizione> getUniemensPosizioneSubArray() {
		List<UniemensPosizione> list2 = null;
		List<UniemensPosizione> list = getUniemensPosizioneLavArray();
		if (list != null) {
			list2 = new LinkedList<UniemensPosizione>();
			for (UniemensPosizione uniemensPosizione : list) {
				if (uniemensPosizione.isSub()) {
					list2.add(uniemensPosizione);
				}
			}
		}
		return list2;
	}

	/**
	 * Same filter as the subordinate list, but keeps positions for which isPara finds a
	 * parasubordinate record.
	 */
	public List<UniemensPosizione> getUniemensPosizioneParaArray() {
		List<UniemensPosizione> list2 = null;
		List<UniemensPosizione> list = getUniemensPosizioneLavArray();
		if (list != null) {
			list2 = new ArrayList<UniemensPosizione>();
			for (UniemensPosizione uniemensPosizione : list) {
				if (uniemensPosizione.isPara()) {
					list2.add(uniemensPosizione);
				}
			}
		}
		return list2;
	}

	public static void deleteAll(Impresa impresa) {
		// Passing 0, 0 drops the month and year filters, so every link of the company is deleted.
		List<UniemensImpresa> list = getAll(impresa, 0, 0);
		if (list != null) {
			for (UniemensImpresa uniemensImpresa : list) {
				delete(uniemensImpresa);
			}
		}		
	}

	public static void delete(Uniemens uniemens, Impresa impresa) {
		// Removes the link or links for this declaration and company pair, each with its own
		// commit.
		List<UniemensImpresa> list = getAll(uniemens, impresa);
		if (list != null) {
			for (UniemensImpresa uniemensImpresa : list) {
				delete(uniemensImpresa);
			}
		}			
	}

}
