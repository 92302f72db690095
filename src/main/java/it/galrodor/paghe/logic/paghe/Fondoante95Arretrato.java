/*
 * Describes a Fondoante95Arretrato by its IDDATORETRIBUTIVO; everything else comes from
 * _Fondoante95Arretrato.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoante95Arretrato;

public class Fondoante95Arretrato extends _Fondoante95Arretrato {
	@Override
	public String toString() {
		String str = null;
		str = "Fondo Ante95, arretrato, per dato retributivo cod. " + this.getIddatoretributivo();
		return str;
	}

}
