/*
 * Company-status entry whose text form is only its description, as used when it is shown.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._AeStatosocietario;
import it.galrodor.util.sql.data.IDataObject;

public class AeStatosocietario extends _AeStatosocietario implements IDataObject {

	@Override
	public String toString() {
		return getDescrizione();
	}	
	
}
