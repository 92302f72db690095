/*
 * Entity subclass whose text form is simply its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Riduzioneinps;

public class Riduzioneinps extends _Riduzioneinps {
	
	@Override
	public String toString() {
		return this.getDescrizione();
	}
	

}
