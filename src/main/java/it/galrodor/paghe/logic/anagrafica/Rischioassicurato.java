/*
 * Adds nothing to the generated superclass _Rischioassicurato beyond a fixed serialization version
 * id.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Rischioassicurato;

public class Rischioassicurato extends _Rischioassicurato {

	private static final long serialVersionUID = 8681427105407284821L;

}
