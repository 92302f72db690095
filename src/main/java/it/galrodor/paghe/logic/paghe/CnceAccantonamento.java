/*
 * Keeps at most one accantonamento row per worker position, keyed by IDPOSIZIONE. get reads the
 * first matching row. getOrCreate adds a row through the private create and commits it. The two
 * delete methods remove either a given row or the row found for a position, committing at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceAccantonamento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceAccantonamento extends _CnceAccantonamento {

	/**
	 * Restituisce l'accantonamento di una posizione di lavoro
	 * 
	 * @param cncePosLav
	 * @return <code>null</code> solo in case di errore.
	 */
	public static CnceAccantonamento get(CncePosizionelavoratore cncePosLav) {
		List<CnceAccantonamento> list = null;
		if (cncePosLav != null) {
			// When the position is null no query runs and the list stays null.
			String query = "SELECT * FROM Cnce_Accantonamento WHERE IDPOSIZIONE = " + cncePosLav.getIdposizione();
			SQLTemplate selectQuery = new SQLTemplate(CnceAccantonamento.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return ListUtils.getFirst(list);
	}

	/**
	 * Restituisce l'accantonamento per la posizione di lavoro; se non esiste lo crea.
	 * 
	 * @param cncePosLav
	 * 
	 * @return <code>null</code> solo in case di errore.
	 */
	public static CnceAccantonamento getOrCreate(CncePosizionelavoratore cncePosLav) {
		CnceAccantonamento cnceAccantonamento = CnceAccantonamento.get(cncePosLav);
		if (cnceAccantonamento == null) {
			// create only registers the new object, so this commit is what saves it; any other
			// caller of create would have to commit itself.
			cnceAccantonamento = CnceAccantonamento.create(cncePosLav);
			CayennePoConnection.myCommit(0);
		}
		return cnceAccantonamento;
	}

	private static CnceAccantonamento create(CncePosizionelavoratore cncePosLav) {
		CnceAccantonamento cnceAccantonamento = null;
		if (cncePosLav != null) {
			cnceAccantonamento = CayennePoConnection.getDataContext().newObject(CnceAccantonamento.class);
			cnceAccantonamento.setIdposizione(cncePosLav.getIdposizione());
		}
		return cnceAccantonamento;
	}

	/**
	 * Elimina il record dal database.
	 * 
	 * @param cnceAccantonamento
	 */
	public static void delete(CnceAccantonamento cnceAccantonamento) {
		if (cnceAccantonamento != null) {
			// canDelete always returns true, so every non-null row is deleted.
			if (cnceAccantonamento.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(cnceAccantonamento);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		boolean b = true;
		return b;
	}

	@Override
	public String toString() {
		String result = "Cnce Accantonamento per posizione " + getIdposizione();
		return result;
	}
	
	public static void delete(CncePosizionelavoratore cncePosLav) {
		// When the position has no row, get returns null and delete does nothing.
		CnceAccantonamento cnceAccantonamento = CnceAccantonamento.get(cncePosLav);
		CnceAccantonamento.delete(cnceAccantonamento);
	}
}
