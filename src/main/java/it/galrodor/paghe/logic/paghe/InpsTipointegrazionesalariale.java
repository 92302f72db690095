/*
 * Declares no members; all of its behaviour comes from _InpsTipointegrazionesalariale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipointegrazionesalariale;

public class InpsTipointegrazionesalariale extends _InpsTipointegrazionesalariale {

}
