/*
 * Entity type whose toString gives a fixed Fondo Portuale label plus its iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoportuale;

public class Fondoportuale extends _Fondoportuale {

	@Override
	public String toString(){
		String str = "Fondo Portuale per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}
