/*
 * Links worker positions to building sites through Cnce_Lavcantiere rows keyed by IdPosizione and
 * IdCantiere. getList reads all the site rows of a position, and get reads the single row for one
 * position and site. getOrCreate adds a missing link through the private create and commits it.
 * delete removes one row with its own commit, and deleteAll repeats delete for every row that
 * getList returns.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.paghe.auto._CnceLavcantiere;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceLavcantiere extends _CnceLavcantiere {

	@Override
	public String toString() {
		String result = "Cnce Accantonamento per  posizione " + getIdposizione() + " cantiere " + getIdcantiere();
		return result;
	}
	
	public static List<CnceLavcantiere> getList(CncePosizionelavoratore cncePosLav) {
		List<CnceLavcantiere> list = null;
		// With a null position no query runs and null is returned rather than an empty list.
		if ((cncePosLav != null)) {
			String query = "SELECT * FROM Cnce_Lavcantiere WHERE IdPosizione = " + cncePosLav.getIdposizione();
			SQLTemplate rawSelect = new SQLTemplate(CnceLavcantiere.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}	
	
	public static CnceLavcantiere get(CncePosizionelavoratore cncePosLav, Cantiere cantiere) {
		List<CnceLavcantiere> list = null;
		if ((cncePosLav != null) && (cantiere != null)) {
			// Both ids go into the SQL as bare numbers. If either argument is null the list stays
			// null, and only the first row of a result is used.
			String query = "SELECT * FROM Cnce_Lavcantiere WHERE IdPosizione = " + cncePosLav.getIdposizione() + " AND IdCantiere = " + cantiere.getIdcantiere();
			SQLTemplate rawSelect = new SQLTemplate(CnceLavcantiere.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return ListUtils.getFirst(list);
	}

	/**
	 * Restituisce il record per la posizione di lavoro e il cantiere; se non esiste lo crea.
	 * 
	 * @param cncePosLav
	 * @param cantiere
	 */
	public static CnceLavcantiere getOrCreate(CncePosizionelavoratore cncePosLav, Cantiere cantiere) {
		CnceLavcantiere cnceLavCantiere = get(cncePosLav, cantiere);
		if (cnceLavCantiere == null) {
			// create returns null when either argument is null, and the commit still runs in that
			// case.
			cnceLavCantiere = create(cncePosLav, cantiere);
			CayennePoConnection.myCommit(0);
		}
		return cnceLavCantiere;
	}
	

	private static CnceLavcantiere create(CncePosizionelavoratore cncePosLav, Cantiere cantiere) {
		CnceLavcantiere cnceLavCantiere = null;
		if (cncePosLav != null && cantiere != null) {
			// The new row exists only in the data context until getOrCreate commits it.
			cnceLavCantiere = CayennePoConnection.getDataContext().newObject(CnceLavcantiere.class);
			cnceLavCantiere.setIdposizione(cncePosLav.getIdposizione());
			cnceLavCantiere.setIdcantiere(cantiere.getIdcantiere());
		}
		return cnceLavCantiere;
	}

	/**
	 * Elimina il record dal database.
	 * 
	 * @param cnceLavCantiere
	 */
	public static void delete(CnceLavcantiere cnceLavCantiere) {
		if (cnceLavCantiere != null) {
			// canDelete always returns true, so every non-null row is deleted.
			if (cnceLavCantiere.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(cnceLavCantiere);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		boolean b = true;
		return b;
	}

	public static void deleteAll(CncePosizionelavoratore cncePos) {
		// A null position gives a null list, and then nothing is deleted.
		List<CnceLavcantiere> cnceLavCantiereList = CnceLavcantiere.getList(cncePos);
		if (cnceLavCantiereList != null) {
			for (CnceLavcantiere cnceLavcantiere : cnceLavCantiereList) {
				// Each row is deleted and committed on its own, one commit per row.
				CnceLavcantiere.delete(cnceLavcantiere);
			}
		}
	}
}
