/*
 * Stores per-profile option values as PROFILOCONFIG rows keyed by profile id and option id, with
 * the value kept as a string. Public calls take an option id, resolve it to a Profiloopzione, then
 * find the row with a raw SELECT, creating it on demand for writes. Setters funnel into
 * setOpzioneValore, which gets or creates the row, writes the value and commits; readers return
 * the raw string, a flag parsed from "0" or "1", or whether a row exists. Deletion removes one
 * option or every option of a profile, committing after each row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Profiloconfig;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloconfig extends _Profiloconfig {		

	/**
	 * If the option id matches no Profiloopzione, the private lookup receives null and returns
	 * null.
	 */
	public static Profiloconfig get(Profilolavoratore profilo, int idProfiloopzione){
		Profiloopzione po = Profiloopzione.get(idProfiloopzione);
		return Profiloconfig.get(profilo, po);		
	}
	
	/**
	 * Keeps only the first matching row via ListUtils.getFirst; null profile or option gives null
	 * without querying.
	 */
	private static Profiloconfig get(Profilolavoratore profilo, Profiloopzione po) {
		Profiloconfig pc = null;
		if(profilo != null && po != null){
			String query = "SELECT * FROM PROFILOCONFIG WHERE  IDPROFILO = " + profilo.getIdprofilo() + " AND IDOPZIONE = " + po.getIdopzione();
			SQLTemplate rawSelect = new SQLTemplate(Profiloconfig.class, query);		
			List<Profiloconfig> list = CayennePoConnection.performQuery(rawSelect);	
			pc = ListUtils.getFirst(list);
		}
		return pc;
	}

	public static Profiloconfig getOrCreate(Profilolavoratore profilo, int idProfiloopzione){
		Profiloopzione po = Profiloopzione.get(idProfiloopzione);
		return Profiloconfig.getOrCreate(profilo, po);		
	}
	
	/**
	 * Sets both id columns and the relation to the option before committing.
	 */
	private static Profiloconfig create(Profilolavoratore profilo, Profiloopzione po) {
		Profiloconfig pc = null;
		if(profilo != null && po != null){
			pc = CayennePoConnection.getDataContext().newObject(Profiloconfig.class);
			pc.setIdprofilo(profilo.getIdprofilo());
			pc.setIdopzione(po.getIdopzione());
			pc.setToProfiloopzione(po);
			CayennePoConnection.myCommit(0);
		}
		return pc;
	}

	/**
	 * Returns null unless both profile and option are given; otherwise an existing row is reused,
	 * so the same pair never gets a second row through this path.
	 */
	public static Profiloconfig getOrCreate(Profilolavoratore profilo, Profiloopzione po){
		Profiloconfig pc = null;
		if(profilo != null && po != null){
			pc = get(profilo, po);
			if(pc == null){
				pc = create(profilo, po);
			}
		}
		return pc;
	}

	/**
	 * A null profile gives null, which deleteAll treats as nothing to delete.
	 */
	private static List<Profiloconfig> getAll(Profilolavoratore profilo){
		List<Profiloconfig> list = null;
		if(profilo != null){
			String query = "SELECT * FROM PROFILOCONFIG WHERE  IDPROFILO = " + profilo.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(Profiloconfig.class, query);		
			list = CayennePoConnection.performQuery(rawSelect);					
		}
		return list;
	}
	
	public static void delete(Profilolavoratore profilo, int idOpzione) {
		Profiloconfig pc = Profiloconfig.get(profilo, idOpzione);
		Profiloconfig.delete(pc);
	}
	
	/**
	 * Returns the commit outcome, or false when pc is null and nothing was deleted.
	 */
	public static boolean delete(Profiloconfig pc){
		boolean b = false;
		if(pc != null && Profiloconfig.canDelete(pc)){
			CayennePoConnection.getDataContext().deleteObject(pc);							
			b = CayennePoConnection.myCommit(0);
		}
		return b;
	}

	private static boolean canDelete(Profiloconfig p) {
		return true;
	}
	
	public static void deleteAll(Profilolavoratore profilo) {
		List<Profiloconfig> list = Profiloconfig.getAll(profilo);
		if(list != null){
			for(Profiloconfig profiloconfig : list){
				Profiloconfig.delete(profiloconfig);
			}
		}
	}
	
	/**
	 * Stores "1" for enabled and "0" for disabled, the form isOpzioneEnabled parses back.
	 */
	public static Profiloconfig setOpzioneEnabled(Profilolavoratore profilo, int idOpzione, boolean enabled){
		String valore = "0";
		if(enabled){
			valore = "1";
		}
		return Profiloconfig.setOpzioneValore(profilo, idOpzione, valore);
	}
	
	/**
	 * Option 104 holds the TFR-in-busta choice as its numeric id; a null choice stores a null
	 * value.
	 */
	public static Profiloconfig setOpzioneTfrInBusta(Profilolavoratore profilo, Profiloopzione.OPTIONS_TFR_IN_BUSTA opzione){						
		String valore = null; // valore non è NN
		if(opzione != null){			
			valore = String.valueOf(opzione.getId());
		}
		return Profiloconfig.setOpzioneValore(profilo, 104, valore);
	}
	
	/**
	 * Creates the row when missing, so a set leaves a row behind unless the profile or option is
	 * unknown.
	 */
	public static Profiloconfig setOpzioneValore(Profilolavoratore profilo, int idOpzione, String valore){
		Profiloconfig pc = Profiloconfig.getOrCreate(profilo, idOpzione);
		if(pc != null){
			pc.setValore(valore);
			CayennePoConnection.myCommit(0);
		}
		return pc;
	}
	
	/**
	 * A missing row reads as disabled; otherwise the value goes string to integer to boolean, so
	 * "1" reads as enabled.
	 */
	public static boolean isOpzioneEnabled(Profilolavoratore profiloLav, int idOpzione){
		boolean enabled = false;
		Profiloconfig pc = Profiloconfig.get(profiloLav, idOpzione);
		if(pc != null){
			enabled = Conversion.integerToBoolean(Conversion.stringToInteger(pc.getValore()));
		}
		return enabled;
	}

	/**
	 * True whenever a row exists, whatever its value, so an option stored as "0" still exists.
	 */
	public static boolean existsOpzione(Profilolavoratore profiloLav, int idOpzione){
		boolean b = false;
		Profiloconfig pc = Profiloconfig.get(profiloLav, idOpzione);
		if(pc != null){
			b = true;
		}
		return b;
	}

	@Override
	public String toString(){
		return "Opzione " + getIdopzione() + " per il profilo " + getIdprofilo() + ": " + getValore();
	}

	/**
	 * Gives null both when no row exists and when the stored value is null.
	 */
	public static String getOpzioneValore(Profilolavoratore profiloLav, int idOpzione) {
		String value = null;
		Profiloconfig pc = Profiloconfig.get(profiloLav, idOpzione);
		if(pc != null){
			value = pc.getValore();
		}
		return value;
	}

}
