/*
 * Tests MathUtils on negative inputs: flooring a negative amount at zero, and dividing by a
 * negative divisor.
 */
package it.galrodor.util.math;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class MathUtilsTest {

	@Test
	void aNegativeTaxIsFlooredAtZero() {
		// imposta lorda 2300 meno detrazioni 2500
		assertEquals(0, MathUtils.toZeroIfNegative(new BigDecimal("-200")).signum());
	}

	@Test
	void aNegativeDivisorGivesTheQuotient() {
		// compareTo ignores scale, so any scale of the quotient 100 / -4 = -25 passes.
		assertEquals(0, new BigDecimal("-25").compareTo(MathUtils.divide(new BigDecimal("100"), new BigDecimal("-4"))));
	}
}
