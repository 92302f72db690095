/*
 * Adds only a fixed serialVersionUID to its base class _Helptariffepremiinail.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Helptariffepremiinail;

public class Helptariffepremiinail extends _Helptariffepremiinail {

	private static final long serialVersionUID = -7296838394825162278L;

}
