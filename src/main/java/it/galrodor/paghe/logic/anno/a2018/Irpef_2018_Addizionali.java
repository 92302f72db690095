/*
 * Reuses the 2017 IRPEF additional-tax chain unchanged for 2018 by inheritance.
 */
package it.galrodor.paghe.logic.anno.a2018;

import it.galrodor.paghe.logic.anno.a2017.Irpef_2017_Addizionali;

public class Irpef_2018_Addizionali extends Irpef_2017_Addizionali {

}
