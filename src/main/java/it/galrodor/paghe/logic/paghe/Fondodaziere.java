/*
 * Gives Fondodaziere a readable description from its IDDATORETRIBUTIVO; the rest is inherited from
 * _Fondodaziere.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondodaziere;

public class Fondodaziere extends _Fondodaziere {

	@Override
	public String toString() {
		String str = null;
		str = "Fondo Daziere per dato retributivo " + this.getIddatoretributivo();
		return str;
	}

}
