/*
 * Declares no members of its own, so it behaves exactly as _M770recordsezione.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._M770recordsezione;

public class M770recordsezione extends _M770recordsezione {
}
