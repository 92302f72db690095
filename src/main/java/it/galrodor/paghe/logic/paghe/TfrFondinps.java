/*
 * Keeps one TfrFondinps per position, reached through the position's TfrMese and created on
 * demand. get goes through TfrMese.getOrCreate, so even a lookup can insert the month row. create
 * checks again for an existing record before inserting, and it commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrFondinps;
import it.galrodor.paghe.sql.CayennePoConnection;

public class TfrFondinps extends _TfrFondinps {
	
	public TfrFondinps() {
		super();
	}



	public static TfrFondinps getOrCreate(Posizionesubordinato pos_sub) {
		TfrFondinps fondinps = get(pos_sub);	
	    if (fondinps == null)	{
	    	fondinps = create(pos_sub);
	    }
		return fondinps;
	}

	
	public static TfrFondinps get(Posizionesubordinato pos_sub) {
		TfrFondinps fondinps = null;
		// This calls getOrCreate, not a plain get, so reading can add a TfrMese row.
		TfrMese tfrmese = TfrMese.getOrCreate(pos_sub);
		if (tfrmese != null) {
			fondinps = tfrmese.getToTfrFondinps();
		}
		return fondinps;
	}
	

	public boolean canDelete() {
		return true;
	}

	public static TfrFondinps create(Posizionesubordinato pos_sub) {
		TfrFondinps fondinps = null;
		if (pos_sub != null) {
			TfrMese tfrmese = TfrMese.getOrCreate(pos_sub);
			Integer idposizione = tfrmese.getIdposizione();
			// If the month already links a record, create returns null rather than the existing
			// object; getOrCreate calls get first to return that object instead.
			if (exist(pos_sub) == false) {				
				fondinps = CayennePoConnection.getDataContext().newObject(TfrFondinps.class);
				fondinps.setIdposizione(idposizione);
				CayennePoConnection.myCommit(0);
			}
		}
		return fondinps;		
	}

	private static boolean exist(Posizionesubordinato pos_sub) {
		boolean b = false;
		TfrFondinps fondinps = TfrFondinps.get(pos_sub);	
		if (fondinps != null)	{
			b = true;
		}				
		return b;
	}

	public static void delete(TfrFondinps fondinps) {		
		// The argument must be non-null, and canDelete always returns true.
		if (fondinps.canDelete() == true)	{				
			CayennePoConnection.getDataContext().deleteObject(fondinps);
			CayennePoConnection.myCommit(0);
		}
	}
	
	
}
