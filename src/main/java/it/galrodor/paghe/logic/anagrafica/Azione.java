/*
 * Access-level entries with ids named by the NONE..READ_EDIT_NODELETE constants (0 to 3), read
 * either as a list sorted by description or one at a time by id.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Azione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Azione extends _Azione implements IDataObject {

	public static final int NONE = 0;
	public static final int FULLCONTROL = 1;
	public static final int READONLY = 2;
	public static final int READ_EDIT_NODELETE = 3;

	@Override
	public String toString() {
		return getDescrizione();
	}
	
	public static List<Azione> getAll(){
		String query = "SELECT * FROM AZIONE ORDER BY DESCRIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(Azione.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}
	
	/**
	 * The id is appended as an integer literal; the first row from ListUtils.getFirst is returned,
	 * so a single Azione can be loaded by one of the constants above.
	 */
	public static Azione get(int idAzione) {
		String query = "SELECT * FROM AZIONE";
		query += " WHERE IDAZIONE = " + idAzione;
		SQLTemplate selectQuery = new SQLTemplate(Azione.class, query);
		List<Azione> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);		
	}

	
}
