package it.galrodor.util.date;

import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

/**
 * Nomi di giorni e mesi; gli array partono da 1 (indice 0 vuoto) come Calendar.DAY_OF_WEEK e i mesi
 * "normalizzati" 1..12.
 */
public class CalendarConsts {

	public static final String[] DAYS_OF_WEEK = { "", "Domenica", "Lunedì", "Martedì", "Mercoledì", "Giovedì", "Venerdì", "Sabato" };
	public static final String[] DAYS2 = { "", "Do", "Lu", "Ma", "Me", "Gi", "Ve", "Sa" };
	public static final String[] MONTH_ARRAY = { "", "Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno", "Luglio",
			"Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre" };

	/** Giorni solari medi in un mese: 365 / 12. */
	public static BigDecimal getMediaGgPerMese() {
		// Without a MathContext this division would throw ArithmeticException, because 365 / 12
		// does not terminate. The value is about 30.42.
		return new BigDecimal(365).divide(new BigDecimal(12), MathUtils.defaultContext);
	}
}
