/*
 * Loads every cause row from CONGCIGDCAUSADD sorted by its id, and renders each one as id and
 * description, so cause A1 described as X prints as "A1 - X".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigdcausadd;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigdcausadd extends _Congcigdcausadd implements IDataObject {

	public static List<Congcigdcausadd> getAll() {
		String query = "SELECT * FROM CONGCIGDCAUSADD ORDER BY IDCAUSALE";
		SQLTemplate selectQuery = new SQLTemplate(Congcigdcausadd.class, query);
		List<Congcigdcausadd> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		return getIdcausale() + " - " + getDescrizione();
	}
	
}
