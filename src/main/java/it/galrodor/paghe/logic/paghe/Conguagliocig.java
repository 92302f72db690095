/*
 * Manages the Conguagliocig record linked to a Denunciaaziendale. get reads the first matching
 * row, and getOrCreate falls back to create, which makes a linked object and commits it.
 * delete(Denunciaaziendale) removes the record after deleting its Cigautorizzata rows through
 * Cigautorizzata.deleteAll. The integer constants give the codes 1 to 5 fixed names.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Conguagliocig;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Conguagliocig extends _Conguagliocig {

    /**
     * The codes are not declared in numeric order: FONDOSOL is 5, while CIGinDeroga and
     * SOLIDARIETA are 3 and 4.
     */
    public final static int CIGOrd = 1;
    public final static int CIGStraord = 2;
    public final static int FONDOSOL = 5;
    public final static int CIGinDeroga = 3;
    public final static int SOLIDARIETA = 4;

    public Conguagliocig() {
        super();
    }

    public static Conguagliocig get(Denunciaaziendale da) {
        Conguagliocig congcigoacredito = null;
        if (da != null) {
            String query = "SELECT * FROM Conguagliocig WHERE IdDenunciaAziendale = " + da.getIddenunciaaziendale();
            SQLTemplate rawSelect = new SQLTemplate(Conguagliocig.class, query);
            List list = CayennePoConnection.performQuery(rawSelect);
            if (list != null && list.size() > 0) {
                congcigoacredito = (Conguagliocig) list.get(0);
            }
        }
        return congcigoacredito;
    }

    /**
     * Returns null only when the declaration is null. Otherwise an existing record is reused, so a
     * later call finds the row that an earlier call committed.
     */
    public static Conguagliocig getOrCreate(Denunciaaziendale den) {
        Conguagliocig cong = null;
        if (den != null) {
            cong = get(den);
            if (cong == null) {
                cong = create(den);
            }
        }
        return cong;
    }

    /**
     * Commits straight away, so the new row is in the database when get next queries for it.
     */
    private static Conguagliocig create(Denunciaaziendale den) {
        Conguagliocig cong = null;
        if (den != null) {
            cong = CayennePoConnection.getDataContext().newObject(Conguagliocig.class);
            cong.setToDenunciaaziendale(den);
            CayennePoConnection.myCommit(0);
        }
        return cong;
    }

    @Override
    public String toString() {
        String result = "Conguagliocig";
        return result;
    }

    private static boolean delete(Conguagliocig conguaglioCig) {
        boolean b = false;
        if (conguaglioCig != null) {
            if (canDelete(conguaglioCig)) {
                // The dependent Cigautorizzata rows go before the parent is deleted, and the
                // result of the final commit is what this method returns.
                Cigautorizzata.deleteAll(conguaglioCig);
                CayennePoConnection.getDataContext().deleteObject(conguaglioCig);
                b = CayennePoConnection.myCommit(0);
            }
        }
        return b;
    }

    private static boolean canDelete(Conguagliocig congcigoacredito) {
        return true;
    }

    /**
     * When there is no record, get returns null, and the private delete then does nothing.
     */
    public static void delete(Denunciaaziendale da) {
        Conguagliocig conguaglioCig = Conguagliocig.get(da);
        Conguagliocig.delete(conguaglioCig);
    }

}
