/*
 * Keeps one InailSilasb row per INAIL position. It looks the row up by the position's company id,
 * year and PAT, and when missing creates one with those values and a link to the position. delete
 * removes one row and commits, and the position's delete calls it for each linked row before
 * removing the position. toString borrows the position's description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailSilasb;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailSilasb extends _InailSilasb {

	 /**
	  * A null position returns null. Otherwise it returns the existing row or a newly committed
	  * one, so repeated calls for the same position give the same row.
	  */
	 public static InailSilasb getOrCreate(InailPosizioneimpresa pos_inail) {

		 InailSilasb silasb = null;
		 
		 if (pos_inail != null) {

			 silasb = InailSilasb.get(pos_inail);
			 
			 if (silasb == null) {
				 silasb = create(pos_inail);
				 CayennePoConnection.myCommit(0);
			 }
			 
		 }

		 return silasb;
	 }

	 private static InailSilasb create(InailPosizioneimpresa pos_inail) {

		 InailSilasb silasb = null;
		 
		 if (pos_inail != null) {
			 
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat  = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			 
			// The new object lives in the shared data context and is committed in this method.
			silasb = CayennePoConnection.getDataContext().newObject(InailSilasb.class);
			
			silasb.setIdimpresa(idimpresa);
			silasb.setAnno(anno);
			silasb.setPat(pat);
			silasb.setToInailPosizioneimpresa(pos_inail);

			CayennePoConnection.myCommit(0);
			 
		 }
		return silasb;
	 }
	 

	 private static InailSilasb get(InailPosizioneimpresa pos_inail) {
		 
		 InailSilasb silasb = null;
		 
		 if (pos_inail != null) {
			 
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat  = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			 
			// Only company id, year and PAT are matched, so the first of several matches wins.
			String query = "SELECT * FROM INAIL_SILASB WHERE IDIMPRESA = " + idimpresa + " AND ANNO = " + anno + " AND PAT = #bind($pat 'VARCHAR')"; 
			SQLTemplate rawSelect = new SQLTemplate(InailSilasb.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			List list = CayennePoConnection.performQuery(rawSelect);
			
			if (list != null && list.size() > 0) {
				silasb = (InailSilasb)list.get(0);
			}
		 	 
		 }
		 
		return silasb;
	 }


	@Override
	public String toString() {
		String result = "Inail silicosi/asbestosi.";
		// Relies on the position link that create sets.
		result += ": " + this.getToInailPosizioneimpresa().getDescrizione();
		return result;
	}

	/**
	 * A null argument does nothing. Otherwise the deletion is committed immediately, one commit
	 * per row.
	 */
	public static void delete(InailSilasb silasb) {

		if (silasb != null && silasb.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(silasb);
			CayennePoConnection.myCommit(0);
			
		}

	}

	private boolean canDelete() {

		return true;

	}

}
