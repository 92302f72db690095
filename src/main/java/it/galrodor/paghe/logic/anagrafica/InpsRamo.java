/*
 * Ramo lookup entity with no behaviour beyond its generated superclass.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._InpsRamo;

public class InpsRamo extends _InpsRamo {
	
	private static final long serialVersionUID = 1L;

}
