/*
 * Reads, creates and deletes statistical CIGS records through Cayenne, keyed by a Datoretributivo
 * id and a causale code. get runs a raw SQL select and keeps the first row. create attaches the
 * new record to the Gestionecig returned by Gestionecig.getOrCreate and commits it. getOrCreate
 * tries get first and calls create only when nothing is found. Every deletion goes through delete,
 * which checks canDelete and commits; the deleteAll variants walk either the Gestionecig relation
 * or the rows returned by getList.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigsdatistat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigsdatistat extends _Cigsdatistat {

	public Cigsdatistat() {
	}

	@Override
	public String toString() {
		String result = "Cigs dati statistici";
		result += " cod. " + getIddatoretributivo();
		return result;
	}

	/**
	 * Crea l'identificativo della tabella <code>Cigs_DatiStat</code> se non esiste del tutto.
	 * 
	 * @return <code>null</code> solo in case di errore.
	 */
	public static Cigsdatistat getOrCreate(Datoretributivo dato, DrCausalestatcigs causale) {
		Cigsdatistat cigsDatiStat = null;
		if (dato != null) {
			// When causale is null, get returns null without querying, so create runs and a record
			// with no causale is made on each call.
			cigsDatiStat = get(dato, causale);
			if (cigsDatiStat == null) {
				cigsDatiStat = create(dato, causale);
				CayennePoConnection.myCommit(0);
			}
		}
		return cigsDatiStat;
	}

	/**
	 * 
	 * @param dato
	 * @param causale
	 */
	public static Cigsdatistat get(Datoretributivo dato, DrCausalestatcigs causale) {
		Cigsdatistat cigsDatiStat = null;
		if (dato != null && causale != null) {
			// The Datoretributivo id goes into the SQL as a bare number and the causale id as a
			// quoted string; only the first matching row is kept.
			String query = "SELECT * FROM CIGSDATISTAT WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo() + " AND IdCausaleStatCigs = '" + causale.getIdcausalestatcigs() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Cigsdatistat.class, query);
			List<Cigsdatistat> list = CayennePoConnection.performQuery(selectQuery);
			cigsDatiStat = ListUtils.getFirst(list);
		}
		return cigsDatiStat;
	}

	/**
	 * Restituisce tutti i dati CIG per dato lavoratore;
	 * 
	 * @param dato
	 * @return <code>null</code> solo in caso di errore.
	 */
	public static List<Cigsdatistat> getList(Datoretributivo dato) {
		List<Cigsdatistat> list = null;
		if (dato != null) {
			// When dato is null no query runs and null is returned, not an empty list.
			String query = "SELECT * FROM CIGSDATISTAT WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			SQLTemplate selectQuery = new SQLTemplate(Cigsdatistat.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static Cigsdatistat create(Datoretributivo dato, DrCausalestatcigs causale) {
		Cigsdatistat cigsDatiStat = null;
		if (dato != null) {
			// Without a Gestionecig nothing is created, and null comes back even though dato was
			// given.
			Gestionecig gestCig = Gestionecig.getOrCreate(dato);
			if (gestCig != null) {
				Integer iddato = dato.getIddatoretributivo();
				// newObject only registers the record in the shared data context; the commit below
				// is what writes it to the database.
				cigsDatiStat = CayennePoConnection.getDataContext().newObject(Cigsdatistat.class);
				cigsDatiStat.setIddatoretributivo(iddato);
				cigsDatiStat.setToGestioneCig(gestCig);
				cigsDatiStat.setToDrCausaleStatCigs(causale);
				CayennePoConnection.myCommit(0);
			}
		}
		return cigsDatiStat;
	}

	/**
	 * Elimina il record dal database.
	 * 
	 * @param cigs_datistat
	 */
	public static void delete(Cigsdatistat cigs_datistat) {
		if (cigs_datistat != null) {
			// canDelete always returns true, so every non-null record is deleted.
			if (cigs_datistat.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(cigs_datistat);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		boolean b = true;
		return b;
	}

	/**
	 * Cancella tutti i <code>Cigsdatistat</code> associati alla gestione cig ( i dati statistici) se possibile.
	 * 
	 * @param cig
	 */
	public static int deleteAll(Gestionecig cig) {
		// cig is dereferenced with no null check, so a null argument throws NullPointerException.
		return deleteAll(cig.getCigsDatiStatArray());
	}

	private static int deleteAll(List<Cigsdatistat> list) {
		int n = 0;
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Cigsdatistat elem = (Cigsdatistat) iter.next();
				Cigsdatistat.delete(elem);
				// n counts each element handed to delete, whether or not it was removed.
				n++;
			}
			// The returned count is whatever myCommit(0, n) gives back, not n itself.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static int deleteAll(Datoretributivo datoRetrib) {
		int n = 0;
		if (datoRetrib != null) {
			List<Cigsdatistat> list = Cigsdatistat.getList(datoRetrib);
			if (list != null) {
				for (Cigsdatistat cigsDatiStat : list) {
					// delete checks canDelete again and commits each record, so no final commit
					// follows the loop; n counts only records that passed the check here.
					if (cigsDatiStat.canDelete()) {
						Cigsdatistat.delete(cigsDatiStat);
						n++;
					}
				}
			}
		}
		return n;
	}
}
