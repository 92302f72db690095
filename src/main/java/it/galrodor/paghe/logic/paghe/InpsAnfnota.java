package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAnfnota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Note on an ANF table, valid from VALIDODAL to VALIDOAL (open when null).
 */
public class InpsAnfnota extends _InpsAnfnota {

	@Override
	public String toString() {
		return getNote();
	}

	/**
	 * The note of the ANF table valid on the given day, or null.
	 */
	public static InpsAnfnota get(InpsTipoanf tipoAnf, Calendar cal) {
		if (tipoAnf == null || cal == null) {
			return null;
		}
		// A note applies on the day when it starts on or before that day and either ends on or
		// after it or has no end. The latest start comes first.
		String query = "SELECT * FROM INPS_ANFNOTA WHERE IDINPSTIPOANF = #bind($idtipo)"
				+ " AND VALIDODAL <= #bind($data) AND (VALIDOAL IS NULL OR VALIDOAL >= #bind($data))"
				+ " ORDER BY VALIDODAL DESC";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("idtipo", tipoAnf.getIdinpstipoanf());
		params.put("data", cal.getTime());
		SQLTemplate select = new SQLTemplate(InpsAnfnota.class, query);
		select.setParameters(params);
		List<InpsAnfnota> list = CayennePoConnection.performQuery(select);
		// Only the first row is used, so if periods overlap, the note with the most recent start
		// wins.
		return ListUtils.getFirst(list);
	}

}
