/*
 * Looks up, creates and deletes the Profilotirocinio row keyed by the worker profile's IDPROFILO,
 * and resolves the Impresa whose id is stored in the row. getOrCreate does not commit itself,
 * because create commits the new row. delete(Lavoratore) reaches the row through the worker's
 * Profilolavoratore and then uses the single-row delete.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profilotirocinio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profilotirocinio extends _Profilotirocinio {

	/**
	 * Ottiene (se presente) oppure crea il profilo tirocinio collegato al
	 * profilo lavoratore ricevuto in ingresso
	 *
	 * @param profiloLav il profilo lavoratore associato al profilo tirocinio
	 * @return il profilo tirocinio associato
	 */
	public static Profilotirocinio getOrCreate(final Profilolavoratore profiloLav) {
		Profilotirocinio profilo = null;
		if (profiloLav != null) {
			// A null here means no row exists for this worker profile, and only then is a new one
			// created.
			profilo = Profilotirocinio.get(profiloLav);
			if (profilo == null) {
				profilo = Profilotirocinio.create(profiloLav);
			}
		}
		return profilo;
	}

	/**
	 * Sets only the key copied from the worker profile, then commits; a null worker profile
	 * returns null.
	 */
	public static Profilotirocinio create(final Profilolavoratore profiloLav) {
		Profilotirocinio profilo = null;
		if (profiloLav != null) {
			profilo = CayennePoConnection.getDataContext().newObject(Profilotirocinio.class);
			profilo.setIdprofilo(profiloLav.getIdprofilo());
			CayennePoConnection.myCommit(0);
		}
		return profilo;
	}

	/**
	 * Selects by the worker profile's id, and ListUtils.isNotEmpty guards the read of the first
	 * element.
	 */
	public static Profilotirocinio get(final Profilolavoratore profiloLav) {
		Profilotirocinio profilo = null;
		if (profiloLav != null) {
			final String query = "SELECT * FROM PROFILOTIROCINIO WHERE IDPROFILO = " + profiloLav.getIdprofilo();
			final SQLTemplate rawSelect = new SQLTemplate(Profilotirocinio.class, query);
			final List<Profilotirocinio> list = CayennePoConnection.performQuery(rawSelect);
			if (ListUtils.isNotEmpty(list)) {
				profilo = list.get(0);
			}
		}
		return profilo;
	}

	/**
	 * Marks the row deleted and commits only when canDelete's result is ok. A null profile gives
	 * an empty DbResults.
	 */
	public static DbResults delete(final Profilotirocinio profilo) {
		DbResults results = new DbResults();
		if (profilo != null) {
			DbResults r = profilo.canDelete();
			if (r.isOk()) {
				CayennePoConnection.getDataContext().deleteObject(profilo);
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Returns null, not an empty DbResults, when lav is null. A worker without a Profilotirocinio
	 * row passes null to delete, which returns an empty DbResults.
	 */
	public static DbResults delete(final Lavoratore lav) {
		DbResults results = null;
		if (lav != null) {
			results = Profilotirocinio.delete(Profilotirocinio.get(lav.getToProfilolavoratore()));
		}
		return results;
	}

	/**
	 * Returns a new DbResults with nothing added; delete checks it with isOk.
	 */
	private DbResults canDelete() {
		final DbResults results = new DbResults();
		return results;
	}

	/**
	 * The Impresa is looked up on every call from the stored id rather than through a
	 * relationship.
	 */
	public Impresa getSoggettoPromotore() {
		return Impresa.get(this.getIdimpresasoggettopromotore());
	}

}
