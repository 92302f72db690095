/*
 * Reuses the 2016 IRPEF additional-tax logic unchanged for 2017 by inheritance.
 */
package it.galrodor.paghe.logic.anno.a2017;

import it.galrodor.paghe.logic.anno.a2016.Irpef_2016_Addizionali;

public class Irpef_2017_Addizionali extends Irpef_2016_Addizionali {

}
