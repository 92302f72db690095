/*
 * Extends _PaOrgano, adding nothing beyond a fixed serialization version.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._PaOrgano;

public class PaOrgano extends _PaOrgano {

	private static final long serialVersionUID = 1L;

}
