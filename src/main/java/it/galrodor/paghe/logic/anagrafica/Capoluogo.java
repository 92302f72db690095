package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Capoluogo;

/**
 * Entity with no behaviour beyond its generated base class.
 */
public class Capoluogo extends _Capoluogo {

}
