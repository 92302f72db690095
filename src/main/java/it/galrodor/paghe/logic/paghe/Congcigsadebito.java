/*
 * Stores debit rows for a Cigstraord, keyed by its IdCigAutorizzata and IdDenunciaAziendale values
 * and by a Congcigscausadd causale. Queries are raw SQL run through SQLTemplate and
 * CayennePoConnection.performQuery, while create and delete change the shared data context and
 * commit at once. getOrCreate first looks for the Cigstraord and causale pair and creates a row
 * only when none is found. deleteAll clears the debits of a Cigstraord one committed delete at a
 * time, and getTotale sums importo across a Denunciaaziendale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigsadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigsadebito extends _Congcigsadebito {

	public static List<Congcigsadebito> getList(Denunciaaziendale da) {
		List<Congcigsadebito> list = null;
		if (da != null) {
			final String query = "SELECT * FROM Congcigsadebito WHERE IdDenunciaAziendale = " + da.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigsadebito.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/*
	 * Questo metodo fornisce una lista di Congcigsadebito
	 * associati a un cig_ord registrati in DB.
	 */
	public static List<Congcigsadebito> getList(Cigstraord cig_ord) {
		List<Congcigsadebito> list = null;
		if (cig_ord != null) {
			// Matches every debit of the Cigstraord whatever its causale; a null input returns
			// null instead of an empty list.
			final String query = "SELECT * FROM Congcigsadebito" + " WHERE IdCigAutorizzata = " + cig_ord.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_ord.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Congcigsadebito.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static Congcigsadebito get(Cigstraord cig_ord, Congcigscausadd causale) {
		Congcigsadebito cigd_deb = null;
		if (cig_ord != null && causale != null) {
			// Only the causale id is bound through #bind and setParameters; the other two ids are
			// part of the SQL text.
			final String query = "SELECT * FROM Congcigsadebito" + " WHERE IdCigAutorizzata = " + cig_ord.getIdcigautorizzata() + " AND IdDenunciaAziendale = " + cig_ord.getIddenunciaaziendale() + " AND IdCausale = #bind($idCausale)";
			SQLTemplate rawSelect = new SQLTemplate(Congcigsadebito.class, query);
			rawSelect.setParameters(Collections.singletonMap("idCausale", causale.getIdcausale()));
			List<Congcigsadebito> list;
			list = CayennePoConnection.performQuery(rawSelect);
			// With duplicate rows for the same pair, the first one is returned.
			if (list != null && list.size() > 0) {
				cigd_deb = list.get(0);
			}
		}
		return cigd_deb;
	}

	public static Congcigsadebito create(Cigstraord cigStraord, Congcigscausadd causale) {
		Congcigsadebito cigDeb = null;
		// Only cigStraord is checked, so the causale relationship is set to whatever was passed
		// in.
		if (cigStraord != null) {
			cigDeb = CayennePoConnection.getDataContext().newObject(Congcigsadebito.class);
			// Gli idCigAutorizzata le idDenunciaAziendale devono essere valorizzati manualmente
			cigDeb.setIdcigautorizzata(cigStraord.getIdcigautorizzata());
			cigDeb.setIddenunciaaziendale(cigStraord.getIddenunciaaziendale());
			cigDeb.setToCongCigsCausAdd(causale);
			cigDeb.setToCigStraord(cigStraord);
			CayennePoConnection.myCommit(0);
		}
		return cigDeb;
	}

	public static Congcigsadebito getOrCreate(Cigstraord cigStraord, Congcigscausadd causale) {
		// A null cigStraord makes both get and create return null.
		Congcigsadebito cigDeb = get(cigStraord, causale);	
		if (cigDeb == null) {
			cigDeb = create(cigStraord, causale);
		}
		return cigDeb;
	}
	
	public String toString() {
		final String result = "Congcigsadebito";
		return result;
	}

	public static boolean delete(Congcigsadebito congcigoadebito) {
		boolean b = false;
		// canDelete accepts everything, so any non-null debit is deleted and the commit result is
		// returned.
		if (congcigoadebito != null && canDelete(congcigoadebito)) {
			CayennePoConnection.getDataContext().deleteObject(congcigoadebito);
			b = CayennePoConnection.myCommit(0);
		}
		return b;		
	}

	private static boolean canDelete(Congcigsadebito ignore) {
		return true;
	}

	/*
	 * Elimina tutti i debiti associati alla cig straordinaria specificata
	 */
	public static void deleteAll(Cigstraord cigstraord) {
		// The boolean from delete is ignored, so the loop goes on to the next row whatever it
		// returns.
		List<Congcigsadebito> list = getList(cigstraord);
		if (list != null) {
			for (Congcigsadebito congcigoadebito : list) {
				delete(congcigoadebito);				
			}
		}
	}

	// --------------------
	// CALCOLATED
	// --------------------	
	public static BigDecimal getTotale(Denunciaaziendale da) {
		BigDecimal totDebito = null;
		List<Congcigsadebito> list = getList(da);
		// If there are no rows the total stays null.
		if (ListUtils.isNotEmpty(list)){
			for (Congcigsadebito cong : list) {
				totDebito = MathUtils.sumWithNull(totDebito, cong.getImporto()); 
			}
		}
		return totDebito;		
	}
}
