package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsIntegrazionesalariale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsIntegrazionesalariale extends _InpsIntegrazionesalariale {

	/**
	 * Picks the band whose limits enclose retrib; a null lower or upper limit means that side is
	 * open.
	 */
	public static InpsIntegrazionesalariale get(int anno,	BigDecimal retrib, Integer idTipo) {
		String query = "SELECT INPS_INTEGRAZIONESALARIALE.* FROM INPS_INTEGRAZIONESALARIALE, INPS_TIPOINTEGRAZIONESALARIALE";
		query += " WHERE INPS_INTEGRAZIONESALARIALE.IDTIPO = INPS_TIPOINTEGRAZIONESALARIALE.IDTIPO";
		query += " AND ANNO = " + anno;
		query += " AND ( (RETRIBDA IS NULL AND '"+retrib+"' <= RETRIBA)";
		// The upper limit is inclusive and the lower limit exclusive, so a retrib equal to a limit
		// falls in exactly one band; for example, with limits 1000 and 2000, 1000 matches the band ending at 1000.
		query += " OR ('"+retrib+"'  > RETRIBDA AND '"+retrib+"' <= RETRIBA)";
		query += " OR ('"+retrib+"'  > RETRIBDA AND RETRIBA IS NULL) )";
		// With a null idTipo every type is a candidate and the first row returned wins.
		if (idTipo!=null) {
			query += " AND INPS_INTEGRAZIONESALARIALE.IDTIPO = "+ idTipo;
		}
		SQLTemplate rawSelect = new SQLTemplate(InpsIntegrazionesalariale.class,	query);
		List<InpsIntegrazionesalariale> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}
	
}
