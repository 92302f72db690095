/*
 * Checks that PartitaIva accepts eleven digits whose last matches the check digit, with an empty
 * error text, and rejects a changed last digit, ten digits, a letter or an empty string.
 */
package it.galrodor.util.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PartitaIvaTest {

	@Test
	void validNumberPasses() {
		PartitaIva piva = new PartitaIva("00743110157");
		assertTrue(piva.isValid());
		assertEquals("", piva.getError());
	}

	@Test
	void wrongCheckDigitIsRejected() {
		// Differs from the valid number only in its final digit.
		PartitaIva piva = new PartitaIva("00743110158");
		assertFalse(piva.isValid());
		assertTrue(piva.getError().contains("codice di controllo"));
	}

	@Test
	void wrongLengthOrLettersAreRejected() {
		assertFalse(new PartitaIva("0074311015").isValid());
		assertFalse(new PartitaIva("0074311015A").isValid());
		assertFalse(new PartitaIva("").isValid());
	}
}
