/*
 * Reuses the 2014 regional surcharge rules unchanged for 2015.
 */
package it.galrodor.paghe.logic.anno.a2015;

import it.galrodor.paghe.logic.anno.a2014.Irpef_2014_Addizionali;

public class Irpef_2015_Addizionali extends Irpef_2014_Addizionali {

}
