/*
 * Adds only a fixed serialVersionUID to its base class _Helpsettori.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Helpsettori;

public class Helpsettori extends _Helpsettori {

	private static final long serialVersionUID = 6171828024071353957L;

}
