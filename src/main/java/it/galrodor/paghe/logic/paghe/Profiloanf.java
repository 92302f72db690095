/*
 * Maps the ANF profile record of a worker profile and lets callers look it up, create it on demand
 * and delete it. Lookups run a raw SELECT on PROFILOANF keyed by IDPROFILO and keep only the first
 * row, so the record is tied to its Profilolavoratore through the shared profile id. Deletion goes
 * from worker to matching rows, then a per-row check, then a context delete and commit, with each
 * outcome gathered into one DbResults. Creation registers a new object in the shared data context
 * and commits it at once. The nested enum turns the stored short option code into one of three
 * choices.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profiloanf;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloanf extends _Profiloanf {

	/**
	 * The ids 1, 2 and 3 are the stored codes that factory maps back to these constants.
	 */
	public enum TIPO_OPZIONE {
		HA_REQUISITI(1, "Ha i requisiti per l'assegno"), //
		NON_HA_REQUISITI(2, "Non ha i requisiti per l'assegno"), //
		ASSEGNO_UNICO(3, "Assegno unico");

		private int id = 0;
		private String descrizione = null;

		private TIPO_OPZIONE(int id, String descrizione){
			this.id = id;
			this.descrizione = descrizione;
		}

		public int getId(){
			return id;
		}

		public String getDescrizione(){
			return descrizione;
		}

		@Override
		public String toString(){
			return descrizione + " (" + id + ")";
		}

		/**
		 * Builds a new list in declaration order on every call, so a caller may change it without
		 * affecting others.
		 */
		public static List<TIPO_OPZIONE> getAll(){
			List<TIPO_OPZIONE> list = new LinkedList<TIPO_OPZIONE>();
			list.add(HA_REQUISITI);
			list.add(NON_HA_REQUISITI);
			list.add(ASSEGNO_UNICO);
			return list;
		}

		/**
		 * Returns null for a null code or any code other than 1, 2 or 3; for example a stored 3
		 * gives ASSEGNO_UNICO and a stored 4 gives null.
		 */
		public static TIPO_OPZIONE factory(Short idOpzioneShort){
			TIPO_OPZIONE opzione = null;
			if(idOpzioneShort != null){
				int idOpzione = idOpzioneShort.intValue();
				if(idOpzione == 1){
					opzione = HA_REQUISITI;
				}
				else if(idOpzione == 2){
					opzione = NON_HA_REQUISITI;
				}
				else if(idOpzione == 3){
					opzione = ASSEGNO_UNICO;
				}
			}
			return opzione;
		}

		/**
		 * A null option is shown as NON_HA_REQUISITI, so a record with no option set reads as not
		 * meeting the requirements.
		 */
		public static String toString(TIPO_OPZIONE opzione){
			if(opzione == null){
				opzione = NON_HA_REQUISITI;
			}
			return opzione.getDescrizione();
		}

	} 

	@Override
	public String toString()
	{
		Integer id = getIdprofilo();
		String str = "Profilo anf (cod. " + id + ")";
		return str;
	}

	/**
	 * A null key returns null without querying; when several rows share the id, the first one
	 * returned is used.
	 */
	public static Profiloanf get(Integer pk){
		Profiloanf profilo = null;
		if(pk != null){
			String query = "SELECT * FROM PROFILOANF WHERE IDPROFILO = " + pk;
			SQLTemplate rawSelect = new SQLTemplate(Profiloanf.class, query);
			@SuppressWarnings("unchecked")
			List<Profiloanf> list = (List<Profiloanf>)CayennePoConnection.performQuery(rawSelect);
			if(list != null && list.size() > 0){
				profilo = list.get(0);
			}
		}
		return profilo;
	}

	/**
	 * Follows the worker profile's id, so a null profile and a missing row both give null.
	 */
	public static Profiloanf get(Profilolavoratore prof_lav){
		Profiloanf profilo_anf = null;
		if(prof_lav != null){
			Integer idprofilo = prof_lav.getIdprofilo();
			profilo_anf = Profiloanf.get(idprofilo);
		}
		return profilo_anf;
	}

	/**
	 * Selects by the worker's profile id and deletes every row found; a null worker or no rows
	 * gives an empty DbResults.
	 */
	public static DbResults delete(Lavoratore l) {
		DbResults results = new DbResults();
		if(l != null){
			String query = "SELECT * FROM PROFILOANF WHERE IDPROFILO = " + l.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(Profiloanf.class, query);		
			List<Profiloanf> list = CayennePoConnection.performQuery(rawSelect);
			results = Profiloanf.deleteList(list);
		} 
		return results;
	}

	private static DbResults deleteList(List<Profiloanf> list) {
		DbResults results = new DbResults();
		if(list != null){
			Iterator<Profiloanf> iter = list.iterator();
			while(iter.hasNext()){
				Profiloanf p = iter.next();
				DbResults r = Profiloanf.delete(p);
				results.add(r);
			}
		}
		return results;
	}

	/**
	 * Deletes only when canDelete reports ok, and adds the commit outcome to the results, so a
	 * skipped row adds nothing.
	 */
	private static DbResults delete(Profiloanf profilo) {
		DbResults results = new DbResults();
		if(profilo != null){
			DbResults r = profilo.canDelete();
			if(r.isOk()){
				CayennePoConnection.getDataContext().deleteObject(profilo);				
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Returns an empty DbResults; delete reads its isOk answer as permission to remove the row.
	 */
	private DbResults canDelete() {
		DbResults results = new DbResults();				
		return results;
	}

	/**
	 * The worker is read before any null check, so l must not be null here.
	 */
	public static Profiloanf get(Lavoratore l) {
		Profilolavoratore profilo = l.getToProfilolavoratore();
		Profiloanf prof_anf = Profiloanf.get(profilo);
		return prof_anf;
	}

	/**
	 * Looks up by the profile id first so repeated calls reuse one row; a new row is created only
	 * when none exists, and a null profile gives null with nothing written.
	 */
	public static Profiloanf getOrCreate(Profilolavoratore profilo_lav) {
		Profiloanf profilo = null;
		if(profilo_lav != null){
			Integer idProfilo = profilo_lav.getIdprofilo();
			profilo = Profiloanf.get(idProfilo);
			if(profilo == null){
				profilo = Profiloanf.create(profilo_lav);
				CayennePoConnection.myCommit(0);
			}
		}		
		return profilo;
	}

	/**
	 * The new record takes the worker profile's id as its link and is committed right away, so a
	 * later get by that id finds it.
	 */
	public static Profiloanf create(Profilolavoratore profilo_lav) {
		Profiloanf profilo = null;
		if(profilo_lav != null){
			profilo = CayennePoConnection.getDataContext().newObject(Profiloanf.class);
			Integer idProfilo = profilo_lav.getIdprofilo();
			profilo.setIdprofilo(idProfilo);
			CayennePoConnection.myCommit(0);
		}		
		return profilo;
	}
}
