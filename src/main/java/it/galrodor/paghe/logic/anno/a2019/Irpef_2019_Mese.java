/*
 * Reuses the 2018 monthly IRPEF chain unchanged for 2019 by inheritance.
 */
package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.paghe.logic.anno.a2018.Irpef_2018_Mese;

public class Irpef_2019_Mese extends Irpef_2018_Mese {

}
