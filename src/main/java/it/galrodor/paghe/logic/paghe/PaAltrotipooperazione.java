/*
 * Only declares serialVersionUID; everything else comes from _PaAltrotipooperazione.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaAltrotipooperazione;

public class PaAltrotipooperazione extends _PaAltrotipooperazione {
	private static final long serialVersionUID = 1L;
}
