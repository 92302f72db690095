package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._IstatSettorecontratto;

/**
 * Persistent entity with no added behaviour.
 */
public class IstatSettorecontratto extends _IstatSettorecontratto {

}
