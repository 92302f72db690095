/*
 * Reads the DMAG_TIPODITTA2 lookup table into DmagTipoditta2 objects using raw SQL templates run
 * through CayennePoConnection. It returns either every row ordered by id or the single row
 * matching a Short id, and toString supplies the label shown for a row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipoditta2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTipoditta2 extends _DmagTipoditta2 implements IDataObject {
	
	
	@Override
	public String toString() {
		// Displays as "id - description", e.g. id 3 with description X gives "3 - X"; a null
		// description is printed as the text null by string concatenation.
		return this.getIdtipoditta2() + " - " + getDescrizione();
	}

	
	/**
	 * Elenco dei tipi di dipendente (flessibilita')
	 */
	public static List<DmagTipoditta2> getAll(){
		List<DmagTipoditta2> list = null;

		String query = "SELECT * FROM DMAG_TIPODITTA2 ORDER BY IDTIPODITTA2";
		// Giving the class as the template root makes Cayenne map each returned row to a
		// DmagTipoditta2 instance.
		SQLTemplate selectQuery = new SQLTemplate(DmagTipoditta2.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	
	public static DmagTipoditta2 get(Short idtipo2){
		DmagTipoditta2 tipo2 = null;
		
		// The id is concatenated into the SQL text, so a null idtipo2 is written as "= null",
		// which in SQL matches no row.
		String query = "SELECT * FROM DMAG_TIPODITTA2 WHERE IDTIPODITTA2 = " + idtipo2;
		SQLTemplate selectQuery = new SQLTemplate(DmagTipoditta2.class, query);
		List<DmagTipoditta2> list = CayennePoConnection.performQuery(selectQuery);
		// Only one object is kept from the result list, via ListUtils.getFirst.
		tipo2 = ListUtils.getFirst(list);
		return tipo2;
	}

}
