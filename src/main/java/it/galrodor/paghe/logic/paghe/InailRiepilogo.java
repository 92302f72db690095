/*
 * Keeps one summary row per INAIL position. getOrCreate looks it up by the position's company id,
 * year and PAT. Only when nothing matches does it build a row copying those three values, link it
 * to the position and commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailRiepilogo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailRiepilogo extends _InailRiepilogo {

	/**
	 * A null position returns null. The lookup and the new row use the same three key values, so
	 * calling this twice for the same position yields the same row rather than a second one.
	 */
	public static InailRiepilogo getOrCreate(InailPosizioneimpresa pos_inail) {

		InailRiepilogo riep = null;
		
		if (pos_inail != null) {
			
			riep = InailRiepilogo.get(pos_inail);
			
			if (riep == null) {
				riep = InailRiepilogo.create(pos_inail);
				CayennePoConnection.myCommit(0);
			}
		}
		
		return riep;
	}

	private static InailRiepilogo create(InailPosizioneimpresa pos_inail) {

		InailRiepilogo riep = null;
		
		if (pos_inail != null) {
			
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat  = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();

			// Created inside the shared data context so that the commit below writes it.
			riep = CayennePoConnection.getDataContext().newObject(InailRiepilogo.class);
			
			riep.setIdimpresa(idimpresa);
			riep.setAnno(anno);
			riep.setPat(pat);
			riep.setToInailPosizioneimpresa(pos_inail);

			CayennePoConnection.myCommit(0);
			
		}

		return riep;
	}

	private static InailRiepilogo get(InailPosizioneimpresa pos_inail) {

		InailRiepilogo riep = null;
		
		if (pos_inail != null) {
			
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat  = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();

			// The company id and year go into the SQL text while PAT is bound. Of several matches,
			// the first one is used.
			String query = "SELECT * FROM INAIL_RIEPILOGO WHERE IDIMPRESA = " + idimpresa + " AND ANNO = " + anno + " AND PAT = #bind($pat 'VARCHAR')"; 
			SQLTemplate rawSelect = new SQLTemplate(InailRiepilogo.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			List list = CayennePoConnection.performQuery(rawSelect);
			
			if (list != null && list.size() > 0) {
				riep = (InailRiepilogo)list.get(0);
			}
			
		}

		return riep;
	}

}
