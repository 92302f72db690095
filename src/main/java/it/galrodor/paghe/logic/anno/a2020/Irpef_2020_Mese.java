/*
 * Reuses the 2019 monthly IRPEF calculation for 2020 unchanged.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.anno.a2019.Irpef_2019_Mese;

public class Irpef_2020_Mese extends Irpef_2019_Mese {

}
