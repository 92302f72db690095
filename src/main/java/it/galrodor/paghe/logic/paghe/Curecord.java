/*
 * Loads CURECORD rows for a model year through raw Cayenne SQL templates, optionally narrowed to
 * one section or to a single record. The list queries sort by section id and then record id. The
 * single-record lookup and the id list both build on those queries. getDaSommare keeps a fixed set
 * of record ids and then filters by section in Java.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Curecord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Curecord extends _Curecord implements IDataObject {

	@SuppressWarnings("unchecked")
	public static List<Curecord> getList(int annoModello) {
		List<Curecord> list = null;
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM CURECORD ");
		query.append("WHERE ANNO = ").append(annoModello);
		// The sort order also decides which row ListUtils.getFirst picks in get when more than one
		// row matches.
		query.append(" ORDER BY IDCUSEZIONE, IDCURECORD");
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query.toString());
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@SuppressWarnings("unchecked")
	public static List<Curecord> getList(int annoModello, int id_sez) {
		List<Curecord> list = null;
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM CURECORD ");
		query.append("WHERE ANNO = ").append(annoModello).append(" ");
		query.append("AND IDCUSEZIONE = ").append(id_sez).append(" ");
		query.append("ORDER BY IDCUSEZIONE, IDCURECORD");
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query.toString());
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	/**
	 * Filters on all three keys and returns the first row that ListUtils.getFirst takes from the
	 * query result.
	 */
	public static Curecord get(int annoModello, int idcusez, int idcurecord) {

		Curecord record = null;
		
		StringBuffer query = new StringBuffer("");
		query.append("SELECT * FROM CURECORD ");
		query.append("WHERE ANNO = " + annoModello + " ");
		query.append("AND IDCUSEZIONE = " + idcusez + " ");
		query.append("AND IDCURECORD = " + idcurecord + " ");
		query.append("ORDER BY IDCUSEZIONE, IDCURECORD");
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query.toString());
		
		List<Curecord> list = CayennePoConnection.performQuery(selectQuery);
		
		record = ListUtils.getFirst(list);
		
		return record;
	}

	@Override
	public String toString() {
		// Shows the record id followed by its description, for example "25 - " plus the
		// description text.
		return this.getIdcurecord() + " - " + getDescrizione();
	}

	@Deprecated
	@SuppressWarnings("unchecked")
	public static List<Curecord> getDaSommare(int annoModello) {
		List<Curecord> list2 = new ArrayList();
		// These record ids are fixed and are not tied to annoModello, so every year is queried
		// with the same set.
		int[] array2019 = { 6, 7, 21, 22, 25, 26, 27, 29, 361, 362, 363, 367, 368, 373, 392 };
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM CURECORD ");
		query.append("WHERE ANNO = ").append(annoModello);
		query.append(" AND ");
		query.append("IDCURECORD");
		query.append(" IN ( ");
		final List<Integer> idRecordList = ListUtils.intArrayToList(array2019);
		// list2Csv turns the id list into the comma-separated body of the IN clause.
		query.append(StringUtils.list2Csv(idRecordList));
		query.append(")");
		// This query has no ORDER BY, so the rows come back in the order the database returns
		// them.
		SQLTemplate selectQuery = new SQLTemplate(Curecord.class, query.toString());
		List<Curecord> list = CayennePoConnection.performQuery(selectQuery);
		// A null result is treated as no rows, so the method always returns a list, possibly
		// empty.
		if (list != null) {
			for (Curecord cuRecord : list) {
				int idsezione = cuRecord.getIdcusezione();
				// Only sections 1 to 18 inclusive are kept. A record in section 19 is dropped even
				// when its id is in the array.
				if (idsezione >= 1 && idsezione <= 18) {
					list2.add(cuRecord);
				}
			}
		}
		return list2;
	}

	/**
	 * Runs the year-and-section query and keeps only each record's short id, in the same
	 * section/record order. With no rows it returns an empty list.
	 */
	public static List<Short> getIdList(int annoModello, int idcusezione) {
		List<Short> list = new ArrayList();
		List<Curecord> records = getList(annoModello, idcusezione);
		if (records != null) {
			for (Curecord record : records) {
				list.add(record.getIdcurecord());
			}
		}
		return list;
	}
}
