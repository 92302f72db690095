/*
 * Entity type returned by Fondofs.getPreavvisofs; its toString shows a fixed label plus the
 * iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondofsPreavviso;

public class FondofsPreavviso extends _FondofsPreavviso {

	@Override
	public String toString(){
		String str = "Fondo Fs, preavviso, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}
