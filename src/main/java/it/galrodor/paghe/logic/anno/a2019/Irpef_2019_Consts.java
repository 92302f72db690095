/*
 * Declares an empty class with no constants, fields or methods.
 */
package it.galrodor.paghe.logic.anno.a2019;

public class Irpef_2019_Consts {

}
