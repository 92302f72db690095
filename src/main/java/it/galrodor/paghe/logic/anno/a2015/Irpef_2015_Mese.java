/*
 * Keeps the 2014 monthly IRPEF logic unchanged for 2015.
 */
package it.galrodor.paghe.logic.anno.a2015;

import it.galrodor.paghe.logic.anno.a2014.Irpef_2014_Mese;

public class Irpef_2015_Mese extends Irpef_2014_Mese {
	
}
