/*
 * Holder-type rows with lookup and classification. get fetches one row by id, getAll lists ids
 * above 0, and isPf and isPg sort ids into two sets through hard-coded switch cases. toString puts
 * the id first, as in 3 - description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipotitolare;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class Tipotitolare extends _Tipotitolare implements IDataObject {

	/**
	 * SCONOSCIUTO holds id 0, and getAll's IDTIPOTITOLARE > 0 filter keeps that id out of the
	 * list.
	 */
	public static int SCONOSCIUTO = 0;
	
	public String toString(){
		return getIdtipotitolare() + " - " + getDescrizione();
	}//toString
	
	public static Tipotitolare get(int id) {
		Tipotitolare tipo = null;
		String query = "SELECT * FROM TIPOTITOLARE WHERE IDTIPOTITOLARE = " + id;
		SQLTemplate rawSelect = new SQLTemplate(Tipotitolare.class, query);
		List<Tipotitolare> tipi = CayennePoConnection.performQuery(rawSelect);
		// When no row matches, or the list is null, get returns null.
		if (tipi != null && tipi.size() > 0) {
			tipo = tipi.get(0);
		}
		return tipo;
	}
	
	public static List<Tipotitolare> getAll() {
		String query = "SELECT * FROM TIPOTITOLARE WHERE IDTIPOTITOLARE > 0 ORDER BY IDTIPOTITOLARE";
		SQLTemplate selectQuery = new SQLTemplate(Tipotitolare.class, query);
		List<Tipotitolare> tipi = CayennePoConnection.performQuery(selectQuery);
		return tipi;
	}
	
	public boolean isPf() {
		boolean b = false;
		int id = getIdtipotitolare();
		// Only ids 2, 4, 5 and 7 give true; any other id, such as 1 or 6, gives false.
		switch (id) {
		case 2:
			b = true;
			break;
		case 4:
			b = true;
			break;
		case 5:
			b = true;
			break;
		case 7:
			b = true;
			break;
		default:
			b = false;
		}
		return b;
	}
	
	public boolean isPg() {
		boolean b = false;
		int id = getIdtipotitolare();
		// Only ids 1 and 3 give true. An id in neither set, such as 6 or 0, makes both isPf and
		// isPg false, and no id makes both true.
		switch (id) {
		case 1:
			b = true;
			break;
		case 3:
			b = true;
			break;
		default:
			b = false;
		}
		return b;
	}
}
