package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anno.a2023.Irpef_2023_Mese;

/*
 * Per tutto il 2024 rispetto al 2023 non cambia nulla
 */

public class Irpef_2024_Mese extends Irpef_2023_Mese {

}
