/*
 * Holder for 2020 IRPEF constants that declares no members.
 */
package it.galrodor.paghe.logic.anno.a2020;

public class Irpef_2020_Consts {

}
