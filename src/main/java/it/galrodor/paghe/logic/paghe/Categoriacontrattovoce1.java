/*
 * Contract category entity shown by its description; ERRORE, LIV1, LIV2 and LIV3 name the codes 0
 * to 3.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Categoriacontrattovoce1;

public class Categoriacontrattovoce1 extends _Categoriacontrattovoce1 {

	public static final int ERRORE = 0;
	public static final int LIV1 = 1;
	public static final int LIV2 = 2;
	public static final int LIV3 = 3;

	@Override
	public String toString() {
		return this.getDescrizione();
	}
}
