/*
 * Reuses the 2015 regional surcharge rules unchanged for 2016.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.paghe.logic.anno.a2015.Irpef_2015_Addizionali;

public class Irpef_2016_Addizionali extends Irpef_2015_Addizionali {

}
