/*
 * Adds no members; all fields and accessors come from _PaCompartopensione.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaCompartopensione;

public class PaCompartopensione extends _PaCompartopensione {

}
