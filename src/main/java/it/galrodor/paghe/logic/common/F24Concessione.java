/*
 * Record that adds only a fixed serialVersionUID to its generated base class.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Concessione;

public class F24Concessione extends _F24Concessione {

	private static final long serialVersionUID = 8166976800202352551L;
	
}
