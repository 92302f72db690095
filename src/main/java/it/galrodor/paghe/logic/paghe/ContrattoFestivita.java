/*
 * Links a contract detail (Contrattodettaglio) to holiday types (Tipofestivita) through
 * CONTRATTO_FESTIVITA rows, keyed by IDCONTRATTODETTAGLIO and IDTIPOFESTIVITA. The lookups build
 * raw SQL from those two ids and take the first row found. create, getOrCreate and
 * createIfNotExists add a row and commit it at once; the delete methods remove one row or every
 * row of a detail. Other queries fetch the matching Contrattofestivitaretrib row for a
 * coefficient, the Tipofestivita row by id, and a count of the detail's rows for two fixed type
 * ids.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ContrattoFestivita;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ContrattoFestivita extends _ContrattoFestivita implements IDataObject {

	@Override
	public String toString() {
		String str = "";
		// getToTipofestivitaFixed runs a query on every call. If no type row exists, tipo is null
		// and tipo.toString() throws NullPointerException.
		Tipofestivita tipo = this.getToTipofestivitaFixed();
		Contrattodettaglio dettaglio = this.getToContrattodettaglio();
		str = tipo.toString() + " per " + dettaglio.toString();
		return str;
	}

	/**
	 * Sets the foreign-key ids directly rather than the relationships, and commits at once. If
	 * either argument is null, nothing is created and null is returned.
	 */
	public static ContrattoFestivita create(Contrattodettaglio dett, Tipofestivita tipo) {
		ContrattoFestivita fest = null;
		if (dett != null && tipo != null) {
			fest = CayennePoConnection.getDataContext().newObject(ContrattoFestivita.class);
			fest.setIdcontrattodettaglio(dett.getIdcontrattodettaglio());
			fest.setIdtipofestivita(tipo.getIdtipofestivita());
			CayennePoConnection.myCommit(0);
		}
		return fest;
	}

	/**
	 * A null dettaglio makes get return null, and create then returns null as well. tipofestivita
	 * must not be null, because get reads its id first.
	 */
	public static ContrattoFestivita getOrCreate(Contrattodettaglio dettaglio, Tipofestivita tipofestivita) {
		ContrattoFestivita f = get(dettaglio, tipofestivita);
		if (f == null) {
			f = create(dettaglio, tipofestivita);
		}
		return f;
	}

	/**
	 * The type id is read before the null check on dettaglio. A null tipofestivita therefore
	 * throws NullPointerException, while a null dettaglio simply returns null.
	 */
	private static ContrattoFestivita get(Contrattodettaglio dettaglio, Tipofestivita tipofestivita) {
		ContrattoFestivita cfest = null;
		Short idtipofestivita = tipofestivita.getIdtipofestivita();
		if (dettaglio != null) {
			String queryString = "SELECT * FROM CONTRATTO_FESTIVITA WHERE IDCONTRATTODETTAGLIO = "
					+ dettaglio.getIdcontrattodettaglio() + " AND IDTIPOFESTIVITA = " + idtipofestivita;
			SQLTemplate rawSelect = new SQLTemplate(ContrattoFestivita.class, queryString);
			List list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				cfest = (ContrattoFestivita) list.get(0);
			}
		}
		return cfest;
	}

	/**
	 * Always allows deletion, but delete still goes through this check.
	 */
	private boolean canDelete() {
		return true;
	}

	/**
	 * Each call commits on its own, so deleting rows one at a time costs one commit per row.
	 */
	public static void delete(ContrattoFestivita c) {
		if (c != null && c.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(c);
			CayennePoConnection.myCommit(0);
		}
	}

	public static void delete(Contrattodettaglio dettaglio, Tipofestivita tipofestivita) {
		ContrattoFestivita cfest = get(dettaglio, tipofestivita);
		delete(cfest);
	}

	public static List<ContrattoFestivita> getAll(Contrattodettaglio dettaglio) {
		List<ContrattoFestivita> list = null;
		if (dettaglio != null) {
			String queryString = "SELECT * FROM CONTRATTO_FESTIVITA WHERE IDCONTRATTODETTAGLIO = "
					+ dettaglio.getIdcontrattodettaglio();
			SQLTemplate rawSelect = new SQLTemplate(ContrattoFestivita.class, queryString);
			list = (List<ContrattoFestivita>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * n counts the rows handed to delete, each of which is already committed there. The final
	 * myCommit(0, n) decides the number returned. For example, a detail with three rows brings n
	 * to 3 before that call. A null detail or a null list returns 0.
	 */
	public static int deleteAllFor(Contrattodettaglio dettaglio) {
		int n = 0;
		List list = getAll(dettaglio);
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				ContrattoFestivita c = (ContrattoFestivita) iter.next();
				ContrattoFestivita.delete(c);
				n += 1;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * Follows the same steps as getOrCreate: an existing row is returned as it is, otherwise a new
	 * one is created and committed.
	 */
	public static ContrattoFestivita createIfNotExists(Contrattodettaglio dettaglio, Tipofestivita tipofestivita) {
		ContrattoFestivita cfest = get(dettaglio, tipofestivita);
		if (cfest == null) {
			cfest = ContrattoFestivita.create(dettaglio, tipofestivita);
		}
		return cfest;
	}

	/**
	 * Unlike get, this reads both ids without null checks, so a null dettaglio or f throws
	 * NullPointerException. The type id comes from the Festivita itself.
	 */
	public static ContrattoFestivita getToContrattoFestivita(Contrattodettaglio dettaglio, Festivita f) {
		ContrattoFestivita cfest = null;
		Short idtipofest = f.getIdtipofestivita();
		Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
		String query = "SELECT * FROM CONTRATTO_FESTIVITA WHERE IDCONTRATTODETTAGLIO = " + iddettaglio
				+ " AND IDTIPOFESTIVITA = " + idtipofest;
		SQLTemplate selectQuery = new SQLTemplate(ContrattoFestivita.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			cfest = (ContrattoFestivita) list.get(0);
		}
		return cfest;
	}

	/**
	 * Returns true when no row yet links the detail to f's holiday type, and false when one
	 * already exists. A null result list counts as none.
	 */
	public static boolean isValid(Festivita f, Contrattodettaglio dettaglio) {
		boolean b = true;
		List<ContrattoFestivita> list = getList(f, dettaglio);
		if (list != null && list.size() > 0) {
			b = false;
		}
		return b;
	}

	private static List<ContrattoFestivita> getList(Festivita f, Contrattodettaglio dettaglio) {
		List<ContrattoFestivita> list = null;
		Short idtipofest = f.getIdtipofestivita();
		Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
		String queryString = "SELECT * FROM CONTRATTO_FESTIVITA WHERE IDCONTRATTODETTAGLIO = " + iddettaglio
				+ " AND IDTIPOFESTIVITA = " + idtipofest;
		SQLTemplate rawSelect = new SQLTemplate(ContrattoFestivita.class, queryString);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Matches on three ids: this row's type, the coefficient's id, and the detail reached through
	 * the coefficient rather than this row's own detail. Returns the first match, or null.
	 */
	public Contrattofestivitaretrib getToContrattofestivitaretrib(Contrattocoefficiente coeff) {
		Contrattofestivitaretrib cfest_retrib = null;
		Short idtipofest = this.getIdtipofestivita();
		Short idcoeff = coeff.getIdcoefficiente();
		Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
		Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
		String query = "SELECT * FROM CONTRATTOFESTIVITARETRIB WHERE IDCONTRATTODETTAGLIO = " + iddettaglio
				+ " AND IDTIPOFESTIVITA = " + idtipofest + " AND IDCOEFFICIENTE = " + idcoeff;
		SQLTemplate selectQuery = new SQLTemplate(Contrattofestivitaretrib.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			cfest_retrib = (Contrattofestivitaretrib) list.get(0);
		}
		return cfest_retrib;
	}

	/**
	 * Finds the type with a fresh query on this row's IDTIPOFESTIVITA instead of following a
	 * relationship. Returns null when no TIPOFESTIVITA row has that id.
	 */
	public Tipofestivita getToTipofestivitaFixed() {
		Tipofestivita tipofest = null;
		Short idtipofest = this.getIdtipofestivita();
		String query = "SELECT * FROM TIPOFESTIVITA WHERE IDTIPOFESTIVITA = " + idtipofest;
		SQLTemplate selectQuery = new SQLTemplate(Tipofestivita.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			tipofest = (Tipofestivita) list.get(0);
		}
		return tipofest;
	}

	/**
	 * Counts the detail's rows whose type id is 40 or 41. For example, a detail linked to types
	 * 40, 41 and 12 gives 2. A null list or no match gives 0.
	 */
	public static int countExFestivita(Contrattodettaglio dettaglio) {
		int n = 0;
		Short idtipofest1 = (short) 40;
		Short idtipofest2 = (short) 41;
		Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
		String query = "SELECT * FROM CONTRATTO_FESTIVITA WHERE IDTIPOFESTIVITA IN (" + idtipofest1 + ", " + idtipofest2
				+ ") AND IDCONTRATTODETTAGLIO = " + iddettaglio;
		SQLTemplate selectQuery = new SQLTemplate(ContrattoFestivita.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			n = list.size();
		}
		return n;
	}

}
