/*
 * Holder for 2023 IRPEF constants; it declares no members.
 */
package it.galrodor.paghe.logic.anno.a2023;

public class Irpef_2023_Consts {

}
