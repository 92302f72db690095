/*
 * Maps INPS_CSC rows, looked up by their code with a bound parameter. Each row is described as an
 * attività line, optionally followed by classe and ramo lines.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._InpsCsc;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsCsc extends _InpsCsc {

	private static final long serialVersionUID = 1L;
	
	@Override
	public String toString() {
		// Empty when the description is null, even if classe or ramo are set. Otherwise the lines
		// are joined with newlines, for example Attività: X, then Classe: Y.
		String result = "";

		if(	this.getDescrizione() != null ) {
			
			result = "Attività: " + this.getDescrizione();
	
			if(this.getToClasse()!=null) {
				result += "\nClasse: ";
				result += this.getToClasse().getDescrizione();
			}
			
			if(this.getToRamo() != null) {
				result += "\nRamo: ";
				result += this.getToRamo().getDescrizione();
			}
		}

	    return result;
    }

	/**
	 * A null code returns null without a query. When several rows share the code, only the first
	 * is kept.
	 */
	public static InpsCsc get(String strCsc) {
		InpsCsc result = null;
		if(strCsc!=null) { 
			final String query = "SELECT * FROM INPS_CSC WHERE INPSCSC = #bind($csc)";
			final SQLTemplate rawSelect = new SQLTemplate(InpsCsc.class, query);
			rawSelect.setParameters(Collections.singletonMap("csc", strCsc));
			final List<InpsCsc> list = CayennePoConnection.performQuery(rawSelect);
			if(list!=null && list.size()>0) {
				result = list.get(0);
			}	
		}
		return result;
	}
	

}
