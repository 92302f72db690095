/*
 * Reads the SP_TIPORETRIBUZIONE rows ordered by IDTIPORETRIBUZIONE and formats each row as its id,
 * a dash and its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpTiporetribuzione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpTiporetribuzione extends _SpTiporetribuzione implements IDataObject {

	public static List<SpTiporetribuzione> getAll(){
		String query = "SELECT * FROM SP_TIPORETRIBUZIONE";
		query += " ORDER BY IDTIPORETRIBUZIONE";
		SQLTemplate selectQuery   = new SQLTemplate(SpTiporetribuzione.class, query);
		List<SpTiporetribuzione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	
	public String toString(){
		return this.getIdtiporetribuzione() + " - " + this.getDescrizione();
	}
	
	/**
	 * Public here, unlike the protected method of the same name in SpTiporapporto. It returns
	 * false whatever the row holds.
	 */
	public boolean isSocioCooperativa(){
		return false;
	}
}
