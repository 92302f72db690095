/*
 * Adds nothing to Irpef_2011_Anno, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2012;

import it.galrodor.paghe.logic.anno.a2011.Irpef_2011_Anno;

public class Irpef_2012_Anno extends Irpef_2011_Anno {
	
	public Irpef_2012_Anno() {
		
	}
}
