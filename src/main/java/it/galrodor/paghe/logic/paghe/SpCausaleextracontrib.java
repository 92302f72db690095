/*
 * Finds the Sp_Causaleextracontrib row of an SpPosizionesubordinato by matching its IDPOSIZIONE.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpCausaleextracontrib;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpCausaleextracontrib extends _SpCausaleextracontrib {


	public static SpCausaleextracontrib get(SpPosizionesubordinato spPosSub) {
		SpCausaleextracontrib causale = null;
		// Returns null for a null position or when no row matches; if several rows match, the
		// first one is returned.
		if (spPosSub != null) {
			final Integer idpos = spPosSub.getIdposizione();
			final String query = "SELECT * FROM Sp_Causaleextracontrib WHERE Sp_Causaleextracontrib.IDPOSIZIONE = " + idpos;
			final SQLTemplate rawSelect = new SQLTemplate(SpCausaleextracontrib.class, query);
			List<SpCausaleextracontrib> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				causale = list.get(0);
			}
		}
		return causale;
	}

}
