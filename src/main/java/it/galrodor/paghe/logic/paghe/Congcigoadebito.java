/*
 * Persists and queries Congcigoadebito rows. Each row is identified by the IdCigAutorizzata and
 * IdDenunciaAziendale pair copied from a Cigord, plus a causale from Congcigocausadd. Lookups run
 * raw SQL through SQLTemplate and CayennePoConnection.performQuery, while create and delete act on
 * the shared data context and commit at once with myCommit. getOrCreate chains get and create so
 * that a row already present for a Cigord and causale is reused. deleteAll walks getList and
 * deletes row by row, and getTotale adds up importo over a whole Denunciaaziendale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigoadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigoadebito extends _Congcigoadebito {

	/*
	 * Questo metodo fornisce una lista di Congcigoadebito
	 * associati a un cig_ord registrati in DB.
	 */
	public static List<Congcigoadebito> getList(Cigord cig_ord) {
		List<Congcigoadebito> list = null;
		if (cig_ord != null) {
			// The two ids are concatenated into the SQL text, so the query matches every debit row
			// of that Cigord whatever its causale.
			final String query = "SELECT * FROM Congcigoadebito" + " WHERE IdCigAutorizzata = " + cig_ord.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_ord.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigoadebito.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		// Returns null, not an empty list, when cig_ord is null.
		return list;
	}
	
	public static Congcigoadebito get(Cigord cig_ord, Congcigocausadd causale) {
		Congcigoadebito cigd_deb = null;
		if (cig_ord != null && causale != null) {
			// Only the causale id goes through Cayenne's #bind directive, filled by setParameters
			// below; the Cigord ids are written straight into the text.
			final String query = "SELECT * FROM Congcigoadebito" + " WHERE IdCigAutorizzata = " + cig_ord.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_ord.getIddenunciaaziendale() + " AND IdCausale = #bind($idCausale)";
			SQLTemplate rawSelect = new SQLTemplate(Congcigoadebito.class, query);
			rawSelect.setParameters(Collections.singletonMap("idCausale", causale.getIdcausale()));
			List<Congcigoadebito> list;
			list = CayennePoConnection.performQuery(rawSelect);
			// If several rows share the same Cigord and causale, the first one returned wins; an
			// empty or null result leaves the method returning null.
			if (list != null && list.size() > 0) {
				cigd_deb = list.get(0);
			}
		}
		return cigd_deb;
	}

	public static Congcigoadebito getOrCreate(Cigord cigord, Congcigocausadd causale) {
		// Returns the existing row when found, otherwise a newly committed one; with a null
		// argument both steps return null.
		Congcigoadebito cigOrdDeb = get(cigord, causale);	
		if (cigOrdDeb == null) {
			cigOrdDeb = create(cigord, causale);
		}
		return cigOrdDeb;
	}
	public static Congcigoadebito create(Cigord cigord, Congcigocausadd causale) {
		Congcigoadebito cigOrdDeb = null;
		if (cigord != null && causale != null) {
			// newObject only registers the object in the shared context, so the myCommit call
			// below is what writes it to the database.
			cigOrdDeb = CayennePoConnection.getDataContext().newObject(Congcigoadebito.class);
			// Gli idCigAutorizzata le idDenunciaAziendale devono essere valorizzati manualmente
			cigOrdDeb.setIdcigautorizzata(cigord.getIdcigautorizzata());
			cigOrdDeb.setIddenunciaaziendale(cigord.getIddenunciaaziendale());
			cigOrdDeb.setToCongCigoCausAdd(causale);
			cigOrdDeb.setToCigOrd(cigord);
			CayennePoConnection.myCommit(0);
		}
		return cigOrdDeb;
	}
	public String toString() {
		final String result = "Congcigoadebito";
		return result;
	}

	public static boolean delete(Congcigoadebito congcigoadebito) {
		boolean b = false;
		// canDelete accepts every object, so only the null check decides whether the deletion
		// happens.
		if (congcigoadebito != null && canDelete(congcigoadebito)) {
			CayennePoConnection.getDataContext().deleteObject(congcigoadebito);
			// The result is whatever myCommit reports; a null argument yields false without
			// touching the context.
			b = CayennePoConnection.myCommit(0);
		}
		return b;		
	}

	private static boolean canDelete(Congcigoadebito ignore) {
		return true;
	}

	
	/*
	 * Elimina tutti i debiti associati alla cig ordinaria specificata
	 */
	public static void deleteAll(Cigord cigord) {
		// Each row is deleted and committed separately, and the boolean from delete is ignored, so
		// the loop moves on to the next row whatever it returns.
		List<Congcigoadebito> list = getList(cigord);
		if (list != null) {
			for (Congcigoadebito congcigoadebito : list) {
				delete(congcigoadebito);				
			}
		}
	}

	// --------------------
	// CALCOLATED
	// --------------------
	public static List<Congcigoadebito> getList(Denunciaaziendale da) {
		List<Congcigoadebito> list = null;
		if (da!=null) {			
			final String query = "SELECT * FROM Congcigoadebito WHERE IdDenunciaAziendale = " + da.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigoadebito.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totDebito = null;
		List<Congcigoadebito> list = getList(da);
		// With a null Denunciaaziendale or no rows the loop is skipped and the total stays null
		// rather than zero.
		if (ListUtils.isNotEmpty(list)){
			for (Congcigoadebito cong : list) {
				totDebito = MathUtils.sumWithNull(totDebito, cong.getImporto()); 
			}
		}
		return totDebito;		
	}

}
