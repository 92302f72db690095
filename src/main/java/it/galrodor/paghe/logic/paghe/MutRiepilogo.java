/*
 * Deletes the summary rows of a declaration (MUT_RIEPILOGO) by impresa, by declaration id or from
 * a supplied list. Each query variant passes its rows to delete, which removes and commits one row
 * at a time, so a failure partway leaves the earlier rows already gone.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._MutRiepilogo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class MutRiepilogo extends _MutRiepilogo
{
	public MutRiepilogo() {
		super();
	}
	
	@Override
	public String toString() {
		String str = null;
		str = "MutRiepilogo cod. " + getIddichiarazione() + " impresa " + getIdimpresa();
		return str;
	}
	
	public static void deleteAll(Impresa impresa) {
		List<MutRiepilogo> list = getAll(impresa);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutRiepilogo elem : list) {
				delete(elem);
			}
		}
	}

	private static List<MutRiepilogo> getAll(Impresa impresa) {
		List<MutRiepilogo> list = null;
		if (impresa != null) {
			// Covers every declaration of the impresa, so all of its summaries are removed.
			String query = "SELECT * FROM MUT_RIEPILOGO WHERE IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(MutRiepilogo.class, query); 
			list = (List<MutRiepilogo>) CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	public static void delete(MutRiepilogo mut_riepilogo) {
		if(mut_riepilogo != null) {
			if(mut_riepilogo.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(mut_riepilogo);
				CayennePoConnection.myCommit(0);
			} 
		}					
	}

	private boolean canDelete() {
		return true;
	}
	
	public static void deleteAll(Mut mut) {
		List<MutRiepilogo> list = getAll(mut);
		if(list != null) { // posso cancellare tutte le sue istanze
			for (MutRiepilogo elem : list) {
				delete(elem);
			}
		}
	}

	private static List<MutRiepilogo> getAll(Mut mut) {
		List<MutRiepilogo> list = null;
		if (mut != null) {
			// Covers every impresa that appears in that declaration.
			String query = "SELECT * FROM MUT_RIEPILOGO WHERE IDDICHIARAZIONE = " + mut.getIddichiarazione();
			SQLTemplate rawSelect = new SQLTemplate(MutRiepilogo.class, query); 
			list = (List<MutRiepilogo>) CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	/**
	 * MutImpresa.delete calls this with the rows it reaches through its relationship; delete skips
	 * null elements.
	 */
	public static void deleteAll(List<MutRiepilogo> list) {
		if(list != null) {
			for (MutRiepilogo elem : list) {
				delete(elem);
			}
		}
	}	
}
