/*
 * Reads the SP_QUALIFICA rows ordered by IDQUALIFICA and shows each one as its id code followed by
 * a dash and its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpQualifica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpQualifica extends _SpQualifica implements IDataObject  {

	public static List<SpQualifica> getAll(){
		String query = "SELECT * FROM SP_QUALIFICA";
		query += " ORDER BY IDQUALIFICA";
		SQLTemplate selectQuery   = new SQLTemplate(SpQualifica.class, query);
		List<SpQualifica> list = (List<SpQualifica>) CayennePoConnection.performQuery(selectQuery); 
		return list;
	}
	
	public String getId3Caratteri(){
		// The id is turned into text and passed to StringUtils.addPrefix with filler '0' and
		// length 3.
		return StringUtils.addPrefix(Conversion.toString(this.getIdqualifica()), '0', 3);
	}
	
	public String toString(){
		return getId3Caratteri() + " - " + this.getDescrizione();
	}
}
