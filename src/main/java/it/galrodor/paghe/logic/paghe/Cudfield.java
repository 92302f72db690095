/*
 * Stores one integer value for each CUD field number of a worker and year, as Cudfield rows under
 * that worker's Cud. set() is the entry point: a nonzero value is written to a row found or
 * created through Cud.getOrCreate, which can itself create the Cud and its Dichiarazione. A zero
 * value removes the row. Lookups use SQL templates keyed by IDDICHIARAZIONE or by the worker's
 * subject id and year.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Cudfield;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cudfield extends _Cudfield {
	
	/**
	 * Field numbers that can be passed as the field argument.
	 */
	public static final int A8 = 8;
	public static final int A11 = 11;

	public Cudfield() {
	}

	/**
	 * Zero means the field is absent. For example, set(l, anno, A8, 0) deletes the field-8 row of
	 * that worker and year, and no row holding zero is stored.
	 */
	public static void set(Lavoratore l, int anno, int field, int value) {
		if (value != 0) {
			Cudfield cudfield = getOrCreate(l, anno, field);			
			cudfield.setValue3(value);
		} else {
			delete(l, anno, field);
		}
	}

	
	private static void delete(Lavoratore l, int anno, int field) {
		Cudfield cudfield = get(l, anno, field);
		if (cudfield != null) {
			delete(cudfield);
		}		
	}

	private static Cudfield getOrCreate(Lavoratore l, int anno, int field) {
		Cudfield cudfield = null;
		Cud cud = Cud.getOrCreate(l, anno);
		cudfield = getOrCreate(cud, field);
		return cudfield;		
	}
	
	/**
	 * Needs a non-null Cud and a positive field number; otherwise it returns null.
	 */
	private static Cudfield getOrCreate(Cud cud, int field) {
		Cudfield cudfield = null;		
		if (cud != null && field > 0) {
			cudfield = get(cud, field);
			if (cudfield == null) {
				cudfield = create(cud, field);
				CayennePoConnection.myCommit(0);
			}
		} 
		return cudfield;
	}
	
	private static Cudfield get(Cud cud, int field) {
		Cudfield cudfield = null;
		List<Cudfield> list = null;
		if (cud != null) {
			// FIELD is compared with the number written as a quoted string literal.
			String query = "SELECT CUDFIELD.* FROM CUD, CUDFIELD WHERE CUD.IDDICHIARAZIONE = CUDFIELD.IDDICHIARAZIONE AND CUD.IDDICHIARAZIONE = " + cud.getIddichiarazione()  + " AND CUDFIELD.FIELD = '" + field + "'";
			SQLTemplate selectQuery = new SQLTemplate(Cudfield.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
			cudfield = ListUtils.getFirst(list);
		}
		return cudfield;
	}

	/**
	 * Fills the key column and the relationship alike, then commits straight away, before the
	 * caller sets any value.
	 */
	private static Cudfield create(Cud cud, int field) {
		Cudfield cudfield = CayennePoConnection.getDataContext().newObject(Cudfield.class);
		cudfield.setIddichiarazione(cud.getIddichiarazione());
		cudfield.setToCud(cud);
		cudfield.setField(field);
		CayennePoConnection.myCommit(0);
		return cudfield;
	}

	/**
	 * Goes from DICHIARAZIONE straight to CUDFIELD on subject id and year, without reading the CUD
	 * table, and keeps only the first match.
	 */
	public static Cudfield get(Lavoratore lavoratore, int anno, int field) {
		Cudfield cudfield = null;
		List<Cudfield> list = null;
		if (lavoratore != null) {
			String query = "SELECT CUDFIELD.* FROM DICHIARAZIONE, CUDFIELD WHERE DICHIARAZIONE.IDDICHIARAZIONE = CUDFIELD.IDDICHIARAZIONE AND DICHIARAZIONE.IDSOGGETTO = " + lavoratore.getIdanagrafica() + " AND CUDFIELD.FIELD = '" + field + "' AND DICHIARAZIONE.ANNO = " + anno;
			SQLTemplate selectQuery = new SQLTemplate(Cudfield.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
			cudfield = ListUtils.getFirst(list);
		}
		return cudfield;
	}
	
	/**
	 * cud must not be null. Each field is deleted and committed on its own, and a final commit
	 * follows even when the list is null.
	 */
	public static void deleteAllFor(Cud cud) {
		List<Cudfield> list = cud.getCudfieldArray();
		if (list != null) {
			for (Cudfield cudfield : list) {
				delete(cudfield);
			}
		}
		CayennePoConnection.myCommit(0);
	}
	
	private static void delete(Cudfield cudfield) {
		if (cudfield != null && cudfield.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(cudfield);
			CayennePoConnection.myCommit(0);
		}
		
	}
	
	private boolean canDelete() {
		return true;
	}
}
