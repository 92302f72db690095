/*
 * Keeps the Dispintermittente tied to a Datoparticolare, found through the IDDATORETRIBUTIVO they
 * share. getOrCreate looks the row up with raw SQL and, only when none is found, creates it and
 * commits. delete removes a row and commits immediately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Dispintermittente;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Dispintermittente extends _Dispintermittente   {

    @Override
    public String toString() {
        String str = "Disp. intermittente";
        // For example, "Disp. intermittente cod. 7" for data id 7.
        str += " cod. " + this.getIddatoretributivo();
        return str;
    }

    public static void delete(Dispintermittente disp_int) {
        if (disp_int != null && disp_int.canDelete()) {
            CayennePoConnection.getDataContext().deleteObject(disp_int);
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Always true, so delete removes any non-null object.
     */
    private boolean canDelete() {
        return true;
    }

    /**
     * Has no null check. getOrCreate checks dato_part before calling here. The new object is added
     * to the context but not committed; getOrCreate commits right after.
     */
    private static Dispintermittente create(Datoparticolare dato_part) {
        Dispintermittente disp_int = null;
        disp_int = CayennePoConnection.getDataContext().newObject(Dispintermittente.class);
        disp_int.setIddatoretributivo(dato_part.getIddatoretributivo());
        disp_int.setToDatoparticolare(dato_part);
        return disp_int;
    }

    /**
     * Returns null when dato_part is null. Otherwise it returns the existing row, or a new one
     * that is committed before it is returned.
     */
    public static Dispintermittente getOrCreate(Datoparticolare dato_part) {
        Dispintermittente disp_int = null;
        if (dato_part != null) {
            disp_int = get(dato_part);
            if (disp_int == null) {
                disp_int = create(dato_part);
                CayennePoConnection.myCommit(0);
            }
        }
        return disp_int;
    }

    /**
     * Takes the first row for the id. Returns null when the list is null or empty, or when
     * dato_part is null.
     */
    public static Dispintermittente get(Datoparticolare dato_part) {
        Dispintermittente disp_int = null;
        if (dato_part != null) {
            Integer iddato = dato_part.getIddatoretributivo();
            String query = "SELECT * FROM Dispintermittente WHERE IDDATORETRIBUTIVO = " + iddato;
            SQLTemplate selectQuery = new SQLTemplate(Dispintermittente.class, query);
            List list = (List) CayennePoConnection.performQuery(selectQuery);
            if (list != null && list.size() > 0) {
                disp_int = (Dispintermittente) list.get(0);
            }

        }
        return disp_int;
    }

}
