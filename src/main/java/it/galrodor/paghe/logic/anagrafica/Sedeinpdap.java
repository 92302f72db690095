/*
 * Exposes an INPDAP office row as an ISedeente, using its id as the office code and giving it a
 * readable label.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.ISedeente;
import it.galrodor.paghe.logic.anagrafica.auto._Sedeinpdap;

public class Sedeinpdap extends _Sedeinpdap implements ISedeente{

	private static final long serialVersionUID = 1L;

	@Override
	public String getCodSede() {
		return getIdsedeinpdap();
	}

	@Override
	public String toString() {
		// For example, Centro, RM and id 7 give Centro (RM) cod. 7. Without a province, the
		// bracket is omitted.
		String result = getDenominazione();
		String provincia = getProvinciasigla();
		if (provincia != null && provincia.length() > 0) {
			result += " (" + provincia + ")";
		}
		result += " cod. " + getIdsedeinpdap() + "";
		return result;
	}

}
