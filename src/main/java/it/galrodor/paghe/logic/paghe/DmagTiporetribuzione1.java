/*
 * Reads the DMAG_TIPORETRIBUZIONE1 lookup table, whose id is a String. It returns either every row
 * ordered by id or one row located through a bound parameter. The is method compares a row's id
 * with a code such as COD_O or COD_9.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTiporetribuzione1;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTiporetribuzione1 extends _DmagTiporetribuzione1 implements IDataObject {
	
	/**
	 * Codes meant for is(); the comparison is exact and case-sensitive, so "o" does not match
	 * COD_O.
	 */
	public final static String COD_O = "O";
	public final static String COD_9 = "9";

	
	@Override
	public String toString() {
		return this.getIdtiporetribuzione1() + " - " + getDescrizione();
	}
	
	/**
	 * Elenco delle forme di retribuzione
	 */
	public static List<DmagTiporetribuzione1> getAll(){
		List<DmagTiporetribuzione1> list = null;

		String query = "SELECT * FROM DMAG_TIPORETRIBUZIONE1 ORDER BY IDTIPORETRIBUZIONE1";
		SQLTemplate selectQuery = new SQLTemplate(DmagTiporetribuzione1.class, query); 
		// The class is the template root, so rows come back as DmagTiporetribuzione1 objects.
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static DmagTiporetribuzione1 get(String idtiporetrib1){
		DmagTiporetribuzione1 tipo_retrib1 = null;
		
		String query = "SELECT * FROM DMAG_TIPORETRIBUZIONE1 WHERE IDTIPORETRIBUZIONE1 = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(DmagTiporetribuzione1.class, query);
		// The #bind($id) directive takes its value from this map entry named id, so the string
		// reaches the database as a statement parameter rather than as SQL text.
		selectQuery.setParameters(Collections.singletonMap("id", idtiporetrib1));
		List<DmagTiporetribuzione1> list = CayennePoConnection.performQuery(selectQuery);
		tipo_retrib1 = ListUtils.getFirst(list);
		return tipo_retrib1;
	}
	
	public boolean is(String codice){
		// equals is called on the row's own id, so a null codice returns false, while a row with a
		// null id throws NullPointerException.
		return this.getIdtiporetribuzione1().equals(codice);
	}

}
