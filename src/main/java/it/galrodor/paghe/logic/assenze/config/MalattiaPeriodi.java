/*
 * Builds, for one sickness absence, the list of sickness periods that fall inside the payslip
 * month, and computes the employer top-up for that payslip. The constructor counts the sickness
 * days in the end year and clips the absence to the month with rapportaAlMese. It then picks
 * period configurations from MalattiaConfig according to the ricaduta/proseguimento flag and keeps
 * each period that isInMese2 places in the month. It also warns on inconsistent flags and on
 * totals beyond GG_MAX_MALATTIA. createCedolinoElementoPerIntegrazioneDitta later reads
 * retrib_persa_per_assenza_nel_periodo_riconosciuta, applies the configured percentage, subtracts
 * the grossed-up INPS indemnity and emits item 1470.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.config.edilizia.MalattiaConfigEdilizia;
import it.galrodor.paghe.logic.assenze.config.edilizia.MalattiaPeriodoEdilizia;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MalattiaPeriodi extends Periodi {
	
	private final static Logger LOGGER = Logger.getLogger(MalattiaPeriodi.class.getName());
	
	/**
	 * Threshold for both warnings at the end of the constructor: each count is compared with a
	 * strict greater-than, so exactly 180 days raises nothing.
	 */
	public static final int GG_MAX_MALATTIA = 180;
	
	public static final int GG_CARENZA = 3;
	
	public static final int SEI_GIORNI = 6;
	public static final int SETTE_GIORNI = 7;
	public static final int OTTO_GIORNI = 8;
	public static final int DODICI_GIORNI = 12;
	public static final int QUATTORDICI_GIORNI = 14;
	
	private MalattiaCalcolo calcolo;
	private MalattiaConfig mal_config;
	
	/**
	 * Sickness days from the later of the absence start and the first day of the end date's year,
	 * up to the absence end; an absence crossing a year boundary counts only its part in the final
	 * year.
	 */
	public int ggMalattiaAnno = 0;
	
	/**
	 * Lost pay for the period, assigned from outside before
	 * createCedolinoElementoPerIntegrazioneDitta runs; while it is null the employer top-up comes
	 * out as zero.
	 */
	public Money retrib_persa_per_assenza_nel_periodo_riconosciuta;
	
	public MalattiaPeriodi(MalattiaCalcolo calcolo, MalattiaConfig config, TimeInterval ti_assenza_assoluto) throws CalcException {
		this.calcolo = calcolo;
		this.mal_config = config;
		this.ti_assenza_assoluto = ti_assenza_assoluto;
		
		/*
		 * 		A differenza del time interval nel mese,
		 * 
		 *     	ora ci interessa calcolare i giorni di malattia solo da inizio anno:
		 * 		
		 */
		Calendar c1 = DateUtils.getFirstDayOfTheYear(ti_assenza_assoluto.getCalEnd().get(Calendar.YEAR));
		Calendar calStartNellAnno = DateUtils.getMax(c1, ti_assenza_assoluto.getCalStart());
		TimeInterval tiMalattiaAnno  = new TimeInterval(calStartNellAnno, ti_assenza_assoluto.getCalEnd());
		ggMalattiaAnno = tiMalattiaAnno.countCalendarDays();
		
		/*
		 * 		--------- ora si torna al time interval nel mese:
		 * 
		 */
		ti_assenza_nel_mese = rapportaAlMese(getPosizioneSub(), ti_assenza_assoluto);
		// A null result means the absence does not touch the payslip month, so no periods are
		// built; the day-limit warnings below still run.
		if (ti_assenza_nel_mese != null) {
			List<PeriodoConfig> periodi_config = null;
			if (config != null) {
				final Assenza assenza = getCalcolo().getAssenza();
				final boolean flagRicaduta = assenza.isFlagRicadutaOProseguimento();
				// Both branches warn when an absence starting on day 1 and a malattia ending at
				// the end of the previous month carry different ricaduta/proseguimento flags; a
				// mismatch only warns and does not change the chosen configuration.
				if (flagRicaduta == true && ti_assenza_nel_mese.isDalGiorno1()== true) {
					final Assenza assenzaPrec = assenza.getPrecedenteAFineMesePrec();   //  Controlla se c'è un evento di malattia precedente a fine mese del mese prec
					if (assenzaPrec!=null && assenzaPrec.isMalattia() && assenzaPrec.isFlagRicadutaOProseguimento()==false) {
						Global.showWarning("Incongruenza tra assenza inizio mese e quella del mese precedente."+Consts.NEW_LINE+"Verificare opzioni ricaduta o proseguimento della malattia.");
					}
				} else if (flagRicaduta == false) {
					if (ti_assenza_nel_mese.isDalGiorno1()== true){
						final Assenza assenzaPrec = assenza.getPrecedenteAFineMesePrec();   //  Controlla se c'è un evento di malattia precedente a fine mese del mese prec
						if (assenzaPrec!=null && assenzaPrec.isMalattia() && assenzaPrec.isFlagRicadutaOProseguimento()==true) {
							Global.showWarning("Incongruenza tra assenza inizio mese e quella del mese precedente."+Consts.NEW_LINE+"Verificare opzioni ricaduta o proseguimento della malattia.");
						}							
					}
				}
				// A ricaduta takes its period configurations from the earlier event through
				// factoryPeriodiConfigPerRicaduta; otherwise the standard periods of the config
				// are used.
				if (flagRicaduta) {
					periodi_config = config.factoryPeriodiConfigPerRicaduta(assenza);
					// An empty or null list is only logged: the loop below then adds nothing,
					// leaving the period list empty.
					if (ListUtils.isEmpty(periodi_config)) {
						String msg = "L'utente in fase di inserimento dell'assenza ha selezionato l'opzione 'è una ricaduta', ma è impossibile trovare nel db l'evento precedente a cui fa riferimento.";
						msg += Consts.NEW_LINE+"C'è stato un errore di inserimento dell'assenza oppure il lavoratore è stato gestito in precdenza con altro software paghe ?";
						LOGGER.log(Level.WARNING, msg);
					}
				} else {
					periodi_config = config.getConfigPeriodi();
					// A similar absence within the last 30 days is only logged; the standard
					// configuration stays in effect.
					final Assenza assenzaPrec = getCalcolo().getAssenza().getPrecedenteNegliUtlimi30Gg();
					if (assenzaPrec != null) {
						String msg = "L'utente in fase di inserimento non ha indicato che si tratta di una ricaduta ma esiste un evento analogo negli ultimi 30 giorni.";
						msg += Consts.NEW_LINE+"C'è stato un errore di inserimento dell'assenza da parte dell'utente ?";
						LOGGER.log(Level.WARNING, msg);
					}
				}
			}
			if (periodi_config != null && config != null) {
				for (PeriodoConfig periodo_config : periodi_config) {
					// Every entry must be a MalattiaPeriodoConfig, otherwise the cast throws
					// ClassCastException.
					MalattiaPeriodoConfig periodo_config_mal = (MalattiaPeriodoConfig) periodo_config;
					MalattiaPeriodo periodo = null;
					
					// The period class follows the runtime type of the config:
					// MalattiaConfigEdilizia yields MalattiaPeriodoEdilizia.
					if (config instanceof MalattiaConfigEdilizia) {
						 periodo = new MalattiaPeriodoEdilizia(this, periodo_config_mal);
					} else {
						 periodo = new MalattiaPeriodo(this, periodo_config_mal);
					}

					// Periods are added in configuration order, which getPrecedente relies on to
					// find the neighbour of a period.
					if (periodo.isInMese2()) {  // Verifica se il periodo è incluso nel mese in esame (es. negli ultimi 9 gg del mese su 13 totali)
						list.add(periodo);					
					}
				}
			}
		}
		if (this.ti_assenza_assoluto != null) {
			// Counted on the whole absence, which may span several years, whereas ggMalattiaAnno
			// covers only the end year; each is checked against GG_MAX_MALATTIA on its own.
			int gg_mal_assoluti = this.ti_assenza_assoluto.countDaysBetween();
			if (gg_mal_assoluti > GG_MAX_MALATTIA) {
				String msg = "I giorni totali di malattia sono "+gg_mal_assoluti+" (nell'arco di uno o più anni).";
				msg += Consts.NEW_LINE+"Verificare se la situazione è prevista dal CCNL.";
				msg += Consts.NEW_LINE+"In caso negativo, cancellare e ricreare l'assenza impostando il periodo fino al giorno "+GG_MAX_MALATTIA;
				msg += Consts.NEW_LINE+"ed inserire le giornate restanti come assenza non retribuita";
				// These two warnings are skipped in batch mode or when the payslip hides warnings.
				if (!getCedolino().isBatchMode() && !getCedolino().isHideWarnings()) {
					Global.showWarning(msg);
				}
			}
			if (ggMalattiaAnno> GG_MAX_MALATTIA) {
				String msg = 
						"I giorni totali di malattia (" + gg_mal_assoluti + ") superano i "+ GG_MAX_MALATTIA +" nell'anno solare." + Consts.NEW_LINE + 
								"Quindi l'indennità Inps non verrà riconosciuta.";
				
				if (!getCedolino().isBatchMode() && !getCedolino().isHideWarnings()) {
					Global.showWarning(msg);
				}
			}
		}
	}
	
	protected Posizionesubordinato getPosizioneSub() {
		return calcolo.getPosizioneSub();
	}

	/**
	 * Clips ti to the month of pos_sub; a null ti returns null. Example with a 30-day month: an
	 * absence from day 25 of the previous month to day 10 becomes days 1 to 10. One from day 20 to
	 * day 5 of the next month becomes 20 to 30. One entirely before or after the month gives null.
	 */
	public static TimeInterval rapportaAlMese(Posizionesubordinato pos_sub, TimeInterval ti) {
		TimeInterval ti_periodo_mese = null;
		if (ti != null) {
			Calendar cal_start = ti.getCalStart();
			Calendar cal_end = ti.getCalEnd();
			TimeInterval ti_mese = pos_sub.getTimeInterval();
			Calendar cal_inizio_mese = ti_mese.getCalStart();
			Calendar cal_fine_mese = ti_mese.getCalEnd();
	
			// Covers the whole month: the month bounds are cloned, so the returned interval does
			// not share Calendar objects with the month interval.
			if (cal_start.compareTo(cal_inizio_mese) <= 0 && cal_end.compareTo(cal_fine_mese) >= 0) {
				cal_start = (Calendar) cal_inizio_mese.clone();
				cal_end = (Calendar) cal_fine_mese.clone();
			} else if (cal_start.compareTo(cal_inizio_mese) >= 0 && cal_end.compareTo(cal_fine_mese) <= 0) {
				// Already inside the month: the original start and end are kept.
				;
			} else { // es. cal_start è prima di cal_inizio_mese oppure
				// es. cal_end è dopo la fine del mese
				if (cal_start.before(cal_inizio_mese) && cal_end.before(cal_inizio_mese)) {
					cal_start = null;
					cal_end = null; // non intersecano
				} else if (cal_start.after(cal_fine_mese) && cal_end.after(cal_fine_mese)) {
					cal_start = null;
					cal_end = null; // non intersecano, anzi sono successivi alla fine mese
				} else {
					// Partial overlap at the start moves only the start to the first day of the
					// month; the next branch moves only the end for an overlap past month end.
					if (cal_start.compareTo(cal_inizio_mese) <= 0 && cal_end.before(cal_fine_mese)) { // cioè cal_start è prima del mese ma finisce prima della fine mese
						cal_start = (Calendar) cal_inizio_mese.clone();
					} else if (cal_start.after(cal_inizio_mese) && cal_end.compareTo(cal_fine_mese) >= 0) { // cioè inizia dentro il mese ma supera la fine del mese
						cal_end = (Calendar) cal_fine_mese.clone();
					}
				}
			}
	
			if (cal_start != null && cal_end != null) {
				ti_periodo_mese = new TimeInterval(cal_start, cal_end);
			}
		}
		return ti_periodo_mese;
	}

	/**
	 * Same clipping as rapportaAlMese, but the bounds come from the absence's own interval, so ti
	 * is cut to the span of assenza; the variables keep their month names.
	 */
	public static TimeInterval rapportaAllAssenza(Assenza assenza, TimeInterval ti) {
		TimeInterval ti_periodo_mese = null;
		if (ti != null) {
			Calendar cal_start = ti.getCalStart();
			Calendar cal_end = ti.getCalEnd();
			TimeInterval ti_mese = assenza.getTimeInterval();
			Calendar cal_inizio_mese = ti_mese.getCalStart();
			Calendar cal_fine_mese = ti_mese.getCalEnd();
	
			if (cal_start.compareTo(cal_inizio_mese) <= 0 && cal_end.compareTo(cal_fine_mese) >= 0) {
				cal_start = (Calendar) cal_inizio_mese.clone();
				cal_end = (Calendar) cal_fine_mese.clone();
			} else if (cal_start.compareTo(cal_inizio_mese) >= 0 && cal_end.compareTo(cal_fine_mese) <= 0) {
				;
			} else { // es. cal_start è prima di cal_inizio_mese oppure
				// es. cal_end è dopo la fine del mese
				if (cal_start.before(cal_inizio_mese) && cal_end.before(cal_inizio_mese)) {
					cal_start = null;
					cal_end = null; // non intersecano
				} else if (cal_start.after(cal_fine_mese) && cal_end.after(cal_fine_mese)) {
					cal_start = null;
					cal_end = null; // non intersecano, anzi sono successivi alla fine mese
				} else {
					if (cal_start.compareTo(cal_inizio_mese) <= 0 && cal_end.before(cal_fine_mese)) { // cioè cal_start è prima del mese ma finisce prima della fine mese
						cal_start = (Calendar) cal_inizio_mese.clone();
					} else if (cal_start.after(cal_inizio_mese) && cal_end.compareTo(cal_fine_mese) >= 0) { // cioè inizia dentro il mese ma supera la fine del mese
						cal_end = (Calendar) cal_fine_mese.clone();
					}
				}
			}
	
			if (cal_start != null && cal_end != null) {
				ti_periodo_mese = new TimeInterval(cal_start, cal_end);
			}
		}
		return ti_periodo_mese;
	}
	
	/**
	 * Grosses up an amount by multiplying it by the payslip's INPS coefficient; null in gives null
	 * out.
	 */
	private BigDecimal lordizzazione(BigDecimal m) {
		BigDecimal m2 = null;
		if (m != null) {
			BigDecimal coeff_lord = getCedolino().getInps().getCoeffLordizzazione();
			m2 = m.multiply(coeff_lord);
		}
		return m2;
	}
	
	/*
	 * 		OUTPUT
	 */
	
	public CedolinoElemento createCedolinoElementoPerIntegrazioneDitta(int progressivo, Assenza assenza) {
		
		CedolinoElemento ced_elem = null;
		
		if (haDirittoIntegrazioneaDatore()) {			
			Money dovuto_senza_carenza = retrib_persa_per_assenza_nel_periodo_riconosciuta;
			
			Money integrazione_datore = null;
			
			Money retribDovuta = null;

			// Example: lost pay 1000 with a percentage of 0.5 gives 500; an INPS indemnity of 200
			// grossed up with a coefficient of 1.1 becomes 220, leaving a top-up of 280. A
			// grossed-up indemnity of 500 or more leads to zero below.
			if (dovuto_senza_carenza != null) {
				final BigDecimal perc =	getMalConfig().getPercIntegrazDatore();
				retribDovuta = dovuto_senza_carenza.multiply(perc);				
				integrazione_datore  = retribDovuta;
				
				if (haDirittoIndennitaInps()) {
					
					final BigDecimal indennitaInps = calcolo.getIndennitaInpsTot();
					
					getCedolino().getLogger().logInfo("Malattia: indennità Inps : "+indennitaInps);
									
					BigDecimal indennita_inps_lordizzata = lordizzazione(indennitaInps);
					
					getCedolino().getLogger().logInfo("Malattia: indennità Inps lordizzata : "+indennita_inps_lordizzata);    
					
					integrazione_datore = integrazione_datore.subtractWithNull(indennita_inps_lordizzata);
					
					// Logged only when a positive percentage is cancelled out by a positive
					// indemnity; the amount is clamped to zero afterwards.
					if (MathUtils.isGreaterThanZero(perc) && Money.isGreaterThanZero(integrazione_datore) == false) {
						if (MathUtils.isGreaterThanZero(indennita_inps_lordizzata)) {
							String msg = "Non è prevista alcuna integrazione da parte del datore perchè l'indennità inps lordizzata supera la retribuzione riconosciuta per il periodo di lavoro perso.";
							msg += "("+Money.formatAsStringDefaultZero(indennita_inps_lordizzata)+" > "+Money.formatAsString(retribDovuta)+")";
							LOGGER.info(msg);
						}
					}
				}
			}
			getCedolino().getLogger().logInfo("Malattia: integrazione datore: "+integrazione_datore);    

			// Null or non-positive amounts become zero, so the payslip item is never negative.
			if (integrazione_datore == null || integrazione_datore.isPositive()== false) {
				integrazione_datore = Money.ZERO_EURO;
			}
			
			/* 
			 * 		Ora che ho tutti i dati per il calcolo dell'integrazione, la si aggiunge all'output.
			 */		
			if (getPosizioneSub().isGestioneCassaEdile()==false) {
				// voce 1470: integrazione datore per malattia
				ced_elem = calcolo._createElemento(Integer.valueOf(1470), it.galrodor.swing.Consts.UNO, 9, progressivo);
				ced_elem.setImportoAsMoney(integrazione_datore);
			}
			
		} else {
			getCedolino().getLogger().logInfo("Malattia: integrazione datore non dovuta");    
		}
		
		// Null when the top-up is not due or when cassa edile management applies; callers must
		// handle both.
		return ced_elem;
	}
	
	private boolean haDirittoIntegrazioneaDatore() {
		return mal_config.haDirittoIntegrazioneaDatore();
	}

	private boolean haDirittoIndennitaInps() {
		return mal_config.haDirittoIndennitaInps();
	}

	private Cedolino getCedolino() {
		return calcolo.getCedolino();
	}

	@Override
	public MalattiaCalcolo getCalcolo() {
		return calcolo;
	}

	public MalattiaConfig getMalConfig() {
		return mal_config;
	}

	/**
	 * Returns the period just before periodoAttuale in the list, matched with equals; null when it
	 * is the first or not present.
	 */
	public MalattiaPeriodo getPrecedente(MalattiaPeriodo periodoAttuale) {
		MalattiaPeriodo result = null;
		MalattiaPeriodo mp1 = null;
		for (int i=0; i<getPeriodi().size(); i++) {
			MalattiaPeriodo mp2 = (MalattiaPeriodo) getPeriodi().get(i);
			if (mp2.equals(periodoAttuale)) {
				result = mp1;
				break;
			}
			mp1 = mp2;
		}			
		return result;
	}
	
	public void updateTots() {
		// nessun totale da aggiornare per i singoli periodi
		for (Periodo periodo : getPeriodi()) {
		}
	}
	
}
