/*
 * Manages the single Solidarieta row tied to a Cigautorizzata through the pair IdCigAutorizzata
 * and IdDenunciaAziendale. getOrCreate looks that pair up and, if nothing is found, creates and
 * commits a new row. delete first removes the dependent Congcigfsolacredito and Congcigfsoladebito
 * entries and then the row itself. isOk reports whether any of those dependents exist.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Solidarieta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.query.SQLTemplate;

public class Solidarieta extends _Solidarieta {

	public static Solidarieta get(Cigautorizzata cigautorizz) {
		Solidarieta solidarieta = null;
		if (cigautorizz != null) {
			// Both ids must match; only the first matching row is returned.
			final String query = "SELECT * FROM Solidarieta WHERE IdCigAutorizzata = " + cigautorizz.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cigautorizz.getIddenunciaaziendale();
			final SQLTemplate rawSelect = new SQLTemplate(Solidarieta.class, query);
			final List<Solidarieta> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {				
				solidarieta = list.get(0);
			}	
		}
		return solidarieta;
	}
	
	public static Solidarieta create(Cigautorizzata cigAut) {
		Solidarieta sol = null;
		if (cigAut != null) {
			final ObjectContext context = CayennePoConnection.getDataContext();
			// Copies both key ids and the Conguagliocig relation from the authorization, then
			// commits immediately.
			sol = context.newObject(Solidarieta.class);
			sol.setIdcigautorizzata(cigAut.getIdcigautorizzata());
			sol.setIddenunciaaziendale(cigAut.getIddenunciaaziendale());
			sol.setToConguagliocig(cigAut.getToConguagliocig());
			CayennePoConnection.myCommit(0);
		}
		return sol;
	}

	public static Solidarieta getOrCreate(Cigautorizzata cigAut) {
		Solidarieta solidarieta = get(cigAut);
		if (solidarieta == null) {
			solidarieta = create(cigAut);
		}
		return solidarieta;
	}

	@Override
	public String toString() {
		final String result = "Solidarieta";
		return result;
	}
	
	/**
	 * Returns the commit result; it is false for null input.
	 */
	public static boolean delete(Solidarieta solidarieta) {
		boolean b = false;
		if (solidarieta != null) {
			if (canDelete(solidarieta)) {
				// Dependent credit and debit entries are removed before the parent is deleted in
				// the context.
				Congcigfsolacredito.delete(solidarieta);
				Congcigfsoladebito.delete(solidarieta);
				CayennePoConnection.getDataContext().deleteObject(solidarieta);
				b = CayennePoConnection.myCommit(0);
			}
		}
		return b;
	}

	private static boolean canDelete(Solidarieta solidarieta) {
		boolean b = true;
		return b;
	}

	public boolean isOk() {
		// True if any credit entry exists. The debit entries are checked only when there are no
		// credit entries.
		boolean b = ListUtils.isNotEmpty(Congcigfsolacredito.getList(this));
		if(b == false) {
			b = ListUtils.isNotEmpty(Congcigfsoladebito.getList(this));
		}
		return b;
	}
}
