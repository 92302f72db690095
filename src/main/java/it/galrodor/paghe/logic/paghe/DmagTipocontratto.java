/*
 * Lookup table for DmagTipocontratto with an "id - description" label. It offers two reads: every
 * row ordered by id, or a single row found by its Short id. Both run raw SQL through the shared
 * Cayenne connection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipocontratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTipocontratto extends _DmagTipocontratto implements IDataObject {

	@Override
	public String toString() {
		return this.getIdtipocontratto() + " - " + this.getDescrizione();
	}

	public static List<DmagTipocontratto> getAll() {
		String query = "SELECT * FROM DMAG_TIPOCONTRATTO ORDER BY IDTIPOCONTRATTO";
		SQLTemplate selectQuery = new SQLTemplate(DmagTipocontratto.class, query);
		List<DmagTipocontratto> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	/**
	 * The id is concatenated into the SQL. A null id produces "= null", which matches no row under
	 * SQL comparison rules, so ListUtils.getFirst gets an empty list.
	 */
	public static DmagTipocontratto get(Short idtipocontr) {
		DmagTipocontratto tipo_contr = null;
		String query = "SELECT * FROM DMAG_TIPOCONTRATTO WHERE IDTIPOCONTRATTO = " + idtipocontr;
		SQLTemplate selectQuery = new SQLTemplate(DmagTipocontratto.class, query);
		List<DmagTipocontratto> list = CayennePoConnection.performQuery(selectQuery);
		tipo_contr = ListUtils.getFirst(list);
		return tipo_contr;
	}
}
