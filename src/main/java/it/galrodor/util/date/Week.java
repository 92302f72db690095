/*
 * A TimeInterval whose start and end are copied from the interval WeekUtils.getWeek returns for
 * that week number and year.
 */
package it.galrodor.util.date;

import it.galrodor.types.TimeInterval;

/**
 * La settimana idweek dell'anno (vedi WeekUtils).
 */
public class Week extends TimeInterval {

	public Week(final int idweek, final int anno) {
		this(WeekUtils.getWeek(idweek, anno));
	}

	private Week(final TimeInterval ti) {
		super(ti.getStart(), ti.getEnd());
	}
}
