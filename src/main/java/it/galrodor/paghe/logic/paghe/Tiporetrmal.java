/*
 * Maps rows of the TIPORETRMAL table to objects and loads them all in a fixed display order
 * through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tiporetrmal;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tiporetrmal extends _Tiporetrmal implements IDataObject {

	@Override
	public String toString(){
		return this.getIdtiporetrmal() + " - " + this.getDescrizione();
	}
	
	public static List<Tiporetrmal> getAll(){
		// The CASE puts id 1 first, then 2, then 0. Any other id gets NULL from the CASE, and
		// where NULLs sort is up to the database.
		final String query = "SELECT * FROM TIPORETRMAL ORDER BY CASE IDTIPORETRMAL WHEN 1 THEN 1 WHEN 2 THEN 2 WHEN 0 THEN 3 END;";
		final SQLTemplate selectQuery = new SQLTemplate(Tiporetrmal.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

}
