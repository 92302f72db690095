/*
 * Represents a persistent RUOLO row with fixed ids for five roles. The static finders build raw
 * SQL and run it through CayennePoConnection, and toString shows the description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Ruolo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Ruolo extends _Ruolo implements IDataObject  {

	public static final int PERSONALIZZATO = 1;
	public static final int AMMINISTRATORE = 2;
	public static final int UTENTEAVANZATO = 3;
	public static final int UTENTE = 4;
	public static final int SOLOLETTURA = 5;
	
	@Override
	public String toString() {
		return getDescrizione();
	}	

	public static List<Ruolo> getAll() {
		String query = "SELECT * FROM RUOLO ORDER BY IDRUOLO DESC";
		final SQLTemplate selectQuery = new SQLTemplate(Ruolo.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static List<Ruolo> getAllEnabled() {
		// Returns only ids 3 and 2, highest first, so UTENTEAVANZATO comes before AMMINISTRATORE.
		String query = "SELECT * FROM RUOLO WHERE IDRUOLO IN (" + UTENTEAVANZATO + ", " + AMMINISTRATORE + ") ORDER BY IDRUOLO DESC";
		final SQLTemplate selectQuery = new SQLTemplate(Ruolo.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static Ruolo get(int idRuolo) {
		String query = "SELECT * FROM RUOLO WHERE IDRUOLO = " + idRuolo;
		final SQLTemplate selectQuery = new SQLTemplate(Ruolo.class, query);
		// Takes the first row through ListUtils.getFirst; idRuolo is an int, so it enters the SQL
		// as a plain number.
		return (Ruolo) ListUtils.getFirst(CayennePoConnection.performQuery(selectQuery));
	}

}
