/*
 * Reads INAIL rate rows from INAIL_ALIQUOTA through a raw SQL template and shows each rate with
 * its description and validity range.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailAliquota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailAliquota extends _InailAliquota {

	@Override
	public String toString() {
		String str;
		String dal = DateUtils.date2String(this.getValidodal());
		String al = DateUtils.date2String(this.getValidoal());
		// Both dates go through DateUtils.date2String, so the label reads "description (valido dal
		// <start> al <end>)".
		str = this.getDescrizione() + " (valido dal " + dal + " al " + al + ")";
		return str;
	}

	
	/**
	 * Returns every row with IDTIPO 1; the query sets no date condition, so rates of any validity
	 * period are included.
	 */
	public static List<InailAliquota> getAliquoteVigenti(int currentYear) {
		List<InailAliquota> list = null;
		// TODO: per leggere le aliquote vigenti ci vorrebbe la data odierna!
		String query = "SELECT * FROM INAIL_ALIQUOTA WHERE "
				+ " 1=1"
				+ " AND IDTIPO = 1"
				;
		SQLTemplate rawSelect = new SQLTemplate(InailAliquota.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
		
}
