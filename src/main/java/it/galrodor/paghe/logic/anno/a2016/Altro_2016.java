/*
 * Inherits the 2015 Renzi bonus amount unchanged for 2016.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.paghe.logic.anno.a2015.Altro_2015;

public class Altro_2016 extends Altro_2015 {
	
}
