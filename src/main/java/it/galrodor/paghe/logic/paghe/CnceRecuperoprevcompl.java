/*
 * Entity class that adds no members to its _CnceRecuperoprevcompl superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceRecuperoprevcompl;

public class CnceRecuperoprevcompl extends _CnceRecuperoprevcompl {

}
