/*
 * Reuses the 2019 annual IRPEF calculation for 2020 unchanged.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.anno.a2019.Irpef_2019_Anno;

public class Irpef_2020_Anno extends Irpef_2019_Anno {

}
