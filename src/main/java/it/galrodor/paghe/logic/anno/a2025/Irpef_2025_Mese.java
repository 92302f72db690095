/*
 * Keeps the 2024 monthly IRPEF logic unchanged under a year-2025 class name.
 */
package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.paghe.logic.anno.a2024.Irpef_2024_Mese;

public class Irpef_2025_Mese extends Irpef_2024_Mese {

}
