/*
 * Adds no members; everything comes from the superclass _PaAltroimportoacong.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaAltroimportoacong;

public class PaAltroimportoacong extends _PaAltroimportoacong {

}
