/*
 * Holds a company's yearly TFR record in TFR_AZIENDAANNO, keyed by company id and year.
 * getOrCreate tries get and falls back to the private create, which checks again through exist,
 * sets the id and year, and commits at once. Both the lookup and the creation give null for a null
 * company or for a year of 0 or less.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._TfrAziendaanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrAziendaanno extends _TfrAziendaanno {

	public static TfrAziendaanno get(Impresa impresa, int anno){
		TfrAziendaanno tfrAzienda = null;
		if(impresa != null && anno > 0){

			String query = "SELECT * FROM TFR_AZIENDAANNO WHERE ANNO" 
					+ " = " + anno + " AND IDIMPRESA = " + impresa.getIdimpresa();

			SQLTemplate rawSelect    = new SQLTemplate(TfrAziendaanno.class, query);
			List<TfrAziendaanno> list = (List<TfrAziendaanno>) CayennePoConnection.performQuery(rawSelect);
			// ListUtils.getFirst picks the first row, so if a company and year have duplicate
			// rows, only one of them is seen.
			tfrAzienda = ListUtils.getFirst(list);
		}
		return tfrAzienda;
	}

	public static TfrAziendaanno getOrCreate(Impresa impresa, int anno) {
		TfrAziendaanno tfrAzienda = TfrAziendaanno.get(impresa, anno);
		if(tfrAzienda == null){
			tfrAzienda = TfrAziendaanno.create(impresa, anno);
		}
		return tfrAzienda;
	}

	private static TfrAziendaanno create(Impresa impresa, int anno) {
		TfrAziendaanno tfrAzienda = null;
		if(impresa != null && anno > 0 ){
			// Checks again before inserting, so this path does not add a second row for the same
			// company and year.
			if(!exist(impresa, anno)){
				tfrAzienda = CayennePoConnection.getDataContext().newObject(TfrAziendaanno.class);
				tfrAzienda.setIdimpresa(impresa.getIdimpresa());
				tfrAzienda.setAnno(anno);
				CayennePoConnection.myCommit(0);
			}
		}
		return tfrAzienda;
	}

	private static boolean exist(Impresa impresa, int anno) {
		boolean b = false;
		TfrAziendaanno tfrAzienda = TfrAziendaanno.get(impresa, anno);
		if(tfrAzienda != null){
			b = true;
		}
		return b;
	}

	/**
	 * Returns true in every case.
	 */
	public boolean canDelete(){
		boolean b = true;
		return b;
	}
}
