/*
 * Construction-site situation entity whose text form is simply its description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CnceSituazionecantiere;

public class CnceSituazionecantiere extends _CnceSituazionecantiere{
	
	private static final long serialVersionUID = 1L;

	@Override
	public String toString(){
		String str = this.getDescrizione();
		return str;
	}
}
