/*
 * Reuses the 2014 yearly deduction rules unchanged for 2015.
 */
package it.galrodor.paghe.logic.anno.a2015;

import it.galrodor.paghe.logic.anno.a2014.Irpef_2014_Anno;

public class Irpef_2015_Anno extends Irpef_2014_Anno {

}
