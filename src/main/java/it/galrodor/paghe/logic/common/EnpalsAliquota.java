/*
 * Record whose text form is a fixed label followed by its getIdtipoaliquota value.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsAliquota;

public class EnpalsAliquota extends _EnpalsAliquota {

	@Override
	public String toString() {
		String str = "Tipo aliquota Enpals: "+getIdtipoaliquota();
		return str;
	}
	
}
