/*
 * Manages the per-impresa header row of a declaration (MUT_IMPRESA), keyed by declaration id and
 * impresa id. Lookups find a row through the declaration's month and year by joining MUT and
 * DICHIARAZIONE, and the period 0/0 marks a profile row rather than a real month. getOrCreate and
 * __getOrCreate look a row up first and create it only when it is missing; __getOrCreate also
 * obtains the Mut for the period. delete removes the worker, site and summary rows before the
 * header itself, and clearAll and deleteAll run delete over a list of rows.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._MutImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class MutImpresa extends _MutImpresa
{

	public MutImpresa() {
		super();
	}
	
	@Override
	public String toString() {
		String str = "Config Cassa Edile (cod. " + getIddichiarazione() + " cod. impresa " + getIdimpresa() + ")";
		return str;
	}

	// Restituisce il numero di record cancellati
	public static int clearAll(Mut mut) {
		int n = 0;
		List<MutImpresa> list = getAll(mut);					
		if(list != null) {
			Iterator<MutImpresa> iter = list.iterator();
			while (iter.hasNext()) {
				MutImpresa element = iter.next();
				delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	// utilizzo il mut relativo al mese della denuncia
	public static List<MutImpresa> getAll(Mut mut) {
		List<MutImpresa> list = null;
		if (mut != null) {			
			String query = "SELECT * FROM MUT_IMPRESA WHERE IDDICHIARAZIONE = " + mut.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(MutImpresa.class, query);
			list = (List<MutImpresa>)CayennePoConnection.performQuery(selectQuery);
		}		
		return list;
	}
	
	public static void delete(MutImpresa mut_impresa) {
		if(mut_impresa != null) {						
			if(mut_impresa.canDelete()) {
				
				// The child lists are read through the relationships before anything is deleted
				// and are removed first, so no child row is left pointing at a deleted header.
				List<MutCantieresituazione> list1 = mut_impresa.getMutCantiereSituazArray();
				List<MutLavoratore> list2 = mut_impresa.getMutLavoratoreArray();
				List<MutRiepilogo> list3 = mut_impresa.getMutRiepilogoArray();
				// Cancella oggeti correlati
				MutCantieresituazione.deleteAll(list1);
				MutLavoratore.deleteAll(list2);
				MutRiepilogo.deleteAll(list3);
				// Cancella oggetto
				CayennePoConnection.getDataContext().deleteObject(mut_impresa);
				CayennePoConnection.myCommit(0);								
			} 
		}		
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * The row is found by month and year, not by the Mut's id, so a row for the same impresa and
	 * period under another declaration counts as found. A null impresa returns null without
	 * touching mut.
	 */
	public static MutImpresa getOrCreate(Impresa impresa, Mut mut) {
		MutImpresa mutimpresa = null;
		if(impresa != null) {
			mutimpresa = get(impresa, mut);
			if (mutimpresa == null) { // oggetto non trovato -> procedo alla sua creazione
				mutimpresa = create(mut, impresa);
				CayennePoConnection.myCommit(0);
			}					
		}
		return mutimpresa;
	}
	
	/**
	 * Both ids are copied from their owners into plain columns, and the Dichiarazione relation is
	 * also set to the Mut; the new object is committed right away.
	 */
	private static MutImpresa create(Mut mut, Impresa impresa) {
		MutImpresa mutimpresa = null;
		Integer idimpresa = impresa.getIdimpresa(); 
		Integer iddichiarazione = mut.getIddichiarazione();	
		mutimpresa = CayennePoConnection.getDataContext().newObject(MutImpresa.class);		
		mutimpresa.setIddichiarazione(iddichiarazione);
		mutimpresa.setIdimpresa(idimpresa);
		mutimpresa.setToDichiarazione(mut);
		CayennePoConnection.myCommit(0);
		return mutimpresa;
	}	

	/**
	 * mut must be non-null because its period is read directly; a Mut with month 0 and year 0
	 * resolves to the profile row.
	 */
	public static MutImpresa get(Impresa impresa, Mut mut) {	
		int mese = mut.getMeseCompetenza();
		int anno = mut.getAnnoCompetenza();
		MutImpresa mut_imp = _get(impresa, mese, anno);
		return mut_imp;
	}
	
	public static MutImpresa _get(Impresa impresa, int mese, int anno) {
		MutImpresa mut_imp = null;
		// Example: mese 3, anno 2024 filters on DICHIARAZIONE.ANNO = 2024 AND MESE = 3; mese 0,
		// anno 0 goes to getAllProfilo, which requires both columns to equal 0.
		List<MutImpresa> list = (mese == 0 && anno == 0) ? getAllProfilo(impresa) : getAll(impresa, anno, mese);
		mut_imp = ListUtils.getFirst(list);
		return mut_imp;
	}

	public Impresa getToImpresa_2() {
    	Integer idimpresa = getIdimpresa();
    	Impresa impresa = Impresa.get(idimpresa);
		return impresa;
	}
	
	public Mut getToMut() {
		Mut mut = Mut.getFromIdDichiarazione(getIddichiarazione());
		return mut;
	}

	public static MutImpresa getProfilo(Impresa impresa) {
		MutImpresa mutimpresa = _get(impresa, 0, 0);	
		return mutimpresa;
	}

	public static MutImpresa getOrCreateProfilo(Impresa impresa) {		
		MutImpresa mutimpresa = __getOrCreate(impresa, 0, 0);
		return mutimpresa;
	}

	public static MutImpresa __getOrCreate(Impresa impresa, int mese,
			int anno) {
		MutImpresa mutimpresa = null;		
		if (impresa != null) {
			// The month is converted to a Short because Mut.getOrCreate takes a short; it is only
			// used when a new row must be created.
			Short mese_sh = Conversion.toShort(mese);
			mutimpresa = _get(impresa, mese, anno);
			if (mutimpresa == null) { // oggetto non trovato -> procedo alla sua creazione		
				// The Mut is found or created under the impresa's Titolaredati, or under whatever
				// getTitolaredatiOrDefault falls back to.
				Titolaredati t = Titolaredati.getTitolaredatiOrDefault(impresa);					
				Mut mut = Mut.getOrCreate(t, mese_sh.shortValue(), anno);
				mutimpresa = create(mut, impresa);
				CayennePoConnection.myCommit(0);
			}					
		}		
		return mutimpresa;
	}

	public static void deleteAll(Mut mut) {
		List<MutImpresa> list = getAll(mut);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutImpresa elem : list) {
				delete(elem);
			}			
		}		
	}
	
	public static void deleteAll(Impresa impresa) {
		// Passing 0 for both adds no period filter in getAll, so every row of the impresa is
		// deleted, profile included.
		List<MutImpresa> list = getAll(impresa, 0, 0);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutImpresa elem : list) {
				delete(elem);
			}
		}		
	}
	
	private static List<MutImpresa> getAll(Impresa impresa, int anno, int mese) {
		List<MutImpresa> list = null;
		if (impresa != null) {			
			String query = "SELECT MUT_IMPRESA.* FROM MUT_IMPRESA, MUT, DICHIARAZIONE WHERE MUT.IDDICHIARAZIONE = MUT_IMPRESA.IDDICHIARAZIONE AND DICHIARAZIONE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND MUT_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa();
			// A zero or negative year or month leaves that filter out, so getAll(impresa, 2024, 0)
			// returns every month of 2024.
			if (anno > 0) {
				query += " AND DICHIARAZIONE.ANNO = " + anno;
			}
			if (mese > 0) {
				query += " AND DICHIARAZIONE.MESE = " + mese;
			}
			SQLTemplate rawSelect = new SQLTemplate(MutImpresa.class, query);
			list = (List<MutImpresa>)CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	private static List<MutImpresa> getAllProfilo(Impresa impresa) {
		List<MutImpresa> list = null;
		if (impresa != null) {
			// Unlike getAll with zeros, this requires ANNO = 0 and MESE = 0, so only profile rows
			// are returned.
			String query = "SELECT MUT_IMPRESA.* FROM MUT_IMPRESA, MUT, DICHIARAZIONE WHERE MUT.IDDICHIARAZIONE = MUT_IMPRESA.IDDICHIARAZIONE AND DICHIARAZIONE.IDDICHIARAZIONE = MUT.IDDICHIARAZIONE AND MUT_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa()
					+ " AND DICHIARAZIONE.ANNO = 0 AND DICHIARAZIONE.MESE = 0";
			SQLTemplate rawSelect = new SQLTemplate(MutImpresa.class, query);
			list = (List<MutImpresa>)CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public Cassaedile getCassaEdile() {
		// The cassa edile is stored only as its id in destinazce and is looked up again on each
		// call.
		Cassaedile cassa_edile = Cassaedile.get(getDestinazce());
		return cassa_edile;
	}

	public void setCassaEdile(Cassaedile cassa_edile) {
		// A null cassa leaves destinazce unchanged, so this setter cannot clear it.
		if (cassa_edile != null) {		
			setDestinazce(cassa_edile.getIdcassaedile());
		}
	}	
	
}
