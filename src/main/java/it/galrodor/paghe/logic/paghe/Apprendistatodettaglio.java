/*
 * Apprendistato detail entity whose toString labels it by detail id, group id and starting month,
 * printing "null" for unset values.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Apprendistatodettaglio;

public class Apprendistatodettaglio extends _Apprendistatodettaglio {



	@Override
	public String toString() {
		Short idgruppo = this.getIdgruppo();		
		Integer iddettaglio = this.getIdcontrattodettaglio();
		Short mesedal = this.getMesedal();
		String str ="Dettaglio apprendistato (cod dettaglio "+iddettaglio+" cod. gruppo "+idgruppo+" dal mese "+mesedal+")";
		return str;
	}

}
