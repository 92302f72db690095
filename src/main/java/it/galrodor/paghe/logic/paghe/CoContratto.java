/*
 * Looks up CO_CONTRATTO rows by their own id or by linked INPS contract. When several rows share
 * an INPS contract, the one whose description is closest to the INPS description is chosen.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.Levenshtein;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoContratto extends _CoContratto implements IDataObject {
	
	@Override
	public String toString() {
		return this.getIdcocontratto() + " - " + this.getDescrizione() + " (inps contratto " + this.getToInpsContratto() + ")";		
	}

	/**
	 * A null id gives null without a query; otherwise the first matching row, or null if none.
	 */
	public static CoContratto getById(String id) {
		CoContratto coContratto = null;
		if (id != null) {
			String query = "SELECT * FROM CO_CONTRATTO WHERE IDCOCONTRATTO = #bind($id)";
			SQLTemplate selectQuery = new SQLTemplate(CoContratto.class, query);
			selectQuery.setParameters(Collections.singletonMap("id", id));
			@SuppressWarnings("unchecked")
			List<CoContratto> list = CayennePoConnection.performQuery(selectQuery);
			coContratto = ListUtils.getFirst(list);
		}
		return coContratto;
	}	
	
	/**
	 * The candidates are all rows with the INPS contract's id; findContratto then narrows them to
	 * one.
	 */
	public static CoContratto getByInpsContratto(InpsContratto inpsContratto) {
		CoContratto coContratto = null;
		if (inpsContratto != null) {
			String query = "SELECT * FROM CO_CONTRATTO WHERE IDINPSCONTRATTO = #bind($id)";
			SQLTemplate selectQuery = new SQLTemplate(CoContratto.class, query);
			selectQuery.setParameters(Collections.singletonMap("id", inpsContratto.getIdinpscontratto()));
			@SuppressWarnings("unchecked")
			List<CoContratto> list = CayennePoConnection.performQuery(selectQuery);
			coContratto = findContratto(inpsContratto.getDescrizione(), list);
		}
		return coContratto;
	}

	// sceglie il contratto con la descrizione più vicina (distanza di Levenshtein)
	private static CoContratto findContratto(String inpsContrDesc, List<CoContratto> coContrList) {
		
		CoContratto result = null;
		
		// Returns null when the INPS description is empty or no candidate exists. A single
		// candidate is returned without comparing descriptions.
		if (StringUtils.isNotEmpty(inpsContrDesc) && ListUtils.isNotEmpty(coContrList)) {
			if (coContrList.size() == 1) {
				result = ListUtils.getFirst(coContrList);
			} else {
				// Both sides are lowercased, so case differences add nothing to the distance.
				inpsContrDesc = inpsContrDesc.toLowerCase();
				int bestDist = -1;
				for (CoContratto coContr : coContrList) {
					int dist = Levenshtein.levDistance(inpsContrDesc, coContr.getDescrizione().toLowerCase());
					// The strict less-than keeps the earlier candidate on a tie. For "abc" against
					// candidates "abd" (distance 1) and "xyz" (distance 3), the result is "abd".
					if (bestDist == -1 || dist < bestDist) {
						bestDist = dist;
						result = coContr;
					}
				}
			}
		}
		
		return result;
	}
	
	
	
	
}
