/*
 * Entity class that adds no members to its _CnceTiporapporto superclass.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceTiporapporto;

public class CnceTiporapporto extends _CnceTiporapporto {

}
