/*
 * Placeholder holder for 2016 constants, currently with no members.
 */
package it.galrodor.paghe.logic.anno.a2016;

public class Irpef_2016_Consts {
}
