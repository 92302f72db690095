/*
 * Entity class that adds no members to its _CncePrevcomptipo1 superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CncePrevcomptipo1;

public class CncePrevcomptipo1 extends _CncePrevcomptipo1 {

}
