/*
 * Bank-details entity that adds only a serialization id to its generated base.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._BancaDettagli;

public class BancaDettagli extends _BancaDettagli {

	private static final long serialVersionUID = 8353394404695417170L;

}
