/*
 * Links a contract indemnity to a contract level through ContrattoindennitaLivello rows, using the
 * shared Cayenne data context from CayennePoConnection. create only builds the link in the context
 * and does not commit, while delete commits on every call. The two getList overloads read the
 * links with raw SQL on CONTRATTOINDENNITA_LIVELLO, one filtered by detail and level and the other
 * by detail and indemnity. Their results can be passed to deleteList to remove the links.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ContrattoindennitaLivello;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ContrattoindennitaLivello extends _ContrattoindennitaLivello implements IDataObject {

	/**
	 * Returns null without touching the context when either argument is null; otherwise the new
	 * row has both relations set but stays uncommitted until a later myCommit.
	 */
	public static ContrattoindennitaLivello create(Contrattoindennita contrattoindennita, Contrattodettagliolivello livello) {

		ContrattoindennitaLivello element = null;
		if (contrattoindennita != null && livello != null) {

			element = CayennePoConnection.getDataContext().newObject(ContrattoindennitaLivello.class);
			element.setToLivello(livello);
			element.setToContrattoindennita(contrattoindennita);

		}
		return element;

	}

	/**
	 * Each call commits on its own, so deleting several rows this way gives one commit per row.
	 */
	public static void delete(ContrattoindennitaLivello indennitaLiv) {
		CayennePoConnection.getDataContext().deleteObject(indennitaLiv);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * The detail id is inserted as a bare number and the level id as a quoted string.
	 */
	public static List<ContrattoindennitaLivello> getList(Contrattodettagliolivello dett_liv) {

		List<ContrattoindennitaLivello> list;

		Integer idettaglio = dett_liv.getIdcontrattodettaglio();
		String idlivello = dett_liv.getIdlivello();
		// raddoppia gli apici per il letterale SQL
		String idlivelloSql = idlivello == null ? null : idlivello.replace("'", "''");

		String queryString1 = "SELECT * FROM CONTRATTOINDENNITA_LIVELLO WHERE IDCONTRATTODETTAGLIO = " + idettaglio + " AND IDLIVELLO = '" + idlivelloSql + "'";
		SQLTemplate rawSelect = new SQLTemplate(ContrattoindennitaLivello.class, queryString1);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Filters by the indemnity's own detail id and indemnity id, both inserted as bare numbers.
	 */
	public static List<ContrattoindennitaLivello> getList(Contrattoindennita indennita) {

		List<ContrattoindennitaLivello> list;

		Integer idettaglio = indennita.getIdcontrattodettaglio();
		Short idindennita = indennita.getIdindennita();

		String queryString1 = "SELECT * FROM CONTRATTOINDENNITA_LIVELLO WHERE IDCONTRATTODETTAGLIO = " + idettaglio + " AND IDINDENNITA = " + idindennita;
		SQLTemplate rawSelect = new SQLTemplate(ContrattoindennitaLivello.class, queryString1);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;

	}

	/**
	 * A null list is ignored; every element goes through delete, so each removal is committed
	 * separately.
	 */
	public static void deleteList(List<ContrattoindennitaLivello> list) {
		if (list != null) {
			Iterator<ContrattoindennitaLivello> iter = list.iterator();
			while (iter.hasNext()) {
				ContrattoindennitaLivello cs = iter.next();
				ContrattoindennitaLivello.delete(cs);
			}
		}
	}

}
