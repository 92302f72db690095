/*
 * Extends _Libroinfortunio without adding or overriding any member.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Libroinfortunio;

public class Libroinfortunio extends _Libroinfortunio {

}
