/*
 * Apprendistato group entity whose toString labels it by detail id and group id, printing "null"
 * for unset values.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Apprendistatogruppo;

public class Apprendistatogruppo extends _Apprendistatogruppo {



	@Override
	public String toString() {
		Short idgruppo = this.getIdgruppo();		
		Integer iddettaglio = this.getIdcontrattodettaglio();
		String str = "Gruppo apprendistato (cod dettaglio "+iddettaglio+" cod. gruppo "+idgruppo+")";		
		return str;
	}

}
