/*
 * Reads all SP_TIPORAPPORTOLAV rows sorted by IDTIPORAPPORTOLAV for use as a list of choices, and
 * renders each row as its id, a dash and its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpTiporapportolav;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpTiporapportolav extends _SpTiporapportolav implements IDataObject {

	public static List<SpTiporapportolav> getAll(){
		String query = "SELECT * FROM SP_TIPORAPPORTOLAV";
		query += " ORDER BY IDTIPORAPPORTOLAV";
		SQLTemplate selectQuery   = new SQLTemplate(SpTiporapportolav.class, query);
		// Each call issues the query again through CayennePoConnection.
		List<SpTiporapportolav> list = (List<SpTiporapportolav>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public String toString(){
		return this.getIdtiporapportolav() + " - " + this.getDescrizione();
	}
}
