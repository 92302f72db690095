/*
 * Adds only a fixed serialVersionUID to its base class _Helpretrmedieagricoltura.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Helpretrmedieagricoltura;

public class Helpretrmedieagricoltura extends _Helpretrmedieagricoltura {

	private static final long serialVersionUID = 2816672019115075251L;

}
