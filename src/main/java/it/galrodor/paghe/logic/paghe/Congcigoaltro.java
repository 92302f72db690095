/*
 * Manages Congcigoaltro rows. Each row is tied to a Cigord by its IDCIGAUTORIZZATA and
 * IDDENUNCIAAZIENDALE values, to a Congcigoaltcaus causale and to a Congcigoacredito credit. Reads
 * go through raw SQL with SQLTemplate, and create and delete act on the shared data context and
 * commit immediately. getOrCreate looks a row up by Cigord and causale, and uses the credit only
 * when it has to create one. deleteAll removes every row that shares the credit's two ids, and
 * getTotale sums importo over a whole Denunciaaziendale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigoaltro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigoaltro extends _Congcigoaltro  {

	public static void deleteAll(Congcigoacredito congcigoacredito) {
		// Rows are found by the credit's ids rather than through its relationship, and each one is
		// committed as it is deleted.
		List<Congcigoaltro> list = getList(congcigoacredito);
		if (list != null) {
			for (Congcigoaltro congcigoaltro : list) {
				delete(congcigoaltro);				
			}
		}
	}
	
	public static List<Congcigoaltro> getList(Denunciaaziendale da) {
		List<Congcigoaltro> list = null;
		if (da !=null){
			final String query = "SELECT * FROM CONGCIGOALTRO WHERE IDDENUNCIAAZIENDALE = " + da.getIddenunciaaziendale() ;
			SQLTemplate selectQuery = new SQLTemplate(Congcigoaltro.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public static List<Congcigoaltro> getList(Congcigoacredito congcigoacredito) {
		// Unlike the Denunciaaziendale overload there is no null check here, so congcigoacredito
		// must not be null.
		final String query = "SELECT * FROM CONGCIGOALTRO WHERE IDDENUNCIAAZIENDALE = " + congcigoacredito.getIddenunciaaziendale() + " AND IDCIGAUTORIZZATA = " + congcigoacredito.getIdcigautorizzata();
		SQLTemplate selectQuery = new SQLTemplate(Congcigoaltro.class, query);
		List<Congcigoaltro> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static Congcigoaltro get(Cigord cigord, Congcigoaltcaus causale) {
		Congcigoaltro cigAltro = null;
		if (cigord != null && causale != null) {
			// The causale id is bound as a parameter through #bind, while the two Cigord ids are
			// concatenated into the text.
			final String query = "SELECT * FROM CONGCIGOALTRO" + " WHERE IDCIGAUTORIZZATA = " + cigord.getIdcigautorizzata() + " AND IDDENUNCIAAZIENDALE = " + cigord.getIddenunciaaziendale() + " AND IDCAUSALE = #bind($idCausale)";
			SQLTemplate rawSelect = new SQLTemplate(Congcigoaltro.class, query);
			rawSelect.setParameters(Collections.singletonMap("idCausale", causale.getIdcausale()));
			List list = CayennePoConnection.performQuery(rawSelect);
			// Only the first match is returned when more than one row has the same ids and
			// causale.
			if (list != null && list.size() > 0) {
				cigAltro = (Congcigoaltro) list.get(0);
			}
		}
		return cigAltro;
	}

	public static Congcigoaltro getOrCreate(Cigord cigord, Congcigoacredito congCredito, Congcigoaltcaus causale) {
		// The lookup ignores congCredito, so an existing row with the same ids and causale is
		// returned as it is, whichever credit it points to.
		Congcigoaltro cigAltro = get(cigord, causale);	
		if (cigAltro == null) {
			cigAltro = create(cigord, congCredito, causale);
		}
		return cigAltro;
	}
	public static Congcigoaltro create(Cigord cigord, Congcigoacredito congCredito, Congcigoaltcaus causale) {
		Congcigoaltro cigAltro = null;
		// All three arguments are required; if any is null nothing is created and null comes back.
		if (cigord != null && congCredito!=null && causale != null) {
			cigAltro = CayennePoConnection.getDataContext().newObject(Congcigoaltro.class);
			// Gli idCigAutorizzata le idDenunciaAziendale devono essere valorizzati manualmente
			cigAltro.setIdcigautorizzata(cigord.getIdcigautorizzata());
			cigAltro.setIddenunciaaziendale(cigord.getIddenunciaaziendale());
			cigAltro.setToCongCigoAltCaus(causale);
			cigAltro.setToCongCigoACredito(congCredito);
			CayennePoConnection.myCommit(0);
		}
		return cigAltro;
	}
	
	public static boolean delete(Congcigoaltro congcigoaltro) {
		boolean b = false;
		// Deletion proceeds for any non-null object because canDelete accepts everything.
		if (congcigoaltro != null && canDelete(congcigoaltro)) {
			CayennePoConnection.getDataContext().deleteObject(congcigoaltro);
			b = CayennePoConnection.myCommit(0);
		}
		return b;		
	}

	private static boolean canDelete(Congcigoaltro ignore) {
		return true;
	}

	// --------------------
	// CALCOLATED
	// --------------------
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totCredito= null;
		List<Congcigoaltro> list= getList(da);
		// An empty result or a null da leaves the total null.
		if (ListUtils.isNotEmpty(list)){
			for (Congcigoaltro cong : list) {
				totCredito = MathUtils.sumWithNull(totCredito, cong.getImporto()); 
			}
		}
		return totCredito;		
	}

}
