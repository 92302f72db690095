/*
 * Contracts (appalti) keyed by an Impresa, stored as the appaltatore, together with a code.
 * Lookups use raw SQL; create and delete commit at once. getOrCreate chains get and create, so
 * repeated calls with the same impresa and code return the same stored row.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Appalto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Appalto extends _Appalto implements IDataObject {

	@Override
	public String toString() {
		// Shows the id alone, or the id plus " - " plus the description when that is non-empty.
		// For example, code "A1" with description "Scavi" gives "A1 - Scavi".
		String str = this.getIdappalto();
		String desc = this.getDescrizione();
		if (StringUtils.isNotEmpty(desc)) {
			str = str + " - " + desc;
		}
		return (str);
	}

	/**
	 * A null impresa yields null rather than an empty list; the impresa id is written into the SQL
	 * as a quoted string literal.
	 */
	public static List<Appalto> getAll(Impresa impresa) {
		List<Appalto> list = null;
		if (impresa != null) {

			String query = "SELECT * FROM APPALTO";
			query = query + " WHERE IDAPPALTATORE = '" + impresa.getIdimpresa() + "'";
			SQLTemplate rawSelect = new SQLTemplate(Appalto.class, query);
			list = CayennePoConnection.performQuery(rawSelect);

		}
		return (list);
	}

	/**
	 * Needs both an impresa and a non-empty code, otherwise it returns null; the code is bound as
	 * a parameter while the impresa id is quoted inline.
	 */
	public static Appalto get(Impresa impresa, String codice) {
		Appalto appalto = null;
		if (impresa != null && StringUtils.isNotEmpty(codice)) {
			String query = "SELECT * FROM APPALTO";
			query = query + " WHERE IDAPPALTATORE = '" + impresa.getIdimpresa() + "'";
			query = query + " AND IDAPPALTO = #bind($codice)";

			SQLTemplate rawSelect = new SQLTemplate(Appalto.class, query);
			rawSelect.setParameters(Collections.singletonMap("codice", codice));
			appalto = (Appalto) ListUtils.getFirst(CayennePoConnection.performQuery(rawSelect));

		}
		return (appalto);
	}

	/**
	 * Same guard as get. It sets both the appaltatore id column and the relationship, then commits
	 * before returning.
	 */
	public static Appalto create(Impresa impresa, String codice) {
		Appalto appalto = null;
		if (impresa != null && StringUtils.isNotEmpty(codice)) {
			appalto = CayennePoConnection.getDataContext().newObject(Appalto.class);
			appalto.setIdappalto(codice);
			appalto.setIdappaltatore(impresa.getIdimpresa());
			appalto.setToAppaltatore(impresa);
			CayennePoConnection.myCommit(0);
		}
		return (appalto);
	}

	/**
	 * When the guard fails, get and create both yield null, so the caller receives null.
	 */
	public static Appalto getOrCreate(Impresa impresa, String codice) {
		Appalto appalto = get(impresa, codice);
		if (appalto == null) {
			appalto = Appalto.create(impresa, codice);
		}
		return (appalto);
	}

	/**
	 * A null argument is ignored; otherwise the contract is deleted and committed right away.
	 */
	public static void delete(Appalto appalto) {
		if (appalto != null) {
			CayennePoConnection.getDataContext().deleteObject(appalto);
			CayennePoConnection.myCommit(0);
		}
	}
}
