/*
 * Entity class that adds no members to its _CnceTipoassunzione superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceTipoassunzione;

public class CnceTipoassunzione extends _CnceTipoassunzione {

}
