/*
 * Represents a time interval that lies within one calendar month. The constructor passes both
 * calendars to TimeInterval, then rejects them unless their year and month match. It keeps the
 * month as 1 to 12, together with the year, for MeseAnno and for day-count checks.
 */
package it.galrodor.types;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;

import java.util.Calendar;

public class Month extends TimeInterval {

	int mese = 0;

	int anno = 0;

	public Month(Calendar start, Calendar end) {
		super(start, end);

		// Calendar.MONTH counts from 0, hence the +1: a January date yields 1.
		int meseFrom = start.get(Calendar.MONTH) + 1;
		int meseTo = end.get(Calendar.MONTH) + 1;

		int annoFrom = start.get(Calendar.YEAR);
		int annoTo = end.get(Calendar.YEAR);

		// The year is checked first, so the same month in two different years fails with the year
		// message.
		if (annoFrom != annoTo) {
			String error = "Gli anni non possono essere differenti: " + DateUtils.calendar2ShortString(start) + " e " + DateUtils.calendar2ShortString(end);
			throw new IllegalArgumentException(error);
		}

		if (meseFrom != meseTo) {
			String error = "I mesi non possono essere differenti: " + DateUtils.calendar2ShortString(start) + " e " + DateUtils.calendar2ShortString(end);
			throw new IllegalArgumentException(error);
		}

		this.mese = meseFrom;
		this.anno = annoFrom;
	}

	public boolean hasElapsedDaysEqualsOrGreatherThan(int days) {
		boolean b = false;
		int elapsedDays = DateUtils.getElapsedDays(this.getCalStart(), this.getCalEnd());
		if (elapsedDays >= days) {
			b = true;
		}
		return b;
	}

	public MeseAnno getMeseAnno() {
		MeseAnno meseAnno = new MeseAnno(mese, anno);
		return meseAnno;
	}

	public int getMese() {
		return mese;
	}

	public int getAnno() {
		return anno;
	}

	
}
