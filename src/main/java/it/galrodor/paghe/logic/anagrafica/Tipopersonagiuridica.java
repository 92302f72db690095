/*
 * Legal-person type rows are read whole with getAll through a raw SQL template in id order, and
 * toString returns the description, so each instance shows as its text in lists.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipopersonagiuridica;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipopersonagiuridica extends _Tipopersonagiuridica {

	private static final long serialVersionUID = 8736878245717901157L;

	public String toString() {
		return this.getDescrizione(); 
	}

	public static List<Tipopersonagiuridica> getAll() {
	    List<Tipopersonagiuridica> doList = null;
	    // There is no WHERE clause, so every row is returned, including any with id 0 or below.
	    String query = "SELECT * FROM TIPOPERSONAGIURIDICA ORDER BY IDTIPOPERSONAGIURIDICA";
	    SQLTemplate selectQuery = new SQLTemplate(Tipopersonagiuridica.class, query);
	    doList = CayennePoConnection.performQuery(selectQuery);
	    return doList;
	}

}
