/*
 * Plain subclass of _Continente adding only a serial version id.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Continente;

public class Continente extends _Continente {
	
	private static final long serialVersionUID = 1L;

}
