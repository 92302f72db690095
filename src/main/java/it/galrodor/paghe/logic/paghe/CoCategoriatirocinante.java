/*
 * Loads the category entities for the CO_CATEGORIATIROCINANTE table, shown as "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoCategoriatirocinante;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoCategoriatirocinante extends _CoCategoriatirocinante implements IDataObject {
	
	@Override
	public String toString() {
		return this.getIdcategoriatirocinante() + " - " + this.getDescrizione();
	}

	/**
	 * Returns every row ordered by id, with no filter, as Cayenne returns it from the raw query.
	 */
	@SuppressWarnings("unchecked")
	public static List<CoCategoriatirocinante> getAll() {
		String query = "SELECT * FROM CO_CATEGORIATIROCINANTE ORDER BY IDCATEGORIATIROCINANTE";
		SQLTemplate selectQuery = new SQLTemplate(CoCategoriatirocinante.class, query);
		List<CoCategoriatirocinante> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
}
