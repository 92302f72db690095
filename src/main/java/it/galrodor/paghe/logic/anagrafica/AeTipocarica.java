/*
 * Office-type (carica) entries displayed by description; getAll reads the whole table with no
 * ordering. RAPPRESENTANTE_LEGALE names the id 1 for callers that need that type.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._AeTipocarica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class AeTipocarica extends _AeTipocarica implements IDataObject {

	public static final int RAPPRESENTANTE_LEGALE = 1;
	
	public static List<AeTipocarica> getAll() {
		String query = "SELECT * FROM AE_TIPOCARICA";
		SQLTemplate rawSelect = new SQLTemplate(AeTipocarica.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	@Override
	public String toString() {
		return this.getDescrizione();
	}
}
