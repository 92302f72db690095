/*
 * Exposes the generated idsedeenpals value as the ISedeente site code; everything else comes from
 * _Sedeenpals.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.ISedeente;
import it.galrodor.paghe.logic.anagrafica.auto._Sedeenpals;

public class Sedeenpals extends _Sedeenpals implements ISedeente {

	private static final long serialVersionUID = 1L;

	@Override
	public String getCodSede() {
		return this.getIdsedeenpals();
	}
}
