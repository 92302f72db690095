package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._InailContribassociativo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailContribassociativo extends _InailContribassociativo {

	
	/**
	 * Non implementato: restituisce sempre null.
	 * 
	 * @param impresa the Impresa
	 * @param pat the PAT code
	 * @param anno the year interested
	 * @return always null
	 */
	public static InailContribassociativo getOrCreate(Impresa impresa, String pat, Integer anno) {
		// TODO E' necessario implementare il metodo?
		return null;
	}
	
	/**
	 * Cancella il contributo associativo, se cancellabile.
	 *
	 * @param contribassociativo the InailContribassociativo to delete
	 */
	public static void delete(InailContribassociativo contribassociativo) {
		// canDelete() always returns true, so only a null argument stops the deletion.
		if (contribassociativo != null && contribassociativo.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(contribassociativo);
			CayennePoConnection.myCommit(0); //protected
		}	
	}

	private boolean canDelete() {
		boolean can = true;
		return can;
	}

	/**
	 * Get the InailContribassociativo relative to the InailPosizioneimpresa specified, creating it if missing.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @return the InailContribassociativo found or created, or null if pos_inail is null
	 */
	public static InailContribassociativo getOrCreate(InailPosizioneimpresa pos_inail) {
		// There is one record for each impresa, PAT and year. This method looks it up by that
		// triple and creates it if it is missing.
		InailContribassociativo contribass = null;
		if (pos_inail != null) {
			contribass = get(pos_inail);
			if (contribass == null) {
				contribass = create(pos_inail);
				// create() already commits, so this is a second commit.
				CayennePoConnection.myCommit(0); //protected
			}
		}
		return contribass;
	}

	/**
	 * Create a new InailContribassociativo relative to the InailPosizioneimpresa specified.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @return the InailContribassociativo created, or null if pos_inail is null
	 */
	private static InailContribassociativo create(InailPosizioneimpresa pos_inail) {
		InailContribassociativo contribass = null;
		if (pos_inail != null) {
			// The key columns are copied from the position so that the raw-SQL get() can match on
			// IDIMPRESA, ANNO and PAT.
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();			
			contribass = CayennePoConnection.getDataContext().newObject(InailContribassociativo.class);
			contribass.setIdimpresa(idimpresa);
			contribass.setAnno(anno);
			contribass.setPat(pat);
			contribass.setToInailPosizioneimpresa(pos_inail);
			CayennePoConnection.myCommit(0); //protected
		}
		return contribass;
	}

	/**
	 * Get the InailContribassociativo specified, if it exists.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @return the InailContribassociativo specified by the search, or null if none found.
	 */
	private static InailContribassociativo get(InailPosizioneimpresa pos_inail) {
		InailContribassociativo contribass = null;
		if (pos_inail != null) {
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			String query = "SELECT * FROM INAIL_CONTRIBASSOCIATIVO"
					+ " WHERE IDIMPRESA = " + idimpresa
					+ " AND ANNO = " + anno 
					+ " AND PAT = #bind($pat)";
			SQLTemplate rawSelect = new SQLTemplate(InailContribassociativo.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			List list = CayennePoConnection.performQuery(rawSelect);
			// Only the first match is returned if there are duplicates.
			if (list != null && list.size() > 0) {
				contribass = (InailContribassociativo) list.get(0);
			}		
		}
		return contribass;
	}
}
