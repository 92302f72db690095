/*
 * Lookup table for DmagTipoditta1 with an "id - description" label. It returns every row ordered
 * by id, or the first row matching a Short id, through raw SQL on the shared Cayenne connection.
 * It also exposes a fixed int constant for callers.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipoditta1;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTipoditta1 extends _DmagTipoditta1 implements IDataObject {

	public static final int REFERENTE_UNICO = 55; // TODO riferirsi all'id...

	@Override
	public String toString() {
		return this.getIdtipoditta1() + " - " + this.getDescrizione();
	}

	public static List<DmagTipoditta1> getAll() {
		String query = "SELECT * FROM DMAG_TIPODITTA1 ORDER BY IDTIPODITTA1";
		SQLTemplate selectQuery = new SQLTemplate(DmagTipoditta1.class, query);
		List<DmagTipoditta1> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * The id is concatenated into the SQL. A null id yields "= null", which matches no row, and
	 * ListUtils.getFirst then receives an empty list.
	 */
	public static DmagTipoditta1 get(Short idtipo1) {
		DmagTipoditta1 tipo1 = null;
		String query = "SELECT * FROM DMAG_TIPODITTA1 WHERE IDTIPODITTA1 = " + idtipo1;
		SQLTemplate selectQuery = new SQLTemplate(DmagTipoditta1.class, query);
		List<DmagTipoditta1> list = CayennePoConnection.performQuery(selectQuery);
		tipo1 = ListUtils.getFirst(list);
		return tipo1;
	}

}
