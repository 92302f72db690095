/*
 * Rows of CNCE_POSIZIONEACCANTONAMENTO keyed by a position id and an IDCASSAEDILEVOCE value, read
 * with raw SQL and created or deleted in the Cayenne data context held by CayennePoConnection.
 * getOrCreate calls get and falls back to create followed by a commit, while deleteAll walks
 * getList and deletes the rows one by one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CncePosizioneaccantonamento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CncePosizioneaccantonamento extends _CncePosizioneaccantonamento {

	/**
	 * Returns every row for the position's id, possibly an empty list; posLav must not be null,
	 * since its id is read before any check.
	 */
	public static List<CncePosizioneaccantonamento> getList(CncePosizionelavoratore posLav) {
		CncePosizioneaccantonamento cnceAccant = null;
		String query = "SELECT * FROM CNCE_POSIZIONEACCANTONAMENTO WHERE IDPOSIZIONE = " + posLav.getIdposizione();
		SQLTemplate selectQuery = new SQLTemplate(CncePosizioneaccantonamento.class, query);
		List<CncePosizioneaccantonamento> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Runs the same query as getList narrowed by idVoce and returns the first match or null;
	 * posLav must not be null.
	 */
	public static CncePosizioneaccantonamento get(CncePosizionelavoratore posLav, int idVoce) {
		CncePosizioneaccantonamento cnceAccant = null;
		String query = "SELECT * FROM CNCE_POSIZIONEACCANTONAMENTO WHERE IDPOSIZIONE = " + posLav.getIdposizione();
		query = query + " AND IDCASSAEDILEVOCE = " + idVoce;
		SQLTemplate selectQuery = new SQLTemplate(CncePosizioneaccantonamento.class, query);
		List<CncePosizioneaccantonamento> list = CayennePoConnection.performQuery(selectQuery);
		cnceAccant = ListUtils.getFirst(list);
		return cnceAccant;
	}

	@Override
	public String toString() {
		String result = "CncePosizioneaccantonamento  (cod. pos. " + this.getIdposizione() + ") per voce cod. " + this.getIdcassaedilevoce();
		return result;
	}

	/**
	 * Removes the object from the data context and commits at once; a null argument does nothing.
	 */
	public static void delete(CncePosizioneaccantonamento cnceAccant) {
		if (cnceAccant != null) {
			if (cnceAccant.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(cnceAccant);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * posLav must not be null, because get reads its id before the null check in create is
	 * reached; a new row is committed before it is returned.
	 */
	public static CncePosizioneaccantonamento getOrCreate(CncePosizionelavoratore posLav, int idVoce) {
		CncePosizioneaccantonamento cnceAccant = get(posLav, idVoce);
		if (cnceAccant == null) {
			cnceAccant = create(posLav, idVoce);
			CayennePoConnection.myCommit(0);
		}
		return cnceAccant;
	}

	/**
	 * Sets both the raw id columns and the matching relationships, with the voce fetched through
	 * CnceCassaedilevoce.get; idVoce is narrowed with Conversion.toShort, and nothing is committed
	 * here.
	 */
	private static CncePosizioneaccantonamento create(CncePosizionelavoratore posLav, int idVoce) {
		CncePosizioneaccantonamento cnceAccant = null;
		if (posLav != null) {
			cnceAccant = CayennePoConnection.getDataContext().newObject(CncePosizioneaccantonamento.class);
			cnceAccant.setIdposizione(posLav.getIdposizione());
			cnceAccant.setToCncePosizioneLavoratore(posLav);
			cnceAccant.setIdcassaedilevoce(Conversion.toShort(idVoce));
			cnceAccant.setToCnceCassaEdileVoce(CnceCassaedilevoce.get(idVoce));
		}
		return cnceAccant;
	}

	/**
	 * A null list is skipped, and each row is deleted and committed separately through delete.
	 */
	public static void deleteAll(CncePosizionelavoratore posSub) {
		List<CncePosizioneaccantonamento> list = getList(posSub);
		if (list != null) {
			for (CncePosizioneaccantonamento cnceAccant : list) {
				CncePosizioneaccantonamento.delete(cnceAccant);
			}
		}
	}

	/**
	 * Resolves the position through Posizionelavoratore.get from the stored id, so the lookup runs
	 * again on every call.
	 */
	public Posizionelavoratore getToPosizioneLavoratore() {
        Integer idPos = getIdposizione();
        Posizionelavoratore posLav = Posizionelavoratore.get(idPos);
        return posLav;
    }
}
