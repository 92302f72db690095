/*
 * Handles the single ANF credit row of a dato retributivo, keyed by IdDatoRetributivo and found
 * with a raw SQL query. Lookups from a Datoretributivo or a Gestioneanf both reduce to the private
 * get(Integer). getOrCreate returns the existing row or builds one linked to the Gestioneanf and
 * commits it. Each delete overload resolves the row the same way and removes it with its own
 * commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Anfacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Anfacredito extends _Anfacredito implements IDataObject {

    @Override
    public String toString() {
        String result = "Anf a credito";
        result += " cod. " + getIddatoretributivo();
        return result;
    }

    public static Anfacredito getOrCreate(Gestioneanf gestAnf) {
        Anfacredito anfCred = get(gestAnf);
        if (anfCred == null) {
            anfCred = create(gestAnf);
        }
        return anfCred;
    }

    /***
     * 
     * @param idDatoRetrib
     * @return null se non trovato
     */
    private static Anfacredito get(Integer idDatoRetrib) {
        // Returns the first row found; a null id returns null without querying.
        Anfacredito anfCred = null;
        if (idDatoRetrib != null) {
            String query = "SELECT * FROM ANFACREDITO";
            query += " WHERE IDDATORETRIBUTIVO = " + idDatoRetrib;
            SQLTemplate selectQuery = new SQLTemplate(Anfacredito.class, query);
            List<Anfacredito> list = CayennePoConnection.performQuery(selectQuery);
            anfCred = ListUtils.getFirst(list);
        }
        return anfCred;
    }

    /***
     * 
     * @param datoRetrib
     * @return null se non trovato
     */
    public static Anfacredito get(Datoretributivo datoRetrib) {
        Anfacredito anfCred = null;
        if (datoRetrib != null) {
            anfCred = get(datoRetrib.getIddatoretributivo());
        }
        return anfCred;
    }

    public static Anfacredito get(Gestioneanf gestAnf) {
        Anfacredito anfCred = null;
        if (gestAnf != null) {
            anfCred = get(gestAnf.getIddatoretributivo());
        }
        return anfCred;
    }

    /***
     * 
     * @param gestAnf
     * @return null se gestAnf è null
     */
    private static Anfacredito create(Gestioneanf gestAnf) {
        Anfacredito anfCred = null;
        if (gestAnf != null) {
            anfCred = CayennePoConnection.getDataContext().newObject(Anfacredito.class);
            // The key is the Gestioneanf's dato id itself, with no second counter, so there is one
            // credit row per dato; getOrCreate looks first so it does not create a second one.
            anfCred.setIddatoretributivo(gestAnf.getIddatoretributivo());
            anfCred.setToGestioneAnf(gestAnf);
            CayennePoConnection.myCommit(0);
        }
        return anfCred;
    }

    public static void delete(Anfacredito anfCred) {
        if (anfCred != null) {
            // canDelete is always true, so a non-null row is always deleted and committed.
            if (anfCred.canDelete()) {

                CayennePoConnection.getDataContext().deleteObject(anfCred);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    public static void delete(Gestioneanf gestAnf) {
        if (gestAnf != null) {
            // Goes through the Gestioneanf's related Datoretributivo, not its own id field; if
            // there is no related dato, get returns null and nothing is deleted.
            Datoretributivo dato = gestAnf.getToDatoretributivo();
            Anfacredito anfAcred = get(dato);
            delete(anfAcred);
        }
    }

    private boolean canDelete() {
        return true;
    }

    public static void delete(Datoretributivo dato) {
        // A null dato or a dato without a credit row leads to no deletion.
        Anfacredito anfCredito = get(dato);
        if (anfCredito != null) {
            delete(anfCredito);
        }
    }

}
