/*
 * Reads the other-contribution rows of worker positions by IDPOSIZIONE, either for one position or
 * merged into one list for several positions.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceAltrocontributo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceAltrocontributo extends _CnceAltrocontributo {

	/**
	 * Estrae la lista.
	 *  
	 * @return un array (creato) di elementi (eventualmente vuoto).
	 */
	public static List<CnceAltrocontributo> getList(List<CncePosizionelavoratore> mut_lavoratore_list) {
		// The result is always a new list. It is empty when the input is null or no rows match,
		// and it keeps the order of the input positions, then the order of each query.
		List<CnceAltrocontributo> list = new ArrayList<CnceAltrocontributo>();
		if (mut_lavoratore_list != null) {
			for (CncePosizionelavoratore cncePosizionelavoratore : mut_lavoratore_list) {
				List<CnceAltrocontributo> altroContrib = CnceAltrocontributo.getList(cncePosizionelavoratore);
				if (altroContrib != null) {
					for (CnceAltrocontributo cnceAltrocontributo : altroContrib) {
						list.add(cnceAltrocontributo);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Estrae la lista.
	 *  
	 * @return la lista degli elementi, <code>null</code> se <code>posLav</code> e' <code>null</code>.
	 */
	public static List<CnceAltrocontributo> getList(CncePosizionelavoratore posLav) {
		List<CnceAltrocontributo> list = null;
		if (posLav != null) {
			// One query runs per position, so the list overload issues one query per element it
			// receives.
			String query = "SELECT * FROM Cnce_Altrocontributo WHERE IDPOSIZIONE = " + posLav.getIdposizione();
			SQLTemplate selectQuery = new SQLTemplate(CnceAltrocontributo.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}		
		return list;
	}
}
