/*
 * Copies four flag values from the worker's Profilointegrazsalariale onto the
 * Posizioneintegrazsalariale row tied to a Posizionesubordinato, creating that row on first use.
 * updateFromPosSub drives the flow: it reads the profile through the position's worker, then
 * getOrCreate either finds the row with a raw SQL select on IDPOSIZIONE or builds a new one. Every
 * write step commits at once through CayennePoConnection.myCommit(0). The is* methods read the
 * stored flags back as booleans.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Posizioneintegrazsalariale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneintegrazsalariale extends _Posizioneintegrazsalariale {

	/**
	 * Does nothing when posSub is null or the worker has no profile; in both cases an existing row
	 * keeps its old flags rather than being cleared.
	 */
	public static void updateFromPosSub(Posizionesubordinato posSub) {
		
		if(posSub != null){
		
			Lavoratore lav = posSub.getToLavoratore();
			
			Profilointegrazsalariale profIntSal = Profilointegrazsalariale.get(lav.getToProfilolavoratore());
			
			if (profIntSal != null) {
				
				// For a new row, getOrCreate has already committed it empty, so the row is
				// committed twice: once without flags and once after these four setters.
				Posizioneintegrazsalariale posIntSal = getOrCreate(posSub);
				posIntSal.setCigs(profIntSal.getCigs());
				posIntSal.setFis(profIntSal.getFis());
				posIntSal.setFondoalternativo(profIntSal.getFondoalternativo());
				posIntSal.setFondosol(profIntSal.getFondosol());
				CayennePoConnection.myCommit(0);
			}
		}
		
	}
	
	/**
	 * Returns null when posSub is null or no row has this IDPOSIZIONE; if several rows match, only
	 * the first is returned.
	 */
	public static Posizioneintegrazsalariale get(Posizionesubordinato posSub) {
		
		Posizioneintegrazsalariale profIntSal = null;
		
		if(posSub != null){
			
			String query = "SELECT * FROM POSIZIONEINTEGRAZSALARIALE WHERE IDPOSIZIONE = " + posSub.getIdposizione();
			
			SQLTemplate rawSelect = new SQLTemplate (Posizioneintegrazsalariale.class, query);
						
			List<Posizioneintegrazsalariale> list = CayennePoConnection.performQuery(rawSelect);
						
			profIntSal = ListUtils.getFirst(list);
			
		}
		
		return profIntSal;
	}
	
	/**
	 * Only getOrCreate calls this, after get found nothing. It sets both the id column and the
	 * relationship so the new row is linked to the position before the commit.
	 */
	private static Posizioneintegrazsalariale create(Posizionesubordinato posSub) {
		
		Posizioneintegrazsalariale posIntSal = null;
		
		if(posSub != null){
			posIntSal = CayennePoConnection.getDataContext().newObject(Posizioneintegrazsalariale.class);

			posIntSal.setIdposizione(posSub.getIdposizione());
			posIntSal.setToPosizionesubordinato(posSub);
			CayennePoConnection.myCommit(0);
		}
		
		return posIntSal;
	}
	
	public static Posizioneintegrazsalariale getOrCreate(Posizionesubordinato posSub) {
		
		Posizioneintegrazsalariale profIntSal = get(posSub);
		
		if (profIntSal == null) {
			profIntSal = create(posSub);
		}
		
		return profIntSal;
	}

	/**
	 * Each is* method passes the stored value through Conversion.toBoolean.
	 */
	public boolean isFis() {
		return Conversion.toBoolean(getFis());
	}

	public boolean isCigs() {
		return Conversion.toBoolean(getCigs());
	}

	public boolean isFondosol() {
		return Conversion.toBoolean(getFondosol());
	}

	public boolean isFondoalternativo() {
		return Conversion.toBoolean(getFondoalternativo());
	}

	/**
	 * A null argument is ignored; otherwise the row is removed and the removal committed
	 * immediately.
	 */
	public static void delete(Posizioneintegrazsalariale posIntSal) {
		
		if(posIntSal != null){
			CayennePoConnection.getDataContext().deleteObject(posIntSal);
			CayennePoConnection.myCommit(0);
		}
		
	}

	
}
