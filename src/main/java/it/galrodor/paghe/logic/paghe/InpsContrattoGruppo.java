/*
 * Links an INPS contract to a contribution-rate group, and getGruppo follows that link from a
 * contract to its group.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsContrattoGruppo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsContrattoGruppo extends _InpsContrattoGruppo {

	private static final long serialVersionUID = -409967184182005519L;
	
	

	/**
	 * Returns null for a null contract or when there is no link row; with several rows the query
	 * sets no order, so whichever row comes first decides.
	 */
	public static InpsAliquotagruppo getGruppo(InpsContratto contratto) {
		InpsAliquotagruppo result = null;
		if(contratto != null){ // Può restituire null
			String query = "SELECT * FROM INPS_CONTRATTO_GRUPPO WHERE IDINPSCONTRATTO = '" + contratto.getIdinpscontratto() + "'";
			SQLTemplate rawSelect = new SQLTemplate(InpsContrattoGruppo.class, query);
			List<InpsContrattoGruppo> list = CayennePoConnection.performQuery(rawSelect);
			InpsContrattoGruppo gruppo = ListUtils.getFirst(list);
			if(gruppo != null){
				result = gruppo.getToAliquotaGruppo();
			};
		}
		return result;
	}

}
