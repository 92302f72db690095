/*
 * Foreign-worker status entity with a getAll that lists every row in id order. Unlike getAll in
 * CoPermessosoggiorno, it does not filter by validity, so expired statuses are returned too.
 * Instead, toString marks an expired status by adding its end date to the description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CoStatusstraniero;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoStatusstraniero extends _CoStatusstraniero implements IDataObject {

	private static final long serialVersionUID = 1L;
	
	public static final int IN_ATTESA_DI_PERMESSO = 4;
	public static final int CARTA_PERMANENTE = 5;
	
	public static final String DATA_ATTESA_PERMESSO = "01/01/1900";
	public static final String DATA_CARTA_PERMANENTE = "31/12/2099";
		
	public CoStatusstraniero(){
		super();
	}	

	/**
	 * Restituisce la descrizione, indicando la data di scadenza se lo status è scaduto.
	 */
	@Override
	public String toString(){
		
		String str = this.getDescrizione();
		Date al = this.getValidoal();
		// The suffix appears only when DateUtils.isExpired accepts the validoal date; otherwise
		// the plain description is returned.
		if (DateUtils.isExpired(al)) {
			str = str + " (scaduto il " + DateUtils.date2String(al) + ")";
		}
		return str;
	}
	
	public static List<CoStatusstraniero> getAll() {
		String query = "SELECT * FROM CO_STATUSSTRANIERO ORDER BY IDSTATUSSTRANIERO";
		SQLTemplate selectQuery = new SQLTemplate(CoStatusstraniero.class, query);
		List<CoStatusstraniero> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
