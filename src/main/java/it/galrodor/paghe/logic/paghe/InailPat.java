package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailPat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Codici PAT INAIL.
 *
 */
public class InailPat extends _InailPat implements IDataObject {
	
	/**
	 * These PAT codes are fixed. Code that compares against them relies on these exact values.
	 */
	public static final String OPERAI_AGRICOLI = "99991001"; // FISSO!
	/**
	 * This constant is declared as Object and not String, so callers have to compare it using
	 * equals().
	 */
	public static final Object IMPIEGATI_AGRICOLI = "99990002"; // FISSO!

	@Override
	public String toString() {
		return this.getIdpat();
	}

    /**
     * Recupera l'elenco di tutti i PAT, ordinato per codice.
     * 
     * @return un elenco di InailPat.
     */
	public static List<InailPat> getAll() {
		// The list is sorted by the PAT code.
		String query = "SELECT * FROM INAIL_PAT ORDER BY IDPAT";
		SQLTemplate rawSelect = new SQLTemplate(InailPat.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

}
