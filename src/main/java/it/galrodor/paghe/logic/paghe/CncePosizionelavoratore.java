/*
 * Holds one CNCE_POSIZIONELAVORATORE row per worker position, found by its id, created on demand
 * and deleted together with its dependent rows. delete first removes the CnceMalattia,
 * CnceImponibile, CnceAccantonamento, CnceLavcantiere and CncePosizioneaccantonamento records of
 * the position, commits, and only then deletes and commits the row itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CncePosizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CncePosizionelavoratore extends _CncePosizionelavoratore {

    /**
     * posLav must not be null; returns the first row with its id, or null.
     */
    public static CncePosizionelavoratore get(Posizionelavoratore posLav) {
        CncePosizionelavoratore cncePos = null;
        String query = "SELECT * FROM CNCE_POSIZIONELAVORATORE WHERE IDPOSIZIONE = " + posLav.getIdposizione();
        SQLTemplate selectQuery = new SQLTemplate(CncePosizionelavoratore.class, query);
        List<CncePosizionelavoratore> list = CayennePoConnection.performQuery(selectQuery);
        cncePos = ListUtils.getFirst(list);
        return cncePos;
    }

    @Override
    public String toString() {
        String result = "CncePosizionelavoratore  (cod. " + this.getIdposizione() + ")";
        return result;
    }

    /**
     * Child deletions run in a fixed order, and the CnceMalattia and CncePosizioneaccantonamento
     * ones already commit per row; a null argument skips everything.
     */
    public static void delete(final CncePosizionelavoratore cncePos) {
        if (cncePos != null) {
            if (cncePos.canDelete()) {
                CnceMalattia.deleteAll(cncePos);
                CnceImponibile.delete(cncePos);
                CnceAccantonamento.delete(cncePos);
                CnceLavcantiere.deleteAll(cncePos);
                CncePosizioneaccantonamento.deleteAll(cncePos);
                // Commit dei figli prima di cancellare la posizione
                CayennePoConnection.myCommit(0);
                CayennePoConnection.getDataContext().deleteObject(cncePos);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    private boolean canDelete() {
        return true;
    }

    /**
     * Creates and commits a row when get finds none; posLav must not be null, because get reads
     * its id first.
     */
    public static CncePosizionelavoratore getOrCreate(Posizionelavoratore posLav) {
        CncePosizionelavoratore cncePos = get(posLav);
        if (cncePos == null) {
            cncePos = create(posLav);
            CayennePoConnection.myCommit(0);
        }
        return cncePos;
    }

    /**
     * Sets only the id; the commit is left to the caller.
     */
    private static CncePosizionelavoratore create(Posizionelavoratore posLav) {
        CncePosizionelavoratore cncePos = null;
        if (posLav != null) {
            cncePos = CayennePoConnection.getDataContext().newObject(CncePosizionelavoratore.class);
            cncePos.setIdposizione(posLav.getIdposizione());
        }
        return cncePos;
    }

    /**
     * Goes from the Posizionesubordinato to its Posizionelavoratore and then hands off to the
     * cascading delete, which does nothing when no row exists.
     */
    public static void delete(Posizionesubordinato pos_sub) {
        CncePosizionelavoratore cncePos = get(pos_sub.getToPosizionelavoratore());
        delete(cncePos);
    }

    /**
     * Resolves the position through Posizionelavoratore.get from the stored id on every call.
     */
    public Posizionelavoratore getToPosizioneLavoratore(){
        Integer idPos = getIdposizione();
        Posizionelavoratore posLav = Posizionelavoratore.get(idPos);
        return posLav;
    }

}
