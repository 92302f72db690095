package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipoaltroimporto;

/**
 * Adds no behavior; every property comes from the inherited _PaTipoaltroimporto.
 */
public class PaTipoaltroimporto extends _PaTipoaltroimporto {

}
