/*
 * Works out the tax, social-security and INAIL positions and profiles for a payslip, plus the
 * expected months and days of work in a year used in payroll settlement. The instance getters read
 * the worker's position, sheet type id, worker and year from the inherited CedolinoStore state and
 * pass them to static lookups on the position classes. The static helpers split on whether the
 * worker is subordinate. For subordinates they build a calendar interval from hiring and
 * termination dates. For parasubordinates they count days from the start of the first position in
 * the year to year end.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.swing.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.CalendarConsts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

public abstract class CedolinoLiquidazione extends CedolinoStore {

	protected Inail inail = null;

	public void congedoParentale(Assenza assenza) {
	}

	

	/**
	 * The tax position depends on both the worker's position and the current sheet type id, so the
	 * same position can yield different entries per sheet type.
	 */
	public Posizionefiscale getPosizionefiscale() {
		int tipoFoglio = getIdTipoFoglio();
		Posizionefiscale situazione = Posizionefiscale.get(getPosizioneLavoratore(), tipoFoglio);
		return situazione;
	}

	public Posizionefiscaledetraz getSituazionefiscaledetraz() {
		Posizionefiscaledetraz detraz = Posizionefiscaledetraz.getFirst(getPosizioneLavoratore());
		return detraz;
	}
	
	public Posizionefiscaleannodetraz getSituazionefiscaleannodetraz() {
		Posizionefiscaleannodetraz detraz = Posizionefiscaleannodetraz.get(this.getLavoratore(), getAnno());
		return detraz;
	}

	/**
	 * With createIfNotExists false this is a plain lookup and may return null; with true,
	 * getOrCreate is used so callers get an entry for this position and sheet type.
	 */
	public Posizioneprevidenziale getSituazionePrevidenziale(boolean createIfNotExists) {
		
		Posizioneprevidenziale situazione = null;
		int idTipoFoglio = getIdTipoFoglio();
		Posizionelavoratore posLav = getPosizioneLavoratore();
		if (createIfNotExists) {
			situazione = Posizioneprevidenziale.getOrCreate(posLav, idTipoFoglio);
		} else {
			situazione = Posizioneprevidenziale.get(posLav, idTipoFoglio);
		}
		
		return situazione;
	}
	
	/**
	 * The lookup passes the fixed value 1 where the other lookups pass the sheet type id, so the
	 * answer does not change with the current sheet type.
	 */
	protected boolean isAltroEnte(){
		if (Posizioneprevidenzialealtro.getFirst(this.getPosizioneLavoratore(), 1) != null) {
			return true;
		}
		return false;
	}

	
	/**
	 * In create mode an entry is created only when isAltroEnte finds an existing entry under 1;
	 * otherwise null is returned. In lookup mode the first entry for the current sheet type is
	 * returned, or null.
	 */
	public Posizioneprevidenzialealtro getSituazionePrevidenzialeAltro(boolean createIfNotExists) {
		Posizioneprevidenzialealtro situazione = null;
		
		if (createIfNotExists) {
			if (isAltroEnte()) {
				situazione = Posizioneprevidenzialealtro.getOrCreate(this.getPosizioneLavoratore(), this.getIdTipoFoglio());
			}
		} else {
			situazione = Posizioneprevidenzialealtro.getFirst(this.getPosizioneLavoratore(), this.getIdTipoFoglio()); 
		}
		
				
		return situazione;
	}
	
	/**
	 * Unlike the social-security lookups this has no lookup-only mode: it always goes through
	 * getOrCreate.
	 */
	public Posizioneinail getSituazioneinail() {
		Posizioneinail situazione = Posizioneinail.getOrCreate(getPosizioneLavoratore(), getIdTipoFoglio());
		return situazione;
	}


	/**
	 * The three profiles come from the worker itself, not from the position, so they do not vary
	 * with the sheet type.
	 */
	public Profiloinail getProfiloinail() {
		Profiloinail profilo = getLavoratore().getProfiloinail();
		return profilo;
	}

	public Profilofiscale getProfilofiscale() {
		Profilofiscale profilo = getLavoratore().getProfilofiscale();
		return profilo;
	}

	public Profiloprevidenziale getProfiloprevidenziale() {
		Profiloprevidenziale profilo = getLavoratore().getProfiloprevidenziale();
		return profilo;
	}


	
	/**
	 * Restituisce il divisore delle mensilita' previsto dal contratto, oppure null se pos_sub e' null.
	 * @param pos_sub
	 * @return
	 */
    public static BigDecimal ggetNumMensilitaRetribAnnoFisseDaContrattoPerSub(Posizionesubordinato pos_sub) {
    	BigDecimal mensilita = null;
    	if (pos_sub != null) {
    		Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
    		Subordinato s = pos_sub.getToSubordinato();
			s.isPartTimeVerticale();
			s.isPartTimeMisto();
			mensilita = coeff.__getDivisoreMensilita(pos_sub, false);
    	}
		return mensilita;
	}



	/**
	 * Subordinates get contract months scaled to the months worked in the year, for example 14 for
	 * a full year with a 14-month divisor. Other workers get solar months as a fraction derived
	 * from a day count.
	 */
	public static BigDecimal _getNumMensilitaRetribPreviste(Lavoratore l, int anno) {
		
		BigDecimal mensilita = null;
		if (l.isSubordinato()) {
			mensilita = __getNumMensilitaRetribPrevisteSub(l.getToSubordinato(), anno);
		} else {
			mensilita = getNumMensilitaSolariPrevistePara(l.getToParasubordinato(), anno);
		}
		
		return mensilita;
	}

	// Questo restituisce anche le frazioni di mese.. Attenzione se non li vuoi!
	public static BigDecimal getNumMensilitaSolariPreviste(Lavoratore l, int anno) {
		
		BigDecimal months = null; 
		
		if (l.isSubordinato()) {
			months = MathUtils.toBigDecimal(getNumMensilitaSolariPreviste(l.getToSubordinato(), anno));
		} else {
			months = getNumMensilitaSolariPrevistePara(l.getToParasubordinato(), anno);
		}
		return months;
	}
	

	private static BigDecimal getNumMensilitaSolariPrevistePara(Parasubordinato para, int anno) { // Restituisce anche frazioni di mese..
		
		BigDecimal months = null; 

		int gg_anno_previsti = getNumGgSolariPrevisteDaPrimaPos(para, anno);		
		BigDecimal bd_gg_anno_previsti = new BigDecimal(gg_anno_previsti);
		// Divides the days from the first position's start to year end by the average days per
		// month from CalendarConsts, rounding with MathUtils.defaultContext. A worker with no
		// position in the year has 0 days, so the result is 0.
		months = bd_gg_anno_previsti.divide(CalendarConsts.getMediaGgPerMese(), MathUtils.defaultContext);
				
		return months;
	}


	private int getNumMensilitaSolariPrevisteRounded(Parasubordinato para, int anno) {

		
		TimeInterval ti = CedolinoLiquidazione.getTimeIntervalSolarePrevisto(para, anno);
		int m = ti.getElapsedMonthsRounded();
		return m;
	}

	
	private static TimeInterval getTimeIntervalSolarePrevisto(Parasubordinato p, int anno) {
		TimeInterval ti = null;
		Lavoratore l = p.getToLavoratore();
		
		Posizioneparasubordinato first_pos_para = Posizioneparasubordinato.getFirst(l, anno);
		Posizioneparasubordinato last_pos_para = Posizioneparasubordinato.getLast(l, anno);
		if (first_pos_para != null) {
			Date dal = first_pos_para.getDal();
			boolean b1 = DateUtils.isInYear(dal, anno); 
			Date start = b1 ? dal : DateUtils.getFirstDayOfTheYearDate(anno); // Usa la data specificata solo se anno coincide con l'anno indicato dalla data.
			Date al = last_pos_para.getAl();
			if (anno == 0) {
				anno = DateUtils.getYear(dal);
			}
			Date end =  al;
			boolean b2 = DateUtils.isInYear(end, anno); 
			if (!b2) {
				end = DateUtils.getLastDayOfTheYearDate(anno); // Usa la data specificata solo se anno coincide con l'anno indicato dalla data.
			}
			ti = TimeInterval.factory(start, end);
		}
		return ti;
	}
	
	
	
	
	
	private static BigDecimal __getNumMensilitaRetribPrevisteSub(Subordinato sub, int anno) {
    	BigDecimal mensilita = null;
    	// Uses the last position in force in the year; if there is none, the contract lookup
    	// returns null and the code falls back to twelve.
    	Posizionesubordinato pos_sub = Posizionesubordinato.getLastInForza(sub, anno);
    	BigDecimal mensilita_teoriche = ggetNumMensilitaRetribAnnoFisseDaContrattoPerSub(pos_sub);
    	if (mensilita_teoriche == null) {
    		mensilita_teoriche = Consts.DODICI;
    	}
    	int mm = CedolinoLiquidazione.getNumMensilitaSolariPreviste(sub, anno);
		// A full year keeps the contract divisor unchanged and skips the division. Otherwise the
		// divisor is prorated: with a divisor of 14 and 6 months worked, k = 14/12 ≈ 1.1667 and
		// the result is about 7.
		if (mm != 12) {
			BigDecimal bd = new BigDecimal(mm);
			BigDecimal k = mensilita_teoriche.divide(Consts.DODICI, MathUtils.defaultContext);
			mensilita = bd.multiply(k);
		} else {
			mensilita = mensilita_teoriche;
    	} 
		return mensilita;

    }
	

	private static Calendar getSospensioneSuccessiva(TreeMap<Calendar, Integer> map) {
		int STATO_SOSPESO = 2;
		Calendar cal = null;
		if (!map.isEmpty()) {
			cal = map.firstKey();
			int tipo = map.get(cal);
			map.remove(cal);
			if (tipo == STATO_SOSPESO) {
				// OK
			} else {
				throw new RuntimeException("Situazione imprevista in getSospensioneSuccessiva()");
			}
		}
		return cal;
	}
	
	
	/**
	 * The interval defaults to January 1 to December 31 of the year. Only its start or end is
	 * moved, when hiring or termination falls inside that year.
	 */
	private static TimeInterval getTimeIntervalSolarePrevisto(Lavoratore l, int anno) {
		
		TimeInterval ti = null; 
		Calendar cal_start = DateUtils.getFirstDayOfTheYear(anno);
		Calendar cal_end = DateUtils.getLastDayOfTheYear(anno);
	
		boolean b1 = l.isAssuntoNellAnno(anno);
		if (b1) {
			cal_start = l.getGiornoAssunzione();
		}
		
		// The end is moved to the termination day only for subordinates whose INAIL qualification
		// is fixed-term or seasonal. Other workers, including open-ended subordinates who left
		// during the year, keep December 31 as the end.
		if (l.isSubordinato()) {
			InpsQualifica3 q3 = l.getToSubordinato().getToInpsQualifica3();
			if (q3 != null && q3.isTempoDeterminatoOStagionale()) {
				boolean b2 = l.isRapportoCessatoNellAnno(anno);
				if (b2) {
					cal_end = l.getGiornoCessazione();
				}
			}
		}
		
		ti = new TimeInterval(cal_start, cal_end);
		return ti;
	}
	
    private static int getNumMensilitaSolariPreviste(Subordinato s, int anno) { 
		
		int mensilita_irpef = 0;
		TimeInterval ti = CedolinoLiquidazione.getTimeIntervalSolarePrevisto(s.getToLavoratore(), anno);
		// The month count comes from TimeInterval's rounding of the elapsed span, so a partial
		// month may count as a whole one or not at all.
		mensilita_irpef = ti.getElapsedMonthsRounded();
		return mensilita_irpef;
	}
	
	
	public static int getNumGgSolariPreviste(Lavoratore l, int anno) {
		
		int gg = 0; 
		// The two branches measure different things. Subordinates use the hiring and termination
		// interval. Parasubordinates count from their first position's start to year end, whatever
		// the end date of their last position.
		if (l.isSubordinato()) {
			Subordinato sub = l.getToSubordinato();
			gg = getNumGgSolariPreviste(sub, anno);
		} else {
			Parasubordinato para = l.getToParasubordinato();
			gg = getNumGgSolariPrevisteDaPrimaPos(para, anno);
		}
		return gg;
	}
	
	private static int _getNumGgSolariPreviste(Parasubordinato para, int anno) { 
		
		int gg_irpef = 0;
		TimeInterval ti = CedolinoLiquidazione.getTimeIntervalSolarePrevisto(para.getToLavoratore(), anno);
		gg_irpef = ti.countDaysBetween();
		return gg_irpef;
	}
	
	public static int getNumGgSolariPreviste(Subordinato s, int anno) { 
		
		int gg_irpef = 0;
		// The day count is whatever TimeInterval.countDaysBetween gives for the interval built
		// from hiring and, for fixed-term or seasonal workers, termination dates.
		TimeInterval ti = CedolinoLiquidazione.getTimeIntervalSolarePrevisto(s.getToLavoratore(), anno);
		gg_irpef = ti.countDaysBetween();
		return gg_irpef;
	}
	
	
	private static int getNumGgSolariPrevisteDaPrimaPos(Parasubordinato para, int anno) {
		
		int gg = 0;
		Posizioneparasubordinato pos_para = Posizioneparasubordinato.getFirst(para.getToLavoratore(), anno);
		if (pos_para != null) {
			Date d = pos_para.getDal();
			Calendar cal = DateUtils.date2Calendar(d);
			// With a year of 0 the start date is kept as it is, so the days run to the end of the
			// start date's own year.
			if (anno != 0 && !DateUtils.isInYear(d, anno)) {
				cal = DateUtils.getFirstDayOfTheYear(anno);
			}
			int day = cal.get(Calendar.DAY_OF_YEAR);
			// Days from the first position's start date to the end of the year, counting the start
			// day itself: a start on day 1 gives 365, a start on day 60 gives 306. A start date in
			// an earlier year counts from January 1 of the requested year. Leap years count 366
			// days. Returns 0 when the worker has no position in the year.
			gg = cal.getActualMaximum(Calendar.DAY_OF_YEAR) - day + 1;
		}
		return gg;
	}


}
