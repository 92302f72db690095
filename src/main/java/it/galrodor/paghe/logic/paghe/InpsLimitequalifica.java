/*
 * Reads INPS limit qualifications, either all of them or only those that some limit row of a given
 * category refers to. Both queries skip ids of zero or less and sort by id, and getDefault takes
 * the first entry of the unfiltered list.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsLimitequalifica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsLimitequalifica extends _InpsLimitequalifica implements IDataObject {

	@Override
	public String toString() {
		String result = this.getIdlimitequalifica() + " - " + this.getDescrizione();
		return result;
	}

	public static List<InpsLimitequalifica> getAll() {
		String query = "SELECT * FROM INPS_LIMITEQUALIFICA WHERE IDLIMITEQUALIFICA > 0 ORDER BY IDLIMITEQUALIFICA";
		SQLTemplate rawSelect = new SQLTemplate(InpsLimitequalifica.class, query);
		List<InpsLimitequalifica> list = CayennePoConnection.performQuery(rawSelect);
		return list;

	}

	public static List<InpsLimitequalifica> getAll(InpsLimitecategoria cat) {
		List<InpsLimitequalifica> list = getCodiciQualifiche(cat);
		return list;
	}

	/**
	 * The join with INPS_LIMITEIMPONIBILE repeats a qualification once per matching limit row, for
	 * example once per validity date, and DISTINCT folds these into one entry; cat must not be
	 * null.
	 */
	private static List<InpsLimitequalifica> getCodiciQualifiche(InpsLimitecategoria cat) {
		String query = "SELECT DISTINCT INPS_LIMITEQUALIFICA.* FROM INPS_LIMITEQUALIFICA, INPS_LIMITEIMPONIBILE";
		query += " WHERE INPS_LIMITEQUALIFICA.IDLIMITEQUALIFICA > 0";
		query += " AND INPS_LIMITEQUALIFICA.IDLIMITEQUALIFICA = INPS_LIMITEIMPONIBILE.IDLIMITEQUALIFICA";
		query += " AND INPS_LIMITEIMPONIBILE.IDLIMITECATEGORIA = ";
		query += cat.getIdlimitecategoria();
		query += " ORDER BY INPS_LIMITEQUALIFICA.IDLIMITEQUALIFICA";
		SQLTemplate rawSelect = new SQLTemplate(InpsLimitequalifica.class, query);
		List<InpsLimitequalifica> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	/**
	 * Returns null when the query gives null or no rows, otherwise the qualification with the
	 * lowest positive id.
	 */
	public static InpsLimitequalifica getFirst() {
		InpsLimitequalifica qual = null;
		List<InpsLimitequalifica> list = InpsLimitequalifica.getAll();
		if ((list != null) && (list.size() > 0)) {
			qual = list.get(0);
		}
		return qual;
	}
	
	public static InpsLimitequalifica getDefault() {
		return getFirst();
	}
	
	/**
	 * A null argument gives 'n.d.'; otherwise only the description is shown, without the id prefix
	 * of the instance toString.
	 */
	public static String toString(InpsLimitequalifica qualifica) {
		String str = "n.d.";
		if (qualifica != null) {
			str = qualifica.getDescrizione();
		}
		return str;
	}
}
