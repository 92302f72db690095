/*
 * Keeps the solidarity-fund section of a declaration as a child of the wage-integration record
 * (DaIntegrazsalariale), not of the declaration itself. create is private, so new rows come only
 * through getOrCreate, which looks first and creates second. Creation makes sure the parent
 * integration record exists before inserting this row. getAliquotaNetta derives the net rate from
 * the stored rate and reduction.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaFondosol;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaFondosol extends _DaFondosol {

	public static DaFondosol get(Denunciaaziendale den) {
		DaFondosol result = null;
		if (den != null) {
			String query = "SELECT * FROM DA_FONDOSOL WHERE IDDENUNCIAAZIENDALE = " + den.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(DaFondosol.class, query);
			List<DaFondosol> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			// The first matching row, if there is one, is taken as the record for the declaration.
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	private static DaFondosol create(Denunciaaziendale den) {
		DaFondosol denFondoSol = null;
		if (den != null) {
			// The parent is fetched or, if missing, created and committed here, so the child is
			// never inserted without it.
			DaIntegrazsalariale denIntSal = DaIntegrazsalariale.getOrCreate(den);
			denFondoSol = CayennePoConnection.getDataContext().newObject(DaFondosol.class);
			// The key is copied from the parent, so both rows share the same declaration id.
			denFondoSol.setIddenunciaaziendale(denIntSal.getIddenunciaaziendale());
			denFondoSol.setToDaIntegrazsalariale(denIntSal);
			CayennePoConnection.myCommit(0);
		}
		return denFondoSol;
	}

	/**
	 * With a null den, get returns null and create also returns null, so the result is null.
	 */
	public static DaFondosol getOrCreate(Denunciaaziendale den) {
		DaFondosol denFondoSol = get(den);
		if (denFondoSol == null) {
			denFondoSol = create(den);
		}
		return denFondoSol;
	}

	public static void delete(DaFondosol denFondoSol) {
		if (denFondoSol != null) {
			CayennePoConnection.getDataContext().deleteObject(denFondoSol);
			CayennePoConnection.myCommit(0);
		}
	}

	public BigDecimal getAliquotaNetta() {
		BigDecimal aliquota = this.getAliquota();
		BigDecimal riduzione = this.getRiduzione();
		// Net rate = rate minus reduction. For example 0.45 − 0.10 = 0.35. Null operands are
		// handled by subtractWithNull.
		BigDecimal aliquotaNetta = MathUtils.subtractWithNull(aliquota, riduzione);
		return aliquotaNetta;
	}
}
