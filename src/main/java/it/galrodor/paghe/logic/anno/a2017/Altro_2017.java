/*
 * Reuses Altro_2016 unchanged for 2017 through inheritance, adding no members.
 */
package it.galrodor.paghe.logic.anno.a2017;

import it.galrodor.paghe.logic.anno.a2016.Altro_2016;

public class Altro_2017 extends Altro_2016 {

}
