/*
 * Holds the 2024 first-band employment deduction amount, 1,955 euro.
 */
package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.types.Money;

public class Irpef_2024_Consts {

	protected static final Money DETRAZIONE_LAVORO_PRIMA_FASCIA = Money.euro("1955");

}
