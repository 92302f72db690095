/*
 * Adds nothing to _DmagAzsomm; all its behaviour comes from that class.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagAzsomm;

public class DmagAzsomm extends _DmagAzsomm  {
}
