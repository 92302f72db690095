/*
 * Adds no members; it passes an IDataObject to F24Anag's type-dispatching constructor.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.util.sql.data.IDataObject;

public class F24Contribuente extends F24Anag {

	public F24Contribuente() {
		super();
	}

	public F24Contribuente(IDataObject dataObj) {
		super(dataObj);
	}
	
}
