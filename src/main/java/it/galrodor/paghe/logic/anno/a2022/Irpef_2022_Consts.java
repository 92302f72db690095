/*
 * An empty holder for this year's IRPEF constants. It declares no members.
 */
package it.galrodor.paghe.logic.anno.a2022;

public class Irpef_2022_Consts {
	
}
