/*
 * Labels a PosizioneparasubAgevolazione for display using its position id; a null id prints as
 * null.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PosizioneparasubAgevolazione;

public class PosizioneparasubAgevolazione extends _PosizioneparasubAgevolazione {

	@Override
	public String toString(){
		String str = null;
		str = "Agevolazione parasub. per posizione " + this.getIdposizione();
		return str;
	}
	
}
