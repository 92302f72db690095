/*
 * Data controller record for the CRM, serialized by RootModel with field names as JSON keys. The
 * two sets go out as JSON arrays, and null sets or strings are omitted.
 */
package it.galrodor.desktop.api.models;

import java.util.Set;

/**
 * Titolare del trattamento dati, come inviato al crm.
 */
public class TitolareModel extends RootModel {

	private String cf;
	private String piva;
	private String denom;
	private String cognome;
	private String indirizzo;
	private String email;
	private String tel;
	/**
	 * datori and lavoratori default to 0 and are always sent.
	 */
	private int datori;
	private int lavoratori;
	/**
	 * Integer elements here, String elements in contrattiCnel; each set is written as an array in
	 * its iteration order.
	 */
	private Set<Integer> contrattiDettaglio;
	private Set<String> contrattiCnel;

	public void setCf(String cf) {
		this.cf = cf;
	}

	public void setPiva(String piva) {
		this.piva = piva;
	}

	public void setDenom(String denom) {
		this.denom = denom;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setDatori(int datori) {
		this.datori = datori;
	}

	public void setLavoratori(int lavoratori) {
		this.lavoratori = lavoratori;
	}

	/**
	 * The reference is stored, not copied, so changes made to the set before asJson show up in the
	 * JSON.
	 */
	public void setContrattiDettaglio(Set<Integer> contrattiDettaglio) {
		this.contrattiDettaglio = contrattiDettaglio;
	}

	public void setContrattiCnel(Set<String> contrattiCnel) {
		this.contrattiCnel = contrattiCnel;
	}
}
