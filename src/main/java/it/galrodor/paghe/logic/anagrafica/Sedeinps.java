/*
 * Reads the INPS offices from SEDEINPS and exposes them as ISedeente and ISedeinps. Lookups cover
 * one office by id, all offices, the offices of a region, and the provinces that have at least one
 * office. A province lookup goes through the province's region, so getAll(Provincia) and getFirst
 * work across the whole region.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.ISedeente;
import it.galrodor.common.logic.ianag.ISedeinps;
import it.galrodor.paghe.logic.anagrafica.auto._Sedeinps;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Sedeinps extends _Sedeinps implements ISedeente, ISedeinps {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// For example, id 5, name Centro and province TO give 5 - Centro (TO). The bracket is left
		// off when the province is null or empty.
		String result = getIdsedeinps() + " - " + getDenominazione();
		String provincia = getProvinciasigla();
		if (provincia != null && provincia.length() > 0) {
			result += " (" + provincia + ")";
		}
		return result;
	}

	public static List<Provincia> getAllProvince() {
		String query = "SELECT DISTINCT PROVINCIA.* FROM PROVINCIA, SEDEINPS WHERE PROVINCIA.IDPROVINCIA = SEDEINPS.IDPROVINCIA ORDER BY PROVINCIA.SIGLA";
		SQLTemplate rawSelect = new SQLTemplate(Provincia.class, query);
		List<Provincia> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Returns the office with the lowest IDSEDEINPS in the province's region, which may lie in
	 * another province of that region. It returns null when the province is null or no office is
	 * found.
	 */
	public static Sedeinps getFirst(Provincia p) {
		Sedeinps sede = null;
		List<Sedeinps> list = getAll(p);
		if (list != null && !list.isEmpty()) {
			sede = list.get(0);
		}
		return sede;
	}

	public static List<Sedeinps> getAll(Regione regione) {
		List<Sedeinps> list = null;
		if (regione != null) {
			String idregione = regione.getIdregione();
			// Offices whose province code matches no province are excluded. Ordering by id gives
			// getFirst a fixed choice.
			String query = "SELECT SEDEINPS.* FROM SEDEINPS, PROVINCIA, REGIONE WHERE REGIONE.IDREGIONE = #bind($idregione)"
					+ " AND PROVINCIA.IDREGIONE = REGIONE.IDREGIONE AND SEDEINPS.PROVINCIASIGLA = PROVINCIA.SIGLA ORDER BY SEDEINPS.IDSEDEINPS";
			SQLTemplate rawSelect = new SQLTemplate(Sedeinps.class, query);
			rawSelect.setParams(Collections.singletonMap("idregione", idregione));
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static List<Sedeinps> getAll(Provincia prov) {
		List<Sedeinps> list = null;
		if (prov != null) {
			list = getAll(prov.getToRegione());
		}
		return list;
	}

	/**
	 * The numeric id is placed directly into the SQL. When nothing matches, the result is null.
	 */
	public static Sedeinps get(int id) {
		Sedeinps sede = null;
		String query = "SELECT * FROM SEDEINPS WHERE IDSEDEINPS = " + id;
		SQLTemplate rawSelect = new SQLTemplate(Sedeinps.class, query);
		List<Sedeinps> sedi = CayennePoConnection.performQuery(rawSelect);
		if (sedi != null && sedi.size() > 0) {
			sede = sedi.get(0);
		}
		return sede;
	}

	public static List<Sedeinps> getAll() {
		// Sorted by name, with the id breaking ties.
		String query = "SELECT * FROM SEDEINPS ORDER BY DENOMINAZIONE, IDSEDEINPS";
		SQLTemplate rawSelect = new SQLTemplate(Sedeinps.class, query);
		List<Sedeinps> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	@Override
	public String getCodSede() {
		return getIdsedeinps();
	}

}
