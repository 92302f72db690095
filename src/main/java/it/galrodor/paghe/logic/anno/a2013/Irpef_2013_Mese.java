/*
 * Keeps all the monthly logic of Irpef_2012_Mese and overrides only the three child-deduction
 * amounts, reading them from Irpef_2013_Consts. Any subclass inherits these values unless it
 * overrides the getters again.
 */
package it.galrodor.paghe.logic.anno.a2013;

import it.galrodor.paghe.logic.anno.a2012.Irpef_2012_Mese;
import it.galrodor.types.Money;

public class Irpef_2013_Mese extends Irpef_2012_Mese {
	
	@Override
	protected Money getDetrazFiglioDisabile() {
		return Irpef_2013_Consts._DETRAZIONE_FIGLIO_DISABILE;
	} 
	
	@Override
	protected Money getDetraziBaseFiglioMaggiore3Anni() {
		return Irpef_2013_Consts.DETRAZIONE_BASE_FIGLIO_MAGGIORE3;
	}
	
	@Override
	protected Money getDetraziBaseFiglioMinore3Anni() {				
		return Irpef_2013_Consts.DETRAZIONE_BASE_FIGLIO_MINORE3;
	}
}
