/*
 * Adds nothing to Irpef_2010_Addizionali, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2011;

import it.galrodor.paghe.logic.anno.a2010.Irpef_2010_Addizionali;

public class Irpef_2011_Addizionali extends Irpef_2010_Addizionali {

	public Irpef_2011_Addizionali() {
	
	}
}
