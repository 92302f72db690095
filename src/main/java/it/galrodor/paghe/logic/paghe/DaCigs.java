/*
 * Data object for the DA_CIGS row tied to a Denunciaaziendale through IDDENUNCIAAZIENDALE. get
 * finds that row, and getOrCreate falls back to create when it is missing. create first makes sure
 * the parent DaIntegrazsalariale row exists, links the new row to it and commits. delete removes a
 * row and commits, and getAliquotaNetta derives a net value from two fields.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaCigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class DaCigs extends _DaCigs {

	public static DaCigs get(Denunciaaziendale den) {
		DaCigs result = null;
		if(den != null){
			String query = "SELECT * FROM DA_CIGS WHERE IDDENUNCIAAZIENDALE = " + den.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(DaCigs.class, query);
			List<DaCigs> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * The new row takes its key from the DaIntegrazsalariale returned by getOrCreate, not from den
	 * directly. Both the key and the relationship are set before the commit.
	 */
	private static DaCigs create(Denunciaaziendale den){
		DaCigs denCigs = null;
		if(den != null){
			DaIntegrazsalariale denIntSal = DaIntegrazsalariale.getOrCreate(den);
			denCigs = CayennePoConnection.getDataContext().newObject(DaCigs.class);
			denCigs.setIddenunciaaziendale(denIntSal.getIddenunciaaziendale());
			denCigs.setToDaIntegrazsalariale(denIntSal);
			CayennePoConnection.myCommit(0);
		}
		return denCigs;
	}
	
	/**
	 * A null den gives null, since both get and create skip a null argument.
	 */
	public static DaCigs getOrCreate(Denunciaaziendale den) {
		DaCigs denCigs = get(den);
		if(denCigs == null){
			denCigs = create(den);
		}
		return denCigs;
	}

	
	public static void delete(DaCigs denCigs) {
		if(denCigs != null){
			CayennePoConnection.getDataContext().deleteObject(denCigs);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * The net value is aliquota minus riduzione, so 1.20 minus 0.30 gives 0.90; null operands are
	 * handled by MathUtils.subtractWithNull.
	 */
	public BigDecimal getAliquotaNetta() {
		BigDecimal aliquota = getAliquota();
		BigDecimal riduzione = getRiduzione();
		BigDecimal aliquotaNetta = MathUtils.subtractWithNull(aliquota, riduzione);
		return aliquotaNetta;
	}

}
