/*
 * Maps rows of the INPS_TIPOCONTRIBUZIONE table to Cayenne objects and answers questions about a
 * single contribution code. Static methods run SQLTemplate queries through
 * CayennePoConnection.performQuery: every row (optionally only those valid on a date), one row by
 * code, or one row by the composite key of qualification and code. Instance methods classify the
 * loaded row by matching its code against the constants below, and lista_iscitt_mobili serves both
 * a membership test and an IN query. getFromPrecedente uses the previous position's code and falls
 * back to the "00" row from getDefault.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipocontribuzione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class InpsTipocontribuzione extends _InpsTipocontribuzione implements IDataObject{

	public static final String ID_46 = "46";
	public static final String ID_47 = "47";
	public static final String ID_56 = "56";
	public static final String NESSUNA = "00";
	public static final String INTERMITTENTE_1 = "G0";
	public static final String INTERMITTENTE_2 = "G1";
	public static final String INTERMITTENTE_3 = "H0";
	public static final String INTERMITTENTE_4 = "H1";
	public static final String LAVORATORE_SPETTACOLO = "L0";
	public static final String SOCICOOPERATIVESVANTAGGIATI = "19";
	public static final String SOMMINISTRAZIONE_M1 = "M1";
	public static final String SOMMINISTRAZIONE_M2 = "M2";
	public static final String SOMMINISTRAZIONE_M3 = "M3";
	public static final String APPRENDISTA_SGRAVIO_CONTRIB_1_ANNO_JA = "JA";
	public static final String APPRENDISTA_SGRAVIO_CONTRIB_2_ANNO_JB = "JB";
	public static final String APPRENDISTA_SGRAVIO_CONTRIB_3_ANNO_JC = "JC";
	public static final String APPRENDISTA_MINATORE_SGRAVIO_CONTRIB_1_ANNO_KA = "KA";
	public static final String APPRENDISTA_MINATORE_SGRAVIO_CONTRIB_2_ANNO_KB = "KB";
	public static final String APPRENDISTA_MINATORE_SGRAVIO_CONTRIB_3_ANNO_KC = "KC";

	/**
	 * Read by isIscrittoListaMobilita and by getListCodiciPerIscrittoInMobilita, so a code added
	 * here changes both the check and the query. "M1" is here and is also SOMMINISTRAZIONE_M1, so
	 * an M1 row answers true to both isIscrittoListaMobilita and isSomministrazione.
	 */
	private static final List<String> lista_iscitt_mobili = new ArrayList<String>() {

	    {
	        add("F5");
	        add("F6");
	        add("F7");

	        add("J3");
	        add("J4");
	        add("J5");

	        add("K3");
	        add("K4");
	        add("K5");

	        add("M1");
	        add("M6");
	        add("M7");

	        add("P5");
	        add("P6");
	        add("P7");

	        add("S1");
	        add("S2");
	        add("S3");

	        add("MOAP");
	        add("MOBI");
	    }

	};

	@Override
	public String toString() {
		// Gives the code and description joined by " - ", for example "00 - " followed by the
		// description.
		return getIdinpstipocontribuzione() + " - " + getDescrizione();
	}

	@Override
	public String getIdinpstipocontribuzione() {
		return super.getIdinpstipocontribuzione();
	}

	public static List<InpsTipocontribuzione> getAll(){
    	// Passing null skips the date filter, so every row is returned in code order.
    	return InpsTipocontribuzione.getAll(null);
    }

	public static List<InpsTipocontribuzione> getAll(Calendar cal){
		String query = "SELECT * FROM INPS_TIPOCONTRIBUZIONE";
		// A row qualifies when each bound is either null or includes the date, with both ends
		// inclusive; a row valid from the first of a month is returned for a date on that same
		// first day.
		if(cal != null){
			Date date = cal.getTime();
			query += " WHERE (VALIDODAL IS NULL OR VALIDODAL <= '" +  FirebirdSQL.date2StringFirebird(date) + "')" +
					 " AND (VALIDOAL IS NULL OR VALIDOAL >= '" +  FirebirdSQL.date2StringFirebird(date) + "')";
		}
		// Appended after the optional WHERE clause, because ORDER BY must come last in the
		// statement.
		query += " ORDER BY IDINPSTIPOCONTRIBUZIONE";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipocontribuzione.class, query);
		List<InpsTipocontribuzione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Matches only the exact two-character strings "01" to "09", so "1" and "10" give false. A
	 * null idTipo throws NullPointerException on the first equals call.
	 */
	public static boolean isEstero(String idTipo) {
    	boolean result = false;
    	if (idTipo.equals("01") )
    		result = true;
    	else if (idTipo.equals("02") )
    		result = true;
    	else if (idTipo.equals("03") )
    		result = true;
    	else if (idTipo.equals("04") )
    		result = true;
    	else if (idTipo.equals("05") )
    		result = true;
    	else if (idTipo.equals("06") )
    		result = true;
    	else if (idTipo.equals("07") )
    		result = true;
    	else if (idTipo.equals("08") )
    		result = true;
    	else if (idTipo.equals("09") )
    		result = true;
    	return result;
    }

	public static InpsTipocontribuzione getDefault() {
		// Resolves to the row with code "00" through get(String).
		return InpsTipocontribuzione.get(InpsTipocontribuzione.NESSUNA);
	}


	public static InpsTipocontribuzione get(String idTipo) {
		// The code is bound through #bind and not concatenated into the SQL. With no ORDER BY,
		// when one code exists under several qualifications, the row handed back depends on the
		// order the database returns.
		String query = "SELECT * FROM INPS_TIPOCONTRIBUZIONE WHERE IDINPSTIPOCONTRIBUZIONE = #bind($idTipo)";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipocontribuzione.class, query);
		selectQuery.setParameters(Collections.singletonMap("idTipo", idTipo));
		List<InpsTipocontribuzione> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	/**
	 * The row of the code idTipo for the qualification q1, which its key holds too (a worker's
	 * link to the row writes its IDINPSQUALIFICA1); null without such a row.
	 */
	public static InpsTipocontribuzione get(InpsQualifica1 q1, String idTipo) {
		// q1 must be non-null because its id is read to build the key. Map.of also rejects a null
		// idTipo with NullPointerException.
		return Cayenne.objectForPK(CayennePoConnection.getDataContext(), InpsTipocontribuzione.class,
				Map.of(IDINPSQUALIFICA1_PK_COLUMN, q1.getIdinpsqualifica1(), IDINPSTIPOCONTRIBUZIONE_PK_COLUMN, idTipo));
	}

	/**
	 * A null pos_sub gives null. If a previous position has a type, that type is returned. If
	 * there is no previous position, or it has no type, the "00" row is returned.
	 */
	public static InpsTipocontribuzione getFromPrecedente(Posizionesubordinato pos_sub) {
		InpsTipocontribuzione tipo = null;
		boolean bCreaDefault = false;
		if(pos_sub != null){
			try {
				Posizionesubordinato pos_precedente = pos_sub.getPrevious();
				if(pos_precedente != null){
					tipo = pos_precedente.getToInpsTipocontribuzione();
					if(tipo == null){
						bCreaDefault = true;
					}
				}else{
					bCreaDefault = true;
				}
				if(bCreaDefault){
					tipo = InpsTipocontribuzione.getDefault();
				}
			} catch (Exception e) {
				// The exception is printed and swallowed, and the method returns whatever tipo
				// held when it was thrown, usually null.
				e.printStackTrace();
			}
		}
		return tipo;
	}

	/**
	 * True for G0 and G1, and for H0 and H1 through isIntermittenteATempoDeterminato. A null code
	 * gives false.
	 */
	public boolean isIntermittente() {
		boolean result = false;
		String id_tipo_contrib = getIdinpstipocontribuzione();
		if (id_tipo_contrib != null){
			if (id_tipo_contrib.equals(InpsTipocontribuzione.INTERMITTENTE_1))
				result = true;
			else if (id_tipo_contrib.equals(InpsTipocontribuzione.INTERMITTENTE_2))
				result = true;
			else if (this.isIntermittenteATempoDeterminato())
				result = true;
		}
		return result;
	}


	public boolean isIntermittenteATempoDeterminato() {
		boolean result = false;
		String id_tipo_contrib = getIdinpstipocontribuzione();
		if(id_tipo_contrib != null){
			if (id_tipo_contrib.equals(InpsTipocontribuzione.INTERMITTENTE_3))
				result = true;
			else if (id_tipo_contrib.equals(InpsTipocontribuzione.INTERMITTENTE_4))
				result = true;
		}
		return result;
	}

	public boolean isSpett() {
		boolean result = false;
		String id_tipo_contrib = getIdinpstipocontribuzione();
		if (id_tipo_contrib != null && id_tipo_contrib.equals(InpsTipocontribuzione.LAVORATORE_SPETTACOLO))
			result = true;
		return result;
	}


	/**
	 * Keeps the text before the first dot. For example, "46.0" becomes "46" and "46" stays "46",
	 * while null input returns null.
	 */
	public static String formatIdInpsTipoContribFixed(String id) {
		String id_fixed = null;
		if(id != null){
			String[] parts = id.split("\\.");
			id_fixed = parts[0]; // scarta la parte decimale dell'id
		}
		return id_fixed;
	}

	/**
	 * True only when the code is one of the entries in lista_iscitt_mobili, for example "J3" or
	 * "MOBI".
	 */
	public boolean isIscrittoListaMobilita() {
		boolean result = false;
		String id_tipo_contrib = this.getIdinpstipocontribuzione();
		if(ListUtils.isElementInArray(lista_iscitt_mobili, id_tipo_contrib)){
			result = true;
		}
		return result;
	}

	/**
	 * Does not read this row. It returns every row whose IDINPSQUALIFICA1 is '5', with no
	 * ordering.
	 */
	public List<InpsTipocontribuzione> getListPerApprendisti() {
		String query = "SELECT * FROM INPS_TIPOCONTRIBUZIONE WHERE  IDINPSQUALIFICA1 IN ('5')";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipocontribuzione.class, query);
		List<InpsTipocontribuzione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public List<InpsTipocontribuzione> getListCodiciPerIscrittoInMobilita(){
		// The IN list is built from the constant codes in lista_iscitt_mobili, each quoted by
		// SqlUtils.list2CsvQuoted.
		String query = "SELECT * FROM INPS_TIPOCONTRIBUZIONE WHERE  IDINPSTIPOCONTRIBUZIONE IN (" + SqlUtils.list2CsvQuoted(lista_iscitt_mobili) + ")";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipocontribuzione.class, query);
		List<InpsTipocontribuzione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}


	/**
	 * Needs a non-empty code, because substring(0, 1) throws on "". The check ignores case, so
	 * both "JA" and "ja" give true.
	 */
	public boolean isApprendistatoPerTipoContrib() {
		boolean result = false;
		String id = this.getIdinpstipocontribuzione();
		String first_char = id.substring(0, 1);
		if(first_char.toUpperCase().equals("J") ||
		   first_char.toUpperCase().equals("K") ||
		   first_char.toUpperCase().equals("N") ||
		   first_char.toUpperCase().equals("W") ||
		   first_char.toUpperCase().equals("Y") ||
		   first_char.toUpperCase().equals("Z")){
			result = true;
		}
		return result;
	}

	public boolean isFormazioneLav() {
		boolean result = false;
		String id = this.getIdinpstipocontribuzione();
		// id is dereferenced without a null check, so a row with no code throws
		// NullPointerException here and in the following checks of the same shape.
		if(id.equals(InpsTipocontribuzione.ID_46)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.ID_47)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.ID_56)){
			result = true;
		}
		return result;
	}

	public boolean isSomministrazione() {
		boolean result = false;
		String id = this.getIdinpstipocontribuzione();
		if(id.equals(InpsTipocontribuzione.SOMMINISTRAZIONE_M1)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.SOMMINISTRAZIONE_M2)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.SOMMINISTRAZIONE_M3)){
			result = true;
		}
		return result;
	}


	/**
	 * Every code matched here starts with J or K, so each of these rows also satisfies
	 * isApprendistatoPerTipoContrib.
	 */
	public boolean isApprendistaSgraviContribDat() {
		boolean result = false;
		String id = this.getIdinpstipocontribuzione();
		if(id.equals(InpsTipocontribuzione.APPRENDISTA_SGRAVIO_CONTRIB_1_ANNO_JA)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.APPRENDISTA_SGRAVIO_CONTRIB_2_ANNO_JB)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.APPRENDISTA_SGRAVIO_CONTRIB_3_ANNO_JC)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.APPRENDISTA_MINATORE_SGRAVIO_CONTRIB_1_ANNO_KA)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.APPRENDISTA_MINATORE_SGRAVIO_CONTRIB_2_ANNO_KB)){
			result = true;
		}else if(id.equals(InpsTipocontribuzione.APPRENDISTA_MINATORE_SGRAVIO_CONTRIB_3_ANNO_KC)){
			result = true;
		}
		return result;
	}

	public boolean isContrattoDiInserimento() {
		String id = this.getIdinpstipocontribuzione();
		// Always queries the database, even though the row is already loaded.
		return isContrattoDiInserimento(id);
	}

	/**
	 * The answer depends on the description and not the code. It is true when the row for idtipo
	 * has a description containing "inserimento" in any letter case, because LOWER is applied in
	 * SQL. An unknown code gives false.
	 */
	public static boolean isContrattoDiInserimento(String idtipo) {
		boolean result = false;
		String query = "SELECT * FROM INPS_TIPOCONTRIBUZIONE WHERE IDINPSTIPOCONTRIBUZIONE = #bind($idtipo)";
		query += " AND LOWER(DESCRIZIONE) LIKE '%inserimento%'";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipocontribuzione.class, query);
		selectQuery.setParameters(Collections.singletonMap("idtipo", idtipo));
		List<InpsTipocontribuzione> list = CayennePoConnection.performQuery(selectQuery);
		if(ListUtils.isNotEmpty(list)){
			InpsTipocontribuzione tipo = list.get(0);
			result = tipo != null;
		}
		return result;
	}
}
