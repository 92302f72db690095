/*
 * Debit entries for a Ciginderoga, keyed by IdCigAutorizzata, IdDenunciaAziendale and a causale id
 * from Congcigdcausadd, so one Ciginderoga can have one entry per causale. Lookups build raw SQL,
 * and create copies both ids and sets both relationships before committing. getOrCreate reuses an
 * existing row when there is one. deleteAll removes every row of a Ciginderoga with one commit per
 * row, and getTotale adds up the amounts for a denuncia.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigdadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigdadebito extends _Congcigdadebito {

	/**
	 * Null input returns null rather than an empty list, which deleteAll checks for.
	 */
	public static List<Congcigdadebito> getList(Ciginderoga cig_deroga) {
		List<Congcigdadebito> list = null;
		if (cig_deroga != null) {
			final String query = "SELECT * FROM Congcigdadebito WHERE IdCigAutorizzata = " + cig_deroga.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_deroga.getIddenunciaaziendale();
			final SQLTemplate rawSelect = new SQLTemplate(Congcigdadebito.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * Same null rule; includes the rows of every Ciginderoga under the denuncia, across all
	 * causali.
	 */
	public static List<Congcigdadebito> getList(Denunciaaziendale da) {
		List<Congcigdadebito> list = null;
		if (da != null) {
			final String query = "SELECT * FROM Congcigdadebito WHERE IdDenunciaAziendale = " + da.getIddenunciaaziendale();
			final SQLTemplate rawSelect = new SQLTemplate(Congcigdadebito.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}	

	/**
	 * IdCausale is quoted in the SQL while the two ids are not, so the causale id is matched as
	 * text. If either argument is null the query is skipped and null is returned.
	 */
	public static Congcigdadebito get(Ciginderoga cig_deroga, Congcigdcausadd causale) {
		Congcigdadebito cigd_deb = null;
		if (cig_deroga != null && causale != null){
			final String query = "SELECT * FROM Congcigdadebito WHERE IdCigAutorizzata = " + cig_deroga.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_deroga.getIddenunciaaziendale() + " AND IdCausale = '" + causale.getIdcausale() + "'";
			final SQLTemplate rawSelect = new SQLTemplate(Congcigdadebito.class, query);
			final List<Congcigdadebito> list = CayennePoConnection.performQuery(rawSelect); 
			if (list != null && list.size() > 0){
				cigd_deb = list.get(0); 
			}
		}
		return cigd_deb;
	}
	
	/**
	 * Returns null unless both arguments are set; the new row is committed right away, with both
	 * relationships filled in.
	 */
	public static Congcigdadebito create(Ciginderoga cigDeroga, Congcigdcausadd causale) {
		Congcigdadebito cigDeb = null;
		if (cigDeroga != null && causale != null){
			cigDeb = CayennePoConnection.getDataContext().newObject(Congcigdadebito.class);
			cigDeb.setIdcigautorizzata(cigDeroga.getIdcigautorizzata());
			cigDeb.setIddenunciaaziendale(cigDeroga.getIddenunciaaziendale());
			cigDeb.setToCongCigdCausAdd(causale);
	 		cigDeb.setToCigInDeroga(cigDeroga);
	 		CayennePoConnection.myCommit(0);
		}
 		return cigDeb;
	}	

	/**
	 * With a null argument both get and create return null, so the result is null.
	 */
	public static Congcigdadebito getOrCreate(Ciginderoga cigDeroga, Congcigdcausadd causale) {  
		Congcigdadebito cigDeb = get(cigDeroga, causale);
		if (cigDeb ==  null){
			cigDeb = create(cigDeroga, causale);
		}
		return cigDeb; 
	}

	@Override
	public String toString() {
		String result = "Congcigdadebito";
		return result;
	}
	
	/**
	 * Returns the commit result, or false for null input; unlike the credit entries, no child rows
	 * are removed first.
	 */
	public static boolean delete(Congcigdadebito cigd_cred) {
 		boolean b = false;
 		if (cigd_cred != null && canDelete(cigd_cred)){
 			CayennePoConnection.getDataContext().deleteObject(cigd_cred);
 			b = CayennePoConnection.myCommit(0);
 		}
 		return b;
	}	

	private static boolean canDelete(Congcigdadebito cigd_cred){	
		return true;  
	}
	
	/**
	 * Each row commits separately; a null list from a null argument is skipped.
	 */
	public static void deleteAll(Ciginderoga ciginderoga){
		List<Congcigdadebito> list = getList(ciginderoga);
		if (list != null){
			for (Congcigdadebito congcigdadebito : list) {
				delete(congcigdadebito);
			} 
		}
	}

	/**
	 * Starts from null and adds each amount with MathUtils.sumWithNull; a null da gives a null
	 * list, the loop is skipped, and the result is null.
	 */
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totDebito = null;
		
		List<Congcigdadebito> list = getList(da);
		if (ListUtils.isNotEmpty(list)){
			for (Congcigdadebito cong : list){
				totDebito = MathUtils.sumWithNull(totDebito, cong.getImporto());
			}
		}
		return totDebito;
		
	}
}
