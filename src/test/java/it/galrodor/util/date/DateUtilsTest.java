/*
 * Checks that getElapsedMonthsRounded keeps counting across a year end; GregorianCalendar months
 * are 0-based, so 10 is November and 1 is February.
 */
package it.galrodor.util.date;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	@SuppressWarnings("deprecation")
	@Test
	void monthsAcrossAYearEndCountTheYear() {
		// novembre, dicembre, gennaio, febbraio: un collaboratore dal 1/11/2025 al 28/2/2026
		assertEquals(4, DateUtils.getElapsedMonthsRounded(new GregorianCalendar(2025, 10, 1), new GregorianCalendar(2026, 1, 28)));
	}
}
