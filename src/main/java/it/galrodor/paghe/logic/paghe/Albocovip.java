/*
 * Entity for ALBOCOVIP rows, with a loader for all rows ordered by IDFORMAPREVCOMPL. It also
 * builds a display label from the id and two descriptions, and a flag for the row whose id equals
 * ID_MARIO_NEGRI.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Albocovip;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Albocovip extends _Albocovip implements IDataObject {

	public static final int ID_MARIO_NEGRI = 1460;

	public static List<Albocovip> getAll() {
		final String query = "SELECT * FROM ALBOCOVIP ORDER BY IDFORMAPREVCOMPL";
		SQLTemplate rawSelect = new SQLTemplate(Albocovip.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	@Override
	public String toString() {
		String str = null;
		String desc = getDescrizione();
		final String desc2 = getDescrizione2();
		if (StringUtils.isNotEmpty(desc2)) {
			// The prefix test ignores case: with desc "Fondo X esteso" and desc2 "fondo x", only
			// desc is used. Otherwise the label reads "desc2 - desc".
			if (desc.toLowerCase().startsWith(desc2.toLowerCase())) {
				// nel db c'e' gia' la "descrizione"(la piu' bella) estesa
				str = desc;
			} else {
				str = desc2 + " - " + desc;
			}
		} else {
			str = desc;
		}
		// The id is always put in front, giving e.g. "1460 - desc".
		return getIdformaprevcompl() + " - " + str;
	}

	public boolean isMarioNegri() {
		return getIdformaprevcompl() == ID_MARIO_NEGRI;
	}
}
