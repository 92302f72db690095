/*
 * Holds the cedolino rows of a contract dettaglio voce and finds them through raw SQL templates,
 * either by dettaglio alone or by the dettaglio and voce pair. Both lookups return null for a null
 * argument. delete removes a single row and commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._ContrattodettagliovoceCedolino;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.io.Serializable;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ContrattodettagliovoceCedolino extends _ContrattodettagliovoceCedolino  implements IDataObject, Serializable {

	@Override
	public String toString(){	
		String str = null;
		str = "Voce contrattuale " + this.getIdvoce() + " dettaglio contratto " + this.getIdcontrattodettaglio();
		return str;
	}

	/**
	 * Returns every cedolino row of the dettaglio, across all of its voci.
	 */
	public static List<ContrattodettagliovoceCedolino> getList(Contrattodettaglio dettaglio) {
		List<ContrattodettagliovoceCedolino> list = null;
		if(dettaglio != null){
			Integer idettaglio = dettaglio.getIdcontrattodettaglio();
			String queryString = "SELECT * FROM CONTRATTODETTAGLIOVOCE_CEDOLINO WHERE IDCONTRATTODETTAGLIO = " + idettaglio;
			SQLTemplate rawSelect = new SQLTemplate(ContrattodettagliovoceCedolino.class, queryString);
		    list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}

	/**
	 * Matches both IDCONTRATTODETTAGLIO and IDVOCE, so only the rows of one voce come back;
	 * Contrattodettagliovoce's delete and copy rely on this narrower set.
	 */
	public static List<ContrattodettagliovoceCedolino> getList(Contrattodettagliovoce dett_voce) {
		List<ContrattodettagliovoceCedolino> list = null;
		if(dett_voce != null){
			Integer idettaglio = dett_voce.getIdcontrattodettaglio();
			Short idvoce= dett_voce.getIdvoce();		
			String queryString = "SELECT * FROM CONTRATTODETTAGLIOVOCE_CEDOLINO WHERE IDCONTRATTODETTAGLIO = " + idettaglio + " AND IDVOCE = " + idvoce ;
			SQLTemplate rawSelect = new SQLTemplate(ContrattodettagliovoceCedolino.class, queryString);
		    list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}

	/**
	 * Deletes and commits in one step, with no check beforehand; the result holds only the commit
	 * outcome.
	 */
	public static DbResults delete(ContrattodettagliovoceCedolino element) {
		CayennePoConnection.getDataContext().deleteObject(element);
		DbResults results = new DbResults();
		results.add(CayennePoConnection.myCommit(0));
		return results;
	}

}
