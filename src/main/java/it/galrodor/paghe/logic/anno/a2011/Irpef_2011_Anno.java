/*
 * Adds nothing to Irpef_2010_Anno, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2011;

import it.galrodor.paghe.logic.anno.a2010.Irpef_2010_Anno;

public class Irpef_2011_Anno extends Irpef_2010_Anno {
	
	public Irpef_2011_Anno() {
		
	}
}
