package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipoconguaglio;

/**
 * Adds no behavior; every property comes from the inherited _PaTipoconguaglio.
 */
public class PaTipoconguaglio extends _PaTipoconguaglio {

}
