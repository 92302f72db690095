/*
 * Holds 2014 constants, including the fixed first-band employment deduction.
 */
package it.galrodor.paghe.logic.anno.a2014;

import it.galrodor.types.Money;

public class Irpef_2014_Consts {
	
	protected final static Money DETRAZIONE_LAVORO_PRIMA_FASCIA = Money.euro("1880");
	
	protected final static int MESI_DI_CONTRIBUTO_RENZI = 8;
}
