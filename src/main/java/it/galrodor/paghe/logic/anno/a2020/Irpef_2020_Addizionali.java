/*
 * Carries the 2019 IRPEF surcharge calculation into 2020 unchanged.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.anno.a2019.Irpef_2019_Addizionali;

public class Irpef_2020_Addizionali extends Irpef_2019_Addizionali {

}
