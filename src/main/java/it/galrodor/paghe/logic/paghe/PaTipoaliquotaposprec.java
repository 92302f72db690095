/*
 * Labels each row by its description alone; all data access is inherited from
 * _PaTipoaliquotaposprec.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipoaliquotaposprec;

public class PaTipoaliquotaposprec extends _PaTipoaliquotaposprec {

	@Override
	public String toString() {
		String result = this.getDescrizione();
		return result;
	}

}
