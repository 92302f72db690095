/*
 * Reuses Altro_2017, and through it Altro_2016, unchanged for 2018.
 */
package it.galrodor.paghe.logic.anno.a2018;

import it.galrodor.paghe.logic.anno.a2017.Altro_2017;

public class Altro_2018 extends Altro_2017 {

}
