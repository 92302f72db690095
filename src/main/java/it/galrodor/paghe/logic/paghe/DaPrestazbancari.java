package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaPrestazbancari;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Banking-benefits section of a declaration, parent of the pension payment and recovery rows.
 */
public class DaPrestazbancari extends _DaPrestazbancari {

	@Override
	public String toString() {
		String result = "D.a. prestaz. bancari";
		result += " cod. " + this.getIddenunciaaziendale();
		return result;
	}

	// Se esiste la restituisco, altrimenti la creo.
	// Se non sono sicuro dell'esistenza posso usare questo metodo in alternativa a coppia di metodi (delete
	// e create).
	public static DaPrestazbancari getOrCreate(Denunciaaziendale da) {
		DaPrestazbancari prestazbancari = null;
		if (da != null) {
			prestazbancari = get(da);
			if (prestazbancari == null) {
				prestazbancari = create(da);
				// create has already committed, so this second commit finds nothing new to write.
				CayennePoConnection.myCommit(0);
			}
		}
		return prestazbancari;
	}

	public static DaPrestazbancari get(Denunciaaziendale da) {
		DaPrestazbancari prestazbancari = null;
		if (da != null) {
			Integer id = da.getIddenunciaaziendale();
			String query = "SELECT * FROM DA_PRESTAZBANCARI WHERE IDDENUNCIAAZIENDALE = " + id;
			SQLTemplate selectQuery = new SQLTemplate(DaPrestazbancari.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				prestazbancari = (DaPrestazbancari) list.get(0);
			}
		}
		return prestazbancari;
	}

	// Cerca di non usare questo metodo in modo diretto altrimenti rischi di generare un duplicato.
	public static DaPrestazbancari create(Denunciaaziendale da) {
		DaPrestazbancari prestazbancari = null;
		if (da != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			prestazbancari = CayennePoConnection.getDataContext().newObject(DaPrestazbancari.class);
			// Both the key column and the relationship to the declaration are set here.
			prestazbancari.setIddenunciaaziendale(iddichiarazione);
			prestazbancari.setToDenunciaAziendale(da);
			CayennePoConnection.myCommit(0);
		}
		return prestazbancari;
	}

	public static void delete(DaPrestazbancari prestazbancari) {
		if (prestazbancari != null) {
			if (prestazbancari.canDelete()) {
				// The children of the same declaration are removed before this row is deleted.
				Denunciaaziendale da = prestazbancari.getToDenunciaAziendale();
				DaVerspensbancari.deleteAll(da);
				DaRecuperopensbancari.deleteAll(da);
				CayennePoConnection.getDataContext().deleteObject(prestazbancari);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

}
