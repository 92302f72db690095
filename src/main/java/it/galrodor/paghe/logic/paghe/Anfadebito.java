/*
 * Handles ANF debit rows of a dato retributivo, of which a dato may hold several, each numbered by
 * a second id, IdAnfADebito. Lists are fetched by dato id through raw SQL, starting from an
 * Integer, a Datoretributivo or a Gestioneanf, and get returns only the first row. create takes
 * its id from SqlManager.getMaxIdFromTable scoped to the dato. delete first removes the dato's
 * DrCausalecontribagg entries whose type matches the row's restitution causal, then the row
 * itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Anfadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Anfadebito extends _Anfadebito implements IDataObject {

    @Override
    public String toString() {
        String result = "Anf a debito altre ";
        result += " cod. " + getIddatoretributivo() + ", " + getIdanfadebito();
        return result;
    }

    public static List<Anfadebito> getList(Integer idDatoRetrib) {
        // A null id returns null, not an empty list.
        List<Anfadebito> list = null;
        if (idDatoRetrib != null) {
            String query = "SELECT * FROM ANFADEBITO";
            query += " WHERE IDDATORETRIBUTIVO = " + idDatoRetrib;
            SQLTemplate selectQuery = new SQLTemplate(Anfadebito.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    public static List<Anfadebito> getList(Datoretributivo datoRetrib) {
        List<Anfadebito> list = null;
        if (datoRetrib != null) {
            list = getList(datoRetrib.getIddatoretributivo());
        }
        return list;
    }

    public static List<Anfadebito> getList(Gestioneanf gestAnf) {
        List<Anfadebito> list = null;
        if (gestAnf != null) {
            list = getList(gestAnf.getIddatoretributivo());
        }
        return list;
    }

    /***
     * 
     * @param gestAnf
     * @return null se gestAnf è null
     */
    private static Anfadebito create(Gestioneanf gestAnf) {
        Anfadebito anfDebito = null;
        if (gestAnf != null) {
            Integer idDatoRetrib = gestAnf.getIddatoretributivo();
            // The id is computed among rows of the same IdDatoRetributivo and narrowed to Short,
            // so numbering restarts for each dato.
            Short idAnfDebito = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "AnfADebito",
                    "IdAnfADebito", "IdDatoRetributivo", idDatoRetrib));
            anfDebito = CayennePoConnection.getDataContext().newObject(Anfadebito.class);
            anfDebito.setIddatoretributivo(idDatoRetrib);
            anfDebito.setIdanfadebito(idAnfDebito);
            anfDebito.setToGestioneAnf(gestAnf);
            // Committing here lets the SQL lookup in get find the new row on the next getOrCreate.
            CayennePoConnection.myCommit(0);
        }
        return anfDebito;
    }

    public static void delete(Anfadebito anfDebito) {
        if (anfDebito != null) {
            if (anfDebito.canDelete()) {
                // elimina anche le causali contributive collegate alla restituzione ANF
                DrCausalerestituzanf causRestAnf = anfDebito.getToDrCausaleRestituzAnf();
                if (causRestAnf != null) {
                    Datoretributivo dato = Datoretributivo.get(anfDebito.getIddatoretributivo());
                    DrTipocausalecontribagg causContribAgg = DrTipocausalecontribagg.get(causRestAnf.getIdcausalerestituzanf());
                    DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAll(dato, causContribAgg));
                }
                CayennePoConnection.getDataContext().deleteObject(anfDebito);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    private boolean canDelete() {
        return true;
    }

    /**
     * Removes every debit row of the Gestioneanf's dato, not only the first one that get returns.
     */
    public static void delete(Gestioneanf gestAnf) {
        if (gestAnf != null) {
            Datoretributivo dato = gestAnf.getToDatoretributivo();
            deleteAll(dato);
        }
    }

    /***
     * 
     * @param dato
     * @return numero di eliminati
     */
    private static int deleteAll(Datoretributivo dato) {
        // n counts the rows handed to delete, each of which commits; the final myCommit(0, n)
        // result then becomes the returned count.
        int n = 0;
        List<Anfadebito> list = getList(dato);
        if (ListUtils.isNotEmpty(list)) {
            for (Anfadebito anfDebito : list) {
                delete(anfDebito);
                n++;
            }
            n = CayennePoConnection.myCommit(0, n);
        }
        return n;
    }

    public static Anfadebito getOrCreate(Gestioneanf gestAnf) {
        // Only checks whether the dato has any debit row, so once one exists it is returned and
        // this path never adds a second.
        Anfadebito anfDebito = get(gestAnf);
        if (anfDebito == null) {
            anfDebito = create(gestAnf);
        }
        return anfDebito;
    }

    private static Anfadebito get(Integer idDatoRetrib) {
        // Returns the first row of the list, or whatever ListUtils.getFirst gives when the id is
        // null or no rows match.
        List<Anfadebito> list = getList(idDatoRetrib);
        return ListUtils.getFirst(list);
    }

    public static Anfadebito get(Datoretributivo datoRetrib) {
        Anfadebito anfDebito = null;
        if (datoRetrib != null) {
            anfDebito = get(datoRetrib.getIddatoretributivo());
        }
        return anfDebito;
    }

    public static Anfadebito get(Gestioneanf gestAnf) {
        Anfadebito anfDebito = null;
        if (gestAnf != null) {
            anfDebito = get(gestAnf.getIddatoretributivo());
        }
        return anfDebito;
    }

}
