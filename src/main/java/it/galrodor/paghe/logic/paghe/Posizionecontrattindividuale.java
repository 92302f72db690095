/*
 * Keeps the Posizionecontrattindividuale rows that belong to a Posizionesubordinato, one per
 * contract voce. add reads the worker's Profilocontrattindividuale entries and, through
 * getOrCreate, finds or builds a matching row for each one. Rows are found with raw SQL on
 * IDPOSIZIONE and IDVOCE, and all of it runs in the shared data context from CayennePoConnection.
 * Rows can be removed one object at a time, or all at once for a position with a single SQL
 * DELETE.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Posizionecontrattindividuale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionecontrattindividuale extends _Posizionecontrattindividuale {

	@Override
	public String toString() {
		String result = "";
		Integer idposiz = this.getIdposizione();
		Short idvoce = this.getIdvoce();
		Contrattovoce voce = this.getToContrattovoce();
		String desc = this.getDescrizione();
		// An empty own description falls back to the description of the linked Contrattovoce, so
		// in that case the voce link must be set.
		if (!StringUtils.isNotEmpty(desc)) {
			desc = voce.getDescrizione();
		}
		BigDecimal importo = this.getImporto();
		result = "Posizione contrattazione individuale " + idposiz + " " + desc + " cod. voce " + idvoce + " importo " + Money.formatAsStringDefaultNull(importo);
		return result;
	}
	
	public static int[] delete2(Posizionesubordinato pos_sub) {
		// Removes every row of the position in one statement without loading the objects, and
		// returns the update counts of the first result of the query.
		String query = "DELETE FROM Posizionecontrattindividuale WHERE  IDPOSIZIONE =  " + pos_sub.getIdposizione();
		SQLTemplate deleteQuery = new SQLTemplate(Posizionecontrattindividuale.class, query);
		int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
		CayennePoConnection.myCommit(0);
		return deleteCounts;
	}
	
	public static void delete(Posizionecontrattindividuale posizione_ci) {
		if (posizione_ci != null) {
			// canDelete always returns true, so only the null check can skip the delete.
			if (posizione_ci.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(posizione_ci);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * The worker's profile goes through getToLavoratore and getToProfilolavoratore, so pos_sub
	 * must not be null. A null profile list does nothing and skips the final myCommit call.
	 */
	public static void add(Posizionesubordinato pos_sub) {
		Profilolavoratore profilo = pos_sub.getToLavoratore().getToProfilolavoratore();
		List<Profilocontrattindividuale> list = Profilocontrattindividuale.getList(profilo);
		if (list != null) {
			for (Profilocontrattindividuale prof_contr : list) {
				// A row is matched on position id plus voce id, so calling add again creates rows
				// only for voci that are not there yet. Rows that already exist are returned as
				// they are and are not updated from the profile.
				getOrCreate(pos_sub, prof_contr);
			}
			CayennePoConnection.myCommit(0);
		}
	}

	private static Posizionecontrattindividuale getOrCreate(Posizionesubordinato pos_sub, Profilocontrattindividuale prof_contr) {
		Posizionecontrattindividuale pos_ci =  get(pos_sub, prof_contr);
		if (pos_ci == null) {
			pos_ci = create(pos_sub, prof_contr);
		}
		return pos_ci;
	}

	@SuppressWarnings("unchecked")
	private static Posizionecontrattindividuale get(Posizionesubordinato pos_sub, Profilocontrattindividuale prof_contr) {
		Posizionecontrattindividuale pci = null;
		if (pos_sub != null) {
			Integer idpos = pos_sub.getIdposizione();
			// Only the first matching row is used, through ListUtils.getFirst. A null pos_sub
			// gives null without a query, so getOrCreate then calls create.
			String query = "SELECT * FROM Posizionecontrattindividuale WHERE IDPOSIZIONE = " + idpos + " AND IDVOCE = " + prof_contr.getIdvoce();
			SQLTemplate rawSelect = new SQLTemplate(Posizionecontrattindividuale.class, query);
			List<Posizionecontrattindividuale> list = CayennePoConnection.performQuery(rawSelect);	    
			pci = ListUtils.getFirst(list);
		}
		return pci;
	}

	private static Posizionecontrattindividuale create(Posizionesubordinato pos_sub, Profilocontrattindividuale prof_contr) {
		// The object is registered in the shared data context. Each null argument leaves its group
		// of fields unset, and importo and descrizione come from the profile entry.
		Posizionecontrattindividuale pos_ci = CayennePoConnection.getDataContext().newObject(Posizionecontrattindividuale.class);
		if (pos_sub != null) {
			pos_ci.setIdposizione(pos_sub.getIdposizione());
			pos_ci.setToPosizionesubordinato(pos_sub);
		}
		if (prof_contr != null) {
			pos_ci.setIdvoce(prof_contr.getIdvoce());
			pos_ci.setToContrattovoce(prof_contr.getToContrattovoce());
			pos_ci.setImporto(prof_contr.getImporto());
			pos_ci.setDescrizione(prof_contr.getDescrizione());
		}
		// Each new row is followed here by a myCommit call, and add makes one more call after its
		// loop.
		CayennePoConnection.myCommit(0);	
		return pos_ci;
	}

	public static List<Posizionecontrattindividuale> getList(Posizionesubordinato pos_sub) {
		List<Posizionecontrattindividuale> list = null;
		if (pos_sub != null) {
			Integer idpos = pos_sub.getIdposizione();
			String query = "SELECT * FROM Posizionecontrattindividuale WHERE IDPOSIZIONE = " + idpos;
			SQLTemplate rawSelect = new SQLTemplate(Posizionecontrattindividuale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Deletes the position's rows one object at a time through
	 * delete(Posizionecontrattindividuale), so there is one myCommit call per row, unlike the
	 * single statement in delete2.
	 */
	public static void delete(Posizionesubordinato pos_sub) {
		List<Posizionecontrattindividuale> list = getList(pos_sub);
		if (list != null) {
			for (Posizionecontrattindividuale posizione_ci : list) {
				delete(posizione_ci);
			}
		}	
	}
}
