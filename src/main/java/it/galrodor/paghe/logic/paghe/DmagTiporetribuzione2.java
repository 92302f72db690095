/*
 * Reads the DMAG_TIPORETRIBUZIONE2 lookup table, either as the full list ordered by id or as the
 * single row matching a Short id. toString labels a row as its id followed by its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTiporetribuzione2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTiporetribuzione2 extends _DmagTiporetribuzione2 implements IDataObject{

	
	@Override
	public String toString() {
		// Displays as "id - description", e.g. id 1 with description X gives "1 - X".
		return this.getIdtiporetribuzione2() + " - " + getDescrizione();
	}

	
	/**
	 * Elenco delle valute e della misura dell'unità temporale 
	 * delle forme di retribuzione
	 */
	public static List<DmagTiporetribuzione2> getAll(){
		List<DmagTiporetribuzione2> list = null;

		String query = "SELECT * FROM DMAG_TIPORETRIBUZIONE2 ORDER BY IDTIPORETRIBUZIONE2";
		// The class is the template root, so each row is mapped to a DmagTiporetribuzione2.
		SQLTemplate selectQuery = new SQLTemplate(DmagTiporetribuzione2.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	
	public static DmagTiporetribuzione2 get(Short idtiporetrib2){
		DmagTiporetribuzione2 tipo_retrib2 = null;
		
		// The Short id is concatenated into the SQL, so a null value becomes "= null", which
		// matches no row.
		String query = "SELECT * FROM DMAG_TIPORETRIBUZIONE2 WHERE IDTIPORETRIBUZIONE2 = " + idtiporetrib2;
		SQLTemplate selectQuery = new SQLTemplate(DmagTiporetribuzione2.class, query);
		List<DmagTiporetribuzione2> list = CayennePoConnection.performQuery(selectQuery);
		// A single object is taken from the result list through ListUtils.getFirst.
		tipo_retrib2 = ListUtils.getFirst(list);
		return tipo_retrib2;
	}


}
