/*
 * Lists INAIL contribution limits from INAIL_LIMITECONTRIBUTIVO and gives each one a label with
 * its code.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailLimitecontributivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailLimitecontributivo extends _InailLimitecontributivo implements IDataObject  {

	@Override
	public String toString() {
		// For a limit whose code is 5, the label is "Limite contributivo inail ( cod.5)".
		String str = "Limite contributivo inail ( cod." + this.getIdlimitecontrib() + ")";
		return str;
	}

	
	/**
	 * Returns all limits sorted by IDLIMITECONTRIB, with no filter; the per-year values are read
	 * from InailLimitecontributivo2.
	 */
	public static List<InailLimitecontributivo> getAll() {
		List<InailLimitecontributivo> list = null;
			String query = "SELECT * FROM INAIL_LIMITECONTRIBUTIVO ORDER BY IDLIMITECONTRIB";
			SQLTemplate rawSelect = new SQLTemplate(InailLimitecontributivo.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
}
