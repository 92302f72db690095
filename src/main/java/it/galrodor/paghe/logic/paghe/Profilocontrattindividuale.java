/*
 * Keeps the individual contract items of a worker profile: PROFILOCONTRATTINDIVIDUALE rows linking
 * a profile id to a contract item with an optional own description and amount. Reads use raw
 * SELECTs by profile id, alone or together with the item id, and keep the first match. Rows are
 * added by getOrCreate or the private bulk add and removed one by one through delete, or all at
 * once by clear, which sends a single DELETE statement. Each write path commits through
 * CayennePoConnection before returning.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Profilocontrattindividuale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profilocontrattindividuale extends _Profilocontrattindividuale implements IDataObject {	
	
	public Profilocontrattindividuale(){
		super();
	}
		
	/**
	 * Prefers the row's own description and falls back to the contract item's text, then appends
	 * the amount when set; with no description and an amount of 100, the result is the item's
	 * text, " - importo " and the formatted 100.
	 */
	@Override
	public String toString() {
		String str = "";
		Contrattovoce voce = this.getToContrattovoce();
		// N.B. se la descrizione è stata inserita, si utilizza quella,
		// altrimenti prendo la descrizione della voce del contratto  
		str = this.getDescrizione();
		if(!StringUtils.isNotEmpty(str)){
			str = voce.toString();
		}		
		BigDecimal importo = this.getImporto();
		if(importo != null){
			str += " - importo " + Money.formatAsStringDefaultZero(importo);
		}		
		return str;
	}

	/**
	 * Selects every row for the worker's profile id and deletes them one at a time, each with its
	 * own commit.
	 */
	public static void delete(Lavoratore l) {		
		if(l != null){
			String query = "SELECT * FROM PROFILOCONTRATTINDIVIDUALE WHERE IDPROFILO = " + l.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(Profilocontrattindividuale.class, query);		
			List<Profilocontrattindividuale> list = CayennePoConnection.performQuery(rawSelect);
			deleteList(list);
		}
	}

	private static void deleteList(List<Profilocontrattindividuale> list) {		
		if(list != null){
			Iterator<Profilocontrattindividuale> iter = list.iterator();
			while(iter.hasNext()){
				Profilocontrattindividuale p = iter.next();
				delete(p);
			}
		}
	}

	public static void delete(Profilocontrattindividuale profilo) {		
		if(profilo != null){
			if(profilo.canDelete()){
				CayennePoConnection.getDataContext().deleteObject(profilo);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Always true, so delete removes any non-null row.
	 */
	private boolean canDelete() {
		return true;
	} 
	
	// Mi restituisce tutte le voci del contratto da cui è stato derivato questo profilo.
	public static List<Contrattovoce> getContrattovoceList(Profilolavoratore profilo) {
		// A null profile gives null; each matching contract item appears once, because the
		// sub-select only filters the item table.
		List<Contrattovoce> list = null;
		if(profilo != null){			
			Integer idprofilo = profilo.getIdprofilo();
			String query = "SELECT * FROM Contrattovoce WHERE  IDVOCE IN ( SELECT IDVOCE FROM Profilocontrattindividuale WHERE IDPROFILO = " + idprofilo + ")";
			SQLTemplate rawSelect = new SQLTemplate(Contrattovoce.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Deletes in one statement without loading the rows, so canDelete is not consulted; returns
	 * the update counts of the first result, and profilo must not be null.
	 */
	public static int[] clear(Profilolavoratore profilo) {		
		String query = "DELETE FROM Profilocontrattindividuale WHERE  IDPROFILO = " + profilo.getIdprofilo();
		SQLTemplate deleteQuery = new SQLTemplate(Profilocontrattindividuale.class, query); 		
		int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
		CayennePoConnection.myCommit(0);		
		return deleteCounts;
	}

	/**
	 * Expects a list of Contrattovoce and skips null entries; each new row copies the item's
	 * description, and one commit covers the whole batch.
	 */
	private static void add(Profilolavoratore profilo, List list) {
		if(list != null){
			Iterator iter = list.iterator();
			while(iter.hasNext()){
				Contrattovoce cv = (Contrattovoce)iter.next();
				if(cv != null){						
					Profilocontrattindividuale pro_ci = CayennePoConnection.getDataContext().newObject(Profilocontrattindividuale.class);
					pro_ci.setIdprofilo(profilo.getIdprofilo());
					pro_ci.setIdvoce(cv.getIdvoce());					
					pro_ci.setToContrattovoce(cv);

					pro_ci.setDescrizione(cv.getDescrizione());

					pro_ci.setToProfilolavoratore(profilo);							
				}
			}
			CayennePoConnection.myCommit(0);
		}	
	}

	/**
	 * Null profile or null item id gives null; the first matching row is returned.
	 */
	public static Profilocontrattindividuale get(Profilolavoratore profilo,
			Short idvoce) {
		Profilocontrattindividuale pro_ci = null;
		if(profilo != null && idvoce != null){						
			Integer idprofilo = profilo.getIdprofilo();
			String query = "SELECT * FROM Profilocontrattindividuale WHERE IDPROFILO = " + idprofilo + " AND IDVOCE = " + idvoce;
			SQLTemplate rawSelect = new SQLTemplate(Profilocontrattindividuale.class, query);
			List list = CayennePoConnection.performQuery(rawSelect);
			if(list != null && list.size() > 0){
				pro_ci = (Profilocontrattindividuale)list.get(0);
			}
		}
		return pro_ci;	
	}

	public static List<Profilocontrattindividuale> getList(Profilolavoratore profilo_lav) {
		List<Profilocontrattindividuale> list = null;
		if(profilo_lav != null){						
			Integer idprofilo = profilo_lav.getIdprofilo();
			list = getList(idprofilo);			
		}
		return list;
	}

	private static List<Profilocontrattindividuale> getList(Integer idprofilo) {
		String query = "SELECT * FROM Profilocontrattindividuale WHERE IDPROFILO = " + idprofilo;
		SQLTemplate rawSelect = new SQLTemplate(Profilocontrattindividuale.class, query);
		List<Profilocontrattindividuale> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Create runs only when get finds nothing, which includes the case where either argument is
	 * null.
	 */
	public static Profilocontrattindividuale getOrCreate(Profilolavoratore profiloLav, Contrattovoce voce) {
		Profilocontrattindividuale pci = Profilocontrattindividuale.get(profiloLav, voce);
		if(pci == null){
			pci = Profilocontrattindividuale.create(profiloLav, voce);
		}
		return pci;
	}
	
	/**
	 * Only the two relations are set here, whereas add also fills the id columns directly.
	 */
	private static Profilocontrattindividuale create(Profilolavoratore profilo_lav, Contrattovoce voce) {
		Profilocontrattindividuale profilo_ind = CayennePoConnection.getDataContext().newObject(Profilocontrattindividuale.class);
		profilo_lav.getIdprofilo();
		profilo_ind.setToContrattovoce(voce);
		profilo_ind.setToProfilolavoratore(profilo_lav);
		CayennePoConnection.myCommit(0);
		return profilo_ind;
	}
	
	/**
	 * Same pair lookup as the public get, but reading the item id from the Contrattovoce object.
	 */
	private static Profilocontrattindividuale get(Profilolavoratore profilo_lav, Contrattovoce contrattoVoce) {
		Profilocontrattindividuale pro_ci = null;
		if(profilo_lav != null && contrattoVoce != null){						
			Integer idprofilo = profilo_lav.getIdprofilo();
			Short idvoce = contrattoVoce.getIdvoce();
			String query = "SELECT * FROM Profilocontrattindividuale WHERE IDPROFILO = " + idprofilo + " AND IDVOCE = " + idvoce;
			SQLTemplate rawSelect = new SQLTemplate(Profilocontrattindividuale.class, query);
			List<Profilocontrattindividuale> list = CayennePoConnection.performQuery(rawSelect);
			pro_ci = ListUtils.getFirst(list);
		}
		return pro_ci;
	}	
	
	
}
