package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipocontributoaltroente;

/**
 * Adds no behavior; every property comes from the inherited _PaTipocontributoaltroente.
 */
public class PaTipocontributoaltroente extends _PaTipocontributoaltroente {

}
