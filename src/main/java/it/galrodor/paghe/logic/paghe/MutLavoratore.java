/*
 * Keeps one worker row per declaration (MUT_LAVORATORE) and builds these rows for an impresa's
 * positions. addListPosSub walks the positions and, through getOrCreateDaPrecedente, reuses the
 * worker's row for the declaration's period or creates one, passing the most recent earlier row to
 * copyFrom. Period lookups join MUT and DICHIARAZIONE and treat 0 as no filter for month or year.
 * Every deletion path goes through delete, which removes and commits each row separately.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._MutLavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class MutLavoratore extends _MutLavoratore {

	public MutLavoratore() {
		super();
	}

	/**
	 * Counts the rows handed to delete; an empty or null list skips the final commit and returns
	 * 0.
	 */
	public static int clearAll(Mut mut) {
		int n = 0;
		List<MutLavoratore> list = getList(mut);
		if(ListUtils.isNotEmpty(list)) {
			for (MutLavoratore element : list) {
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	// utilizzo il mut relativo al mese della denuncia
	private static List<MutLavoratore> getList(Mut mut) {
		List<MutLavoratore> list = null;
		if (mut != null) {
			// Returns the same rows as getAll(Mut) below, fetched without the join.
			String query = "SELECT * FROM MUT_LAVORATORE WHERE IDDICHIARAZIONE = " + mut.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(MutLavoratore.class, query);			
			list = (List<MutLavoratore>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static void delete(MutLavoratore mut_lav) {
		if(mut_lav != null) {			 
			if(mut_lav.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(mut_lav);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

	public Lavoratore getToLavoratore() {
		Integer idlav = getIdlavoratore();
		Lavoratore l = Lavoratore.get(idlav);
		return l;
	}
	
	/**
	 * n only feeds the closing myCommit(0, n); the caller gets the list, with one entry per
	 * position in the set's iteration order.
	 */
	public static List<MutLavoratore> addListPosSub(MutImpresa mut_impresa, Set<Posizionesubordinato> posizioni) {		
		int n = 0;
		List<MutLavoratore> list = new ArrayList<MutLavoratore>();
		if(ListUtils.isNotEmpty(posizioni)) {
			for (Posizionesubordinato pos_sub : posizioni) {												
				// The lookup goes through the Subordinato, while the fallback create uses the
				// position's Lavoratore.
				MutLavoratore dmaglav = getOrCreateDaPrecedente(mut_impresa, pos_sub.getToSubordinato());										
				if(dmaglav == null) {
					dmaglav = create(mut_impresa, pos_sub.getToLavoratore());
				}
				list.add(dmaglav);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return list;
	}

	private static MutLavoratore create(MutImpresa mut_impresa, Lavoratore l) {
		MutLavoratore mut_lav = null;
		// The impresa id comes from the Lavoratore, not from mut_impresa; only the declaration id
		// and the relation come from mut_impresa.
		Integer idimpresa = l.getIdimpresa(); 
		Integer idlavoratore = l.getIdlavoratore();
		Integer iddichiarazione = mut_impresa.getIddichiarazione();		
		mut_lav = CayennePoConnection.getDataContext().newObject(MutLavoratore.class);		
		mut_lav.setIdimpresa(idimpresa);
		mut_lav.setIdlavoratore(idlavoratore);
		mut_lav.setIddichiarazione(iddichiarazione);
		mut_lav.setToMutImpresa(mut_impresa);
		CayennePoConnection.myCommit(0);
		return mut_lav;
	}

	// Cerca il record del mut_lavoratore; se manca lo crea copiando i dati dal record precedente
	public static MutLavoratore getOrCreateDaPrecedente(MutImpresa mutimpresa, Subordinato sub) {
		// get matches on the worker and the period of mutimpresa's Mut, so sub and mutimpresa must
		// be non-null and mutimpresa must resolve to a Mut.
		MutLavoratore mutlav = get(sub, mutimpresa);
		if(mutlav == null) { // oggetto non trovato -> procedo alla sua creazione
			MutLavoratore mutlav_prec = getPrecedente(mutimpresa, sub);
			mutlav = create(mutimpresa, sub.getToLavoratore());
			if(mutlav_prec != null) {
				mutlav.copyFrom(mutlav_prec);			
			}
			CayennePoConnection.myCommit(0);
		}
		return mutlav;
	}
	
	/**
	 * The query is filtered on the periods before the year and month of the current declaration and
	 * ordered by year and month; the last row, i.e. the most recent earlier one, is returned.
	 */
	private static MutLavoratore getPrecedente(MutImpresa mutimpresa, Subordinato sub) {
		MutLavoratore mut_lav = null;		
		Mut mut = mutimpresa.getToMut();
		if(mut != null) {			
			int mese = mut.getMeseCompetenza();
			int anno = mut.getAnnoCompetenza();
			
			// IMPORTANTE! L'ordinamento: ORDER BY ANNO, MESE deve essere eseguito sull'anno e il mese della dichiarazione
			String query = "SELECT MUT_LAVORATORE.* FROM MUT_LAVORATORE, MUT, DICHIARAZIONE WHERE MUT_LAVORATORE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND DICHIARAZIONE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND (DICHIARAZIONE.ANNO < " + anno + " OR (DICHIARAZIONE.ANNO = " + anno + " AND DICHIARAZIONE.MESE < " + mese + ")) AND MUT_LAVORATORE.IDLAVORATORE = " + sub.getIdlavoratore() + " ORDER BY DICHIARAZIONE.ANNO, DICHIARAZIONE.MESE";
			SQLTemplate selectQuery = new SQLTemplate(MutLavoratore.class, query);
			List<MutLavoratore> list = (List<MutLavoratore>) CayennePoConnection.performQuery(selectQuery);
			mut_lav = ListUtils.getLast(list);			
		} 
		return mut_lav;
	}

	public void copyFrom(MutLavoratore mutlav_prec) {
	}

	/**
	 * This throws if mutimpresa has no Mut; for a profile Mut (0/0) there is no period filter, and
	 * the worker's first row of any period is returned.
	 */
	public static MutLavoratore get(Subordinato sub, MutImpresa mutimpresa) {		
		Mut mut = mutimpresa.getToMut();	
		int mese = mut.getMeseCompetenza();
		int anno = mut.getAnnoCompetenza();
		return _get(sub, mese, anno);
	}

	private static List<MutLavoratore> getAll(Lavoratore l, int mese, int anno) {
		List<MutLavoratore> list = null;
		if (l != null) {
			
			String query = "SELECT MUT_LAVORATORE.* FROM MUT_LAVORATORE, MUT, DICHIARAZIONE WHERE MUT_LAVORATORE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND DICHIARAZIONE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND MUT_LAVORATORE.IDLAVORATORE = " + l.getIdlavoratore();
			// 0 leaves that part unfiltered; for example, mese 5 with anno 0 returns every May row
			// for the worker.
			if (anno > 0) {
				query += " AND DICHIARAZIONE.ANNO = " + anno;
			}
			if (mese > 0) {
				query += " AND DICHIARAZIONE.MESE = " + mese;
			}
			SQLTemplate selectQuery = new SQLTemplate(MutLavoratore.class, query);
			list = (List<MutLavoratore>)CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	private static MutLavoratore _get(Subordinato sub, int mese, int anno) {
		MutLavoratore mut_lav = null;
		if(sub != null) {
			// The query uses the Lavoratore reached from the Subordinato; a null Lavoratore makes
			// getAll skip the query.
			List<MutLavoratore> list = getAll(sub.getToLavoratore(), mese, anno);
			mut_lav = ListUtils.getFirst(list);						
		}
		return mut_lav;
	}
	
	public static void deleteAll(Lavoratore l) {
		// Both zeros drop the period filters, so every row of the worker across all declarations
		// is deleted.
		List<MutLavoratore> list = getAll(l, 0, 0);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutLavoratore elem : list) {
				delete(elem);
			}
		}
	}
	
	

	public static void deleteAll(Mut mut) {
		List<MutLavoratore> list = getAll(mut);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutLavoratore elem : list) {
				delete(elem);
			}
		}		
	}

	private static List<MutLavoratore> getAll(Mut mut) {
		List<MutLavoratore> list = null;
		if (mut != null) {
			// The join keeps only rows whose declaration has both a MUT and a DICHIARAZIONE entry
			// matching the given declaration id.
			String query = "SELECT MUT_LAVORATORE.* FROM MUT_LAVORATORE, MUT, DICHIARAZIONE WHERE MUT_LAVORATORE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND DICHIARAZIONE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND DICHIARAZIONE.IDDICHIARAZIONE = " + mut.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(MutLavoratore.class, query);			
			list = (List<MutLavoratore>) CayennePoConnection.performQuery(selectQuery);
			
		}
		return list;
	}

	/**
	 * MutImpresa.delete calls this with the rows it reaches through its relationship.
	 */
	public static void deleteAll(List<MutLavoratore> list) {
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutLavoratore elem : list) {
				delete(elem);
			}
		}		
	}
	
	public boolean isImpiegatoFuoriProvincia() {
		boolean result = false;
		// da fare...
		return result;
	}

}
