/*
 * Keeps the TFR part of a Denunciaaziendale as one Da_AziendaTfr row, found by the declaration's
 * id. get reads the first matching row with raw SQL. create inserts a row that holds only that id
 * and commits it. getOrCreate joins the two. delete removes a row through the data context when
 * canDelete allows it, and canDelete returns true.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaAziendatfr;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaAziendatfr extends _DaAziendatfr {

	@Override
	public String toString() {
		String result = "Denuncia aziendale Tfr";
		result += " cod. " + this.getIddenunciaaziendale();
		return result;
	}

	public static DaAziendatfr getOrCreate(Denunciaaziendale da) {
		DaAziendatfr aziendatfr = null;
		if (da != null) {
			aziendatfr = DaAziendatfr.get(da);
			if (aziendatfr == null) {
				aziendatfr = DaAziendatfr.create(da);
				CayennePoConnection.myCommit(0);
			}
		}
		return aziendatfr;
	}

	public static DaAziendatfr get(Denunciaaziendale da) {
		DaAziendatfr aziendatfr = null;
		if (da != null) {			
			Integer id = da.getIddenunciaaziendale();
			// The declaration id is put straight into the SQL; if it is null the condition reads
			// "= null" and matches no row.
			String query = "SELECT * FROM Da_AziendaTfr WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaAziendatfr.class, query);
			List<DaAziendatfr> list = CayennePoConnection.performQuery(selectQuery);
			// If several rows share the declaration id, only the first returned is used.
			if (list != null && list.size() > 0) {
				aziendatfr = list.get(0);
			}
		}
		return aziendatfr;
	}

	public static DaAziendatfr create(Denunciaaziendale da) {
		DaAziendatfr aziendatfr = null;
		if (da != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			aziendatfr = CayennePoConnection.getDataContext().newObject(DaAziendatfr.class);
			// Only the declaration id column is set. No relationship object is linked here, unlike
			// the other declaration children.
			aziendatfr.setIddenunciaaziendale(iddichiarazione);
			CayennePoConnection.myCommit(0);
		}
		return aziendatfr;
	}

	private boolean canDelete() {
		return true;
	}

	public static void delete(DaAziendatfr aziendatfr) {
		if (aziendatfr != null && aziendatfr.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(aziendatfr);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * True as soon as the first payment cause id is present, whatever its value.
	 */
	public boolean isVersTfr1() {
		boolean b= false;
		if (this.getIdcausalevers1() != null) {
			b = true;
		}
		return b;		
	}
	
	/**
	 * Same test as isVersTfr1, applied to the second payment cause id.
	 */
	public boolean isVersTfr2() {
		boolean b = false;
		if (this.getIdcausalevers2() != null) {
			b = true;
		}
		return b;		
	}
}
