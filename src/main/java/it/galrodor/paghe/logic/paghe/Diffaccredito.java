/*
 * Stores and finds DIFFACCREDITO rows through raw SQL run by CayennePoConnection. Each row is tied
 * to one Datoretributivo and one InpsEvento. getOrCreate first runs get and builds and commits a
 * new row only when get finds none. Deletion fans out from a Posizionelavoratore to each of its
 * Datoretributivo and then to each matching row. For each row it removes the InpsInfoevento
 * entries before the row itself, and every deletion commits on its own.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Diffaccredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Diffaccredito extends _Diffaccredito implements IDataObject {

    /**
     * Joins on IDDATORETRIBUTIVO and filters on DATORETRIBUTIVO.IDPOSIZIONE, so it returns every
     * row whose Datoretributivo belongs to the given position. posizione is read before any check,
     * so it must not be null.
     */
    public static List<Diffaccredito> getList(Posizionesubordinato posizione) {
        Integer idpos = posizione.getIdposizione();
        String query = "SELECT DIFFACCREDITO.* FROM DIFFACCREDITO, DATORETRIBUTIVO WHERE DIFFACCREDITO.IDDATORETRIBUTIVO = DATORETRIBUTIVO.IDDATORETRIBUTIVO AND DATORETRIBUTIVO.IDPOSIZIONE = "+idpos;
        SQLTemplate selectQuery = new SQLTemplate(Diffaccredito.class, query);
        List<Diffaccredito> list = (List<Diffaccredito>) CayennePoConnection.performQuery(selectQuery);
        return list;
    }

    @Override
    public String toString() {
        String desc = "Diff. accredito";
        // Shows both key columns, for example "Diff. accredito cod 12, MAL" for data id 12 and
        // event id MAL.
        desc += " cod " + this.getIddatoretributivo() + ", " + this.getIdinpsevento();
        return desc;
    }

    /**
     * Returns null when either argument is null, because both get and create return null in that
     * case.
     */
    public static Diffaccredito getOrCreate(Datoretributivo dato, InpsEvento evento) {
        Diffaccredito diffaccredito = null;
        diffaccredito = get(dato, evento);
        if (diffaccredito == null) {
            diffaccredito = create(dato, evento);
        }
        return diffaccredito;
    }

    /**
     * The event id is a string, so the SQL quotes it, while the numeric data id is not quoted.
     * Only the first match is returned. The result is null when nothing matches or when either
     * argument is null.
     */
    public static Diffaccredito get(Datoretributivo dato, InpsEvento evento) {
        Diffaccredito diffaccredito = null;
        List<Diffaccredito> list = null;
        if (dato != null && evento != null) {
            Integer iddato = dato.getIddatoretributivo();
            String idinpsevento = evento.getIdinpsevento();
            String query = "SELECT * FROM DIFFACCREDITO WHERE IDDATORETRIBUTIVO = " + iddato + " AND IDINPSEVENTO = '" + idinpsevento+"'";
            SQLTemplate rawSelect = new SQLTemplate(Diffaccredito.class, query);
            list = (List<Diffaccredito>) CayennePoConnection.performQuery(rawSelect);
            diffaccredito = ListUtils.getFirst(list);
        }
        return diffaccredito;
    }


    /**
     * Returns null, not an empty list, when dato is null.
     */
    public static List<Diffaccredito> getList(Datoretributivo dato) {
        List<Diffaccredito> list = null;
        if (dato != null) {
            Integer iddato = dato.getIddatoretributivo();
            String query = "SELECT * FROM DIFFACCREDITO WHERE IDDATORETRIBUTIVO = " + iddato;
            SQLTemplate rawSelect = new SQLTemplate(Diffaccredito.class, query);
            list = (List<Diffaccredito>) CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

    /**
     * Sets both the raw key columns and the relationships. It then commits at once, so the row is
     * stored before getOrCreate returns it.
     */
    private static Diffaccredito create(Datoretributivo dato, InpsEvento evento) {
        Diffaccredito diffaccredito = null;
        if (dato != null && evento != null) {
            diffaccredito = CayennePoConnection.getDataContext().newObject(Diffaccredito.class);
            Integer iddatoretributivo = dato.getIddatoretributivo();
            String idinpsevento = evento.getIdinpsevento();
            diffaccredito.setIddatoretributivo(iddatoretributivo);
            diffaccredito.setToDatoretributivo(dato);
            diffaccredito.setIdinpsevento(idinpsevento);
            diffaccredito.setToInpsevento(evento);
            CayennePoConnection.myCommit(0);
        }
        return diffaccredito;
    }

    /**
     * Package-private. Returns how many rows were visited for this Datoretributivo.
     */
    static int deleteAll(Datoretributivo dato) {
        int n = 0;
        List<Diffaccredito> list = getList(dato);
        n = deleteAll(list);
        return n;
    }

    /**
     * n counts every element of the list, including null ones and any that canDelete refuses. It
     * is therefore the number visited, not the number removed.
     */
    private static int deleteAll(List<Diffaccredito> list) {
        int n = 0;
        if (list != null) {
            for (Diffaccredito diffaccredito : list) {
                delete(diffaccredito);
                n++;
            }
        }
        return n;
    }

    /**
     * The child InpsInfoevento rows for this record are removed first, so none of them still
     * points at the deleted row.
     */
    private static void delete(Diffaccredito diff) {
        if (diff != null && diff.canDelete()) {
            List<InpsInfoevento> infoList = InpsInfoevento.getList(diff, null);
            InpsInfoevento.deleteAll(infoList);
            CayennePoConnection.getDataContext().deleteObject(diff);
            CayennePoConnection.myCommit(0);
        }
    }

    public boolean canDelete() {
        return true;
    }

    /**
     * Does nothing when no row matches, because delete ignores null.
     */
    public static void delete(Datoretributivo dato, InpsEvento evento) {
        if (dato != null && evento != null) {
            Diffaccredito diff_accr = get(dato, evento);
            delete(diff_accr);
        }
    }

    /**
     * Runs the package-private deleteAll for each Datoretributivo of the position. It discards the
     * counts and does nothing when the position or its list is null.
     */
    public static void deleteAll(Posizionelavoratore pos_lav) {
        if (pos_lav != null) {
            List<Datoretributivo> dati_retrib = pos_lav.getDatoretributivoArray();
            if (dati_retrib != null) {
                for (Datoretributivo dato : dati_retrib) {
                    deleteAll(dato);
                }
            }
        }
    }

    /**
     * Returns true only when the linked event id equals "MAL". Returns false when no event is
     * linked.
     */
    public boolean isMalattia() {
        InpsEvento evento = getToInpsevento();
        if (evento != null) {
            if (evento.getIdinpsevento().equals("MAL")) {
                return true;
            }
        }
        return false;
    }

}
