/*
 * Lookup table for DmagTipodichiaraz, whose ids are strings. It offers every row ordered by id,
 * one row found by id, and a default row whose id is the constant P. The single-row read binds its
 * id as a parameter instead of concatenating it into the SQL.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipodichiaraz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTipodichiaraz extends _DmagTipodichiaraz implements IDataObject {

	@Override
	public String toString() {
		String result = this.getDescrizione() + " (cod. " + this.getIdtipodichiaraz()  +  ")";
		return result;
	}
	
	
	
    /**
     * Package-visible id values; only P is used here, as the id that getDefault looks up.
     */
    static final String P = "P";
    static final String S = "S";
	static final String V = "V";


	
	public static List<DmagTipodichiaraz> getAll() {
		String query = "SELECT * FROM DMAG_TIPODICHIARAZ ORDER BY IDTIPODICHIARAZ";
		SQLTemplate selectQuery = new SQLTemplate(DmagTipodichiaraz.class, query);
		List<DmagTipodichiaraz> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}	
	
	public static DmagTipodichiaraz get(String idtipocontr) {
		DmagTipodichiaraz tipo_dic = null;
		// #bind($id) is filled from the parameter map set on the next line, keyed "id", so the
		// string value goes in as a bound parameter.
		String query = "SELECT * FROM DMAG_TIPODICHIARAZ WHERE IDTIPODICHIARAZ = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(DmagTipodichiaraz.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", idtipocontr));
		List<DmagTipodichiaraz> list = CayennePoConnection.performQuery(selectQuery);
		tipo_dic = ListUtils.getFirst(list);
		return tipo_dic;
	}

	/**
	 * Returns whatever get finds for id P, so the result depends on that row existing in
	 * DMAG_TIPODICHIARAZ.
	 */
	public static DmagTipodichiaraz getDefault() {
		DmagTipodichiaraz tipo_dic = get(P);
		return tipo_dic;
	}

}
