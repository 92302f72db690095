/*
 * Adds no members; all fields and accessors come from _PaFondopensione.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaFondopensione;

public class PaFondopensione extends _PaFondopensione {

}
