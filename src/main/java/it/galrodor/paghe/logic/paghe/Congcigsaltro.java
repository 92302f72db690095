/*
 * Maintains Congcigsaltro rows. Each row is linked to a Cigstraord through copied IDCIGAUTORIZZATA
 * and IDDENUNCIAAZIENDALE values, to a Congcigsaltcaus causale and to a Congcigsacredito credit.
 * Lookups use raw SQL through SQLTemplate, and create and delete work on the shared data context
 * and commit straight away. Congcigsacredito.delete calls deleteAll here before deleting the
 * credit, and getTotale sums importo over a Denunciaaziendale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigsaltro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigsaltro extends _Congcigsaltro {

	public static void deleteAll(Congcigsacredito congcigsacredito) {
		// The rows are selected by the credit's two ids, and each one is deleted with its own
		// commit.
		List<Congcigsaltro> list = getList(congcigsacredito);
		if (list != null) {
			for (Congcigsaltro congcigsaltro : list) {
				delete(congcigsaltro);				
			}
		}
	}
	
	public static List<Congcigsaltro> getList(Denunciaaziendale da) {
		List<Congcigsaltro> list = null;
		if (da !=null){
			final String query = "SELECT * FROM CONGCIGSALTRO WHERE IDDENUNCIAAZIENDALE = " + da.getIddenunciaaziendale() ;
			SQLTemplate selectQuery = new SQLTemplate(Congcigsaltro.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public static List<Congcigsaltro> getList(Congcigsacredito congcigsacredito) {
		// There is no null check here, so congcigsacredito must be non-null.
		final String query = "SELECT * FROM CONGCIGSALTRO WHERE IDDENUNCIAAZIENDALE = " + congcigsacredito.getIddenunciaaziendale() + " AND IDCIGAUTORIZZATA = " + congcigsacredito.getIdcigautorizzata();
		SQLTemplate selectQuery = new SQLTemplate(Congcigsaltro.class, query);
		List<Congcigsaltro> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static Congcigsaltro get(Cigstraord cigStraord, Congcigsaltcaus causale) {
		Congcigsaltro cigAltro = null;
		if (cigStraord != null && causale != null) {
			// The causale id is bound with #bind, while the Cigstraord ids are concatenated into
			// the SQL.
			final String query = "SELECT * FROM CONGCIGSALTRO" + " WHERE IDCIGAUTORIZZATA = " + cigStraord.getIdcigautorizzata() + " AND IDDENUNCIAAZIENDALE = " + cigStraord.getIddenunciaaziendale() + " AND IDCAUSALE = #bind($idCausale)";
			SQLTemplate rawSelect = new SQLTemplate(Congcigsaltro.class, query);
			rawSelect.setParameters(Collections.singletonMap("idCausale", causale.getIdcausale()));
			List list = CayennePoConnection.performQuery(rawSelect);
			// With more than one matching row, only the first is used.
			if (list != null && list.size() > 0) {
				cigAltro = (Congcigsaltro) list.get(0);
			}
		}
		return cigAltro;
	}

	public static Congcigsaltro create(Cigstraord cigStraord, Congcigsacredito congCredito, Congcigsaltcaus causale) {
		Congcigsaltro cigAltro = null;
		// All three arguments must be non-null; otherwise null is returned and nothing is written.
		if (cigStraord != null && congCredito!=null && causale != null) {
			cigAltro = CayennePoConnection.getDataContext().newObject(Congcigsaltro.class);
			// Gli idCigAutorizzata le idDenunciaAziendale devono essere valorizzati manualmente
			cigAltro.setIdcigautorizzata(cigStraord.getIdcigautorizzata());
			cigAltro.setIddenunciaaziendale(cigStraord.getIddenunciaaziendale());
			cigAltro.setToCongCigsAltCaus(causale);
			cigAltro.setToCongCigsACredito(congCredito);
			CayennePoConnection.myCommit(0);
		}
		return cigAltro;
	}

	public static Congcigsaltro getOrCreate(Cigstraord cigStraord, Congcigsacredito congCredito, Congcigsaltcaus causale) {
		// The lookup keys on Cigstraord and causale only; congCredito matters just when a new row
		// must be created.
		Congcigsaltro cigAltro = get(cigStraord, causale);	
		if (cigAltro == null) {
			cigAltro = create(cigStraord, congCredito, causale);
		}
		return cigAltro;
	}

	public static boolean delete(Congcigsaltro congcigsaltro) {
		boolean b = false;
		// Any non-null row passes canDelete, so the commit outcome alone decides the result.
		if (congcigsaltro != null && canDelete(congcigsaltro)) {
			CayennePoConnection.getDataContext().deleteObject(congcigsaltro);
			b = CayennePoConnection.myCommit(0);
		}
		return b;		
	}

	private static boolean canDelete(Congcigsaltro ignore) {
		return true;
	}

	// --------------------
	// CALCOLATED
	// --------------------
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totCredito= null;
		List<Congcigsaltro> list= getList(da);
		// A null da or no rows leave the total null.
		if (ListUtils.isNotEmpty(list)){
			for (Congcigsaltro cong : list) {
				totCredito = MathUtils.sumWithNull(totCredito, cong.getImporto()); 
			}
		}
		return totCredito;		
	}

}
