/*
 * Reads the DR_CAUSALEADEBITO lookup table by String id, either in full ordered by id or as one
 * row through a bound parameter. The constants name id codes, and isNaspi checks whether a row's
 * id belongs to a fixed subset of them.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausaleadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausaleadebito extends _DrCausaleadebito implements IDataObject {

	/**
	 * Id codes for debit causes; isNaspi tests against M701, M702, M703, M704 and M7NN, and leaves
	 * M400 out.
	 */
	public final static String M400 = "M400";
	public final static String M701 = "M701";
	public final static String M702 = "M702";
	public final static String M703 = "M703";
	public final static String M704 = "M704";
	public final static String M7NN = "M7NN"; 
	
	
	public DrCausaleadebito() {
		super();
	}


	@Override
	public String toString() {
		return this.getIdcausaleadebito() + " - " + getDescrizione();
	}
	


	/**
	 * Elenco dei debiti
	 */
	public static List<DrCausaleadebito> getAll(){
		List<DrCausaleadebito> list = null;

		String query = "SELECT * FROM DR_CAUSALEADEBITO ORDER BY IDCAUSALEADEBITO";
		SQLTemplate selectQuery = new SQLTemplate(DrCausaleadebito.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static DrCausaleadebito get(String id){
		DrCausaleadebito causale = null;
		
		String query = "SELECT * FROM DR_CAUSALEADEBITO WHERE IDCAUSALEADEBITO = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(DrCausaleadebito.class, query);
		// The id is bound as a parameter through #bind($id); this method, unlike
		// DrCausaleacredito.get, runs the query even when id is null.
		selectQuery.setParameters(Collections.singletonMap("id", id));
		List<DrCausaleadebito> list = CayennePoConnection.performQuery(selectQuery);
		causale = ListUtils.getFirst(list);
		return causale;
	}

	
	public boolean isNaspi() {
		boolean b = false;
		// A null id throws NullPointerException at the first comparison below.
		String id = getIdcausaleadebito();
		// Returns true for M701, M702, M703, M704 and M7NN. Only the M701 comparison ignores case,
		// so "m701" counts while "m702" does not.
		if (id.equalsIgnoreCase(DrCausaleadebito.M701) || id.equals(DrCausaleadebito.M702) || id.equals(DrCausaleadebito.M703) || id.equals(DrCausaleadebito.M704) || id.equals(DrCausaleadebito.M7NN)) {
			b = true;
		}
		return b;
		
	}
	

}
