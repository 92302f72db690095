/*
 * Placeholder holder for 2015 constants, currently with no members.
 */
package it.galrodor.paghe.logic.anno.a2015;

public class Irpef_2015_Consts {
}
