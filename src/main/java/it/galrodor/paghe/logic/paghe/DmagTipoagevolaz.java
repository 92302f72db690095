/*
 * Entity class for DmagTipoagevolaz that adds nothing to its generated base class.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipoagevolaz;

public class DmagTipoagevolaz extends _DmagTipoagevolaz {
}
