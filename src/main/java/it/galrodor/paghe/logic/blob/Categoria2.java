/*
 * Shows a _Categoria2 as its plain getDescrizione() text.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Categoria2;

public class Categoria2 extends _Categoria2 {

    @Override
	public String toString() {
		return this.getDescrizione();
	}
}
