/*
 * Maps the rows of SESSO, where ids 1 and 2 stand for male and female and the SESSO column holds
 * the code that getSigla returns. Lookups by id or by code take the first matching row, and getAll
 * loads every row through ObjectSelect.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.ISesso;
import it.galrodor.paghe.logic.anagrafica.auto._Sesso;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.ObjectSelect;
import org.apache.cayenne.query.SQLTemplate;

public class Sesso extends _Sesso implements ISesso {

	/**
	 * These are Short objects, so toString compares them with equals.
	 */
	public final static Short MASCHIO = new Short("1");
	public final static Short FEMMINA = new Short("2");

	public final static String MALE = "M";
	public final static String FEMALE = "F";

	@Override
	public String toString() {
		// Id 1 reads Maschio, id 2 reads Femmina, and any other id gives an empty string.
		String result = "";
		Short id = this.getIdsesso();
		if (id.equals(MASCHIO)) {
			result = "Maschio";
		} else if (id.equals(FEMMINA)) {
			result = "Femmina";
		}
		return result;
	}

	public static Sesso get(Short id) {
		Sesso sesso = null;
		if (id != null) {
			String queryString = "SELECT * FROM SESSO WHERE IDSESSO = " + id;
			SQLTemplate rawSelect = new SQLTemplate(Sesso.class, queryString);
			@SuppressWarnings("unchecked")
			List<Sesso> list = CayennePoConnection.performQuery(rawSelect);
			sesso = ListUtils.getFirst(list);
		}
		return sesso;	
	}
	
	/**
	 * The code is bound as a parameter. A null code or no match gives null.
	 */
	public static Sesso get(String sigla) {
		Sesso sesso = null;
		if (sigla != null) {
			String queryString = "SELECT * FROM SESSO WHERE SESSO = #bind($sigla)";
			SQLTemplate rawSelect = new SQLTemplate(Sesso.class, queryString);
			rawSelect.setParams(Collections.singletonMap("sigla", sigla));
			@SuppressWarnings("unchecked")
			List<Sesso> list = CayennePoConnection.performQuery(rawSelect);
			sesso = ListUtils.getFirst(list);
		}
		return sesso;	
	}

	public static List<Sesso> getAll() {
		@SuppressWarnings("unchecked")
		List<Sesso> sessi = ObjectSelect.query(Sesso.class).select(CayennePoConnection.getDataContext());
		return sessi;    	
	}

	@Override
	public String getSigla() {
		return this.getSesso();
	}
}
