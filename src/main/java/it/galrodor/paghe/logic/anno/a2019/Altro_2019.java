/*
 * Reuses Altro_2018 and its ancestors unchanged for 2019 by inheritance.
 */
package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.paghe.logic.anno.a2018.Altro_2018;

public class Altro_2019 extends Altro_2018 {

}
