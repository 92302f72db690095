/*
 * Declares no members of its own, so it behaves exactly as _M770gruppo.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._M770gruppo;

public class M770gruppo extends _M770gruppo {
}
