/*
 * Works out a payslip's attendance figures from the PRESENZA rows and the pay data of one
 * subordinate position. It gives hours and days worked, paid, contributed and useful for INPS, and
 * it groups surcharged and overtime hours with their hourly rates. The constructor takes the
 * payslip object and caches its database entity and subordinate position, which every later query
 * and total depends on. The expected order of calls is aggiornaPresenzeInCedolino0 then saveOnDb0,
 * and aggiornaPresenzeInCedolino1 then saveOnDb1. buildMapMaggiorazioni must run before the two
 * surcharge map getters are read. Queries are Cayenne SQLTemplates whose WHERE clauses filter by
 * worker, date range and IDMAGGIORAZIONE, and each database write is followed by
 * CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cedolino.CopertureGiorno;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.CollectionUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.SetUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Presenze {	

	private static final Logger LOGGER = Logger.getLogger(Presenze.class.getName());	
	/**
	 * Selectors for the WHERE builders: ALL adds no filter on IDMAGGIORAZIONE, LAV_ORDINARIO keeps
	 * ids -1 and -2, and LAV_NON_STRAORDINARIO excludes the contract's overtime ids.
	 */
	private static final int ALL = 0;
	private static final int LAV_ORDINARIO = 1;
	private static final int LAV_NON_STRAORDINARIO = 2;

	// TODO farle private e creare dei getter
	protected Map<Datoretributivo, Map<Short, BigDecimal>> presenzeOreMap = null;
	/**
	 * Both maps stay null until buildMapMaggiorazioni runs. Each is keyed by pay data item and
	 * then by surcharge id, and each list holds base hourly pay, increased hourly pay, hours and
	 * surcharge percentage, in that order.
	 */
	protected Map<Datoretributivo, Map<Short, List<BigDecimal>>> presenzeMapMaggiorazioni = null; 
	protected Map<Datoretributivo, Map<Short, List<BigDecimal>>> presenzeMapStraordinari = null;

	/**
	 * These totals stay null until the matching aggiornaPresenzeInCedolino method runs, and
	 * saveOnDb0 and saveOnDb1 write them as they are, nulls included.
	 */
	protected BigDecimal hh_lav_eff = null; // Viene settato mediante aggiornaPresenzeInCedolino0
	protected BigDecimal gg_lav_eff = null; // Viene settato mediante aggiornaPresenzeInCedolino0
	protected BigDecimal hh_retrib_tot = null;
	protected BigDecimal gg_retrib_tot = null;	
	protected BigDecimal hh_lav_ord = null;
	protected BigDecimal gg_lav_ord = null;
	protected BigDecimal gg_contrib = null;
	protected BigDecimal hh_contrib = null;
	protected BigDecimal gg_utili = null;
	protected BigDecimal sett_utili = null;
	
	// Posizione subordinato
	private it.galrodor.paghe.logic.paghe.Posizionesubordinato pos_sub = null;

	// Cedolino
	private it.galrodor.paghe.logic.paghe.Cedolino c = null;

	/**
	 * Used only to get the Retribuzione of each pay data item while building the surcharge maps.
	 */
	private it.galrodor.paghe.logic.cedolino.Cedolino cedolinoPojo;

	/**
	 * The position and database payslip are taken once here, so later changes to the payslip's
	 * position are not seen by this instance.
	 */
	public Presenze(it.galrodor.paghe.logic.cedolino.Cedolino cedolino) {
		this.cedolinoPojo = cedolino;
		this.c = cedolino.getDbEntityCedolino(); 
		this.pos_sub = c.getToPosizionesubordinato();
	}
	
	private Presenze(){
		
	}

	/**
	 * hh_lav_eff sums the hours of every presence across all pay data items, without filtering by
	 * surcharge. gg_lav_eff counts the distinct presence calendars in the position's pay interval.
	 * The ordinary figures come from totals already stored on the pay data.
	 */
	public void aggiornaPresenzeInCedolino0() {
		this.hh_lav_eff = countAllHhPresenze(pos_sub);
		this.gg_lav_eff = Conversion.toBigDecimal(countGgEffettivamenteRetribuiti(pos_sub.getTimeIntervalPaghe()));
		// Conta di default solo il lavoro effettivo ordinario
		hh_lav_ord = pos_sub.getTotOrePresenzeLavOrdDaDatoRetrib();
		gg_lav_ord = pos_sub.getTotGiorniPresenzeLavOrdDaDatoRetrib();		
	}

	/**
	 * Reads only totals already stored on the pay data, so aggiornaPresenzeInDatoRetributivo1 has
	 * to have updated them first for the values to be current.
	 */
	public void aggiornaPresenzeInCedolino1() {
		// Effettua le somme in dato_retrib
		hh_retrib_tot = pos_sub.getTotOreRetribuiteDaDatoRetrib();
		gg_retrib_tot = pos_sub.getTotGiorniRetribuitiDaDatoRetrib();

		gg_utili = pos_sub.getTotGiorniUtili();
		gg_contrib = pos_sub.getTotGiorniContribuiti();
		hh_contrib = pos_sub.getTotOreContribuite();
		sett_utili = pos_sub.getTotSettimaneUtili();
	}

	/**
	 * Copies the values set by aggiornaPresenzeInCedolino0 onto the payslip entity and commits; if
	 * that method was not called, the values written are null.
	 */
	public void saveOnDb0() {
		Cedolino cedolino = this.c;
		cedolino.setOreordinarie(hh_lav_ord);
		cedolino.setGiorniordinari(gg_lav_ord);
		cedolino.setOreeffettive(hh_lav_eff);
		cedolino.setGiornieffettivi(gg_lav_eff);
		
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Writes only the paid totals; the useful and contributed totals set by
	 * aggiornaPresenzeInCedolino1 are kept in memory and exposed through getters.
	 */
	public void saveOnDb1() {
		Cedolino cedolino = this.c;
		cedolino.setOreretribuite(hh_retrib_tot);
		cedolino.setGiorniretribuiti(gg_retrib_tot);
		
		CayennePoConnection.myCommit(0);
	}

	public BigDecimal getGiorniUtili() {
		return this.gg_utili;
	}

	public BigDecimal getSettimaneInps() {
		return this.sett_utili;
	}

	public BigDecimal getOreEffPresenze() {
		return hh_lav_eff;
	}

	public BigDecimal getGiorniEffPresenze() {
		return gg_lav_eff;
	}

	public BigDecimal getOreRetribuite() {
		return hh_retrib_tot;
	}

	public BigDecimal getGiorniRetribuiti() {
		return gg_retrib_tot;
	} 
	
	/**
	 * Re-queries every time it is called and stores the result in presenzeOreMap as a side effect.
	 */
	public Map<Datoretributivo, Map<Short, BigDecimal>> getPresenzeOreMap(){
		this.presenzeOreMap = fetchPresenze();
		return presenzeOreMap;
	}
	
	
	/**
	 * Builds one entry per pay data item of the position, using a non-cached list; if the position
	 * has none, the map is empty rather than null.
	 */
	public Map<Datoretributivo, Map<Short, BigDecimal>> fetchPresenze() {
		HashMap<Datoretributivo, Map<Short, BigDecimal>> _presenzeOreMap = new HashMap<Datoretributivo, Map<Short, BigDecimal>>();
		List<Datoretributivo> dati = this.pos_sub.getDatoretributivoArrayNoCache(); // Prende tutti i dati_retributivi della posizione
		if (dati != null) {
			for (Datoretributivo dato : dati) {
				Map<Short, BigDecimal> mapPresenze = Presenza.getPresenzeRaggruppate(dato);
				_presenzeOreMap.put(dato, mapPresenze);
			}
		}
		return _presenzeOreMap;
	}

	/**
	 * The three counts are queried even when logger is null; they are logged only when it is not.
	 */
	protected void logInfoPresenze2(LogXmlPaghe logger, Posizionesubordinato pos_sub) {
		String oreMaggiorazione = String.valueOf((Presenza.countOreLavStraordinario(pos_sub)));
		String oreNotturno = String.valueOf((Presenza.conunOreLavNotturno(pos_sub)));
		String oreTurno = String.valueOf((Presenza.countOreLavTurno(pos_sub)));
		if (logger != null) {
			logger.logSection("RIEPILOGO PRESENZE CON MAGGIORAZIONE");
			logger.logInfo("Ore di lavoro con maggiorazione", oreMaggiorazione);
			logger.logInfo("Ore di lavoro notturno", oreNotturno);
			logger.logInfo("Ore di lavoro a turno", oreTurno);
		}
	}

	/**
	 * Prefers the weekly hours of the working schedule. Without a schedule, it scales the contract
	 * coefficient's weekly hours by the part-time value, for example 40 times 0.5 gives 20. If
	 * either of those is null, the coefficient hours are returned unscaled, or null.
	 */
	public BigDecimal getOresettimanaDaOrario(){
		BigDecimal ore = null;
		Orario orario = getOrario();
		if(orario != null){
			ore = orario.getOresettimana();
		}else{
			ore = getOresettimanaDaCoeff();
			BigDecimal parttime = pos_sub.getParttimeorario();
			if(ore != null && parttime != null){
				ore = ore.multiply(parttime);
			}
		}
		return ore;
	}

	public BigDecimal getOresettimanaDaCoeff(){
		BigDecimal ore = null;
		Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
		if(coeff != null){
			ore = coeff.getOresettimana();
		}
		return ore;
	}

	/**
	 * Logging goes through Mese's own logAll, built from the worker position.
	 */
	protected void logInfoMese(LogXmlPaghe logger, Posizionelavoratore pos_lav){
		Mese m = Mese.factory(pos_lav);
		m.logAll("CARATTERISTICHE MESE RETRIBUZIONE");
	}
	
	/**
	 * clear() runs first, so the results of any earlier build are dropped. The presences are then
	 * fetched again and each pay data item is processed on its own.
	 */
	public void buildMapMaggiorazioni(){
		clear();
		// Ora bisogna cercare le presenze con maggiorazioni riferite alla paga oraria del datoretrib
		Map<Datoretributivo, Map<Short, BigDecimal>> mapDati = getPresenzeOreMap();
		if(mapDati != null){
			Iterator<Entry<Datoretributivo, Map<Short, BigDecimal>>> it = mapDati.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<Datoretributivo, Map<Short, BigDecimal>> entry = it.next();
				Map<Short, BigDecimal> mapOre = entry.getValue();
				Datoretributivo dato_retrib = entry.getKey();
				buildMapMaggiorazioni(dato_retrib, mapOre);
			}
		}
	}
	
	/**
	 * Works in two passes. The first pass turns each non-ordinary surcharge id and its hours into
	 * the four-value list; ids with no contract surcharge are logged and skipped. The second pass
	 * sorts those lists into surcharges or overtime and bank hours. An id that fits none of these
	 * types raises a RuntimeException and stops the build.
	 */
	private void buildMapMaggiorazioni(Datoretributivo dato_retrib, Map<Short, BigDecimal> mapOre){
		Retribuzione retribuzione = this.cedolinoPojo.getRetribuzione(dato_retrib);
		Money retrib_hh = retribuzione.getRetribOraria();
		Map<Short, List<BigDecimal>> __presenzeMapLavNonOrd = new HashMap<Short, List<BigDecimal>>();
		if(mapOre != null){
			Iterator<Map.Entry<Short, BigDecimal>> it2 = mapOre.entrySet().iterator();
			while(it2.hasNext()){
				Map.Entry<Short, BigDecimal> entry2 = it2.next();
				Short idmaggiorazione = entry2.getKey();
				BigDecimal hh = entry2.getValue();
				BigDecimal maggiorazione = null;
				Money quotaRetribOrariaPerMagg = Money.euro();
				Money retribOrariaMaggiorata = Money.euro();
				Elementobaseimponibile base_specifica = null;
				// Ordinary and agile work has no surcharge, so it is left out of both maps.
				if(Contrattomaggiorazione.isLavoroOrdinarioOAgile(idmaggiorazione)){
					// Significa che non c'è alcuna maggiorazione
				}else{
					// Verifica la corrispondenza con il dettaglio
					Contrattodettaglio _dettaglio = pos_sub.getToContrattodettaglio();
					Contrattomaggiorazione cm = Contrattomaggiorazione.get(_dettaglio, idmaggiorazione);
					if(cm != null){
						Short idtipoelemento = cm.getIdtipoelemento();									
						maggiorazione = cm.getMaggiorazione();
						base_specifica = cm.getToBaseimponibile();
						if(base_specifica != null){
							// When the surcharge names a specific base, the base total for the
							// contract detail and level over the pay data's date range is used
							// instead of the pay's hourly share.
							BigDecimal bd = Elementobaseimponibile.getTot(base_specifica, _dettaglio, pos_sub.getToContrattoDettaglioLivello(), dato_retrib.getDal(), dato_retrib.getAl());
							quotaRetribOrariaPerMagg = Money.euro(bd);
							String messaggio = "La maggiorazione cod. "+cm.toString()+" è applicata alla base specifica: "+base_specifica;
							LOGGER.log(Level.INFO, "Name: "+messaggio);									
						}else{
							// Senza base specifica si usa la quota oraria della retribuzione
							quotaRetribOrariaPerMagg = retribuzione.getQuotaOrariaPerMaggiorazione();
							String messaggio = "La maggiorazione cod. "+cm.toString()+" è applicata su base oraria con riferimento alla retribuzione base mensile";
							LOGGER.log(Level.INFO, messaggio);
						}
						// The warnings appear only for overtime and do not stop the calculation; a
						// zero share or percentage still gives an increased pay equal to the base
						// hourly pay.
						if(Tipoelementoretributivo.isStraordinario2(idtipoelemento)){
							// Segnala i dati mancanti per il calcolo degli straordinari
							if(Money.isZeroOrNull(quotaRetribOrariaPerMagg) ){
								Global.showWarning("Attenzione: quota della retribuzione oraria non determinabile"+Consts.NEW_LINE+" durante il calcolo degli straordinari");
							}
							if( MathUtils.isZeroOrNull(maggiorazione) ){
								Global.showWarning("Attenzione: percentuale di maggiorazione non determinabile"+Consts.NEW_LINE+" durante il calcolo degli straordinari");
							}
						}
						if(quotaRetribOrariaPerMagg != null && maggiorazione != null){
							// Increased hourly pay equals base hourly pay plus share times
							// surcharge, for example 10.00 plus 8.00 times 0.25 gives 12.00. If
							// either factor is null, the increased pay stays at Money.euro().
							retribOrariaMaggiorata = retrib_hh.add(quotaRetribOrariaPerMagg.multiply(maggiorazione));
						}
						// Raccoglie retribuzione oraria base, retribuzione oraria maggiorata, ore e percentuale di maggiorazione
						List<BigDecimal> presenzeItemsArray_temp = new ArrayList<BigDecimal>();
						if(retribOrariaMaggiorata != null){
							presenzeItemsArray_temp.add(retrib_hh.getValue());
							presenzeItemsArray_temp.add(retribOrariaMaggiorata.getValue());
							presenzeItemsArray_temp.add(hh);
							presenzeItemsArray_temp.add(maggiorazione);
						}
						// Aggiunge gli elementi correnti ad eventuali già presenti per questa maggiorazione
						List<BigDecimal> list_temp = __presenzeMapLavNonOrd.get(idmaggiorazione);
						if(list_temp != null){
							List<BigDecimal> presenzeItemsArray_old = list_temp;
							presenzeItemsArray_temp = ListUtils.merge(presenzeItemsArray_old, presenzeItemsArray_temp);
						}
						__presenzeMapLavNonOrd.put(idmaggiorazione, presenzeItemsArray_temp);
					}else{
						String messaggioIncongruenza = "Incongruenza dei dati presenti nel DB."
								+" (Contrattodettaglio = dettaglio  - Cod maggiorazione = "+idmaggiorazione+")";
						LOGGER.log(Level.INFO, messaggioIncongruenza);
					}
				}
			}
		}
		// The surcharge is looked up again here using the contract detail of the pay data's own
		// position; only ids that found a surcharge in the first pass reach this loop.
		Contrattodettaglio dettaglio = dato_retrib.getToPosizionesubordinato().getToContrattodettaglio();
		// Separa le maggiorazioni dagli straordinari
		int count = 0;
		HashMap<Short, List<BigDecimal>> map1 = new HashMap<Short, List<BigDecimal>>();
		HashMap<Short, List<BigDecimal>> map2 = new HashMap<Short, List<BigDecimal>>();
		Iterator<Entry<Short, List<BigDecimal>>> it3 = __presenzeMapLavNonOrd.entrySet().iterator();
		while(it3.hasNext()){
			Map.Entry<Short, List<BigDecimal>> entry3 = it3.next();
			Short idmaggiorazione = entry3.getKey();
			List<BigDecimal> array = entry3.getValue();
			Contrattomaggiorazione maggiorazione = Contrattomaggiorazione.get(dettaglio, idmaggiorazione);
			Short idtipoelemento = maggiorazione.getIdtipoelemento();
			// The order of the checks decides the map: surcharge types go to map1, while overtime
			// types and bank-hours-only ids both go to map2.
			if(Tipoelementoretributivo.isMaggiorazione2(idtipoelemento)){
				map1.put(idmaggiorazione, array);					
			}else if(Tipoelementoretributivo.isStraordinario2(idtipoelemento)){
				map2.put(idmaggiorazione, array);					
			}else if(Contrattomaggiorazione.isLavoroStrettamenteBancaOre(idmaggiorazione)) {
			    map2.put(idmaggiorazione, array);					
			}else{
				throw new RuntimeException("Situazione imprevista. " + "idmaggiorazione = " + idmaggiorazione + " iditpoelemento = "+idtipoelemento);
			}
			count++;
		}
		// Storing an empty map still marks the pay data item as processed, so callers can tell it
		// apart from items that were never built.
		presenzeMapMaggiorazioni.put(dato_retrib, map1);
		presenzeMapStraordinari.put(dato_retrib, map2);
	}


	/**
	 * Fresh instances replace the old maps, so references handed out earlier by the getters keep
	 * their old contents.
	 */
	private void clear(){
		presenzeMapMaggiorazioni = new HashMap<Datoretributivo, Map<Short, List<BigDecimal>>>();
		presenzeMapStraordinari = new HashMap<Datoretributivo, Map<Short, List<BigDecimal>>>();
	}
	
	public Map<Datoretributivo, Map<Short, List<BigDecimal>>> getPresenzeMapMaggiorazioni() {
		return presenzeMapMaggiorazioni;
	}
	
	public Map<Datoretributivo, Map<Short, List<BigDecimal>>> getPresenzeMapStraordinari() {
		return presenzeMapStraordinari;
	}

	
	/**
	 * Restituisce i giorni a zero ore e i giorni di riposo del periodo, secondo l'orario di lavoro
	 * @param tip da Paghe; 
	 * @return i giorni ordinati
	 */
	private Set<Calendar> getSabDom(TimeIntervalPaghe tip) {
        // The schedule here comes from the subordinate position, while getOrario reads it from the
        // payslip's worker position.
        Orario orario = pos_sub.getOrario();
        int giorno_zero_ore = -1;
        int giorno_riposo = -1;
        if (orario != null) {
            giorno_zero_ore = orario.getGiornoZeroOre();
            giorno_riposo = orario.getGiornoRiposo();
        } else {
            // In mancanza di orario: sabato e domenica
            giorno_zero_ore = 7;
            giorno_riposo = 1;
        }
		List<Calendar> gg_zero_ore = tip.getDaysBetween2(giorno_zero_ore);
		List<Calendar> gg_riposo = tip.getDaysBetween2(giorno_riposo);
		
		// A day that is both the zero-hour day and the rest day appears once in the merged sorted
		// set.
		Set<Calendar> gg_zero_ore_e_riposo = SetUtils.mergeSorted(gg_zero_ore, gg_riposo);
		return gg_zero_ore_e_riposo;
	}

	/**
	 * The days returned are zero-hour and rest days in the interval that the schedule marks as
	 * non-working or that have no worked presence.
	 */
	private Set<Calendar> getSabDomNonLavorate(TimeIntervalPaghe tip) {
		Set<Calendar> gg_zero_ore_e_riposo = getSabDom(tip);
		Set<Calendar> gg_zero_ore_e_riposo_non_lav = getNonLav(gg_zero_ore_e_riposo);
		return gg_zero_ore_e_riposo_non_lav;
	}

	/**
	 * Restituisce le festività vigenti nel mese che non sono state lavorate
	 * @param tip il mese
	 * @return i giorni, null se il mese è null
	 */
	private Set<Calendar> getFestNonLavorate(Mese tip, boolean includiGiornoDiRiposo) {
		// Returns null, not an empty set, when tip is null, so callers must check for it.
		Set<Calendar> gg_festivita_non_lav = null;
		if (tip != null) {
			Set<Calendar> list_festivita = tip.getAllFestivitaVigenti2(includiGiornoDiRiposo);
			gg_festivita_non_lav = getNonLav(list_festivita);
		}
		return gg_festivita_non_lav;
	}

	/**
	 * Count gg sab dom fest nelmese.
	 * 
	 * @param tip
	 *            the tip
	 * @return the int
	 */
	public int countGgSabDomFestNonLavorateNelMese(Mese tip) {
		// The holiday set is empty, so the merge adds nothing and the count equals the non-worked
		// zero-hour and rest days of the month.
		int gg = 0;
		Set<Calendar> gg_zero_ore_e_riposo_non_lav = getSabDomNonLavorate(tip);
		
		// Le festività non retribuite non vengono conteggiate
		Set<Calendar> gg_festivita_non_retrib = new HashSet<Calendar>();
		 
		Set<Calendar> set = SetUtils.merge(gg_zero_ore_e_riposo_non_lav, gg_festivita_non_retrib);
		gg = CollectionUtils.getSize(set);
		return gg;
	}
	
	/**
	 * getOrario() must not be null here, or the call fails; the same holds for getGiornoZeroOre.
	 */
	public int getGiornoDiRiposo(){
	    Short giornoRiposo = getOrario().getGiornoriposo();
	    int giorno = MathUtils.short2Int(giornoRiposo);
	    return giorno;
	}
	
	public int getGiornoZeroOre(){
        Short giornoZeroOre = getOrario().getGiornozeroore();
        int giorno = MathUtils.short2Int(giornoZeroOre);
        return giorno;
    }
	
	/**
	 * Restituisce i giorni indicati che non sono stati lavorati
	 * 
	 * @param giorniFestivi
	 * @return i giorni non lavorati
	 */
	private Set<Calendar> getNonLav(Set<Calendar> giorniFestivi) {
		// A day is kept either because the schedule says it is not a working day or because the
		// worker has no worked presence on it. The schedule check comes first, so the presence
		// lookup is skipped for days that are off by schedule.
		Orario orario = getOrario();
		// A TreeSet keeps the result in calendar order; null input gives an empty set.
		Set<Calendar> set = new TreeSet<Calendar>();
		if (giorniFestivi != null) {
			for (Calendar cal : giorniFestivi) {
				if(orario != null && !orario.isWorkingDay(cal)) {
					// Se l'orario di lavoro (settimanale) prevede che quel giorno sia un giorno di riposo
					set.add(cal);
				}else if (!Presenza.isGiornoLavorato(pos_sub.getToSubordinato(), cal)) {
					// Se non esiste una presenza lavorata in quel giorno
					set.add(cal);
				}
			}
		}
		return set;
	}

	private Orario getOrario() {
		return c.getToPosizionelavoratore().getToOrario();
	}

	/**
	 * Conta i gg effettivamente retribuiti nel periodo.
	 * 
	 * @param tip
	 *            il periodo
	 * @param orario
	 *            l'orario di lavoro
	 * @param forceGiornoZeroOre
	 *            se aggiungere i giorni a zero ore
	 * @return il numero di giorni
	 */
	public static int countGgEffettivamenteRetribuitiNelMeseCalcoloEffettivo(
			TimeIntervalPaghe tip, Orario orario, boolean forceGiornoZeroOre) {
		// The count equals the size of the list built below, including the zero-hour days added
		// when forceGiornoZeroOre is true.
		int n = 0;
		List<Calendar> list = getGgEffettivamenteRetribuitiNelMeseCalcoloEffettivo(tip, orario, forceGiornoZeroOre);
		n = ListUtils.getSize(list);
		return n;
	}

	/**
	 * Restituisce i gg effettivamente retribuiti nel periodo.
	 * 
	 * @param ti
	 *            il periodo
	 * @param orario
	 *            l'orario di lavoro
	 * @param forceGiornoZeroOre
	 *            se aggiungere i giorni a zero ore
	 * @return i giorni
	 */
	public static List<Calendar> getGgEffettivamenteRetribuitiNelMeseCalcoloEffettivo(TimeIntervalPaghe ti, Orario orario, boolean forceGiornoZeroOre) {
		// For each calendar day in the interval, the day is kept when some presence falls on it.
		// Otherwise, if the flag is set, it is kept when its weekday is the schedule's zero-hour
		// day. Without a schedule, 0 is passed as the weekday. The result follows the order of
		// getDaysBetween.
		List<Calendar> list_gg_effettivi_con_sabati = new ArrayList<Calendar>();
		
		// I gg solari del mese 
		List<Calendar> list_gg_solari = ti.getDaysBetween();
		
		Set<Calendar> set_gg_effettivi = getGgEffettivamenteRetribuitiAsCalendar(ti);
		
		if (list_gg_solari != null) {
			for (Calendar cal : list_gg_solari) {
				if (isDayOfYearInList(set_gg_effettivi, cal)) {
					list_gg_effettivi_con_sabati.add(cal);
				} else {
					if (forceGiornoZeroOre) {
						// NB: Aggiunge il giorno a zero ore in base all'orario
						int zero_ore_day_of_week = 0;
						if(orario != null){
							zero_ore_day_of_week = orario.getGiornoZeroOre();
						}
						if (DateUtils.isGiorno(cal, zero_ore_day_of_week)) {
							list_gg_effettivi_con_sabati.add(cal);
						}
					}
				}
			}
		}
		return list_gg_effettivi_con_sabati;
	}

	/**
	 * Tells if DayOfYearInList.
	 * 
	 * @param set
	 *            the set
	 * @param cal
	 *            the cal
	 * @return true, if successful
	 */
	private static boolean isDayOfYearInList(Set<Calendar> set, Calendar cal) {
		// The set is copied into a list so that both overloads share one linear scan.
		List<Calendar> list = new ArrayList<Calendar>(set); 
		return isDayOfYearInList(list, cal);
	}
	
	private static boolean isDayOfYearInList(List<Calendar> list, Calendar cal) {
		boolean found = false;
		// Only DAY_OF_YEAR is compared, so the same day in different years counts as a match; the
		// check is meant for intervals within one year.
		int day_of_year = cal.get(Calendar.DAY_OF_YEAR);
		for (Calendar gc : list) {
			int another_day_of_year = gc.get(Calendar.DAY_OF_YEAR);
			if (day_of_year == another_day_of_year) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * restituisce la lista dei gg lavorati nell' intervallo di tempo richiesto.
	 * 
	 * @param tip
	 *            TimeIntervalPaghe
	 * @return the gg lavorati as calendar
	 */
	public static Set<Calendar> getGgEffettivamenteRetribuitiAsCalendar(TimeIntervalPaghe tip) {
		// Presences with equal calendar values collapse into one entry, so each is counted once by
		// countGgEffettivamenteRetribuiti.
		Set<Calendar> set = new TreeSet<Calendar>();
		List<Presenza> list = getGgEffettivamenteRetribuiti(tip);
		if (list != null) {
			for (Presenza presenza : list) {
				Calendar cal = presenza.getCalendar();
				set.add(cal);
			}
		}
		return set;
	}

	/**
	 * 
	 * Ritorna le Presenze del lavoratore nell' intervallo di tempo richiesto.
	 * 
	 * @param tip
	 *            TimeIntervalPaghe
	 * @return the gg lavorati
	 */
	private static List<Presenza> getGgEffettivamenteRetribuiti(TimeIntervalPaghe tip) {
		// Selects every presence of the interval's worker between start and end, both dates
		// included, with no filter on pay data or surcharge.
		Lavoratore l = tip.getLavoratore();
		Date dal = tip.getDateStart();
		Date al = tip.getDateEnd();
		String str_dal = FirebirdSQL.date2StringFirebird(dal);
		String str_al = FirebirdSQL.date2StringFirebird(al);
		Integer idlavoratore = l.getIdlavoratore();

		String query = "SELECT * FROM PRESENZA WHERE " + "(DATA BETWEEN '"
				+ str_dal + "' AND '" + str_al + "') AND IDLAVORATORE = "
				+ idlavoratore;

		SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
		List<Presenza> list = (List<Presenza>) CayennePoConnection
				.performQuery(selectQuery);
		return list;
	}

	/**
	 * Conta i gg effettivamente retribuiti.
	 * 
	 * @param tip
	 *            TimeIntervalPaghe
	 * @return int
	 */
	public static int countGgEffettivamenteRetribuiti(TimeIntervalPaghe tip) {
		int n = 0;
		Set<Calendar> set = getGgEffettivamenteRetribuitiAsCalendar(tip);
		n = set.size();
		return n;
	}
	
	public void aggiornaPresenzeInDatoRetributivo0(it.galrodor.paghe.logic.cedolino.Cedolino cedolino) {
		// Each pay data item of the worker position is updated from this instance and committed on
		// its own, so a failure midway leaves the earlier items saved.
		List<Datoretributivo> datoretribList = Datoretributivo.getAll(c.getToPosizionelavoratore());
		if (datoretribList != null) {
			for (Datoretributivo datoretrib : datoretribList) {
				datoretrib._updateOreGiorniOreLavoratiMese(this);					
				CayennePoConnection.myCommit(0);
			}
		}
	}

    public void aggiornaPresenzeInDatoRetributivo1(it.galrodor.paghe.logic.cedolino.Cedolino cedolino) {
        Posizionesubordinato posSub = cedolino.getPosizioneSub();
        // One CopertureGiorno is built for the position and reused for every pay data item in the
        // loop.
        List<Datoretributivo> datoretribList = posSub.getDatoretributivoArrayNoCache();
        if (datoretribList != null) {
            CopertureGiorno cop = new CopertureGiorno(posSub);
            for (Datoretributivo datoretrib : datoretribList) {
                datoretrib._updateOreEGiorniRetribuiti(cedolino);

                // GG rertib INPS
                // -------------------
                int ggRetribInps = cop.calcGiorniRetribuitiInps();
                datoretrib.setGiorniretribinps(Conversion.toShort(ggRetribInps));
                
                // This commit saves the paid figures before aggiornaGiorniContribEGiorniInps
                // computes contributed days and useful INPS values, which are then committed
                // again.
                CayennePoConnection.myCommit(0);

                // GG UTILI INPS
                // -------------------
                
                aggiornaGiorniContribEGiorniInps(datoretrib);
            }
        }
    }

	/**
	 * Aggiorna ggContribuiti, settimane e giorni utili Inps
	 * 
	 * @param datoretrib
	 * @return settimane e giorni utili Inps
	 */
	public List<BigDecimal> aggiornaGiorniContribEGiorniInps(Datoretributivo datoretrib) {
	    // Built from this instance's own position, not from the one the pay data belongs to.
	    CopertureGiorno cop = new CopertureGiorno(pos_sub);
	    
        int ggContribuiti = cop.calcGiorniContribuiti(datoretrib);
        BigDecimal ggContribuitiAsBd = new BigDecimal(ggContribuiti);
        datoretrib.setGiornicontribuiti(ggContribuitiAsBd);
        
        if(pos_sub.isParttimeMisto()){
        } else {
			if(pos_sub.isParttimeVerticale()){
			}
		} 
		
		
		// Contributed days are set on the pay data before the weekly and daily useful values are
		// calculated.
		BigDecimal settimaneinps = datoretrib.calcSettimaneUtili();        
		datoretrib.setSettimaneinps(settimaneinps);

		BigDecimal giorniinps = datoretrib.calcGiorniUtili();
		datoretrib.setGiorniinps(giorniinps);
		
		CayennePoConnection.myCommit(0);
		// The returned list holds weeks first, then days.
		return Arrays.asList(settimaneinps, giorniinps);
	}

	/**
	 * Gets the gg lav ord effettivo.
	 * 
	 * @param dato
	 *            il dato retributivo
	 * @param escludi_ore_maggiorate
	 *            the escludi_ore_maggiorate
	 * @return the gg lav ord effettivo
	 */
	public Set<Calendar> getGgLavOrdEffettivoDaPresenze(Datoretributivo dato, boolean escludi_ore_maggiorate) {
		Set<Calendar> set = new HashSet<Calendar>();
		// Grouping on every selected column removes duplicate identical rows before they are
		// turned into calendars.
		String query = "SELECT ORE, DATA, IDLAVORATORE, IDDATORETRIBUTIVO, IDMAGGIORAZIONE FROM PRESENZA WHERE";
		query += getQueryWhere2(dato, LAV_ORDINARIO);
		query += " GROUP BY ORE, DATA, IDLAVORATORE, IDDATORETRIBUTIVO, IDMAGGIORAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
		@SuppressWarnings("unchecked")
		List<Presenza> list = (List<Presenza>) CayennePoConnection.performQuery(selectQuery);
		if(list != null) {
			for (Presenza presenza : list) {
				Calendar cal = null;
				// With escludi_ore_maggiorate set, presences with increased hours add no day; the
				// others add their calendar to a HashSet, so repeated days count once.
				if (escludi_ore_maggiorate) {
					if (!presenza.isOreMaggiorate()) {
						cal = presenza.getCalendar();
					}
				} else {
					cal = presenza.getCalendar();
				}
				if (cal != null) {
					set.add(cal);
				}
			}
		}
		return set;
	}

	/**
	 * Conta i gg lav ord effettivi.
	 * 
	 * @param dato
	 *            il dato retributivo
	 * @param escludi_ore_maggiorate
	 *            the escludi_ore_maggiorate
	 * @return il numero di giorni
	 */
	public int countGiorniLavOrdEffettivoDaPresenze(Datoretributivo dato, boolean escludi_ore_maggiorate) {
		return ListUtils.getSize(getGgLavOrdEffettivoDaPresenze(dato, escludi_ore_maggiorate));
	}

	/**
	 * Conta le ore lav ordinarie nel periodo indicato.
	 * 
	 * @param ti
	 *            il periodo
	 * @return the big decimal
	 */
	public BigDecimal countOreLavOrdinario(TimeInterval ti) {
		// Ordinary presences in the interval are summed; no rows gives zero.
		List<Presenza> presenze = getOreLavOrdinario(ti.getDateStart(), ti.getDateEnd());
		return sumOre(presenze);
	}

	public List<Presenza> getOreLavOrdinario(Date dal, Date al) {
		String query = "SELECT * FROM PRESENZA WHERE";
		query += getQueryWhere(dal, al, LAV_ORDINARIO);
		query += " ORDER BY DATA";
		SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
		@SuppressWarnings("unchecked")
		List<Presenza> list = (List<Presenza>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Gets the where clause.
	 * 
	 * @param dal
	 *            the dal
	 * @param al
	 *            the al
	 * @param tipo
	 *            il tipo di lavoro
	 * @return the where clause
	 */
	private String getQueryWhere(Date dal, Date al, int tipo) {
		String query = "";
		// The worker always comes from this instance's position, whatever period is passed.
		Lavoratore l = pos_sub.getToPosizionelavoratore().getToLavoratore();
		String str_dal = FirebirdSQL.date2StringFirebird(dal);
		String str_al = FirebirdSQL.date2StringFirebird(al);
		Integer idlavoratore = l.getIdlavoratore(); 
		query = " IDLAVORATORE = " + idlavoratore;
		query += " AND (DATA BETWEEN '" + str_dal + "' AND '" + str_al + "')";
		if (tipo == LAV_ORDINARIO) { // Lavoro ordinario effettivo
			// Same ordinary-work filter as in getQueryWhere2; the two must be changed together.
			query += " AND IDMAGGIORAZIONE IN (-1, -2)";
		} else if (tipo == LAV_NON_STRAORDINARIO) {
			Contrattodettaglio dettaglio = pos_sub.getToContrattodettaglio();
			String inlist = Contrattomaggiorazione.getIdListSraordinari(dettaglio);
			// If the contract lists no overtime ids, no surcharge filter is added and every
			// presence in the range is matched.
			if (inlist != null) {
				query += " AND IDMAGGIORAZIONE NOT IN (" + inlist + ")"; 
			}
		}
		return query;
	}
	
	/**
	 * Gets the where clause.
	 * 
	 * @param dato
	 *            il dato retributivo
	 * @param tipo
	 *            il tipo di lavoro
	 * @return the where clause
	 */
	private String getQueryWhere2(Datoretributivo dato, int tipo) {
		String query = "";
		// A null pay data item gives an empty string, which leaves the caller's query ending in
		// "WHERE" with no condition.
		if (dato != null) {
			// This local pos_sub hides the field, so the position, month and year are taken from
			// the pay data and not from this instance.
			Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
			Short mese = pos_sub.getMeseriferimento();
			Integer anno = pos_sub.getAnnoriferimento();
			Lavoratore l = pos_sub.getToPosizionelavoratore().getToLavoratore();
			Integer iddatoretrib = dato.getIddatoretributivo();
			Date dal = dato.getDal();
			Date al = dato.getAl();
			String str_dal = FirebirdSQL.date2StringFirebird(dal);
			String str_al = FirebirdSQL.date2StringFirebird(al);
			Integer idlavoratore = l.getIdlavoratore(); 
			query = " IDLAVORATORE = " + idlavoratore;
			// The exact date range is used only when both ends are set; otherwise the query falls
			// back to the position's reference month and year.
			if (dal != null && al != null) {
				query += " AND (DATA BETWEEN '" + str_dal + "' AND '" + str_al + "')";
			} else {
				query += " AND EXTRACT(MONTH FROM DATA) = " + mese + " AND EXTRACT(YEAR FROM DATA) = " + anno;
			}
			// When the INPS worker type is "0", presences with no pay data link are also counted
			// toward this pay data.
			if (dato.getIdinpstipolavoratore().equals("0")) {
				query += " AND (IDDATORETRIBUTIVO = " + iddatoretrib + " OR IDDATORETRIBUTIVO IS NULL)";
			} else {
				query += " AND IDDATORETRIBUTIVO = " + iddatoretrib;
			}
			if (tipo == LAV_ORDINARIO) {
				query += " AND IDMAGGIORAZIONE IN (-1, -2)"; // Esclude le maggiorazioni
			} else if (tipo == LAV_NON_STRAORDINARIO) {
				Contrattodettaglio dettaglio = pos_sub.getToContrattodettaglio();
				String inlist = Contrattomaggiorazione.getIdListSraordinari(dettaglio);
				if (inlist != null) {
					query += " AND IDMAGGIORAZIONE NOT IN ("+inlist+")";
				}
			}
		}
		return query;
	}
	
	/**
	 * Somma ore.
	 * 
	 * @param presenze
	 *            the presenze
	 * @return the big decimal
	 */
	private static BigDecimal sumOre(List<Presenza> presenze) {
		// Presences with null hours are skipped, and a null list gives zero.
		BigDecimal ore = Consts.BD_ZERO;
		if(presenze != null) {
			for (Presenza presenza : presenze) {
				BigDecimal bd = presenza.getOre();
				if (bd != null) {
					ore = ore.add(bd);
				}
			}
		}
		return ore;
	}

	public List<Presenza> getAllPresenze(Datoretributivo dato) {
		String query = "SELECT * FROM PRESENZA WHERE";
		query += getQueryWhere2(dato, ALL);
		query += " ORDER BY DATA";
		SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
		@SuppressWarnings("unchecked")
		List<Presenza> list = (List<Presenza>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public BigDecimal countAllHhPresenze(Datoretributivo dato, boolean onlyLavOrdinario) {
		BigDecimal ore = Consts.BD_ZERO;
		// Selection of the presences, including the ordinary-only filter, is left to
		// Presenza.getPresenze.
		List<Presenza> presenze = Presenza.getPresenze(dato, onlyLavOrdinario);
		ore = sumOre(presenze);
		return ore;
	}

	/**
	 * Conta le ore relative ai dati_retributivi presenti nella posizione subordinato.
	 * 
	 * @param posSub
	 *            the pos_sub
	 * @return the big decimal
	 */
	public static BigDecimal countAllHhPresenze(Posizionesubordinato posSub) {
		BigDecimal ore = Consts.BD_ZERO;
		// Adds up every presence, surcharged ones included, across all pay data of the position;
		// with no pay data the total stays zero.
		List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();
		if (dati != null) {
			for (Datoretributivo dato : dati) {
				List<Presenza> presenze = Presenza.getPresenze(dato, false);
				ore = MathUtils.sumWithNull(ore, sumOre(presenze));
			}
		}
		return ore;
	}

}
