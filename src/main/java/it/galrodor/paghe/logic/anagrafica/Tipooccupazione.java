/*
 * Occupation-type rows: getAll loads every row with a positive id, in id order, through a raw SQL
 * template, and toString shows the description. PENSIONATO, STUDENTE and APPRENDISTA name fixed
 * ids for comparison.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipooccupazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipooccupazione extends _Tipooccupazione implements IDataObject {

	private static final long serialVersionUID = 1L;

	public static final int PENSIONATO = 3;
	public static final int STUDENTE = 2;
	public static final int APPRENDISTA = 4;

	public static List<Tipooccupazione> getAll() {
		List<Tipooccupazione> list = null;
		// The IDTIPOOCCUPAZIONE > 0 filter keeps rows with id 0 or below out of the list.
		String queryString = "SELECT * FROM TIPOOCCUPAZIONE WHERE IDTIPOOCCUPAZIONE > 0 ORDER BY IDTIPOOCCUPAZIONE";
		SQLTemplate rawSelect = new SQLTemplate(Tipooccupazione.class, queryString);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	@Override
	public String toString() {
		return this.getDescrizione(); 
	}			

}
