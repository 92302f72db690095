/*
 * Adds nothing to Irpef_2012_Addizionali, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2013;

import it.galrodor.paghe.logic.anno.a2012.Irpef_2012_Addizionali;

public class Irpef_2013_Addizionali extends Irpef_2012_Addizionali {

	public Irpef_2013_Addizionali() {	
	
	}
}
