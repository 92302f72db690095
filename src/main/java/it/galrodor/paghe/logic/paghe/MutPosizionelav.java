/*
 * Handles the MUT_POSIZIONELAV row attached to a worker position: get finds it by the position id,
 * delete removes and commits it, and toString reports the linked position or flags a row whose
 * position cannot be resolved.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._MutPosizionelav;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class MutPosizionelav extends _MutPosizionelav
{

	public MutPosizionelav() {
		super();
	}
	
	@Override
	public String toString() {
		String result = "Mut Posizione lav.";
		Posizionelavoratore pos_lav = getToPosizioneLav();
		if(pos_lav != null) {
			result += " cod. " + pos_lav.getIdposizione();
		} else {
			// Reached when the linked Posizionelavoratore cannot be resolved.
			result += " (dato orfano)";
		}
		return result;
	}

	public static MutPosizionelav get(Posizionesubordinato pos_sub) {
		MutPosizionelav mut_pos_lav = null;
		if(pos_sub != null) {
			// Matches on IDPOSIZIONE alone; if several rows match, only the first in query order
			// is returned, and no match gives null.
			String query = "SELECT * FROM MUT_POSIZIONELAV WHERE IDPOSIZIONE = " + pos_sub.getIdposizione();			
			SQLTemplate rawSelect = new SQLTemplate(MutPosizionelav.class, query);
			List<MutPosizionelav> list =  (List<MutPosizionelav>) CayennePoConnection.performQuery(rawSelect);
			mut_pos_lav = ListUtils.getFirst(list);			
		}
		return mut_pos_lav;
	}

	public static void delete(MutPosizionelav mut_pos_lav) {
		if(mut_pos_lav != null) {			
			if(mut_pos_lav.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(mut_pos_lav);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}
}
