/*
 * Manages the foreign-contribution records of a Datoparticolare, one per iddatoretributivo and
 * contribution type. get finds a row by both keys. The private create builds an uncommitted
 * object, to which the public create adds a type, and getOrCreate commits only when it creates.
 * The delete methods remove rows and commit each deletion immediately; getAll and
 * getTipoContribEsteroList return raw query results.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Estero;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Estero extends _Estero {

	public String toString() {
		String desc = "Estero";
		desc += " cod. " + this.getIddatoretributivo();
		// The type code is appended after a comma only when it is set.
		String tipo = this.getIdtipocontribestero();
		if (tipo != null) {
			desc += ", " + tipo;
		}
		return desc;
	}

	/**
	 * estero must be non-null. canDelete always returns true, so every call deletes and commits.
	 */
	public static void delete(Estero estero) {
		if (estero.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(estero);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	private static Estero create(Datoparticolare dato_part) {
		Estero estero = null;
		estero = CayennePoConnection.getDataContext().newObject(
				Estero.class);
		estero.setIddatoretributivo(dato_part.getIddatoretributivo());
		return estero;
	}

	public static List<Tipocontribestero> getTipoContribEsteroList() {
		String query = "SELECT * FROM TIPOCONTRIBESTERO";
		SQLTemplate selectQuery = new SQLTemplate(Tipocontribestero.class,
				query);
		List<Tipocontribestero> list = CayennePoConnection
				.performQuery(selectQuery);
		return list;
	}

	public static Estero create(Datoparticolare datoparticolare,
			Tipocontribestero tipo) {
		Estero estero = create(datoparticolare);
		estero.setToTipocontribestero(tipo);
		return estero;
	}

	/**
	 * With a null tipo, get returns null without running a query, so a new record with no type is
	 * created and committed.
	 */
	public static Estero getOrCreate(Datoparticolare dato_part,
			Tipocontribestero tipo) {
		Estero estero = null;
		if (dato_part != null) {
			estero = get(dato_part, tipo);
			if (estero == null) {
				estero = create(dato_part, tipo);
				CayennePoConnection.myCommit(0);
			}
		}
		return estero;
	}

	public static Estero get(Datoparticolare dato_part, Tipocontribestero tipo) {
		Estero estero = null;
		// Both keys are needed; a null in either one returns null without querying.
		if (dato_part != null && tipo != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String idtipo = tipo.getIdtipocontribestero();
			String query = "SELECT * FROM ESTERO WHERE IDDATORETRIBUTIVO = "
					+ iddato + " AND IDTIPOCONTRIBESTERO = '" + idtipo + "'";
			SQLTemplate selectQuery = new SQLTemplate(Estero.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				estero = (Estero) list.get(0);
			}
		}
		return estero;
	}

	/**
	 * Each Estero.delete already commits its own deletion, and the final myCommit(0, n) replaces
	 * the count with its own return value. Returns 0 for a null dato_part or a null list.
	 */
	public static int deleteAll(Datoparticolare dato_part) {
		int n = 0;
		if (dato_part != null) {
			List<Estero> listEstero = dato_part.getEsteroArray();
			if (listEstero != null) {
				Iterator<Estero> esteroIter = listEstero.iterator();
				while (esteroIter.hasNext()) {
					Estero estero = esteroIter.next();
					Estero.delete(estero);
					n++;
				}
				n = CayennePoConnection.myCommit(0, n);
			}
		}
		return n;
	}

	/**
	 * Returns null, not an empty list, when dato_part is null.
	 */
	public static List<Estero> getAll(Datoparticolare dato_part) {
		List<Estero> list = null;
		if (dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM ESTERO WHERE IDDATORETRIBUTIVO = "
					+ iddato;
			SQLTemplate rawSelect = new SQLTemplate(Estero.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Cancella l'oggetto estero associato al datoparticolare e con una certo
	 * tipocontribestero
	 * 
	 * @param dato_part
	 * @param tipo
	 */
	public static void delete(Datoparticolare dato_part, Tipocontribestero tipo) {
		// A missing record is a no-op; a found one is deleted and committed through Estero.delete.
		Estero estero = get(dato_part, tipo);
		if (estero != null) {
			Estero.delete(estero);
		}
	}

}
