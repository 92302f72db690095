/*
 * Describes a Fondoante95Contribsindanno by its IDDATORETRIBUTIVO, adding nothing else to
 * _Fondoante95Contribsindanno.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoante95Contribsindanno;

public class Fondoante95Contribsindanno extends _Fondoante95Contribsindanno {
	@Override
	public String toString() {
		String str = null;
		str = "Fondo Ante95, contributo sindacale, per dato retributivo cod. " + this.getIddatoretributivo();
		return str;
	}
}
