/*
 * Prints a fixed greeting through Global.print when hello is called.
 */
package it.galrodor.common.logic;

import it.galrodor.util.Global;

public class CommonLogicHello {

	public void hello() {
		Global.print("Hello !");
	}
}
