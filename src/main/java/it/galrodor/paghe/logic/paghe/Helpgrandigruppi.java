/*
 * Adds only a fixed serialVersionUID to its base class _Helpgrandigruppi.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Helpgrandigruppi;

public class Helpgrandigruppi extends _Helpgrandigruppi {

	private static final long serialVersionUID = -8587601294740599233L;

}
