/*
 * Shows a declaration status by its description alone.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Statodichiarazione;

public class Statodichiarazione extends _Statodichiarazione {

	public String toString(){
		return this.getDescrizione();
	}

}
