/*
 * Adds nothing to Irpef_2008_Anno, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2009;

import it.galrodor.paghe.logic.anno.a2008.Irpef_2008_Anno;

public class Irpef_2009_Anno extends Irpef_2008_Anno {
	
	public Irpef_2009_Anno() {
		
	}
	
}
