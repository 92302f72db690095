/*
 * Adds nothing to Irpef_2007_Anno, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2008;

import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Anno;

public class Irpef_2008_Anno extends Irpef_2007_Anno {
	
	public Irpef_2008_Anno() {
		
	}
}
