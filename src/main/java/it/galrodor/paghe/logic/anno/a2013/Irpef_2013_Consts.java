/*
 * Holds the fixed euro amounts that Irpef_2013_Mese returns from its three child-deduction
 * getters.
 */
package it.galrodor.paghe.logic.anno.a2013;

import it.galrodor.types.Money;

public class Irpef_2013_Consts {

	protected final static Money DETRAZIONE_BASE_FIGLIO_MINORE3 = Money.euro("1220"); 
	protected final static Money DETRAZIONE_BASE_FIGLIO_MAGGIORE3 = Money.euro("950");
	protected final static Money _DETRAZIONE_FIGLIO_DISABILE = Money.euro("400"); 

}
