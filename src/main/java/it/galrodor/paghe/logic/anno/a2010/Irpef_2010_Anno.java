/*
 * Adds nothing to Irpef_2009_Anno, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2010;

import it.galrodor.paghe.logic.anno.a2009.Irpef_2009_Anno;

public class Irpef_2010_Anno extends Irpef_2009_Anno {
	
	public Irpef_2010_Anno() {
		
	}
}
