/*
 * Entity type returned by Fondogas.getRiscattogas; its toString shows a fixed label followed by
 * the iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondogasRiscatto;

public class FondogasRiscatto extends _FondogasRiscatto {

	@Override
	public String toString() {
		String str = "Fondo Gas, riscatto, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
	
}
