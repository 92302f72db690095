/*
 * Contract-type rows from CO_TIPOCONTRATTO, each read through a Cayenne SQLTemplate run on the
 * shared CayennePoConnection. getAll lists every row sorted by id, and getById fetches a single
 * row using a bound parameter. isTempoIndet checks the current row's description by running a new
 * query against the table rather than reading the loaded field.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTipocontratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTipocontratto extends _CoTipocontratto implements IDataObject {

	public static final String INPS_CONTRATTO_ND = "ND"; // ND = Non disponibile

	public static final String ID_TIROCINIO = "C.01.00";

	@Override
	public String toString() {
		// The label is the id and the description joined by " - ", so the id comes first.
		return this.getIdtipocontratto() + " - " + this.getDescrizione();
	}
	
	@Override
	public String getIdtipocontratto(){
		return super.getIdtipocontratto();
	}

	public static List<CoTipocontratto> getAll() {
		final String query = "SELECT * FROM CO_TIPOCONTRATTO ORDER BY IDTIPOCONTRATTO";
		final SQLTemplate selectQuery = new SQLTemplate(CoTipocontratto.class, query);
		List<CoTipocontratto> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * True only when a row with this object's id has a description containing "indeterminato" in
	 * any case; both sides go through LOWER, so "Tempo Indeterminato" matches.
	 */
	public boolean isTempoIndet() {
		final String query = "SELECT * FROM CO_TIPOCONTRATTO WHERE LOWER(DESCRIZIONE) LIKE LOWER('%INDETERMINATO%') AND IDTIPOCONTRATTO = '" + this.getIdtipocontratto() + "'";
		final SQLTemplate selectQuery = new SQLTemplate(CoTipocontratto.class, query);
		List<CoTipocontratto> list = CayennePoConnection.performQuery(selectQuery);
		
		if (ListUtils.isNotEmpty(list)){
			return true;
		}
		return false;
	}

	/**
	 * A null id skips the query and returns null, as does an id with no row. The id goes in
	 * through #bind with the "id" parameter set below, not by string concatenation. If several
	 * rows match, only the first is returned.
	 */
	public static CoTipocontratto getById(String id) {
		CoTipocontratto tipo = null;
		if (id != null) {
			final String query = "SELECT * FROM CO_TIPOCONTRATTO WHERE IDTIPOCONTRATTO = #bind($id)";
			final SQLTemplate rawSelect = new SQLTemplate(CoTipocontratto.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", id));
			final List<CoTipocontratto> results = CayennePoConnection.performQuery(rawSelect);
			if (ListUtils.isNotEmpty(results)) {
				tipo = results.get(0);
			}
		}
		return tipo;
	}

}
