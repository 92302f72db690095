/*
 * Cayenne data object that adds nothing to its generated superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipoposizione;

public class Tipoposizione extends _Tipoposizione {

}
