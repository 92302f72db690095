/*
 * Checks padding and truncation helpers and list joining in StringUtils.
 */
package it.galrodor.util.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class StringUtilsTest {

	@Test
	void trimOrTruncPadsOnTheLeftAndCutsToLength() {
		// rateazione F24 "rata 1 di 3" e codici ABI/CAB
		assertEquals("01" + "03", StringUtils.trimOrTrunc("1", "0", 2) + StringUtils.trimOrTrunc("3", "0", 2));
		// Surrounding spaces go before padding: 3069 becomes 03069.
		assertEquals("03069", StringUtils.trimOrTrunc(" 3069 ", "0", 5));
		// Too long input keeps its first five characters.
		assertEquals("12345", StringUtils.trimOrTrunc("1234567", "0", 5));
		assertEquals(" ", StringUtils.trimOrTrunc("", " ", 1));
		// Unlike trimOrTrunc, a value longer than the limit stays whole.
		assertEquals("123", StringUtils.trimWithoutTrunc("123", "0", 2));
	}

	@Test
	void list2CsvJoinsWithCommaAndBreaksEveryNItems() {
		assertEquals("1, 2, 3", StringUtils.list2Csv(Arrays.asList(1, 2, 3)));
		String nl = System.getProperty("line.separator");
		// The line separator comes after the ", " that follows every second item.
		assertEquals("1, 2, " + nl + "3", StringUtils.list2Csv(Arrays.asList(1, 2, 3), 2));
		assertEquals("", StringUtils.list2Csv(null));
	}
}
