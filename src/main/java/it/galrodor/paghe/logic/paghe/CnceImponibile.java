/*
 * Keeps one taxable-base row per worker position, keyed by IDPOSIZIONE. get reads the first
 * matching row. getOrCreate adds a missing row through the private create and commits it. The two
 * delete methods remove either a given row or the row found for a position, each committing at
 * once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceImponibile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceImponibile extends _CnceImponibile {

	/**
	 * Crea, se non esiste, l'imponibile per posizione di lavoro.
	 *
	 * @param cncePosLav
	 * @return <code>null</code> solo in case di errore.
	 */
	public static CnceImponibile getOrCreate(CncePosizionelavoratore cncePosLav) {
		CnceImponibile cnceImp = get(cncePosLav);
		if (cnceImp == null) {
			// create only registers the object in the data context; this commit saves it.
			cnceImp = create(cncePosLav);
			CayennePoConnection.myCommit(0);
		}
		return cnceImp;
	}

	/**
	 * 
	 * @param cncePosLav
	 * @return <code>null</code> solo in caso di errore.
	 */
	public static CnceImponibile get(CncePosizionelavoratore cncePosLav) {
		CnceImponibile cnceImp = null;
		// There is no null check here, so a null position throws NullPointerException, and so do
		// getOrCreate and delete(CncePosizionelavoratore), which call this.
		String query = "SELECT * FROM CNCE_IMPONIBILE WHERE IDPOSIZIONE = " + cncePosLav.getIdposizione();
		SQLTemplate selectQuery = new SQLTemplate(CnceImponibile.class, query);
		List<CnceImponibile> list = CayennePoConnection.performQuery(selectQuery);
		cnceImp = ListUtils.getFirst(list);
		return cnceImp;
	}

	private static CnceImponibile create(CncePosizionelavoratore posLav) {
		CnceImponibile cnceImp = null;
		if (posLav != null) {
			cnceImp = CayennePoConnection.getDataContext().newObject(CnceImponibile.class);
			cnceImp.setIdposizione(posLav.getIdposizione());
		}
		return cnceImp;
	}

	/**
	 * Elimina il record dal database.
	 * 
	 * @param cnceImp
	 */
	public static void delete(CnceImponibile cnceImp) {
		if (cnceImp != null) {
			// canDelete always returns true, so every non-null row is deleted.
			if (cnceImp.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(cnceImp);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		boolean b = true;
		return b;
	}
	
	public static void delete(CncePosizionelavoratore cncePos) {
		// When no row exists, get returns null and delete does nothing.
		CnceImponibile imp = get(cncePos);
		CnceImponibile.delete(imp);		
	}

}
