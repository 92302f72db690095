/*
 * Adds no members; all fields and accessors come from _PaAltroimporto.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaAltroimporto;

public class PaAltroimporto extends _PaAltroimporto {

}
