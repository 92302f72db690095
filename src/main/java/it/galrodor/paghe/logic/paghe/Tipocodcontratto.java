/*
 * Cayenne data object that adds only a serialization version number to its generated superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipocodcontratto;

public class Tipocodcontratto extends _Tipocodcontratto {

	private static final long serialVersionUID = 1L;

}
