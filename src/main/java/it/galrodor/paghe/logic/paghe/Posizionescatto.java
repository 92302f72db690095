/*
 * Keeps one step record per worker position, keyed by IDPOSIZIONE. get finds it by raw SQL, while
 * getOrCreate reaches it through the position relationship and, when none is linked, creates it,
 * links it and commits. A subordinate position is resolved to its worker position before
 * getOrCreate runs. The instance methods multiply the stored step value by a count and can add the
 * total carried from the previous level.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Posizionescatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionescatto extends _Posizionescatto {
	
	@Override
	public String toString() {
		String result = "";
		Integer idpos = getIdposizione();		
		result = "Scatto per posizione " + idpos;
		return result;
	}
	
	/**
	 * Returns the first row for the id, or null when the id is null or nothing matches.
	 */
	public static Posizionescatto get(Integer idposizione){
		Posizionescatto pos_scatto = null;
		if(idposizione != null){
			List<Posizionescatto> list = null;
			String query = "SELECT * FROM POSIZIONESCATTO WHERE IDPOSIZIONE = " + idposizione;
			SQLTemplate rawSelect = new SQLTemplate(Posizionescatto.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
			if(list != null && list.size() > 0){
				pos_scatto = list.get(0);
			}
		}
		return pos_scatto;		
	}	
	
	/**
	 * Reads the row through the position's relationship rather than by SQL; create already
	 * commits, and the second commit follows it.
	 */
	private static Posizionescatto getOrCreate(Posizionelavoratore posizioneLavoratore){
		Posizionescatto pos_scatto = null;
		if(posizioneLavoratore != null){
			pos_scatto = posizioneLavoratore.getToPosizionescatto();
			if(pos_scatto == null){ // se non trovato, lo crea
				pos_scatto = create(posizioneLavoratore);
				CayennePoConnection.myCommit(0);
			}  
		}	
		return pos_scatto;
	}
	
	/**
	 * Sets both the raw id and the relationship to the position, so either path leads back to the
	 * position.
	 */
	private static Posizionescatto create(Posizionelavoratore posizioneLavoratore) {
		Posizionescatto pos_scatto = null;
		if(posizioneLavoratore != null){
			Integer idposizione = posizioneLavoratore.getIdposizione();
			pos_scatto = CayennePoConnection.getDataContext().newObject(Posizionescatto.class); 
			pos_scatto.setIdposizione(idposizione);
			pos_scatto.setToPosizionelavoratore(posizioneLavoratore);
			CayennePoConnection.myCommit(0);
		}	
		
		return pos_scatto;
	}
	
	private boolean canDelete() {
		boolean can = true; 
		return can;
	}
	
	public static void delete(Posizionescatto scatto){
		if( (scatto != null) && (scatto.canDelete() == true)){	
			CayennePoConnection.getDataContext().deleteObject(scatto);
			CayennePoConnection.myCommit(0);
		}
	}	
	
	/**
	 * Public entry point: goes from the subordinate position to its worker position; returns null
	 * when either one is missing.
	 */
	public static Posizionescatto getOrCreate(Posizionesubordinato pos_sub){
		Posizionescatto pos_scatto = null;
		if(pos_sub != null){
			Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
			if(pos_lav != null){
				pos_scatto = Posizionescatto.getOrCreate(pos_lav);
			}			
		}
		return pos_scatto;
	}
	
	/**
	 * Uses pos_sub's own IDPOSIZIONE in an SQL lookup, whereas getOrCreate goes through
	 * getToPosizionelavoratore.
	 */
	public static Posizionescatto get(Posizionesubordinato pos_sub){
		Posizionescatto pos_scatto = null;
		Integer idposizione = pos_sub.getIdposizione();
		pos_scatto = Posizionescatto.get(idposizione);
		return pos_scatto;
	}
	
	/****************************************************************************/
	
	private Contrattodettaglio getContrattoDettaglio2(){
		Contrattodettaglio dettaglio = null; 
		Contrattoscatto contratto_scatto = getToContrattoscatto();
		dettaglio = contratto_scatto.getToContrattodettaglio();
		return dettaglio;
	}
	
	/**
	 * Multiplies the step value by num; for example, a valore of 25.00 and a num of 3 give 75.00.
	 * Returns null when no value is stored.
	 */
	public BigDecimal __calcValoreTotLavDom(Short num){
		BigDecimal percTot = null;
		BigDecimal valore = getValore();
		if(valore != null){
			percTot = it.galrodor.util.math.MathUtils.multiplyWithNull(Conversion.toBigDecimal(num), valore);
		}
		return percTot;
	}	
	
	/**
	 * The total is computed when a value exists, or when a previous-level total exists and
	 * includiPrec is true. Example: valore 20, num 2, previous total 100 and includiPrec true give
	 * 40 + 100 = 140. With includiPrec false and no valore, the result is null.
	 */
	public BigDecimal __calcValoreNoLavDomTot(boolean includiPrec, Short num){
		BigDecimal valoreTot = null;		
		BigDecimal valore = getValore();
		BigDecimal valorePrec = getValoretotprecliv();
		if( (valore != null) || ((valorePrec != null) && (includiPrec == true)) ){
			valoreTot = it.galrodor.util.math.MathUtils.multiplyWithNull(Conversion.toBigDecimal(num), valore);
			if(includiPrec == true){
				valoreTot = it.galrodor.util.math.MathUtils.sumWithNull(valoreTot, valorePrec);
			}
		}				
		return valoreTot;
	}	
	
	/**
	 * A null custom flag reads as false, because false is passed as the default.
	 */
	public boolean isCustom(){
		return Conversion.toBoolean(getCustom(), false);
	}
}
