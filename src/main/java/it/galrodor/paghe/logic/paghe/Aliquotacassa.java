/*
 * Entity class for aliquota cassa rows, adding only a serialization version id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Aliquotacassa;

public class Aliquotacassa extends _Aliquotacassa {

	private static final long serialVersionUID = 1L;

}
