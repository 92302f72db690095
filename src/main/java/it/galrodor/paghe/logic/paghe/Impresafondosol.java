/*
 * Manages the single IMPRESAFONDOSOL row of an impresa, queried by impresa id and built on demand
 * as a child of the impresa's Impresaintegrazsalariale record. It commits on creation and on
 * delete. getAliquotaNetta returns the stored rate minus the stored reduction.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._Impresafondosol;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Impresafondosol extends _Impresafondosol {

	public static Impresafondosol get(Impresa impresa) {
		Impresafondosol result = null;
		if (impresa != null) {
			String query = "SELECT * FROM IMPRESAFONDOSOL";
			query += " WHERE IDIMPRESA = " + impresa.getIdAsString();
			SQLTemplate rawSelect = new SQLTemplate(Impresafondosol.class, query);
			List<Impresafondosol> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * getOrCreate on the parent runs before newObject, so the idimpresa copied into the new row is
	 * the parent's key. A null impresa writes nothing and returns null.
	 */
	private static Impresafondosol create(Impresa impresa) {
		Impresafondosol impresaFondoSol = null;
		if (impresa != null) {
			Impresaintegrazsalariale impIntSal = Impresaintegrazsalariale.getOrCreate(impresa);
			impresaFondoSol = CayennePoConnection.getDataContext().newObject(Impresafondosol.class);
			impresaFondoSol.setIdimpresa(impIntSal.getIdimpresa());
			impresaFondoSol.setToImpresaintegrazsalariale(impIntSal);
			CayennePoConnection.myCommit(0);
		}
		return impresaFondoSol;
	}

	public static Impresafondosol getOrCreate(Impresa impresa) {
		Impresafondosol impresaFondoSol = Impresafondosol.get(impresa);
		if (impresaFondoSol == null) {
			impresaFondoSol = create(impresa);
		}
		return impresaFondoSol;
	}

	/**
	 * A null argument is ignored; otherwise the delete is committed immediately.
	 */
	public static void delete(Impresafondosol impresaFondoSol) {
		if (impresaFondoSol != null) {
			CayennePoConnection.getDataContext().deleteObject(impresaFondoSol);
			CayennePoConnection.myCommit(0);
		}		
	}
	
	public BigDecimal getAliquotaNetta(){
		// Aliquota al netto della riduzione.
		BigDecimal aliquota = getAliquota();
		BigDecimal riduzione = getRiduzione();
		// For example, aliquota 2.00 and riduzione 0.50 give 1.50.
		BigDecimal aliquotaNetta = MathUtils.subtractWithNull(aliquota, riduzione);
		return aliquotaNetta;
	}
}
