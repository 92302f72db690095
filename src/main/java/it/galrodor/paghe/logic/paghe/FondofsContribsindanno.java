/*
 * Entity type whose toString labels it as a Fondo Fs contributi record, followed by its
 * iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondofsContribsindanno;

public class FondofsContribsindanno extends _FondofsContribsindanno {

	@Override
	public String toString(){
		String str = "Fondo Fs, contributi, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}
