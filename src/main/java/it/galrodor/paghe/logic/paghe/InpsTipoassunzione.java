/*
 * Reads INPS_TIPOASSUNZIONE rows and splits them into hiring types and resumption types. Both
 * split queries insert the fixed id list from getIdsRipresaSql into an IN or NOT IN clause, so
 * that one string controls both lists. Instance tests classify a row by its id string, and
 * getDefault loads the row for code "1" through get.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipoassunzione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipoassunzione extends _InpsTipoassunzione implements IDataObject {

	public static final String DUE = "2";
	public static final String DUET = "2T";
	public static final String ASSUNZIONE = "1";
	public static final String ALTRE_MOTIVAZIONI = "9";
	public static final String DEFAULT = ASSUNZIONE;
	public static final String RIPRESA = "3";


	public String toString() {
		return this.getIdinpstipoassunzione() + " - " + this.getDescrizione();
	}

	public static List<InpsTipoassunzione> getListTipoAssunzione() {
		String query = "SELECT * FROM INPS_TIPOASSUNZIONE";
		// NOT IN over the resumption ids keeps the ordinary hiring types: a row with id "2T"
		// stays, while one with "3D" is excluded.
		query += " WHERE IDINPSTIPOASSUNZIONE NOT IN (" + getIdsRipresaSql() + ")";
		query += " ORDER BY IDINPSTIPOASSUNZIONE";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoassunzione.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoassunzione> list = (List<InpsTipoassunzione>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static List<InpsTipoassunzione> getListTipoRipresa() {
		String query = "SELECT * FROM INPS_TIPOASSUNZIONE";
		// Same id list as the hiring query but with IN, so a row lands in exactly one of the two
		// lists.
		query += " WHERE IDINPSTIPOASSUNZIONE IN (" + getIdsRipresaSql() + ")";
		query += " ORDER BY IDINPSTIPOASSUNZIONE";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoassunzione.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoassunzione> list = (List<InpsTipoassunzione>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * @return LA LISTA DI STRINGHE '3', '3D', '3E','3S'
	 * */
	public static String getIdsRipresaSql() {
		// The string is pasted verbatim into SQL, so each id must stay single-quoted and
		// comma-separated; editing it changes both split lists at once.
		return "'3', '3D', '3E','3S'";
	}

	/**
	 * Matches any id that contains the character 3, e.g. "3E" gives true and "2T" false; the id
	 * must be non-null.
	 */
	public boolean isRipresa() {
		return this.getIdinpstipoassunzione().indexOf(RIPRESA) > -1;
	}

	public static List<InpsTipoassunzione> getAll() {
		String query = "SELECT * FROM INPS_TIPOASSUNZIONE";
		query += " ORDER BY IDINPSTIPOASSUNZIONE";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoassunzione.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoassunzione> list = (List<InpsTipoassunzione>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public boolean isAssunzione() {
		String id = this.getIdinpstipoassunzione();
		// Exact comparison with "1", so "1" is true and any other code false; the id must be
		// non-null.
		return id.equals(InpsTipoassunzione.ASSUNZIONE);
	}

	public boolean isAssunzione2T() {
		String id = this.getIdinpstipoassunzione();
		return id.equals(InpsTipoassunzione.DUET);
	}

	public static InpsTipoassunzione get(String idTipoAssunzione) {
		String query = "SELECT * FROM INPS_TIPOASSUNZIONE WHERE IDINPSTIPOASSUNZIONE = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoassunzione.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", idTipoAssunzione));
		@SuppressWarnings("unchecked")
		List<InpsTipoassunzione> list = (List<InpsTipoassunzione>) CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	/**
	 * Looks up code "1" through get, so it returns whatever get returns when that row is absent.
	 */
	public static InpsTipoassunzione getDefault() {
		return get(InpsTipoassunzione.DEFAULT);
	}


}
