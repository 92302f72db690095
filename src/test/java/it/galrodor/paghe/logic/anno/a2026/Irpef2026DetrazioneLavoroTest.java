package it.galrodor.paghe.logic.anno.a2026;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.galrodor.types.Money;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Detrazione annua per lavoro dipendente 2026, come la usa il conguaglio Irpef del cedolino
 * (Irpef_Anno.factory crea Irpef_2026_Anno per l'anno 2026).
 */
class Irpef2026DetrazioneLavoroTest {

	private static BigDecimal detrazione(String reddito) {
		// An anonymous subclass calls subcalcDetrazioneLavoroDip directly and returns the rounded
		// value.
		var irpef = new Irpef_2026_Anno() {
			BigDecimal calc(Money r) {
				return subcalcDetrazioneLavoroDip(r).getValueRounded();
			}
		};
		return irpef.calc(Money.euro(reddito));
	}

	private static void check(String atteso, String reddito) {
		// compareTo is used so that 1955 and 1955.00 count as equal.
		assertEquals(0, new BigDecimal(atteso).compareTo(detrazione(reddito)), "reddito " + reddito + ": " + detrazione(reddito));
	}

	@Test
	void fasceDetrazioneLavoro() {
		check("1955", "12000");          // fascia 1: importo fisso 2026
		check("1955", "15000.40");       // la fascia si sceglie sul reddito arrotondato all'euro
		check("2642.21", "20000");       // 1910 + 1190 x 0,6153 (8000/13000 troncato a 4 decimali)
		check("1801.19", "30000");       // 1910 x 0,9090 (20000/22000) + 65 (da 25001 a 35000)
		check("0", "50000");             // 1910 x 0
		check("0", "60000");             // oltre 50000 nessuna detrazione
	}
}
