/*
 * INPS category limits, each grouped under an InpsLimitecategoria2. getAll lists the categories
 * ordered by id, restricted to one group when a group is given. getFirst and getDefault return the
 * first category of the first group.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsLimitecategoria;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsLimitecategoria extends _InpsLimitecategoria implements IDataObject {

	@Override
	public String toString() {		
		return getIdlimitecategoria() + " - " + getDescrizione();
	}
	
	/**
	 * With a null cat2 the WHERE clause is left out and every category is returned.
	 */
	public static List<InpsLimitecategoria> getAll(InpsLimitecategoria2 cat2) {
		String query = "SELECT * FROM INPS_LIMITECATEGORIA";
		if (cat2!=null) {
			query += " WHERE IDLIMITECATEGORIA2 = "+cat2.getIdlimitecategoria2();
		}
		query += " ORDER BY IDLIMITECATEGORIA";
		SQLTemplate rawSelect = new SQLTemplate(InpsLimitecategoria.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	/**
	 * Returns null when no InpsLimitecategoria2 exists. Otherwise it returns the lowest-id
	 * category of the first group.
	 */
	public static InpsLimitecategoria getFirst() {
		InpsLimitecategoria cat = null;
		InpsLimitecategoria2 cat2 = InpsLimitecategoria2.getFirst();
		if (cat2!=null) {
			List<InpsLimitecategoria> list = InpsLimitecategoria.getAll(cat2);
			cat = ListUtils.getFirst(list);
		}
		return cat;		
	}
	
	public static InpsLimitecategoria getDefault() {
		return getFirst();
	}
	
}
