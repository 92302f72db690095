/*
 * Maps INPS_TIPOCOPERTURA rows, looks one up by code with a bound parameter, and tells paid
 * coverage codes from the rest.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipocopertura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipocopertura extends _InpsTipocopertura{

	public static final String TOTALMENTE_RETRIBUITA_X = "X";
	public static final String NON_RETRIBUITA_1 = "1";
	public static final String PARZIALMENTE_RETRIBUITA_2 = "2";
	public static final String NESSUNA_O_ANNULLAMENTO_0 = "0";
	public static final String PERIODO_NON_LAVORATIVO_D = "D";



	@Override
	public String toString() {
		// Shows only the description, without the code.
		return getDescrizione();
	}
	/**
	 * The first matching row from a parameter-bound query on the code.
	 */
	public static InpsTipocopertura get(String idtipocopertura){
		String query = "SELECT * FROM INPS_TIPOCOPERTURA WHERE IDINPSTIPOCOPERTURA = #bind($idtipocopertura)";
		SQLTemplate rawSelect = new SQLTemplate(InpsTipocopertura.class, query);
		rawSelect.setParameters(Collections.singletonMap("idtipocopertura", idtipocopertura));
		List<InpsTipocopertura> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}


	/**
	 * True only for "X" and "2". The codes "1", "0", "D" and any other give false, and a null code
	 * throws NullPointerException.
	 */
	public boolean isRetribuita() {
		String id = this.getIdinpstipocopertura();
		if(id.equals(InpsTipocopertura.TOTALMENTE_RETRIBUITA_X) ){
			return true;
		}else if(id.equals(InpsTipocopertura.PARZIALMENTE_RETRIBUITA_2) ){
			return true;
		}else{
			return false;
		}
	}
}
