/*
 * Computes absenteeism figures for a payroll period, either for every subordinato in force at a
 * company or for one subordinato. getMapOre collects three totals for one employment position:
 * ordinary worked hours, absence hours and expected hours. The calcAssenteismo overloads add these
 * up across positions and divide absence hours by expected hours. Expected hours are counted only
 * when check confirms that the position has an orario and that every workable day has either a
 * presence or an absence. Positions that fail the check still add to the presence and absence
 * totals but are left out of the ratio.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Assenteismo {
	
	private final static Logger LOGGER = Logger.getLogger(Assenteismo.class.getName());

	/**
	 * Keys of the returned maps; getMapOre fills only the first three, while the calcAssenteismo
	 * overloads also fill ASSENTEISMO.
	 */
	public enum Index {
		ORE_PRESENZA, ORE_ASSENZA, ORE_PREVISTE, ASSENTEISMO
	}
	
	
	/**
	 * Presence hours come from Presenza over the position's interval. Absence hours are added up
	 * over every Assenza of the subordinato in that interval through sumWithNull. Expected hours
	 * stay at zero unless check passes.
	 */
	private static Map<Index, BigDecimal> getMapOre(Posizionesubordinato posSub) {
		BigDecimal orePresenzaTot = Consts.BD_ZERO;
		BigDecimal oreAssenzaTot = Consts.BD_ZERO;
		BigDecimal orePrevisteTot = Consts.BD_ZERO;
		
		Subordinato sub = posSub.getToSubordinato();
		TimeInterval ti = posSub.getTimeInterval();
		Lavoratore lav = sub.getToLavoratore();
		Orario orario = posSub.getOrario();

		// Calcolo ore di presenza:
		orePresenzaTot = Presenza.countOreLavOrdinario(lav, ti);

		// Calcolo ore di assenza:
		List<Assenza> assenze = Assenza.getList(sub, ti);
		for (Assenza assenza : assenze) {
			BigDecimal oreAssenza = assenza.countOreAssenzaEffettiveTot(Mese.TipoFestivita.TUTTE);
			oreAssenzaTot = MathUtils.sumWithNull(oreAssenzaTot, oreAssenza);
		}

		// Calcolo ore previste
		if (Assenteismo.check(posSub)) {
			orePrevisteTot = orario.countOreTeoricheDiLavoroEffettiveSenzaFesteSuOrario(new TimeIntervalPagheDettaglio(lav, posSub.getToContrattodettaglio(), ti));
		}
		
		Map<Index, BigDecimal> map = new LinkedHashMap<Index, BigDecimal>();
		map.put(Index.ORE_PRESENZA, orePresenzaTot);
		map.put(Index.ORE_ASSENZA, oreAssenzaTot);
		map.put(Index.ORE_PREVISTE, orePrevisteTot);
		return  map;
	}
	
	/**
	 * Returns false when there is no orario. It also returns false when at least one workable day
	 * of the position's interval, with the holidays in force taken into account, has neither
	 * ordinary worked hours nor a recorded absence.
	 */
	private static boolean check(Posizionesubordinato posSub) { // restituisce true se può effettuare in modo coerente il calcolo dell'assenteismo
		Subordinato sub = posSub.getToSubordinato();
		Lavoratore lav = sub.getToLavoratore();
		Orario orario = posSub.getOrario(); // Per alcuni lavoratori è ammesso assenza di orario (es: lavoratore a chiamata)
		if(orario == null){
			LOGGER.warning("Impossibile calcolare le statistiche sulle assenze per il  lavoratore " + sub.getCognomeNome() +" perchè sprovvisto di orario (es: lavoratore \"a chiamata\".");
			return false;
		}

		int n = 0;
		// Verifico se vi sono giorni lavorabili senza assenza o presenza:
		BigDecimal oreAssenzaTot = Consts.BD_ZERO;
		// This total is accumulated but never read below; the per-day test fetches the day's
		// absences.
		final List<Assenza> assenze = Assenza.getList(posSub);
		for (Assenza assenza : assenze) {
			BigDecimal oreAssenza = assenza.countOreAssenzaEffettiveTot(Mese.TipoFestivita.TUTTE);
			oreAssenzaTot = MathUtils.sumWithNull(oreAssenzaTot, oreAssenza);
		}
		
		TimeInterval ti = posSub.getTimeInterval();
		Set<Festivita> festivitavigenti = Festivita.getAllFestivitaVigenti(sub, ti);
		List<Calendar> days = ti.getDaysBetween();
		// Every day of the interval is checked without stopping at the first gap, so each
		// uncovered day gets its own warning.
		for (Calendar day : days) {
			if (orario.isGiornoLavorabile(day, festivitavigenti)) {
				final BigDecimal oreGiorno = Presenza.countOreLavOrdinario(lav, day);
				boolean noPresenza = MathUtils.isZeroOrNull(oreGiorno);
				boolean noAssenza = ListUtils.isEmpty(Assenza.getList(posSub, day));
				
				if(noPresenza && noAssenza){
					LOGGER.log(Level.WARNING, "Nessuna assenza e nessuna ora di presenza nel giorno " + DateUtils.calendar2String(day) + " per il lavoratore " + sub);
					n++;
				}
			}
		}
		// A single uncovered day is enough to reject the whole position.
		if(n > 0){
			return false;
		}else{
			return true;
		}
	}
	

	/**
	 * Sums the per-position hour maps of each subordinato in force in the interval. A null list of
	 * subordinati, or a subordinato with no positions, contributes nothing, so all four values can
	 * stay at zero.
	 */
	public static Map<Index, BigDecimal> calcAssenteismo(Impresa impresa, TimeInterval ti){
		BigDecimal orePresenzaTot = Consts.BD_ZERO;
		BigDecimal oreAssenzaTot = Consts.BD_ZERO;
		BigDecimal orePrevisteTot = Consts.BD_ZERO;
		BigDecimal oreAssenzaSuPrevisteTot = Consts.BD_ZERO;
		BigDecimal assenteismo = Consts.BD_ZERO;
		
		List<Subordinato> subList = impresa.getSubiInForza(ti);
		if (subList != null) {
			for (Subordinato sub : subList) {
				List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(sub, ti);
				if(ListUtils.isNotEmpty(posSubList)){ 	// NB: il subordinato può non avere "posizione di subordinato" nell'intervallo

					for (Posizionesubordinato posSub : posSubList) {
						Map<Index, BigDecimal> map = getMapOre(posSub);
						BigDecimal orePresenza = map.get(Index.ORE_PRESENZA);
						BigDecimal oreAssenza = map.get(Index.ORE_ASSENZA);
						BigDecimal orePreviste = map.get(Index.ORE_PREVISTE);
						orePresenzaTot = MathUtils.sumWithNull(orePresenzaTot, orePresenza);
						oreAssenzaTot = MathUtils.sumWithNull(oreAssenzaTot, oreAssenza);
						orePrevisteTot = MathUtils.sumWithNull(orePrevisteTot, orePreviste);
						// Only positions with expected hours add their absences to the numerator.
						// Example: position A has 160 expected and 8 absence hours, and position B
						// failed check with 4 absence hours. The totals are 12 absence and 160
						// expected hours, but the ratio uses 8, giving 8/160 = 0.05 before any
						// rounding by MathUtils.divide.
						if (MathUtils.isGreaterThanZero(orePreviste)) {
							oreAssenzaSuPrevisteTot = MathUtils.sumWithNull(oreAssenzaSuPrevisteTot, oreAssenza);
						}
					}
				}
			}
		}

		// With no expected hours at all, ASSENTEISMO stays zero instead of dividing by zero.
		if (MathUtils.isGreaterThanZero(orePrevisteTot)){
			assenteismo = MathUtils.divide(oreAssenzaSuPrevisteTot, orePrevisteTot);
		}

		Map<Index, BigDecimal> map = new LinkedHashMap<Index, BigDecimal>();
		map.put(Index.ORE_PRESENZA, orePresenzaTot);
		map.put(Index.ORE_ASSENZA, oreAssenzaTot);
		map.put(Index.ORE_PREVISTE, orePrevisteTot);
		map.put(Index.ASSENTEISMO, assenteismo);
		return map;
	}
	


	/**
	 * Looks up the subordinato's positions in the interval and hands them to the list overload.
	 */
	public static Map<Index, BigDecimal> calcAssenteismo(Subordinato sub, TimeInterval ti){
		List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(sub, ti);
		return calcAssenteismo(sub, posSubList);
	}
	
	/**
	 * Same aggregation as the Impresa overload, applied to the given positions; a null or empty
	 * list yields zero for all four values.
	 */
	public static Map<Index, BigDecimal> calcAssenteismo(Subordinato sub, List<Posizionesubordinato> posSubList){
		BigDecimal orePresenzaTot = Consts.BD_ZERO;
		BigDecimal oreAssenzaTot = Consts.BD_ZERO;
		BigDecimal orePrevisteTot = Consts.BD_ZERO;
		BigDecimal oreAssenzaSuPrevisteTot = Consts.BD_ZERO;
		BigDecimal assenteismo = Consts.BD_ZERO;

		if(ListUtils.isNotEmpty(posSubList)){ 	// NB: il subordinato può non avere "posizione di subordinato" nell'intervallo

			for (Posizionesubordinato posSub : posSubList) {
				Map<Index, BigDecimal> mapOre = getMapOre(posSub);
				BigDecimal orePresenza = mapOre.get(Index.ORE_PRESENZA);
				BigDecimal oreAssenza = mapOre.get(Index.ORE_ASSENZA);
				BigDecimal orePreviste = mapOre.get(Index.ORE_PREVISTE);
				orePresenzaTot = MathUtils.sumWithNull(orePresenzaTot, orePresenza);
				oreAssenzaTot = MathUtils.sumWithNull(oreAssenzaTot, oreAssenza);
				orePrevisteTot = MathUtils.sumWithNull(orePrevisteTot, orePreviste);
				if (MathUtils.isGreaterThanZero(orePreviste)) {
					oreAssenzaSuPrevisteTot = MathUtils.sumWithNull(oreAssenzaSuPrevisteTot, oreAssenza);
				}
			}
		}

		if (MathUtils.isGreaterThanZero(orePrevisteTot)){
			assenteismo = MathUtils.divide(oreAssenzaSuPrevisteTot, orePrevisteTot);
		}

		Map<Index, BigDecimal> map = new LinkedHashMap<Index, BigDecimal>();
		map.put(Index.ORE_PRESENZA, orePresenzaTot);
		map.put(Index.ORE_ASSENZA, oreAssenzaTot);
		map.put(Index.ORE_PREVISTE, orePrevisteTot);
		map.put(Index.ASSENTEISMO, assenteismo);
		return map;
	}

	
}
