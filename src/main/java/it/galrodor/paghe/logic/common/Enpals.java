/*
 * Looks up and deletes ENPALS rows, each reached through its DICHIARAZIONE row: the queries join
 * ENPALS to DICHIARAZIONE on IDDICHIARAZIONE and filter by IDAUTORE, by IDSOGGETTO, or by
 * IDSOGGETTO plus ANNO and MESE. getOrCreate tries get first and only creates and commits when
 * nothing is found. The deleteAll overloads fetch a list through getList and pass it to the list
 * version, which removes each element through delete.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.common.auto._Enpals;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Enpals extends _Enpals {

	@Override
	public String toString() {
		String str = "Enpals cod. "+getIddichiarazione();
		return str;
	}

	public static Enpals create(Impresa impresa, Short mese, Integer anno) {
		Enpals enpals = null;
		if (impresa != null) {
			enpals = create(impresa);			
			enpals.getToDichiarazione().update(mese, anno);
		}
		return enpals;
	}
	
	public static Enpals create(Impresa impresa) {
		Enpals enpals = null;
		return enpals;
	}

	
	/**
	 * Each delete already commits on its own; the final myCommit(0, n) supplies the returned
	 * value, so the result is what that call returns rather than the plain loop count. A null list
	 * returns 0 without committing; for a list of three elements n is 3 just before that last
	 * call.
	 */
	public static int deleteAll(List<Enpals> list) {
		int n = 0;
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Enpals element = (Enpals) iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}
	
	public static int deleteAll(Titolaredati t) {
		int n = 0;
		List<Enpals> list = getList(t);
		n = deleteAll(list);
		return n;
	}

	public static int deleteAll(Impresa impresa) {
		int n = 0;
		List<Enpals> list = getList(impresa);
		n = deleteAll(list);
		return n;
	}

	/**
	 * Filters declarations by IDAUTORE equal to the Titolaredati id; a null argument returns null,
	 * not an empty list.
	 */
	public static java.util.List getList(Titolaredati t) {
		java.util.List list = null;
		if (t != null) {
			Integer idautore = t.getIdtitolaredati();
			String query = "SELECT ENPALS.* FROM DICHIARAZIONE, ENPALS WHERE DICHIARAZIONE.IDDICHIARAZIONE = ENPALS.IDDICHIARAZIONE AND DICHIARAZIONE.IDAUTORE = " + idautore;
			SQLTemplate selectQuery = new SQLTemplate(Enpals.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Same join as the Titolaredati version, but filters on IDSOGGETTO with the enterprise id.
	 */
	public static java.util.List getList(Impresa impresa) {
		java.util.List list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT ENPALS.* FROM DICHIARAZIONE, ENPALS WHERE DICHIARAZIONE.IDDICHIARAZIONE = ENPALS.IDDICHIARAZIONE AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(Enpals.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	
	/**
	 * Adds ANNO and MESE filters to the IDSOGGETTO join and keeps only the first row, or null when
	 * no row matches.
	 */
	public static Enpals get(Impresa impresa, Short mese, Integer anno) {
		Enpals enpals = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT ENPALS.* FROM DICHIARAZIONE, ENPALS WHERE DICHIARAZIONE.IDDICHIARAZIONE = ENPALS.IDDICHIARAZIONE AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa + " AND DICHIARAZIONE.ANNO = "+anno+" AND DICHIARAZIONE.MESE = "+mese;
			SQLTemplate selectQuery = new SQLTemplate(Enpals.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				enpals = (Enpals) list.get(0);
			}
		}
		return enpals;
	}
	
	
	public static Enpals getOrCreate(Impresa impresa, Short mese, Integer anno) {
		Enpals enpals = null;
		if (impresa != null) {
			enpals = get(impresa, mese, anno);
			if (enpals == null) {
				enpals = create(impresa, mese, anno);
				CayennePoConnection.myCommit(0);				
			}
		}
		return enpals;
	}			
	
	
	
	public static void delete(Enpals enpals) {
		if (enpals!=null && enpals.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(enpals);
			CayennePoConnection.myCommit(0);
		}
	}
	
	
	private boolean canDelete(){
		return true;
	}
	
	
}
