/*
 * Legal-nature entries that display their description, with a suffix when flagged non-resident,
 * and that getAll loads in full in a fixed order.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._AeNaturagiuridica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class AeNaturagiuridica extends _AeNaturagiuridica implements IDataObject {

	@Override
	public String toString() {
		String result = this.getDescrizione();
		// The Nonresidente column goes through Conversion.toBoolean; only a true result appends "
		// (non residente)" to the description.
		boolean b = Conversion.toBoolean(this.getNonresidente());
		if (b) {
			result+= " (non residente)";
		}
		return result;
	}

	public static List<AeNaturagiuridica> getAll() {
		// Sorting on NONRESIDENTE first keeps the resident and non-resident entries in two blocks,
		// each ordered by description.
		String query = "SELECT * FROM AE_NATURAGIURIDICA ORDER BY NONRESIDENTE, DESCRIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(AeNaturagiuridica.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

}
