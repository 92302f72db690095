package it.galrodor.util.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import it.galrodor.types.Money;

class ConversionTest {

	@Test
	void readsBackTheAmountATableCellShows() {
		Money importo = Money.euro(new BigDecimal("1234.57"));
		// la cella mostra Money.toString(); l'utente può anche scrivere il numero senza euro
		assertEquals(importo.getValueRounded(), Conversion.strEuroToMoney(importo.toString()).getValueRounded());
		// Italian form: dot for thousands, comma for decimals, no euro sign.
		assertEquals(importo.getValueRounded(), Conversion.strEuroToMoney("1.234,57").getValueRounded());
	}
}
