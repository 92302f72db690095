package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Cap;

/**
 * Entity with no behaviour beyond its generated base class.
 */
public class Cap extends _Cap {

}
