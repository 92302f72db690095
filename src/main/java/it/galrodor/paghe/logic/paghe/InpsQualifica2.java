/*
 * Wraps INPS second-level qualification codes that separate full time from the part-time kinds.
 * get and getAll load rows by bound id or by expiry date. Each test compares the id with one of
 * the four code constants and gives false for a null id. getTipoPartTime and getSiglaPartTime map
 * the same tests to an enum value or a code, checking orizzontale, then misto, then verticale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.TipoParttime;
import it.galrodor.paghe.logic.paghe.auto._InpsQualifica2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsQualifica2 extends _InpsQualifica2 implements IDataObject {

	/**
	 * Code values stored in IDINPSQUALIFICA2.
	 */
	public static final String PARZIALEORIZZONTALE = "P";
	public static final String PARZIALEVERTICALE = "V";
	public static final String PARZIALEMISTO = "M";
	public static final String TEMPOPIENO = "F";
	
	@Override
	public String toString() {
		return getIdinpsqualifica2() + " - " + getDescrizione();
	}
	
	public static List<InpsQualifica2> getAll() {
		// This keeps the rows whose expiry is today or later or that have none.
		String query = "SELECT * FROM INPS_QUALIFICA2 WHERE (DATASCADENZA >= 'TODAY') OR (DATASCADENZA IS NULL) ORDER BY IDINPSQUALIFICA2"; // in Firebird 'TODAY' e' una costante
		SQLTemplate selectQuery = new SQLTemplate(InpsQualifica2.class, query);
		List<InpsQualifica2> list = CayennePoConnection.performQuery(selectQuery);  // select
		return list;
	}
	
	/**
	 * The id is bound as a parameter; returns the first row found, or null when none matches.
	 */
	public static InpsQualifica2 get(String idqualifica2) {
		InpsQualifica2 q2 = null;
		String query = "SELECT * FROM INPS_QUALIFICA2 WHERE IDINPSQUALIFICA2 = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(InpsQualifica2.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", idqualifica2));
		List list = CayennePoConnection.performQuery(selectQuery);   // select
		if ((list != null) && (list.size() > 0)) {
			q2 = (InpsQualifica2) list.get(0);
		}
		return q2;
	}

	public boolean isFullTime() {
		boolean b = false;
		String idq2 = getIdinpsqualifica2();		
		if ((idq2 != null) && (idq2.equals(TEMPOPIENO))) {
			b = true;
		}
		return b;
	}
	
	/**
	 * True for any of the three part-time codes. The full-time code and unknown codes give false,
	 * so a row with an unknown code is neither part time nor full time.
	 */
	public boolean isPartTime() {
		boolean b = false;
		String idq2 = getIdinpsqualifica2();		
		if (idq2 != null) {
			if (idq2.equals(PARZIALEORIZZONTALE)) {
				b = true;
			} else if (idq2.equals(PARZIALEVERTICALE)) {
				b = true;
			} else if (idq2.equals(PARZIALEMISTO)) {
				b = true;
			}			
		}
		return b;
	}
	
	public boolean isPartTimeOrizzontale() {
		boolean b = false;
		String idq2 = getIdinpsqualifica2();		
		if ((idq2 != null) && (idq2.equals(PARZIALEORIZZONTALE))) {
			b = true;
		}
		return b;
	}
	
	public boolean isPartTimeVerticale() {
		boolean b = false;
		String idq2 = getIdinpsqualifica2();
		if ((idq2 != null) && (idq2.equals(PARZIALEVERTICALE))) {
			b = true;
		}	
		return b;
	}
	
	public boolean isPartTimeMisto() {
		boolean b = false;
		String idq2 = getIdinpsqualifica2();		
		if ((idq2 != null) && (idq2.equals(PARZIALEMISTO))) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Returns null for full time, for unknown codes and for a null id.
	 */
	public TipoParttime getTipoPartTime() {
		TipoParttime type = null;
		if (this.isPartTimeOrizzontale()) {
			type = TipoParttime.pt_orizzontale;
		} else if (this.isPartTimeMisto()) {
			type = TipoParttime.pt_misto;			
		} else if (this.isPartTimeVerticale()) {
			type = TipoParttime.pt_verticale;
		}
		return type;
	}
	
	/**
	 * With bDefaultNull false, every row that is not part time, unknown codes included, is
	 * reported as F; with true it gives null. For example code 'V' gives 'V' either way.
	 */
	public String getSiglaPartTime(boolean bDefaultNull) {
		String cod = null;
		if (this.isPartTimeOrizzontale()) {
			cod = PARZIALEORIZZONTALE;
		} else if (this.isPartTimeMisto()) {
			cod = PARZIALEMISTO;
		} else if (this.isPartTimeVerticale()) {
			cod = PARZIALEVERTICALE;
		} else {
			if (! bDefaultNull) {
				cod = TEMPOPIENO;
			}
		}
		return cod;
	}
	
	/**
	 * True for V or M, false for P, F, unknown codes and a null id.
	 */
	public boolean isPartTimeVerticaleOppureMisto() {
		boolean pt_verticale = isPartTimeVerticale();
		boolean pt_misto = isPartTimeMisto();
		return pt_verticale || pt_misto;
	}
	
}
