/*
 * Declares nothing of its own, so all behaviour comes unchanged from Irpef_2020_Mese.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.anno.a2020.Irpef_2020_Mese;

public class Irpef_2021_Mese extends Irpef_2020_Mese {

}
