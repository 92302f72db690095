package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailInfmal;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailInfmal extends _InailInfmal {

	public InailInfmal() {
	}

	@Override
	public String toString() {
		String str = "Inail infortunio e malattia";
		str += ": " + this.getToInailPosizioneimpresa().getDescrizione();
		return str;
	}

 	/**
	 * Cancella il record infortunio e malattia, se cancellabile.
	 *
	 * @param infmal the InailInfmal to delete
	 */
	public static void delete(InailInfmal infmal) {
		// canDelete() always returns true, so only a null argument prevents the deletion.
		if (infmal != null && infmal.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(infmal);
			CayennePoConnection.myCommit(0); //protected
		}	
	}

	private boolean canDelete() {
		boolean can = true;
		return can;
	}

	/**
	 * Get the InailInfmal relative to the InailPosizioneimpresa specified, creating it if missing.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @return the InailInfmal found or created, or null if pos_inail is null
	 */
	public static InailInfmal getOrCreate(InailPosizioneimpresa pos_inail) {
		// There is one record for each impresa, PAT and year taken from the position. It is
		// created if it does not exist yet.
		InailInfmal infmal = null;
		if (pos_inail != null) {
			infmal = get(pos_inail);
			if (infmal == null) {
				infmal = create(pos_inail);
				// create() has already committed, so this commit is an extra one.
				CayennePoConnection.myCommit(0); //protected
			}
		}
		return infmal;
	}

	/**
	 * Create a new InailInfmal relative to the InailPosizioneimpresa specified.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @return the InailInfmal created, or null if pos_inail is null
	 */
	private static InailInfmal create(InailPosizioneimpresa pos_inail) {
		InailInfmal infmal = null;
		if (pos_inail != null) {
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			infmal = CayennePoConnection.getDataContext().newObject(InailInfmal.class);
			// The key fields are copied so that the raw-SQL get() can find the row by IDIMPRESA,
			// ANNO and PAT.
			infmal.setIdimpresa(idimpresa);
			infmal.setAnno(anno);
			infmal.setPat(pat);
			infmal.setToInailPosizioneimpresa(pos_inail);
			CayennePoConnection.myCommit(0); //protected
		}
		return infmal;
	}

	/**
	 * Get the InailInfmal specified, if it exists.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @return the InailInfmal specified by the search, or null if none found.
	 */
	private static InailInfmal get(InailPosizioneimpresa pos_inail) {
		InailInfmal infmal = null;
		if (pos_inail != null) {
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			String query = "SELECT * FROM INAIL_INFMAL"
					+ " WHERE IDIMPRESA = " + idimpresa
					+ " AND ANNO = " + anno 
					+ " AND PAT = #bind($pat)";
			SQLTemplate rawSelect = new SQLTemplate(InailInfmal.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			List list = CayennePoConnection.performQuery(rawSelect);
			// If duplicates exist, the first row returned is used.
			if (list != null && list.size() > 0) {
				infmal = (InailInfmal) list.get(0);
			}		
		}
		return infmal;
	}
}
