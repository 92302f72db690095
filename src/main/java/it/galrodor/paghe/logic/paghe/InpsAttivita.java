package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAttivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAttivita extends _InpsAttivita implements IDataObject {

	@Override
	public String toString() {
		return getIdinpsattivita() + " - " + getDescrizione();
	}

	public static List<InpsAttivita> getAll() {
		String query = "SELECT * FROM INPS_ATTIVITA ORDER BY IDINPSATTIVITA";
		return CayennePoConnection.performQuery(new SQLTemplate(InpsAttivita.class, query));
	}

	/**
	 * Sports work, as the INPS activity description states it.
	 */
	public boolean isSportivo() {
		return isDescrizione("SPORTIV");
	}

	/**
	 * Working member of a cooperative, as the INPS activity description states it.
	 */
	public boolean isSocioLavoratore() {
		// Both stems must appear, in any order. A description with only one of them answers false.
		return isDescrizione("SOCI") && isDescrizione("LAVORAT");
	}

	/**
	 * A case-insensitive contains match on the upper-cased description. A null description gives
	 * false, never an exception.
	 */
	private boolean isDescrizione(String word) {
		String desc = getDescrizione();
		return desc != null && desc.toUpperCase().contains(word);
	}

}
