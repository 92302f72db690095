/*
 * Computes a worker's TFR figures for 2001 up to a given year, and the TFR tax credits due at
 * termination. fetchAll reads the worker's yearly TFR rows, prints them as a table and adds each
 * amount into running totals inherited from TfrAnni, then sets bFetched.
 * fetchTfrFondoAziendaPost2000 fetches on first use and combines those totals into the fund
 * balance. Each of the three calcDetrazione methods first checks that the worker's profile allows
 * TFR credits and that the credit's own date rule is met. The first two then charge 5.16 per month
 * through applicaDetrazione, and the third uses a reference-income scale.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevcompl;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class TfrAnniPost2000 extends TfrAnni {

	private static final Logger LOGGER = Logger.getLogger(TfrAnniPost2000.class.getName());

	public TfrAnniPost2000(Lavoratore lav, int anno) {
		super(lav, anno);
	}

	/**
	 * Adds every TfrAnno row from 2001 to the year, in year order, into the inherited tot_ fields.
	 * A year before 2001 is rejected, but printDebug runs first and already throws for it. For
	 * every row, deduction 1 is added as zero and credits 1 to 3 as null, so this method never
	 * reads those values from the rows.
	 */
	@Override
	protected void fetchAll() {

		// Tutti gli incrementi relativi agli anni >= 2001
		init();

		printDebug();

		Lavoratore l = getLavoratore();
		int anno = getAnno();

		if (anno < 2001) {
			throw new RuntimeException("Anno " + anno + " non valido perch\u00E8 < 2001");
		}

		List<TfrAnno> tfrList = getTfrAnnoList(l, anno);
		if (ListUtils.isNotEmpty(tfrList)) {
			for (TfrAnno tfranno2000 : tfrList) {
				BigDecimal quotaTfr = tfranno2000.getQuotatfr();
				BigDecimal onereSociali = tfranno2000.getOnerisociali();
				BigDecimal anticipi = tfranno2000.getAnticipi();

				BigDecimal quoteTrasferite = tfranno2000.getQuotetrasferite();
				BigDecimal rivalutazLorda = tfranno2000.getRivalutazlorda();
				BigDecimal impostaSuRivalutaz = tfranno2000.getImpostasurivalutazione();

				BigDecimal deduzione1 = Consts.BD_ZERO;
				BigDecimal detrazione1 = null;
				BigDecimal detrazione2 = null;
				BigDecimal detrazione3 = null;

				this.tot_lordo = MathUtils.sumWithNull(tot_lordo, quotaTfr);
				this.tot_onerisociali = MathUtils.sumWithNull(tot_onerisociali, onereSociali);
				this.tot_anticipi = MathUtils.sumWithNull(tot_anticipi, anticipi);

				this.tot_fondoprev = MathUtils.sumWithNull(tot_fondoprev, quoteTrasferite);
				this.tot_rivalutaz = MathUtils.sumWithNull(tot_rivalutaz, rivalutazLorda);
				this.tot_imposta_sost = MathUtils.sumWithNull(tot_imposta_sost, impostaSuRivalutaz);

				this.tot_deduzione1 = MathUtils.sumWithNull(tot_deduzione1, deduzione1);
				this.tot_detrazione1 = MathUtils.sumWithNull(tot_detrazione1, detrazione1);
				this.tot_detrazione2 = MathUtils.sumWithNull(tot_detrazione2, detrazione2);
				this.tot_detrazione3 = MathUtils.sumWithNull(tot_detrazione3, detrazione3);

				BigDecimal impostaSuAnticipi = tfranno2000.getImpostapagatasuanticipaz();
				this.tot_imposta_su_anticipi = MathUtils.sumWithNull(tot_imposta_su_anticipi, impostaSuAnticipi);

			}
		}

		// This is set last, so an exception above leaves bFetched unchanged and the next
		// fetchTfrFondoAziendaPost2000 call tries the fetch again.
		this.bFetched = true;
	}

	/**
	 * Prints a table of the worker's TFR rows to standard output. The first line holds surname,
	 * name and id, then there is one line per amount with one column per year, in the ascending
	 * order the query returns. It runs its own query, and with no rows nothing is printed.
	 */
	private void printDebug() {
		
		Lavoratore l = getLavoratore();
		int anno = getAnno();
		
		if (anno < 2001) {
			throw new RuntimeException("Anno " + anno + " non valido perch\u00E8 < 2001");
		}
		List<List<String>> lines = new ArrayList();

		List<String> row1 = new ArrayList();
		row1.add( l.getCognome() + " " + l.getNome() + " (" + l.getIdlavoratore() + ")" );
		lines.add(row1);
		
		List<TfrAnno> tfrList = getTfrAnnoList(l, anno);
		if (ListUtils.isNotEmpty(tfrList)) {			
			List<String> row2 = new ArrayList();
			row2.add( "Anno" );
			for (TfrAnno tfranno2000 : tfrList) {
				row2.add( String.valueOf( tfranno2000.getAnno() ) );
			}
			lines.add(row2);
			
			List<String> row3 = new ArrayList();
			row3.add( "Quotatfr" );
			for (TfrAnno tfranno2000 : tfrList) {
				row3.add( toString( tfranno2000.getQuotatfr() ) );
			}
			lines.add(row3);
	
			List<String> row4 = new ArrayList();
			row4.add( "Oneri sociali" );
			for (TfrAnno tfranno2000 : tfrList) {
				row4.add( toString( tfranno2000.getOnerisociali() ) );
			}		
			lines.add(row4);
			
			List<String> row5 = new ArrayList();
			row5.add( "Anticipi" );
			for (TfrAnno tfranno2000 : tfrList) {
				row5.add( toString( tfranno2000.getAnticipi() ) );
			}		
			lines.add(row5);
	
			List<String> row6 = new ArrayList();
			row6.add( "Quote trasferite" );
			for (TfrAnno tfranno2000 : tfrList) {
				row6.add( toString( tfranno2000.getQuotetrasferite() ) );
			}		
			lines.add(row6);
			
			List<String> row7 = new ArrayList();
			row7.add( "Rivalutaz lorda" );
			for (TfrAnno tfranno2000 : tfrList) {
				row7.add( toString( tfranno2000.getRivalutazlorda() ) );
			}		
			lines.add(row7);
	
			List<String> row8 = new ArrayList();
			row8.add( "Imposta su rivalutaz" );
			for (TfrAnno tfranno2000 : tfrList) {
				row8.add( toString( tfranno2000.getImpostasurivalutazione() ) );
			}		
			lines.add(row8);
			
			List<String> row9 = new ArrayList();
			row9.add( "Imposta su anticipaz" );
			for (TfrAnno tfranno2000 : tfrList) {
				BigDecimal impostaSuAnticipi = tfranno2000.getImpostapagatasuanticipaz();
				row9.add( toString( impostaSuAnticipi ) );
			}
			lines.add(row9);
			
			printDebug(lines);
		}
	}

	/**
	 * Formats an amount as euro Money text, and null becomes an empty cell rather than the text
	 * "null".
	 */
	private String toString(BigDecimal bd) {
		String str = "";
		if (bd != null) {
			Money m = Money.euro(bd);
			str = m.toString();
		}
		return str;
	}

	/**
	 * Every cell, including the last one in a row, is followed by the separator, and the whole
	 * table sits between two dashed rules.
	 */
	private void printDebug(List<List<String>> lines) {
		String SEP = "  |  ";
		System.out.println("--------------------------------------");
		for (List<String> row : lines) {
			for (String fieldValue : row) {
				System.out.print(fieldValue + SEP);
			}
			System.out.println("");
		}		
		System.out.println("--------------------------------------");
	}

	/**
	 * The fund balance is gross quota minus social charges, advances and amounts transferred to
	 * pension funds, plus gross revaluation, minus substitute tax, plus the liquidation's A09 post
	 * value. Example: 10000 − 50 − 2000 − 1000 + 300 − 51 + 0 = 7199. The liquidation must not be
	 * null, because its getter is always called.
	 */
	public BigDecimal fetchTfrFondoAziendaPost2000(TfrLiquidazione liquidaz) {
		if (!bFetched) {
			fetchAll();
		}
		BigDecimal tot_fondo = null;
		BigDecimal lordo = tot_lordo;
		BigDecimal oneri = tot_onerisociali;
		BigDecimal anticipi = tot_anticipi;
		BigDecimal fondoPrev = tot_fondoprev;
		BigDecimal rivalutaz = tot_rivalutaz;
		BigDecimal impostaSost = tot_imposta_sost;
		tot_fondo = MathUtils.sumWithNull(tot_fondo, lordo);
		tot_fondo = MathUtils.subtractWithNull(tot_fondo, oneri);
		tot_fondo = MathUtils.subtractWithNull(tot_fondo, anticipi);
		tot_fondo = MathUtils.subtractWithNull(tot_fondo, fondoPrev);
		tot_fondo = MathUtils.sumWithNull(tot_fondo, rivalutaz);
		tot_fondo = MathUtils.subtractWithNull(tot_fondo, impostaSost);
		BigDecimal a09 = liquidaz.getA09post();
		tot_fondo = MathUtils.sumWithNull(tot_fondo, a09);		
		return tot_fondo;		
	}

	/**
	 * Selects the worker's rows for years 2001 through anno in ascending order, which printDebug
	 * uses as its column order. The worker id and the year are concatenated into the SQL text.
	 */
	public static List<TfrAnno> getTfrAnnoList(Lavoratore l, int anno) {
		List<TfrAnno> list = null;
		final String query = "SELECT * FROM TFR_ANNO WHERE  IDLAVORATORE = " + l.getIdlavoratore()
				+ " AND ANNO <= " + anno + " AND ANNO > 2000 ORDER BY ANNO ASC";
		SQLTemplate rawSelect = new SQLTemplate(TfrAnno.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public TimeInterval getPeriodoDiLavoro() {
		Date d1 = getLavoratore().getAssunzionedata();
		Date d2 = getLavoratore().getCessazionedata();
		TimeInterval ti = TimeInterval.factory(d1, d2);
		return ti;
	}

	/**
	 * Credit 1 applies only to a terminated fixed-term relationship of at most 24 elapsed months.
	 * For example, 24 months qualifies and 25 does not, and an open-ended contract never
	 * qualifies.
	 */
	private boolean isDetrazione1Dovuta(Lavoratore lav) {
		Date cessazDate = lav.getCessazionedata();
		if (cessazDate == null) {
			return false;
		}
		TimeInterval rapporto_lavoro = getPeriodoDiLavoro();
		int mesi = rapporto_lavoro.getElapsedMonths();
		if (mesi <= 24 && lav.isTempoDeterminato()) { 
			return true;
		} 
		return false;
	}

	/**
	 * Se cessazione Tfr dovuta (e Profilo del tfr tale da richiedere il calcolo delle detrazioni su tfr): se il
	 * rapporto dura al massimo 24 mesi e il contratto e' a tempo determinato, 5,16 per ogni mese (dal 01/01/2001 o
	 * dall'assunzione, se successiva) riproporzionato al part time orario del mese. Altrimenti nessuna detrazione.
	 */

	public BigDecimal calcDetrazione1() {
		BigDecimal detrazionetot = null;
		Lavoratore lav = getLavoratore();
		if (isCalcDetrazTfr(lav)) {
			boolean isDovuta = isDetrazione1Dovuta(lav);
			if (isDovuta) {
				Calendar calStart = DateUtils.createCal(1, 1, 2001); // Detrazione spettante a partire dal 01/01/2001
				Date cessazDate = lav.getCessazionedata();
				Calendar cessazCal = DateUtils.date2Calendar(cessazDate);
				BigDecimal detrazione_mese = new BigDecimal("5.16");
				Date d1 = this.getLavoratore().getAssunzionedata();
				if (d1 != null) {
					Calendar calAssunz = DateUtils.date2Calendar(d1);
					// Counting starts at the later of 1 Jan 2001 and the hire date. A hire on 1
					// Mar 2002 moves the start there, while a hire in 2000 keeps 1 Jan 2001.
					if (calAssunz != null && calAssunz.compareTo(calStart) >= 0) {
						calStart = calAssunz;
					}
				}
				detrazionetot = applicaDetrazione(calStart, cessazCal, detrazione_mese);
			}
		}
		return detrazionetot;
	}

	/**
	 * Credits are calculated unless the worker's profile sets the no-credit TFR flag. The worker
	 * must have a profile, because it is dereferenced directly.
	 */
	private boolean isCalcDetrazTfr(Lavoratore lav) {
		Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		boolean b = profiloLav.isTfrNoDetraz();
		return !b;
	}

	/**
	 * 
	 * Se cessazione Tfr dovuta (e Profilo del tfr tale da richiedere il calcolo delle detrazioni su tfr):
	 * 
	 * Detrazione 2: se il rapporto inizia dal 1/1/01 e cessa entro il 31/12/05, 5,16 per ogni mese del rapporto. Il
	 * riparto e' mensile col pt orario del mese. In assenza di lavorato/part time -> tutto 1
	 * 
	 */
	public BigDecimal calcDetrazione2() {
		BigDecimal detrazionetot = null;
		Lavoratore lav = this.getLavoratore();
		if (isCalcDetrazTfr(lav)) {
			boolean isDovuta = isDetrazione2Dovuta(lav);
			if (isDovuta) {
				BigDecimal detrazione_mese = new BigDecimal("5.16");	
				Date d1 = lav.getAssunzionedata();
				Calendar cal_iniziorapporto = DateUtils.date2Calendar(d1);
				Date d2 = lav.getCessazionedata();
				Calendar cal_finerapporto = DateUtils.date2Calendar(d2);
				// Unlike credit 1, the months run from the actual hire date, which
				// isDetrazione2Dovuta has already placed on or after 1 Jan 2001.
				detrazionetot = applicaDetrazione(cal_iniziorapporto, cal_finerapporto, detrazione_mese);				
			}
		} 
		return detrazionetot;
	}

	/**
	 * Credit 2 is due only when there is a termination date, the hire is on or after 1 Jan 2001
	 * and the termination is on or before 31 Dec 2005. For example, a hire on 1 Jun 2003 ending 30
	 * Nov 2005 qualifies, and one ending 15 Jan 2006 does not.
	 */
	private boolean isDetrazione2Dovuta(Lavoratore lav) {
		Date cessazDate = lav.getCessazionedata();
		if (cessazDate == null) {
			return false;
		}
		Calendar cal_start = DateUtils.createCal(1, 1, 2001);
		Calendar cal_end = DateUtils.createCal(31, 12, 2005);
		Date assunzioneDate = lav.getAssunzionedata();
		Calendar cal_iniziorapporto = DateUtils.date2Calendar(assunzioneDate);		
		if (cal_iniziorapporto.compareTo(cal_start) >= 0) {
			Calendar cal_finerapporto = DateUtils.date2Calendar(cessazDate);
			if (cal_finerapporto.compareTo(cal_end) <= 0) {
				cal_end = cal_finerapporto;
				return true;			
			}
		}
		return false;		
	}

	/**
	 * Sums one amount per month from start to end: detrazione_mese times the month's hourly
	 * part-time value. That value comes from the month's first subordinate position, and only when
	 * the worker worked more than 15 days; a missing, null or zero value counts as 1. Example with
	 * three months, one at 0.5: 5.16 + 5.16 + 2.58 = 12.90. An empty month range returns null.
	 */
	private BigDecimal applicaDetrazione(Calendar cal_start, Calendar cal_end, BigDecimal detrazione_mese) {
		BigDecimal detrazionetot = null;
		Subordinato sub = this.getLavoratore().getToSubordinato();
		List<Month> months = DateUtils.getMonthsBetween(cal_start, cal_end);
		// Months in ordine cronologico dall'ultimo al primo
		List<Month> shallowCopy = months.subList(0, months.size());
		Collections.reverse(shallowCopy);
		// Calcolo detrazione
		for (Month month : shallowCopy) {
			BigDecimal pt_orario = null;
			Calendar date = month.getCalStart();
			int mese = DateUtils.getMese(date);
			int anno = DateUtils.getAnno(date);
			Posizionesubordinato pos_sub = Posizionesubordinato.getFirst(sub, mese, anno);
			if (pos_sub != null && pos_sub.haLavoratoPiuDi15gg()) {
				pt_orario = pos_sub.getParttimeorario();
			}
			if( MathUtils.isZeroOrNull(pt_orario) ){
				pt_orario = Consts.BD_UNO;
			}
			BigDecimal detrazione = detrazione_mese.multiply(pt_orario);
			detrazionetot = MathUtils.sumWithNull(detrazionetot, detrazione);
		}
		return detrazionetot;
	}

	/**
	 * 
	 * Se cessazione Tfr dovuta (e Profilo del tfr tale da richiedere il calcolo delle detrazioni su tfr):
	 * 
	 * Detrazione 3: spetta per le cessazioni successive al 31/03/2008, salvo iscrizione alla previdenza
	 * complementare "S1". Importo in funzione del reddito di riferimento:
	 * fino a 7.500 € 70 €
	 * fino a 28.000 € quota fissa 50 € + 20 * (28.000 - reddito) / 20.500
	 * fino a 30.000 € quota fissa 50 € + (30.000 - reddito) / 2.000
	 * oltre 30.000 € niente
	 * 
	 */
	public BigDecimal calcDetrazione3(BigDecimal reddito_rif) throws IllegalConfigException {
		// The no-argument euro amount is what gets returned when the profile, termination date,
		// pension enrolment or income excludes the credit, or when reddito_rif is null.
		Money detrazionetot = Money.euro();
		Lavoratore lav = this.getLavoratore();
		if (isCalcDetrazTfr(lav)) {
			boolean isDovuta = isDetrazione3Dovuta(lav);
			if (isDovuta) {
					
					{				
						//Warning
						int anno = 0;
						// When getCessazioniDuranteAnno reports terminations, a warning that only
						// one credit may be used goes to the calculation's logger if one is set,
						// and to the class logger otherwise. The calculation then continues.
						int cessazioniDuranteAnno = lav.getCessazioniDuranteAnno(anno);
						if(cessazioniDuranteAnno > 0){
							String msg = "Il lavoratore ha cessato più rapporti in un anno. Assicurarsi di utilizzare una sola detrazione per il Tfr da D.l. 20/03/2008";
							if(this.getLogger() != null){
								this.getLogger().logWarning(msg);
							}else{
								LOGGER.log(Level.WARNING, msg);
							}																				
						}						
					}
					
					// Errore se la destinazione del Tfr non è stata impostata						
					Profilolavoratore profiloLav = lav.getToProfilolavoratore();
					TfrIscrizioneprevcompl tfriscrizione = null;
					TfrDestinazione destinazione = TfrDestinazione.getLast(profiloLav);
					// A missing TFR destination throws for every worker except domestic workers.
					// Those continue with no pension enrolment and so fall into the income scale
					// below.
					if (destinazione == null) {				
						if (!lav.isLavDomestico()) {							
								String msg = "Attenzione: per il lavoratore " + lav.getCognomeNome() + Consts.NEW_LINE +
										 "non è stata selezionata alcuna scelta per la destinazione del Tfr." + Consts.NEW_LINE +
										 "Verificare nella maschera Profilo Tfr di Configurazione" + 
										 " e ricreare la posizione mensile.";
								throw new IllegalConfigException(msg);							
						}
					}else{												
						tfriscrizione = destinazione.getToTfrIscrizioneCompl();
					}					
					
					if(tfriscrizione == null || !(tfriscrizione.getIdprevcompl().equals("S1")) ){
						
						final Money m1 = Money.euro("7500");
						final Money m2 = Money.euro("28000");
						final Money m3 = Money.euro("30000");
	
						if (reddito_rif != null) {
							Money redditorif = Money.euro(reddito_rif);
							// Reference income 6,000 gives 70, and 18,000 gives 50 + 20 × 10,000 /
							// 20,500 ≈ 59.76. 29,000 gives 50 + 1,000 / 2,000 = 50.50, and above
							// 30,000 no branch matches. At exactly 28,000 the middle formula gives
							// 50, while just above it the last formula gives about 51.
							if (redditorif.isMinoreUguale(m1)) {
								detrazionetot = Money.euro("70"); 
							} else if (redditorif.isMinoreUguale(m2)) {
								Money m = Money.euro();
		
								Money quota_fissa = Money.euro("50");
								BigDecimal divisor = new BigDecimal("20500");
								m = m2.subtractWithNull(redditorif);
								m = m.multiply(new BigDecimal("20"));
								m = m.divide(divisor);
								m = m.addWithNull(quota_fissa);
								detrazionetot = m;
							} else if (redditorif.isMinoreUguale(m3)) {
								Money m = Money.euro();
		
								Money quota_fissa = Money.euro("50");
								BigDecimal divisor = new BigDecimal("2000");
								m = m3.subtractWithNull(redditorif);
								m = m.divide(divisor);
								m = m.addWithNull(quota_fissa);
								detrazionetot = m;
							} 
						}
					}
			}
		} 
		return Money.toBigDecimal(detrazionetot);
	}

	private boolean isDetrazione3Dovuta(Lavoratore lav) {	
		Date cessazDate = lav.getCessazionedata();
		if (cessazDate == null) {
			return false;
		}
		Calendar cal_start = DateUtils.createCal(31, 3, 2008);
		Calendar calFineRapporto = DateUtils.date2Calendar(cessazDate);
		if (calFineRapporto.compareTo(cal_start) > 0) {
			// La detrazione si tiene in considerazione solo a partire dall'01/04/2008
			return true;
		}
		return false;
	}


}
