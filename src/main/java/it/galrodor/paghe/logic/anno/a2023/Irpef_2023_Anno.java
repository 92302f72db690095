/*
 * Year 2023 annual IRPEF logic, inherited unchanged from Irpef_2022_Anno.
 */
package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.paghe.logic.anno.a2022.Irpef_2022_Anno;

public class Irpef_2023_Anno extends Irpef_2022_Anno {
	
}
