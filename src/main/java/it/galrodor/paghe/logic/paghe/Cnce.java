/*
 * Adds only an empty constructor to its generated superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cnce;

public class Cnce extends _Cnce {

	public Cnce() {
	}
}
