/*
 * Holds the supplementary pension fund record of a worker profile in PROFILOPREVFONDO, treating it
 * as one record per profile since get keeps only the first row. getOrCreate creates and commits a
 * bare record linked to the profile when none exists, and delete removes it with myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Profiloprevfondo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloprevfondo extends _Profiloprevfondo {

    private static final long serialVersionUID = 1L;

    /**
     * Null profile gives null; if several rows share the profile id only the first is returned.
     */
    public static Profiloprevfondo get(Profilolavoratore profiloLav) {
        Profiloprevfondo profFondo = null;
        if (profiloLav != null) {
            String query = "SELECT * FROM PROFILOPREVFONDO WHERE IDPROFILO = " + profiloLav.getIdprofilo();
            SQLTemplate selectQuery = new SQLTemplate(Profiloprevfondo.class, query);
            List<Profiloprevfondo> list = CayennePoConnection.performQuery(selectQuery);
            profFondo = ListUtils.getFirst(list);
        }
        return profFondo;
    }

    private static Profiloprevfondo create(Profilolavoratore profLav) {
        Profiloprevfondo profFondo = null;
        if (profLav != null) {
            // Only the profile link is filled before the commit.
            profFondo = CayennePoConnection.getDataContext().newObject(Profiloprevfondo.class);
            profFondo.setIdprofilo(profLav.getIdprofilo());
            profFondo.setToProfilolavoratore(profLav);
            CayennePoConnection.myCommit(0);
        }
        return profFondo;
    }

    public static Profiloprevfondo getOrCreate(Profilolavoratore profiloLav) {
        Profiloprevfondo profFondo = get(profiloLav);
        if (profFondo == null) {
            profFondo = create(profiloLav);
        }
        return profFondo;
    }

    public static void delete(Profilolavoratore profLav) {
        // get may return null, which delete ignores.
        delete(get(profLav));
    }

    public static void delete(Profiloprevfondo profFondo) {
        if (profFondo != null) {
            CayennePoConnection.getDataContext().deleteObject(profFondo);
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Compares the two ids through intValue, so equal numbers match even when the boxed objects
     * differ; a null fondo gives false.
     */
    public boolean is(Albocovip fondo) {
        boolean b = false;
        if (fondo != null) {
            b = this.getIdformaprevcompl().intValue() == fondo.getIdformaprevcompl().intValue();
        }
        return b;
    }

}
