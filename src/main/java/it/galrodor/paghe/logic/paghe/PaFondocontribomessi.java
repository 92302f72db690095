/*
 * Adds no members; all fields and accessors come from _PaFondocontribomessi.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaFondocontribomessi;

public class PaFondocontribomessi extends _PaFondocontribomessi {

}
