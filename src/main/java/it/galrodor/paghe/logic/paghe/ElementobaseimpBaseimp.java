/*
 * Creates link objects of this type in the shared Cayenne data context without setting any field
 * or committing.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ElementobaseimpBaseimp;
import it.galrodor.paghe.sql.CayennePoConnection;

public class ElementobaseimpBaseimp extends _ElementobaseimpBaseimp {

	public static ElementobaseimpBaseimp create() {
		ElementobaseimpBaseimp elemento = CayennePoConnection.getDataContext().newObject(ElementobaseimpBaseimp.class);
		return elemento;
	}
	
}
