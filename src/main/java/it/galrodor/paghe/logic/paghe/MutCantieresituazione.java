/*
 * Reads and deletes the per-site rows of a declaration, each tied to an impresa, a cantiere and a
 * declaration id. The private getAll overloads build native SQL over Mut_Cantieresituazione,
 * filtered by declaration, by impresa, or by impresa plus site. The public deleteAll overloads
 * pass the rows they find to delete, which removes and commits one row at a time. get and getList
 * are the read paths: get narrows to one site within one declaration, and getList to one
 * declaration for the subject of its Dichiarazione. Every query runs through CayennePoConnection's
 * shared data context.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._MutCantieresituazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class MutCantieresituazione extends _MutCantieresituazione
{
	public MutCantieresituazione() {
		super();
	}
	
	@Override
	public String toString() {
		String str = null;
		str = "MutCantieresituazione cod. " + getIdcantiere() + " impresa " + getIdimpresa() + " dichiaraz. " + getIddichiarazione();
		return str;
	}
	
	/**
	 * Removes every row of the impresa across all declarations; a null impresa gives a null list
	 * and nothing happens.
	 */
	public static void deleteAll(Impresa impresa) {
		List<MutCantieresituazione> list = getAll(impresa);
		if(list != null) { // posso cancellare tutte le sue istanze
			// cancella la mutcantieresituazione
			for (MutCantieresituazione elem : list) {
				delete(elem);
			}
		}
	}	
	
	/**
	 * Same pattern as the impresa variant, scoped to the rows of a single declaration.
	 */
	public static void deleteAll(Mut mut) {
		List<MutCantieresituazione> list = getAll(mut);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutCantieresituazione elem : list) {
				delete(elem);
			}
		}
	}
	
	private static List<MutCantieresituazione> getAll(Mut mut) {
		List<MutCantieresituazione> list = null;
		if (mut != null) {
			// Filters on the declaration id only, so rows of every impresa and site in that
			// declaration are returned.
			String query = "SELECT * FROM Mut_Cantieresituazione WHERE IDDICHIARAZIONE = " + mut.getIddichiarazione();
			SQLTemplate rawSelect = new SQLTemplate(MutCantieresituazione.class, query); 
			list = (List<MutCantieresituazione>) CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	private static List<MutCantieresituazione> getAll(Impresa impresa) {
		List<MutCantieresituazione> list = null;
		if (impresa != null) {
			String query = "SELECT * FROM Mut_Cantieresituazione WHERE IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(MutCantieresituazione.class, query); 
			list = (List<MutCantieresituazione>) CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}
	
	private static List<MutCantieresituazione> getAll(Cantiere cantiere) {
		List<MutCantieresituazione> list = null;
		if (cantiere != null) {			
			// Both ids come from the Cantiere itself, so a site id is only matched within its own
			// impresa.
			String query = "SELECT * FROM Mut_Cantieresituazione WHERE IDIMPRESA = " + cantiere.getIdimpresa() + " AND IDCANTIERE = " + cantiere.getIdcantiere();			
			SQLTemplate rawSelect = new SQLTemplate(MutCantieresituazione.class, query); 
			list = (List<MutCantieresituazione>) CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	public static void deleteAll(Cantiere cantiere) {
		List<MutCantieresituazione> list = getAll(cantiere);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutCantieresituazione elem : list) {
				delete(elem);
			}				
		}		
	}

	/**
	 * Each row is deleted and committed on its own, so a failure partway leaves the earlier rows
	 * already removed.
	 */
	private static void delete(MutCantieresituazione elem) {
		if(elem != null) {
			if(elem.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(elem);
				CayennePoConnection.myCommit(0);
			} 
		}							
	}

	private boolean canDelete() {
		return true;
	}
	
	/**
	 * MutImpresa.delete calls this with the rows it reaches through its relationship, not with
	 * rows found by a query.
	 */
	public static void deleteAll(List<MutCantieresituazione> list) {
		if(list != null) {
			for (MutCantieresituazione elem : list) {
				delete(elem);
			}
		}
	}

	// una dichiarazione ha una lista di righe, cioè una per ogni cantiere (ATTENZIONE: il Mut utilizzato è quello della dichiarazione e non del mese scorso)
	public static MutCantieresituazione get(Mut mut, Cantiere cantiere) {
		MutCantieresituazione situazione = null;
		if (mut != null && cantiere != null) {
			
			String query = "SELECT * FROM Mut_Cantieresituazione WHERE IDIMPRESA = "
					+ cantiere.getIdimpresa() + " AND IDCANTIERE = "
					+ cantiere.getIdcantiere() + " AND IDDICHIARAZIONE = " 
					+ mut.getIddichiarazione();
			
			SQLTemplate rawSelect = new SQLTemplate(MutCantieresituazione.class, query);
			List<MutCantieresituazione> list = (List<MutCantieresituazione>) CayennePoConnection.performQuery(rawSelect);
			// If more than one row matches, only the first in query order is kept; no match gives
			// null.
			situazione = ListUtils.getFirst(list);
		}
		return situazione;
	}

	public static List<MutCantieresituazione> getList(Mut mut) {
		List<MutCantieresituazione> list = null;
		
		if (mut != null) { // utilizzo il mut relativo al mese della denuncia
			// The impresa id is taken from the subject of the Mut's Dichiarazione, so that
			// relation must be set or this line throws.
			String query = "SELECT * FROM Mut_Cantieresituazione WHERE IDIMPRESA = " + mut.getToDichiarazione().getIdsoggetto() + " AND IDDICHIARAZIONE = " + mut.getIddichiarazione();
			SQLTemplate rawSelect = new SQLTemplate(MutCantieresituazione.class, query);
			list = (List<MutCantieresituazione>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
}
