/*
 * Credit entries tied to a Ciginderoga through the pair IdCigAutorizzata and IdDenunciaAziendale,
 * looked up as one row per pair. get and getList read them with raw SQL, while create copies the
 * ids and the relationship from the Ciginderoga and commits. getOrCreate combines get and create,
 * and getTotale sums the amounts for a denuncia. Deleting an entry first calls
 * Congcigdaltro.deleteAll on it, then removes the row and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigdacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigdacredito extends _Congcigdacredito implements IDataObject {

	/**
	 * Null input returns null; if several rows share the pair, the first returned is used.
	 */
	public static Congcigdacredito get(Ciginderoga cig_deroga) {
		Congcigdacredito cigd_cred = null;
		if (cig_deroga != null){
			final String query = "SELECT * FROM Congcigdacredito WHERE IdCigAutorizzata = " + cig_deroga.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_deroga.getIddenunciaaziendale();
			final SQLTemplate rawSelect = new SQLTemplate(Congcigdacredito.class, query);
			final List<Congcigdacredito> list = CayennePoConnection.performQuery(rawSelect); 
			if (list != null && list.size() > 0){
				cigd_cred = list.get(0); 
			}
		}
		return cigd_cred;
	}
	
	/**
	 * da is used without a null check to build the query, so it must not be null.
	 */
	public static List<Congcigdacredito> getList(Denunciaaziendale da){			
		final String query = "SELECT * FROM Congcigdacredito WHERE IdDenunciaAziendale = " + da.getIddenunciaaziendale();
		final SQLTemplate rawSelect = new SQLTemplate(Congcigdacredito.class, query);
		final List<Congcigdacredito> list = CayennePoConnection.performQuery(rawSelect); 
		return list;
	}
	
	public static Congcigdacredito create(Ciginderoga cigDeroga) {
		Congcigdacredito cigStraordCred = null;
		if (cigDeroga != null){
			// Both id columns and the relationship are set from the same Ciginderoga, then saved
			// with a single commit.
			cigStraordCred = CayennePoConnection.getDataContext().newObject(Congcigdacredito.class);
			cigStraordCred.setIdcigautorizzata(cigDeroga.getIdcigautorizzata());
			cigStraordCred.setIddenunciaaziendale(cigDeroga.getIddenunciaaziendale());
	 		cigStraordCred.setToCigInDeroga(cigDeroga);
	 		CayennePoConnection.myCommit(0);
		}
 		return cigStraordCred;
	}	

	/**
	 * The result is null only when cigDeroga is null, since create also returns null in that case.
	 */
	public static Congcigdacredito getOrCreate(Ciginderoga cigDeroga) {  
		Congcigdacredito congcigdacredito = get(cigDeroga);
		if (congcigdacredito ==  null){
			congcigdacredito = create(cigDeroga);
		}
		return congcigdacredito; 
	}

	@Override
	public String toString() {
		String result = "Congcigdacredito";
		return result;
	}
	
	/**
	 * Returns the commit result, or false for null input. The linked Congcigdaltro rows are
	 * removed first, before this row is marked deleted.
	 */
	public static boolean delete(Congcigdacredito cigdACredito) {
 		boolean b = false;
 		if (cigdACredito != null && canDelete(cigdACredito)){
 			Congcigdaltro.deleteAll(cigdACredito);
 			CayennePoConnection.getDataContext().deleteObject(cigdACredito);
 			b = CayennePoConnection.myCommit(0);
 		}
 		return b;
	}	

	private static boolean canDelete(Congcigdacredito cigd_cred){	
		return true;  
	}
	
	/**
	 * When no entry exists, get returns null and delete ignores it.
	 */
	public static void delete(Ciginderoga ciginderoga){
		delete(get(ciginderoga));
	}

	/**
	 * Starts from null and adds each amount with MathUtils.sumWithNull, so an empty list returns
	 * null, not zero.
	 */
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totCredito = null;
		
		List<Congcigdacredito> list = getList(da);
		if (ListUtils.isNotEmpty(list)){
			for (Congcigdacredito cong : list){
				totCredito = MathUtils.sumWithNull(totCredito, cong.getImporto());
			}
		}
		return totCredito;	
	}
}
