/*
 * Adds only a fixed serialVersionUID to its base class _Helpminmalicontributivigiornali.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Helpminmalicontributivigiornali;

public class Helpminmalicontributivigiornali extends _Helpminmalicontributivigiornali {

	private static final long serialVersionUID = 5795006324098867633L;
	
}
