/*
 * Reuses the 2015 yearly deduction rules unchanged for 2016.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.paghe.logic.anno.a2015.Irpef_2015_Anno;

public class Irpef_2016_Anno extends Irpef_2015_Anno {

}
