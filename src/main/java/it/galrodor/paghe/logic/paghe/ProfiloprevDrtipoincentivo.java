/*
 * Maintains the pairings between a social-security profile, a DR incentive type and a funding
 * entity in ProfiloPrev_DrTipoIncentivo. get matches all three ids with raw SQL through
 * CayennePoConnection, getOrCreate creates a row only when none is found, and create and delete
 * commit through myCommit(0). delete by profile loads every pairing of the profile and removes
 * them one at a time.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ProfiloprevDrtipoincentivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ProfiloprevDrtipoincentivo extends _ProfiloprevDrtipoincentivo {

    /**
     * Only profile and incentive type are checked here; with a null enteFinanz, get and create
     * both return null, so the result is null, no row is written and myCommit(0) still runs.
     */
    public static ProfiloprevDrtipoincentivo getOrCreate(Profiloprevidenziale profPrev, DrTipoincentivo tipoIncentivo, DrEntefinanziatore enteFinanz) {
	ProfiloprevDrtipoincentivo profilo = null;
	if (profPrev != null && tipoIncentivo != null) {
	    profilo = get(profPrev, tipoIncentivo, enteFinanz);
	    if (profilo == null) {
		profilo = create(profPrev, tipoIncentivo, enteFinanz);
		CayennePoConnection.myCommit(0);
	    }
	}
	return profilo;
    }

    public static ProfiloprevDrtipoincentivo get(Profiloprevidenziale profPrev, DrTipoincentivo tipoIncentivo, DrEntefinanziatore enteFinanz) {
	ProfiloprevDrtipoincentivo profilo = null;
	if (profPrev != null && tipoIncentivo != null && enteFinanz != null) {
	    // Filters on profile, incentive type and funding entity together, the last two as quoted
	    // text literals; the first matching row is returned.
	    String query = "SELECT * FROM ProfiloPrev_DrTipoIncentivo WHERE IdProfilo = " + profPrev.getIdprofilo() + " AND IdTipoIncentivo = '" + tipoIncentivo.getIdtipoincentivo() + "' AND IdEnteFinanziatore = '" + enteFinanz.getIdentefinanziatore() + "'";
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevDrtipoincentivo.class, query);
	    List<ProfiloprevDrtipoincentivo> list = CayennePoConnection.performQuery(rawSelect);
	    profilo = ListUtils.getFirst(list);
	}
	return profilo;
    }

    public static ProfiloprevDrtipoincentivo create(Profiloprevidenziale profPrev, DrTipoincentivo tipoIncentivo, DrEntefinanziatore enteFinanz) {
	ProfiloprevDrtipoincentivo profilo = null;
	if (profPrev != null && tipoIncentivo != null && enteFinanz != null) {
	    // Links the new row to profile, incentive type and funding entity before copying the raw
	    // profile and incentive-type ids.
	    profilo = CayennePoConnection.getDataContext().newObject(ProfiloprevDrtipoincentivo.class);
	    profilo.setToProfiloPrevidenziale(profPrev);
	    profilo.setToTipoIncentivo(tipoIncentivo);
	    profilo.setToEnteFinanziatore(enteFinanz);
	    profilo.setIdprofilo(profPrev.getIdprofilo());
	    profilo.setIdtipoincentivo(tipoIncentivo.getIdtipoincentivo());
	    CayennePoConnection.myCommit(0);
	}
	return profilo;
    }

    /**
     * Returns null rather than an empty list for a null profile.
     */
    public static List<ProfiloprevDrtipoincentivo> getList(Profiloprevidenziale profiloPrev) {
	List<ProfiloprevDrtipoincentivo> list = null;
	if (profiloPrev != null) {
	    String query = "SELECT * FROM ProfiloPrev_DrTipoIncentivo WHERE IDPROFILO = " + profiloPrev.getIdprofilo();
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevDrtipoincentivo.class, query);
	    list = CayennePoConnection.performQuery(rawSelect);
	}
	return list;
    }

    public static void delete(Profiloprevidenziale profPrev) {
	// Each row is deleted with its own commit; a null profile deletes nothing.
	List<ProfiloprevDrtipoincentivo> list = getList(profPrev);
	if (list != null) {
	    for (ProfiloprevDrtipoincentivo profilo : list) {
		delete(profilo);
	    }
	}
    }

    public static void delete(ProfiloprevDrtipoincentivo profilo) {
	if (profilo != null && profilo.canDelete()) {
	    CayennePoConnection.getDataContext().deleteObject(profilo);
	    CayennePoConnection.myCommit(0);
	}
    }

    /**
     * Returns true, so delete removes any non-null entry passed to it.
     */
    private boolean canDelete() {
	return true;
    }

}
