/*
 * Represents the part of a calendar year in which a worker is employed. The start is the hire day
 * when it falls in that year, otherwise the first day of the year; the end is likewise the
 * termination day or the last day of the year. The constructor fixes both bounds, and the instance
 * methods derive day counts and month numbers from them. The static getPeriodoContrattule builds a
 * similar interval, clipping it only for subordinate workers.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;

import java.util.Calendar;
import java.util.Date;

public class Anno extends TimeInterval {

	private Lavoratore lav = null;
	int anno = 0;

	public Anno(Lavoratore lav, int anno) {
		super(null, null);
		this.lav = lav;
		this.anno = anno;
		// lav and anno must already be assigned, as both init methods read them.
		ItalianBusinessCalendar calStartIbc = initCalStart();
		ItalianBusinessCalendar calEndIbc = initCalEnd();
		// The inherited bounds receive new calendars holding the same instants as the factory
		// results.
		this.calStart = new ItalianBusinessCalendar();
		this.calStart.setTime(calStartIbc.getTime());
		this.calEnd = new ItalianBusinessCalendar();
		this.calEnd.setTime(calEndIbc.getTime());
	}

	/**
	 * Example: a hire in month 3 of anno gives that hire day; a hire in an earlier year, or no
	 * hire date, gives the first day of anno.
	 */
	private ItalianBusinessCalendar initCalStart() {
		ItalianBusinessCalendar ibc = null;
		Calendar cal = lav.getGiornoAssunzione();
		boolean useCal = false; // Si il lavoratore è stato assunto l'anno richiesto si usa il giorno di assunzione del lavoratore.
		if (cal != null) {
			int anno_assunz = cal.get(Calendar.YEAR);
			if (anno_assunz == anno) {
				useCal = true;
			}
		}
		if (useCal) {
			ibc = ItalianBusinessCalendar.factory(cal);
		} else {
			ibc = ItalianBusinessCalendar.factory(DateUtils.getFirstDayOfTheYear(anno));
		}
		return ibc;
	}

	private ItalianBusinessCalendar initCalEnd() {
		ItalianBusinessCalendar ibc = null;
		Calendar cal = lav.getGiornoCessazione();
		boolean useCal = false; // Si il lavoratore è stato licenziato l'anno richiesto si usa il giorno di cessazione del lavoratore.
		if (cal != null) {
			int anno_cessazz = cal.get(Calendar.YEAR);
			if (anno_cessazz == anno) {
				useCal = true;
			}
		}
		if (useCal) {
			ibc = ItalianBusinessCalendar.factory(cal);
		} else {
			ibc = ItalianBusinessCalendar.factory(DateUtils.getLastDayOfTheYear(anno));
		}
		return ibc;
	}

	/**
	 * Non-subordinate workers always get the whole year; subordinate ones have the start replaced
	 * by the hire date and the end by the termination date when each falls in anno.
	 */
	public static TimeInterval getPeriodoContrattule(Lavoratore lav, int anno) {
		TimeInterval periodo = null;
		if (lav.isSubordinato()) {
			periodo = factoryAnno(anno);
			Date d1 = lav.getAssunzionedata();
			java.util.Calendar calAss = DateUtils.date2Calendar(d1);
			boolean isStessoAnnoAss = DateUtils.isStessoAnno(anno, calAss);
			if (isStessoAnnoAss) {
				periodo = new TimeInterval(calAss, periodo.getCalEnd()); // Sovrascrive la data-start
			}
			Date d2 = lav.getCessazionedata();
			if (d2 != null) {
				java.util.Calendar calCess = DateUtils.date2Calendar(d2);
				boolean isStessoAnnoCess = DateUtils.isStessoAnno(anno, calCess);
				if (isStessoAnnoCess) {
					periodo = new TimeInterval(periodo.getCalStart(), calCess); // Sovrascrive la data-end
				}
			}
		} else {
			periodo = factoryAnno(anno);
		}
		return periodo;
	}

	public static int _counGiorniContrattuali(Lavoratore lav, int anno) {
		int giorni = 0;
		TimeInterval periodo = getPeriodoContrattule(lav, anno);
		if (periodo != null) {
			giorni = periodo.countDaysBetween();
		}
		return giorni;
	}
	
	public int _counGiorniContrattuali() {
		int giorni = this.countDaysBetween();
		return giorni;
	}

	/**
	 * Calendar.MONTH counts from 0, hence the +1; a termination in June gives 6, and a full year
	 * gives 12.
	 */
	public int getUltimoMeseTeorico() { // Può essere minore di 12
		Calendar calEndLocal = getCalEnd();
		int meseEnd = calEndLocal.get(Calendar.MONTH) + 1;
		return meseEnd;
	}

	/**
	 * Example: start month 4 and meseCorrente 7 give 3; the result is negative when meseCorrente
	 * precedes the start month.
	 */
	public int countMesiPregressi(int meseCorrente) {
		Calendar calStartLocal = getCalStart();
		int meseStart = calStartLocal.get(Calendar.MONTH) + 1;
		int mesiPregressi = meseCorrente - meseStart;
		return mesiPregressi;
	}
}
