/*
 * Reads PA_ALTROENTEVERSANTE rows for a PaPosizioneperiodo, optionally narrowed to one
 * contribution type, and deletes all rows of a period. The queries are raw SQL built from the ids.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaAltroenteversante;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaAltroenteversante extends _PaAltroenteversante {

    /**
     * Both arguments must be non-null; returns the first row matching the period and the
     * contribution type.
     */
    public static PaAltroenteversante get(PaPosizioneperiodo periodo, PaTipocontributoaltroente tipo) {
        PaAltroenteversante altro_ente = null;

        if ((periodo != null) && (tipo != null)) {
            String query = "SELECT * FROM PA_ALTROENTEVERSANTE WHERE PA_ALTROENTEVERSANTE.IDPAPERIODO = " + periodo.getIdpaperiodo()
                    + " AND IDTIPOCONTRIBUTOALTROENTE = " + tipo.getIdtipocontributoaltroente();
            SQLTemplate rawSelect = new SQLTemplate(PaAltroenteversante.class, query);

            List<PaAltroenteversante> list = CayennePoConnection.performQuery(rawSelect);
            altro_ente = ListUtils.<PaAltroenteversante> getFirst(list);

        }

        return altro_ente;
    }

    /**
     * Returns every row of the period, or null for a null period.
     */
    public static List<PaAltroenteversante> getList(PaPosizioneperiodo periodo) {
        List<PaAltroenteversante> list = null;

        if (periodo != null) {
            String query = "SELECT * FROM PA_ALTROENTEVERSANTE WHERE PA_ALTROENTEVERSANTE.IDPAPERIODO = " + periodo.getIdpaperiodo();
            SQLTemplate rawSelect = new SQLTemplate(PaAltroenteversante.class, query);

            list = CayennePoConnection.performQuery(rawSelect);
        }

        return list;
    }

    @Override
    public String toString() {
        String result = "Periodo pa cod. " + getIdpaperiodo();
        return result;
    }

    /**
     * Deletes and commits a single row; it expects a non-null object.
     */
    private static void delete(PaAltroenteversante pa_altro_ente_versante) {
        CayennePoConnection.getDataContext().deleteObject(pa_altro_ente_versante);
        CayennePoConnection.myCommit(0);
    }

    /**
     * Reloads the period's rows and deletes each one with its own commit; a null period or an
     * empty list does nothing.
     */
    public static void deleteAll(PaPosizioneperiodo periodo) {
        List<PaAltroenteversante> list = getList(periodo);
        if (list != null) {
            for (PaAltroenteversante pa_altro_ente_versante : list) {
                delete(pa_altro_ente_versante);
                CayennePoConnection.myCommit(0);
            }
        }
    }

}
