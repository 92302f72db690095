/*
 * Reads the SP_TIPORAPPORTO lookup table ordered by IDTIPORAPPORTO and formats each row as its id,
 * a dash and its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpTiporapporto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpTiporapporto extends _SpTiporapporto implements IDataObject {

	/**
	 * Protected, so only code in the same package or a subclass can load the list, and each call
	 * runs the query again.
	 */
	protected static List<SpTiporapporto> getAll(){
		String query = "SELECT * FROM SP_TIPORAPPORTO";
		query += " ORDER BY IDTIPORAPPORTO";
		SQLTemplate selectQuery   = new SQLTemplate(SpTiporapporto.class, query);
		List<SpTiporapporto> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public String toString(){
		return this.getIdtiporapporto() + " - " + this.getDescrizione();
	}
	
	/**
	 * Returns false for every row and consults no data.
	 */
	protected boolean isSocioCooperativa() {
		return false;
	}
}
