/*
 * Looks up, creates on demand and deletes the Profiloprevidenzialepensione row that shares its
 * IDPROFILO with a worker profile. getOrCreate calls get(Profilolavoratore), which reads the
 * worker profile's id and passes it to get(Integer) for a raw SQL select. If nothing is found it
 * falls back to create, which makes a new object with that id and commits. delete commits the
 * removal when canDelete allows it and, unlike the neighbouring profile classes, reports no
 * result.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Profiloprevidenzialepensione;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloprevidenzialepensione extends _Profiloprevidenzialepensione {

    /**
     * A null profile is ignored, and the caller gets no indication of whether a commit took place.
     */
    public static void delete(Profiloprevidenzialepensione profilo) {
        if (profilo != null) {
            boolean canDelete = profilo.canDelete();
            if (canDelete) {
                CayennePoConnection.getDataContext().deleteObject(profilo);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    /**
     * Returns true in every case, so delete always proceeds for a non-null profile.
     */
    private boolean canDelete() {
        return true;
    }

/**
     * Ottiene (se presente) oppure crea il profilo previdenziale pensione
     * collegato al profilo lavoratore ricevuto in ingresso
     *
     * @param profiloLav
     *            il profilo lavoratore associato al profilo previdenziale
     *            pensione
     * @return il profilo previdenziale pensione associato
     */
    public static Profiloprevidenzialepensione getOrCreate(final Profilolavoratore profiloLav) {
        Profiloprevidenzialepensione profilo = null;
        if (profiloLav != null) {
            // A null here means no row exists yet, and that is the only case in which create runs.
            profilo = get(profiloLav);
            if (profilo == null) {
                profilo = create(profiloLav);
                CayennePoConnection.myCommit(0);
            }
        }
        return profilo;
    }

    /**
     * The key is the worker profile's IDPROFILO, so get(Profilolavoratore) finds this row on later
     * calls.
     */
    private static Profiloprevidenzialepensione create(final Profilolavoratore profiloLav) {
        Profiloprevidenzialepensione profilo = null;
        if (profiloLav != null) {
            profilo = CayennePoConnection.getDataContext().newObject(Profiloprevidenzialepensione.class);
            profilo.setIdprofilo(profiloLav.getIdprofilo());
            CayennePoConnection.myCommit(0);
        }
        return profilo;
    }

    /**
     * Returns the first row with IDPROFILO equal to pk, or null when pk is null or the query
     * returns nothing.
     */
    public static Profiloprevidenzialepensione get(final Integer pk) {
        Profiloprevidenzialepensione profilo = null;
        if (pk != null) {
            final String query = "SELECT * FROM PROFILOPREVIDENZIALEPENSIONE WHERE IDPROFILO = " + pk;
            final SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenzialepensione.class, query);
            final List<Profiloprevidenzialepensione> list = CayennePoConnection.performQuery(rawSelect);
            if (list != null && list.size() > 0) {
                profilo = list.get(0);
            }
        }
        return profilo;
    }

    /**
     * A null worker profile returns null without running any query.
     */
    public static Profiloprevidenzialepensione get(final Profilolavoratore profiloLav) {
        Profiloprevidenzialepensione profilo = null;
        if (profiloLav != null) {
            final Integer idprofilo = profiloLav.getIdprofilo();
            profilo = get(idprofilo);
        }
        return profilo;
    }
}
