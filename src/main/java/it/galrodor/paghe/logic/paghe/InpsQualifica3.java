/*
 * Wraps INPS_QUALIFICA3 rows as persistent objects. The static methods load rows through
 * CayennePoConnection with SQL templates, either one row by id or the list of rows still in force.
 * The instance tests classify a loaded row by comparing its id code with the letter constants.
 * isTempoDeterminatoOStagionale combines the fixed-term and seasonal tests, so the constants
 * decide which codes each test accepts.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsQualifica3;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsQualifica3 extends _InpsQualifica3 implements IDataObject {

	public static final String TEMPODETERMINATO = "D";
	public static final String TEMPODETERMINATO_A = "A";
	public static final String STAGIONALE = "S";
	public static final String STAGIONALE_T = "T";
	public static final String STAGIONALE_G = "G";
	public static final String STAGIONALE_S = "S";
	public static final String TEMPO_INDETERMINATO = "I";

	/**
	 * @return TUTTI LA CONCATENAZIONE DEL CODICE E DELLA DESCRIZIONE DELLA QUALIFICA 3
	 * */
	public String toString() {
		return this.getIdinpsqualifica3() + " - " + this.getDescrizione();
	}



	/**
	 * @return LA QUALIFICA 3 CON L'ID INDICATO, OPPURE null SE NON TROVATA
	 * */
	public static InpsQualifica3 get(String idqualifica1){
		// Stays null when the query returns a null or empty list, so callers must check the
		// result; with several matches only the first row is kept.
		InpsQualifica3 q3 = null;
		// The id goes in through #bind, so Cayenne passes it as a parameter instead of splicing it
		// into the SQL text.
		String query = "SELECT * FROM INPS_QUALIFICA3 WHERE IDINPSQUALIFICA3 = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(InpsQualifica3.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", idqualifica1));
		@SuppressWarnings("unchecked")
		List<InpsQualifica3> list = (List<InpsQualifica3>) CayennePoConnection.performQuery(selectQuery);
		if(list != null){
			if(list.size() > 0){
				q3 = list.get(0);
			}
		}
		return q3;
	}

	public static List<InpsQualifica3> getAll() {
		// Keeps rows with no DATASCADENZA or with DATASCADENZA on or after the literal 'TODAY',
		// which the database resolves to the current date.
		String query = "SELECT * FROM INPS_QUALIFICA3 WHERE (DATASCADENZA >= 'TODAY') OR (DATASCADENZA IS NULL) ORDER BY IDINPSQUALIFICA3";
		SQLTemplate selectQuery = new SQLTemplate(InpsQualifica3.class, query);
		@SuppressWarnings("unchecked")
		List<InpsQualifica3> list = (List<InpsQualifica3>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	
	/**
	 * True when the code is "D" or "A" (fixed term) or a seasonal code; for example "T" gives
	 * false from isTempoDeterminato, then true from isStagionale.
	 */
	public boolean isTempoDeterminatoOStagionale() {
		boolean b = false;
		if(isTempoDeterminato()){
			b = true;
		} else if(isStagionale()){
			b = true;
		}
		return b;
	}



	/**
	 * A null id yields false instead of an exception; the match is exact and case-sensitive, so
	 * "s" is not seasonal.
	 */
	public boolean isStagionale() {
		boolean b = false;
		String idq3 = this.getIdinpsqualifica3();
		if(idq3 != null){
			if(idq3.equals(STAGIONALE)){
				b = true;
			} else if(idq3.equals(STAGIONALE_T)){
				b = true;
			} else if(idq3.equals(STAGIONALE_G)){
				b = true;
			} else if(idq3.equals(STAGIONALE_S)){
				b = true;
			}
		}
		return b;
	}

	

	public boolean isTempoIndeterminato() {
		boolean b = false;
		String idq3 = this.getIdinpsqualifica3();
		if(idq3 != null){
			if(idq3.equals(TEMPO_INDETERMINATO)){
				b = true;
			}
		}
		return b;
	}



	public boolean isTempoDeterminato() {
		boolean b = false;
		String idq3 = this.getIdinpsqualifica3();
		if(idq3 != null){
			if(idq3.equals(TEMPODETERMINATO)){
				b = true;
			}else if(idq3.equals(TEMPODETERMINATO_A)){
				b = true;
			}
		}
		return b;
	}


}
