/*
 * Entity class that adds no members to its _CnceTipocessazione superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceTipocessazione;

public class CnceTipocessazione extends _CnceTipocessazione {

}
