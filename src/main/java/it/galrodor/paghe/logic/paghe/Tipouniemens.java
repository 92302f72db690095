/*
 * Maps rows of the TIPOUNIEMENS table, keyed by a string composition id, and tells whether a row
 * or a Uniemens record has the CIG composition type ("41"). Lookups go through Cayenne SQLTemplate
 * queries on CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipouniemens;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipouniemens extends _Tipouniemens implements IDataObject {

	public static final String CP = "CP";
	public static final String FP = "FP";
	public static final String FC = "FC";
	public static final String NS = "NS";

	public static final String UNIEMENS_CIG = "41";
	
	@Override
	public String toString(){
		return getIdtipocomposizione() + " - " + getDescrizione();
	}

	public static List<Tipouniemens> getAll(){
		final String query = "SELECT * FROM TIPOUNIEMENS ORDER BY IDTIPOCOMPOSIZIONE";
		final SQLTemplate selectQuery = new SQLTemplate(Tipouniemens.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static Tipouniemens get(final String id) {		
		// The id is passed as a bound parameter through #bind and setParameters instead of being
		// pasted into the SQL text.
		final String query = "SELECT * FROM TIPOUNIEMENS WHERE IDTIPOCOMPOSIZIONE = #bind($id)";
		final SQLTemplate selectQuery = new SQLTemplate(Tipouniemens.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", id));
		final List<Tipouniemens> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	public boolean isUniemensCig() {
		// This is a plain string comparison against "41"; a null composition id throws
		// NullPointerException.
		return this.getIdtipocomposizione().equals(UNIEMENS_CIG);
	}
	
	/**
	 * Returns false, rather than failing, when the Uniemens record or its linked type is null.
	 */
	public static boolean isUniemensCig(Uniemens uniemens) {
		boolean result = false;
		if(uniemens != null) {
			Tipouniemens tipo = uniemens.getToTipoUniemens();
			if(tipo != null) {
				result = tipo.isUniemensCig();
			}
		}
		return result;
	}

}
