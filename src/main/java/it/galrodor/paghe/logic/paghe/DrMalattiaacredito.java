/*
 * Maps the one Dr_MalattiaaCredito row kept for each Datoretributivo. It looks the row up by
 * IDDATORETRIBUTIVO and creates it on demand, linked to the DrMalattia that DrMalattia.getOrCreate
 * returns for the same dato. Deleting by dato first removes that dato's DrMalattiaacreditoaltre
 * rows and then this row. deleteAll repeats that delete for every Datoretributivo of a
 * Posizionesubordinato. getTot reads the Indennitamalattia and Indennitamalattia8788 values of the
 * row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMalattiaacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrMalattiaacredito extends _DrMalattiaacredito {
	
	@Override
	public String toString() {
		String result = "Malattia a credito";
		result += " cod. " + this.getIddatoretributivo();	
		return result;
	}
	
	public static DrMalattiaacredito getOrCreate(Datoretributivo dato) {		
		DrMalattiaacredito mal_cred = null;
		if (dato != null) {
			// get is tried first, so create runs only when no row exists yet for this dato.
			mal_cred = DrMalattiaacredito.get(dato);
			if (mal_cred == null) {
				mal_cred = DrMalattiaacredito.create(dato);
				// create has already committed inside; this is a further commit of the same
				// context.
				CayennePoConnection.myCommit(0);								
			}
		}
		return mal_cred;
	}
	
	public static DrMalattiaacredito get(Datoretributivo dato) {
		DrMalattiaacredito mal_cred = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM Dr_MalattiaaCredito WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMalattiaacredito.class, query);
			@SuppressWarnings("unchecked")
			List<DrMalattiaacredito> list = CayennePoConnection.performQuery(selectQuery);
			// Only the first row is used; a null or empty result leaves the return value null.
			if (list != null && list.size() > 0) {
				mal_cred = list.get(0);
			}
		}
		return mal_cred;
	}
	
	private static DrMalattiaacredito create(Datoretributivo dato) {
		DrMalattiaacredito mal_cred = null;
		if (dato != null) {
			DrMalattia mal = DrMalattia.getOrCreate(dato);
			Integer iddato = dato.getIddatoretributivo();
			// The new object is registered in the context from
			// CayennePoConnection.getDataContext(), and the commit below persists it with its dato
			// id and DrMalattia link.
			mal_cred = CayennePoConnection.getDataContext().newObject(DrMalattiaacredito.class);
			mal_cred.setIddatoretributivo(iddato);
			mal_cred.setToDrMalattia(mal);
			CayennePoConnection.myCommit(0);
		}
		return mal_cred;
	}
	
	
	public static void delete(DrMalattiaacredito mal_cred) {
		if (mal_cred != null && mal_cred.canDelete()) {			
			CayennePoConnection.getDataContext().deleteObject(mal_cred);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Always true, so delete filters out only a null argument.
	 */
	private boolean canDelete() {
		return true;		
	}

	// Cancellazione a cascata
	public static void delete(Datoretributivo dato) {
		// Children go first: the altre rows of the same dato are removed before the row they point
		// to, and nothing happens unless dato.canDelete() agrees.
		if (dato != null && dato.canDelete()) {			
			DrMalattiaacreditoaltre.deleteAll(dato);
			DrMalattiaacredito mal_acred = DrMalattiaacredito.get(dato);
			DrMalattiaacredito.delete(mal_acred);
		}		
	}

	public static BigDecimal getTot(Datoretributivo dato_mese) {	
		BigDecimal indennita_tot = null;
		DrMalattiaacredito mal_cred = DrMalattiaacredito.get(dato_mese);
		if (mal_cred != null) {
			BigDecimal indennita = mal_cred.getIndennitamalattia();
			BigDecimal indennita8788 = mal_cred.getIndennitamalattia8788();
			// With no row for the month the result stays null; otherwise it is whatever
			// MathUtils.sumWithNull yields for the two values.
			indennita_tot = MathUtils.sumWithNull(indennita, indennita8788);						
		}
		return indennita_tot;
	}
	
	// Cancellazione a cascata
	public static void deleteAll(Posizionesubordinato posSub) {
		if (posSub != null) {
			List<Datoretributivo> dati_retrib = posSub.getDatoretributivoArrayNoCache();
			if (dati_retrib != null) {
				for (Datoretributivo dato : dati_retrib) {
					DrMalattiaacredito.delete(dato);
				}
			}		
		}
	}
}
