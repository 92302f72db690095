/*
 * Keeps the 2015 monthly IRPEF logic unchanged for 2016.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.paghe.logic.anno.a2015.Irpef_2015_Mese;

public class Irpef_2016_Mese extends Irpef_2015_Mese {

}
