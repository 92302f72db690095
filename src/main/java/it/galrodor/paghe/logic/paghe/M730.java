/*
 * Entity that adds nothing to its generated superclass _M730.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._M730;

public class M730 extends _M730 {
	
}
