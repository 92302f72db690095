/*
 * Second contract category entity shown by its description, with CAT1, CAT2 and CAT3 naming codes
 * 1 to 3.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Categoriacontrattovoce2;

public class Categoriacontrattovoce2 extends _Categoriacontrattovoce2 {

	public static final int CAT1 = 1;
	public static final int CAT2 = 2;
	public static final int CAT3 = 3;

	@Override
	public String toString() {
		return this.getDescrizione();
	}

}
