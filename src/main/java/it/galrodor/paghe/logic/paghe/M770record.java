/*
 * Declares no members of its own, so it behaves exactly as _M770record.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._M770record;

public class M770record extends _M770record {
}
