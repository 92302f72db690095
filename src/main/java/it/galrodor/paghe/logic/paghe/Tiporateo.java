/*
 * Maps rows of the TIPORATEO table to objects and gives names to the known type ids. The static
 * finders build plain SQL text, wrap it in a Cayenne SQLTemplate and run it through
 * CayennePoConnection.performQuery. The instance checks compare the row's own id with these
 * constants.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tiporateo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tiporateo extends _Tiporateo implements IDataObject {

	public static final int FERIE            = 1;
	public static final int PERMESSI         = 2;
	public static final int ROL              = 3;
	public static final int EX_FESTIV        = 4;
	public static final int BANCA_ORE        = 5;
	public static final int FLESSIBILITA     = 6;
	public static final int MENSILITA_AGGIUNTIVA = 7;

	public static final int SCATTI_ANZ = 12;

	public static final int FESTIVITA  = 9;

	public static final int HIDDEN_13 = 98;
	public static final int HIDDEN_14 = 99;
	public static final int HIDDEN_1314 = 97;

	/**
	 * Leaves out ids of 0 or less and MENSILITA_AGGIUNTIVA, sorted by id; with ids 0 to 9 in the
	 * table the result holds 1 to 6, 8 and 9.
	 */
	public static List<Tiporateo> getAll(){
		String query = "SELECT * FROM TIPORATEO WHERE IDTIPORATEO > 0";
		query += " AND IDTIPORATEO <> " + MENSILITA_AGGIUNTIVA;
		query += " ORDER BY IDTIPORATEO";
		SQLTemplate selectQuery = new SQLTemplate(Tiporateo.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	@Override
	public String toString(){
		return getDescrizione();
	}

	public static Tiporateo get(int idTipo) {
		// The int id is written straight into the SQL text; only the first row of the result is
		// returned.
		final String query = "SELECT * FROM TIPORATEO WHERE IDTIPORATEO = " + idTipo;
		final SQLTemplate selectQuery = new SQLTemplate(Tiporateo.class, query);
		final List<Tiporateo> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	/**
	 * Loads the ids of the four types counted as compensations: ROL, PERMESSI, BANCA_ORE and FLESSIBILITA.
	 * The result order follows the database, not the order the ids are added here.
	 */
	public static List<Integer> getListCompensazioni() {
		List<Integer> params = new ArrayList<Integer>();
		params.add(Integer.valueOf(ROL));
		params.add(Integer.valueOf(PERMESSI));
		params.add(Integer.valueOf(BANCA_ORE));
		params.add(Integer.valueOf(FLESSIBILITA));
		// The four ids are joined by SqlUtils.list2Csv into the text of the IN clause.
		String idsCsv = SqlUtils.list2Csv(params);
		final String query = "SELECT * FROM TIPORATEO WHERE IDTIPORATEO IN (" + idsCsv + ")";
		final SQLTemplate selectQuery = new SQLTemplate(Tiporateo.class, query);
		final List<Tiporateo> rows = CayennePoConnection.performQuery(selectQuery);
		List<Integer> result = new ArrayList<Integer>();
		// Ids with no row in the table are absent here, so the result can hold fewer than four
		// entries.
		for (Tiporateo row : rows) {
			result.add(Integer.valueOf(row.getIdtiporateo().intValue()));
		}
		return result;
	}

	public boolean isFerie() {
		boolean result = false;
		// The id must be set: calling intValue on a null Short throws NullPointerException. The
		// same holds for the other is... checks below.
		Short id = this.getIdtiporateo();
		if(id.intValue() == Tiporateo.FERIE) {
			result = true;			
		}		
		return result;
	}
	
	public boolean isPermessi() {
		boolean result = false;
		Short id = this.getIdtiporateo();
		if(id.intValue() == Tiporateo.PERMESSI) {
			result = true;			
		}		
		return result;
	}
	
	public boolean isRol() {
		boolean result = false;
		Short id = this.getIdtiporateo();
		if(id.intValue() == Tiporateo.ROL) {
			result = true;			
		}		
		return result;
	}
	
	public boolean isFestivita() {
		boolean result = false;
		Short id = this.getIdtiporateo();
		if(id.intValue() == Tiporateo.FESTIVITA) {
			result = true;			
		}		
		return result;
	}

}
