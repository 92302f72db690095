/*
 * Manages the working-hours rows of a contract detail in CONTRATTOORARIO through the shared
 * Cayenne data context. getFirst and getAll read the rows with raw SQL. create builds a new row
 * with an id from SqlManager and today's date, then commits it. clone calls create for a new
 * detail and copies the hour fields from an existing row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contrattoorario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattoorario extends _Contrattoorario implements IDataObject{
	
	/**
	 * Returns the first row for the detail, or null when dettaglio is null or nothing matches.
	 */
	public static Contrattoorario getFirst(Contrattodettaglio dettaglio){
		
		Contrattoorario co = null ;		
		List list = null;
		if (dettaglio != null) {
			String strId = String.valueOf(dettaglio.getIdcontrattodettaglio());
			String queryString = "SELECT * FROM CONTRATTOORARIO WHERE IDCONTRATTODETTAGLIO = " + strId;
			SQLTemplate rawSelect = new SQLTemplate(Contrattoorario.class, queryString);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		if(list != null){
			 if(list.size() > 0){
				 co = (Contrattoorario) list.get(0);
			 }
		}
		return co;
	}
	
	public static Contrattoorario create(Contrattodettaglio dettaglio) {
		
		// The object is created before the try; on failure it is discarded and null is returned.
		Contrattoorario orario = null;
		if (dettaglio != null) {
			
			// The new object joins the data context before the id lookup, which is why the catch
			// block must remove it again.
			orario = CayennePoConnection.getDataContext().newObject(Contrattoorario.class);
			
			try {
				
				
				// The maximum is taken using the detail id set on the row as the filter value.
				String iddettaglio = String.valueOf(dettaglio.getIdcontrattodettaglio());
				Integer id = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),"Contrattoorario", "IdOrario", "IdContrattodettaglio", iddettaglio);
				orario.setIdorario(id.shortValue());
				// The detail is set as a plain column value, not through a relation.
				orario.setIdcontrattodettaglio(dettaglio.getIdcontrattodettaglio());
				orario.setUltimamodifica(DateUtils.getTodayDate());
			} catch (Exception ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
				// Removing the new object from the context keeps a later myCommit from inserting a
				// half-built row.
				CayennePoConnection.getDataContext().deleteObject(orario);
				return null;
			}
			
			CayennePoConnection.myCommit(0);

		}
		return orario;
	}
	
	/**
	 * Returns null when dettaglio is null; otherwise returns all rows of that detail.
	 */
	public static List<Contrattoorario> getAll(Contrattodettaglio dettaglio){
		
		List<Contrattoorario> list = null;
		if (dettaglio != null) {
			Integer idettaglio = dettaglio.getIdcontrattodettaglio(); 
			String queryString1 = "SELECT * FROM CONTRATTOORARIO WHERE IDCONTRATTODETTAGLIO = " + idettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattoorario.class, queryString1);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * create assigns a new id and the new detail id. The copied fields and a fresh last-modified
	 * date are then saved by a second commit.
	 */
	public static Contrattoorario clone(Contrattodettaglio dettaglio_new, Contrattoorario element) {
		
		Contrattoorario orario = Contrattoorario.create(dettaglio_new);		
		orario.setIdtipolavoratore2(element.getIdtipolavoratore2());
		orario.setFestivita(element.getFestivita());
		orario.setRiduzioneorario(element.getRiduzioneorario());
		orario.setPermessiretribuiti(element.getPermessiretribuiti());
		orario.setFlessibilita(element.getFlessibilita());
		orario.setUltimamodifica(DateUtils.getTodayDate());
		CayennePoConnection.myCommit(0);
		
		return orario;
		
	}
}
