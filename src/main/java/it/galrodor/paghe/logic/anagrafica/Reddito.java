/*
 * Adds nothing to its generated superclass _Reddito but a serialization version id.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Reddito;

public class Reddito extends _Reddito {

	private static final long serialVersionUID = 1L;

}
