/*
 * Reads rows of the VIEW_PERSONAFISICA database view by running raw SQL through SQLTemplate and
 * CayennePoConnection. The lists are ordered by surname and then name, and they filter on
 * anagraphic type, id and the hidden flag. The display helpers hand the work to Personafisica,
 * DateUtils and Sesso.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._ViewPersonafisica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Class ViewPersonafisica.
 */
public class ViewPersonafisica extends _ViewPersonafisica implements IDataObject {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Falls back to an empty string when no Personafisica has this row's id.
		String str = "";
		Personafisica pf = Personafisica.get(this.getIdanagrafica());
		if (pf != null) {
			str = pf.toString();
		}
		return str;
	}

	public static ViewPersonafisica get(Personafisica pf) {
		ViewPersonafisica vpf = null;
		// A null argument returns null without querying. If several rows match, only the first one
		// is kept.
		if (pf != null) {
			final String query = "SELECT * FROM VIEW_PERSONAFISICA WHERE IDANAGRAFICA = " + pf.getIdanagrafica();
			final SQLTemplate rawSelect = new SQLTemplate(ViewPersonafisica.class, query);
			List<ViewPersonafisica> list = CayennePoConnection.performQuery(rawSelect);
			vpf = ListUtils.getFirst(list);
		}
		return vpf;
	}

	@SuppressWarnings("unchecked")
	public static List<ViewPersonafisica> getAllWithoutUsers() {
		// The IS NULL branches are needed because in SQL a NULL compared with <> is unknown, so
		// rows with a null type or a null NASCOSTO would otherwise be dropped.
		final String query = "SELECT * FROM VIEW_PERSONAFISICA WHERE "
				+ " (IDTIPOANAGRAFICA <> 3 OR IDTIPOANAGRAFICA IS NULL) " // Escludo gli utenti
				+ "AND IDANAGRAFICA > 0 "
				+ "AND (NASCOSTO <> 1 OR NASCOSTO IS NULL) "
				+ "ORDER BY COGNOME, NOME";
		final SQLTemplate rawSelect = new SQLTemplate(ViewPersonafisica.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	@SuppressWarnings("unchecked")
	public static List<ViewPersonafisica> getAllNascosti() {
		// Uses the same type and id filter as getAllWithoutUsers, but keeps only rows where
		// NASCOSTO = 1, so rows with a null flag are excluded.
		final String query = "SELECT * FROM VIEW_PERSONAFISICA WHERE "
				+ " (IDTIPOANAGRAFICA <> 3 OR IDTIPOANAGRAFICA IS NULL) " // Escludo gli utenti
				+ "AND IDANAGRAFICA > 0 "
				+ "AND NASCOSTO = 1 "
				+ "ORDER BY COGNOME, NOME";
		final SQLTemplate rawSelect = new SQLTemplate(ViewPersonafisica.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	@SuppressWarnings("unchecked")
	public static List<ViewPersonafisica> getAllUsers() {
		// The plain equality drops rows whose type is null, so they appear only in the other
		// lists.
		final String query = "SELECT * FROM VIEW_PERSONAFISICA WHERE "
				+ " IDTIPOANAGRAFICA = 3 "
				+ "AND IDANAGRAFICA > 0 "
				+ "AND (NASCOSTO <> 1 OR NASCOSTO IS NULL) "
				+ "ORDER BY COGNOME, NOME";
		final SQLTemplate rawSelect = new SQLTemplate(ViewPersonafisica.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	@SuppressWarnings("unchecked")
	public static List<ViewPersonafisica> getAll() {
		// Has no filter, so it also returns type 3, hidden rows and ids of zero or below.
		final String query = "SELECT * FROM VIEW_PERSONAFISICA "
				+ "ORDER BY COGNOME, NOME";
		final SQLTemplate rawSelect = new SQLTemplate(ViewPersonafisica.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

    public String getStrNascitadata() {
    	return DateUtils.date2String(this.getNascitadata());
    }

    public Sesso getToSesso() {
    	return Sesso.get(this.getSesso());
    }

}
