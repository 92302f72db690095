/*
 * Entity type returned by Fondogas.getPreavvisogas; its toString shows a fixed label plus the
 * iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondogasPreavviso;

public class FondogasPreavviso extends _FondogasPreavviso {

	@Override
	public String toString(){
		String str = "Fondo Gas, preavviso, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}
