/*
 * Top-level grouping of INPS category limits, used by InpsLimitecategoria to filter categories and
 * to pick a default.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsLimitecategoria2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsLimitecategoria2 extends _InpsLimitecategoria2 implements IDataObject {

	@Override
	public String toString() {		
		return getIdlimitecategoria2() + " - " + getDescrizione();
	}
	
	/**
	 * The query has no ORDER BY, so the row that getFirst picks depends on the order the database
	 * returns.
	 */
	public static List<InpsLimitecategoria2> getAll() {
		String query = "SELECT * FROM INPS_LIMITECATEGORIA2";
		SQLTemplate rawSelect = new SQLTemplate(InpsLimitecategoria2.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	public static InpsLimitecategoria2 getFirst() {
		return ListUtils.getFirst( getAll());
	}
	
}
