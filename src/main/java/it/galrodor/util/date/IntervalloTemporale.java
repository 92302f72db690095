/*
 * Keeps a start and end Calendar inherited from TimeInterval. It converts these to and from
 * LocalDate in the system default time zone. It can test whether two intervals overlap or touch on
 * adjacent days, and merge them into the span that covers both. Equality and hashing use both
 * bounds.
 */
package it.galrodor.util.date;

import it.galrodor.types.TimeInterval;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class IntervalloTemporale extends TimeInterval {

	public IntervalloTemporale(Calendar start, Calendar end) {
		super(start, end);
	}

	public IntervalloTemporale(LocalDate start, LocalDate end) {
		super(localDateToCalendar(start), 
				localDateToCalendar(end));
	}

	public IntervalloTemporale(TimeInterval ti) {
		super(ti.getCalStart(), ti.getCalEnd());
	}
	
	public static Calendar localDateToCalendar(LocalDate localDate) {
	    // The resulting Calendar is set to midnight at the start of the given day in the system
	    // default zone.
	    final ZonedDateTime zonedDateTime = localDate.atStartOfDay(ZoneId.systemDefault());
	    return GregorianCalendar.from(zonedDateTime);
	}
	
	public static LocalDate calendarToLocaldate(Calendar calendar) {
	    return calendar.toInstant().atZone( ZoneId.systemDefault() ).toLocalDate();
	}

	public LocalDate getDataInizio() {
		return calendarToLocaldate(this.calStart);
	}

	public LocalDate getDataFine() {
		return calendarToLocaldate(this.calEnd);
	}
	
	/**
	 * Verifica che due intervalli temporali coincidano o siano continui (senza buchi)
	 */
	 public boolean èContinuoCon(IntervalloTemporale altro) {
		 // Each start is moved back one day, so an interval ending the day before the other begins
		 // still counts as continuous. For example, one ending on 10 March joins one starting on
		 // 11 March. The comparisons include the time of day.
		 Calendar giornoPrec1 = (Calendar) altro.calStart.clone();
	        giornoPrec1.add(Calendar.DAY_OF_YEAR,-1);
	 
	        Calendar giornoPrec2 = (Calendar) this.calStart.clone();
	        giornoPrec2.add(Calendar.DAY_OF_YEAR,-1);
	 
	        return this.calEnd.compareTo(giornoPrec1)>=0 &&  altro.calEnd.compareTo(giornoPrec2)>=0;
	 }
	 
	 public IntervalloTemporale unisciCon(IntervalloTemporale altro) {
		 // Takes the earlier start and the later end. Continuity is not checked here, so two
		 // disjoint intervals merge across their gap.
		 Calendar nuovaDataInizio = this.calStart.compareTo(altro.calStart) < 0 ? this.calStart : altro.calStart;
		 Calendar nuovaDataFine = this.calEnd.compareTo(altro.calEnd) > 0 ? this.calEnd : altro.calEnd;
		 return new IntervalloTemporale(nuovaDataInizio, nuovaDataFine);
	 }
	 
	 @Override
	    public boolean equals(Object obj) {
	        if (this == obj) {
	            return true;
	        }
	        // Because getClass is compared, a plain TimeInterval never equals an
	        // IntervalloTemporale, even with the same bounds.
	        if (obj == null || getClass() != obj.getClass()) {
	            return false;
	        }
	        IntervalloTemporale that = (IntervalloTemporale) obj;
	        return this.calStart.equals(that.calStart) && this.calEnd.equals(that.calEnd);
	    }

	    @Override
	    public int hashCode() {
	        return this.calStart.hashCode() * 31 + this.calEnd.hashCode();
	    }


}
