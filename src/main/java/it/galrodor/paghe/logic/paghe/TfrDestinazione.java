/*
 * Records a worker profile's TFR destination choices in TFR_DESTINAZIONE, keyed by profile id and
 * choice date and linked to a choice type. Lookups run raw SQL on the shared Cayenne context, with
 * dates formatted by FirebirdSQL.date2StringFirebird. getOrCreate looks up the (profile, date)
 * pair and creates a row only when none exists. delete first removes the TfrSceltadestinazione
 * rows that share the same profile and date, then removes the destination itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrDestinazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrDestinazione extends _TfrDestinazione implements IDataObject {

	public TfrDestinazione() {
		super();
	}

	public static TfrDestinazione getOrCreate(Profilolavoratore profilo, Date datascelta, TfrTiposcelta tiposcelta) {
		TfrDestinazione destinazione = null;
		destinazione = get(profilo, datascelta);
		if (destinazione == null) {
			destinazione = create(profilo, datascelta, tiposcelta);
		}
		return destinazione;
	}

	


	public static TfrDestinazione get(Profilolavoratore profilo, Date datascelta) {
		TfrDestinazione scelta_dest = null;
		if ((profilo != null) && (datascelta != null)) {			
			// The date must match exactly as formatted for Firebird; if several rows share the
			// pair, getFirst picks one.
			String query = "SELECT * FROM TFR_DESTINAZIONE WHERE  IDPROFILO = " +  profilo.getIdprofilo() + " AND DATASCELTA = '" + FirebirdSQL.date2StringFirebird(datascelta) + "'";
			SQLTemplate rawSelect  = new SQLTemplate(TfrDestinazione.class, query);
			List<TfrDestinazione> list = CayennePoConnection.performQuery(rawSelect);
			scelta_dest = ListUtils.getFirst(list);					
		}
		return scelta_dest;
	}
	
	
	public static List<TfrDestinazione> getListDateDesc(Profilolavoratore profilo) {
		List<TfrDestinazione> list = null;
		if (profilo != null) {			
			// Sorted newest first, so the first element is the latest choice.
			String query = "SELECT * FROM TFR_DESTINAZIONE WHERE  IDPROFILO = " +  profilo.getIdprofilo() + " ORDER BY DATASCELTA DESC";
			SQLTemplate rawSelect  = new SQLTemplate(TfrDestinazione.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static List<TfrDestinazione> getList(Profilolavoratore profilo) {
		List<TfrDestinazione> list = null;
		if (profilo != null) {			
			String query = "SELECT * FROM TFR_DESTINAZIONE WHERE  IDPROFILO = " +  profilo.getIdprofilo();
			SQLTemplate rawSelect  = new SQLTemplate(TfrDestinazione.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static List<TfrDestinazione> getList(Profilolavoratore profilo, TfrTiposcelta tipoScelta) {
		List<TfrDestinazione> list = null;
		if (profilo != null) {			
			// tipoScelta is used without a check, so it must be non-null whenever profilo is.
			String query = "SELECT * FROM TFR_DESTINAZIONE WHERE  IDPROFILO = " +  profilo.getIdprofilo() + " AND IDTIPOSCELTA = '" +  tipoScelta.getIdtiposcelta() + "'";
			SQLTemplate rawSelect  = new SQLTemplate(TfrDestinazione.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}


	public boolean canDelete() {
		return true;
	}

	private static TfrDestinazione create(Profilolavoratore profilo, Date datascelta, TfrTiposcelta tiposcelta) {
		TfrDestinazione destinazione = null;
		if ((profilo != null) && (tiposcelta != null)) { 
			// With a null datascelta, get returns null and exist is false, so a row is created
			// with a null date as long as tiposcelta is set.
			if (exist(profilo, datascelta) == false) {				
				destinazione = CayennePoConnection.getDataContext().newObject(TfrDestinazione.class);
				Integer idprofilo = profilo.getIdprofilo();
				destinazione.setIdprofilo(idprofilo);
				destinazione.setToTfrTiposcelta(tiposcelta);
				destinazione.setDatascelta(datascelta);								
				CayennePoConnection.myCommit(0);
			}
		}
		return destinazione;		
	}

	private static boolean exist(Profilolavoratore profilo, Date datascelta) {
		boolean b = false;
		TfrDestinazione destinazione = TfrDestinazione.get(profilo, datascelta);	
		if (destinazione != null)	{
			b = true;
		}				
		return b;
	}

	public static void delete(TfrDestinazione destinazione) {		
		if (destinazione != null) {
			if (destinazione.canDelete() == true)	{				
				// The child choice rows are fetched by a fresh query rather than through a
				// relationship, and each is deleted through TfrSceltadestinazione.delete.
				List<TfrSceltadestinazione> list = destinazione.getTfrSceltaDestArrayNoCache();			
				if (list != null) {
					Iterator iter = list.iterator();
					while(iter.hasNext()) {
						TfrSceltadestinazione.delete((TfrSceltadestinazione)iter.next());
					}
				}
				// The child deletions are committed before the parent is deleted and committed, so
				// the children leave the store first.
				CayennePoConnection.myCommit(0);			
				CayennePoConnection.getDataContext().deleteObject(destinazione);
				CayennePoConnection.myCommit(0);
			}
		}
	}
	

	private List<TfrSceltadestinazione> getTfrSceltaDestArrayNoCache() {
		List<TfrSceltadestinazione> list = null;

		// Reads TFR_SCELTADESTINAZIONE by the same profile and date pair that keys this
		// destination.
		String query = "SELECT * FROM TFR_SCELTADESTINAZIONE WHERE  IDPROFILO = " +  this.getIdprofilo() + " AND DATASCELTA = '" + FirebirdSQL.date2StringFirebird(this.getDatascelta()) + "' ORDER BY DATASCELTA";
		SQLTemplate rawSelect  = new SQLTemplate(TfrSceltadestinazione.class, query);  
		list = CayennePoConnection.performQuery(rawSelect);

		return list;
	}	

	public static TfrDestinazione getLast(Profilolavoratore profilo) {
		TfrDestinazione tfr_d = null;		
		if (profilo != null) {
			List<TfrDestinazione> list = getList(profilo);
			// getList has no ORDER BY, so "last" follows the database's row order; getListDateDesc
			// is the list ordered by date.
			tfr_d = ListUtils.getLast(list);			
		}
		return tfr_d;
	}
	
	@Override
	public String toString() {
		// getToTfrTiposcelta() must be non-null here, and the three parts are separated by CR LF.
		String result =  "Destinazione Tfr" +  " profilo cod. " + getIdprofilo() + "\r\n" + "Data scelta: " + DateUtils.date2String(this.getDatascelta()) + "\r\n"+ "Tipo scelta: " + this.getToTfrTiposcelta().getIdtiposcelta();
		return result;
	}
		

}
