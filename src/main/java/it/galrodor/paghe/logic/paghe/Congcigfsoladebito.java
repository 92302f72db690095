/*
 * Reads, creates, removes and totals CONGCIGFSOLADEBITO rows, each identified by the declaration
 * id and authorization id of a Solidarieta record plus a cause. Lookups build raw SQL for
 * CayennePoConnection.performQuery, and each insert or removal is committed immediately with
 * myCommit(0) on the shared data context. getOrCreate falls back from get to create,
 * delete(Solidarieta) walks getList and removes rows one by one, and getTotale sums the amounts of
 * one declaration.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigfsoladebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigfsoladebito extends _Congcigfsoladebito {

	public static Congcigfsoladebito get(Solidarieta solidarieta, Congcigfsolcausaleadebito causale) {
		Congcigfsoladebito solDeb = null;
		if (solidarieta != null && causale != null) {
			// For declaration 7, authorization 12 and cause B2 the filter reads
			// IDDENUNCIAAZIENDALE = 7 AND IDCIGAUTORIZZATA = 12 AND IDCAUSALE = 'B2', with only
			// the cause quoted as text.
			String query = "SELECT * FROM CONGCIGFSOLADEBITO WHERE IDDENUNCIAAZIENDALE = " + solidarieta.getIddenunciaaziendale() + " AND IDCIGAUTORIZZATA = " + solidarieta.getIdcigautorizzata() + " AND IDCAUSALE = '" + causale.getIdcausale() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Congcigfsoladebito.class, query);
			List<Congcigfsoladebito> list = CayennePoConnection.performQuery(selectQuery);
			// Only one row is returned even if several match.
			solDeb = ListUtils.getFirst(list);
		}
		return solDeb;		
	}

	public static List<Congcigfsoladebito> getList(Denunciaaziendale da) {
		List<Congcigfsoladebito> list = null;
		if (da != null) {
			String query = "SELECT * FROM CONGCIGFSOLADEBITO WHERE IDDENUNCIAAZIENDALE = " + da.getIddenunciaaziendale();
			SQLTemplate selectQuery = new SQLTemplate(Congcigfsoladebito.class, query);
			list = CayennePoConnection.performQuery(selectQuery);			
		}
		return list;
	}

	
	public static List<Congcigfsoladebito> getList(Solidarieta cigSol) {
		List<Congcigfsoladebito> list = null;
		if (cigSol != null) {
			String query = "SELECT * FROM CONGCIGFSOLADEBITO WHERE IDDENUNCIAAZIENDALE = " + cigSol.getIddenunciaaziendale() + " AND IDCIGAUTORIZZATA = " + cigSol.getIdcigautorizzata();
			SQLTemplate selectQuery = new SQLTemplate(Congcigfsoladebito.class, query);
			list = CayennePoConnection.performQuery(selectQuery);		
		}
		return list;
	}




	
	public static Congcigfsoladebito create(Solidarieta solidarieta, Congcigfsolcausaleadebito causale) {
		Congcigfsoladebito solDeb = null;
		// With a null Solidarieta or cause nothing is added and null comes back. The two ids are
		// set as columns as well as through the relationship, so later SQL lookups by id find the
		// row.
		if (solidarieta != null && causale != null) {
			solDeb = CayennePoConnection.getDataContext().newObject(Congcigfsoladebito.class);	
			solDeb.setIdcigautorizzata(solidarieta.getIdcigautorizzata());
			solDeb.setIddenunciaaziendale(solidarieta.getIddenunciaaziendale());
			solDeb.setToSolidarieta(solidarieta);
			solDeb.setToCongCigFSolCausADeb(causale);
			CayennePoConnection.myCommit(0);
		}
		return solDeb;
	}


	/**
	 * Ritorna l'esistente oppure appena creato
	 */
	public static Congcigfsoladebito getOrCreate(Solidarieta solidarieta, Congcigfsolcausaleadebito causale) {
		Congcigfsoladebito solDeb = get(solidarieta, causale);
		if (solDeb == null) {
			solDeb = create(solidarieta, causale);
		}
		return solDeb;		
	}


	/**
	 * @param solDeb
	 * @return true se l'eliminazione e' andata bene
	 */
	public static boolean delete(Congcigfsoladebito solDeb) {
		boolean b = false;
		// A null argument gives false; otherwise the commit result is returned.
		if (solDeb != null && canDelete(solDeb)) {
			CayennePoConnection.getDataContext().deleteObject(solDeb);
			b = CayennePoConnection.myCommit(0);			
		}
		return b;
	}


	private static boolean canDelete(Congcigfsoladebito solDeb) {
		return true;
	}


	public static BigDecimal getTotale(Denunciaaziendale da) {
		// With no rows for the declaration the method returns null, not zero.
		BigDecimal totDebito = null;
		List<Congcigfsoladebito> list = Congcigfsoladebito.getList(da);
		if (ListUtils.isNotEmpty(list)) {
			for (Congcigfsoladebito cong : list) {
				totDebito = MathUtils.sumWithNull(new BigDecimal[] { totDebito, cong.getImporto() });
			}
		}
		return totDebito;
	}
	

	public static void delete(Solidarieta sol) {
		if (sol != null) {		
			// Only rows matching both ids of this Solidarieta are removed, each with its own
			// commit, and failures are not reported to the caller.
			List<Congcigfsoladebito> list = getList(sol);
			if (ListUtils.isNotEmpty(list)) {
				for (Congcigfsoladebito deb: list) {
					Congcigfsoladebito.delete(deb);
				}
			}			
		}
	}

}
