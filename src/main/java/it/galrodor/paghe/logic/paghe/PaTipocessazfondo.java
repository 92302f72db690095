package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipocessazfondo;

/**
 * Adds no behavior; every property comes from the inherited _PaTipocessazfondo.
 */
public class PaTipocessazfondo extends _PaTipocessazfondo {

}
