/*
 * Declares no members of its own, so it behaves exactly as _M770impresa.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._M770impresa;

public class M770impresa extends _M770impresa {
}
