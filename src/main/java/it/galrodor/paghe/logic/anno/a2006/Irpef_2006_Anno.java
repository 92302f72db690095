/*
 * Inherits all behaviour from Irpef_2007_Anno and adds or overrides nothing.
 */
package it.galrodor.paghe.logic.anno.a2006;

import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Anno;

public class Irpef_2006_Anno extends Irpef_2007_Anno {
}
