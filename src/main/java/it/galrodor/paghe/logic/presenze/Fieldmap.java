/*
 * Stores, per Impresa, a name for each numbered field code in the FIELDMAP table, and the int
 * constants are the codes passed as code. set looks up the row with get and calls create only when
 * none exists. It then writes the name and commits, so set never adds a second row for the same
 * impresa and code.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.presenze.auto._Fieldmap;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fieldmap extends _Fieldmap {

	public static final int CF = 1;
	public static final int PIVA = 2;
	public static final int INPS_LAVORATORE = 3;
	public static final int BADGE_LAVORATORE = 4;
	public static final int ORE_LAVORATE = 6;
	public static final int INGRESSO = 7;
	public static final int USCITA = 8;
	public static final int DATA = 5;
	public static final int TIMBRATURA = 9;
	public static final int ENTRATAUSCITA = 10;
	
	/**
	 * value becomes the row's nome, whether the row was just created or already existed.
	 */
	public static void set(Impresa impresa, int code, String value) {
		Fieldmap fieldmap = get(impresa, code);
		if (fieldmap == null) {
			fieldmap = create(impresa, code);
		}
		fieldmap.setNome(value);
		CayennePoConnection.myCommit(0);
	}
	
	private static Fieldmap create(Impresa impresa, int code) {
		@SuppressWarnings("deprecation")
		Fieldmap fieldmap = CayennePoConnection.getDataContext().newObject(Fieldmap.class);
		Integer idimpresa = impresa.getIdimpresa();
		fieldmap.setIdimpresa(idimpresa);
		// The int code is narrowed to Short for the IDFIELD column through Conversion.intToShort.
		Short idcampo = Conversion.intToShort(code);
		fieldmap.setIdfield(idcampo);
		return fieldmap;
	}

	public static Fieldmap get(Impresa impresa, int code) {
		Fieldmap result = null;
		Integer idimpresa = impresa.getIdimpresa();
		// Both ids are concatenated into the SQL text. The first matching row is returned, or null
		// when nothing matches or the query result is null.
		String query = "SELECT * FROM FIELDMAP WHERE IDIMPRESA =  " + idimpresa
				+ " AND IDFIELD = " + code;
		@SuppressWarnings("unchecked")
		SQLTemplate selectQuery = new SQLTemplate(Fieldmap.class, query);
		@SuppressWarnings("unchecked")
		List<Fieldmap> list = (List<Fieldmap>) CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

}
