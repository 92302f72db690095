/*
 * Records one day's coverage: whether the day was worked, and a coverage type id. toString prints
 * the id followed by "(lavorato)" or "(non lavorato)".
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.InpsEvento;

// Desc: jpublish-ignore
public class CoperturaGiorno {

	boolean lavorato = false;
	private InpsEvento evento = null;
	private String idCopertura = null;

	public void setLavorato(boolean b) {
		this.lavorato = b;
	}

	public void setIdTipoCopertura(String idCopertura) {
		this.idCopertura = idCopertura;
	}

	public String getIdTipoCopertura() {
		return this.idCopertura;
	}

	@Override
	public String toString() {
		String l = "non lavorato";
		if (this.lavorato) {
			l = "lavorato";
		}
		return this.idCopertura + " (" + l + ")";
	}
}
