/*
 * Company report sent to the CRM, serialized field by field through RootModel. The field names are
 * the JSON keys, and string fields left null are left out.
 */
package it.galrodor.desktop.api.models;

/**
 * Segnalazione al crm di un'impresa con molti lavoratori (servizio hr).
 */
public class HrModel extends RootModel {

	private String piva;
	private String denom;
	/**
	 * Defaults to 0 and is always present in the JSON.
	 */
	private int lavoratori;
	private String email;
	private String tel;
	private String nome;
	private String email2;
	private String mac;
	/**
	 * Defaults to false and, being primitive, is always sent.
	 */
	private boolean user;

	public void setPiva(String piva) {
		this.piva = piva;
	}

	public void setDenom(String denom) {
		this.denom = denom;
	}

	public void setLavoratori(int lavoratori) {
		this.lavoratori = lavoratori;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setUser(boolean user) {
		this.user = user;
	}
}
