/*
 * Data object whose text form is just its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsEsterotipoimp;

public class InpsEsterotipoimp extends _InpsEsterotipoimp {

	public String toString(){
		return this.getDescrizione();
	}

}
