/*
 * Lists INAIL contract types from INAIL_CONTRATTO with a raw SQL query and labels each one by its
 * id and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailContratto extends _InailContratto implements IDataObject {

	public static final int PA = 3; // Pubblica Amministrazione

	@Override
	public String toString() {
		// Shows the id, then " - ", then the description, so lists can show both.
		return this.getIdcontratto() + " - " +  this.getDescrizione();
	}

	/**
	 * Reads every row in one query; ordering by IDCONTRATTO keeps the order the same from one call
	 * to the next.
	 */
	public static List<InailContratto> getAll() {
		List<InailContratto> list = null;
		String query = "SELECT * FROM INAIL_CONTRATTO ORDER BY IDCONTRATTO";
		SQLTemplate rawSelect = new SQLTemplate(InailContratto.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
}
