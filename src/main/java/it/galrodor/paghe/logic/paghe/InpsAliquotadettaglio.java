/*
 * Adds no behaviour of its own to the inherited base entity.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotadettaglio;

public class InpsAliquotadettaglio extends _InpsAliquotadettaglio {

}
