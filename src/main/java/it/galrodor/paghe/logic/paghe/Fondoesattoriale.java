/*
 * Entity type whose text form reads "Fondo Esattoriale, per dato retributivo cod." followed by its
 * iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoesattoriale;

public class Fondoesattoriale extends _Fondoesattoriale {

	@Override
	public String toString(){
		String str = "Fondo Esattoriale, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}
