/*
 * Displays a _Tipotag using only its getDescrizione() text.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Tipotag;

public class Tipotag extends _Tipotag {

    @Override
	public String toString() {
		return this.getDescrizione();
	}

}
