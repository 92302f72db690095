/*
 * Keeps at most one "CIG in deroga" detail per authorized CIG, keyed by the same two ids as its
 * Cigautorizzata. It is found, created and deleted through that authorization. Deletion also
 * removes its credit and debit conguaglio entries, and isOk reports whether any of those hold
 * data.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Ciginderoga;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Ciginderoga extends _Ciginderoga {

	public static Ciginderoga get(Cigautorizzata cigautorizz) {
		Ciginderoga ciginderoga = null;
		if (cigautorizz != null) {
			// Both key parts must match; if several rows do, the first is used.
			String query = "SELECT * FROM CigInDeroga WHERE IdCigAutorizzata = " + cigautorizz.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cigautorizz.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Ciginderoga.class, query);
			@SuppressWarnings("unchecked") List<Ciginderoga> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				ciginderoga = list.get(0);
			}
		}
		return ciginderoga;
	}

	public static Ciginderoga create(Cigautorizzata cigAut) {
		Ciginderoga cigDeroga = null;
		if (cigAut != null) {
			cigDeroga = CayennePoConnection.getDataContext().newObject(Ciginderoga.class);
			// Copies both keys and the Conguagliocig link from the authorization, then commits.
			cigDeroga.setIdcigautorizzata(cigAut.getIdcigautorizzata());
			cigDeroga.setIddenunciaaziendale(cigAut.getIddenunciaaziendale());
			cigDeroga.setToConguagliocig(cigAut.getToConguagliocig());
			CayennePoConnection.myCommit(0);
		}
		return cigDeroga;
	}

	public static Ciginderoga getOrCreate(Cigautorizzata cigAut) {
		Ciginderoga cigDeroga = Ciginderoga.get(cigAut);
		if (cigDeroga == null) {
			cigDeroga = create(cigAut);
		}
		return cigDeroga;
	}

	@Override
	public String toString() {
		return "Cig in deroga";
	}

	public static boolean delete(Ciginderoga ciginderoga) {
		boolean b = false;
		if (ciginderoga != null && Ciginderoga.canDelete(ciginderoga)) {
			// The credit record and every debit record are removed before the row that they belong
			// to.
			Congcigdacredito.delete(ciginderoga);
			Congcigdadebito.deleteAll(ciginderoga);
			CayennePoConnection.getDataContext().deleteObject(ciginderoga);
			b = CayennePoConnection.myCommit(0);
		}
		return b;
	}

	private static boolean canDelete(Ciginderoga ciginderoga) {
		return true;
	}

	/**
	 * True when the credit record has an amount, or has at least one Congcigdaltro entry, or when
	 * at least one debit entry exists. Example: a credit record with a null amount and no other
	 * entries, plus one debit entry, gives true.
	 */
	public boolean isOk() {
		boolean b = false;
		Congcigdacredito congCredito = Congcigdacredito.get(this);
		if (congCredito != null) {
			b = (congCredito.getImporto() != null);
			if (!b) {
				b = ListUtils.isNotEmpty(Congcigdaltro.getList(congCredito));
			}
		}
		if (!b) {
			b = ListUtils.isNotEmpty(Congcigdadebito.getList(this));
		}
		return b;
	}

}
