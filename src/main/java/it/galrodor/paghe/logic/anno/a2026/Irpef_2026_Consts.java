/*
 * Holds this year's first-band work deduction amount, which Irpef_2026_Anno reads.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.types.Money;

public class Irpef_2026_Consts {
	
	protected static final Money DETRAZIONE_LAVORO_PRIMA_FASCIA = Money.euro("1955");
	
}
