/*
 * Adds nothing to Irpef_2008_Addizionali, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2009;

import it.galrodor.paghe.logic.anno.a2008.Irpef_2008_Addizionali;

public class Irpef_2009_Addizionali extends Irpef_2008_Addizionali {

	public Irpef_2009_Addizionali() {
	
	}
}
