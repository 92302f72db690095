package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Statoparentela;

/**
 * The persistent class for the STATOPARENTELA database table.
 * 
 */
public class Statoparentela extends _Statoparentela {
	private static final long serialVersionUID = 1L;

	/**
	 * Text shown for this record is its description alone.
	 */
	public Statoparentela() {
	}
	
	@Override
	public String toString() {
		String result = null;
		result = getDescrizione() ;
		return result;
	}

}
