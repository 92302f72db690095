/*
 * Adds no members to _DmagTipoparttimegor, so it behaves exactly like that parent.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipoparttimegor;

public class DmagTipoparttimegor extends _DmagTipoparttimegor {
}
