/*
 * Only declares serialVersionUID; everything else comes from _PaAltrotipoevento.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaAltrotipoevento;

public class PaAltrotipoevento extends _PaAltrotipoevento {
	private static final long serialVersionUID = 1L;
}
