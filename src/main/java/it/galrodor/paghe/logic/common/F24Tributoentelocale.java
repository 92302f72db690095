/*
 * Reads F24_TRIBUTOENTELOCALE codes, naming a few of them as string constants, with a
 * case-insensitive single lookup and an unordered full list; toString prints the code and its
 * descrizione.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.common.logic.icommon.IF24Tributoentelocale;
import it.galrodor.paghe.logic.common.auto._F24Tributoentelocale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Tributoentelocale extends _F24Tributoentelocale implements IF24Tributoentelocale {

	public static final String COD_3847 = "3847";

	public static final String COD_3848 = "3848";

	public static final String COD_3795 = "3795";

	public static final String COD_3845 = "3845";

	public static final String COD_3846 = "3846";
	
	public static final String COD_3797 = "3797";

	@Override
	public String toString() {
		// Prints the code, " - ", then the descrizione passed through StringUtils.lowerUcFirst.
		return getTributo()+" - " + StringUtils.lowerUcFirst(getDescrizione());
	}

	
	/**
	 * Upper-cases the code and compares it with UPPER(TRIBUTO), so case does not matter; a null
	 * code returns null without querying, otherwise ListUtils.getFirst picks the result.
	 */
	public static F24Tributoentelocale get(String cod_tributo) {
		F24Tributoentelocale tributo = null;
		if (cod_tributo != null) {
			String query = "SELECT * FROM F24_TRIBUTOENTELOCALE WHERE UPPER(TRIBUTO) = #bind($tributo)"; 
			SQLTemplate rawSelect = new SQLTemplate(F24Tributoentelocale.class, query);
			rawSelect.setParameters(Collections.singletonMap("tributo", cod_tributo.toUpperCase()));
			List<F24Tributoentelocale> list = CayennePoConnection.performQuery(rawSelect);
			tributo = ListUtils.getFirst(list);
		}
		return tributo;
	}
	
	
  /**
   * Unlike the F24Tributoerario list, no ORDER BY is applied, so row order is whatever the
   * database returns.
   */
  public static List<F24Tributoentelocale> getAll() {
	    String query = "SELECT * FROM F24_TRIBUTOENTELOCALE"; 
	    SQLTemplate rawSelect = new SQLTemplate(F24Tributoentelocale.class, query);
	    List<F24Tributoentelocale> list = CayennePoConnection.performQuery(rawSelect);	   
	    return list;
	}
	
}
