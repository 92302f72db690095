/*
 * Adds nothing to Irpef_2012_Anno, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2013;

import it.galrodor.paghe.logic.anno.a2012.Irpef_2012_Anno;

public class Irpef_2013_Anno extends Irpef_2012_Anno {

	public Irpef_2013_Anno() {
		
	}
	
}
