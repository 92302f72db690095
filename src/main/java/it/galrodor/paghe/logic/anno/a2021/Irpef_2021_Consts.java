/*
 * Empty class that declares no constants or members.
 */
package it.galrodor.paghe.logic.anno.a2021;

public class Irpef_2021_Consts {

}
