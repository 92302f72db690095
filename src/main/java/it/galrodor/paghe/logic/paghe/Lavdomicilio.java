/*
 * Keeps one Lavdomicilio row per Datoparticolare, keyed by its IDDATORETRIBUTIVO. get queries by
 * that id. create registers a new object linked to the Datoparticolare without committing, and
 * getOrCreate joins the two and commits only for a new object. The two list getters reach the
 * Settimana and Diffaccredito lists through the Datoparticolare and its Datoretributivo.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavdomicilio;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavdomicilio extends _Lavdomicilio {

	@Override
	public String toString() {
		String str = "Lav. domicilio per dato retrib.";
		str = str + " cod. " + this.getIddatoretributivo();
		return str;
	}

	/**
	 * Returns null for a null argument or when the query yields a null or empty list; otherwise it
	 * returns the first row.
	 */
	public static Lavdomicilio get(Datoparticolare dato_part) {
		Lavdomicilio lavdomicilio = null;
		if (dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM Lavdomicilio WHERE IDDATORETRIBUTIVO = "
					+ iddato;
			SQLTemplate selectQuery = new SQLTemplate(Lavdomicilio.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				lavdomicilio = (Lavdomicilio) list.get(0);
			}
		}
		return lavdomicilio;
	}

	public static Lavdomicilio getOrCreate(Datoparticolare dato_part) {
		Lavdomicilio lavdomicilio = null;
		if (dato_part != null) {
			lavdomicilio = get(dato_part);
			if (lavdomicilio == null) {
				lavdomicilio = create(dato_part);
				CayennePoConnection.myCommit(0);
			}
		}
		return lavdomicilio;
	}

	/**
	 * canDelete returns true, so any non-null argument is deleted and committed at once.
	 */
	public static void delete(Lavdomicilio lavdomicilio) {
		if (lavdomicilio != null && (lavdomicilio.canDelete())) {
			CayennePoConnection.getDataContext().deleteObject(lavdomicilio);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Sets only the relationship to dato_part and does not commit, so a caller such as getOrCreate
	 * must commit.
	 */
	public static Lavdomicilio create(Datoparticolare dato_part) {
		Lavdomicilio ld = null;
		ld = CayennePoConnection.getDataContext().newObject(
				Lavdomicilio.class);
		ld.setToDatoparticolare(dato_part);
		return ld;
	}

	/**
	 * Needs getToDatoparticolare and its getToDatoretributivo to be non-null, or a
	 * NullPointerException follows.
	 */
	public List<Settimana> getSettimanaArray() {
		List<Settimana> list = this.getToDatoparticolare().getToDatoretributivo().getSettimanaArray();
		return list;
	}

	public List<Diffaccredito> getDiffaccreditoArray() {
		List<Diffaccredito> list = this.getToDatoparticolare().getToDatoretributivo().getDiffaccreditoArray();
		return list;
	}
}
