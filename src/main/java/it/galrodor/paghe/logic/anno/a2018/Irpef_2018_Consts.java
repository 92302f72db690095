/*
 * Declares an empty class with no constants, fields or methods.
 */
package it.galrodor.paghe.logic.anno.a2018;

public class Irpef_2018_Consts {

}
