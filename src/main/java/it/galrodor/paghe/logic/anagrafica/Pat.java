/*
 * Adds only a serial version id to the generated _Pat persistent class.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Pat;

public class Pat extends _Pat {

	private static final long serialVersionUID = 1L;

	public Pat() {
		super();
	}

}
