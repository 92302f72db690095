/*
 * Adds no members; all fields and accessors come from _PaFondopenscompl.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaFondopenscompl;

public class PaFondopenscompl extends _PaFondopenscompl {

}
