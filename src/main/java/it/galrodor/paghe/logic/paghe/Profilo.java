/*
 * Static helpers shared by the worker profile records: a profile id defaults to the worker's own
 * id, and delete removes every kind of profile record for one worker, gathering their DbResults.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.DbResults;

import java.util.List;

public abstract class Profilo {
	
	/**
	 * The new id is the default id, the worker's id, or null when the worker is null.
	 */
	static int getNewId(Lavoratore lav){
		Integer idprofilo =	getDefaultId(lav);
		return idprofilo;
	}
	
	public static Integer getDefaultId(Lavoratore lavoratore){
		Integer id = null; 
		if(lavoratore != null){
			id = lavoratore.getIdlavoratore();
		}
		return id;
	}
	
	/**
	 * The per-type profiles are deleted first. The TfrDestinazione rows and the Profiloconfig
	 * records are then reached through l.getToProfilolavoratore(), so they must run before
	 * Profilolavoratore.delete(l). The results of the two Profilocontrattindividuale deletes and
	 * of Profiloindennita are not added. An empty DbResults comes back when l is null.
	 */
	public static DbResults delete(Lavoratore l) {
		DbResults resutls = new DbResults();
		if (l != null) {
			DbResults r1 = Profiloanf.delete(l);
			DbResults r2 = Profiloinail.delete(l);
			DbResults r3 = Profilofiscale.delete(l);
			Profilocontrattindividuale2.delete(l);
			Profilocontrattindividuale.delete(l);
			Profiloindennita.delete(l);
			DbResults r6 = Profiloscatto.delete(l);
			DbResults r7 = Profiloprevidenziale.delete(l);
			DbResults r8 = Profiloprevidenzialealtro.delete(l);

			List<TfrDestinazione> tfr_dest_list = TfrDestinazione.getList(l.getToProfilolavoratore());
			if (tfr_dest_list != null) {
				for (TfrDestinazione tfr_dest : tfr_dest_list) {
					TfrDestinazione.delete(tfr_dest);
				}
			}

			Profiloconfig.deleteAll(l.getToProfilolavoratore());
			DbResults r9 = Profilolavoratore.delete(l);
			DbResults r10 = Profilotirocinio.delete(l);

			resutls.add(r1);
			resutls.add(r2);
			resutls.add(r3);
			resutls.add(r6);
			resutls.add(r7);
			resutls.add(r8);
			resutls.add(r9);
			resutls.add(r10);
		}
		return resutls;
	}	
	
}
