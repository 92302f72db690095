/*
 * Adds nothing to Irpef_2009_Addizionali, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2010;

import it.galrodor.paghe.logic.anno.a2009.Irpef_2009_Addizionali;

public class Irpef_2010_Addizionali extends Irpef_2009_Addizionali {

	public Irpef_2010_Addizionali() {
		
	}
}
