/*
 * Adds no members to _PaMotivoutilizzo, so all its behavior comes from that base class.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaMotivoutilizzo;

public class PaMotivoutilizzo extends _PaMotivoutilizzo {

}
