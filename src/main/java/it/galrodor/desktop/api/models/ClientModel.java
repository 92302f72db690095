/*
 * Summary counters of one installation, serialized by RootModel with each field name as its JSON
 * key, so cedolini_ultimi_12_mesi is sent under that exact name.
 */
package it.galrodor.desktop.api.models;

/**
 * Dati riassuntivi della postazione inviati al crm.
 */
public class ClientModel extends RootModel {

	/**
	 * The int counters default to 0 and are always sent, even when never set.
	 */
	private String mac;
	private int idapp;
	private String ip;
	private int titolari;
	private int datori;
	private int lavoratori;
	private int cedolini_ultimi_12_mesi;

	/**
	 * mac and idapp have no setters and are fixed here.
	 */
	public ClientModel(String mac, int idapp) {
		this.mac = mac;
		this.idapp = idapp;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setTitolari(int titolari) {
		this.titolari = titolari;
	}

	public void setDatori(int datori) {
		this.datori = datori;
	}

	public void setLavoratori(int lavoratori) {
		this.lavoratori = lavoratori;
	}

	public void setCedolini_ultimi_12_mesi(int cedolini_ultimi_12_mesi) {
		this.cedolini_ultimi_12_mesi = cedolini_ultimi_12_mesi;
	}
}
