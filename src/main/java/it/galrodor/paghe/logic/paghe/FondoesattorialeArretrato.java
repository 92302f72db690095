/*
 * Entity type for the arretrato variant; toString appends the iddatoretributivo value to a fixed
 * Italian label.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondoesattorialeArretrato;

public class FondoesattorialeArretrato extends _FondoesattorialeArretrato {

	@Override
	public String toString(){
		String str = "Fondo Esattoriale, arretrato, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}
