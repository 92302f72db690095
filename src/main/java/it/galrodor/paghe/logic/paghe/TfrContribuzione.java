/*
 * Keeps one TfrContribuzione per position, reached through the chain position → TfrMese →
 * TfrMesetesoreria → contribution rather than by a query of its own. create checks that chain
 * first and returns null when a contribution already exists, and getOrCreate calls get before
 * create so the existing row is returned. Creation and deletion commit at once through
 * CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrContribuzione;
import it.galrodor.paghe.sql.CayennePoConnection;

public class TfrContribuzione extends _TfrContribuzione {
	
	public TfrContribuzione() {
		super();
	}
	
	

	public static TfrContribuzione getOrCreate(Posizionesubordinato pos_sub, TfrMesetesoreria mesetesoreria) {
		TfrContribuzione contribuzione = get(pos_sub);	
	    if (contribuzione == null)	{
	    	contribuzione = create(pos_sub, mesetesoreria);
	    }
		return contribuzione;
	}

	
	private static TfrContribuzione get(Posizionesubordinato pos_sub) {
		TfrContribuzione contribuzione = null;
		// A null link anywhere in the chain leaves the result null, which exist reads as "not
		// present".
		TfrMese tfrmese = TfrMese.get(pos_sub);
		if (tfrmese != null) {
			TfrMesetesoreria mesetesoreria = tfrmese.getToTfrMesetesoreria();
			if (mesetesoreria != null) {
				contribuzione = mesetesoreria.getToTfrContribuzione(); 
			}
		}
		return contribuzione;
	}
	

	public boolean canDelete() {
		return true;
	}

	public static TfrContribuzione create(Posizionesubordinato pos_sub, TfrMesetesoreria mesetesoreria) {
		TfrContribuzione contribuzione = null;
		if (pos_sub != null) {
			// TfrMese.getOrCreate makes sure the month row exists so its position id can be
			// copied; it runs even when the contribution already exists.
			TfrMese tfrmese = TfrMese.getOrCreate(pos_sub);
			Integer idposizione = tfrmese.getIdposizione();
			// When a contribution already exists, create returns null rather than the existing
			// object.
			if (exist(pos_sub) == false) {				
				contribuzione = CayennePoConnection.getDataContext().newObject(TfrContribuzione.class);
				contribuzione.setIdposizione(idposizione);
				contribuzione.setToTfrMesetesoreria(mesetesoreria);				
				CayennePoConnection.myCommit(0);
			}
		}
		return contribuzione;		
	}

	private static boolean exist(Posizionesubordinato pos_sub) {
		boolean b = false;
		TfrContribuzione contribuzione = TfrContribuzione.get(pos_sub);	
		if (contribuzione != null)	{
			b = true;
		}				
		return b;
	}

	public static void delete(TfrContribuzione contribuzione) {		
		// The argument must be non-null, because canDelete is called on it directly.
		if (contribuzione.canDelete() == true)	{				
			CayennePoConnection.getDataContext().deleteObject(contribuzione);
			CayennePoConnection.myCommit(0);
		}
	}
	
	public static void delete(Posizionesubordinato pos_sub) {			
		TfrContribuzione contrib = get(pos_sub);
		if (contrib != null) {
			delete(contrib);
		}
	}	
	
}
