/*
 * Adds nothing to Irpef_2007_Addizionali, so all of its behaviour is inherited unchanged.
 */
package it.galrodor.paghe.logic.anno.a2008;

import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Addizionali;

public class Irpef_2008_Addizionali extends Irpef_2007_Addizionali {
	
	public Irpef_2008_Addizionali() {
		
	}
}
