/*
 * Adds no members to its base class _Helpintegrazionesalariale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Helpintegrazionesalariale;

public class Helpintegrazionesalariale extends _Helpintegrazionesalariale {

}
