/*
 * Adds no members; all fields and accessors come from _Pa.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Pa;

public class Pa extends _Pa {

}
