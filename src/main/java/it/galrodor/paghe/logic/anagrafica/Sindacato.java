/*
 * Loads, creates and deletes the trade unions in SINDACATO. create takes a new id from SqlManager
 * and only registers the object, while delete removes the row and commits at once.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Sindacato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Sindacato extends _Sindacato implements IDoDeletable, IDataObject {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return this.getDescrizione();
	}

	public static List<Sindacato> getAll() {
		String query = "SELECT * FROM SINDACATO";
		SQLTemplate rawSelect = new SQLTemplate(Sindacato.class, query);
		List<Sindacato> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static Sindacato create() {
		// The id comes from SqlManager.getMaxIdFromTable on the IdSindacato column of the database
		// file named in Config. The new object is not committed here.
		Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "Sindacato", "IdSindacato");
		Sindacato sindacato = CayennePoConnection.getDataContext().newObject(Sindacato.class);
		sindacato.setIdsindacato(newid);
		return sindacato;
	}

	public boolean canDelete() {
		boolean result = true;
		return result;
	}

	/**
	 * Does not call canDelete, which always returns true, and commits immediately.
	 */
	public static void delete(Sindacato sindacato) {
		CayennePoConnection.getDataContext().deleteObject(sindacato);
		CayennePoConnection.myCommit(0);		
	}

}
