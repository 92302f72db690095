/*
 * Finds, creates and deletes the Cigstraord row that shares its IdCigAutorizzata and
 * IdDenunciaAziendale with a Cigautorizzata. getOrCreate calls get and falls back on create, which
 * copies both keys and the conguaglio link from the Cigautorizzata and then commits. delete
 * removes the dependent credit and debit rows before the row itself. isOk reports whether any
 * conguaglio data is recorded for the row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigstraord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigstraord extends _Cigstraord {

	public static Cigstraord get(Cigautorizzata cigautorizz) {
		Cigstraord cigstraord = null;
		if (cigautorizz != null) {
			// Both key values go into the SQL as bare numbers; only the first row of the result is
			// used.
			String query = "SELECT * FROM Cigstraord WHERE IdCigAutorizzata = " + cigautorizz.getIdcigautorizzata() + " AND IdDenunciaAziendale = "
					+ cigautorizz.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Cigstraord.class, query);
			List<Cigstraord> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null) {
				if (list.size() > 0) {
					cigstraord = list.get(0);
				}
			}
		}
		return cigstraord;
	}

	public static Cigstraord create(Cigautorizzata cigAut) {
		Cigstraord cigStraord = null;
		if (cigAut != null) {
			cigStraord = CayennePoConnection.getDataContext().newObject(Cigstraord.class);
			cigStraord.setIdcigautorizzata(cigAut.getIdcigautorizzata()); // PK ed FK
			cigStraord.setIddenunciaaziendale(cigAut.getIddenunciaaziendale());
			cigStraord.setToConguagliocig(cigAut.getToConguagliocig()); // FK !
			CayennePoConnection.myCommit(0);
		}
		return cigStraord;
	}

	/**
	 * 
	 * @param cigAut
	 * @return <code>null</code> solo in caso di errore.
	 */
	public static Cigstraord getOrCreate(Cigautorizzata cigAut) {
		Cigstraord cigStraord = Cigstraord.get(cigAut);
		if (cigStraord == null) {
			cigStraord = create(cigAut);
		}
		return cigStraord;
	}

	@Override
	public String toString() {
		String result = "Cigstraord";
		return result;
	}

	public static boolean delete(Cigstraord cigstraord) {
		boolean b = false;
		if (cigstraord != null) {
			if (canDelete(cigstraord)) {
				// The credit and debit rows that refer to this row are removed before it, and the
				// commit at the end follows all three deletions.
				Congcigsacredito.delete(cigstraord); // Elimina l'unico eventuale accredito.
				Congcigsadebito.deleteAll(cigstraord); // Elimina zero, uno o più debiti.
				CayennePoConnection.getDataContext().deleteObject(cigstraord);
				// The result is the commit's outcome, so false also means the commit did not
				// succeed.
				b = CayennePoConnection.myCommit(0);
			}
		}
		return b;
	}

	private static boolean canDelete(Cigstraord cigstraord) {
		boolean b = true;
		return b;
	}

	/**
	 * Returns true when a credit exists with a non-null amount, or when that credit has entries
	 * from Congcigsaltro, or when there is at least one debit; for example, a credit with a null
	 * amount and no entries plus one debit gives true.
	 */
	public boolean isOk() {
		boolean b = false;
		Congcigsacredito congCredito = Congcigsacredito.get(this);
		if (congCredito != null) {
			b = (congCredito.getImporto() != null);
			if (!b) {
				b = ListUtils.isNotEmpty(Congcigsaltro.getList(congCredito));
			}
		}
		if (!b) {
			b = ListUtils.isNotEmpty(Congcigsadebito.getList(this));
		}
		return b;
	}
}
