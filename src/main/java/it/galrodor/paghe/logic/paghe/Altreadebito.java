/*
 * Persistence helpers for the "altre a debito" rows of a Datoretributivo, using Cayenne
 * SQLTemplate queries through CayennePoConnection. Rows are read as a whole list by dato id,
 * singly by dato plus debit causal, or as the first row of the dato. getOrCreate tries get and
 * falls back to create, which takes an id scoped to the dato and commits immediately. getTot sums
 * the importo a debito of the dato's rows, while deleteAll deletes row by row and returns the
 * count from a final commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Altreadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Altreadebito extends _Altreadebito {

    @Override
    public String toString() {
        String result = "Altre a debito ";
        // For dato 7 and row 3 this gives "Altre a debito  cod. 7, 3", with the double space
        // coming from the two literals.
        result += " cod. " + getIddatoretributivo() + ", " + getIdaltreadebito();
        return result;
    }

    public static List<Altreadebito> getList(Datoretributivo datoRetrib) {
        // Stays null when datoRetrib is null; otherwise it is the full unordered result for that
        // dato.
        List<Altreadebito> list = null;
        if (datoRetrib != null) {
            String query = "SELECT * FROM ALTREADEBITO";
            query += " WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
            SQLTemplate selectQuery = new SQLTemplate(Altreadebito.class, query);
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
        // Counts the rows passed to delete, then replaces the count with the value returned by
        // myCommit(0, n).
        int n = 0;
        List<Altreadebito> list = getList(datoRetrib);
        if (ListUtils.isNotEmpty(list)) {
            for (Altreadebito altreDeb : list) {
                // Each delete already commits, so this loop commits once per row and once more at
                // the end.
                delete(altreDeb);
                n++;
            }
            n = CayennePoConnection.myCommit(0, n);
        }
        return n;
    }

    public static void delete(Altreadebito altreDeb) {
        if (altreDeb != null) {
            // canDelete is always true, so any non-null row is removed and committed straight
            // away.
            if (altreDeb.canDelete()) {
                CayennePoConnection.getDataContext().deleteObject(altreDeb);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    private boolean canDelete() {
        return true;
    }

    /**
     * The lookup comes first, so only one row per dato and causale is created through this path;
     * null arguments return null.
     */
    public static Altreadebito getOrCreate(Datoretributivo datoRetrib, DrCausaleadebito causale) {
        Altreadebito altreDeb = get(datoRetrib, causale);
        if (altreDeb == null) {
            altreDeb = create(datoRetrib, causale);
        }
        return altreDeb;
    }

    /***
     * 
     * @param datoRetrib
     * @param causale
     * @return null se datoRetrib o causale sono null
     */
    private static Altreadebito create(Datoretributivo datoRetrib, DrCausaleadebito causale) {
        Altreadebito altreDeb = null;
        if (datoRetrib != null && causale != null) {
            Integer idDato = datoRetrib.getIddatoretributivo();
            // The id is computed per dato from IdAltreADebito values with the same
            // IdDatoRetributivo, then converted to Short by Global.integerToShort.
            Short idAltreDeb = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
                    "AltreADebito", "IdAltreADebito", "IdDatoRetributivo", idDato));
            altreDeb = CayennePoConnection.getDataContext().newObject(Altreadebito.class);
            altreDeb.setIdaltreadebito(idAltreDeb);
            altreDeb.setIddatoretributivo(idDato);
            altreDeb.setToDatoretributivo(datoRetrib);
            // Both the causal id column and the relationship to the causal object are set, so they
            // stay in step.
            altreDeb.setIdcausaleadebito(causale.getIdcausaleadebito());
            altreDeb.setToDrCausaleADebito(causale);
            // The immediate commit lets the SQL-based get see the new row on the next call.
            CayennePoConnection.myCommit(0);
        }
        return altreDeb;
    }

    /***
     * 
     * @param datoRetrib
     * @param causale
     * @return null se non trovato
     */
    public static Altreadebito get(Datoretributivo datoRetrib, DrCausaleadebito causale) {
        Altreadebito altreDeb = null;
        if (datoRetrib != null && causale != null) {
            String query = "SELECT * FROM ALTREADEBITO";
            query += " WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
            // The causale id goes in as the bound parameter idCausale, which setParameters
            // supplies below.
            query += " AND IDCAUSALEADEBITO = #bind($idCausale)";
            SQLTemplate selectQuery = new SQLTemplate(Altreadebito.class, query);
            selectQuery.setParameters(Collections.singletonMap("idCausale", causale.getIdcausaleadebito()));
            List<Altreadebito> list = CayennePoConnection.performQuery(selectQuery);
            altreDeb = ListUtils.getFirst(list);
        }
        return altreDeb;
    }

    /**
     * Returns the first row of the unordered list for the dato, or whatever ListUtils.getFirst
     * gives for a null or empty list.
     */
    public static Altreadebito getFirst(Datoretributivo datoRetrib) {
        List<Altreadebito> list = getList(datoRetrib);
        return ListUtils.getFirst(list);
    }

    public static BigDecimal getTot(Datoretributivo datoRetrib) {
        BigDecimal tot = null;
        List<Altreadebito> list = getList(datoRetrib);
        // This checks only for null, unlike the credit version; an empty list just skips the loop,
        // so the total stays null either way.
        if (list != null) {
            for (Altreadebito altreDeb : list) {
                tot = MathUtils.sumWithNull(tot, altreDeb.getImportoadebito());
            }
        }
        return tot;
    }

}
