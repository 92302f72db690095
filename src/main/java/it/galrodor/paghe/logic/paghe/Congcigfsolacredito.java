/*
 * Finds, creates, deletes and totals CONGCIGFSOLACREDITO rows keyed by declaration id,
 * authorization id and cause, taking both ids from a Solidarieta record. Queries are raw SQL run
 * through CayennePoConnection.performQuery, and every create or delete commits at once through the
 * shared data context with myCommit(0). getOrCreate joins get and create, delete(Solidarieta)
 * joins getList and the single-row delete, and getTotale folds the amounts of one declaration.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigfsolacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigfsolacredito extends _Congcigfsolacredito {

	public static Congcigfsolacredito get(Solidarieta solidarieta, Congcigfsolcausaleacredito causale) {
		Congcigfsolacredito solCred = null;
		if (solidarieta != null && causale != null) {
			String query = "SELECT * FROM CONGCIGFSOLACREDITO WHERE IDDENUNCIAAZIENDALE = " + solidarieta.getIddenunciaaziendale() + " AND IDCIGAUTORIZZATA = " + solidarieta.getIdcigautorizzata() + " AND IDCAUSALE = '" + causale.getIdcausale() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Congcigfsolacredito.class, query);
			List<Congcigfsolacredito> list = CayennePoConnection.performQuery(selectQuery);
			// Only one row is kept when several match, and the result is passed straight back;
			// getOrCreate creates a new row whenever it is null.
			solCred = ListUtils.getFirst(list);
		}
		return solCred;		
	}

	public static List<Congcigfsolacredito> getList(Denunciaaziendale da) {
		List<Congcigfsolacredito> list = null;
		if (da != null) {
			String query = "SELECT * FROM CONGCIGFSOLACREDITO WHERE IDDENUNCIAAZIENDALE = " + da.getIddenunciaaziendale();
			SQLTemplate selectQuery = new SQLTemplate(Congcigfsolacredito.class, query);
			list = CayennePoConnection.performQuery(selectQuery);			
		}
		return list;
	}
	
	public static List<Congcigfsolacredito> getList(Solidarieta cigSol) {
		List<Congcigfsolacredito> list = null;
		if (cigSol != null) {
			String query = "SELECT * FROM CONGCIGFSOLACREDITO WHERE IDDENUNCIAAZIENDALE = " + cigSol.getIddenunciaaziendale() + " AND IDCIGAUTORIZZATA = " + cigSol.getIdcigautorizzata();
			SQLTemplate selectQuery = new SQLTemplate(Congcigfsolacredito.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public static Congcigfsolacredito create(Solidarieta solidarieta, Congcigfsolcausaleacredito causale) {
		Congcigfsolacredito solCred = null;
		// Both arguments must be non-null, or null is returned without touching the context. The
		// ids are copied from the Solidarieta record besides linking it, so the id-based queries
		// in get and getList match the new row.
		if (solidarieta != null && causale != null) {
			solCred = CayennePoConnection.getDataContext().newObject(Congcigfsolacredito.class);	
			solCred.setIdcigautorizzata(solidarieta.getIdcigautorizzata());
			solCred.setIddenunciaaziendale(solidarieta.getIddenunciaaziendale());
			solCred.setToSolidarieta(solidarieta);
			solCred.setToCongCigFSolCausACred(causale);
			CayennePoConnection.myCommit(0);	
		}
		return solCred;
	}


	
	/**
	 * Ritorna l'esistente oppure appena creato
	 */
	public static Congcigfsolacredito getOrCreate(Solidarieta solidarieta, Congcigfsolcausaleacredito causale) {
		Congcigfsolacredito solCred = get(solidarieta, causale);
		if (solCred == null) {
			solCred = create(solidarieta, causale);
		}
		return solCred;		
	}
	
	
	/**
	 * @param solCred
	 * @return true se l'eliminazione è andata bene
	 */
	public static boolean delete(Congcigfsolacredito solCred) {
		boolean b = false;
		// Returns the commit result; a null argument returns false without deleting anything.
		if (solCred != null && canDelete(solCred)) {
				CayennePoConnection.getDataContext().deleteObject(solCred);
				b = CayennePoConnection.myCommit(0);			
		}
		return b;
	}


	private static boolean canDelete(Congcigfsolacredito solCred) {
		return true;
	}
	

	public static void delete(Solidarieta sol) {
		if (sol != null) {		
			// Rows are selected by both ids of the Solidarieta record, so rows of the same
			// declaration under other authorizations are kept. Each row is committed separately,
			// and the results are ignored.
			List<Congcigfsolacredito> list = getList(sol);
			if (ListUtils.isNotEmpty(list)) {
				for (Congcigfsolacredito deb: list) {
					Congcigfsolacredito.delete(deb);
				}
			}		
		}
	}
	

	public static BigDecimal getTotale(Denunciaaziendale da) {
		// A null or empty list leaves the total null, not zero.
		BigDecimal totCredito = null;
		List<Congcigfsolacredito> list = Congcigfsolacredito.getList(da);
		if (ListUtils.isNotEmpty(list)) {
			for (Congcigfsolacredito cong : list) {
				totCredito = MathUtils.sumWithNull(new BigDecimal[] { totCredito, cong.getImporto() });
			}
		}
		return totCredito;
	}
	
}
