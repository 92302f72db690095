/*
 * Reads and updates deadline-calendar rows through raw SQL queries against the SCADENZARIO table.
 * The notice-day count can be read for any id, but it is written only for the SCADENZARIO_DEFAULT
 * row, and each write is committed at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Scadenzario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Scadenzario extends _Scadenzario {
	
	public static int SCADENZARIO_DEFAULT = 1;
	
	public static Scadenzario get(int id) {
		Scadenzario scad = null;
		String query = "SELECT * FROM SCADENZARIO WHERE IDSCADENZARIO = "+id;	
		SQLTemplate selectQuery = new SQLTemplate(Scadenzario.class, query);		
		List list = CayennePoConnection.performQuery(selectQuery);
		if(list != null) {
			if(list.size() > 0) {
				scad = (Scadenzario) list.get(0);
			}
		}
		return scad;
	}
	
	public static Short getNotificaGiorni(int id) {
		// Returns 0 when no row matches the id, while a matching row with no notice value gives
		// null.
		Short notifica = 0;
		String query = "SELECT * FROM SCADENZARIO WHERE IDSCADENZARIO = "+id;	
		SQLTemplate selectQuery = new SQLTemplate(Scadenzario.class, query);	
		List list = CayennePoConnection.performQuery(selectQuery);
		if(list != null) {
			if(list.size() > 0) {
				Scadenzario scad = (Scadenzario) list.get(0);
				notifica = scad.getNotificagg();
			}
		}		
		return notifica;		
	}
	
	public static void setNotificaGiorniPerDefault(int value) {
		// Assumes the default row exists: when get finds none it returns null and the setter call
		// throws.
		Scadenzario scadenzario = Scadenzario.get(Scadenzario.SCADENZARIO_DEFAULT);
		scadenzario.setNotificagg(Conversion.intToShort(value));
		CayennePoConnection.myCommit(0);
	}

}
