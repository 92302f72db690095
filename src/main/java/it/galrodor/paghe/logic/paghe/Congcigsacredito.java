/*
 * Handles Congcigsacredito, the credit row kept for a Cigstraord and found by the IdCigAutorizzata
 * and IdDenunciaAziendale pair copied from it. Unlike the debit classes there is no causale, so
 * getOrCreate reuses whatever credit already matches those two ids before creating one. Deleting a
 * credit first removes its Congcigsaltro rows through Congcigsaltro.deleteAll, then removes the
 * credit itself. getTotale sums importo over all credits of a Denunciaaziendale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigsacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigsacredito extends _Congcigsacredito {
	
	public static List<Congcigsacredito> getList(Denunciaaziendale da) {
		List<Congcigsacredito> list = null;
		if (da!=null){
			final String query = "SELECT * FROM Congcigsacredito WHERE IdDenunciaAziendale = " + da.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigsacredito.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	// Questo metodo fornisce il Congcigsacredito associato ad un straord registrato in DB.
	public static Congcigsacredito get(Cigstraord cig_straord) {
		Congcigsacredito congcigoacredito = null;
		if (cig_straord != null) {
			final String query = "SELECT * FROM Congcigsacredito WHERE IdCigAutorizzata = " + cig_straord.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_straord.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigsacredito.class, query);
			List<Congcigsacredito> list;
			list = CayennePoConnection.performQuery(rawSelect);
			// If the query finds several rows, getFirst picks the first of them.
			congcigoacredito = ListUtils.getFirst(list);
		}
		return congcigoacredito;
	}

	public static Congcigsacredito create(Cigstraord cigStraord) {
		Congcigsacredito cigStraordCred = null;
		if (cigStraord != null) {
			// The new object is only registered in the shared context; the myCommit call below is
			// what writes it.
			cigStraordCred = CayennePoConnection.getDataContext().newObject(Congcigsacredito.class);			
			// Gli idCigAutorizzata le idDenunciaAziendale devono essere valorizzati manualmente
			cigStraordCred.setIdcigautorizzata(cigStraord.getIdcigautorizzata());
			cigStraordCred.setIddenunciaaziendale(cigStraord.getIddenunciaaziendale());
			cigStraordCred.setToCigStraord(cigStraord);
			CayennePoConnection.myCommit(0);
		}
		return cigStraordCred;
	}

	public static Congcigsacredito getOrCreate(Cigstraord cigStraord) {
		Congcigsacredito congcigoacredito = get(cigStraord);
		if (congcigoacredito == null) {
			congcigoacredito = create(cigStraord);
		}
		return congcigoacredito;
	}

	
	public String toString() {
		final String result = "Congcigsacredito";
		return result;
	}

	public static boolean delete(Congcigsacredito congcigsacredito) {
		boolean b = false;
		if (congcigsacredito != null && canDelete(congcigsacredito)) {
			// Congcigsaltro rows reference the credit through setToCongCigsACredito, so they are
			// removed first, each committing on its own before this credit's delete.
			Congcigsaltro.deleteAll(congcigsacredito);
			CayennePoConnection.getDataContext().deleteObject(congcigsacredito);
			b = CayennePoConnection.myCommit(0);
		}
		return b;		
	}
	
	public static void delete(Cigstraord cigs) {
		// When the Cigstraord has no credit, get returns null and delete then returns false
		// without doing anything.
		delete(get(cigs));
	}

	private static boolean canDelete(Congcigsacredito ignore) {
		return true;
	}

	// --------------------
	// CALCOLATED
	// --------------------
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totCredito= null;
		List<Congcigsacredito> list= getList(da);
		// With no rows or a null da the result is null, not zero.
		if (ListUtils.isNotEmpty(list)){
			for (Congcigsacredito cong : list) {
				totCredito = MathUtils.sumWithNull(totCredito, cong.getImporto()); 
			}
		}
		return totCredito;		
	}
}
