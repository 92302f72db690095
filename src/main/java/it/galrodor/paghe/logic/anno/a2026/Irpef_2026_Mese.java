/*
 * Monthly IRPEF calculation for this year, inherited unchanged from Irpef_2025_Mese.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.anno.a2025.Irpef_2025_Mese;

public class Irpef_2026_Mese extends Irpef_2025_Mese {

}
