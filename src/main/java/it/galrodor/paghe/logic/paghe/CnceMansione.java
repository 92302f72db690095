/*
 * Entity class that adds no members to its _CnceMansione superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceMansione;

public class CnceMansione extends _CnceMansione {

}
