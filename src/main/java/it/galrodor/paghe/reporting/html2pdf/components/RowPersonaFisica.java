/*
 * Exposes a person's name, tax code, phone and IBAN to a template, reading each value from the
 * wrapped Personafisica on every call.
 */
package it.galrodor.paghe.reporting.html2pdf.components;

import it.galrodor.paghe.logic.anagrafica.Personafisica;

public class RowPersonaFisica extends TwigComponent {
	
	/**
	 * Must be non-null, because every getter dereferences it.
	 */
	private Personafisica persona = null;
	
	public RowPersonaFisica(Personafisica persona) {
		this.persona = persona;
	}
	
	public String getCognome() {
		return this.persona.getCognome();
	}
	
	public String getNome() {
		return this.persona.getNome();
	}
	
	public String getCodiceFiscale() {
		return this.persona.getCf();
	}
	
	/**
	 * Uses getTelOrCell, so a single value covers both kinds of phone number.
	 */
	public String getTelefono() {
		return this.persona.getTelOrCell();
	}
	
	public String getIban() {
		return this.persona.getIban();
	}
	
}
