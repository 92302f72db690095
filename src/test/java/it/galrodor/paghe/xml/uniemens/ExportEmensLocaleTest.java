package it.galrodor.paghe.xml.uniemens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * UniEmens amounts under the Italian locale, as an Italian user's machine runs the program: the
 * locale is set before ExportEmensBase makes its formats (each test class runs in its own JVM).
 */
class ExportEmensLocaleTest {

	private static Locale locale;

	@BeforeAll
	static void italianLocale() {
		// Kept to put back the default after the class has run.
		locale = Locale.getDefault();
		Locale.setDefault(Locale.ITALY);
	}

	@AfterAll
	static void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	void amountsKeepTheDecimalPoint() {
		// Under the Italian locale a comma would appear; the point must stay. 923.505 gives
		// 923.51: the half rounds up.
		assertEquals("923.51", ExportEmensBase.formatImportoConDec(new BigDecimal("923.505")));
		// With true, a null amount prints as 0.00.
		assertEquals("0.00", ExportEmensBase.formatImportoConDec(null, true));
	}
}
