/*
 * Looks up, creates, deletes and totals CONGCIGDALTRO rows, each tied to a company declaration id,
 * an authorization id and a cause. Reads run raw SQL built from those ids through
 * CayennePoConnection.performQuery. Writes go through the shared data context and are committed at
 * once with myCommit(0), one commit per created or deleted row. getOrCreate chains get and create,
 * deleteAll chains getList and delete, and getTotale folds the amounts of one declaration's rows.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigdaltro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigdaltro extends _Congcigdaltro {

	@Override
	public String toString() {
		String result = "Congcigdaltro";
		return result;
	}

	/**
	 * Elimina tutti gli oggeti collegati 
	 * @param congcigdacredito
	 */
	public static void deleteAll(Congcigdacredito congcigdacredito) {
		// Rows are matched by both the declaration id and the authorization id of the credit
		// record; a null credit gives a null list, so nothing is deleted.
		List<Congcigdaltro> list = Congcigdaltro.getList(congcigdacredito);
		if (list != null) {
			for (Congcigdaltro congcigdaltro: list) {
				// Each call commits on its own, and its boolean result is ignored here.
				Congcigdaltro.delete(congcigdaltro);
			}
		}
	}
		
	
	public static List<Congcigdaltro> getList(Denunciaaziendale da) {
		List<Congcigdaltro> list = null;
		if (da != null) {
			String query = "SELECT * FROM CONGCIGDALTRO WHERE IDDENUNCIAAZIENDALE = " + da.getIddenunciaaziendale();
			SQLTemplate selectQuery = new SQLTemplate(Congcigdaltro.class, query);
			list = CayennePoConnection.performQuery(selectQuery);		
		}
		return list;
	}

	
	public static List<Congcigdaltro> getList(Congcigdacredito congcigdacredito) {
		List<Congcigdaltro> list = null;
		if (congcigdacredito != null) {
			String query = "SELECT * FROM CONGCIGDALTRO WHERE IDDENUNCIAAZIENDALE = " + congcigdacredito.getIddenunciaaziendale() + " AND IDCIGAUTORIZZATA = " + congcigdacredito.getIdcigautorizzata();
			SQLTemplate selectQuery = new SQLTemplate(Congcigdaltro.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}


	public static Congcigdaltro get(Ciginderoga cigDeroga, Congcigdaltcaus causale) {
		Congcigdaltro cigAltro = null;
		if (cigDeroga != null && causale != null) {
			// The cause id is quoted as text while the two ids are not; for authorization 12,
			// declaration 7 and cause A1 the filter reads IDCIGAUTORIZZATA = 12 AND
			// IDDENUNCIAAZIENDALE = 7 AND IDCAUSALE = 'A1'.
			String query = "SELECT * FROM CONGCIGDALTRO WHERE IDCIGAUTORIZZATA = " + cigDeroga.getIdcigautorizzata() + " AND IDDENUNCIAAZIENDALE = " + cigDeroga.getIddenunciaaziendale() + " AND IDCAUSALE = '" + causale.getIdcausale() + "'";
			SQLTemplate rawSelect = new SQLTemplate(Congcigdaltro.class, query);
			List<Congcigdaltro> list = CayennePoConnection.performQuery(rawSelect);
			// When several rows match, only the first one returned is kept; no match leaves null.
			if (list != null && list.size() > 0) {
				cigAltro = list.get(0);
			}
	    }
	    return cigAltro;
	}


	public static Congcigdaltro create(Ciginderoga cigDeroga, Congcigdacredito congCredito, Congcigdaltcaus causale) {
		Congcigdaltro cigAltro = null;
		// All three arguments must be non-null, otherwise nothing is created and null is returned.
		// Both ids come from the derogation record, while the credit only supplies the
		// relationship.
		if (cigDeroga != null && congCredito != null && causale != null) {
			cigAltro = CayennePoConnection.getDataContext().newObject(Congcigdaltro.class);
			cigAltro.setIdcigautorizzata(cigDeroga.getIdcigautorizzata());
			cigAltro.setIddenunciaaziendale(cigDeroga.getIddenunciaaziendale());
			cigAltro.setToCongCigdAltcaus(causale);
			cigAltro.setToCongCigdACredito(congCredito);
			CayennePoConnection.myCommit(0);
		}
		return cigAltro;
	}


	public static Congcigdaltro getOrCreate(Ciginderoga cigDeroga, Congcigdacredito congCredito, Congcigdaltcaus causale) {
		// The lookup uses only the derogation record and the cause, so an existing row is returned
		// even if it is linked to another credit; when nothing is found and the credit is null,
		// create returns null.
		Congcigdaltro cigAltro = Congcigdaltro.get(cigDeroga, causale);
		if (cigAltro == null) {
			cigAltro = Congcigdaltro.create(cigDeroga, congCredito, causale);
		}
		return cigAltro;
	}


	public static boolean delete(Congcigdaltro congcigdaltro) {
		boolean b = false;
		if (congcigdaltro != null && canDelete(congcigdaltro)) {
			CayennePoConnection.getDataContext().deleteObject(congcigdaltro);
			// Returns what the commit reports; a null argument skips both steps and returns false.
			b = CayennePoConnection.myCommit(0);
		}		
		return b;
	}


	private static boolean canDelete(Congcigdaltro congcigdaltro) {
		return true;
	}


	public static BigDecimal getTotale(Denunciaaziendale da) {
		// Starting from null means a null or empty list returns null rather than zero.
		BigDecimal totCredito = null;
		List<Congcigdaltro> list = Congcigdaltro.getList(da);
		if (ListUtils.isNotEmpty(list)) {
			for (Congcigdaltro cong : list) {
				totCredito = MathUtils.sumWithNull(new BigDecimal[] { totCredito, cong.getImporto() });
			}
		}
		return totCredito;
	}
	
}
