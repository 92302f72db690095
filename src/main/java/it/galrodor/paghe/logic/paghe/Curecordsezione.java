/*
 * Reads CURECORDSEZIONE rows for a model year, sorted by section id. All reads go through one
 * private query builder, where a section id of zero or less means no section filter. The public
 * list, the single-section lookup and the id projection all share it.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Curecordsezione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Curecordsezione extends _Curecordsezione implements IDataObject {

	public static List<Curecordsezione> getList(int annoModello) {
		// Passing 0 turns off the section filter, so every section of the year is returned.
		return getList(annoModello, 0);
	}

	public static Curecordsezione get(int annoModello, int idcusezione) {
		// If idcusezione is 0 or negative the filter is dropped, so this returns the year's
		// lowest-numbered section rather than no match.
		return ListUtils.getFirst(getList(annoModello, idcusezione));
	}

	@SuppressWarnings("unchecked")
	private static List<Curecordsezione> getList(int annoModello, int idcusezione) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM CURECORDSEZIONE ");
		query.append("WHERE ANNO = ").append(annoModello);
		if (idcusezione > 0) {
			query.append(" AND IDCUSEZIONE = ").append(idcusezione);
		}
		query.append(" ORDER BY IDCUSEZIONE");
		SQLTemplate selectQuery = new SQLTemplate(Curecordsezione.class, query.toString());
		List<Curecordsezione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		return this.getIdcusezione() + " - " + getDescrizione();
	}
	
	/**
	 * A null query result gives an empty list. Otherwise the ids keep the ascending section order.
	 */
	public static List<Short> getIdList(int annoModello) {
		List<Short> list = new ArrayList();
		List<Curecordsezione> sezioni = getList(annoModello);
		if (sezioni != null) {
			for (Curecordsezione sezione : sezioni) {
				list.add(sezione.getIdcusezione());
			}
		}
		return list;
	}
}
