/*
 * Wraps INPS first-level qualification codes, each a one-character string id, with lookups and
 * classification tests. get binds the id as a query parameter and returns the first match or null.
 * getAll returns only rows not yet expired. The is... tests compare the id with the code
 * constants, and getTipoCalcoloDefault chooses a Tipocalcolo id from the same comparisons; every
 * instance test calls equals on the id, so an instance with a null id throws.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsQualifica1;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsQualifica1 extends _InpsQualifica1 implements IDataObject {
	
	/**
	 * Code values stored in IDINPSQUALIFICA1; the tests below compare the id against them with
	 * equals.
	 */
	public static final String APPRENDISTI                    = "5";
	public static final String APPRENDISTA_PROF_COME_OPERAIO  = "W";
	public static final String APPRENDISTA_PROF_COME_IMPIEGATO = "R";
	public static final String APPRENDISTA_NON_PROF_COME_OPERAIO = "C";
	public static final String APPRENDISTA_NON_PROF_COME_IMPIEGATO = "D";
	public static final String OPERAIO = "1";
	public static final String IMPIEGATO = "2";
	public static final String DIRIGENTE_3 = "3";
	public static final String DIRIGENTE_9 = "9";
	public static final String QUALIFICA_A = "A";
	public static final String QUALIFICA_B = "B";
	public static final String QUALIFICA_Z = "Z";
	
	
	/**
	 * DIRIGENTE holds the same code as DIRIGENTE_3, so either constant matches the same rows.
	 */
	public static final String DIRIGENTE = "3";
	public static final String EQUIPARATO_O_INTERMEDIO = "7";
	public static final String VIAGGIATORE_O_PIAZZISTA = "8";
	public static final String PILOTA = "E";
	public static final String PILOTA_IN_ADDESTRAMENTO = "F";
	public static final String ASSISTENTE_VOLO = "N";
	public static final String GIORNALISTA = "P";
	public static final String LAVORATORE_QUADRO = "Q";
	public static final String LAVORATORE_DOMICILIO = "6";
	public static final String LAVORATORE_AUTONOMO_SPETTACOLO = "S";  
	public static final String LAVORATORE_SPORTIVO = "U";
		
	@Override
	public String toString() {
		return getIdinpsqualifica1() + " - " + getDescrizione();
	}
	
	public static InpsQualifica1 get(String idqualifica1) {
		InpsQualifica1 q1 = null;
		String query = "SELECT * FROM INPS_QUALIFICA1 WHERE IDINPSQUALIFICA1 = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(InpsQualifica1.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", idqualifica1));
		List list = CayennePoConnection.performQuery(selectQuery);   // select
		if ((list != null) && (list.size() > 0)) {
			q1 = (InpsQualifica1) list.get(0);
		}
		return q1;
	}
	
	public static List<InpsQualifica1> getAll() {
		// This keeps the rows whose expiry is today or later or that have none.
		String query = "SELECT * FROM INPS_QUALIFICA1 WHERE (DATASCADENZA >= 'TODAY') OR (DATASCADENZA IS NULL) ORDER BY IDINPSQUALIFICA1"; // in Firebird 'TODAY' e' una costante
		SQLTemplate selectQuery = new SQLTemplate(InpsQualifica1.class, query);
		List<InpsQualifica1> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	/**
	 * False only for codes A, B and Z; every other code, unknown ones included, gives true.
	 */
	public boolean isQ2eQ3Oblligatori() {
		boolean b = true;
		String idQualifica1 = this.getIdinpsqualifica1();
		if (idQualifica1.equals(InpsQualifica1.QUALIFICA_A) || idQualifica1.equals(InpsQualifica1.QUALIFICA_B) || idQualifica1.equals(InpsQualifica1.QUALIFICA_Z)) {
			b = false;
		}
		return b;
	}

	
	/**
	 * The id starts at 1 and changes only on the first matching branch: the apprentice-operaio
	 * codes W and C give 4, and the other listed codes give 2. For example OPERAIO '1' matches
	 * nothing and loads Tipocalcolo 1, while 'R' reaches the apprentice-impiegato branch and loads
	 * 2. The result is whatever Tipocalcolo.get returns for that id.
	 */
	public Tipocalcolo getTipoCalcoloDefault() {
		Tipocalcolo t = null;
		int idtipo = 1;
		String id = this.getIdinpsqualifica1();
		if (id.equals(InpsQualifica1.IMPIEGATO)) {
			idtipo = 2;
		} else if (id.equals(DIRIGENTE_3)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.EQUIPARATO_O_INTERMEDIO)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.VIAGGIATORE_O_PIAZZISTA)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.DIRIGENTE)) {
			idtipo = 2;
		} else if (id.equals(DIRIGENTE_9)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.PILOTA)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.PILOTA_IN_ADDESTRAMENTO)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.ASSISTENTE_VOLO)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.GIORNALISTA)) {
			idtipo = 2;
		} else if (id.equals(InpsQualifica1.LAVORATORE_QUADRO)) {
			idtipo = 2;
		} else if (this.isApprendistaImpiegatoMantenutoInServizio()) {
			idtipo = 2;
		} else if (this.isApprendistaOperaioMantenutoInServizio()) {
			idtipo = 4;
		} else if (id.equals(InpsQualifica1.LAVORATORE_AUTONOMO_SPETTACOLO)) {
			idtipo = 2;
		} 
		t = Tipocalcolo.get(idtipo);
		return t;
	}
		
	public boolean isEquiparatoImpiegato() {
		boolean b = false;
		String idq1 = this.getIdinpsqualifica1(); 
		if (idq1.equals(InpsQualifica1.EQUIPARATO_O_INTERMEDIO)) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Only code 5 counts; the W, R, C and D codes are tested by the two ...MantenutoInServizio
	 * methods instead.
	 */
	public boolean isApprendista() {
		boolean b = false;
		String idq1 = getIdinpsqualifica1();
		if (idq1.equals(APPRENDISTI)) {
			b = true;
		}
		return b;
	}
		
	public boolean isApprendistaImpiegatoMantenutoInServizio() {
		boolean b = false;
		String idq1 = getIdinpsqualifica1();
		if (idq1.equals(APPRENDISTA_PROF_COME_IMPIEGATO)) {	
			b = true;
		} else if (idq1.equals(APPRENDISTA_NON_PROF_COME_IMPIEGATO)) {
			b = true;
		}
		return b;
	}
	
	public boolean isApprendistaOperaioMantenutoInServizio() {
		boolean b = false;
		String idq1 = getIdinpsqualifica1();
		if (idq1.equals(APPRENDISTA_PROF_COME_OPERAIO)) {
			b = true;
		} else if (idq1.equals(APPRENDISTA_NON_PROF_COME_OPERAIO)) {
			b = true;
		}
		return b;
	}
	
	public boolean isAutonomoSpetOrSport() {
		boolean b = false;
		String idq1 = getIdinpsqualifica1();
		if (idq1.equals(LAVORATORE_AUTONOMO_SPETTACOLO)) {	
			b = true;
		} else if (idq1.equals(LAVORATORE_SPORTIVO)) {
			b = true;
		}
		return b;
	}
	
	public boolean isLavDomesticoInterinale() {
		boolean b = getIdinpsqualifica1().equals(QUALIFICA_B);
		return b;
	}
		
	/**
	 * Both codes 3 and 9 count as dirigente.
	 */
	public boolean isDirigente() {
		boolean b1 = getIdinpsqualifica1().equals(DIRIGENTE_3);
		boolean b2 = getIdinpsqualifica1().equals(DIRIGENTE_9);
		boolean b3= b1 || b2;
		return b3;
	}
	
	public boolean isOtdOppureOti() {
		boolean b = getIdinpsqualifica1().equals(QUALIFICA_Z);
		return b;
	}
	
	public boolean isOperaio() {
		boolean b = getIdinpsqualifica1().equals(OPERAIO);
		return b;
	}
	
	public boolean isImpiegato() {
		boolean b = getIdinpsqualifica1().equals(IMPIEGATO);
		return b;
	}
	
	public boolean isLavoratoreDomicilio() {
		return getIdinpsqualifica1().equals(LAVORATORE_DOMICILIO);		
	}
	
	/**
	 * True only for code 5 together with a Tipocalcolo whose isEffettivo is true; a null tipo
	 * gives false.
	 */
	public boolean isApprendistaComeOperaio(Tipocalcolo tipo) {		
		boolean b1 = this.isApprendista();
		boolean b2 = false;
		if (tipo != null) {
			b2 = tipo.isEffettivo();
		}
		return b1 && b2;
	}
	
	/**
	 * True only for code 5 together with a Tipocalcolo whose isMensilizzato is true; a null tipo
	 * gives false.
	 */
	public boolean isApprendistaComeImpiegato(Tipocalcolo tipo) {		
		boolean b1 = this.isApprendista();
		boolean b2 = false;
		if (tipo != null) {
			b2 = tipo.isMensilizzato();			
		}
		return b1 && b2;
	}
}
