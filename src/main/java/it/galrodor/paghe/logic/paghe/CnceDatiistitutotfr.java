/*
 * Adds nothing to its generated superclass, which holds all the mapping.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceDatiistitutotfr;

public class CnceDatiistitutotfr extends _CnceDatiistitutotfr {

}
