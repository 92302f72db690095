/*
 * Lookup of employer types, shown as the id and the description joined by " - ", so id 2 prints as
 * "2 - " followed by its description. get fetches one type by id, getAll lists the selectable
 * types, and isPfDatoreDomestico tests for the domestic-work id 3.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipodatore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipodatore extends _Tipodatore implements IDataObject {

	public static final int NON_DATORE = 1;
	public static final int IMPRESA_INDIVIDUALE = 2;
	public static final int _LAV_DOMESTICO = 3;
	public static final int ASS_NON_RICONOSCIUTA_1 = 4;
	public static final int ASS_NON_RICONOSCIUTA_2 = 5;
	public static final int SOMMINISTRATORE = 9;

	@Override
	public String toString() {
		String result = getIdtipodatore() + " - " + getDescrizione();
		return result;
	}

	public static Tipodatore get(final int idtipodatore) {
		Tipodatore result = null;
		String query = "SELECT * FROM TIPODATORE WHERE IDTIPODATORE = '" + idtipodatore + "'";
		SQLTemplate rawSelect = new SQLTemplate(Tipodatore.class, query);
		// Unlike getAll, this query runs through the data context directly rather than through the
		// CayennePoConnection.performQuery helper. It returns null when no row matches.
		List<Tipodatore> tipi = CayennePoConnection.getDataContext().performQuery(rawSelect);
		if (tipi != null && tipi.size() > 0) {
			result = tipi.get(0);
		}
		return result;
	}
	
	public static List<Tipodatore> getAll(){
		List<Tipodatore> list = null;
		// The filter drops NON_DATORE (id 1), so only real employer types are listed.
		String query = "SELECT * FROM TIPODATORE WHERE IDTIPODATORE > 1";
		SQLTemplate selectQuery = new SQLTemplate(Tipodatore.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;		
	}
	
	public boolean isPfDatoreDomestico(){
		boolean b = false;
		Short id = getIdtipodatore();
		// The Short id is unboxed and compared with _LAV_DOMESTICO (3); any other id gives false.
		if (id == _LAV_DOMESTICO){
			b = true;
		} else {
			b = false;
		}
		return b;
	}


}
