/*
 * Entity class that adds no members to its _CncePrevcomptipo2 superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CncePrevcomptipo2;

public class CncePrevcomptipo2 extends _CncePrevcomptipo2 {

}
