/*
 * Reads the INPS certification codes: getAll loads every INPS_CERTIFICAZIONE row through a plain
 * SQL template ordered by id, and toString joins id and description so the rows read well in
 * selection lists.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsCertificazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsCertificazione extends _InpsCertificazione implements IDataObject {

	@Override
	public String toString() {
		return getIdinpscertificazione() + " - " + getDescrizione();
	}

	public static List<InpsCertificazione> getAll() {
		String query = "SELECT * FROM INPS_CERTIFICAZIONE ORDER BY IDINPSCERTIFICAZIONE";
		return CayennePoConnection.performQuery(new SQLTemplate(InpsCertificazione.class, query));
	}

}
