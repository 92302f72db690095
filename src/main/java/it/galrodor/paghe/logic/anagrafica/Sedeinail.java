/*
 * Reads the INAIL offices from SEDEINAIL and presents them through the ISedeente and ISedeinail
 * interfaces. Static helpers list every office, the offices of one region, and the provinces that
 * have at least one office, each through a raw SQL query run by CayennePoConnection.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.ISedeente;
import it.galrodor.common.logic.ianag.ISedeinail;
import it.galrodor.paghe.logic.anagrafica.auto._Sedeinail;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Sedeinail extends _Sedeinail implements ISedeente, ISedeinail {

	private static final long serialVersionUID = 1L;

	public static List<Provincia> getAllProvince() {
		// Joins on IDPROVINCIA, while getAll(Regione) links offices to provinces through
		// PROVINCIASIGLA and SIGLA. DISTINCT keeps each province once, however many offices it
		// has.
		String query = "SELECT DISTINCT PROVINCIA.* FROM PROVINCIA, SEDEINAIL WHERE PROVINCIA.IDPROVINCIA = SEDEINAIL.IDPROVINCIA ORDER BY PROVINCIA.SIGLA";
		SQLTemplate rawSelect = new SQLTemplate(Provincia.class, query);
		List<Provincia> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * The region id is bound as a parameter. Offices whose province code matches no province drop
	 * out of the join. A null region gives null.
	 */
	public static List<Sedeinail> getAll(Regione regione) { // TODO Gestire meglio il caso ne consistenza in cui la provincia è nulla
		List<Sedeinail> list = null;
		if (regione != null) {
			String idregione = regione.getIdregione();
			String query = "SELECT SEDEINAIL.* FROM SEDEINAIL, PROVINCIA, REGIONE "
					+ "WHERE REGIONE.IDREGIONE = #bind($idregione)"
					+ " AND PROVINCIA.IDREGIONE = REGIONE.IDREGIONE AND SEDEINAIL.PROVINCIASIGLA = PROVINCIA.SIGLA";
			SQLTemplate rawSelect = new SQLTemplate(Sedeinail.class, query);
			rawSelect.setParams(Collections.singletonMap("idregione", idregione));
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	@Override
	public String getCodSede() {
		// Turns the office id into text to serve as the ISedeente code.
		return String.valueOf(getIdsedeinail());
	}

	public static List<Sedeinail> getAll() {
		String query = "SELECT * FROM SEDEINAIL  ORDER BY PROVINCIASIGLA";
		SQLTemplate rawSelect = new SQLTemplate(Sedeinail.class, query);
		List<Sedeinail> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	@Override
	public String toString() {
		// For example, id 12, name Centro and province MI give 12 - Centro (MI). The bracket is
		// left off when the province is null or empty.
		String result = getIdsedeinail() + " - " + getDenominazione();
		String provincia = getProvinciasigla();
		if (provincia != null && provincia.length() > 0) {
			result += " (" + provincia + ")";
		}
		return result;
	}
}
