/*
 * Adds nothing to Irpef_2010_Mese, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2011;

import it.galrodor.paghe.logic.anno.a2010.Irpef_2010_Mese;

public class Irpef_2011_Mese extends Irpef_2010_Mese {
	
	public Irpef_2011_Mese() {
		super();
	}
}
