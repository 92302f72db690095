/*
 * Entity type whose toString labels it as a Fondo Fs maggiorazione record, followed by its
 * iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondofsMaggiorazione;

public class FondofsMaggiorazione extends _FondofsMaggiorazione {

	@Override
	public String toString() {
		String str = "Fondo Fs, maggiorazione, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}
