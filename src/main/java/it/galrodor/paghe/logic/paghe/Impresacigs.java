/*
 * Keeps the CIGS parameters of an impresa in one IMPRESACIGS row. The row is found by the
 * impresa's id and created on demand under the impresa's Impresaintegrazsalariale record.
 * getOrCreate goes through get and then create; create commits at once, as does delete.
 * getAliquotaNetta gives the rate less the reduction.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._Impresacigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Impresacigs extends _Impresacigs {

	public static Impresacigs get(Impresa impresa) {
		// e' il parametri cigs per impresa.
		Impresacigs result = null;
		if (impresa != null) {
			String query = "SELECT * FROM IMPRESACIGS";
			query += " WHERE IDIMPRESA = " + impresa.getIdAsString();
			SQLTemplate rawSelect = new SQLTemplate(Impresacigs.class, query);
			List<Impresacigs> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * Fetches or makes the parent record first and copies its idimpresa, so both rows share the
	 * same key before the relationship is set. A null impresa returns null without touching the
	 * database.
	 */
	private static Impresacigs create(Impresa impresa) {
		Impresacigs impresaCigs = null;
		if (impresa != null) {
			Impresaintegrazsalariale impIntSal = Impresaintegrazsalariale.getOrCreate(impresa);
			impresaCigs = CayennePoConnection.getDataContext().newObject(Impresacigs.class);
			impresaCigs.setIdimpresa(impIntSal.getIdimpresa());
			impresaCigs.setToImpresaintegrazsalariale(impIntSal);
			CayennePoConnection.myCommit(0);
		}
		return impresaCigs;
	}

	public static Impresacigs getOrCreate(Impresa impresa) {
		Impresacigs impresaCigs = get(impresa);
		if (impresaCigs == null) {
			impresaCigs = create(impresa);
		}
		return impresaCigs;
	}

	public static void delete(Impresacigs impresaCigs) {
		if (impresaCigs != null) {
			CayennePoConnection.getDataContext().deleteObject(impresaCigs);
			CayennePoConnection.myCommit(0);
		}		
	}
	
	public BigDecimal getAliquotaNetta(){
		// Aliquota al netto della riduzione.
		BigDecimal aliquota = getAliquota();
		BigDecimal riduzione = getRiduzione();
		// For example, aliquota 1.20 and riduzione 0.30 give 0.90.
		BigDecimal aliquotaNetta = MathUtils.subtractWithNull(aliquota, riduzione);
		return aliquotaNetta;
	}
	
}
