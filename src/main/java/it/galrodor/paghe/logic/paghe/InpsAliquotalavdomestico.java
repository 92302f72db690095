package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotalavdomestico;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

/**
 * INPS rates of domestic work for a year, contribution type (2 = over 24 hours a week), fixed
 * term flag and pay band starting at RETRIBDOMDA.
 */
public class InpsAliquotalavdomestico extends _InpsAliquotalavdomestico implements IDataObject {

	private static final int TIPO_OLTRE_24_ORE = 2;

	@Override
	public String toString() {
		return getDescrizione();
	}

	public static InpsAliquotalavdomestico get(BigDecimal retribDomDa, int idTipoContribDom, int anno, boolean tempoDeterminato) {
		// The cast wraps values outside the short range; for example, 65538 becomes 2.
		return get(retribDomDa, Short.valueOf((short) idTipoContribDom), anno, tempoDeterminato);
	}

	/**
	 * The band that starts at retribDomDa, or null (also when either key is null).
	 */
	public static InpsAliquotalavdomestico get(BigDecimal retribDomDa, Short idTipoContribDom, int anno, boolean tempoDeterminato) {
		if (retribDomDa == null || idTipoContribDom == null) {
			return null;
		}
		String query = "SELECT * FROM INPS_ALIQUOTALAVDOMESTICO WHERE ANNO = #bind($anno) AND IDTIPOCONTRIBDOM = #bind($tipo)"
				+ " AND TEMPODETERMINATO = #bind($td) AND RETRIBDOMDA = #bind($da)";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("anno", anno);
		params.put("tipo", idTipoContribDom);
		// The flag is bound as 1 or 0, not as a boolean.
		params.put("td", tempoDeterminato ? 1 : 0);
		// RETRIBDOMDA must match exactly, so retribDomDa has to be the start of a band, not just
		// any wage inside it.
		params.put("da", retribDomDa);
		SQLTemplate select = new SQLTemplate(InpsAliquotalavdomestico.class, query);
		select.setParameters(params);
		List<InpsAliquotalavdomestico> list = CayennePoConnection.performQuery(select);
		// When several rows match, the first one is used.
		return ListUtils.getFirst(list);
	}

	/**
	 * The pay bands of a year, for over 24 hours a week (type 2) or for the other types.
	 */
	public static List<InpsAliquotalavdomestico> getList(int anno, boolean tempoDeterminato, boolean sup24h) {
		String query = "SELECT * FROM INPS_ALIQUOTALAVDOMESTICO WHERE ANNO = #bind($anno) AND TEMPODETERMINATO = #bind($td)"
				+ " AND IDTIPOCONTRIBDOM " + (sup24h ? "=" : "<>") + " " + TIPO_OLTRE_24_ORE + " ORDER BY IDTIPOCONTRIBDOM, RETRIBDOMDA";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("anno", anno);
		params.put("td", tempoDeterminato ? 1 : 0);
		SQLTemplate select = new SQLTemplate(InpsAliquotalavdomestico.class, query);
		select.setParameters(params);
		return CayennePoConnection.performQuery(select);
	}

}
