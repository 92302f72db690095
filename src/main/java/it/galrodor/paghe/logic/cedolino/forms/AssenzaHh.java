/*
 * Works out how many absence hours fall on one date of an absence and records a warning symbol for
 * anomalies. A caller builds it with an absence and a work schedule, which may be null, calls
 * countHhGiorno, then reads getHh and getWarningSymbol. Both getters return null until
 * countHhGiorno has run, and each call replaces the earlier result. Anomalies that do not stop the
 * count are logged, and only some of them set a symbol.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.exception.GalrodorException;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AssenzaHh {

    private static final Logger LOGGER = Logger.getLogger(AssenzaHh.class.getName());

    private BigDecimal hh;
    private Assenza assenza;
    
    // Simbolo ("*", "**", "***") che segnala le anomalie rilevate nel conteggio delle ore.
    private String warningSymbol;
    
	private Orario orario;

    public AssenzaHh(final Assenza assenza, final Orario orario) {
		super();
		this.assenza = assenza;
		this.orario = orario;
	}
    
	/**
	 * On the first absence day the hours come from the schedule minus ordinary hours worked, or
	 * from the absence total; on later days they are the scheduled hours for that weekday. Empty
	 * or zero hours throw GalrodorException when the schedule expects work or there is no schedule.
	 */
	public void countHhGiorno(final int giorno, final int mese, final int anno) throws GalrodorException {
		BigDecimal hh;
		BigDecimal hh_presenza_teorica;
		final BigDecimal hh_lav_ord;
		int assenzeGiorno;
		String warning = "";
        hh = Consts.BD_ZERO;
        final Calendar cal = DateUtils.createCal(giorno, mese, anno);
        // Number of absences counted for the same position on this date. More than one sets "***"
        // on a multi-day first day, and exactly one is required for the "*" check further down.
        assenzeGiorno = Assenze.count(this.assenza.getToPosizionesubordinato(), cal);
        // This single worked-hours value feeds the first-day subtraction, the "*" sum check and
        // the later-days warning.
        hh_lav_ord = this.assenza.getOreLavPrimoGgOppureOreLavOrdinario();        
        if (this.assenza.isPrimoGiorno(giorno, mese, anno)) {
            final int x = DateUtils.getDayOfWeek(cal);
            hh_presenza_teorica = null;
            if (this.orario != null) {
            	hh_presenza_teorica = this.orario.getOreGiorno(x);
            }
            // Only an absence spanning more than one calendar day takes schedule minus worked
            // hours. For example, 8 scheduled and 3 worked gives 5. A single-day absence uses its
            // own total instead.
            if (this.orario != null && this.assenza.getGiorniDiCalendario() != 1) {
                if (hh_presenza_teorica == null) {
                	final String msg = "Situazione imprevista : probabile configurazione errata dell'orario di lavoro";
                	throw new RuntimeException(msg);
                } else {
                	hh = MathUtils.subtractWithNull(hh_presenza_teorica, hh_lav_ord);
                	if (assenzeGiorno > 1) {
                		warning = "***";
                		final String msg = "Errore : più assenze nello stesso giorno, opure combinazione di giornata intera di presenza con ore di assenza. Impossibile determinare le ore di assenza.";
                		LOGGER.log(Level.WARNING, msg);
                	}
                }
            } else {
                // The stated total wins, and schedule minus worked is only the fallback when the
                // total is null and a schedule exists.
                hh = this.assenza.getOretot();
                if (hh == null) {
                    if (this.orario != null) {
                        hh = MathUtils.subtractWithNull(hh_presenza_teorica, hh_lav_ord);
                    }
                }
            }
            // A weekday with zero scheduled hours skips this check, so zero absence hours are
            // accepted there.
            if (MathUtils.isGreaterThanZero(hh_presenza_teorica) || this.orario == null) {
            	if (MathUtils.isZeroOrNull(hh)) {                    
					final boolean b = this.assenza.getSubordinato().isIntermittente();
                    String error2 = "Errore nel caricamento delle assenze. Verificare la quantità delle ore di assenza indicate," + Consts.NEW_LINE + "e l'eventuale presenza di ore di lavoro ordinario per lo stesso giorno.";
                    if (b) {
                        error2 = error2 + " (lavoratore intermittente).";
                    }
                    throw new GalrodorException(error2);
                }				
			}            
            if (hh_presenza_teorica != null) {
                // The checks run in order, so "**" or "*" replaces an earlier "***". For example,
                // 8 scheduled hours, 6 absent and 3 worked make 9 > 8, which gives "*" only if
                // assenzeGiorno is 1.
                if (hh.compareTo(hh_presenza_teorica) > 0) {
                	warning = "**";
                	final String msg = "Errore : hh assenza > hh da orario";
                	LOGGER.log(Level.WARNING, msg);
                } else if (assenzeGiorno == 1 && MathUtils.sumWithNull(hh, hh_lav_ord).compareTo(hh_presenza_teorica) > 0) {
            		warning = "*";
                	final String msg = "Errore : (hh assenza + hh presenza) > hh da orario";
            		LOGGER.log(Level.WARNING, msg);
                }
            }                
        } else {	// Giorni di assenza successivi al primo
        	if (this.orario != null) {
                final int day_of_week = DateUtils.getDayOfWeek(cal);
                // Later days take the full scheduled hours for the weekday and ignore the absence
                // total. Worked hours on such a day are only logged.
                hh = this.orario.getOreGiorno(day_of_week);
                if (MathUtils.isGreaterThanZero(hh_lav_ord)) {
                	final String msg = "Errore : risultano ore di presenza in giorno di assenza successivo al primo.";
                	LOGGER.log(Level.WARNING, msg);
                }
            } else {
            	// Without a schedule a later day keeps hh at zero.
            	final String msg = "Errore : situazione imprevista su giorno di assenza successivo al primo.";
            	LOGGER.log(Level.WARNING, msg);
            }
		}
   
        // Both fields are written together at the end, so a thrown exception leaves the previous
        // result in place.
        this.hh = hh;
        this.warningSymbol = warning;
    }
	
	public BigDecimal getHh() {
		return hh;
	}
	
	public String getWarningSymbol() {
		return warningSymbol;
	}

}
