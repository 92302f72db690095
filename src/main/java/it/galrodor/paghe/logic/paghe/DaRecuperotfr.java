/*
 * Manages TFR recovery rows attached to a company declaration (Denunciaaziendale) through its
 * IDDENUNCIAAZIENDALE. getList loads the rows with a raw SQL query. deleteAll removes each row
 * through delete and reports a count. create builds a row linked to the declaration's DaAziendatfr
 * record and to a recovery cause, then commits through the shared Cayenne data context.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaRecuperotfr;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaRecuperotfr extends _DaRecuperotfr {

	@Override
	public String toString() {
		String result = "D.a. recuperotfr tfr";
		result += " cod. " + getIddenunciaaziendale() + ", " + getIdcausalerec();
		return result;
	}

	/**
	 * A null declaration yields null, not an empty list, and deleteAll then returns 0.
	 */
	public static List getList(Denunciaaziendale da) {
		List list = null;
		if (da != null) {
			Integer id = da.getIddenunciaaziendale();
			String query = "SELECT * FROM Da_Recuperotfr WHERE IDDENUNCIAAZIENDALE = " + id; 
			SQLTemplate selectQuery = new SQLTemplate(DaRecuperotfr.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static int deleteAll(Denunciaaziendale da) {
		int n = 0;
		List list = DaRecuperotfr.getList(da);
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				DaRecuperotfr element = (DaRecuperotfr) iter.next();
				DaRecuperotfr.delete(element);
				n++;
			}
			// The count returned is whatever myCommit(0, n) gives back, which replaces the loop
			// tally.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static DaRecuperotfr create(Denunciaaziendale da, TfrCausalerec causale) {
		DaRecuperotfr recuperotfr = null;
		if (da != null) {		
			Integer iddichiarazione = da.getIddenunciaaziendale();
			recuperotfr = CayennePoConnection.getDataContext().newObject(DaRecuperotfr.class); // id generato da Cayenne
			recuperotfr.setIddenunciaaziendale(iddichiarazione);
			// getOrCreate supplies the parent DaAziendatfr, creating it if it is missing, so the
			// row can be linked before the commit.
			DaAziendatfr daAziendaTfr = DaAziendatfr.getOrCreate(da);
			recuperotfr.setToDaAziendaTfr(daAziendaTfr);
			// causale must not be null, since its id is read on the next line.
			recuperotfr.setToTfrCausaleRec(causale);
			recuperotfr.setIdcausalerec(causale.getIdcausalerec());
			CayennePoConnection.myCommit(0);
		}		
		return recuperotfr;
	}

	public static void delete(DaRecuperotfr recuperotfr) {
		if (recuperotfr != null && recuperotfr.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(recuperotfr);
			CayennePoConnection.myCommit(0);
		}		
	}

	private boolean canDelete() {
		return true;
	}	
}
