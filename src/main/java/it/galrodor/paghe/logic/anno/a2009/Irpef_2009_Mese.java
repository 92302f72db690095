/*
 * Adds nothing to Irpef_2008_Mese, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2009;

import it.galrodor.paghe.logic.anno.a2008.Irpef_2008_Mese;

public class Irpef_2009_Mese extends Irpef_2008_Mese {
	
	public Irpef_2009_Mese() {
		super();
	}
	

}
