/*
 * Reads the LAVDOMESTICOTIPOINDENNITA lookup table, either whole or by IDTIPOINDENNITA, and names
 * five fixed ids of that table as constants.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavdomesticotipoindennita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavdomesticotipoindennita extends _Lavdomesticotipoindennita {
	
	/**
	 * Fixed IDTIPOINDENNITA values, usable as the id for get(int) or as the idTipoIndenn argument
	 * of Lavdomesticoindennita.get.
	 */
	public static final int ID_INDENN_VITTO_ALLOGGIO = 1;
	public static final int ID_INDENN_VITTO_NO_ALLOGGIO = 2;
	public static final int ID_INDENN_DOPPIO_ASSISTITO = 3;
	public static final int ID_INDENN_UNI_11766_2019 = 4;
	public static final int ID_INDENN_BAMBINO_MINORE_6_ANNI = 5;
	
	public enum TipoIndennitaVittoEAlloggio {
		VITTO_E_ALLOGGIO,
		SOLO_VITTO,
		SOLO_ALLOGGIO
	}
	
	/**
	 * Returns every row in whatever order the database yields, since the query has no ORDER BY.
	 */
	public static List<Lavdomesticotipoindennita> getAll() {
		String query = "SELECT * FROM LAVDOMESTICOTIPOINDENNITA";
		SQLTemplate selectQuery = new SQLTemplate(Lavdomesticotipoindennita.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	/**
	 * Takes the first row for the id through ListUtils.getFirst; the int goes straight into the
	 * SQL text.
	 */
	public static Lavdomesticotipoindennita get(int id) {
		String query = "SELECT * FROM LAVDOMESTICOTIPOINDENNITA";			
		query += " WHERE IDTIPOINDENNITA = " + id;
		SQLTemplate selectQuery = new SQLTemplate(Lavdomesticotipoindennita.class, query);
		List<Lavdomesticotipoindennita> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}
	
}
