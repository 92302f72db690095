/*
 * Adds nothing to Irpef_2011_Addizionali, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2012;

import it.galrodor.paghe.logic.anno.a2011.Irpef_2011_Addizionali;

public class Irpef_2012_Addizionali extends Irpef_2011_Addizionali {

	public Irpef_2012_Addizionali() {
	
	}
}
