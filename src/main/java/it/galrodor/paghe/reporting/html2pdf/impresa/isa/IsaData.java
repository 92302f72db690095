/*
 * Builds per-worker INPS classification data for a company and year, condenses it into summary
 * tables, and totals payroll figures per worker. getMap is the entry point: it returns an ordered
 * map from each worker to a four-slot list, and each getMapRiepilogo method reads one slot through
 * the matching getXFromList accessor. Each summary groups workers by that slot's value, keeping a
 * worker count and an accumulated ULA per group. The three getTot methods work separately, walking
 * a worker's positions and their retributive records for the year.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.isa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IsaData {
	
	/**
	 * Restituisce una mappa di tutti i subordinati contenente dati specifici 
	 * (per ogni subordinato le informazioni sulle qualifiche inps).
	 *  
	 * La struttura della mappa è:
	 * 
	 * MAP
	 *   [0]SUBORDINATO.1
	 *      [0]Qualifica1 [1]Qualifica2 [2]Qualifica3 [3]TipoContribuzione
	 *   [1]SUBORDINATO.2
	 *      [0]Qualifica1 [1]Qualifica2 [2]Qualifica3 [3]TipoContribuzione
	 *   [2]SUBORDINATO.3
	 *      [0]Qualifica1 [1]Qualifica2 [2]Qualifica3 [3]TipoContribuzione
	 *   ...
	 */
	public static Map<Subordinato, List<IDataObject>> getMap(Impresa impresa, int anno){
		
		// LinkedHashMap keeps workers in the order getLavoratori returns them, so every summary
		// built from this map lists its groups in first-seen order.
		Map<Subordinato, List<IDataObject>> map = new LinkedHashMap<>();
		
		List<Subordinato> subordinati = Subordinato.getLavoratori(impresa, anno);
	
		// With no workers the map is empty, and every summary built from it is then empty too.
		if (ListUtils.isNotEmpty(subordinati)) {
			for (Subordinato sub: subordinati) {
				
				InpsQualifica1 q1 = sub.getToInpsQualifica1();
				InpsQualifica2 q2 = sub.getToInpsQualifica2();
				InpsQualifica3 q3 = sub.getToInpsQualifica3();
				InpsTipocontribuzione tipoContrib = sub.getToInpsTipocontribuzione();
				
				// The slot order here (qualifica 1, 2, 3, contribution type) is what the
				// getXFromList accessors index by; a slot holds whatever the getter returned, null
				// included.
				List<IDataObject> values = new ArrayList<>();
				values.add(q1);
				values.add(q2);
				values.add(q3);
				values.add(tipoContrib);
				
				map.put(sub, values);
				
			}
		}
		
		return map;
		
	}
		
	/**
	 * 
	 * Restituisce una mappa di tutte le qualifiche 1 rilevate e il relativo numero di lavoratori 
	 * con la ula.
	 */
	public static Map<InpsQualifica1, Map<Integer, BigDecimal>> getMapRiepilogoQ1(Map<Subordinato, List<IDataObject>> map, int anno){

		// Each value is a map with exactly one entry: its key is the number of workers in this
		// qualifica, its value the accumulated ULA.
		Map<InpsQualifica1, Map<Integer, BigDecimal>> mapQ1 = new LinkedHashMap<>();
				
		for (Map.Entry<Subordinato, List<IDataObject>> entry : map.entrySet()) {
			
			Subordinato sub = entry.getKey();						
			List<IDataObject> values = entry.getValue();
						
			InpsQualifica1 q1 = getQualifica1FromList(values);
			// Workers with no qualifica 1 are left out of both count and ULA; grouping relies on
			// how InpsQualifica1 defines equality.
			if(q1 != null) {
								
				BigDecimal ula = Subordinato.calcUlaPerAnno(sub, anno);
								
				if(mapQ1.containsKey(q1)) {
					Map<Integer, BigDecimal> mapDett = mapQ1.get(q1);
					// Reads the single count/ULA entry; the count is the map key, so it cannot be
					// updated in place and a fresh one-entry map replaces the old one.
					Map.Entry<Integer, BigDecimal> itemDett = mapDett.entrySet().iterator().next();
					Integer itemNumLav = itemDett.getKey();
					BigDecimal itemUla = itemDett.getValue();
					
					// Example: a group holding {1 → 0.5} meeting a worker with ULA 1.0 becomes {2
					// → sumWithNull(0.5, 1.0)}.
					itemNumLav++;
					itemUla = MathUtils.sumWithNull(itemUla, ula);
					
					mapDett = new LinkedHashMap<>();
					mapDett.put(itemNumLav, itemUla);
					mapQ1.put(q1, mapDett);
				}else {
					Map<Integer, BigDecimal> mapDett = new LinkedHashMap<>();
					// First worker of a group: count 1 and that worker's ULA exactly as
					// calcUlaPerAnno returned it; later workers are combined through sumWithNull.
					mapDett.put(1, ula);
					mapQ1.put(q1, mapDett);
				}
			}
						
		}	
		
		return mapQ1;
			
	}
	
	
	/**
	 * 
	 * Restituisce una mappa di tutte le qualifiche 2 rilevate e il relativo numero di lavoratori 
	 * con la ula.
	 */
public static Map<InpsQualifica2, Map<Integer, BigDecimal>> getMapRiepilogoQ2(Map<Subordinato, List<IDataObject>> map, int anno){
		
		// Same grouping as the qualifica 1 summary, applied to slot 1 of each list; each group
		// value is again a one-entry map of worker count to accumulated ULA.
		Map<InpsQualifica2, Map<Integer, BigDecimal>> mapQ2 = new LinkedHashMap<>();
		
		for (Map.Entry<Subordinato, List<IDataObject>> entry : map.entrySet()) {
			
			Subordinato sub = entry.getKey();
			List<IDataObject> values = entry.getValue();
			
			
			InpsQualifica2 q2 = getQualifica2FromList(values);
			if(q2 != null) {
								
				BigDecimal ula = Subordinato.calcUlaPerAnno(sub, anno);
				
				// Existing group: increment the count key and rebuild the single-entry map, since
				// the key itself changes.
				if(mapQ2.containsKey(q2)) {
					Map<Integer, BigDecimal> mapDett = mapQ2.get(q2);
					Map.Entry<Integer, BigDecimal> itemDett = mapDett.entrySet().iterator().next();
					Integer itemNumLav = itemDett.getKey();
					BigDecimal itemUla = itemDett.getValue();
					
					itemNumLav++;
					itemUla = MathUtils.sumWithNull(itemUla, ula);
					
					mapDett = new LinkedHashMap<>();
					mapDett.put(itemNumLav, itemUla);
					mapQ2.put(q2, mapDett);
				}else {
					Map<Integer, BigDecimal> mapDett = new LinkedHashMap<>();
					mapDett.put(1, ula);
					mapQ2.put(q2, mapDett);
				}
			}
						
		}	
		
		return mapQ2;
			
	}
	
	/**
	 * 
	 * Restituisce una mappa di tutte le qualifiche 3 rilevate e il relativo numero di lavoratori 
	 * con la ula.
	 */
    public static Map<InpsQualifica3, Map<Integer, BigDecimal>> getMapRiepilogoQ3(Map<Subordinato, List<IDataObject>> map, int anno){
		
		// Same grouping applied to slot 2; workers whose qualifica 3 is null are skipped.
		Map<InpsQualifica3, Map<Integer, BigDecimal>> mapQ3 = new LinkedHashMap<>();
		
		for (Map.Entry<Subordinato, List<IDataObject>> entry : map.entrySet()) {
			
			Subordinato sub = entry.getKey();
			List<IDataObject> values = entry.getValue();
			
			InpsQualifica3 q3 = getQualifica3FromList(values);
			if(q3 != null) {
							
				BigDecimal ula = Subordinato.calcUlaPerAnno(sub, anno);
				
				if(mapQ3.containsKey(q3)) {
					Map<Integer, BigDecimal> mapDett = mapQ3.get(q3);
					Map.Entry<Integer, BigDecimal> itemDett = mapDett.entrySet().iterator().next();
					Integer itemNumLav = itemDett.getKey();
					BigDecimal itemUla = itemDett.getValue();
					
					itemNumLav++;
					itemUla = MathUtils.sumWithNull(itemUla, ula);
					
					mapDett = new LinkedHashMap<>();
					mapDett.put(itemNumLav, itemUla);
					mapQ3.put(q3, mapDett);
				}else {
					Map<Integer, BigDecimal> mapDett = new LinkedHashMap<>();
					mapDett.put(1, ula);
					mapQ3.put(q3, mapDett);
				}
			}
						
		}	
		
		return mapQ3;
			
	}
    
    /**
	 * Restituisce una mappa di tutte le tipologie di contribuzione con 
	 * il relativo numero di lavoratori con la ula.
	 */
    public static Map<InpsTipocontribuzione, Map<Integer, BigDecimal>> getMapRiepilogoTipoContribuzione(Map<Subordinato, List<IDataObject>> map, int anno){
		
		// Groups by contribution type from slot 3; two workers sharing one type and a third with
		// another give two keys, with counts 2 and 1.
		Map<InpsTipocontribuzione, Map<Integer, BigDecimal>> mapTipoContrib = new LinkedHashMap<>();
		
		for (Map.Entry<Subordinato, List<IDataObject>> entry : map.entrySet()) {
			
			Subordinato sub = entry.getKey();
			List<IDataObject> values = entry.getValue();
						
			InpsTipocontribuzione tipoContrib = getTipoContribuzioneFromList(values);
			// Workers without a contribution type add nothing to the summary.
			if(tipoContrib != null) {
							
				BigDecimal ula = Subordinato.calcUlaPerAnno(sub, anno);
				
				if(mapTipoContrib.containsKey(tipoContrib)) {
					Map<Integer, BigDecimal> mapDett = mapTipoContrib.get(tipoContrib);
					Map.Entry<Integer, BigDecimal> itemDett = mapDett.entrySet().iterator().next();
					Integer itemNumLav = itemDett.getKey();
					BigDecimal itemUla = itemDett.getValue();
					
					itemNumLav++;
					itemUla = MathUtils.sumWithNull(itemUla, ula);
					
					mapDett = new LinkedHashMap<>();
					mapDett.put(itemNumLav, itemUla);
					mapTipoContrib.put(tipoContrib, mapDett);
				}else {
					Map<Integer, BigDecimal> mapDett = new LinkedHashMap<>();
					mapDett.put(1, ula);
					mapTipoContrib.put(tipoContrib, mapDett);
				}
			}
						
		}	

		return mapTipoContrib;
			
	}
	
	/**
	 * Reads slot 0 of a list built by getMap; the list must have at least one element, and a
	 * non-null entry of another type throws ClassCastException.
	 */
	public static InpsQualifica1 getQualifica1FromList(List<IDataObject> values) {
		InpsQualifica1 q1 = null; 
		IDataObject obj = values.get(0);
		if(obj != null) {
			q1 = (InpsQualifica1) obj;
		}
		return q1;
	}
	
	/**
	 * Reads slot 1; requires at least two elements and returns null when the worker has no
	 * qualifica 2.
	 */
	public static InpsQualifica2 getQualifica2FromList(List<IDataObject> values) {
		InpsQualifica2 q2 = null; 
		IDataObject obj = values.get(1);
		if(obj != null) {
			q2 = (InpsQualifica2) obj;
		}
		return q2;
	}
	
	/**
	 * Reads slot 2; requires at least three elements and returns null for an empty slot.
	 */
	public static InpsQualifica3 getQualifica3FromList(List<IDataObject> values) {
		InpsQualifica3 q3 = null; 
		IDataObject obj = values.get(2);
		if(obj != null) {
			q3 = (InpsQualifica3) obj;
		}
		return q3;
	}
	
	/**
	 * Reads slot 3, the last one getMap fills, so the list needs all four elements.
	 */
	public static InpsTipocontribuzione getTipoContribuzioneFromList(List<IDataObject> values) {
		InpsTipocontribuzione tipoContrib = null; 
		IDataObject obj = values.get(3);
		if(obj != null) {
			tipoContrib = (InpsTipocontribuzione) obj;
		}
		return tipoContrib;
	}
	
	/**
	 * Restituisce i giorni totali retribuiti di un lavoratore relativi all'anno in oggetto 
	 * (recuperando i dati dalle posizioni del lavoratore).
	 */
	public static BigDecimal getTotGiorniRetrib(Lavoratore lav, int anno) {
		
		// Stays null when no positions or no retributive records are found for the worker.
		BigDecimal tot = null;
		// Every retributive record of every position returned for this worker and year is summed,
		// each fetched through getDatoretributivoArrayNoCache.
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, 0, anno);
		if(ListUtils.isNotEmpty(posLavList)) {		
			for(Posizionelavoratore posLav : posLavList) {				
				List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
				if(ListUtils.isNotEmpty(datoRetribList)) {
					for (Datoretributivo datoRetrib : datoRetribList) {
						// Each record's paid days are folded into the running total with
						// sumWithNull, starting from null.
						BigDecimal gg = datoRetrib.getGiorniretribuiti();
						tot = MathUtils.sumWithNull(tot, gg);
					}
				}
			}
		}
		return tot;
	}
	
	/**
	 * Restituisce i giorni totali di lavoro ordinario di un lavoratore relativi all'anno in oggetto 
	 * (recuperando i dati dalle posizioni del lavoratore).
	 */
	public static BigDecimal getTotGiorniLavOrdinario(Lavoratore lav, int anno) {
		
		// Same walk as the paid-days total, summing ordinary working days instead; null when
		// nothing is found.
		BigDecimal tot = null;
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, 0, anno);
		if(ListUtils.isNotEmpty(posLavList)) {		
			for(Posizionelavoratore posLav : posLavList) {				
				List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
				if(ListUtils.isNotEmpty(datoRetribList)) {
					for (Datoretributivo datoRetrib : datoRetribList) {
						BigDecimal gg = datoRetrib.getGiornilavord();
						tot = MathUtils.sumWithNull(tot, gg);
					}
				}
			}
		}
		return tot;
	}
	
	/**
	 * Restituisce le settimane totali INPS di un lavoratore relative all'anno in oggetto 
	 * (recuperando i dati dalle posizioni del lavoratore).
	 */
	public static BigDecimal getTotSettimaneInps(Lavoratore lav, int anno) {
		
		// Same walk again, summing INPS weeks per record; the result stays null when the worker
		// has no positions or records in the year.
		BigDecimal tot = null;
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, 0, anno);
		if(ListUtils.isNotEmpty(posLavList)) {		
			for(Posizionelavoratore posLav : posLavList) {				
				List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
				if(ListUtils.isNotEmpty(datoRetribList)) {
					for (Datoretributivo datoRetrib : datoRetribList) {
						BigDecimal gg = datoRetrib.getSettimaneinps();
						tot = MathUtils.sumWithNull(tot, gg);
					}
				}
			}
		}
		
		return tot;
	}

}
