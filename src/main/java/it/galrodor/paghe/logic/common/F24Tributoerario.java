/*
 * Reads F24_TRIBUTOERARIO codes and names many of them as string constants for other code to
 * compare against. get finds one code regardless of case, getAll lists all of them ordered by
 * TRIBUTO, and getCodiciTributoManceTursimo groups five of the constants.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.common.logic.icommon.IF24Tributoerario;
import it.galrodor.paghe.logic.common.auto._F24Tributoerario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Tributoerario extends _F24Tributoerario implements IF24Tributoerario {

		/**
		 * Codes are kept as strings so they can be passed straight to get.
		 */
		public static final String COD_1001 = "1001";

		public static final String COD_1002 = "1002";

		public static final String COD_1012 = "1012";

		public static final String COD_1075 = "1075";

		public static final String COD_1076 = "1076";

		public static final String COD_1053 = "1053";

		public static final String COD_1712 = "1712";

		public static final String COD_1713 = "1713";

		public static final String COD_6781 = "6781";
		
		public static final String COD_1655 = "1655";

		public static final String EX_COD_1004 = "1004";

		public static final String COD_1627 = "1627";

		public static final String COD_1632 = "1632";

		public static final String COD_1669 = "1669";

		public static final String COD_1671 = "1671";

		public static final String COD_1631 = "1631";

		public static final String COD_1630 = "1630";

		public static final String COD_1845 = "1845";

		public static final String COD_1846 = "1846";

		public static final String COD_4730 = "4730";

		public static final String COD_4731 = "4731";

	/**
	 * Interessi da rateizzazione irpef
	 */
		public static final BigDecimal INTERESSI_RATEIZZAZIONE_IRPEF = new BigDecimal("0.0033");

		public static final String COD_1699 = "1699";

		public static final String COD_1701 = "1701";

		public static final String COD_1703 = "1703";

		public static final String COD_1704 = "1704";

		public static final String COD_1067 = "1067";

		public static final String COD_1605 = "1605";

		public static final String COD_1917 = "1917";

		public static final String COD_1918 = "1918";

		public static final String COD_1306 = "1306";

		/**
		 * Prints the code, " - ", then the descrizione passed through StringUtils.lowerUcFirst.
		 */
		@Override
		public String toString() {
			return getTributo()+" - "+StringUtils.lowerUcFirst(getDescrizione());
		}

		/**
		 * Upper-cases both sides of the comparison, so a code in any case matches the stored
		 * value; a null code skips the query and returns null, and only the first result is kept
		 * through ListUtils.getFirst.
		 */
		public static F24Tributoerario get(String cod_tributo) {
			F24Tributoerario tributo = null;
			if (cod_tributo != null) {
				String query = "SELECT * FROM F24_TRIBUTOERARIO WHERE UPPER(TRIBUTO) = #bind($tributo)";
				SQLTemplate rawSelect = new SQLTemplate(F24Tributoerario.class, query);
				rawSelect.setParameters(Collections.singletonMap("tributo", cod_tributo.toUpperCase()));
				List<F24Tributoerario> list = CayennePoConnection.performQuery(rawSelect);
				tributo = ListUtils.getFirst(list);
			}
			return tributo;
		}

		/**
		 * Sorted by TRIBUTO in the query, so callers get the codes in the database's string order.
		 */
		public static List<F24Tributoerario> getAll() {
			String query = "SELECT * FROM F24_TRIBUTOERARIO ORDER BY TRIBUTO";
			SQLTemplate rawSelect = new SQLTemplate(F24Tributoerario.class, query);
			List<F24Tributoerario> list = CayennePoConnection.performQuery(rawSelect);
			return list;
		}

		/**
		 * Builds a new fixed-size list on each call: contains("1917") is true and set works, but
		 * add or remove throws UnsupportedOperationException.
		 */
		public static List<String> getCodiciTributoManceTursimo() {
			return Arrays.asList(COD_1067, COD_1605, COD_1917, COD_1918, COD_1306);
		}

}
