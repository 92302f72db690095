/*
 * Lists INPS_AUTORIZZAZIONE rows ordered by their INPSCA code. Each row is rendered with its
 * validity period and description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._InpsAutorizzazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAutorizzazione extends _InpsAutorizzazione implements IDataObject {
	
    public static List<InpsAutorizzazione> getAll() {
    	    final String query = "SELECT * FROM INPS_AUTORIZZAZIONE ORDER BY INPSCA";
            final SQLTemplate rawSelect = new SQLTemplate(InpsAutorizzazione.class, query);
            return CayennePoConnection.performQuery(rawSelect);
    }

    @Override
    public String toString()  {
    	// Format: code (valido dal start al end) - description. The al part appears only when
    	// validoal is set, so an open-ended row reads code (valido dal start) - description.
    	String str =  getInpsca() + " (valido dal " +  DateUtils.date2String(this.getValidodal());
    	Date validoAl = getValidoal();
		if(validoAl != null) {
			str += " al " + DateUtils.date2String(validoAl);
		}
		str += ") - " + getDescrizione();
    	return str;
    }
    

}
