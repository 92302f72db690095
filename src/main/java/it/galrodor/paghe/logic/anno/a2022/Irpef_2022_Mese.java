/*
 * Monthly IRPEF logic for the year, inheriting every behaviour from the 2021 class unchanged.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.anno.a2021.Irpef_2021_Mese;

public class Irpef_2022_Mese extends Irpef_2021_Mese {

}
