/*
 * Reads INAIL_TIPORAPPORTO rows, either as a full list ordered by key or as one object fetched by
 * its integer primary key. Each row renders as "<id> - <descrizione>".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailTiporapporto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class InailTiporapporto extends _InailTiporapporto implements IDataObject {

	@Override
	public String toString(){
		return this.getIdinailtiporapporto() + " - " + this.getDescrizione();
	}
	
	/**
	 * Resolves through Cayenne.objectForPK in the shared data context. The entity name
	 * "InailTiporapporto" must match the mapped entity name for the lookup to work.
	 */
	public static InailTiporapporto objectFromPk(int pk) {
		return (InailTiporapporto) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "InailTiporapporto", pk);
	}
	
	public static List<InailTiporapporto> getAll() {
		
		List<InailTiporapporto> list = null;
		String query = "SELECT * FROM INAIL_TIPORAPPORTO ORDER BY IDINAILTIPORAPPORTO";
		
		SQLTemplate selectQuery = new SQLTemplate(InailTiporapporto.class, query);
		list = CayennePoConnection.performQuery(selectQuery);

		return list;
		
	}

}
