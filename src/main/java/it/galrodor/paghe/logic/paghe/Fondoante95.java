/*
 * Gives Fondoante95 a readable description built from its IDDATORETRIBUTIVO; all other behaviour
 * is inherited.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoante95;

public class Fondoante95 extends _Fondoante95 {

	@Override
	public String toString() {
		String str = null;
		str = "Fondo Ante95 per dato retributivo cod. " + this.getIddatoretributivo();
		return str;
	}

}
