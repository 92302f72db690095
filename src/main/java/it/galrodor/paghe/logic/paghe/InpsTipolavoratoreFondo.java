/*
 * Links a worker-type code to a special fund and prints the pair as "Tipo lavoratore <code> per
 * fondo speciale <fund>".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipolavoratoreFondo;

public class InpsTipolavoratoreFondo extends _InpsTipolavoratoreFondo{

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("Tipo lavoratore ");
		sb.append(this.getIdinpstipolavoratore());
		sb.append(" per fondo speciale ");
		sb.append(this.getIdfondospeciale());
		return sb.toString();
	}

}
