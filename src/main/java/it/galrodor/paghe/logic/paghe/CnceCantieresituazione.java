/*
 * Adds nothing to its generated superclass, which holds all the mapping.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceCantieresituazione;

public class CnceCantieresituazione extends _CnceCantieresituazione {

}
