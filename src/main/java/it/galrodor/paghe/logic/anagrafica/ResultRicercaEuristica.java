/*
 * Carries the outcome of a Lavoratore search: the worker found and an optional error message,
 * which alone decides isError.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.util.string.StringUtils;

public class ResultRicercaEuristica {

	private Lavoratore lav;
	private String error;

	public ResultRicercaEuristica(Lavoratore lav, String error) {
		this.lav = lav;
		this.error = error;
	}
	
	/**
	 * Leaves error null, so isError is false.
	 */
	public ResultRicercaEuristica(Lavoratore lav) {
		this.lav = lav;
	}

	public boolean isError() {
		return StringUtils.isNotEmpty(error);
	}

	public String getError() {
		return error;
	}
	
	public Lavoratore getLavoratore() {
		return lav;
	}

	
}
