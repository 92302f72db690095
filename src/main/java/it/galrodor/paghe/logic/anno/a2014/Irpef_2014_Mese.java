/*
 * Keeps the 2013 monthly IRPEF logic unchanged for 2014 through inheritance.
 */
package it.galrodor.paghe.logic.anno.a2014;

import it.galrodor.paghe.logic.anno.a2013.Irpef_2013_Mese;

public class Irpef_2014_Mese extends Irpef_2013_Mese {
	
}
