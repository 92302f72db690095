/*
 * Persistence helpers for the "altre a credito" rows of a Datoretributivo, built on Cayenne
 * SQLTemplate queries run through CayennePoConnection. Rows are read either all together by the
 * dato's id or one at a time by dato plus credit causal. getOrCreate falls back to create, which
 * takes a per-dato id and commits at once. getTot adds up the importo of the dato's rows, and
 * deleteAll removes them one by one, each delete committing on its own before a final counted
 * commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Altreacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Altreacredito extends _Altreacredito {

    @Override
    public String toString() {
        // For dato 5 and row 2 this yields "Altre a credito  cod. 5, 2", with a double space where
        // the two literals meet.
        String result = "Altre a credito ";
        result += " cod. " + getIddatoretributivo() + ", " + getIdaltreacredito();
        return result;
    }

    public static List<Altreacredito> getList(Datoretributivo datoRetrib) {
        // Stays null, not an empty list, when datoRetrib is null; callers must check for both.
        List<Altreacredito> list = null;
        if (datoRetrib != null) {
            String query = "SELECT * FROM ALTREACREDITO";
            // No ORDER BY is given, so the order of the rows is whatever the database returns.
            query += " WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
            SQLTemplate selectQuery = new SQLTemplate(Altreacredito.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    /***
     * 
     * @param datoRetrib
     * @return numero di eliminati
     */
    public static int deleteAll(Datoretributivo datoRetrib) {
        // n counts the rows handed to delete; the value returned by the final myCommit(0, n) then
        // replaces it as the reported count.
        int n = 0;
        List<Altreacredito> list = getList(datoRetrib);
        if (ListUtils.isNotEmpty(list)) {
            for (Altreacredito altreCred : list) {
                // delete commits after each row, so the loop issues one commit per row before the
                // closing counted commit.
                delete(altreCred);
                n++;
            }
            n = CayennePoConnection.myCommit(0, n);
        }
        return n;
    }

    public static void delete(Altreacredito altreCred) {
        if (altreCred != null) {
            // canDelete always returns true, so every non-null row is deleted and committed
            // immediately.
            if (altreCred.canDelete()) {
                CayennePoConnection.getDataContext().deleteObject(altreCred);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    private boolean canDelete() {
        return true;
    }

    /**
     * Looks up by dato and causale first, so repeated calls with the same pair return the existing
     * row instead of adding another; if either argument is null, both get and create yield null.
     */
    public static Altreacredito getOrCreate(Datoretributivo datoRetrib, DrCausaleacredito causale) {
        Altreacredito altreCred = get(datoRetrib, causale);
        if (altreCred == null) {
            altreCred = create(datoRetrib, causale);
        }
        return altreCred;
    }

    /***
     * 
     * @param datoRetrib
     * @param causale
     * @return null se datoRetrib o causale sono null
     */
    private static Altreacredito create(Datoretributivo datoRetrib, DrCausaleacredito causale) {
        Altreacredito altreCred = null;
        if (datoRetrib != null && causale != null) {
            Integer idDato = datoRetrib.getIddatoretributivo();
            // The new id is scoped to the dato: getMaxIdFromTable is asked about IdAltreACredito
            // among rows with the same IdDatoRetributivo, and the Integer result is narrowed to
            // Short.
            Short idAltreCred = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
                    "AltreACredito", "IdAltreACredito", "IdDatoRetributivo", idDato));
            altreCred = CayennePoConnection.getDataContext().newObject(Altreacredito.class);
            altreCred.setIdaltreacredito(idAltreCred);
            // Both the raw key columns and the Cayenne relationships are set, so the id fields and
            // the related objects agree before the commit.
            altreCred.setIddatoretributivo(idDato);
            altreCred.setToDatoretributivo(datoRetrib);
            altreCred.setIdcausaleacredito(causale.getIdcausaleacredito());
            altreCred.setToDrCausaleACredito(causale);
            // get and getList read the database through SQL, so the commit is what lets a later
            // getOrCreate find this row.
            CayennePoConnection.myCommit(0);
        }
        return altreCred;
    }

    /***
     * 
     * @param datoRetrib
     * @param causale
     * @return null se non trovato
     */
    public static Altreacredito get(Datoretributivo datoRetrib, DrCausaleacredito causale) {
        Altreacredito altreCred = null;
        if (datoRetrib != null && causale != null) {
            String query = "SELECT * FROM ALTREACREDITO";
            query += " WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
            // #bind passes the causale id as the named parameter idCausale, which setParameters
            // fills below.
            query += " AND IDCAUSALEACREDITO = #bind($idCausale)";
            SQLTemplate selectQuery = new SQLTemplate(Altreacredito.class, query);
            selectQuery.setParameters(Collections.singletonMap("idCausale", causale.getIdcausaleacredito()));
            List<Altreacredito> list = CayennePoConnection.performQuery(selectQuery);
            // If several rows share dato and causale, only the first is returned.
            altreCred = ListUtils.getFirst(list);
        }
        return altreCred;
    }

    public static BigDecimal getTot(Datoretributivo datoRetrib) {
        // Starts at null and folds each importo in with MathUtils.sumWithNull; with a null dato or
        // no rows the result stays null.
        BigDecimal tot = null;
        List<Altreacredito> list = Altreacredito.getList(datoRetrib);
        if (ListUtils.isNotEmpty(list)) {
            for (Altreacredito altreCred : list) {
                tot = MathUtils.sumWithNull(tot, altreCred.getImportoacredito());
            }
        }
        return tot;
    }

}
