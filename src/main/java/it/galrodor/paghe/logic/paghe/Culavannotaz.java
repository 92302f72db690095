/*
 * Keeps the link rows between a Culavoratore and a Cuannotazione. get finds one row by the
 * worker's four key columns (ANNO, IDCUGRUPPO, IDIMPRESA, IDLAVORATORE) plus the annotation's year
 * and id. create builds a new object in the shared Cayenne data context without committing it, and
 * getOrCreate chains the two. getList loads all the rows of one worker, and the delete methods
 * remove rows one at a time with a commit after each.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Culavannotaz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Culavannotaz extends _Culavannotaz implements IDataObject {

	/**
	 * Returns the existing row or a new uncommitted one, so the caller must commit. A null
	 * cuAnnotaz makes both steps return null, and cuLav must be non-null.
	 */
	public static Culavannotaz getOrCreate(Culavoratore cuLav, Cuannotazione cuAnnotaz) {
		Culavannotaz cuLavAnnotaz = get(cuLav, cuAnnotaz);
		if (cuLavAnnotaz == null) {
			cuLavAnnotaz = create(cuLav, cuAnnotaz);
		}
		return cuLavAnnotaz;
	}

	/**
	 * Returns null for a null cuAnnotaz. Otherwise it copies the key columns from both parents,
	 * also sets both relationships, and leaves the commit to the caller.
	 */
	public static Culavannotaz create(Culavoratore cuLav, Cuannotazione cuAnnotaz) {
		Culavannotaz cuLavAnnotaz = null;
		if (cuAnnotaz != null) {
			cuLavAnnotaz = CayennePoConnection.getDataContext().newObject(Culavannotaz.class);
			Integer annoDenuncia = cuLav.getAnno();
			Integer idcugruppo = cuLav.getIdcugruppo();
			Integer idimpresa = cuLav.getIdimpresa();
			Integer idlavoratore = cuLav.getIdlavoratore();
			String idcuannotaz = cuAnnotaz.getIdcuannotaz();
			Integer annoannotaz = cuAnnotaz.getAnno();
			cuLavAnnotaz.setAnno(annoDenuncia);
			cuLavAnnotaz.setIdcugruppo(idcugruppo);
			cuLavAnnotaz.setIdimpresa(idimpresa);
			cuLavAnnotaz.setIdlavoratore(idlavoratore);
			cuLavAnnotaz.setToCuLavoratore(cuLav); // per commettere ci vuole almeno uno dei due: o il tocuLav o l'anno etc.
			cuLavAnnotaz.setAnnoannotaz(annoannotaz);
			cuLavAnnotaz.setIdcuannotaz(idcuannotaz);
			cuLavAnnotaz.setToCuAnnotazione(cuAnnotaz); // per commettere ci vuole almeno uno dei due: o il tocuAnnot o l'anno etc.
		}
		return cuLavAnnotaz;
	}

	public static Culavannotaz get(Culavoratore cuLav, Cuannotazione cuAnnotaz) {
		Culavannotaz cuLavAnnotaz = null;
		if (cuAnnotaz != null) {
			Integer anno_denuncia = cuLav.getAnno();
			Integer idcugruppo = cuLav.getIdcugruppo();
			Integer idimpresa = cuLav.getIdimpresa();
			Integer idlavoratore = cuLav.getIdlavoratore();
			String idcuAnnotaz = cuAnnotaz.getIdcuannotaz();
			Integer annoCuAnnotaz = cuAnnotaz.getAnno();
			// The integer keys are written straight into the SQL text, while the string id goes
			// through the #bind placeholder that setParameters fills. A null integer appears as
			// the word null, and a comparison with null matches no row.
			String query = "SELECT * FROM CULAVANNOTAZ WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " AND IDLAVORATORE = "
					+ idlavoratore + " AND ANNOANNOTAZ = " + annoCuAnnotaz + " AND IDCUANNOTAZ = #bind($idcuannotaz)";
			SQLTemplate selectQuery = new SQLTemplate(Culavannotaz.class, query);
			selectQuery.setParameters(Collections.singletonMap("idcuannotaz", idcuAnnotaz));
			List<Culavannotaz> list = CayennePoConnection.performQuery(selectQuery);
			// Only the first row of the result is kept.
			cuLavAnnotaz = ListUtils.getFirst(list);
		}
		return cuLavAnnotaz;
	}

	/**
	 * Returns null when cuLav is null, otherwise every row of that worker sorted by IDCUANNOTAZ.
	 * Culavoratore.getCuLavAnnotazArrayNoCache uses it to read fresh from the database.
	 */
	public static List<Culavannotaz> getList(Culavoratore cuLav) {
		List<Culavannotaz> list = null;
		if (cuLav != null) {
			Integer anno_denuncia = cuLav.getAnno();
			Integer idcugruppo = cuLav.getIdcugruppo();
			Integer idimpresa = cuLav.getIdimpresa();
			Integer idlavoratore = cuLav.getIdlavoratore();
			String query = "SELECT * FROM CULAVANNOTAZ WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa + " AND IDLAVORATORE = " + idlavoratore
					+ " ORDER BY IDCUANNOTAZ";
			SQLTemplate selectQuery = new SQLTemplate(Culavannotaz.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Deletes and commits at once, so each row is its own transaction. canDelete returns true, so
	 * only a null argument is skipped.
	 */
	public static void delete(Culavannotaz cuLavAnnotaz) {
		if (cuLavAnnotaz != null && cuLavAnnotaz.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(cuLavAnnotaz);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	@Override
	public String toString() {
		String str = "" + getAnnotazione() + " - " + getToCuAnnotazione() + " - " + getToCuLavoratore();
		return str;
	}

	/**
	 * Makes one commit per element, because delete commits. A null list does nothing.
	 */
	public static void deleteAll(List<Culavannotaz> cuLavAnnotazList) {
		if (cuLavAnnotazList != null) {
			for (Culavannotaz cuLavAnnotaz : cuLavAnnotazList) {
				delete(cuLavAnnotaz);
			}
		}
	}

	/**
	 * Re-queries the worker's rows through getCuLavAnnotazArrayNoCache instead of using the cached
	 * relationship, then deletes them one by one.
	 */
	public static void deleteAll(Culavoratore cuLav) {
		if (cuLav != null) {
			List<Culavannotaz> cuLavAnnotazList = cuLav.getCuLavAnnotazArrayNoCache();
			if (cuLavAnnotazList != null) {
				for (Culavannotaz cuLavAnnotaz : cuLavAnnotazList) {
					delete(cuLavAnnotaz);
				}
			}
		}
	}
}
