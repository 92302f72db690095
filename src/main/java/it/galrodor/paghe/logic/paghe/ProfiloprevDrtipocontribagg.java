/*
 * Maintains the pairings between a worker profile and DR additional-contribution causal types in
 * PROFILOPREV_DRTIPOCONTRIBAGG. Unlike the neighbouring pairing classes it is keyed by a
 * Profilolavoratore, using that profile's id. Finders run raw SQL on the profile id and the quoted
 * causal id through CayennePoConnection, getOrCreate reuses a found row before creating one, and
 * each create or delete commits through myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ProfiloprevDrtipocontribagg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ProfiloprevDrtipocontribagg extends _ProfiloprevDrtipocontribagg implements IDataObject {

    @Override
    public String toString() {
        // Delegates to the linked causal type, so that relationship must be set.
        return this.getToDrTipoCausalecontribagg().toString();
    }

    /**
     * Returns null rather than an empty list for a null profile.
     */
    public static List<ProfiloprevDrtipocontribagg> getAll(Profilolavoratore profLav) {
        List<ProfiloprevDrtipocontribagg> list = null;
        if (profLav != null) {
            String query = "SELECT * FROM PROFILOPREV_DRTIPOCONTRIBAGG WHERE IDPROFILO = " + profLav.getIdprofilo();
            SQLTemplate rawSelect = new SQLTemplate(ProfiloprevDrtipocontribagg.class, query);
            list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

    /**
     * With a null argument, get and create both return null and myCommit(0) still runs; otherwise
     * an existing row is reused before a new one is made.
     */
    public static ProfiloprevDrtipocontribagg getOrCreate(Profilolavoratore profLav, DrTipocausalecontribagg causale) {
        ProfiloprevDrtipocontribagg profilo = get(profLav, causale);
        if (profilo == null) {
            profilo = create(profLav, causale);
            CayennePoConnection.myCommit(0);
        }
        return profilo;
    }

    public static ProfiloprevDrtipocontribagg get(Profilolavoratore profLav, DrTipocausalecontribagg causale) {
        ProfiloprevDrtipocontribagg profilo = null;
        if (profLav != null && causale != null) {
            // IDCAUSALE is compared as a quoted text literal; only the first matching row is
            // returned.
            String query = "SELECT * FROM PROFILOPREV_DRTIPOCONTRIBAGG WHERE IDPROFILO = " + profLav.getIdprofilo() + " AND IDCAUSALE = '" + causale.getIdcausale() + "'";
            SQLTemplate rawSelect = new SQLTemplate(ProfiloprevDrtipocontribagg.class, query);
            List<ProfiloprevDrtipocontribagg> list = CayennePoConnection.performQuery(rawSelect);
            profilo = ListUtils.getFirst(list);
        }
        return profilo;
    }

    public static ProfiloprevDrtipocontribagg create(Profilolavoratore profLav, DrTipocausalecontribagg causale) {
        ProfiloprevDrtipocontribagg profilo = null;
        if (profLav != null && causale != null) {
            // The raw ids and relationships are both set, since the finders filter on the raw
            // IDPROFILO and IDCAUSALE columns.
            profilo = CayennePoConnection.getDataContext().newObject(ProfiloprevDrtipocontribagg.class);
            profilo.setIdprofilo(profLav.getIdprofilo());
            profilo.setToProfilolavoratore(profLav);
            profilo.setIdcausale(causale.getIdcausale());
            profilo.setToDrTipoCausalecontribagg(causale);
            CayennePoConnection.myCommit(0);
        }
        return profilo;
    }

    public static void delete(Profilolavoratore profLav) {
        // Each row is deleted and committed on its own; a null profile yields a null list and
        // nothing is deleted.
        List<ProfiloprevDrtipocontribagg> list = getAll(profLav);
        if (list != null) {
            for (ProfiloprevDrtipocontribagg profilo : list) {
                delete(profilo);
            }
        }
    }

    /**
     * No further check is made: any non-null entry is deleted and committed at once.
     */
    public static void delete(ProfiloprevDrtipocontribagg profilo) {
        if (profilo != null) {
            CayennePoConnection.getDataContext().deleteObject(profilo);
            CayennePoConnection.myCommit(0);
        }
    }

}
