/*
 * Declares an empty class with no constants, fields or methods.
 */
package it.galrodor.paghe.logic.anno.a2017;

public class Irpef_2017_Consts {

}
