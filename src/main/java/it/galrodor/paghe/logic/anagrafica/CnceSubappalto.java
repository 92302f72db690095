/*
 * Subcontracts of a company, each tied to a construction site, with lookups by company or by site,
 * creation with a per-company id, and deletion. Each delete commits one row at a time. The text
 * form combines id, denomination and the linked site.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._CnceSubappalto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceSubappalto extends _CnceSubappalto implements IDataObject{

	private static final long serialVersionUID = 1L;


	@Override
	public String toString(){
		// For example, id 4 with denomination "Alfa" gives "4 - Alfa - cantiere " followed by the
		// site text. An empty denomination is left out, and a site must be linked.
		String str = ""+getIdsubappalto();
		String den = getDenominazione();
		if(StringUtils.isNotEmpty(den)){
			str += " - " + den;
		}
		str += " - cantiere " + getToCantiere().toString();
		return str;
	}

	public static List<CnceSubappalto> get(Impresa impresa, int mese, int anno){
		List<CnceSubappalto> list = null;
		// Returns null when impresa is null; otherwise every subcontract of the company.
		if(impresa!=null){
			String query = "SELECT * FROM CNCE_SUBAPPALTO WHERE IDIMPRESA = "+impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(CnceSubappalto.class,query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Each subcontract is deleted and committed one by one through delete; a null list does
	 * nothing.
	 */
	public static void deleteAll(List<CnceSubappalto> list) {
		if(list!=null){
			for(CnceSubappalto subappalto : list){
				delete(subappalto);
			}
		}
	}
	
	public static void deleteAll(Impresa impresa) {
		// Finds the company's subcontracts first, then deletes them all.
		List<CnceSubappalto> subappalti = getAll(impresa);
		deleteAll(subappalti);
	}

	public static List<CnceSubappalto> getAll(Impresa impresa) {
		List<CnceSubappalto> list = null;
		if(impresa!=null){
			String query = "SELECT * FROM CNCE_SUBAPPALTO WHERE IDIMPRESA = "+impresa.getIdimpresa();
			SQLTemplate selectQuery = new SQLTemplate(CnceSubappalto.class,query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public static List<CnceSubappalto> getAll(Cantiere cantiere) {
		List<CnceSubappalto> list = null;
		if(cantiere!=null){
			// Matches on the site id alone, without the company id.
			String query = "SELECT * FROM CNCE_SUBAPPALTO WHERE IDCANTIERE = "+cantiere.getIdcantiere();
			SQLTemplate selectQuery = new SQLTemplate(CnceSubappalto.class,query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}


	public static void delete(CnceSubappalto subappalto) {
		// Null is ignored. canDelete returns true, so the row is deleted and committed.
		if(subappalto!=null){
			if(subappalto.canDelete()){
				CayennePoConnection.getDataContext().deleteObject(subappalto);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete(){
		return true ;
	}

	
	/**
	 * Returns null for a null site. The new subcontract takes its company id and site id from
	 * cantiere, so it stays in the site's company; it is registered in the data context but not
	 * committed.
	 */
	public static CnceSubappalto create(Cantiere cantiere) {
		CnceSubappalto subappalto = null;
		if(cantiere!=null){
			subappalto = CayennePoConnection.getDataContext().newObject(CnceSubappalto.class);			
			// The id is the max of IdSubappalto within the company, and
			// is narrowed to Short.
			Integer id =  SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "Cnce_Subappalto", "IdSubappalto", "IdImpresa", cantiere.getIdimpresa());
			subappalto.setIdimpresa(cantiere.getIdimpresa());
			subappalto.setIdcantiere(cantiere.getIdcantiere());
			subappalto.setToCantiere(cantiere);
			subappalto.setIdsubappalto(Conversion.toShort(id));
		}
		return subappalto;
	}

}
