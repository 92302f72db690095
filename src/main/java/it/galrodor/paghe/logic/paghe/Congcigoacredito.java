/*
 * Finds, creates, deletes and totals CONGCIGOACREDITO rows; each Cigord is looked up by its
 * authorization and declaration ids and yields at most one row. Reads run raw SQL through
 * CayennePoConnection.performQuery, and writes commit right away through the shared data context
 * with myCommit(0). Deleting a row first hands it to Congcigoaltro.deleteAll, and getTotale folds
 * the amounts of a declaration.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigoacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigoacredito extends _Congcigoacredito {

	/**
	 * List of all "congcigoacredito" corresponding to cigordinario included in Denunciaaziendale da 
	 * @param da
	 */
	public static List<Congcigoacredito> getList(Denunciaaziendale da) {
		List<Congcigoacredito> list = null;
		if (da != null) {
			String query = "SELECT * FROM CONGCIGOACREDITO WHERE IDDENUNCIAAZIENDALE = " + da.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigoacredito.class, query);			
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static Congcigoacredito get(Cigord cigord) {
		Congcigoacredito cigOrdCred = null;
		if (cigord != null) {
			// Both ids come from the Cigord; for authorization 12 and declaration 7 the filter
			// reads IDCIGAUTORIZZATA = 12 AND IDDENUNCIAAZIENDALE = 7, and only the first matching
			// row is returned.
			String query = "SELECT * FROM CONGCIGOACREDITO WHERE IDCIGAUTORIZZATA = " + cigord.getIdcigautorizzata() + " AND IDDENUNCIAAZIENDALE = " + cigord.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigoacredito.class, query);
			List<Congcigoacredito> list = CayennePoConnection.performQuery(rawSelect);
			cigOrdCred = ListUtils.getFirst(list);
	    }
	    return cigOrdCred;
	}

	public static Congcigoacredito create(Cigord cigord) {
		Congcigoacredito cigOrdCred = null;
		if (cigord != null) {
			// No cause is set: the row is linked only to the Cigord, its two ids are copied, and
			// it is committed at once.
			cigOrdCred = CayennePoConnection.getDataContext().newObject(Congcigoacredito.class);
			cigOrdCred.setIdcigautorizzata(cigord.getIdcigautorizzata());
			cigOrdCred.setIddenunciaaziendale(cigord.getIddenunciaaziendale());
			cigOrdCred.setToCigOrd(cigord);
			CayennePoConnection.myCommit(0);
		}
		return cigOrdCred;
	}

	public static Congcigoacredito getOrCreate( Cigord cigord) {
		Congcigoacredito cigOrd = Congcigoacredito.get(cigord);
		if (cigOrd == null) {
			cigOrd = Congcigoacredito.create(cigord);
		}
		return cigOrd;
	}
	
	@Override
	public String toString () {
        String result = "Congcigoacredito";
        return result;
    }

	/**
	 * 
	 * @param congcigoacredito
	 * @return true se l'eliminazione e' andata bene
	 */
	public static boolean delete( Congcigoacredito congcigoacredito) {
		boolean b = false;
		if (congcigoacredito != null && canDelete(congcigoacredito)) {
			// Congcigoaltro.deleteAll receives the record while it is still in the context, before
			// this row is deleted and committed.
			Congcigoaltro.deleteAll(congcigoacredito);
			CayennePoConnection.getDataContext().deleteObject(congcigoacredito);
			b = CayennePoConnection.myCommit(0);
		}
		return b;
	}

	private static boolean canDelete(Congcigoacredito congcigoacredito) {
		return true;
	}
	
	public static void delete(Cigord cigord) {
		// get returns null for a null Cigord, and delete then returns false without doing
		// anything.
		Congcigoacredito.delete(Congcigoacredito.get(cigord)); 
	}

	
	public static BigDecimal getTotale(Denunciaaziendale da) {
		// A null or empty list keeps the result null, so callers get null rather than zero.
		BigDecimal totCredito = null;
		List<Congcigoacredito> list = Congcigoacredito.getList(da);
		if (ListUtils.isNotEmpty(list)) {
			for (Congcigoacredito cong : list) {
				totCredito = MathUtils.sumWithNull(new BigDecimal[] { totCredito, cong.getImporto() });
			}
		}
		return totCredito;
	}


}
