/*
 * Represents INPS_TIPOANF rows: getAll loads them ordered by id, and getConiugiAsInt turns the
 * nullable Short CONIUGI value into a primitive int.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipoanf;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipoanf extends _InpsTipoanf implements IDataObject {

	public static List<InpsTipoanf> getAll() {
		String query = "SELECT * FROM INPS_TIPOANF ORDER BY IDINPSTIPOANF";
		SQLTemplate rawSelect = new SQLTemplate(InpsTipoanf.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoanf> list = (List<InpsTipoanf>) CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public String toString() {
		return this.getIdinpstipoanf() + " - " + this.getDescrizione();
	}

	/**
	 * A null CONIUGI gives 0, so callers cannot tell a missing value from an explicit zero.
	 */
	public int getConiugiAsInt(){
		int coniugi = 0;
		Short s = super.getConiugi();
		if(s != null){
			coniugi = Conversion.toInt(s);
		}
		return coniugi;
	}



}
