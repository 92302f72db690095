/*
 * Year 2023 IRPEF additional-tax logic, inherited unchanged from Irpef_2022_Addizionali.
 */
package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.paghe.logic.anno.a2022.Irpef_2022_Addizionali;

public class Irpef_2023_Addizionali extends Irpef_2022_Addizionali {

}
