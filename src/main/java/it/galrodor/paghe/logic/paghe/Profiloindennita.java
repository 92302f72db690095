/*
 * Manages the allowances linked to a worker profile, one row per profile, allowance and contract
 * detail, all through the shared Cayenne data context. Lookups build raw SQL selects on IDPROFILO,
 * optionally with the allowance and detail ids. Rows are added in bulk by add or one at a time by
 * getOrCreate. They are removed one by one through delete, which commits after each object, or all
 * at once by clear, which runs a SQL DELETE directly.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Profiloindennita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloindennita extends _Profiloindennita implements IDataObject {

	@Override
	public String toString() {
		String str = "";
		Contrattoindennita ci = this.getToContrattoindennita();
		if (ci != null) {
			str += ci.toString();
		}
		BigDecimal importo = this.getImporto();
		if (importo != null) {
			// A null amount or quantity is simply left out of the text, so a row with neither
			// prints only its allowance.
			str += " - importo " + Money.formatAsStringDefaultZero(importo);
		}
		BigDecimal qnt = this.getQuantita();
		if (qnt != null) {
			str += " - quantita " + MathUtils.formatNumber(qnt, false);
		}
		return str;
	}	
	
	/**
	 * Selects by the worker's IDPROFILO and hands the rows to deleteList, so every allowance of
	 * that profile is removed; a null worker does nothing.
	 */
	public static void delete(Lavoratore l) {
		if (l != null) {
			String query = "SELECT * FROM PROFILOINDENNITA WHERE IDPROFILO = " + l.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(Profiloindennita.class, query);
			List<Profiloindennita> list = (List<Profiloindennita>) CayennePoConnection.performQuery(rawSelect);
			deleteList(list);
		}
	}

	private static void deleteList(List<Profiloindennita> list) {
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Profiloindennita p = (Profiloindennita) iter.next();
				// Each delete commits on its own, so three rows mean three commits, and a failure
				// partway leaves the earlier deletions already stored.
				delete(p);
			}
		}
	}

	public static void delete(Profiloindennita profilo) {
		if (profilo != null && profilo.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(profilo);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Every row passes this check, so delete is limited only by the null test.
	 */
	private boolean canDelete() {
		return true;
	}

	public static List<Profiloindennita> getContrattoindennitaList(Profilolavoratore profilo) {
		List<Profiloindennita> list = null;
		if (profilo != null) {
			Integer idprofilo = profilo.getIdprofilo();
			String query = "SELECT PROFILOINDENNITA.* FROM PROFILOINDENNITA WHERE IDPROFILO = " + idprofilo;
			SQLTemplate rawSelect = new SQLTemplate(Profiloindennita.class, query);
			list = (List<Profiloindennita>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * profilo must be non-null. The DELETE runs through performGenericQuery instead of
	 * deleteObject, so it skips canDelete and the per-object commit. It returns the update counts
	 * of the first result, for example the single count 4 when four rows matched.
	 */
	public static int[] clear(Profilolavoratore profilo) {
		String query = "DELETE FROM Profiloindennita WHERE  IDPROFILO = " + profilo.getIdprofilo();
		SQLTemplate deleteQuery = new SQLTemplate(Profiloindennita.class, query);
		int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
		return deleteCounts;
	}

	public static void add(Profilolavoratore profilo, List list) {
		if (list != null) {
			// The profile must have a contract detail; its id is used for every new row.
			Contrattodettaglio dettaglio = profilo.getToContrattodettaglio();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			Iterator iter = list.iterator();
			Integer idprofilo = profilo.getIdprofilo();
			
			while (iter.hasNext()) {
				Contrattoindennita ci = (Contrattoindennita) iter.next();
				Short idind = ci.getIdindennita();
				// The allowance is looked up again under the profile's own contract detail and the
				// item's allowance id, so the relationship points to the detail's allowance, not
				// to the object passed in the list.
				Contrattoindennita indennita = Contrattoindennita.get(iddettaglio, idind);
				Profiloindennita pos_ind = CayennePoConnection.getDataContext().newObject(Profiloindennita.class);
				pos_ind.setIdprofilo(idprofilo);
				pos_ind.setIdindennita(idind);
				pos_ind.setIdcontrattodettaglio(iddettaglio);
				pos_ind.setToContrattoindennita(indennita);
			}
			// One commit after the loop stores all new rows together; an empty list still commits,
			// a null list skips everything.
			CayennePoConnection.myCommit(0);
		}

	}

	public static Profiloindennita getOrCreate(Profilolavoratore profiloLav, Contrattoindennita indennita) {
		Profiloindennita pi = Profiloindennita.get(profiloLav, indennita);
		if (pi == null) {
			pi = Profiloindennita.create(profiloLav, indennita);
		}
		return pi;
	}
	
	/**
	 * Returns null when either argument is null or the profile has no contract detail.
	 */
	private static Profiloindennita get(Profilolavoratore profilo_lav, Contrattoindennita indennita) {
		Profiloindennita pro_ind = null;
		if (profilo_lav != null && indennita != null) {
			Contrattodettaglio dettaglio =  profilo_lav.getToContrattodettaglio();
			if(dettaglio != null){
				Integer idprofilo_lav = profilo_lav.getIdprofilo();
				Integer iddettaglio2 =  dettaglio.getIdcontrattodettaglio();
				Integer iddettaglio = indennita.getIdcontrattodettaglio();
				Short idindennia =  indennita.getIdindennita();
				// l'indennita deve appartenere allo stesso contratto dettaglio del profilo
				if(!iddettaglio2.equals(iddettaglio)){
					throw new RuntimeException("ASSERZIONE: " + iddettaglio2 + " != " + iddettaglio);
				}
				String query = "SELECT * FROM Profiloindennita WHERE IDPROFILO = " + idprofilo_lav + " AND IDINDENNITA = " + idindennia + " AND IDCONTRATTODETTAGLIO = " + iddettaglio;
				SQLTemplate rawSelect = new SQLTemplate(Profiloindennita.class, query);
				List<Profiloindennita> list = (List<Profiloindennita>) CayennePoConnection.performQuery(rawSelect);
				pro_ind = ListUtils.getFirst(list);
			}
		}
		return pro_ind;
	}

	private static Profiloindennita create(Profilolavoratore profilo_lav, Contrattoindennita indennita) {
		Profiloindennita profilo_ind = CayennePoConnection.getDataContext().newObject(Profiloindennita.class);
		Integer idprofilo_lav = profilo_lav.getIdprofilo();
		// Unlike add, only the profile id and the relationship are set here.
		profilo_ind.setIdprofilo(idprofilo_lav);
		profilo_ind.setToContrattoindennita(indennita);
		CayennePoConnection.myCommit(0);
		return profilo_ind;
	}
	
	/**
	 * Runs the same select on IDPROFILO as getContrattoindennitaList and likewise returns null for
	 * a null profile.
	 */
	public static List<Profiloindennita> getList(Profilolavoratore profilo_lav) {
		List<Profiloindennita> list = null;
        if (profilo_lav != null) {
            Integer idprofilo_lav = profilo_lav.getIdprofilo();
            String query = "SELECT * FROM Profiloindennita WHERE IDPROFILO = " + idprofilo_lav;
            SQLTemplate rawSelect = new SQLTemplate(Profiloindennita.class, query);
            list = (List<Profiloindennita>) CayennePoConnection.performQuery(rawSelect);
        }
        return list;
	}

}
