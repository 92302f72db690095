/*
 * Adds nothing to its generated superclass _Sededmag but a serialization version id.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Sededmag;

public class Sededmag extends _Sededmag {

	private static final long serialVersionUID = 1L;

}
