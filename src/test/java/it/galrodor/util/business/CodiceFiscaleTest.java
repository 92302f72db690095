/*
 * Checks fiscal code validation: accepted codes, the error text on rejection, letters that stand
 * in for digits, malformed input, and the table that turns a month letter into a month number.
 */
package it.galrodor.util.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CodiceFiscaleTest {

	@Test
	void validCodeAndLowerCaseInputPass() {
		assertTrue(new CodiceFiscale("RSSMRA85T10A562S").isValid());
		// Surrounding spaces and lower case are accepted, so the input is evidently trimmed and
		// upper-cased before it is checked.
		assertTrue(new CodiceFiscale(" rssmra85t10a562s ").isValid());
		assertEquals("", new CodiceFiscale("RSSMRA85T10A562S").getError());
	}

	@Test
	void wrongCheckCharacterIsRejectedWithMessage() {
		CodiceFiscale cf = new CodiceFiscale("RSSMRA85T10A562T");
		assertFalse(cf.isValid());
		assertTrue(cf.getError().contains("codice di controllo"));
	}

	@Test
	void omocodiaLettersStandForDigits() {
		// A letter in place of a digit is accepted only with a check character that matches it;
		// the same code ending in S fails.
		assertTrue(new CodiceFiscale("RSSMRA85T10A56NH").isValid());
		assertFalse(new CodiceFiscale("RSSMRA85T10A56NS").isValid());
	}

	@Test
	void wrongLengthMonthOrCharactersAreRejected() {
		assertFalse(new CodiceFiscale("RSSMRA85T10A562").isValid());
		assertFalse(new CodiceFiscale("RSSMRA85Z10A562S").isValid()); // Z non e' un mese
		assertFalse(new CodiceFiscale("RSSMRA8XT10A562S").isValid());
	}

	@Test
	void monthsMapDecodesTheBirthMonthLetter() {
		// The map turns a birth month letter into a month number from 1 to 12.
		assertEquals(1, CodiceFiscale.MONTHS_MAP.get("A"));
		assertEquals(12, CodiceFiscale.MONTHS_MAP.get("T"));
	}
}
